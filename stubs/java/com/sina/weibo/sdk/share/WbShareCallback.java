// Stand-in for the Weibo SDK, which no registry serves: Weibo is never installed here; share reports failure, sign-in reports cancel.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
