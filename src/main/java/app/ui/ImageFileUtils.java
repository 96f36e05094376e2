package app.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.exifinterface.media.ExifInterface;

import com.valbetor.common.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Image files: picking and taking photos, saving to the gallery, sizes, scaling and turning
 * photos upright.
 */
public abstract class ImageFileUtils {

    /** Extra of the camera chooser intent: the file the camera writes to. */
    public static final String EXTRA_CAMERA_OUTPUT_PATH = "camera_output_path";

    /** A side at least this many times the other makes an image extremely long or wide. */
    private static final int EXTREME_RATIO = 3;

    private static final Pattern SIZE_IN_NAME = Pattern.compile("(\\d+)[xX*](\\d+)");

    /** The bitmap scaled to exactly width x height; null stays null. */
    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) (width / bitmap.getWidth()), (float) (height / bitmap.getHeight()));
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Saves the bitmap as a JPEG in the gallery's pictures under the given name. */
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the bitmap to the gallery and says with a toast whether it worked. */
    public static void saveImageWithToast(Context context, Bitmap bitmap) {
        boolean saved = saveBitmapToGallery(context, bitmap, System.currentTimeMillis() + ".jpg");
        if (context != null) {
            ToastHelper.showToast(context, saved ? R.string.saved_to_album : R.string.com_save_img_fail);
        }
    }

    /** Picks one image from the gallery. */
    public static Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /** A new file in the app's pictures folder for the camera to write to, as a shareable uri. */
    public static Uri createCameraUri(Context context) {
        return FileUriUtils.getUriForFile(context, newCameraFile(context));
    }

    /**
     * Lets the user take a photo or pick one from the gallery. The photo's file is kept in the
     * intent ({@link #EXTRA_CAMERA_OUTPUT_PATH}) for {@link #getPickedImagePath}.
     */
    public static Intent createCameraIntent(Activity activity) {
        File output = newCameraFile(activity);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(activity, output));
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(createPickIntent(), null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        chooser.putExtra(EXTRA_CAMERA_OUTPUT_PATH, output.getAbsolutePath());
        return chooser;
    }

    /**
     * The path of the image the user chose: the picked image when the result names one, else the
     * photo the camera wrote for the chooser intent. Empty when there is neither.
     */
    public static String getPickedImagePath(Activity activity, Intent chooserIntent, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            if ("file".equals(uri.getScheme())) {
                return uri.getPath();
            }
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (path != null) {
                        return path;
                    }
                }
            } catch (RuntimeException e) {
                // The provider has no file path for this uri; fall through to the camera file.
            }
        }
        if (chooserIntent != null && chooserIntent.hasExtra(EXTRA_CAMERA_OUTPUT_PATH)) {
            String cameraPath = chooserIntent.getStringExtra(EXTRA_CAMERA_OUTPUT_PATH);
            if (cameraPath != null && new File(cameraPath).length() > 0) {
                return cameraPath;
            }
        }
        return "";
    }

    /** Reads the image's width and height into size[0] and size[1]; false when it cannot. */
    public static boolean readImageSize(String path, int[] size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return true;
    }

    public static boolean isExtremeRatio(int width, int height) {
        if (width <= 0 || height <= 0) {
            return false;
        }
        return Math.max(width, height) >= EXTREME_RATIO * Math.min(width, height);
    }

    /** The bitmap turned the way the file's EXIF orientation says; unchanged when it says none. */
    public static Bitmap rotateByExif(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Reads a "WIDTHxHEIGHT" size from the last part of an image url or name (for example
     * ".../img_900x600.jpg") into size[0] and size[1]; false when the name holds none.
     */
    public static boolean parseSizeFromName(String url, int[] size) {
        if (url == null) {
            return false;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        Matcher matcher = SIZE_IN_NAME.matcher(name);
        boolean found = false;
        while (matcher.find()) {
            try {
                size[0] = Integer.parseInt(matcher.group(1));
                size[1] = Integer.parseInt(matcher.group(2));
                found = true;
            } catch (NumberFormatException e) {
                // Too many digits for a size; keep looking.
            }
        }
        return found && size[0] > 0 && size[1] > 0;
    }

    private static File newCameraFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getCacheDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
    }
}
