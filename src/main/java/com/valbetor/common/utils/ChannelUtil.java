package com.valbetor.common.utils;

/**
 * The name used in com.valbetor.common.utils for com.valbetor.android.valbetor.utils.ChannelUtil, which holds the work.
 */
public class ChannelUtil extends com.valbetor.android.valbetor.utils.ChannelUtil {
}
