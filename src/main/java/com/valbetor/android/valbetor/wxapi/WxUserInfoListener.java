/*
 * Volley success callback that reads nickname, sex and headimgurl from the JSON reply. It caches
 * them and posts a type 513 WxEvent with code 0 carrying them along with the code and state
 * fields. A missing key or wrong type throws inside handleUserInfo and is turned into the same
 * -9999 event that WxUserInfoErrorListener posts.
 */
package com.valbetor.android.valbetor.wxapi;

import com.android.volley.Response;
import com.valbetor.android.valbetor.common.message.event.WxEvent;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class WxUserInfoListener implements Response.Listener<JSONObject> {
    String code;
    String state;
    @Override
    public void onResponse(JSONObject response) {
        handleUserInfo(response);
    }

    public void handleUserInfo(JSONObject response) {
        Logger.debug("WXUtil", "wx get info request success!!");
        try {
            String nickName = response.getString("nickname");
            int sex = response.getInt("sex");
            String iconUrl = response.getString("headimgurl");
            // The value is discarded, but getString still throws when unionid is absent, which
            // sends the failure event.
            response.getString("unionid");
            CacheUtils.getInstance().putString("wx_nickname", nickName);
            CacheUtils.getInstance().putString("wx_user_icon", iconUrl);
            CacheUtils.getInstance().putString("wx_user_sex", "" + sex);
            EventBus.getDefault().post(new WxEvent(513, 0, sex, nickName, iconUrl, code, state));
        } catch (Exception e) {
            Logger.error("WXUtil", e);
            EventBus.getDefault()
                    .post(new WxEvent(513, -9999));
        }
    }
}
