/*
 * Exercises the account tab of HomePageActivity against a test server. It covers the user and
 * organisation display and switch, mobile states, editing fields with a photo upload, mobile
 * validation by code, password change, feedback, favourites search, about and share. accountTab
 * logs in, opens tab 5 and waits for the username to appear. Because the tab pushes fragments as
 * the user navigates, each test then works on the page found by top and page. Results are checked
 * on screen and in server.state, which is why every test restarts the server from its seed.
 */
package com.pelroria.socialwork.components.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.State;
import backend.StubServer;
import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.shared.AndroidUtils;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.news.NewsReadingActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class AccountPortalFragmentTest extends AppTestCase {

    /** Each test starts from the seed, since several change the users. */
    @Before
    @Override
    public void startServer() throws Exception {
        // Stops the previous server before starting one on the same port. Without this, user
        // changes made by one test would carry into the next.
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(serverPort());
    }

    /** Logs in, opens the home page and its tab 5, and waits for the user's detail. */
    private static HomePageActivity accountTab(String user, String pwd) throws Exception {
        // Each call logs in again, so a test can switch users by calling this once per user.
        login(user, pwd);
        final HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        click(home.getWindow().getDecorView(), R.id.home_tab_btn_5);
        // The user detail loads asynchronously. A non-empty username marks that it has arrived.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(page(home), R.id.text_username).length() > 0;
            }
        });
        return home;
    }

    /** The page on top: the last added fragment with a view that is not hidden (Glide adds one without). */
    private static Fragment top(HomePageActivity home) {
        // Scanning keeps the last match, so the latest added visible fragment wins. If none
        // matches, the result is null and page then throws.
        Fragment top = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getView() != null) {
                top = f;
            }
        }
        return top;
    }

    private static View page(HomePageActivity home) {
        return top(home).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly without key events, which is enough for pages that read the field on
     * submit.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * top may be null while pages change. isInstance(null) is false, so polling simply continues.
     */
    private static void waitForPage(final HomePageActivity home, final Class<?> page) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page.isInstance(top(home));
            }
        });
    }

    private static void waitForAlert() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return alert() != null;
            }
        });
    }

    @Test
    public void accountTabShowsUserAndPicksOrganisation() throws Exception {
        HomePageActivity home = accountTab("zhangsan", "123456");
        final View v = page(home);
        assertEquals("zhangsan", text(v, R.id.text_username));
        assertEquals("阳光社工服务中心", text(v, R.id.text_org));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) v.findViewById(R.id.img_head)).getDrawable() != null;
            }
        });

        // The organisation cell opens a list dialog with one row per organisation. Picking row 1
        // must update both the label and the session's orgCode to 2 at once, without waiting.
        click(v, R.id.cell_org);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, list.getCount());
        assertEquals("和平社区服务站", String.valueOf(list.getItemAtPosition(1)));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("和平社区服务站", text(v, R.id.text_org));
        assertEquals(2, G.data().session().orgCode);

        // The title of tab 3 must follow the new organisation as soon as the tab is shown.
        click(home.getWindow().getDecorView(), R.id.home_tab_btn_3);
        assertEquals("和平社区服务站", text(home.getWindow().getDecorView(), R.id.top_title));
    }

    @Test
    public void userInfoShowsMobileState() throws Exception {
        // Each row holds the user, the password and the expected mobile status text. The three
        // users cover the three states the detail page shows.
        String[][] cases = {{"zhangsan", "123456", "已验证"}, {"lisi", "abcdef", "未验证"}, {"wangwu", "wangwu123", "未绑定"}};
        for (String[] c : cases) {
            // A new home activity is built for each case, logged in as that case's user.
            HomePageActivity home = accountTab(c[0], c[1]);
            click(page(home), R.id.cell_header);
            View v = page(home);
            assertEquals(c[0], text(v, R.id.text_username));
            assertEquals(c[2], text(v, R.id.text_mobile_status));
        }
    }

    /** Native graphics, as StartApp draws: the photo is decoded for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editUserInfoUploadsPhotoAndSavesFields() throws Exception {
        installCamera();
        HomePageActivity home = accountTab("wangwu", "wangwu123");
        click(page(home), R.id.cell_header);
        click(page(home), R.id.btn_bar_right);
        View v = page(home);
        type(v, R.id.text_username, "wangwu2");
        type(v, R.id.text_fullname, "王小五");
        ((RadioButton) ((RadioGroup) v.findViewById(R.id.radio_gender)).getChildAt(1)).setChecked(true);

        // Tapping the head image and taking a photo must lead to an upload. The server records it
        // under the name that is saved as the user's headImage.
        click(v, R.id.img_head);
        takePhoto(home);

        click(v, R.id.btn_submit);
        // Submitting goes back to UserInfoFragment once the save completes, so the server state is
        // read only after that.
        waitForPage(home, UserInfoFragment.class);
        State.User u = server.state.user(3);
        assertEquals("wangwu2", u.username);
        assertEquals("王小五", u.fullname);
        // Checking child 1 of the gender group is saved as gender 2.
        assertEquals(2, u.gender);
        assertTrue(server.state.uploads.containsKey(u.headImage));

        // Going back must show the new username. The page reloads asynchronously, hence the wait.
        click(page(home), R.id.btn_bar_back);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "wangwu2".equals(text(page(home), R.id.text_username));
            }
        });
    }

    @Test
    public void validateMobileWithPrintedCode() throws Exception {
        final HomePageActivity home = accountTab("lisi", "abcdef");
        click(page(home), R.id.cell_header);
        click(page(home), R.id.cell_mobile);
        // The cast requires the mobile cell to have pushed ValidatePhoneFragment, whose verify
        // button and flag are read directly below.
        ValidatePhoneFragment f = (ValidatePhoneFragment) top(home);
        final View v = f.getView();
        assertEquals("13800000002", text(v, R.id.text_phone));
        click(v, R.id.btn_verify);
        // The finally clears flag even when the wait or the assertion fails, so the countdown
        // never outlives the test.
        try {
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return text(v, R.id.btn_verify).endsWith("秒后重发");
                }
            });
            assertFalse(f.verify.isEnabled());   // no second countdown while this one runs
        } finally {
            f.flag = false;   // ends the countdown thread
        }
        // The code the server generated for this number is taken straight from its state.
        type(v, R.id.text_code, server.state.codes.get("13800000002"));
        click(v, R.id.btn_submit);
        waitForAlert();
        assertEquals("验证成功", alertMessage());
        clickAlert(0);
        assertEquals("已验证", text(page(home), R.id.text_mobile_status));
        // User 2 on the server is lisi, the user logged in here.
        assertTrue(server.state.user(2).mobileValidated);
    }

    @Test
    public void changePasswordChecksOldOne() throws Exception {
        final HomePageActivity home = accountTab("lisi", "abcdef");
        click(page(home), R.id.cell_header);
        click(page(home), R.id.cell_password);
        View v = page(home);
        // A wrong old password first: the page shows a toast and stays open. The same fields with
        // the right old password then succeed.
        type(v, R.id.text_oldpassword, "wrong1");
        type(v, R.id.text_password, "newpass1");
        type(v, R.id.text_password2, "newpass1");
        click(v, R.id.btn_submit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "暂时无法修改密码，请稍后重试".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        type(v, R.id.text_oldpassword, "abcdef");
        click(v, R.id.btn_submit);
        waitForAlert();
        assertEquals("密码已修改", alertMessage());
        clickAlert(0);
        assertTrue(top(home) instanceof UserInfoFragment);
        // Logging in through the service with the md5 of each password shows the server really
        // changed it: the new password works and the old one no longer does.
        assertTrue(G.service().login("lisi", AndroidUtils.md5("newpass1"), 3).execute().body().success());
        assertFalse(G.service().login("lisi", AndroidUtils.md5("abcdef"), 3).execute().body().success());
    }

    @Test
    public void feedbackIsStored() throws Exception {
        final HomePageActivity home = accountTab("zhangsan", "123456");
        click(page(home), R.id.cell_feedback);
        View v = page(home);
        // An empty submit is refused locally. The toast is there at once, and the server's
        // feedback list stays empty.
        click(v, R.id.btn_submit);
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state.feedback.size());

        type(v, R.id.text_feedback, "地图加载慢");
        type(v, R.id.text_tel, "13900000000");
        click(v, R.id.btn_submit);
        waitForAlert();
        assertEquals("反馈提交成功", alertMessage());
        assertEquals("地图加载慢", server.state.feedback.get(0).content);
        assertEquals("13900000000", server.state.feedback.get(0).phone);
        clickAlert(0);
        // Closing the success alert returns to the account portal.
        assertTrue(top(home) instanceof AccountPortalFragment);
    }

    @Test
    public void favouritesSearchAndOpen() throws Exception {
        final HomePageActivity home = accountTab("zhangsan", "123456");
        click(page(home), R.id.cell_fav);
        View v = page(home);
        final ListView list = (ListView) v.findViewById(R.id.list_fav_news);
        SearchView search = (SearchView) v.findViewById(R.id.search_view_fav);
        // The favourites list starts with two entries and fills asynchronously, so waitForCount
        // polls.
        waitForCount(list, 2);

        search.performClick();   // expands the search field
        // Submitting the query narrows the adapter to one match, whose title is read by building
        // row 0's view from the adapter.
        search.setQuery("社工站", true);
        waitForCount(list, 1);
        assertEquals("社工站建设实现街道全覆盖", text(list.getAdapter().getView(0, null, list), R.id.view_title));
        View close = search.findViewById(android.support.v7.appcompat.R.id.search_close_btn);
        close.performClick();   // clears the text
        close.performClick();   // closes the search
        // With the search closed, the full list of two comes back.
        waitForCount(list, 2);

        // Clicking row 1 must start NewsReadingActivity with that favourite's id in newsId. The 0
        // passed to getLongExtra is only the default for a missing extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsReadingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(13L, open.getLongExtra("newsId", 0));
    }

    /**
     * Compares the adapter's count, not the visible rows, so it holds before layout.
     */
    private static void waitForCount(final ListView list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == n;
            }
        });
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        HomePageActivity home = accountTab("zhangsan", "123456");
        click(page(home), R.id.cell_about);
        View v = page(home);
        assertEquals("智社", text(v, R.id.text_app_name));
        // Only checks that the version text contains "1.0".
        assertTrue(text(v, R.id.text_app_version).contains("1.0"));
    }

    @Test
    public void shareStartsChooser() throws Exception {
        HomePageActivity home = accountTab("zhangsan", "123456");
        click(page(home), R.id.cell_share);
        // The share cell must start a chooser wrapping an ACTION_SEND intent. The text is also
        // passed as the assertion message, so a failure shows it in full.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("专业服务于社会工作者") && text.contains("http://www.sharedapp.example/app-download"));
    }
}
