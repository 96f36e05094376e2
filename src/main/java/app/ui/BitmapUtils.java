package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Bitmaps to and from bytes, files and base64 (no line breaks), JPEG compression, and decoding
 * camera captures at about screen size.
 */
public abstract class BitmapUtils {

    public static Bitmap fromBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static String bytesToBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static Bitmap fromBase64(String base64) {
        if (base64 == null) {
            return null;
        }
        // A data URI ("data:image/...;base64,") keeps only the data after the comma.
        int comma = base64.startsWith("data:") ? base64.indexOf(',') : -1;
        try {
            return fromBytes(Base64.decode(base64.substring(comma + 1), Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap base64ToBitmap(String base64) {
        return fromBase64(base64);
    }

    /** The bitmap as a JPEG of the given quality (0-100), in bytes. */
    public static byte[] toJpegBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        return bytesToBase64(toJpegBytes(bitmap, 100));
    }

    public static String compressToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        return bytesToBase64(toJpegBytes(bitmap, quality));
    }

    /** The bitmap after a round trip through a JPEG of the given quality. */
    public static Bitmap compressAndDecode(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        return fromBytes(toJpegBytes(bitmap, quality));
    }

    /** The file's bytes in base64, or null when it cannot be read. */
    public static String fileToBase64(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return bytesToBase64(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap to a JPEG in the cache and hands it to Luban, which reports the
     * compressed file to the listener.
     */
    public static void compress(Context context, Bitmap bitmap, OnCompressListener listener) {
        File source = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(source)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            listener.onError(e);
            return;
        }
        Luban.with(context).load(source).setCompressListener(listener).launch();
    }

    /** Decodes the captured JPEG bytes, scaled down by powers of two to about screen size. */
    public static Bitmap decodeScaledToScreen(Activity activity, byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int maxW = Math.max(dm.widthPixels, dm.heightPixels);
        int maxH = Math.min(dm.widthPixels, dm.heightPixels);
        int imgLong = Math.max(options.outWidth, options.outHeight);
        int imgShort = Math.min(options.outWidth, options.outHeight);
        int sample = 1;
        while (imgLong / (sample * 2) >= maxW && imgShort / (sample * 2) >= maxH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** The captured photo, decoded at about screen size. */
    public static Bitmap loadCapturedBitmap(Activity activity, byte[] data) {
        return decodeScaledToScreen(activity, data);
    }
}
