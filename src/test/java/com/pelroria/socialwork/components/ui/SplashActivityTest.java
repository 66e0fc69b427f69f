/*
 * Checks where SplashActivity sends the user. Without a session it goes to LoginRegisterActivity;
 * after a login, once G is initialised again as on a fresh start, it goes to HomePageActivity.
 */
package com.pelroria.socialwork.components.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelroria.socialwork.components.AppTestCase;
import com.pelroria.socialwork.components.G;
import com.pelroria.socialwork.components.ui.account.LoginRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestCase {

    /**
     * Sets up a splash activity, asserts that it finished itself, and returns the class name of
     * the activity it started. If it started none, getNextStartedActivity yields null and this
     * throws.
     */
    private String startedFromSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void withoutSessionGoesToLogin() {
        assertEquals(LoginRegisterActivity.class.getName(), startedFromSplash());
    }

    @Test
    public void storedSessionGoesHomeAfterRestart() throws Exception {
        login("zhangsan", "123456");
        G.init(RuntimeEnvironment.getApplication());   // a new process reads the stored session
        assertEquals(HomePageActivity.class.getName(), startedFromSplash());
    }
}
