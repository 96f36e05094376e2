/*
 * Logs a marker for every broadcast it receives and, for connectivity-change broadcasts, also logs
 * the network state that ReminderDialog.getNetWorkState reports. It takes no other action.
 */
package com.braritor.litecommonlib.bridge.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.common.lib.bridge.util.BridgeLog;
import app.common.lib.bridge.util.ReminderDialog;

public class NetBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Logged before the action is checked, so other actions produce only this line.
		BridgeLog.log("NetBroadcastReceiver", "=======");
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {// 网络状态的监听
			BridgeLog.log("NetBroadcastReceiver", "=======" + ReminderDialog.getNetWorkState(context));
		}

	}
}
