/*
 * Opens the message tab, taps the first message and checks its reading page. It then waits until
 * the server holds status 3 for that message and the list item is marked read. The tab bar is
 * hidden while reading and shows again after back.
 */
package com.pelroria.socialwork.components.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.structs.DListItem;
import com.pelroria.socialwork.components.ui.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class ReadMessageFragmentTest extends AppTestCase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void readingMarksMessageReadAndBackShowsItRead() throws Exception {
        login("zhangsan", "123456");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        final View decor = home.getWindow().getDecorView();
        click(decor, R.id.home_tab_btn_2);
        final ListView list = (ListView) ((PullToRefreshListView) decor.findViewById(R.id.list_messages)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A count above 1 means at least one message row exists beyond the pull header.
                return list.getAdapter().getCount() > 1;
            }
        });

        // Position 1 is the first message, just past the header.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("民政局", text(decor, R.id.text_sender));
        assertEquals("2024-06-30 09:10", text(decor, R.id.text_time));
        assertEquals("第12条通知：请按时参加本周的社区服务例会。", text(decor, R.id.text_content));
        assertEquals(View.GONE, decor.findViewById(R.id.home_tab_rgroup).getVisibility());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both sides must catch up: the server record and the adapter's DListItem, which
                // the row view checked below is built from.
                return server.state.messages.get(0).status == 3 && ((DListItem) list.getAdapter().getItem(1)).read;
            }
        });

        // Back restores the tab bar. The row is inflated afresh with a null convertView, so its
        // read mark comes from the updated item.
        click(decor, R.id.btn_bar_back);
        assertEquals(View.VISIBLE, decor.findViewById(R.id.home_tab_rgroup).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("已读", text(row, R.id.view_read_mark));
    }
}
