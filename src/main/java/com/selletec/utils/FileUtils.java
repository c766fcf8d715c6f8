package com.selletec.utils;

import android.graphics.Bitmap;

import com.selletec.passenger.foxcconn.base.CommonApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes pictures to the app's cache folder.
 */
public class FileUtils {

    /** Saves the bitmap as name.jpg and returns the file. */
    public static File saveBitmap(Bitmap bitmap, String name) {
        File file = new File(CommonApp.getInstance().getCacheDir(), name + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
