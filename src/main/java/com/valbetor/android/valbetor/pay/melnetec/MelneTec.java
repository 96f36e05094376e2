package com.valbetor.android.valbetor.pay.melnetec;

import android.content.Context;

import com.valbetor.android.valbetor.pay.IPayable;

import de.greenrobot.event.EventBus;

/**
 * Pays a fund order through the MelneTec pay channel. The channel's SDK is not available in this
 * build, so no payment is started: pay answers "false" and posts a MelneTecEvent with a non-zero
 * code, which tells the waiting screens that the payment did not go through.
 */
public class MelneTec implements IPayable {

    /** The code of the event posted when the pay channel is not available. */
    public static final int CODE_NOT_AVAILABLE = -1;

    private Context context;

    @Override
    public String pay(Object payInfo) {
        if (context == null) {
            throw new IllegalStateException("init should be called before pay!");
        }
        EventBus.getDefault().post(new MelneTecEvent(CODE_NOT_AVAILABLE, "MelneTec pay is not available"));
        return String.valueOf(false);
    }

    @Override
    public void init(Context context, String... params) {
        this.context = context;
    }
}
