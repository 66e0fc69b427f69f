/*
 * Wraps a ListView whose non-selectable header row carries the refresh label that showRefreshing
 * swaps; a pull is allowed when the list is empty or its first or last row sits flush with the
 * padded edge.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for handmark PullToRefresh's PullToRefreshListView: PullToRefreshBase around a ListView.
 * The ListView gets one header row at construction (a label saying 下拉刷新, or 正在刷新… while
 * refreshing), so item positions given to the click listener are one more than adapter positions.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private final TextView header;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs, new ListView(context));
        header = new TextView(context);
        header.setText("下拉刷新");
        header.setGravity(Gravity.CENTER);
        header.setTextColor(Color.GRAY);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        refreshableView.addHeaderView(header, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setSelection(int position) {
        refreshableView.setSelection(position);
    }

    @Override
    boolean isReadyForPullStart() {
        ListView list = refreshableView;
        return list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    boolean isReadyForPullEnd() {
        ListView list = refreshableView;
        if (list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    @Override
    void showRefreshing(boolean refreshing) {
        header.setText(refreshing ? "正在刷新…" : "下拉刷新");
    }
}
