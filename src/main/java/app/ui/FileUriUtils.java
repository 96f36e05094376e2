package app.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A uri another app may open for one of this app's files.
 */
public abstract class FileUriUtils {

    /**
     * From Android 7 a file:// uri may not leave the app, so the file goes through the
     * "&lt;package&gt;.provider" FileProvider, which the manifest must declare. Before that the
     * plain file uri is returned.
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
