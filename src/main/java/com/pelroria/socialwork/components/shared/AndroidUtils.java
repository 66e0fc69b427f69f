/*
 * Static helpers: an MD5 hex digest of a string, and a pair of runtime-permission calls.
 * ungrantedPermissions picks out what still needs asking, and requestPermissions passes that list
 * to the system.
 */
package com.pelroria.socialwork.components.shared;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class AndroidUtils
{
    /**
     * Lower-case hex md5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps each byte in 0..255, so a byte of -1 prints as "ff"
                // rather than a sign-extended value. %02x pads to two digits, so the result is
                // always 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // The checked failures, for a missing algorithm or charset, are rethrown unchecked so
            // callers need no try block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The permissions not granted yet, or null when all are.
     */
    public static String[] ungrantedPermissions(Context cxt, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(cxt, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        // Null, not an empty array, means nothing needs asking, so callers must test for null.
        return list.isEmpty() ? null : list.toArray(new String[list.size()]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
