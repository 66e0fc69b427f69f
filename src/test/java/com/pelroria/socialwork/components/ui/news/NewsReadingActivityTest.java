/*
 * Tests the news reading page in two ways. When reached by tapping a home-page row, it shows the
 * title, loads the news URL and toggles the favourite on the server. When started directly with an
 * intent carrying newsId, title and url, its comment list loads and a new comment can be added.
 * faved scans the server's favourites for user 1 and news 2, and icon reads which drawable
 * resource an image button shows.
 */
package com.pelroria.socialwork.components.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.State;

public class NewsReadingActivityTest extends AppTestCase {

    private static boolean faved() {
        for (State.Favorite f : server.state.favorites) {
            if (f.userId == 1 && f.newsId == 2) {
                return true;
            }
        }
        return false;
    }

    private static int icon(ImageButton b) {
        // Robolectric's shadow drawable records the resource id it was created from, so icons are
        // compared by resource id.
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readsTheTappedNewsAndTogglesItsFavourite() throws Exception {
        login("zhangsan", "123456");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        final ListView list = (ListView) ((PullToRefreshListView) home.findViewById(R.id.list_news)).getChildAt(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Twelve rows: the header, the banner and a first page of ten.
                return list.getCount() == 12;
            }
        });
        // Drops activities started during setup, so the next started one is the reading page.
        shadowOf(home).clearNextStartedActivities();
        list.performItemClick(null, 3, 3);   // header, banner, news 1, news 2
        final NewsReadingActivity page = startNext(home, NewsReadingActivity.class);

        assertEquals("社工站建设实现街道全覆盖", ((TextView) page.findViewById(R.id.top_title)).getText().toString());
        assertEquals(G.data().newsURL(2), shadowOf((WebView) page.findViewById(R.id.web_news)).getLastLoadedUrl());
        final ImageButton fav = (ImageButton) page.findViewById(R.id.btn_fav);
        // The icon first settles on the faved drawable, since news 2 starts as a favourite of user
        // 1 on the server.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return icon(fav) == R.drawable.ic_faved;
            }
        });
        fav.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return icon(fav) == R.drawable.ic_fav;
            }
        });
        // After the toggle, the server no longer holds the favourite for user 1 and news 2.
        assertTrue(!faved());

        click(page.getWindow().getDecorView(), R.id.btn_bar_back);
        // Back finishes the reading activity.
        assertTrue(page.isFinishing());
    }

    @Test
    public void commentsListAndAdd() throws Exception {
        login("zhangsan", "123456");
        Intent intent = new Intent().putExtra("newsId", 1L).putExtra("title", "全市社会工作服务大会召开")
                .putExtra("url", G.data().newsURL(1));
        NewsReadingActivity page = Robolectric.buildActivity(NewsReadingActivity.class, intent).setup().get();
        click(page.getWindow().getDecorView(), R.id.btn_news_comment);
        final ListView list = (ListView) page.findViewById(R.id.list_comments);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // News 1 starts with two comments on the server.
                return list.getCount() == 2;
            }
        });

        click(page.getWindow().getDecorView(), R.id.btn_submit);
        // Submitting with an empty field only shows a toast, and the count stays at two.
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.text_comment)).setText("新的评论");
        click(page.getWindow().getDecorView(), R.id.btn_submit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 3;
            }
        });
        // The new comment is listed first.
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.view_subtitle);
        assertEquals("新的评论", first.getText().toString());
    }
}
