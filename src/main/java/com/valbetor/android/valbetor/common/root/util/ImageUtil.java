/*
 * Builds the intents that get an image from a picker app or the camera, and turns the returned
 * intents back into a file path. getCaptureImageIntent creates an empty temp file under the upload
 * directory and stores its Uri as EXTRA_OUTPUT. After the camera returns, resolveImagePath reads
 * that extra back from the same source intent when the result intent yields no existing file.
 * getTakePhotoIntent and getImagePath just delegate to these two.
 */
package com.valbetor.android.valbetor.common.root.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * Image utility
 */
public class ImageUtil
{
    
    /**
     * get an intent of picking an image.
     */
    public static Intent getPickImageIntent()
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // The chooser lets the user pick among the apps that can return an openable image.
        return Intent.createChooser(intent, "File Chooser");
    }
    
    /**
     * get an intent of take photo by camera.
     */
    public static Intent getCaptureImageIntent()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A null Uri leaves EXTRA_OUTPUT unset, and the intent is still returned.
        Uri takePhotoUri = createImageUri();
        if (takePhotoUri != null)
        {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        }
        return intent;
    }
    
    /**
     * get the target directory of uploading.
     */
    public static String getUploadImageDir()
    {
        return Environment.getExternalStorageDirectory().getPath() + "/WebViewUploadImage";
    }
    
    /**
     * Returns dir when storage is mounted and the directory exists or was created, and null for a
     * null dir or a failed create; when storage is not mounted, dir is returned untouched and
     * nothing is created.
     */
    public static File ensureDirectory(File dir)
    {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            if (dir == null)
            {
                return null;
            }
            // mkdirs returns false for a directory that already exists, so exists is checked
            // before this counts as a failure.
            if (!dir.mkdirs() && !dir.exists())
            {
                return null;
            }
        }
        return dir;
    }
    
    /**
     * get image file on success.
     * 
     * @return null on failed.
     */
    public static String resolveImagePath(Context context, Intent sourceIntent, Intent dataIntent)
    {
        String resultPath = null;
        Uri result = null;
        if (dataIntent != null)
        {
            result = dataIntent.getData();
            if (result != null)
            {
                resultPath = ContentUtil.getPath(context, result);
            }
            // Only an existing file ends the search here; otherwise the fallback below may replace
            // resultPath.
            if (fileExists(resultPath))
            {
                return resultPath;
            }
        }
        if (sourceIntent != null)
        {
            // This is the Uri put there by getCaptureImageIntent; when it is absent, resultPath
            // keeps whatever the data Uri gave, and that path is returned without an existence
            // check.
            result = (Uri)sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (result != null && result.getScheme() != null)
            {
                resultPath = result.getPath();
            }
            if (!TextUtils.isEmpty(resultPath))
            {
                File file = new File(resultPath);
                if (file.exists() && !file.isFile())
                {
                }
            }
        }
        return resultPath;
    }
    
    private static Uri createImageUri()
    {
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = ensureDirectory(new File(getUploadImageDir()));
        File mTempJpeg = null;
        try
        {
            // createTempFile puts random characters between prefix and suffix, so a name looks
            // like <millis>.jpg<random>.jpg; a null directory from ensureDirectory makes it use
            // the default temp directory.
            mTempJpeg = File.createTempFile(fileName, ".jpg", file);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return mTempJpeg != null ? Uri.fromFile(mTempJpeg) : null;
    }
    
    private static boolean fileExists(String url)
    {
        return !TextUtils.isEmpty(url) ? new File(url).exists() : false;
    }
    
    /**
     * An intent that takes a photo with the system camera into a new file.
     */
    public static Intent getTakePhotoIntent()
    {
        return getCaptureImageIntent();
    }

    /**
     * The path of the picked or taken image, or null.
     */
    public static String getImagePath(Context context, Intent sourceIntent, Intent dataIntent)
    {
        return resolveImagePath(context, sourceIntent, dataIntent);
    }
}
