/*
 * Drives HomePageActivity against the stub backend after logging in as zhangsan. Most tests open
 * home, let it settle, change the server's state, then pause and resume the activity so its resume
 * checks see the change. They then wait on the main looper for the alert or started activity that
 * follows. The cases cover a dropped token logging the user out, a newer version offered and
 * downloaded, a recreated activity showing one tab page, and logout from the user info page.
 */
package com.pelroria.socialwork.components.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.account.AccountPortalFragment;
import com.pelroria.socialwork.components.ui.account.LoginRegisterActivity;
import com.pelroria.socialwork.components.ui.account.UserInfoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

public class HomePageActivityTest extends AppTestCase {

    private ActivityController<HomePageActivity> home;

    private HomePageActivity openHome() throws Exception {
        login("zhangsan", "123456");
        home = Robolectric.buildActivity(HomePageActivity.class).setup();
        return home.get();
    }

    private static void waitAlert() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return alert() != null;
            }
        });
    }

    /** Runs the main looper for two seconds: time for the resume checks to answer. */
    private static void settle() throws Exception {
        // Two seconds is well inside waitFor's ten-second limit, so this wait ends by its own
        // condition.
        final long end = System.currentTimeMillis() + 2000;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    @Test
    public void droppedTokenLogsOutOnResume() throws Exception {
        HomePageActivity a = openHome();
        settle();
        assertNull(alert());
        // Clearing user 1's token on the server makes the next resume check find the session
        // invalid.
        server.state.user(1).token = null;
        home.pause().resume();
        waitAlert();
        assertEquals("登录已失效，请重新登录", alertMessage());
        // 0 stands for the positive button; confirming clears the stored session, finishes home
        // and opens login.
        clickAlert(0);
        assertNull(G.data().session());
        assertTrue(a.isFinishing());
        startNext(a, LoginRegisterActivity.class);
    }

    @Test
    public void newerVersionIsOfferedOnceAndInstalled() throws Exception {
        final HomePageActivity a = openHome();
        settle();
        assertNull(alert());                           // the seed's version is VERSION_CODE
        // One above the app's own version code makes the server's version newer.
        server.state.version.id = G.data().props().VERSION_CODE + 1;
        server.state.version.name = "1.1.0";
        home.pause().resume();
        waitAlert();
        assertEquals("新版本智社1.1.0已发布，是否现在更新。", alertMessage());
        // Cleared so that the next started activity looked at is the one the confirm leads to.
        shadowOf(a).clearNextStartedActivities();    // the first run's permission request
        clickAlert(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(a).peekNextStartedActivity() != null;
            }
        });
        // The install intent points at the downloaded file in the app's temp folder, whose bytes
        // must match the server's apk.
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(G.local().tempDir, install.getData().getLastPathSegment());
        assertArrayEquals(server.state.apk(), Files.readAllBytes(apk.toPath()));

        // Once its install has started, the same version is not offered again on resume.
        home.pause().resume();
        settle();
        assertNull(alert());

        // the account tab offers the same version as a cell, whose tap downloads it too
        click(a.getWindow().getDecorView(), R.id.home_tab_btn_5);
        final View account = page(a, AccountPortalFragment.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return account.findViewById(R.id.cell_upgrade).getVisibility() == View.VISIBLE;
            }
        });
        click(account, R.id.cell_upgrade);
        // Each started activity is taken off in turn until a view intent appears.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = shadowOf(a).getNextStartedActivity();
                return i != null && Intent.ACTION_VIEW.equals(i.getAction());
            }
        });
    }

    @Test
    public void recreatedHomeShowsOneTabPage() throws Exception {
        openHome();
        // After recreate, exactly one PageFragment among those the fragment manager holds may be
        // unhidden.
        home.recreate();
        int shown = 0;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            shown += f instanceof PageFragment && !f.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void logsOutFromUserInfo() throws Exception {
        HomePageActivity a = openHome();
        click(a.getWindow().getDecorView(), R.id.home_tab_btn_5);
        // The header cell leads to the user info page, and its logout clears the session as soon
        // as it is clicked, with no alert to confirm.
        click(page(a, AccountPortalFragment.class), R.id.cell_header);
        click(page(a, UserInfoFragment.class), R.id.btn_logout);
        assertNull(G.data().session());
        assertTrue(a.isFinishing());
        startNext(a, LoginRegisterActivity.class);
    }
}
