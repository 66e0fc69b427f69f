/*
 * Drives the home page's message tab under Robolectric: after logging in it checks the first page,
 * a pull-up that appends older rows, a search that narrows the list, the close that restores it,
 * and opening a row. The list is read through the inner ListView's adapter, whose position 0 is
 * the pull-to-refresh header, so waitForRows and row shift every position by one. drag feeds a
 * synthetic vertical swipe to the pull view.
 */
package com.pelroria.socialwork.components.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class MessagePortalFragmentTest extends AppTestCase {
    private ListView list;

    private void waitForRows(final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For example, waitForRows(10) waits for an adapter count of 11.
                return list.getAdapter().getCount() == n + 1;   // + the pull header
            }
        });
    }

    /** Sender, time and read mark of the row at the adapter position. */
    private String row(int position) {
        // A null convertView makes the adapter inflate a new row view on each read.
        View v = list.getAdapter().getView(position + 1, null, list);
        return ((TextView) v.findViewById(R.id.view_title)).getText() + " "
                + ((TextView) v.findViewById(R.id.view_timestamp)).getText() + " "
                + ((TextView) v.findViewById(R.id.view_read_mark)).getText();
    }

    /** A finger moving straight up or down from y0 to y1. */
    private static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves 10 ms apart each cover a quarter of the distance: drag(pull, 300, 100)
            // passes 250, 200, 150 and 100, then sends ACTION_UP at t + 50.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    @Test
    public void listPagesSearchesAndOpensMessage() throws Exception {
        login("zhangsan", "123456");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        click(decor, R.id.home_tab_btn_2);
        PullToRefreshListView pull = (PullToRefreshListView) decor.findViewById(R.id.list_messages);
        // The pull view wraps the real ListView as its first child.
        list = (ListView) pull.getChildAt(0);
        waitForRows(10);
        assertEquals("民政局 2024-06-30 09:10 未读", row(0));
        assertEquals("系统通知 2024-06-22 09:18 已读", row(8));

        // Pull-up at the list's end loads the page older than the last row.
        list.setSelection(10);
        // Idling lets the selection settle at the list's end, where an upward drag loads the next
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        drag(pull, 300, 100);
        waitForRows(12);
        assertEquals("系统通知 2024-06-19 09:21 已读", row(11));

        SearchView search = (SearchView) decor.findViewById(R.id.search_view_message);
        search.setIconified(false);
        search.setQuery("服务中心", true);
        waitForRows(4);
        assertEquals("服务中心 2024-06-29 09:11 未读", row(0));

        // The close button first clears the text, then closes the search.
        click(search, R.id.search_close_btn);
        // Two clicks are needed; after them the 12 rows from before the search come back.
        click(search, R.id.search_close_btn);
        waitForRows(12);
        assertEquals("民政局 2024-06-30 09:10 未读", row(0));

        // Position 2 on the inner list is the second message, just past the header.
        list.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("服务中心", ((TextView) decor.findViewById(R.id.text_sender)).getText().toString());
    }
}
