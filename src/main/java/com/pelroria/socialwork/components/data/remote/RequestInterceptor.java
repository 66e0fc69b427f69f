/*
 * OkHttp interceptor that stamps every outgoing request with client headers before passing it on
 * down the chain. The app version is fixed at construction. The user id and token are stored by
 * setUser and are added only while they are non-null.
 */
package com.pelroria.socialwork.components.data.remote;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor implements Interceptor {
    private String version;
    private String userId;
    private String token;

    /**
     * The int version is turned into text once, because header values must be strings.
     */
    public RequestInterceptor(int version) {
        this.version = String.valueOf(version);
    }

    /**
     * This can be called at any time, and only requests built after it see the new values. Passing
     * nulls stops the user headers from being sent.
     */
    public void setUser(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    @Override
    public Response intercept (Chain chain)
            throws IOException {
        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder();
            // addHeader appends rather than replaces, so a request that already carries one of
            // these names ends up with two values for it.
            requestBuilder.addHeader("app-version", version);
        if (userId != null) {
            requestBuilder.addHeader("app-user", userId);
        }
        if (token != null) {
            requestBuilder.addHeader("app-token", token);
        }

        Request request = requestBuilder.build();
        // proceed hands the rebuilt request on to the rest of the chain. The original request is
        // left untouched.
        return chain.proceed(request);
    }
}
