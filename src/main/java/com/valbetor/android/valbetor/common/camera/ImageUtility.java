package com.valbetor.android.valbetor.common.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

/**
 * 拍照图片处理: 字节与位图互转、按屏幕采样解码、压缩与 Base64 编码
 */
public class ImageUtility {

    private ImageUtility() {
    }

    public static Bitmap Bytes2Bitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** 按屏幕尺寸采样解码, 避免大图占用过多内存 */
    public static Bitmap decodeSampledBitmapFromByte(Context context, byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int reqWidth = Math.max(1, dm.widthPixels);
        int reqHeight = Math.max(1, dm.heightPixels);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static String byteToBase64(byte[] bytes) {
        if (bytes == null) return "";
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return bitmapToBase64(bitmap, 100);
    }

    /** 以 JPEG(quality 0-100) 编码 */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        return byteToBase64(out.toByteArray());
    }

    /** 以 JPEG 编码, 逐步降低质量使其不超过 maxKb */
    public static String bitmapToBase64_2(Bitmap bitmap, int maxKb) {
        if (bitmap == null) return "";
        return byteToBase64(compressToSize(bitmap, maxKb));
    }

    /** 压缩为不超过 maxKb 的 JPEG 后重新解码 */
    public static Bitmap compressBitmap2(Bitmap bitmap, int maxKb) {
        if (bitmap == null) return null;
        byte[] bytes = compressToSize(bitmap, maxKb);
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return result == null ? bitmap : result;
    }

    private static byte[] compressToSize(Bitmap bitmap, int maxKb) {
        int quality = 100;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (out.size() / 1024 > maxKb) {
            // 质量已最低仍超出: 按比例缩小后再压缩
            double scale = Math.sqrt((double) maxKb * 1024 / Math.max(1, out.size()));
            int w = Math.max(1, (int) (bitmap.getWidth() * scale));
            int h = Math.max(1, (int) (bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            out.reset();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
