package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE;
import static com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.HTTP;
import static com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.HTTPS;
import static com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.UNKNOWN;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /** Files larger than this many bytes are recompressed as JPEG. */
    private static final int SIZE_OF_COMPRESS_FORMAT_PNG = 524288;

    /**
     * 系统支持的最大的TextureSize，至少为2048
     */
    public static final int maxTextureSize;

    static {
        // Asks OpenGL for its texture limit when the class loads; a reading of zero or below 2048
        // is raised to 2048.
        int[] textureSize = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, textureSize, 0);
        maxTextureSize = Math.max(textureSize[0], 2048);
    }

    private ImageUtils() {}

    /**
     * 对网络图片的url作一个图位的平均的分配缓存。如：图片a为200X101像素，图片b为400X133像素，实际上这两张图片的质量一样，但是在内存中缓存为两张，因为他们的大小不一样。
     * 根据系统提供的用于设置ImageView的宽度大小将图片进行缓存范围划分，如 当width是 1-250时，则按200X200存取 当width是 251-450时，则按400X400存取
     * 当width是 451-650时，则按600X600存取 ... 存在的本地文件路径则转换为file://形式。
     *
     * @param url 网络图片的url
     * @param width 用于设置ImageView的宽度大小
     * @return 处理后的url
     */
    public static String appendSizeSuffix(String url, int width) {
        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        Scheme scheme = Scheme.ofUri(url);
        if (scheme == UNKNOWN) {
            File f = new File(url);
            if (f.exists()) {
                url = FILE.wrap(url);
            }
        } else if (scheme == HTTP || scheme == HTTPS) {
            int lastDot = url.lastIndexOf('.');
            int lastSlash = url.lastIndexOf('/');
            if (lastDot > lastSlash && lastSlash > url.indexOf("://") + 2) {
                String head = url.substring(0, lastDot);
                String tail = url.substring(lastDot);
                url = head + sizeSuffix(width) + tail;
            }
        }

        return url;
    }

    // The regex pattern to parse the width and height from image url.
    private static final Pattern sizePattern = Pattern.compile(".*(__(\\d+)x(\\d+)).*");

    /**
     * Uses the width the target reports; if that is not positive and the target wraps a view, the
     * screen width is used instead, otherwise -1, which sizeSuffix turns into no suffix.
     */
    public static int getAwareWidth(ImageAware imageAware) {
        int width = imageAware.getWidth();
        if (width <= 0) {
            if (imageAware instanceof ViewAware) {
                View view = ((ViewAware) imageAware).getWrappedView();
                if (view != null) {
                    DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                    return metrics.widthPixels;
                }
            }
            return -1;
        }
        return width;
    }

    /**
     * Buckets the width, for example 251 gives "_400x400" and 1100 gives "_1000x1000"; widths of 0
     * or below, or above 1100, give an empty suffix, so the URL stays as it was.
     */
    private static String sizeSuffix(int width) {
        String suf = "";
        if (width > 0 && width <= 250) {
            suf = "_200x200";
        } else if (width > 250 && width <= 450) {
            suf = "_400x400";
        } else if (width > 450 && width <= 650) {
            suf = "_600x600";
        } else if (width > 650 && width <= 850) {
            suf = "_800x800";
        } else if (width > 850 && width <= 1100) {
            suf = "_1000x1000";
        }
        return suf;
    }

    public static void displayImage2(String url, ImageView iv,
                                     DisplayImageOptions options) {
        displayImageWithListener(url, iv, options, null);
    }

    public static void displayImageWithListener(String url, ImageView iv,
                                                DisplayImageOptions options,
                                                ImageLoadingListener imageLoadingListener) {
        // The ImageView is wrapped only to measure it.
        ImageAware imageAware = new ImageViewAware(iv);
        int width = getAwareWidth(imageAware);
        url = appendSizeSuffix(url, width);
        ImageLoader.getInstance().displayImage(url, iv, options, imageLoadingListener);
    }

    /**
     * 在ImageLoader中主动更新缓存
     */
    public static void reloadImage(String url, ImageView iv) {
        // Cache entries are removed and the image reloaded using the url exactly as passed, with
        // no appendSizeSuffix step.
        MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
        ImageLoader.getInstance().displayImage(url, iv);
    }

    /**
     * 根据EXIF旋转信息自动将图片旋转为合理的排版方位。
     *
     * @return 修正方位后的bitmap对象。注意待处理的原图对象会在该函数中释放！
     */
    public static Bitmap correctOrientation(Bitmap bitmap, String imagePath) {
        // Mirrored EXIF orientations become a horizontal flip plus a rotation; for example
        // TRANSPOSE flips and then turns 270 degrees. Unlisted values, and EXIF that cannot be
        // read, leave the matrix as the identity.
        if (bitmap == null || TextUtils.isEmpty(imagePath)) {
            return bitmap;
        }
        // 从EXIF中读取相关信息。
        int rotation = 0;
        boolean flip = false;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    flip = true;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    flip = true;
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    flip = true;
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    flip = true;
                    rotation = 90;
                    break;
            }
        } catch (IOException e) {
            Logger.d(TAG, "Can't read EXIF tags from file [%s]", imagePath);
        }
        // 对图片进行旋转和翻转处理。
        Matrix matrix = new Matrix();
        // postScale comes before postRotate, so the flip is applied first and the rotation after
        // it.
        if (flip) {
            matrix.postScale(-1, 1);
        }
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        Bitmap converted = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        // The source is recycled only when createBitmap returned a new object; if it handed back
        // the source itself, that bitmap is also the return value and must stay usable.
        if (converted != bitmap) {
            bitmap.recycle();
        }
        // 返回旋转后的bitmap对象。
        return converted;
    }

    /**
     * 读取图片EXIF信息里的旋转角度。
     *
     * @param imagePath 输入的图片路径。
     * @return 图片的旋转角度，取值范围[0, 90, 180, 270]。
     */
    public static int readExifRotation(String imagePath) {
        // Same mapping as correctOrientation but without flips: mirrored tags report only their
        // rotation part. A missing file or unreadable EXIF gives 0.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            return 0;
        }
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (exifRotation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    rotation = 270;
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    rotation = 90;
                    break;
            }
        } catch (IOException e) {
            Logger.d(TAG, "Can't read EXIF tags from file [%s]", imagePath);
        }
        return rotation;
    }

    /**
     * 通过BitmapFactory.decodeFile读取图片的大小信息。
     *
     * @param path 输入的图片路径
     * @param size 长度为2的数组，输出的图片宽w和高h数据，以size[0] = w和size[1] = h的形式保存。
     * @return 是否读取成功
     */
    public static boolean readImageSize(String path, int[] size) {
        if (size == null || size.length < 2 || !new File(path).exists()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so no pixel memory is allocated; a file that is not an image
        // leaves both sizes at zero or below, and size is then left untouched.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outHeight > 0 && options.outWidth > 0) {
            size[0] = options.outWidth;
            size[1] = options.outHeight;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通过BitmapFactory.decodeFile结合EXIF中的旋转信息读取图片的宽高。
     *
     * @param path 输入的图片路径
     * @param size 长度为2的数组，输出的图片宽w和高h数据，以size[0] = w和size[1] = h的形式保存。
     * @return 是否读取成功
     */
    public static boolean readOrientedImageSize(String path, int[] size) {
        boolean result = readImageSize(path, size);
        if (result) {
            int rotation = readExifRotation(path);
            // Quarter turns swap the axes: a 4000x3000 file tagged ROTATE_90 gives {3000, 4000}.
            if (rotation == 90 || rotation == 270) {
                int tmp = size[0];
                size[0] = size[1];
                size[1] = tmp;
            }
        }
        return result;
    }

    /**
     * 解析图片url结构, 从url中的__WIDTHxHEIGHT子串获取到图片的width和height.
     *
     * @param url 输入的图片路径
     * @param size 长度为2的数组，输出的图片宽w和高h数据，以size[0] = w和size[1] = h的形式保存。
     * @return 返回是否解析成功
     */
    public static boolean parseSizeFromUrl(String url, int[] size) {
        if (TextUtils.isEmpty(url) || size == null || size.length < 2) {
            return false;
        }

        // matches() needs the whole string to fit, and the greedy leading ".*" makes the last
        // "__WxH" in the URL win; ".../a__640x480.jpg" gives 640 and 480. Digit runs too long for
        // an int make parseInt throw NumberFormatException, which is not caught here.
        Matcher matcher = sizePattern.matcher(url);
        if (matcher.matches() && matcher.groupCount() == 3) {
            int width = Integer.parseInt(matcher.group(2));
            int height = Integer.parseInt(matcher.group(3));
            size[0] = width;
            size[1] = height;
            Logger.log(TAG, String.format("url=%1$s, width=%2$d, height=%3$d", url, width, height));
            return true;
        }
        return false;
    }

    /**
     * 判断图片是否为长图。宽高比大于3且短边小于最大TextureSize则定义为长图。长图一般不做处理。
     *
     * @param width 图片宽
     * @param height 图片高
     * @return 是否为长图
     */
    public static boolean isLongImage(int width, int height) {
        // A size of zero or below is never a long image.
        if (width <= 0 || height <= 0) {
            return false;
        }
        // 处理长图的时候int的类型导致宽高比不够精确，同时长图不处理。
        final int ratio = 3;
        boolean portrait = height > width;
        if (portrait) {
            // Integer division rounds the ratio down, so 1000x3999 gives 3 and is not long, while
            // 1000x4000 gives 4 and is long if 1000 is below maxTextureSize.
            return width < maxTextureSize && height / width > ratio;
        } else {
            return height < maxTextureSize && width / height > ratio;
        }
    }

    /**
     * 判断是否是本地文件：存在于手机存储器的文件
     */
    public static boolean isLocalFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        Scheme scheme = Scheme.ofUri(path);
        if (scheme == UNKNOWN) {
            File f = new File(path);
            if (f.exists()) {
                return true;
            }
        } else if (scheme == FILE) {
            return true;
        }
        return false;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {

        // 如果bitmap是空的，或者bitmap已经释放则认为不可用
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        Bitmap result = null;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio can change: 200x100 scaled to 100x100
        // uses 0.5 and 1. The source is not recycled, so the caller owns both bitmaps.
        float scaleWidth = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);
        result = Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
        return result;
    }

    /**
     * 压缩图片
     */
    public static String compressImage(Context context, String filePath) {

        // RGB_565 uses half the memory of ARGB_8888 and drops alpha, which a JPEG output does not
        // keep anyway.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.shape_image_selector_default_img)
                .showImageOnFail(R.drawable.shape_image_selector_default_img)
                .showImageForEmptyUri(R.drawable.shape_image_selector_default_img)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(false)
                .build();

        // The input path is returned whenever no compressed copy gets written: missing file, small
        // file, long image, failed load, external storage not mounted, or a failed compress.
        String target = filePath;
        File f = new File(filePath);
        if (f.exists()) {
            long length = f.length();
            if (length > SIZE_OF_COMPRESS_FORMAT_PNG) {
                // 先读取size
                int[] size = new int[2];
                boolean realImage = ImageUtils.readImageSize(filePath, size);
                // A file whose size cannot be read is still tried; only images recognised as long
                // are skipped.
                if (!realImage || !ImageUtils.isLongImage(size[0], size[1])) {
                    try {
                        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
                                FILE.wrap(filePath), null, options);
                        // Turns the EXIF rotation into real pixel rotation before re-encoding, and
                        // recycles the loaded bitmap when a rotated copy was made.
                        bitmap = ImageUtils.correctOrientation(bitmap, filePath);
                        if (bitmap != null) {
                            FileOutputStream fos = null;
                            try {
                                // The output name is the hash of a timestamp string, so it may be
                                // negative, as in "-12345.jpg".
                                if (Environment.MEDIA_MOUNTED.equals(Environment
                                        .getExternalStorageState())) {
                                    // 取外部存储的cache目录
                                    File targetF = new File(context.getExternalCacheDir(),
                                            ("upload_cache_" + System.currentTimeMillis())
                                                    .hashCode() + ".jpg");
                                    fos = new FileOutputStream(targetF);
                                    // Quality 60 out of 100.
                                    if (bitmap.compress(CompressFormat.JPEG, 60, fos)) {
                                        target = targetF.getAbsolutePath();
                                        Log.i(TAG, String.format("Compress file %1$s to %2$s",
                                                f.getName(), targetF.getName()));
                                    } else {
                                        Log.w(TAG, String.format("Compress file %s failed",
                                                f.getAbsolutePath()));
                                    }
                                    // recycle
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            } catch (Exception e) {
                                Logger.log(TAG, e);
                            } finally {
                                if (fos != null) {
                                    // An IOException thrown by close is caught by the outer
                                    // Throwable handler, so target keeps whatever value it held at
                                    // that point.
                                    fos.close();
                                }
                            }
                        }
                    } catch (Throwable e) {
                        Logger.log(TAG, e);
                    }
                }
            }
        }
        return target;
    }

    /**
     * Drawable转换Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Uses the drawable's intrinsic size; drawables that report -1, such as plain colours,
        // make createBitmap throw IllegalArgumentException.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565; any other opacity keeps alpha with ARGB_8888.
        Bitmap.Config config =
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 保存图片到 /DCIM/Camera文件
     *
     * @param pictureName 例如 aaa.jpg
     * @throws Exception 保存失败
     */
    public static void saveBase64Image(Context context, String base64Data, String pictureName)
            throws Exception {
        // Points at DCIM/Camera on external storage; mkdir creates only that last folder, and a
        // file with the same name is overwritten.
        String mFilePath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdir();
        }
        String pictureFullPath = mFilePath + pictureName;
        // Bad base64 throws IllegalArgumentException here, before any file is written.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        FileOutputStream fos = new FileOutputStream(pictureFullPath);
        try {
            fos.write(bytes);
        } finally {
            fos.close();
        }

        // After writing, the file is registered with MediaStore and a media-scanner broadcast is
        // sent, so gallery apps can list it.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), pictureFullPath,
                pictureName, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + pictureFullPath)));
    }

    /**
     * True unless the picture is a long image (see isLongImage).
     */
    public static boolean isAcceptableAspectRatio(int width, int height) {
        return !isLongImage(width, height);
    }

    /**
     * True when a side is larger than the largest texture this device can draw.
     */
    public static boolean isLargeImage(int width, int height) {
        return width > maxTextureSize || height > maxTextureSize;
    }

    public static boolean isLocalImage(String path) {
        return isLocalFile(path);
    }

    public static boolean decodeImageSize(String path, int[] size) {
        return readImageSize(path, size);
    }

    /**
     * The address to load a picture from: local files as file:// uris, web pictures with the size
     * suffix for width (none when width is 0).
     */
    public static String getImageUri(String path, int width) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // A bare path that does not exist falls through to appendSizeSuffix, which gives it back
        // unchanged.
        if (Scheme.ofUri(path) == UNKNOWN && new File(path).exists()) {
            return Scheme.FILE.wrap(path);
        }
        return width > 0 ? appendSizeSuffix(path, width) : path;
    }
}
