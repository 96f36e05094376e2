/*
 * Turns alarm broadcasts into heartbeat packets for several socket connections. Each recognized
 * action builds a new TcpPackage with the same fixed head values and hands it to one socket
 * manager. Most actions first check that manager's pulse or heartbeat flag, and most sends also
 * need a non-empty host. The quotation action has neither check, and the main pulse also goes to
 * the HK manager.
 */
package com.valbetor.android.adf.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;

import app.socket.HeartbeatManager;
import app.socket.HkSocketManager;
import app.socket.MlSocketManager;
import app.socket.SocketDispatcher;
import app.socket.SocketManager;

public class SocketAlarmReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each comparison calls equals on the string literal, so a null or unknown action matches
        // nothing and no packet is sent.
        if ("com.valbetor.android.action.alarm.socket.pulse".equals(action)) {
            if (SocketDispatcher.getInstance(context).isPulseActive()) {
                sendMainPulse(context);
            }
        } else if ("com.valbetor.android.action.alarm.socket.pulse.hk".equals(action)) {
            if (HkSocketManager.getInstance(context).isPulseActive()) {
                sendHkPulse(context);
            }
        } else if ("com.valbetor.android.action.alarm.socket.pulse.ml".equals(action)) {
            if (MlSocketManager.getInstance(context).isPulseActive()) {
                sendMlPulse(context);
            }
        } else if ("com.valbetor.android.action.alarm.socket.pulse.us".equals(action)) {
            if (SocketManager.getInstance(context).isHeartbeatActive()) {
                sendUsPulse(context);
            }
        } else if ("com.valbetor.android.action.alarm.quotation.live.socket.pulse".equals(action)) {
            // Unlike the other branches, there is no active-flag check here, so every quotation
            // alarm sends a packet.
            sendQuotationPulse(context);
        }
    }

    public final void sendMainPulse(Context context) {
        // The single package built here is passed to up to two managers, first the dispatcher and
        // then the HK manager.
        TcpPackage pulse = new TcpPackage();
        pulse.setHead(
            (byte) 1,
            (short) 0,
            (byte) 1,
            0);
        SocketDispatcher.getInstance(context).send(pulse);
        // The main alarm also reaches the HK connection, but only when that manager has a host.
        // TextUtils.isEmpty treats null and "" the same.
        if (! TextUtils.isEmpty(HkSocketManager.getInstance(context).getHost())) {
            HkSocketManager.getInstance(context).send(pulse);
        }
        
    }
    public final void sendHkPulse(Context context) {
        TcpPackage pulse = new TcpPackage();
        pulse.setHead(
            (byte) 1,
            (short) 0,
            (byte) 1,
            0);
        // An empty or null host skips the send silently, even when the pulse flag was active in
        // onReceive.
        if (!TextUtils.isEmpty(HkSocketManager.getInstance(context).getHost())) {
            HkSocketManager.getInstance(context).send(pulse);
        }
    }
    public final void sendMlPulse(Context context) {
        TcpPackage pulse = new TcpPackage();
        pulse.setHead(
            (byte) 1,
            (short) 0,
            (byte) 1,
            0);
        if (!TextUtils.isEmpty(MlSocketManager.getInstance(context).getHost())) {
            MlSocketManager.getInstance(context).send(pulse);
        }
    }
    public final void sendUsPulse(Context context) {
        TcpPackage pulse = new TcpPackage();
        pulse.setHead(
            (byte) 1,
            (short) 0,
            (byte) 1,
            0);
        if (!TextUtils.isEmpty(SocketManager.getInstance(context).getHost())) {
            SocketManager.getInstance(context).send(pulse);
        }
    }

    public final void sendQuotationPulse(Context context){
        TcpPackage pulse = new TcpPackage();
        pulse.setHead(
                (byte) 1,
                (short) 0,
                (byte) 1,
                0);
        HeartbeatManager.getInstance(context).sendPackage(pulse);
    }
}
