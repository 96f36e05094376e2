package com.jalvirex.fxc.mobile.account.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Scaling, compressing and saving the photos of the opening flow. */
public class PictureUtils {

    /** The image in the file, scaled down by a power of two to about reqWidth x reqHeight; null if none. */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /** The JPEG data as an image, scaled down by a power of two to about reqWidth x reqHeight; null if none. */
    public static Bitmap getSmallBitmap(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The image in the file, unscaled; null if there is none. */
    public static Bitmap loadBitmapWithFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Saves the bitmap as a JPEG of the given quality (0-100) named fileName in dir; returns the
     * file's path, or null when there is no bitmap or writing fails.
     */
    public static String qualityCompressAndSaveBitmap(Bitmap bitmap, int quality, String dir, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return null;
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            MyLogger.e("save picture failed: " + e.getMessage());
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Saves the bitmap at full quality named fileName in dir; returns the file's path, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap, String dir, String fileName) {
        return qualityCompressAndSaveBitmap(bitmap, 100, dir, fileName);
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
