package com.valbetor.common.utils.share;

/**
 * The name used in com.valbetor.common.utils.share for com.valbetor.android.valbetor.utils.share.ShareUtils, which holds the work.
 */
public class ShareUtils extends com.valbetor.android.valbetor.utils.share.ShareUtils {
}
