package com.valbetor.android.valbetor.pay.melnetec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.melnetec.plugin.certification.activity.LoadingActivity;
import com.valbetor.android.valbetor.pay.IPayable;

import de.greenrobot.event.EventBus;

/**
 * Pays a fund order through the MelneTec certification pay plug-in: pay starts its loading
 * screen with the order from the server (MelneTecInfo), and the plug-in's answer (code 0 paid,
 * negative codes given up or failed, with its message) is posted as a MelneTecEvent.
 */
public class MelneTec implements IPayable {

    private Context context;

    @Override
    public String pay(Object payInfo) {
        if (context == null) {
            throw new IllegalStateException("init should be called before pay!");
        }
        if (!(payInfo instanceof MelneTecInfo)) {
            return String.valueOf(false);
        }
        MelneTecInfo info = (MelneTecInfo) payInfo;
        Bundle data = new Bundle();
        data.putString("merchantId", info.merchantId);
        data.putString("userId", info.userId);
        data.putString("outOrderId", info.outOrderId);
        data.putString("merchantBankCardNo", info.merchantBankCardNo);
        data.putString("sign", info.sign);

        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("enter_from", "pay");
        intent.putExtra("key_receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                String message = resultData == null ? null : resultData.getString("respMsg");
                EventBus.getDefault().post(new MelneTecEvent(resultCode, message));
            }
        });
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return String.valueOf(true);
    }

    @Override
    public void init(Context context, String... params) {
        this.context = context;
    }
}
