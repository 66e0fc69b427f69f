/*
 * Reads the installed package's version code and name once, at construction. If the package lookup
 * fails, the code falls back to 0 and an empty name, and AboutFragment then shows those values.
 */
package com.pelroria.socialwork.components.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, from its manifest.
 */
public class Props {
    public final int VERSION_CODE;
    public final String VERSION_NAME;

    public Props(Context cxt) {
        PackageInfo info = null;
        try {
            info = cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        VERSION_CODE = info == null ? 0 : info.versionCode;
        VERSION_NAME = info == null ? "" : info.versionName;
    }
}
