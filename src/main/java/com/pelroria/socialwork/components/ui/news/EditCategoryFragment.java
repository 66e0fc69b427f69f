/*
 * Lets the user pick news categories. The ids of the news tab's current categories seed checked,
 * and the full category list then comes from the server. The adapter draws each row from
 * categories and checked, and a row tap toggles an editable id in checked. Both collections belong
 * to this fragment and the anonymous adapter reads them at every draw, so changing either one and
 * calling notifyDataSetChanged is enough to redraw. Save sends the checked ids; on success it
 * raises the parent's updateNews flag and pops this page.
 */
package com.pelroria.socialwork.components.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DCategory;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.data.structs.DSResponse;
import com.pelroria.socialwork.components.ui.AbstractViewHolder;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.ListItemAdapter;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.UI;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists all news categories with the user's current ones checked. Only editable categories
 * (isDefault 2) toggle. Saving sends the checked ids and has the news tab reload its categories.
 */
public class EditCategoryFragment extends PageFragment<HomePageActivity> {
    /**
     * The fields are not private because the binding class in this package assigns them directly.
     */
    static class ViewHolder extends AbstractViewHolder {
        @BindView(R.id.view_title) TextView title;
        @BindView(R.id.check_category) CheckBox check;
    }

    /**
     * The news tab's categories; null when they have not loaded.
     */
    public List<DCategory> selected;

    @BindView(R.id.list_category) ListView listView;

    private List<DListItem> categories = new ArrayList<>();
    /**
     * Ids of the checked categories. It can hold ids that are not in categories, and the save loop
     * leaves those out.
     */
    private Set<Long> checked = new HashSet<>();
    private ListItemAdapter<ViewHolder, DListItem> _adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_category, container, false);
        ButterKnife.bind(this, v);

        if (selected != null) {
            for (DCategory c : selected) {
                // The cast is needed for the Set<Long> to accept the id, and it makes the boxed
                // value equal to the Long boxes of item.itemId that contains and remove look up.
                checked.add((long) c.cid);
            }
        }

        _adapter = new ListItemAdapter<ViewHolder, DListItem>(getActivity(), R.layout.view_category_item) {
            @Override
            public ViewHolder viewHolder() {
                return new ViewHolder();
            }

            @Override
            public void show(ViewHolder holder, DListItem item, int position) {
                holder.title.setText(item.title);
                // The check state comes only from checked, never from the row view, so a reused
                // row still shows the right mark.
                holder.check.setChecked(checked.contains(item.itemId));
                // Disabling only greys the box out; the item click listener below makes its own
                // editable test before toggling.
                holder.check.setEnabled(item.editable);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public Object getItem(int i) {
                return categories.get(i);
            }
        };
        listView.setAdapter(_adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DListItem item = categories.get(i);
                if (item.editable) {
                    // remove returns false when the id was absent, so one call both unchecks and
                    // decides whether to check. Tapping id 5 with checked {5, 8} leaves {8};
                    // tapping it again gives {5, 8}.
                    if (!checked.remove(item.itemId)) {
                        checked.add(item.itemId);
                    }
                    // Redraws every row so each checkbox follows checked.
                    _adapter.notifyDataSetChanged();
                }
            }
        });

        getCategories();
        return v;
    }

    void getCategories() {
        parent().remote(G.service().allNewsCategories(), "", new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                if (response != null && response.success()) {
                    // The list is replaced, not merged. A null or failed response keeps the old
                    // list, which is empty until the first answer arrives.
                    categories = response.dataAsArray(new DSJsonResponse.JsonObjectTo<DListItem>() {
                        @Override
                        public DListItem from(JsonObject obj) {
                            return DListItem.newsCategory(obj);
                        }
                    });
                    // The adapter reads the categories field itself, so the new list shows after
                    // this call without a new adapter.
                    _adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.btn_save_category)
    void onSaveClicked() {
        // The checked ids in list order, joined with ",".
        StringBuilder ids = new StringBuilder();
        // Walking categories gives the list order. With categories ordered 7, 5, 3 and checked {3,
        // 7}, ids becomes "7,3"; with nothing checked it is the empty string.
        for (DListItem item : categories) {
            if (checked.contains(item.itemId)) {
                if (ids.length() > 0) {
                    ids.append(",");
                }
                ids.append(item.itemId);
            }
        }

        parent().remote(G.service().updateCategory(G.loginUserId(), ids.toString()), "", new RemoteHelper.CallListener<DSResponse>() {
            @Override
            public void onResponse(DSResponse response, boolean successful) {
                if (response != null && response.success()) {
                    // The news tab reloads its categories when it is shown again.
                    parent().updateNews = true;
                    // The page closes only on success.
                    popFragment();
                } else {
                    // On failure the page stays open with checked unchanged, so the user can save
                    // again.
                    UI.toast(getActivity(), "出错，请稍后重试");
                }
            }
        });
    }

    @OnClick(R.id.btn_bar_back)
    void onBackClicked() {
        popFragment();
    }
}
