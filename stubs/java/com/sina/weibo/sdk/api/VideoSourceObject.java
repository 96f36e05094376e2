// Stand-in for the Weibo SDK, which no registry serves: Weibo is never installed here; share reports failure, sign-in reports cancel.
package com.sina.weibo.sdk.api;

import android.net.Uri;

public class VideoSourceObject {
    /** Video path. */
    public Uri g;
}
