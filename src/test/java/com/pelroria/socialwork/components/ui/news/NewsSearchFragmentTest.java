/*
 * Opens news search from the home page's right bar button and searches a keyword, then checks that
 * every result title contains it. It opens the first result, and checks that back removes the
 * search list and shows the tab bar again.
 */
package com.pelroria.socialwork.components.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class NewsSearchFragmentTest extends AppTestCase {

    @Test
    public void searchListsMatchesOpensOneAndGoesBack() throws Exception {
        login("zhangsan", "123456");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Clears activities started during setup, so the next one is the one the tapped result
        // starts.
        shadowOf(home).clearNextStartedActivities();
        View root = home.getWindow().getDecorView();
        click(root, R.id.btn_bar_right);
        ((SearchView) root.findViewById(R.id.search_view)).setQuery("督导", true);
        final ListView list = (ListView) root.findViewById(R.id.list_news_search);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() > 0;
            }
        });
        // Each result row is inflated fresh to read its title.
        for (int i = 0; i < list.getCount(); i++) {
            TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.view_title);
            assertTrue(title.getText().toString().contains("督导"));
        }

        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The first match is news 3.
        assertEquals(3L, intent.getLongExtra("newsId", 0));

        click(root, R.id.btn_bar_back);
        // A null lookup means the search page's views have left the window.
        assertTrue(root.findViewById(R.id.list_news_search) == null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.home_tab_rgroup).getVisibility());
    }
}
