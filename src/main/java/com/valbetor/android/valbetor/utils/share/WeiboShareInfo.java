/*
 * Carries a Weibo share handler alongside the usual share data. ShareUtils casts to this type to
 * reach the handler when weibo is picked, and its setters return this so calls can chain.
 */
package com.valbetor.android.valbetor.utils.share;

import com.sina.weibo.sdk.share.WbShareHandler;

public class WeiboShareInfo extends ShareInfo {

    private WbShareHandler shareHandler;

    /**
     * The handler must not be null, because the constructor calls into it at once.
     */
    public WeiboShareInfo(int type, WbShareHandler shareHandler) {
        super(type);

        this.shareHandler = shareHandler;
        // 激活
        this.shareHandler.a();
    }

    public WbShareHandler getShareHandler() {
        return shareHandler;
    }
    public WeiboShareInfo setDescription(String description) {
        setContent(description);
        return this;
    }

    public WeiboShareInfo setThumb(android.graphics.Bitmap thumb) {
        setThumbBitmap(thumb);
        return this;
    }
}
