package com.pelroria.socialwork.components.ui.helper;

import android.app.Activity;
import android.app.ProgressDialog;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs remote calls for an activity: shows the tip while a call runs (none when the tip is null)
 * and reports the body on the main thread, null when the call failed.
 */
public class RemoteHelper {

    public interface CallListener<T> {
        void onResponse(T response, boolean successful);
    }

    private final Activity activity;

    public RemoteHelper(Activity activity) {
        this.activity = activity;
    }

    public <T> void start(Call<T> call, String tip, final CallListener<T> listener) {
        final ProgressDialog progress = tip == null ? null
                : ProgressDialog.show(activity, null, tip.length() > 0 ? tip : "请稍候...");
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                dismiss(progress);
                listener.onResponse(response.body(), response.isSuccessful());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                dismiss(progress);
                listener.onResponse(null, false);
            }
        });
    }

    private void dismiss(ProgressDialog progress) {
        if (progress != null && progress.isShowing() && !activity.isFinishing()) {
            progress.dismiss();
        }
    }

    /**
     * Builds a multipart form body from parameters and files.
     */
    public static class BodyBuilder {
        private final MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public BodyBuilder addParam(String name, Object value) {
            builder.addFormDataPart(name, String.valueOf(value));
            return this;
        }

        /**
         * A null file is skipped.
         */
        public BodyBuilder addFile(String name, File file) {
            if (file != null) {
                builder.addFormDataPart(name, file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file));
            }
            return this;
        }

        public RequestBody build() {
            return builder.build();
        }
    }
}
