/*
 * Receives the WX SDK's callbacks for an authorization request, posts the returned code on
 * EventBus and finishes. onCreate and onNewIntent both hand the incoming intent to handleIntent,
 * which calls onResp with this activity as the handler. onEventMainThread handles the later
 * user-info event of type 513. On success it caches the profile and opens UserBindPhoneActivity;
 * on error it shows the error and clears the cached WX values.
 */
package com.valbetor.android.valbetor.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.WxEvent;
import com.valbetor.android.valbetor.main.user.activity.UserBindPhoneActivity;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.logger.Logger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent runs before registerApp, so onResp may fire inside onCreate, and its
        // finish() ends the activity at once.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest callback intent.
        this.setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.debug(getClass().getSimpleName(), ">>>>>type=" + resp.getType());
               // Type 1 is what makes the cast to SendAuth.Resp below hold. Other types go
               // straight to finish().
               if(resp.getType() == 1) {//登录授权请求
            // Only a resp.a of 0 posts the code; any other value is logged with resp.b.
            if(resp.a == 0) {
                String code = ((SendAuth.Resp)resp).e;
                if(!TextUtils.isEmpty(code)) {
                    // Type 512 with code 0 carries the auth code to any subscriber. An empty code
                    // posts nothing.
                    WxEvent event = new WxEvent(512, 0);
                    event.setAuthCode(code);
                    EventBus.getDefault().post(event);
                    
                }
            }else {//其他
                Logger.debug(getClass().getSimpleName(), "登录失败！" + resp.b);
            }
        }
        // Runs for every response type, so the activity never stays open after a callback.
        finish();
    }

    
    public void onEventMainThread(WxEvent event) {
        switch (event.eventType) {
            case 513: // 微信用户信息请求结果
                if (event.errorCode == 0) {
                    dismissWaitDialog();
                    Intent intent = new Intent(this, UserBindPhoneActivity.class);
                    intent.putExtra("nav_title", getString(R.string.bind_phone_num));
                    intent.putExtra("login_account", "");
                    intent.putExtra("regist_alert_text", "微信授权成功");
                    String nickName = event.getNickname();
                    // Nicknames longer than 10 characters keep their first 9 plus an ellipsis, so
                    // a 12-character name becomes 9 characters and "…".
                    if(!TextUtils.isEmpty(nickName) && nickName.length() > 10) {
                        nickName = nickName.substring(0, 9) + "…";
                    }
                    // Overwrites wx_nickname with the possibly shortened form.
                    CacheUtils.getInstance().putString("wx_nickname", nickName);
                    CacheUtils.getInstance().putString("wx_user_icon", event.getIconUrl());
                    CacheUtils.getInstance().putString("wx_user_sex", "" + event.getSex());
                    startActivity(intent);
                } else {
                    JFUtils.showErrorMessage(this, event.errorCode, event.errorMsg);
                    // remove returns the cache, so the calls chain; the open id and token are
                    // cleared along with the profile values.
                    CacheUtils.getInstance().remove("wx_open_id").remove("wx_token").remove("wx_nickname")
                    .remove("wx_user_icon").remove("wx_user_sex");
                }
                // Both branches finish; other event types leave the activity alone.
                finish();
                break;
            default:
                break;
        }
    }
}
