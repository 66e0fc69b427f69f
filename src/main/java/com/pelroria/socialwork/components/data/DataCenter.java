/*
 * Holds the login session in memory and mirrors it to the "session" preferences file, so the
 * constructor can rebuild it after a restart. login, setOrganization and logout update memory and
 * the file together. login and logout also push the user to the request interceptor, so
 * setInterceptor must run before either one. The class also owns the preferences, local folders
 * and app properties. It builds page and image addresses by appending paths to the server address.
 */
package com.pelroria.socialwork.components.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.pelroria.socialwork.components.R;
import com.pelroria.socialwork.components.data.remote.RequestInterceptor;
import com.pelroria.socialwork.components.data.structs.DSSession;

import java.io.File;

/**
 * The app's data: the stored login session, preferences, local folders, app properties and the
 * server's page and image addresses.
 */
public class DataCenter {
    private final SharedPreferences store;
    private final Preferences pref;
    private final LocalResource local;
    private final Props props;
    private final String serverURL;
    private RequestInterceptor interceptor;
    /**
     * Null when nobody has logged in, and again after logout.
     */
    private DSSession session;

    public DataCenter(Context cxt) {
        store = cxt.getSharedPreferences("session", Context.MODE_PRIVATE);
        pref = new Preferences(cxt);
        local = new LocalResource(cxt);
        props = new Props(cxt);
        serverURL = cxt.getString(R.string.server_url);
        // A stored userId above 0 marks a saved session. logout clears the whole file, so after it
        // this check fails and session stays null. orgId falls back to -1 when it was never
        // stored.
        if (store.getInt("userId", 0) > 0) {
            session = new DSSession(store.getInt("userId", 0), store.getString("token", null));
            session.orgCode = store.getInt("orgId", -1);
            session.orgName = store.getString("orgName", null);
        }
    }

    /**
     * The interceptor gets the stored user at once, and each later login or logout.
     */
    public void setInterceptor(RequestInterceptor interceptor) {
        this.interceptor = interceptor;
        if (hasLoggedIn()) {
            interceptor.setUser(session.stringUserId, session.token);
        }
    }

    public DSSession session() {
        return session;
    }

    public Props props() {
        return props;
    }

    public Preferences pref() {
        return pref;
    }

    public LocalResource local() {
        return local;
    }

    public boolean hasLoggedIn() {
        // A non-null session must still pass its own isValid check.
        return session != null && session.isValid();
    }

    /**
     * Stores the session and remembers the user name; false when the server gave no session.
     */
    public boolean login(String username, DSSession session, JsonObject userProps) {
        if (session == null) {
            return false;
        }
        this.session = session;
        // apply writes the file in the background, but the in-memory session is already set, so
        // reads within the process see the new values at once.
        store.edit().putInt("userId", session.userId).putString("token", session.token)
                .putInt("orgId", session.orgCode).putString("orgName", session.orgName).apply();
        pref.setRememberedUsername(username);
        interceptor.setUser(session.stringUserId, session.token);
        return true;
    }

    public void logout() {
        session = null;
        // Clearing also removes userId, so the next start finds no saved session.
        store.edit().clear().apply();
        interceptor.setUser(null, null);
    }

    public void setOrganization(int orgId, String orgName) {
        // Needs a logged-in session, because session is used here without a null check.
        session.orgCode = orgId;
        session.orgName = orgName;
        store.edit().putInt("orgId", orgId).putString("orgName", orgName).apply();
    }

    public String newsURL(long newsId) {
        // No slash is added, so both joins rely on the server address ending in one. With id 42
        // the result is the server address followed by news/page?id=42.
        return serverURL + "news/page?id=" + newsId;
    }

    public String imageURL(String name) {
        return serverURL + "images/" + name;
    }

    /**
     * The head image taken but not uploaded yet, or null.
     */
    public File imageFileToUpload() {
        String name = pref.getHeadImageToUpload();
        // The stored value is a bare file name, resolved inside the local pictures folder.
        return name == null ? null : new File(local.fileDir, name);
    }
}
