package app.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Intents for links that arrive from outside a screen (push messages, launch extras): the app's
 * own in-app links open the screen they name, other links a view intent.
 */
public abstract class DeepLinkUtils {

    /**
     * The intent for the link, started in a new task: the screen an in-app link names, else a view
     * intent; a link in a scheme of the app's own (not http or https) stays inside this app. Null
     * for an empty link or one without a scheme.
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
        // An in-app link (valbetor://0/.screen) names one of the app's screens, as UriBridge reads it.
        Intent intent = app.draft.editor.UriBridge.parseIntent(context, url.trim());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.getComponent() == null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            intent.setPackage(context.getPackageName());
        }
        return intent;
    }
}
