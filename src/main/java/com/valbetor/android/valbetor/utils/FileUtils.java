package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.net.Uri;

/**
 * The main app's name for the file helpers of app.ui.FileUtils (file extension, paths, reading
 * and writing), with getPath for a picked content uri.
 */
public abstract class FileUtils extends app.ui.FileUtils {

    /**
     * The file system path of a picked file's uri, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }
}
