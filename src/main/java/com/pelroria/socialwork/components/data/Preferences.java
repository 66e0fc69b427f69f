/*
 * Reads and writes the app's settings in the "pref" preferences file, with one key for each getter
 * and setter pair. Every setter uses apply, so the write is saved in the background and later
 * reads in the same process see it straight away. When a key is absent, first run reads true, both
 * versions read 0 and the string settings read null.
 */
package com.pelroria.socialwork.components.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class Preferences {
    private final SharedPreferences store;

    public Preferences(Context cxt) {
        store = cxt.getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    public boolean isFirstRun() {
        // Stays true until setFirstRun(false) has been stored.
        return store.getBoolean("firstRun", true);
    }

    public void setFirstRun(boolean firstRun) {
        store.edit().putBoolean("firstRun", firstRun).apply();
    }

    public int getAppVersion() {
        return store.getInt("appVersion", 0);
    }

    public void setAppVersion(int version) {
        store.edit().putInt("appVersion", version).apply();
    }

    public int getUpgradeVersion() {
        return store.getInt("upgradeVersion", 0);
    }

    public void setUpgradeVersion(int version) {
        store.edit().putInt("upgradeVersion", version).apply();
    }

    public String getRememberedUsername() {
        // DataCenter.login writes this with the name used at login.
        return store.getString("username", null);
    }

    public void setRememberedUsername(String username) {
        store.edit().putString("username", username).apply();
    }

    public String getHeadImageToUpload() {
        return store.getString("headImageToUpload", null);
    }

    public void setHeadImageToUpload(String fileName) {
        // Storing null clears the value, and DataCenter.imageFileToUpload then returns null.
        store.edit().putString("headImageToUpload", fileName).apply();
    }
}
