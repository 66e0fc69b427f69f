/*
 * Re-encodes a picture, read from the path part of a URI, as a low-quality JPEG in the given file,
 * decoding large sources at reduced resolution to save memory. If decoding fails nothing is
 * written, and write or close errors are only logged.
 */
package com.pelroria.socialwork.components.shared;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils
{
    public static void compressTo(Uri uri, File file)
    {
        String path = uri.getPath();
        File orig = new File(path);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        long fsize = orig.length();

        // From 200 KB up, inSampleSize is the rounded square root of the size divided by 200 KB,
        // since pixel count falls with the square of the factor: 800 KB gives ratio 4, root 2,
        // sample size 2.
        if (fsize >= (1024 * 200)) {
            float tSize = fsize / (1024 * 200.0f);
            double sqrt = Math.sqrt(tSize);
            options.outHeight = (int) (options.outHeight / sqrt);
            options.outWidth = (int) (options.outWidth / sqrt);
            options.inSampleSize = (int) (sqrt + 0.5d);
        }
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            Log.e("LAMI", "Failed to decode " + path);
            return;
        }
        FileOutputStream ostream = null;

        try {
            ostream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, ostream);
            Log.d("LAMI", "Compress file to " + file.getAbsolutePath());
        }
        catch (IOException ie) {
            Log.e("LAMI", "Failed to compress picture", ie);
        }
        finally {
            if (ostream != null) {
                try {
                    ostream.close();
                }
                catch (IOException ie) {
                    Log.e("LAMI", ie.toString());
                }
            }
        }

        // Frees the pixel memory at once, as the bitmap is not used after writing.
        if(!bitmap.isRecycled()) {
             bitmap.recycle();
             System.gc();
        }
    }

}
