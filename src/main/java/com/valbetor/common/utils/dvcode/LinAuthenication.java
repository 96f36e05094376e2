package com.valbetor.common.utils.dvcode;

/**
 * The name used in com.valbetor.common.utils.dvcode for
 * com.valbetor.android.valbetor.utils.dvcode.LinAuthenication, which holds the work.
 */
public class LinAuthenication extends com.valbetor.android.valbetor.utils.dvcode.LinAuthenication {

    /** As generateCurrentPasscode: the current one-time code for this secret. */
    public static String getCurrentCode(String key) throws OtpSourceException {
        return generateCurrentPasscode(key);
    }
}
