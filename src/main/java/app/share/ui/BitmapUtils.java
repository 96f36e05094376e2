/*
 * Renders drawable resources into bitmaps and writes bitmaps as PNG files under the app's external
 * cache directory. drawableToBitmap paints a drawable onto a white canvas, and saveBitmap creates
 * the directory and file and then compresses into it. The two cache helpers chain these steps,
 * recycle the bitmap once it is written, and return the file's absolute path, or an empty string
 * after any exception.
 */
package app.share.ui;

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

public abstract class BitmapUtils {

    /**
     * 根据资源ID创建Bitmap
     *
     * @param resources 资源
     * @param id        Drawable ID
     * @return 生成的Bitmap
     */
    public static Bitmap drawableToBitmap(Resources resources, int id) {
        Drawable drawable = resources.getDrawable(id);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables get RGB_565 at 2 bytes per pixel and all others ARGB_8888 at 4, so a
        // 100x100 icon takes 20,000 or 40,000 bytes. The intrinsic width and height must be
        // positive, because Bitmap.createBitmap rejects zero or negative sizes.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes down before the drawable is drawn, so any transparent pixels end up
        // white rather than clear.
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 保存bitmap 到指定路径
     *
     * @param name       保存文件名
     * @param bitmap     Bitmap对象
     * @param cachePath  保存路径
     * @return 保存的文件
     * @throws IOException
     */
    public static File saveBitmap(String name, Bitmap bitmap,
                                   String cachePath) throws IOException {

        // 确保缓存目录和目标文件存在
        File localFile = new File(cachePath);
        // The mkdirs result is not checked. If the directory cannot be made, the failure surfaces
        // later as an IOException from createNewFile or from opening the stream.
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        File f = new File(localFile, name);
        if (!f.exists()) {
            f.createNewFile();
        }

        FileOutputStream fos = null;
        try {
            // Opening the stream truncates an existing file, so saving again under the same name
            // replaces the earlier image.
            fos = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e) {
            // A missing file is printed and then propagates, like other IOExceptions.
            e.printStackTrace();
            throw e;
        } finally {
            // The stream is closed in finally, so it is released even when compress or the open
            // step throws.
            if (fos != null) {
                fos.close();
            }
        }
        return f;
    }

    /**
     * 保存资源文件到缓存目录
     *
     * @param context   Caller Context
     * @param id        Drawable ID
     * @return 文件绝对路径，失败时为空字符串
     */
    public static String saveResourceToCache(Context context, int id) {
        try {

            Resources res = context.getResources();
            // getExternalCacheDir returns null when shared storage is unavailable. The resulting
            // NullPointerException is caught below and turned into an empty string.
            String cachePath = context.getExternalCacheDir().getPath();
            Bitmap icon = drawableToBitmap(res, id);

            // The file takes the bare resource entry name with no extension added; for example, a
            // drawable named ic_logo is saved as ic_logo.
            String imageName = res.getResourceEntryName(id);
            File file = saveBitmap(imageName, icon, cachePath);
            // The bitmap was created inside this method, so it is recycled right after writing to
            // free its pixel memory.
            icon.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The name is used unchanged as the file name inside the external cache directory.
     */
    public static String saveBitmapToCache(Context context, String name, Bitmap bitmap) {
        try {
            String cachePath = context.getExternalCacheDir().getPath();

            String imageName = name;
            File file = saveBitmap(imageName, bitmap, cachePath);
            // The caller's bitmap is recycled here, so the caller must not draw or reuse it after
            // this call returns.
            bitmap.recycle();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
