/*
 * Prepares a picked picture for display: one method decodes it from a content Uri at reduced size,
 * one reads the EXIF orientation of a file path, and one rotates a bitmap by that many degrees, so
 * a caller can decode and then turn the picture upright.
 */
package com.selletec.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loading and turning the picked avatar picture.
 */
public class BitmapUtils {

    public static File getBitmapFile(String path) {
        return new File(path);
    }

    /** Decodes the picture, scaled down to at most about 800 pixels a side. */
    public static Bitmap getBitmapFormUri(Activity context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; no pixels are allocated.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        // Integer division of the longer side by 800: 1600x1200 gives 2 and an 800x600 result, any
        // side up to 1599 gives 1, and the max keeps the factor at least 1.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800);
        options.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /** The rotation the photo's EXIF data records, in degrees. */
    public static int getBitmapDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any other orientation tag, mirrored ones included, and a failed read give 0.
        return 0;
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Returns the same bitmap object when there is nothing to rotate.
        if (bitmap == null || degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
