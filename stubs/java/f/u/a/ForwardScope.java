package f.u.a;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * Part of the stand-in permission library (see {@link b_2}): for permissions denied for good, asks
 * the user to grant them in the app's settings page.
 */
public class ForwardScope {
    final b_2.Builder builder;

    ForwardScope(b_2.Builder builder) {
        this.builder = builder;
    }

    /** Shows the message; the positive button opens the app's settings page. Either way the request ends. */
    public void a(List<String> permissions, String message, String positiveText, String negativeText) {
        new AlertDialog.Builder(builder.activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", builder.activity.getPackageName(), null));
                    builder.activity.startActivity(intent);
                    builder.finish();
                })
                .setNegativeButton(negativeText, (dialog, which) -> builder.finish())
                .show();
    }
}
