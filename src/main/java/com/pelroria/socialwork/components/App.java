package com.pelroria.socialwork.components;

import android.app.Application;

import com.pelroria.socialwork.components.ui.UI;

/**
 * Starts the app's globals (G) and the UI helpers once per process.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        G.init(this);
        UI.init(this);
    }
}
