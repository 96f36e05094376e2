package com.melnetec.plugin.certification.views;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	UcfNotifyDialog dialog;
	
	@Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        dialog.dismiss();
        if(dialog.dismissListener!=null){
        	dialog.dismissListener.onDismiss();
        }
    }
}
