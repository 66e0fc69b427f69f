/*
 * Drives the camera round trip for an Activity or a Fragment. beginTakingPicture asks a camera app
 * to write into a randomly named JPEG in tmpDir and keeps its Uri. When a result with
 * REQUEST_PHOTO arrives, onPictureTaken compresses that temp file into photoDir under the same
 * name, deletes the temp file, optionally shows the picture, and returns the name for callers to
 * store. getPictureFile and deletePicture later resolve such names against photoDir.
 */
package com.pelroria.socialwork.components.ui.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class PhotoHelper {
    private File tmpDir;
    private File photoDir;

    private Uri uri;
    private Activity activity;
    private Fragment fragment;

    public static final int REQUEST_PHOTO = 1001;

    public PhotoHelper(Activity activity, File tmpDir, File photoDir) {
        this.tmpDir = tmpDir;
        this.photoDir = photoDir;
        this.activity = activity;
    }

    public PhotoHelper(Fragment fragment, File tmpDir, File photoDir) {
        this.tmpDir = tmpDir;
        this.photoDir = photoDir;
        this.fragment = fragment;
        // The fragment must be attached at this point, because its Activity is captured once and
        // later used for the package manager and FileProvider.
        this.activity = fragment.getActivity();
    }

    public void beginTakingPicture() {
        // uri stays null if no camera app can handle the request.
        uri = takePicture(activity, tempPictureFile(), fragment);
    }

    public boolean isCameraActivityResult(int requestCode) {
        return requestCode == REQUEST_PHOTO;
    }

    /**
     * Returns null when no capture was started or when an exception occurs before the name is
     * known; it still returns a name if the temp file was missing and nothing was saved.
     */
    public String onPictureTaken(ImageView imageView) {
        String fname = null;

        try {
            if (uri != null) {
                fname = saveNewPicture(uri);
                String pname = getPictureFile(fname).getAbsolutePath();
                if(imageView != null) {
                    Bitmap bm = BitmapFactory.decodeFile(pname);
                    imageView.setImageBitmap(bm);
                }
            }
        }
        catch (Exception err) {
            err.printStackTrace();
        }

        return fname;
    }

    public String newPictureFileName() {
        return UUID.randomUUID().toString() + ".jpg";
    }

    public File tempPictureFile() {
        return new File(tmpDir, newPictureFileName());
    }

    public File getPictureFile(String fname) {
        return new File(photoDir, fname);
    }

    public String saveNewPicture(Uri src) {
        // Relies on the Uri's last path segment naming the temp file in tmpDir.
        String fname = src.getLastPathSegment();
        File tmp = new File(tmpDir, fname);
        // If the camera wrote nothing, nothing is copied into photoDir.
        if(tmp.exists()) {
            compressTo(Uri.fromFile(tmp), getPictureFile(fname));
            tmp.delete();
        }
        return fname;
    }

    public void deletePicture(String name) {
        File file = getPictureFile(name);
        if(file.exists()) {
            Log.d("SW", "Delete picture " + name);
            file.delete();
        }
    }

    /**
     * Will not return the photo temp path whenever the camera is not
     * available. This still does not guarantee that the camera app
     * will succeed.
     *
     * @param activity
     * @param photoFilePath
     * @param fragment
     * @return Uri for the photo temp file
     */
    public static Uri takePicture(Activity activity, File photoFilePath,
                                  Fragment fragment) {
        Uri photoUri = null;
        // Intent for taking a photo
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(activity
                .getPackageManager()) != null) { // camera app exists

            // determine what our Uri will be
            if (Build.VERSION.SDK_INT < 24) { // pre-Nougat
                photoUri = Uri.fromFile(photoFilePath);
            } else { // Nougat
                photoUri = FileProvider.getUriForFile(
                        activity,
                        "com.pelroria.socialwork.components.fileprovider",
                        photoFilePath);

                takePictureIntent
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                takePictureIntent
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    photoUri);

            // Starting from the fragment sends the result to the fragment's onActivityResult
            // instead of the Activity's.
            if (fragment != null) {
                fragment.startActivityForResult(takePictureIntent,
                        REQUEST_PHOTO);
            } else {
                activity.startActivityForResult(
                        takePictureIntent,
                        REQUEST_PHOTO);
            }

            // The Uri for the large photo is returned so we can get it
        }
        return photoUri;
    }

    /** 图片压缩处理并保存
     * @param uri 文件uri
     * @param output 输出文件
     */
    public static void compressTo(Uri uri, File output) {
        // The Uri must be a file Uri, because only its path is used.
        String srcPath=uri.getPath();
        File srcFile = new File(srcPath);
        long length = srcFile.length();

        BitmapFactory.Options op = new BitmapFactory.Options();
        // 设置为true,不进行图片解码，但可获取到图片的长宽值
        op.inJustDecodeBounds = true;

        final long ROOF_SIZE = 200 * 1024;//最大限制 200kb
        // Files of 200 KB or more are decoded with a sample size near the square root of the size
        // ratio; 800 KB gives si = sqrt(4) = 2 and inSampleSize = (int)(2.5) = 2, which halves
        // each side.
        if(length >= ROOF_SIZE){
            //获取图片的宽和高，并不把图片加载到内存中
            int hh = op.outHeight;//获取图片高度
            int wr = op.outWidth;//获取图片宽度
            double si= Math.sqrt((float)length/ROOF_SIZE);
            //同用于计算图片尺寸
            op.outHeight = (int)(hh/si);
            op.outWidth = (int)(wr/si);
            op.inSampleSize = (int)(0.5 + si); //采样率
        }

        //重新设置位解码图片
        op.inJustDecodeBounds = false;

        Bitmap bm = BitmapFactory.decodeFile(srcPath, op);
        FileOutputStream out=null;

        try {
            out = new FileOutputStream(output);
            // JPEG quality 30 is applied to every picture, sampled or not.
            bm.compress(Bitmap.CompressFormat.JPEG, 30, out);
            Log.d("SW", "Compress file to " + output.getAbsolutePath());
        } catch (IOException e) {
            Log.e("SW", "Failed to compress picture", e);
        }finally {
            try {
                if(out!=null)
                    out.close();
            } catch (IOException e) {
                Log.e("SW", e.toString());
            }
        }

        // Frees the bitmap's pixel memory right away instead of waiting for garbage collection.
        if(!bm.isRecycled()){
            bm.recycle();
            System.gc();
        }
    }
}
