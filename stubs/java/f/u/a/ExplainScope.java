package f.u.a;

import android.app.AlertDialog;

import java.util.List;

/**
 * Part of the stand-in permission library (see {@link b_2}): shows why permissions are needed and
 * asks for them again when the user agrees.
 */
public class ExplainScope {
    final b_2.Builder builder;

    ExplainScope(b_2.Builder builder) {
        this.builder = builder;
    }

    /** Shows the reason; the positive button asks again for the permissions, the negative ends the request. */
    public void a(final List<String> permissions, String message, String positiveText, String negativeText) {
        new AlertDialog.Builder(builder.activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> InvisibleFragment.request(builder, permissions))
                .setNegativeButton(negativeText, (dialog, which) -> builder.finish())
                .show();
    }
}
