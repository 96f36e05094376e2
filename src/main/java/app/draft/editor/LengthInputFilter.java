/*
 * An input filter that runs each inserted text range through EmotionRegistry.replaceEmoticons with
 * the configured maxLength and returns the result as the replacement text.
 */
package app.draft.editor;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class LengthInputFilter implements InputFilter {
    public Context appContext;
    public int maxLength;

    public LengthInputFilter(Context context, int maxLength) {
        // Only the application context is kept, so the filter holds no reference to an Activity.
        this.appContext = context.getApplicationContext();
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Empty input, as in a deletion, returns null, which accepts the edit unchanged.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        CharSequence src = source.subSequence(start, end);
        CharSequence charSequence = EmotionRegistry.replaceEmoticons(this.appContext, src, this.maxLength);
        if (!TextUtils.equals(source, charSequence)) {
        }
        return charSequence;
    }
}
