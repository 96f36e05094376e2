package com.syteria.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the SDK screens: saving a picture to the phone's pictures folder and writing
 * a stream to a file.
 */
public class FileUtils {

    /**
     * Saves the bitmap as a JPEG named fileName in the public pictures folder (the app's own
     * pictures folder when that is not available) and tells the media scanner about it.
     */
    public static File saveMyBitmap(Context context, String fileName, Bitmap bitmap) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        if (dir == null) {
            throw new IOException("no pictures folder");
        }
        File file = new File(dir, fileName);
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file;
    }

    /**
     * Writes the whole stream to path, making its folder when needed; false when it could not.
     */
    public static boolean writeInputStreamFile(String path, InputStream in) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                in.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
