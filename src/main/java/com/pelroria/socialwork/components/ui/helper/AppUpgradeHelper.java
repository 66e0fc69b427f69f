/*
 * Fetches a package file from a URL on a background thread and hands it to the system installer on
 * the UI thread. startUpgrade shows a toast, and download writes the response into upgrade.apk in
 * the given folder, replacing any earlier file. The UI-thread step then starts the installer, or
 * shows a retry toast when download returned null. Network and file failures are logged and turned
 * into null, so nothing is thrown to the caller.
 */
package com.pelroria.socialwork.components.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.pelroria.socialwork.components.ui.UI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new app package into a folder, then asks the system to install it.
 */
public class AppUpgradeHelper {
    private final Activity activity;
    private final File dir;

    public AppUpgradeHelper(Activity activity, File dir) {
        this.activity = activity;
        this.dir = dir;
    }

    public void startUpgrade(final String url) {
        UI.toast(activity, "正在下载新版本...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = download(url);
                // The result goes back through runOnUiThread, because toasts and startActivity are
                // UI-thread work.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (file != null) {
                            install(file);
                        } else {
                            UI.toast(activity, "下载失败，请稍后重试!");
                        }
                    }
                });
            }
        }).start();
    }

    private File download(String url) {
        File file = new File(dir, "upgrade.apk");
        // try-with-resources closes the response, and with it the connection, on every path,
        // including the early null return.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A status outside the 2xx range counts as a failure: a 404, for example, returns null
            // and writes no file.
            if (!response.isSuccessful()) {
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the copy.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            Log.e("SW", "Failed to download " + url, e);
            return null;
        }
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            uri = FileProvider.getUriForFile(activity, "com.pelroria.socialwork.components.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK starts the installer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
