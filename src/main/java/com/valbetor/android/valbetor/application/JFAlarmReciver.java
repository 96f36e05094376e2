/*
 * Answers repeating alarm broadcasts with a heartbeat package on one of two socket connections,
 * chosen by the action string; other actions are ignored.
 */
package com.valbetor.android.valbetor.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.QuotationLiveSocketUtil;

/**
 * Desc : 定时发送心跳包的 alarm receiver
 *
 */

public class JFAlarmReciver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Comparing from the literal keeps a null action from throwing; this heartbeat is skipped
		// unless its pulse is active, while the quotation-live one goes out on every matching
		// alarm.
		if ("com.valbetor.android.action.alarm.socket.pulse".equals(action)) {
			//心跳开启时发送心跳包
			if (ADFSocketUtil.getInstance(context).isPulseActive()) {
				sendSocketPulse(context);
			}
		} else if ("com.valbetor.android.action.alarm.quotation.live.socket.pulse".equals(action)) {
			sendQuotationPulse(context);
		}
	}

	/**
	 * 发送心跳包
	 * @param context
	 */
	private void sendSocketPulse(Context context) {
		TcpPackage tp = new TcpPackage();
		tp.setHead((byte) 1, (short) 0,(byte) 0x01, 0);
		//发送
		ADFSocketUtil.getInstance(context)
				.sendPackage(tp);
	}

	/**
	 * 发送行情直播心跳包
	 * @param context
	 */
	private void sendQuotationPulse(Context context) {
		// Same header values as sendSocketPulse, but built with this app's own TcpPackage class
		// and sent on the quotation-live connection.
		com.valbetor.android.valbetor.socket.packages.TcpPackage tp =
				new com.valbetor.android.valbetor.socket.packages.TcpPackage();
		tp.setHead(
				(byte) 1,
				(short) 0,
				(byte) 0x01,
				0);
		//发送
		QuotationLiveSocketUtil.getInstance(context).sendPackage(tp);
	}

}
