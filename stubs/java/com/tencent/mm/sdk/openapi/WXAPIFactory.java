// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves: WeChat is never installed here and nothing is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new AbsentWXAPI();
    }

    /** createWXAPI under its short name. */
    public static IWXAPI a(Context context, String appId) {
        return new AbsentWXAPI();
    }

    /** WeChat is not installed: nothing registers, nothing is sent, no intent is from WeChat. */
    private static final class AbsentWXAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean a(String appId) {
            return registerApp(appId);
        }

        @Override
        public boolean b() {
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean a(BaseReq req) {
            return sendReq(req);
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public void a() {
        }
    }
}
