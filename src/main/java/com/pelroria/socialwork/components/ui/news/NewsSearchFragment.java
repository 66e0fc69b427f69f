/*
 * Lets the user search news by text and open a result. The query passed to doQuery is sent as a
 * request, and a successful reply replaces the results list. The list then redraws using
 * NewsPortalFragment's row holder and layout. Tapping a row opens that result's news page through
 * the parent activity, and the bar's back button pops this fragment. Cancelling or editing the
 * query changes nothing until the next query.
 */
package com.pelroria.socialwork.components.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.ListItemAdapter;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;
import com.pelroria.socialwork.components.ui.helper.SearchViewHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchFragment extends PageFragment<HomePageActivity> {
    SearchViewHelper searchhelper;
    @BindView(R.id.list_news_search) ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_search, container, false);
        ButterKnife.bind(this, v);

        // Only doQuery acts. Clearing or changing the text leaves the last results on screen.
        searchhelper = new SearchViewHelper(v, R.id.search_view) {
            @Override
            public void doQuery(String query) {
                searchNews(query);
            }

            @Override
            public void searchCanceled() {

            }

            @Override
            public void onQueryChanged(String query) {

            }
        };

        // The adapter reads the results field on each call, not a copy taken here, so reassigning
        // results in searchNews and calling notifyDataSetChanged is enough to show the new list.
        adapter = new ListItemAdapter<NewsPortalFragment.ViewHolder, DListItem>(getActivity(), R.layout.view_news_item) {
            @Override
            public NewsPortalFragment.ViewHolder viewHolder() {
                return new NewsPortalFragment.ViewHolder();
            }

            @Override
            public void show(NewsPortalFragment.ViewHolder holder, DListItem item, int index) {
                holder.show(getActivity(), item);
            }

            @Override
            public int getCount() {
                return results.size();
            }

            @Override
            public Object getItem(int i) {
                return results.get(i);
            }
        };
        listView.setAdapter(adapter);

        // Row i maps straight to results.get(i), because this list has no banner or extra rows in
        // front.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                parent().showNewsPage(results.get(i));
            }
        });

        return v;
    }

    /**
     * Starts empty, so the list shows nothing before the first search. Each successful search
     * replaces it whole, with no paging.
     */
    List<DListItem> results = new ArrayList<>();
    ListItemAdapter<NewsPortalFragment.ViewHolder, DListItem> adapter;

    public void searchNews(String query) {
        // A failed or unsuccessful reply keeps the previous results. Replies are applied as they
        // arrive, so with overlapping searches the one answered last is shown.
        parent().remote(G.service().searchNews(query), "", new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                if (response != null && response.success()) {
                    results = response.dataAsArray(new DSJsonResponse.JsonObjectTo<DListItem>() {
                        @Override
                        public DListItem from(JsonObject obj) {
                            return DListItem.news(obj);
                        }
                    });
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.btn_bar_back)
    void onBackClicked() {
        popFragment();
    }
}
