package com.pelroria.socialwork.components.data;

import android.content.Context;

import java.io.File;

/**
 * The app's local folders: tempDir for camera output and downloads, fileDir for kept pictures.
 */
public class LocalResource {
    public final File tempDir;
    public final File fileDir;

    public LocalResource(Context cxt) {
        tempDir = new File(cxt.getCacheDir(), "temp");
        fileDir = new File(cxt.getFilesDir(), "pictures");
        tempDir.mkdirs();
        fileDir.mkdirs();
    }
}
