/*
 * Builds the process-wide data store and the remote service once, in init, and hands them out
 * through static getters. init must run before any getter, because each getter reads a static
 * field that stays null until then. The request interceptor is shared. DataCenter updates its user
 * on login and logout, and the OkHttp client behind the service passes each request through it, so
 * calls carry the current user without the service being rebuilt.
 */
package com.pelroria.socialwork.components;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelroria.socialwork.components.data.DataCenter;
import com.pelroria.socialwork.components.data.LocalResource;
import com.pelroria.socialwork.components.data.Preferences;
import com.pelroria.socialwork.components.data.remote.RemoteService;
import com.pelroria.socialwork.components.data.remote.RequestInterceptor;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Global access to the app's data and its remote service. Started by App.
 */
public class G {
    private static DataCenter data;
    private static RemoteService service;

    public static void init(Context cxt) {
        data = new DataCenter(cxt.getApplicationContext());
        // setInterceptor pushes a session restored from storage into the interceptor at once, so
        // requests made right after a restart already carry that user.
        RequestInterceptor interceptor = new RequestInterceptor(data.props().VERSION_CODE);
        data.setInterceptor(interceptor);

        // Retrofit callbacks are posted to this main-thread handler, so response listeners can
        // touch views directly.
        final Handler main = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(cxt.getString(R.string.server_url))
                .client(new OkHttpClient.Builder().addInterceptor(interceptor).build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable r) {
                        main.post(r);
                    }
                })
                .build()
                .create(RemoteService.class);
    }

    public static DataCenter data() {
        return data;
    }

    public static RemoteService service() {
        return service;
    }

    public static Preferences pref() {
        return data.pref();
    }

    public static LocalResource local() {
        return data.local();
    }

    /**
     * Needs a logged-in session: with none, session() returns null and this line throws.
     */
    public static String loginUserId() {
        return data.session().stringUserId;
    }
}
