/*
 * Resolves and creates storage folders, deletes and tests files, downscales bitmaps by height and
 * writes a bitmap as a JPEG. The static initializer picks the base path once: external storage
 * when it is mounted, the data directory otherwise. getWaterPhotoPath, getWaterPhotoPath1 and
 * getWaterPhotoPath111 create their folders under that base on demand. saveBitmap1 checks the
 * SDPATH folder, then writes into the base folder through getWaterPhotoPath111 and keeps the
 * result in the shared savedFile field. getpressimg and saveBitmapimg use the same height-to-scale
 * table and return a new bitmap.
 */
package com.selletec.passenger.foxcconn.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private static final String TAG = "FileUtil";


    private static final String DST_FOLDER_NAME = "kexinCamera";//自定文件夹名称

    /**
     * Read once at class load; initPath builds its folder under it.
     */
    private static final File parentPath = Environment.getExternalStorageDirectory();

    /**
     * Empty until initPath runs; the empty value is what makes initPath create the folder, and
     * later calls reuse the cached path.
     */
    private static String storagePath = "";

    /**
     * Holds the file from the latest saveBitmap1 call; each call replaces it, so all callers share
     * one reference.
     */
    static File savedFile;

    /**
     * Public and mutable; isFileExist and createSDDir append names directly to it, which is why it
     * ends with a slash.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()+"/kexinpic/";

    private static String path = "";

    static {
        // Runs once when the class loads, so storage mounted later does not change the base path.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            path = Environment.getExternalStorageDirectory()+ "/kexin";
        else
            path = Environment.getDataDirectory().getAbsolutePath() + "/kexin";
    }

    /**
     * Builds the path on first call and caches it; mkdir creates only the last level, and a failed
     * mkdir goes unreported.
     */
    private static String initPath() {
        if (storagePath.equals("")) {
            storagePath = parentPath.getAbsolutePath() + "/" + DST_FOLDER_NAME;//最终保存路径地址
            File f = new File(storagePath);
            if (!f.exists()) {
                f.mkdir();
            }
        }
        return storagePath;
    }

    /**
     * 功能：删除文件
     *
     * @param filePathAndName 文件路径及名称
     */
    public static void delFile(String filePathAndName) {
        File myDelFile = new File(filePathAndName);
        // Only regular files are deleted; a directory or a missing path is left alone, and the
        // caller gets no result.
        if (myDelFile.isFile()) {
            myDelFile.delete();
        }
        myDelFile.exists();
    }

    /**
     * 功能：创建文件夹
     */
    public static String getWaterPhotoPath() {
        // mkdirs also creates missing parents; the returned path ends with a slash so a file name
        // can be appended directly.
        File wpi = new File(path + "/KexinPhoto/");
        if (!wpi.exists()) {
                wpi.mkdirs();
        }
        return path + "/KexinPhoto/";
    }
    /**
     * 功能：创建文件夹
     */
    public static String getWaterPhotoPath1() {
        File wpi = new File(path + "/KexinCropimage/");
        if (!wpi.exists()) {
                wpi.mkdirs();
        }
        return path + "/KexinCropimage/";
    }
    /**
     * 功能：创建文件夹
     */
    public static String getWaterPhotoPath111() {
        // Returns the base folder without a trailing slash, so callers add their own separator, as
        // saveBitmap1 does.
        File wpi = new File(path);
        if (!wpi.exists()) {
            wpi.mkdirs();
        }
        return path;
    }
    /**
     * 功能：判断文件是否存在
     */

    public static boolean isFileExist(String fileName){
        // Resolved against SDPATH, so an empty name tests the SDPATH folder itself; exists is true
        // for folders as well as files.
        File file = new File(SDPATH + fileName);
        file.isFile();
        return file.exists();
    }
    /**
     * Creates only the last path level and only when external storage is mounted; the File is
     * returned whether or not mkdir succeeded, and the outcome is only printed.
     */
    public static File createSDDir(String dirName) throws IOException {
        File dir = new File(SDPATH + dirName);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            System.out.println("createSDDir:" + dir.getAbsolutePath());
            System.out.println("createSDDir:" + dir.mkdir());
        }
        return dir;
    }
    /**
     * 压缩图片
     * @param bitmap
     * @return
     */
    public static Bitmap getpressimg(Bitmap bitmap) {
        Matrix matrix = new Matrix();//创建操作图片用的matrix对象
        // The height ranges below are disjoint and cover every non-negative height, so exactly one
        // setScale takes effect, and width is scaled by the same factor. Near the lower edge of
        // most ranges the output is about 320 rows: 1080 times 0.3 is 324 and 2560 times 0.127 is
        // about 325, while a 599-row bitmap becomes about 419 rows at 0.7.
        if(2560<=bitmap.getHeight())
        {
            matrix.setScale(0.127f, 0.127f);
        }
        if(2048<=bitmap.getHeight()&&bitmap.getHeight()<2560)
        {
            matrix.setScale(0.159f, 0.159f);
        }
        if(1920<=bitmap.getHeight()&&bitmap.getHeight()<2048)
        {
            matrix.setScale(0.17f, 0.17f);
        }
        if(1800<=bitmap.getHeight()&&bitmap.getHeight()<1920)
        {
            matrix.setScale(0.18f, 0.18f);
        }
        if(1700<=bitmap.getHeight()&&bitmap.getHeight()<1800)
        {
            matrix.setScale(0.19f, 0.19f);
        }
        if(1600<=bitmap.getHeight()&&bitmap.getHeight()<1700)
        {
            matrix.setScale(0.2f, 0.2f);
        }
        if(1536<=bitmap.getHeight()&&bitmap.getHeight()<1600)
        {
            matrix.setScale(0.21f, 0.21f);
        }
        if(1440<=bitmap.getHeight()&&bitmap.getHeight()<1536)
        {
            matrix.setScale(0.227f, 0.227f);
        }
        if(1280<=bitmap.getHeight()&&bitmap.getHeight()<1440)
        {

            matrix.setScale(0.249f, 0.249f);
        }
        if(1136<=bitmap.getHeight()&&bitmap.getHeight()<1280)
        {
            matrix.setScale(0.28f, 0.28f);
        }
        if(1080<=bitmap.getHeight()&&bitmap.getHeight()<1136)
        {
            matrix.setScale(0.3f, 0.3f);
        }
        if(1024<=bitmap.getHeight()&&bitmap.getHeight()<1080)
        {
            matrix.setScale(0.320f, 0.320f);
        }
        if(960<=bitmap.getHeight()&&bitmap.getHeight()<1024)
        {
            matrix.setScale(0.34f, 0.34f);
        }
        if(900<=bitmap.getHeight()&&bitmap.getHeight()<960)
        {

            matrix.setScale(0.355f, 0.355f);
        }
        if(800<=bitmap.getHeight()&&bitmap.getHeight()<900)
        {

            matrix.setScale(0.400f, 0.400f);
        }
        if(600<=bitmap.getHeight()&&bitmap.getHeight()<=799)
        {
            matrix.setScale(0.5f, 0.5f);
        }
        if(bitmap.getHeight()>=0&&bitmap.getHeight()<=599)
        {
            matrix.setScale(0.7f, 0.7f);
        }
        // Filtering is on so the downscaled pixels are smoothed.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 保存bitmap至sdcard中
     * Returns null when the file cannot be opened or written.
     * */
    public static File saveBitmap1(Bitmap bm) {
        try{
            // This checks the SDPATH folder, but the JPEG itself goes under the base path from
            // getWaterPhotoPath111.
            if(!isFileExist("")){
                createSDDir("");
            }
            // Fixed file name, so each call replaces the previous image; the old file is deleted
            // first.
            savedFile = new File(getWaterPhotoPath111() + "/baoli.jpg");
            if (savedFile.exists()) {
                savedFile.delete();
            }

            FileOutputStream fos = new FileOutputStream(savedFile);
            // Quality 100 is the highest JPEG setting; compress returns false when encoding fails,
            // and that becomes a null result after the stream is closed.
            boolean written = bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            if (!written) {
                return null;
            }
        }catch(FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return savedFile;
    }

    /**
     * 压缩图片
     * @param bitmap
     * @return
     */
    public static Bitmap saveBitmapimg(Bitmap bitmap) {
        // Writes nothing to storage; the same ranges as getpressimg pick the factor, e.g. a
        // 1280-row bitmap scales by 0.249 to about 319 rows.
        Matrix matrix = new Matrix();//创建操作图片用的matrix对象
        if(2560<=bitmap.getHeight())
        {
            matrix.setScale(0.127f, 0.127f);
        }
        if(2048<=bitmap.getHeight()&&bitmap.getHeight()<2560)
        {
            matrix.setScale(0.159f, 0.159f);
        }
        if(1920<=bitmap.getHeight()&&bitmap.getHeight()<2048)
        {
            matrix.setScale(0.17f, 0.17f);
        }
        if(1800<=bitmap.getHeight()&&bitmap.getHeight()<1920)
        {
            matrix.setScale(0.18f, 0.18f);
        }
        if(1700<=bitmap.getHeight()&&bitmap.getHeight()<1800)
        {
            matrix.setScale(0.19f, 0.19f);
        }
        if(1600<=bitmap.getHeight()&&bitmap.getHeight()<1700)
        {
            matrix.setScale(0.2f, 0.2f);
        }
        if(1536<=bitmap.getHeight()&&bitmap.getHeight()<1600)
        {
            matrix.setScale(0.21f, 0.21f);
        }
        if(1440<=bitmap.getHeight()&&bitmap.getHeight()<1536)
        {
            matrix.setScale(0.227f, 0.227f);
        }
        if(1280<=bitmap.getHeight()&&bitmap.getHeight()<1440)
        {

            matrix.setScale(0.249f, 0.249f);
        }
        if(1136<=bitmap.getHeight()&&bitmap.getHeight()<1280)
        {
            matrix.setScale(0.28f, 0.28f);
        }
        if(1080<=bitmap.getHeight()&&bitmap.getHeight()<1136)
        {
            matrix.setScale(0.3f, 0.3f);
        }
        if(1024<=bitmap.getHeight()&&bitmap.getHeight()<1080)
        {
            matrix.setScale(0.320f, 0.320f);
        }
        if(960<=bitmap.getHeight()&&bitmap.getHeight()<1024)
        {
            matrix.setScale(0.34f, 0.34f);
        }
        if(900<=bitmap.getHeight()&&bitmap.getHeight()<960)
        {

            matrix.setScale(0.355f, 0.355f);
        }
        if(800<=bitmap.getHeight()&&bitmap.getHeight()<900)
        {

            matrix.setScale(0.400f, 0.400f);
        }
        if(600<=bitmap.getHeight()&&bitmap.getHeight()<=799)
        {
            matrix.setScale(0.5f, 0.5f);
        }
        if(bitmap.getHeight()>=0&&bitmap.getHeight()<=599)
        {
            matrix.setScale(0.7f, 0.7f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
