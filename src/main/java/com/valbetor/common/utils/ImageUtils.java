/*
 * Helpers for picking, capturing, measuring, rotating, converting and saving images on Android.
 * Picking and camera capture work as a pair with retrievePath. First, choosePicture or
 * takeBigPicture builds the Intent to launch. When the result arrives, retrievePath gets the
 * returned data Intent and the same camera Intent, and it tries the picked content before the
 * camera output file. Image size comes either from decoding only the bounds of a file or from a
 * "__WxH" marker in a URL, and isLongPicture judges the aspect ratio against MAX_BITMAP_SIZE.
 * Saved images are written to the external DCIM/Camera folder, and a media scanner broadcast
 * follows each write.
 */
package com.valbetor.common.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.opengl.GLES10;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.valbetor.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUtils {
    /**
     * Matches any string that contains "__", width digits, "x" and height digits. Group 2 holds
     * the width and group 3 the height, so "a__640x480.jpg" gives 640 and 480. Because the leading
     * ".*" is greedy, the last such marker in the string is the one captured.
     */
    private static final Pattern sSIZE_PATTERN = Pattern.compile(".*(__(\\d+)x(\\d+)).*");
    /**
     * Largest texture edge reported by GLES, but never below 2048. It is read once, when the class
     * loads.
     */
    public static final int MAX_BITMAP_SIZE;

    static {
        int[] size = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, size, 0);
        // If the GL call leaves size[0] at its initial 0, Math.max falls back to 2048.
        MAX_BITMAP_SIZE = Math.max(size[0], 2048);
    }

    /**
     * Builds a chooser for any openable image. The data Uri of the result Intent is what
     * retrievePath reads first.
     */
    public static Intent choosePicture() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return Intent.createChooser(intent, "File Chooser");
    }

    /**
     * Applies the file's EXIF orientation to an already decoded bitmap, and returns the input
     * unchanged for a null bitmap or an empty path. Mirroring comes before rotation, so
     * FLIP_VERTICAL becomes a horizontal flip then 180 degrees, TRANSVERSE a flip then 90, and
     * TRANSPOSE a flip then 270. When a new bitmap is produced the input is recycled, so callers
     * must use only the returned bitmap.
     */
    public static Bitmap considerBitmapRotation(Bitmap bitmap, String imgFilePath) {
        if(bitmap == null || TextUtils.isEmpty(imgFilePath))
            return bitmap;

        int degree = 0;
        boolean mirror = false;
        try {
            ExifInterface exif = new ExifInterface(imgFilePath);
            // A missing tag counts as normal, and unlisted values keep degree 0 with no mirror.
            switch(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_NORMAL: {
                    degree = 0;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    degree = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    degree = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    degree = 270;
                    break;
                }
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: {
                    mirror = true;
                    degree = 0;
                    break;
                }
                case ExifInterface.ORIENTATION_FLIP_VERTICAL: {
                    mirror = true;
                    degree = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_TRANSVERSE: {
                    degree = 90;
                    mirror = true;
                    break;
                }
                case ExifInterface.ORIENTATION_TRANSPOSE: {
                    degree = 270;
                    mirror = true;
                    break;
                }
            }
        }
        catch(IOException e) {
            //EXIF unreadable: no rotation and no mirroring
        }

        Matrix matrix = new Matrix();
        if(mirror) {
            // Calling postScale before postRotate makes the mirror happen first in the combined
            // matrix.
            matrix.postScale(-1, 1);
        }
        if(degree != 0) {
            matrix.postRotate(degree);
        }

        // With an identity matrix, createBitmap may hand back the source object itself, which is
        // why the recycle below is guarded.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if(result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Renders a drawable into a new bitmap of its intrinsic size. The bitmap keeps alpha unless
     * the drawable reports OPAQUE, in which case the smaller RGB_565 config is used. The drawable
     * must report a positive intrinsic width and height, because createBitmap needs both above
     * zero.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565); // 取drawable的颜色格式
        Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布

        // Bounds are set before draw so that the drawable fills exactly the new canvas rather than
        // whatever bounds it had before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas); // 把drawable内容画到画布中

        return bitmap;
    }

    /**
     * Folder for camera captures made through takeBigPicture, under the external storage root.
     * newPictureUri creates it on demand.
     */
    public static String getDirPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/WebViewUploadImage";
    }

    /**
     * Reads an image file's pixel size without decoding pixels, writing the width to size[0] and
     * the height to size[1]. It returns false and leaves size untouched when the array has fewer
     * than two slots, the file is missing, or the decoder cannot read the dimensions.
     */
    public static boolean getImageSize(String path, int[] size) {
        if((size == null) || (size.length < 2)) {
            return false;
        }

        if(!new File(path).exists()) return false;
        BitmapFactory.Options option = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns no
        // bitmap, so no pixel memory is allocated.
        option.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(path, option);
        if(option.outHeight <= 0 || option.outWidth <= 0) {
            return false;
        }

        size[0] = option.outWidth;
        size[1] = option.outHeight;

        return true;
    }

    /**
     * Takes the size from a "__WxH" marker in the URL without fetching the image, so
     * ".../img__1080x1920.png" gives {1080, 1920}. It returns false and leaves size alone when the
     * URL is empty, the array is too short, or there is no marker. A digit run too long for an int
     * makes parseInt throw.
     */
    public static boolean getImageSizeForUrl(String url, int[] size) {
        boolean ret = false;
        if((!TextUtils.isEmpty(url)) && (size != null) && (size.length >= 2)) {
            Matcher sizeMatcher = sSIZE_PATTERN.matcher(url);
            if(sizeMatcher.matches() && sizeMatcher.groupCount() == 3) {
                int width = Integer.parseInt(sizeMatcher.group(2));
                int height = Integer.parseInt(sizeMatcher.group(3));
                size[0] = width;
                size[1] = height;
                ret = true;
            }
        }

        return ret;
    }

    /**
     * True only for a non-empty path that exists on disk, whether it is a file or a directory.
     */
    private static boolean isFileExists(String filePath) {
        boolean ret = false;
        if(!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if(file.exists()) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * A picture is long when its longer side is more than three times the shorter, using integer
     * division, and the shorter side is below MAX_BITMAP_SIZE. For example, 1000x3500 gives
     * 3500/1000 = 3, which is not long, while 1000x4000 gives 4, which is long. Square sizes take
     * the else branch and give 1. Non-positive sizes are never long.
     */
    public static boolean isLongPicture(int width, int height) {
        boolean isLongPicture = false;
        if (width > 0 && height > 0) {
            if (height > width) {
                if (width < ImageUtils.MAX_BITMAP_SIZE) {
                    if(height / width > 3) {
                        isLongPicture = true;
                    }
                }
            } else {
                if (height < ImageUtils.MAX_BITMAP_SIZE) {
                    if(width / height > 3) {
                        isLongPicture = true;
                    }
                }
            }
        }

        return isLongPicture;
    }

    /**
     * When external storage is mounted, creates the directory with its parents and returns it, or
     * returns null if the argument is null or the folder still does not exist. When storage is not
     * mounted, the argument is returned as-is and nothing is created.
     */
    public static File mkDir(File file) {
        //判断 SD 卡是否正常挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (file == null) {
                return null;
            }
            //创建目录，因为创建一个目录，需要它上级的目录都存在才行
            if (!file.mkdirs()){
                //创建失败再尝试判断它是否存在
                //如果不存在，说明创建失败
                if(!file.exists()){
                    return null;
                }
            }
        }
        return file;
    }

    /**
     * 创建临时拍照图片要保存得位置到uri
     * @return 拍照后保存临时图片得路径
     */
    private static Uri newPictureUri(Context context) {
        File targetFile = null;
        String timeStamp = String.valueOf(System.currentTimeMillis());

        String dir = getDirPath();
        // mkDir may return null, and createTempFile then uses the system default temporary folder.
        File dirFile = mkDir(new File(dir));
        //创建图片
        try {
            // The timestamp is only the prefix. createTempFile adds its own unique part, so two
            // calls in the same millisecond still get different files.
            targetFile = File.createTempFile(timeStamp, ".jpg", dirFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (targetFile == null) {
            return null;
        }
        //声明需要一个FIleProvider
        return FileProvider.getUriForFile(context,context.getApplicationContext().getPackageName()+".provider", targetFile);
    }

    /**
     * Get the image path for the image file which user chose
     *
     * Note: this method must activated in the Activity.onActivityResult callback. Otherwise there maybe
     * appear exception or get a wrong path.
     *
     * @see Activity#onActivityResult
     * @see Intent#getData
     */
    public static String retrievePath(Context context, Intent cameraIntent, Intent intent) {
        // The data Uri from the result Intent is resolved through ContentUtil and returned if that
        // path exists. Otherwise the EXTRA_OUTPUT Uri that takeBigPicture stored in cameraIntent
        // is used, and its path part is returned if it names an existing regular file. If neither
        // check passes, the last computed path is still returned, so the result may be null or a
        // path that does not exist.
        String realPath = null;

        final Intent fromIntent = intent;
        if(fromIntent != null) {
            Uri retrieveUri = fromIntent.getData();
            if (retrieveUri != null) {
                realPath = com.valbetor.android.valbetor.common.root.util.ContentUtil.getPath(context, retrieveUri);
            }

            if (isFileExists(realPath))
                return realPath;
        }

        if(cameraIntent != null) {
            Uri retrieveUri = cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // Any Uri that has a scheme is accepted, and only its path component is kept.
            if (retrieveUri != null && retrieveUri.getScheme() != null)
                realPath = retrieveUri.getPath();

            if (!TextUtils.isEmpty(realPath)) {
                File file = new File(realPath);
                if (file.exists()) {
                    if (file.isFile())
                        return realPath;
                }
            }
        }

        return realPath;
    }

    /**
     * 保存图片并更新DB
     * @param context 上下文
     * @param base64 base64数据
     * @param imgName 图片名称
     * @throws Exception 失败
     */
    public static void saveBase64Image(Context context, String base64, String imgName) throws Exception {
        // Decodes the base64 text with default flags and writes the bytes unchanged into
        // DCIM/Camera under imgName, overwriting any file of that name. It then asks the media
        // scanner to index the file. Decode and write errors propagate to the caller.
        String folder = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File fileFolder = new File(folder);
        if (!fileFolder.exists()) {
            // mkdir creates only the last folder level. If it fails, the FileOutputStream below
            // throws.
            fileFolder.mkdir();
        }
        // 保存图片
        String savePathStr = folder + imgName;
        // Malformed base64 makes decode throw IllegalArgumentException before any file is opened.
        byte[] dataParse = Base64.decode(base64, Base64.DEFAULT);
        FileOutputStream fos = new FileOutputStream(savePathStr);
        try {
            fos.write(dataParse);
        } finally {
            // Closing in finally releases the file even when the write throws.
            fos.close();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePathStr)));
    }

    /**
     * 保存图片
     * @param context
     * @param bitmap
     * @param imgName
     */
    public static void saveBitmapImage(Context context, Bitmap bitmap, String imgName) throws Exception {
        // Uses the same folder and broadcast as saveBase64Image but compresses the bitmap as PNG.
        // PNG is lossless, so the quality value of 100 has no effect. The name is used as given,
        // so the caller chooses the extension.
        String folder = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File fileFolder = new File(folder);
        if (!fileFolder.exists()) {
            fileFolder.mkdir();
        }
        // 保存图片
        String savePathStr = folder + imgName;
        FileOutputStream fos = new FileOutputStream(savePathStr);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            fos.close();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + savePathStr)));
    }

    /**
     * Saves the bitmap under a millisecond timestamp name ending in ".png" and reports success or
     * failure with a toast. A null bitmap shows the failure toast, and a null context shows
     * nothing.
     */
    public static void saveBitmapImageToPhotoAlbum(Context context, Bitmap bitmap) {
        if (context != null && bitmap != null) {
            try {
                //生成并保存图片
                saveBitmapImage(context, bitmap, System.currentTimeMillis() + ".png");
                //保存成功
                com.valbetor.common.utils.ToastUtil.showToast(context, context.getString(R.string.com_save_img_success));
            } catch (Exception e) {
                com.valbetor.common.utils.ToastUtil.showToast(context, context.getString(R.string.com_save_img_fail));
                e.printStackTrace();
            }
        } else if (context != null) {
            com.valbetor.common.utils.ToastUtil.showToast(context, context.getString(R.string.com_save_img_fail));
        }
    }

    /**
     * When a temp file Uri can be made, it goes into EXTRA_OUTPUT, so the caller should keep this
     * Intent and pass it to retrievePath once the result returns. Without that extra, the camera
     * app's default output applies.
     */
    public static Intent takeBigPicture(Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = newPictureUri(context);
        // 指定拍照后保存图片的路径
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        return intent;
    }

    /**
     * 缩放bitmap
     * @param bitmap 原图
     * @param w 宽
     * @param h 高
     * @return Bitmap
     */
    public static Bitmap zoomImage(Bitmap bitmap, double w, double h) {
        // Stretches a bitmap to w by h pixels, after rounding, without keeping the aspect ratio.
        // For example, 200x100 scaled to 100x100 uses factors 0.5 and 1.0. Null or recycled input
        // returns null, and the source is not recycled.
        if (null == bitmap || bitmap.isRecycled()) {
            return null;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);// 长和宽放大缩小的比例
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }
}
