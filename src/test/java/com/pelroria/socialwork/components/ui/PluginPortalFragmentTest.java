/*
 * Drives tab 3 of the home page after a login and checks the two app panels it fills from the
 * server, the organisation title, and that tapping an entry opens WebViewActivity on a URL built
 * from the session. titles flattens a panel into one string, and waitForApps polls both panels
 * through waitFor, because the lists arrive asynchronously. The test then changes the organisation
 * in G.data() and leaves and re-enters the tab, which must reload panels and title for the new
 * organisation.
 */
package com.pelroria.socialwork.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class PluginPortalFragmentTest extends AppTestCase {

    /**
     * Appends each child's plugin title with a trailing semicolon, so entries A and B give "A;B;"
     * and an empty panel gives "". One equals check then compares both order and count. A child
     * without a view of that id makes this throw.
     */
    private static String titles(ViewGroup panel) {
        String s = "";
        for (int i = 0; i < panel.getChildCount(); i++) {
            s += ((TextView) panel.getChildAt(i).findViewById(R.id.text_plugin_title)).getText() + ";";
        }
        return s;
    }

    /**
     * The condition stays false while any entry is missing, extra or out of order, so waitFor
     * keeps polling until both panels match exactly.
     */
    private static void waitForApps(final View decor, final String first, final String second) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles((ViewGroup) decor.findViewById(R.id.panel_plugins_1)).equals(first)
                        && titles((ViewGroup) decor.findViewById(R.id.panel_plugins_2)).equals(second);
            }
        });
    }

    @Test
    public void appsOfOrganisationOpenWithSessionParams() throws Exception {
        login("zhangsan", "123456");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View decor = home.getWindow().getDecorView();
        click(decor, R.id.home_tab_btn_3);
        waitForApps(decor, "签到;活动报名;工作日志;", "个案管理;通讯录;");
        assertEquals("阳光社工服务中心", ((TextView) decor.findViewById(R.id.top_title)).getText().toString());
        // findViewById returns the first matching view in the tree. The icon loads apart from the
        // titles, so the test waits for its drawable before clicking.
        final ImageView icon = (ImageView) decor.findViewById(R.id.img_plugin_icon);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return icon.getDrawable() != null;
            }
        });

        ((ViewGroup) decor.findViewById(R.id.panel_plugins_2)).getChildAt(0).performClick();
        WebViewActivity web = startNext(home, WebViewActivity.class);
        assertEquals("个案管理", ((TextView) web.findViewById(R.id.top_title)).getText().toString());
        // userId and orgId are 1 for this user and organisation. The token is read from the live
        // session, so the check follows whatever token the login returned.
        assertEquals("http://127.0.0.1:" + serverPort() + "/apps/cases.html?userId=1&token=" + G.data().session().token + "&orgId=1",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The back button of the web page must finish that activity.
        click(web.getWindow().getDecorView(), R.id.btn_bar_back);
        assertTrue(web.isFinishing());

        // Another organisation (as the account tab sets it) lists its own apps when the tab is shown again.
        G.data().setOrganization(2, "和平社区服务站");
        // Switching away and back to tab 3 is what makes the panels reload with the new
        // organisation.
        click(decor, R.id.home_tab_btn_1);
        click(decor, R.id.home_tab_btn_3);
        waitForApps(decor, "居民走访;", "签到;");
        assertEquals("和平社区服务站", ((TextView) decor.findViewById(R.id.top_title)).getText().toString());
    }
}
