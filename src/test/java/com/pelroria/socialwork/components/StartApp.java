/*
 * Launches the app from its splash screen under Robolectric against an in-process stub backend,
 * then saves an image of the screen the splash leads to. The splash's started intent names the
 * next activity, which is built from that same intent. The main looper then runs for a while
 * before the window is drawn into a PNG. The server is stopped in a finally block even when a step
 * fails.
 */
package com.pelroria.socialwork.components;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelroria.socialwork.components.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.StubServer;

/**
 * Starts the app as its launcher does, under Robolectric with the stubs/ backend, prints the
 * activity it reaches and writes that screen to target/start.png. Run by the README's start
 * command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(AppTestCase.serverPort());
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class comes from the splash's intent, so the screen drawn is whichever one the
            // splash chose.
            Class<? extends Activity> page = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity reached = Robolectric.buildActivity(page, next).setup().get();
            // About a second in all: 100 rounds of idling the looper with a 10 ms pause each,
            // without checking what has loaded.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            View decor = reached.getWindow().getDecorView();
            // The decor view's size follows the w360dp-h640dp qualifier set on the class, so the
            // bitmap covers the whole screen.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("reached " + reached.getClass().getSimpleName() + ", screen written to " + png.getPath());
        } finally {
            server.stop();
        }
    }
}
