/*
 * Android input filter that sends each inserted text through FeedsUtils.filterInput with the
 * configured maximum length and count, and lets deletions through unchanged.
 */
package app.draft.editor;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.valbetor.find.utils.FeedsUtils;

public class FeedsInputFilter implements InputFilter {
    public int maxLength;
    public int maxCount;
    public Context appContext;


    public FeedsInputFilter(Context c, int maxLength, int maxCount) {
        // Keeps the application context rather than the one passed in, so a filter held by a text
        // field does not hold on to an activity context.
        this.appContext = c.getApplicationContext();
        this.maxLength = maxLength;
        this.maxCount = maxCount;
    }


    @Override
    public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source means characters are being removed; returning null tells Android to
        // accept the change as it stands.
        if (TextUtils.isEmpty(s)) {
            // 删除
            return null;
        }

        // 输入
        return FeedsUtils.filterInput(appContext, s.subSequence(start, end), maxLength, maxCount);
    }
}
