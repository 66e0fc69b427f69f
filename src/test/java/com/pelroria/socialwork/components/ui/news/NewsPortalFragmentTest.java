/*
 * Exercises the home page's news tab on a 360×640 dp screen: paging by pull-up, refreshing by
 * pull-down, keeping each category's rows across tab switches, and mapping list rows to news
 * items. openHome logs in, builds the activity and waits for the header, the banner and a first
 * page of 10 rows. Later waits go through rows, which compares the inner list's full count. pull
 * synthesises a vertical drag from the centre of the pull view, and tap clicks a row and returns
 * whatever activity that click started.
 */
package com.pelroria.socialwork.components.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.rollviewpager.RollPagerView;
import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.State;

/**
 * A fixed screen size gives the list and the pull view definite dimensions, which the drag
 * helper's centre point depends on.
 */
@Config(qualifiers = "w360dp-h640dp")
public class NewsPortalFragmentTest extends AppTestCase {
    private HomePageActivity home;
    private ListView list;

    private void openHome() throws Exception {
        login("zhangsan", "123456");
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        list = (ListView) ((PullToRefreshListView) home.findViewById(R.id.list_news)).getChildAt(0);
        rows(12);   // header, banner, first page of 10
        // After clearing, the next started activity can only be one that a later tap causes.
        shadowOf(home).clearNextStartedActivities();   // the first run's permission request
    }

    /** Waits until the inner list (header row included) has n rows. */
    private void rows(final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == n;
            }
        });
    }

    private void selectTab(int i) {
        ((TabLayout) home.findViewById(R.id.top_tab)).getTabAt(i).select();
        // Idling runs the work the tab switch posted before the test counts rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the list by dy pixels: positive pulls down, negative pulls up. */
    private void pull(float dy) {
        View v = home.findViewById(R.id.list_news);
        long t = SystemClock.uptimeMillis();
        // The first move covers a quarter of dy and the second the whole of it; for example,
        // pull(-600) moves the finger 150 and then 600 pixels above the centre.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private String title(int row) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(R.id.view_title)).getText().toString();
    }

    /** Taps row n of the inner list; returns the news page asked for, or null. */
    private Intent tap(int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Returns null when the click started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void portalPagesRefreshesAndKeepsEachCategory() throws Exception {
        openHome();
        assertEquals(4, ((TabLayout) home.findViewById(R.id.top_tab)).getTabCount());
        assertEquals("全市社会工作服务大会召开", title(2));
        // Rows alternate background colours: row 2, the first news row, is grey and row 3 is
        // white.
        assertEquals(0xFFEBEBEB, ((ColorDrawable) list.getAdapter().getView(2, null, list).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) list.getAdapter().getView(3, null, list).getBackground()).getColor());

        // Selecting the last row and letting 100 ms pass puts the list at its end, so the upward
        // pull loads the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(-600);
        rows(14);   // the two older news appended

        // A news item newer than any already listed; it should show only after an explicit
        // refresh.
        State.News fresh = new State.News();
        fresh.id = 100;
        fresh.categoryId = 1;
        fresh.title = "最新";
        fresh.publishTime = System.currentTimeMillis();
        server.state.news.add(fresh);

        selectTab(1);
        rows(7);
        selectTab(0);
        // Going back to the first category shows the 14 rows already held rather than refetching,
        // so the new item is not listed yet.
        rows(14);   // still fresh: kept, not fetched again
        assertEquals("全市社会工作服务大会召开", title(2));

        // Scrolling far up puts the list at its top, so the downward pull refreshes.
        list.scrollListBy(-10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        pull(600);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A refresh loads only the first page: the count falls back to 12, with the newest
                // item at row 2.
                return list.getCount() == 12 && title(2).equals("最新");
            }
        });
        server.state.news.remove(fresh);
    }

    @Test
    public void newsArrivingAfterATabSwitchStayWithTheirCategory() throws Exception {
        openHome();
        TabLayout tabs = (TabLayout) home.findViewById(R.id.top_tab);
        // The second category is asked for and then left before its reply arrives; that late reply
        // must not land in the first category's list.
        tabs.getTabAt(1).select();   // asks for the second category's news
        tabs.getTabAt(0).select();   // back before they arrive
        // waitFor serves as a one-second pause here, because its condition turns true only after
        // the deadline.
        final long end = System.currentTimeMillis() + 1000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        assertEquals(12, list.getCount());
        assertEquals("全市社会工作服务大会召开", title(2));
        selectTab(1);
        rows(7);
    }

    @Test
    public void rowsMapToItemsPastHeaderAndBanner() throws Exception {
        openHome();
        // Row 1 is the banner, so news rows start at 2.
        assertNull(tap(1));   // the banner row itself opens nothing
        Intent i = tap(4);
        assertEquals(title(4), i.getStringExtra("title"));

        RollPagerView pager = (RollPagerView) list.getChildAt(1).findViewById(R.id.rollPagerView);
        // Clicking the banner's first page opens news 1.
        pager.getViewPager().getChildAt(0).performClick();
        assertEquals(1L, shadowOf(home).getNextStartedActivity().getLongExtra("newsId", 0));

        selectTab(1);
        rows(7);
        // In the second category, the row right after the header opens news 13.
        i = tap(1);
        assertEquals(title(1), i.getStringExtra("title"));
        assertEquals(13L, i.getLongExtra("newsId", 0));
    }
}
