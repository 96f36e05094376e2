package com.valbetor.common.utils;

import android.app.Activity;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The name the library's callers use for com.valbetor.android.utils.ActivityManagerUtil, which holds the logic.
 */
public class ActivityManagerUtil extends com.valbetor.android.utils.ActivityManagerUtil {
}
