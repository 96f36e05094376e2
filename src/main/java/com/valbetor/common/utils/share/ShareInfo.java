package com.valbetor.common.utils.share;

/**
 * The name used in com.valbetor.common.utils.share for com.valbetor.android.valbetor.utils.share.ShareInfo, which holds the work.
 */
public class ShareInfo extends com.valbetor.android.valbetor.utils.share.ShareInfo {
    public ShareInfo(int type) {
        super(type);
    }
}
