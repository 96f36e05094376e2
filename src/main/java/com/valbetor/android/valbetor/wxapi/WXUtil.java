/*
 * Static helpers that each build a fresh IWXAPI for the given context. One registers the app, one
 * returns the API's b() result, and one registers and sends a SendAuth request.
 */
package com.valbetor.android.valbetor.wxapi;

import android.content.Context;

import com.valbetor.android.utils.logger.Logger;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXUtil {
    public static void registerWxApp(Context context) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
    }
    
    public static boolean isWxAppInstalled(Context context) {
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
       return iwxapi.b();
    }
    
    public static void sendWxLogin(Context context) {
        Logger.debug("WXUtil", "wx login");
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.c = "snsapi_userinfo" ;
        req.d = "app_login";
        // The sendReq result is not checked; any response comes back later through the SDK
        // callback, not from this method.
        iwxapi.sendReq(req);
    }
}
