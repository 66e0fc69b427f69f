/*
 * Binds a PullToRefreshListView to a subclass. Pulls in either direction become onRefreshing
 * calls, with true for a pull-down and false for a pull-up, and row clicks become onItemClicked
 * with a shifted position. Subclasses load their data, call notifyDataSetChanged, and then call
 * setRefreshing(false) to close the indicator.
 */
package com.pelroria.socialwork.components.ui.helper;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class RefreshListHelper implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {
    PullToRefreshListView listView;
    BaseAdapter adapter;
    public boolean hasMore = true;

    public RefreshListHelper(Activity activity, int listViewId) {
        listView = (PullToRefreshListView)activity.findViewById(listViewId);
        setupViews();
    }

    public RefreshListHelper(View view, int listViewId) {
        listView = (PullToRefreshListView)view.findViewById(listViewId);
        setupViews();
    }

    public RefreshListHelper(PullToRefreshListView listView) {
        this.listView = listView;
        setupViews();
    }

    /**
     * Mode BOTH allows pulls from both the top and the bottom; setRefreshEnabled switches between
     * BOTH and DISABLED.
     */
    void setupViews() {
        listView.setOnRefreshListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnItemClickListener(this);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    /**
     * setAdapter must have been called first.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only on a change of state, so asking for the state already shown does nothing.
     */
    public void setRefreshing(boolean refreshing) {
        if(isRefreshing()) {
            if(!refreshing) {
                listView.onRefreshComplete();
            }
        }
        else {
            if(refreshing) {
                listView.setRefreshing(true);
            }
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        listView.setMode(enabled ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.DISABLED);
    }
    public boolean isRefreshing() {
        return listView.isRefreshing();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        onRefreshing(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        onRefreshing(false);
    }

    /**
     * 刷新中
     * @param isPullDown 是否是向下拉动刷新
     */
    public abstract void onRefreshing(boolean isPullDown);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shifts by one: list position 1 reaches the subclass as 0, and position 0 arrives as -1.
        onItemClicked(view, position - 1);
    }

    protected abstract void onItemClicked(View view, int position);
}
