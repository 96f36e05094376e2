package com.valbetor.android.valbetor.main.user.vo;

import android.text.TextUtils;

import java.util.Arrays;

/**
 * This vo class is used to show or set user's privacy settings, which are currently:
 *
 * 1. Whether others can find and recommend him to others.
 * 2. Whether others can find him by his phone number.
 */
public class PrivacyVo {
    /**
     * One 'Y' or 'N' character per setting: index 0 is recommendation, index 1 is lookup by phone.
     * Any other character, lowercase 'y' included, reads as false, and so does a null or empty
     * string.
     */
    private String mPrivacy;

    public PrivacyVo(String privacy) {
        mPrivacy = privacy;
    }

    public String getPrivacy() {
        return mPrivacy;
    }

    public void setPrivacy(String privacy) {
        mPrivacy = privacy;
    }

    public boolean canRecommendMeToOthers() {
        return !TextUtils.isEmpty(mPrivacy) && mPrivacy.charAt(0) == 'Y';
    }

    public void setCanRecommendMeToOthers(boolean enabled) {
        setAt(0, enabled ? 'Y' : 'N');
    }

    public boolean canFindMeByPhone() {
        // The length check is needed because index 1 is read; without it a one-character string
        // would throw.
        return !TextUtils.isEmpty(mPrivacy) && mPrivacy.length() > 1 && mPrivacy.charAt(1) == 'Y';
    }

    public void setCanFindMeByPhone(boolean enabled) {
        setAt(1, enabled ? 'Y' : 'N');
    }

    /**
     * Pads with 'N', so a missing setting stays disabled when a later index is written. Example:
     * starting from null, setCanFindMeByPhone(false) gives "NN", and canRecommendMeToOthers stays
     * false. Longer strings are never shortened.
     */
    private void ensureLength(int length) {
        if (mPrivacy == null || mPrivacy.length() < length) {
            final char[] chars = new char[length];
            Arrays.fill(chars, 'N');
            final StringBuilder builder = new StringBuilder(new String(chars));
            int oldLength = mPrivacy == null ? 0 : mPrivacy.length();
            for (int i = 0; i < oldLength; ++i) {
                builder.setCharAt(i, mPrivacy.charAt(i));
            }
            mPrivacy = builder.toString();
        }
    }

    private void setAt(int i, char c) {
        // Grows the string first so setCharAt cannot go past its end.
        ensureLength(i + 1);
        final StringBuilder builder = new StringBuilder(mPrivacy);
        builder.setCharAt(i, c);
        mPrivacy = builder.toString();
    }
}
