package app.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Intents for links that arrive from outside a screen (push messages, launch extras).
 */
public abstract class DeepLinkUtils {

    /**
     * A view intent for the link, started in a new task. A link in a scheme of the app's own
     * (not http or https) stays inside this app. Null for an empty link or one without a scheme.
     */
    public static Intent parseIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            intent.setPackage(context.getPackageName());
        }
        return intent;
    }
}
