/*
 * Opens the category editor from the second news tab, toggles rows and saves, then checks that the
 * stored categories and the top tab strip both follow. The tab that was selected before editing
 * stays selected. checked inflates a fresh row view and reads its check box.
 */
package com.pelroria.socialwork.components.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.concurrent.Callable;

public class EditCategoryFragmentTest extends AppTestCase {

    private static boolean checked(ListView list, int row) {
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.check_category)).isChecked();
    }

    @Test
    public void togglesEditableCategoriesSavesAndTheTabFollows() throws Exception {
        login("zhangsan", "123456");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        final View root = home.getWindow().getDecorView();
        final TabLayout tabs = (TabLayout) root.findViewById(R.id.top_tab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Four tabs mean the user's saved categories have loaded.
                return tabs.getTabCount() == 4;
            }
        });
        tabs.getTabAt(1).select();

        click(root, R.id.btn_edit_category);
        final ListView list = (ListView) root.findViewById(R.id.list_category);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Six rows, one for each category the editor offers.
                return list.getCount() == 6;
            }
        });
        // Tapping row 0 leaves it checked, as the assertions below show.
        list.performItemClick(null, 0, 0);   // 要闻 is fixed
        list.performItemClick(null, 3, 3);   // 活动 off
        list.performItemClick(null, 4, 4);   // 培训 on
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 3));
        assertTrue(checked(list, 4));

        click(root, R.id.btn_save_category);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // isShown holds only once the editor has closed and the tab strip is visible
                // again, with the newly enabled category as the fourth tab.
                return tabs.isShown() && tabs.getTabCount() == 4 && "培训".equals(tabs.getTabAt(3).getText());
            }
        });
        assertEquals(Arrays.asList(1, 2, 3, 5), server.state.user(1).categories);
        // Saving keeps the tab that was selected before editing, position 1.
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
