/*
 * Input filter that passes each inserted slice through EmotionHelper.applyEmotions along with the
 * configured maxLength.
 */
package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class EmotionFilter implements InputFilter {

    private Context appContext;

    private int maxLength;

    public EmotionFilter(Context appContext, int maxLength) {
        // Only the application context is kept, so the filter never holds on to the activity that
        // created it.
        this.appContext = appContext.getApplicationContext();
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int sStart, int sEnd, Spanned dest, int dStart, int dEnd) {

        CharSequence subsource = null;

        // An empty insertion (a deletion) leaves subsource null, which accepts the edit unchanged.
        if (!TextUtils.isEmpty(source)) {

            subsource = source.subSequence(sStart, sEnd);
            subsource = EmotionHelper.applyEmotions(appContext, subsource,
                    maxLength);

            if (!TextUtils.equals(source, subsource)) {
            }
        }

        // A non-empty insertion is always replaced by the applyEmotions result, even when that
        // result matches the input.
        return subsource;
    }
}
