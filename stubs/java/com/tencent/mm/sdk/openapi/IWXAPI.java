// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: WeChat is never installed here and nothing is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** registerApp under its short name. */
    boolean a(String appId);

    /** isWXAppInstalled under its short name. */
    boolean b();

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);

    /** sendReq under its short name. */
    boolean a(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    /** detach under its short name. */
    void a();
}
