package com.valbetor.android.valbetor.common.root.util;

import android.content.Context;
import android.net.Uri;

/**
 * Resolves a picked content uri to a file path, through the shared app.ui.FileUtils.
 */
public class ContentUtil {

    /**
     * The file system path behind uri, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        return app.ui.FileUtils.getPathFromUri(context, uri);
    }
}
