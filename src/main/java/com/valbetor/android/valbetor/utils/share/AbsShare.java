/*
 * Holds the parameters a share implementation works from; getParameters returns them cast to the
 * caller's expected subtype and throws if none were set.
 */
package com.valbetor.android.valbetor.utils.share;

import com.valbetor.android.valbetor.utils.share.shareParameters.ShareParameters;

public abstract class AbsShare implements IShare
{
    protected ShareParameters parameters = null;

    /**
     * [获取分享的信息]
     */
    @SuppressWarnings("unchecked")
    protected <T extends ShareParameters> T getParameters() {
        if (parameters == null) {
            throw new IllegalArgumentException("you need call getSupportParameters first and to setting it");
        } else {
            return (T) parameters;
        }
    }
}
