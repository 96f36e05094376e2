package com.valbetor.common.utils.share;

import android.content.DialogInterface;

/**
 * The name used in com.valbetor.common.utils.share for com.valbetor.android.valbetor.utils.share.ShareUtils, which holds the work.
 */
public class ShareUtils extends com.valbetor.android.valbetor.utils.share.ShareUtils {

    /**
     * The share listener as callers of this package write it: onShare is called with the picked
     * channel and returns true to intercept the default share.
     */
    public interface OnShareListener extends com.valbetor.android.valbetor.utils.share.ShareUtils.OnShareListener {
        boolean onShare(DialogInterface dialog, String channel);

        @Override
        default boolean onChannelSelected(DialogInterface dialog, String channel) {
            return onShare(dialog, channel);
        }
    }
}
