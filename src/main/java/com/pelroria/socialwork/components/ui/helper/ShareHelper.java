package com.pelroria.socialwork.components.ui.helper;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a link through the system share sheet.
 */
public class ShareHelper {

    /**
     * The share sheet takes text only, so the image's address goes along as a line of the text.
     */
    public static void share(Activity activity, String title, String url, String text, String imageURL) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url + "\n" + imageURL);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
