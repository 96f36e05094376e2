/*
 * Turns images into PNG files under the app's external cache directory so their paths can be
 * handed to share parameters. Resource images are first rendered to a Bitmap by decodeResource.
 * Both save methods then go through writeBitmapToFile and return the absolute path, or an empty
 * string when any step throws.
 */
package com.valbetor.android.valbetor.utils.share;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享的参数工具类
 *
 */
public class ShareParametersUtils
{
    /**
     * [保存资源图片到缓存目录]
     */
    public static String saveResourceImage(Context context, int resId) {

        String path = "";
        try {
            Resources res = context.getResources();
            // getExternalCacheDir returns null when external storage is unavailable; the resulting
            // exception is caught and the empty path is returned.
            String cachePath = context.getExternalCacheDir().getPath();
            Bitmap ret = decodeResource(res, resId);
            // The resource entry name becomes the file name with no extension, so saving the same
            // resource again overwrites the same file.
            String fileName = res.getResourceEntryName(resId);
            File file = writeBitmapToFile(fileName, ret, cachePath);
            ret.recycle();
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * [保存Bitmap图片到缓存目录]
     */
    public static String saveBitmap(Context context, String fileName, Bitmap bitmap) {

        String path = "";
        try {
            String cachePath = context.getExternalCacheDir().getPath();

            File file = writeBitmapToFile(fileName, bitmap, cachePath);
            // The caller's bitmap is recycled here and must not be used after this call.
            bitmap.recycle();
            path = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * [解析资源图ID 转成 bitmap]
     */
    public static Bitmap decodeResource(Resources res, int id)
    {
        Drawable drawable = res.getDrawable(id);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables with any transparency get ARGB_8888; fully opaque ones use the smaller
        // RGB_565.
        Bitmap.Config config =
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);        // 白色背景
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * [将Bitmap 写到文件中]
     * 目录不存在时会创建
     */
    private static File writeBitmapToFile(String fileName, Bitmap bitmap, String dirPath)
                    throws IOException
    {
        File file = null;
        FileOutputStream out = null;

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        file = new File(dir, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }

        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                out.close();
            }
        }
        return file;
    }
}
