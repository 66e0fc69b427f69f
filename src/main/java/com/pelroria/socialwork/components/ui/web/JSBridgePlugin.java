/*
 * Base for bridge plugins: stores the Activity given to setActivity and leaves each subclass to
 * handle named calls in exec.
 */
package com.pelroria.socialwork.components.ui.web;

import android.app.Activity;

public abstract class JSBridgePlugin  {
    private Activity _activity;

    public void setActivity(Activity activity) {
        _activity = activity;
    }

    public Activity getActivity() {
        return _activity;
    }

    public abstract void exec(String method, JSBridge.JSParams params, JSBridge.Callback callBack);
}
