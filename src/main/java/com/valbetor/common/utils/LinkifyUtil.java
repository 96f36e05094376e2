package com.valbetor.common.utils;

/**
 * The name used in com.valbetor.common.utils for com.valbetor.android.valbetor.utils.LinkifyUtil, which holds the work.
 */
public class LinkifyUtil extends com.valbetor.android.valbetor.utils.LinkifyUtil {
}
