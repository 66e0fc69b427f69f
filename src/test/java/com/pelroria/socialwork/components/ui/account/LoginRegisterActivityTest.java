/*
 * Tests LoginRegisterActivity's login, registration by mobile and by email, and password recovery
 * against the test server. It checks validation toasts, result alerts and server state. loginWith
 * fills the login page, waits for the activity to finish and requires HomePageActivity to start
 * next, so each flow ends in a real login. Local validation is checked right after the click,
 * because its toast appears at once, while server replies are awaited through the alert.
 */
package com.pelroria.socialwork.components.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.ui.HomePageActivity;
import com.pelroria.socialwork.components.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LoginRegisterActivityTest extends AppTestCase {

    private static LoginRegisterActivity open() {
        return Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    /**
     * The toast is read with no wait, so this helper suits only checks that refuse before any
     * request is made.
     */
    private static void clickAndToast(View root, int id, String toast) {
        click(root, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits for any alert, then compares its message, so a wrong alert fails with its text shown.
     */
    private static void waitAlert(final String message) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return alert() != null;
            }
        });
        assertEquals(message, alertMessage());
    }

    /**
     * Finishing the login activity is the sign of success. startNext then requires the activity
     * started next to be HomePageActivity.
     */
    private static void loginWith(final LoginRegisterActivity a, String user, String pwd) throws Exception {
        View login = page(a, LoginFragment.class);
        type(login, R.id.text_username, user);
        type(login, R.id.text_password, pwd);
        click(login, R.id.btn_login);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        startNext(a, HomePageActivity.class);
    }

    @Test
    public void logsInRemembersTheUserAndKeepsTheSession() throws Exception {
        LoginRegisterActivity a = open();
        View login = page(a, LoginFragment.class);
        // Empty fields are caught in order, username first and then password. A wrong password
        // reaches the server and comes back as an alert.
        clickAndToast(login, R.id.btn_login, "请填写用户名");
        type(login, R.id.text_username, "zhangsan");
        clickAndToast(login, R.id.btn_login, "请填写密码");
        type(login, R.id.text_password, "654321");
        click(login, R.id.btn_login);
        waitAlert("用户名或密码错误");
        clickAlert(0);

        loginWith(a, "zhangsan", "123456");
        // The session token must equal the one the server holds for user 1.
        assertEquals(server.state.user(1).token, G.data().session().token);
        assertEquals(1, G.data().session().orgCode);
        // the app-token header reaches the server: another user's token is refused for it
        server.state.user(2).token = "lisi-token";
        assertTrue(G.service().validateToken(G.data().session().token).execute().body().success());
        assertFalse(G.service().validateToken("lisi-token").execute().body().success());

        G.init(RuntimeEnvironment.getApplication());   // a restart goes home with the stored session
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        startNext(splash, HomePageActivity.class);
        // After logout, a newly opened login page is prefilled with the last username.
        G.data().logout();
        assertEquals("zhangsan", text(page(open(), LoginFragment.class), R.id.text_username));
    }

    @Test
    public void registersByMobileThenLogsIn() throws Exception {
        LoginRegisterActivity a = open();
        click(page(a, LoginFragment.class), R.id.btn_goto_register);
        View reg = page(a, RegisterFragment.class);
        final Button verify = (Button) reg.findViewById(R.id.btn_verify);
        // A phone number as username takes the mobile path. Verify asks the server for a code,
        // which is later read from server.state.codes.
        type(reg, R.id.text_username, "13900000009");
        click(reg, R.id.btn_verify);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return verify.getText().toString().equals("60秒后重发");
            }
        });
        assertFalse(verify.isEnabled());   // no second countdown while this one runs
        type(reg, R.id.text_password, "secret1");
        type(reg, R.id.text_password2, "secret1");
        type(reg, R.id.text_code, server.state.codes.get("13900000009"));
        click(reg, R.id.btn_register);
        waitAlert("注册成功，请登录");
        clickAlert(0);
        assertEquals("13900000009", text(page(a, LoginFragment.class), R.id.text_username));
        // On success the register page is gone and the login page holds the new username.
        assertEquals(null, page(a, RegisterFragment.class));
        loginWith(a, "13900000009", "secret1");
    }

    @Test
    public void registersByEmailWithItsChecks() throws Exception {
        LoginRegisterActivity a = open();
        click(page(a, LoginFragment.class), R.id.btn_goto_register);
        View reg = page(a, RegisterFragment.class);
        ((TabLayout) reg.findViewById(R.id.top_tab)).getTabAt(1).select();
        assertEquals(View.GONE, reg.findViewById(R.id.code_panel).getVisibility());
        type(reg, R.id.text_username, "a@example.com");
        // The checks fire one at a time, in order: email format, password length, then matching
        // passwords. Each failure is a toast.
        clickAndToast(reg, R.id.btn_register, "输入的email地址格式错误");
        type(reg, R.id.text_username, "zhaoliu@example.com");
        type(reg, R.id.text_password, "12345");
        clickAndToast(reg, R.id.btn_register, "密码不能短于6个字符");
        type(reg, R.id.text_password, "123456");
        type(reg, R.id.text_password2, "1234567");
        clickAndToast(reg, R.id.btn_register, "两次输入的密码不一致");
        type(reg, R.id.text_password2, "123456");
        click(reg, R.id.btn_register);
        waitAlert("注册成功，请登录");
        clickAlert(0);
        loginWith(a, "zhaoliu@example.com", "123456");
    }

    @Test
    public void recoversPasswordByEmail() throws Exception {
        LoginRegisterActivity a = open();
        click(page(a, LoginFragment.class), R.id.btn_goto_recoverpass);
        View rec = page(a, RecoverPassFragment.class);
        // A bare name fails the email format. An unknown address reaches the server, and the page
        // stays open. A known one sends exactly one mail; closing that alert leaves the page with
        // the top bar hidden.
        type(rec, R.id.text_mail, "lisi");
        clickAndToast(rec, R.id.btn_recover_pass, "输入的email地址格式错误");
        type(rec, R.id.text_mail, "nobody@example.com");
        click(rec, R.id.btn_recover_pass);
        waitAlert("该邮箱未注册");
        clickAlert(0);
        assertNotNull(page(a, RecoverPassFragment.class));
        type(rec, R.id.text_mail, "lisi@example.com");
        click(rec, R.id.btn_recover_pass);
        waitAlert("新密码已发送到您的邮箱 lisi@example.com，请查收。");
        assertEquals(1, server.state.mails.size());
        clickAlert(0);
        assertEquals(null, page(a, RecoverPassFragment.class));
        assertEquals(View.GONE, a.findViewById(R.id.view_top_bar).getVisibility());
    }
}
