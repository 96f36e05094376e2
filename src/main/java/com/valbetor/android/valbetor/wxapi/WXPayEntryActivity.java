/*
 * Receives WX payment callbacks. The incoming intent goes to handleIntent from onCreate or
 * onNewIntent, and onResp posts a WxPayEvent for type 5 responses, then finishes.
 */
package com.valbetor.android.valbetor.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.common.message.event.WxPayEvent;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in WXEntryActivity, handling comes before registerApp, so onResp may run inside
        // onCreate.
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
        this.setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq baseReq) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
        // Only type 5 posts an event, built from resp.a and resp.b as they stand. Every response
        // still finishes the activity, so any other callback ends without an event.
        if(resp.getType() == 5) {// 微信支付结果
           WxPayEvent event = new WxPayEvent(resp.a, resp.b);
           EventBus.getDefault().post(event);
        }
        finish();
	}
    
}
