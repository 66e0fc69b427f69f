/*
 * Keeps two lists: the paged messages and the latest search results. Every adapter and click
 * lookup goes through shown(), which returns the results while a search is active and the messages
 * otherwise. A pull-up requests rows older than the last row's timestamp and appends them. A
 * search swaps in its results and turns off pull refresh, and closing the search turns it back on
 * without touching the messages. All calls run through the parent activity's remote helper and
 * reply on the main thread, so the lists and views change without locking.
 */
package com.pelroria.socialwork.components.ui.message;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.data.structs.DSJsonResponse;
import com.pelroria.socialwork.components.ui.AbstractViewHolder;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.ListItemAdapter;
import com.pelroria.socialwork.components.ui.PageFragment;
import com.pelroria.socialwork.components.ui.helper.RefreshListHelper;
import com.pelroria.socialwork.components.ui.helper.RemoteHelper;
import com.pelroria.socialwork.components.ui.helper.SearchViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages tab: the user's messages, newest first, with pull-down for the newest page and pull-up
 * for older ones. A search shows its results in the same list until the search is closed.
 */
public class MessagePortalFragment extends PageFragment<HomePageActivity> {
    /**
     * Holds one row's views. show fills them from a list item, labelling read and unread items and
     * colouring the unread mark red.
     */
    public static class ViewHolder extends AbstractViewHolder {
        @BindView(R.id.view_title) TextView title;
        @BindView(R.id.view_timestamp) TextView time;
        @BindView(R.id.view_read_mark) TextView readMark;

        public void show(DListItem item) {
            title.setText(item.title);
            time.setText(item.timeString);
            readMark.setText(item.read ? "已读" : "未读");
            readMark.setTextColor(item.read ? Color.GRAY : Color.RED);
        }
    }

    RefreshListHelper listHelper;
    SearchViewHelper searchHelper;

    /**
     * Replaced whole by each newest-page load, so the adapter must reach it through shown() and
     * never keep its own reference.
     */
    private List<DListItem> messages = new ArrayList<>();
    // Not null while search results are shown.
    private List<DListItem> results;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_portal, container, false);

        listHelper = new RefreshListHelper(v, R.id.list_messages) {
            @Override
            public void onRefreshing(boolean top) {
                updateMessages(top);
            }

            @Override
            protected void onItemClicked(View view, int position) {
                // Clicks whose position falls outside the shown list are ignored instead of
                // indexing past its end.
                List<DListItem> list = shown();
                if (position >= 0 && position < list.size()) {
                    parent().showReadMessagePage(list.get(position));
                }
            }
        };
        listHelper.setAdapter(new ListItemAdapter<ViewHolder, DListItem>(getActivity(), R.layout.view_message_item) {
            @Override
            public ViewHolder viewHolder() {
                return new ViewHolder();
            }

            @Override
            public void show(ViewHolder holder, DListItem item, int position) {
                holder.show(item);
            }

            @Override
            public int getCount() {
                // Count and items both come from shown(), so switching between messages and
                // results needs only notifyDataSetChanged.
                return shown().size();
            }

            @Override
            public Object getItem(int i) {
                return shown().get(i);
            }
        });

        searchHelper = new SearchViewHelper(v, R.id.search_view_message) {
            @Override
            public void doQuery(String query) {
                // A null or empty submit starts no search and leaves the current list in place.
                if (query != null && query.length() > 0) {
                    searchMessages(query);
                }
            }

            @Override
            public void searchCanceled() {
                // Back to the paged list as it was before the search.
                results = null;
                listHelper.setRefreshEnabled(true);
                listHelper.notifyDataSetChanged();
            }

            @Override
            public void onQueryChanged(String query) {
            }
        };

        // The newest page loads as soon as the view is built.
        updateMessages(true);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Tells the activity its tab is in front.
            parent().onTabFragmentVisible();
            // Redraws the rows, so a message marked read on its page shows as read.
            listHelper.notifyDataSetChanged();
        }
    }

    private List<DListItem> shown() {
        return results != null ? results : messages;
    }

    /**
     * newest=true loads the newest page and replaces the list; otherwise the page older than the
     * last row is appended.
     */
    private void updateMessages(final boolean newest) {
        // A pull-up on an empty list acts like a newest-page load. older is false, so the request
        // sends a null time and flag 0, and the reply replaces the list.
        final boolean older = !newest && messages.size() > 0;
        // The last row is the oldest one shown, so its timestamp marks where the older page
        // starts.
        String createTime = older ? messages.get(messages.size() - 1).timestamp : null;

        // The indicator goes on here and off in the reply, whether or not the call succeeded.
        listHelper.setRefreshing(true);
        parent().remote(G.service().messageList(G.loginUserId(), createTime, older ? 1 : 0), null,
                new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                // Turned off before the success check, so a failed call still stops the indicator
                // and keeps the rows.
                listHelper.setRefreshing(false);
                if (response != null && response.success()) {
                    List<DListItem> list = readMessages(response);
                    // older was fixed when the call started, so the reply is appended or used as a
                    // replacement to match the request that was sent.
                    if (older) {
                        messages.addAll(list);
                    } else {
                        messages = list;
                    }
                    listHelper.notifyDataSetChanged();
                }
            }
        });
    }

    private void searchMessages(String query) {
        // The empty tip makes RemoteHelper show its default waiting dialog. The list loads pass
        // null and show no dialog.
        parent().remote(G.service().searchMessage(G.loginUserId(), query), "",
                new RemoteHelper.CallListener<DSJsonResponse>() {
            @Override
            public void onResponse(DSJsonResponse response, boolean successful) {
                if (response != null && response.success()) {
                    // A failed search changes nothing, so whatever list was shown stays.
                    results = readMessages(response);
                    // Paging applies to the message list only.
                    listHelper.setRefreshEnabled(false);
                    listHelper.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Used by both the list loads and the search. Each object in the reply's data array becomes
     * one DListItem through DListItem.message.
     */
    private static List<DListItem> readMessages(DSJsonResponse response) {
        return response.dataAsArray(new DSJsonResponse.JsonObjectTo<DListItem>() {
            @Override
            public DListItem from(JsonObject obj) {
                return DListItem.message(obj);
            }
        });
    }
}
