package com.valbetor.android.adf.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.TcpClient;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.socket.packages.bodyLinked.AbsBodyLinked;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.ByteBuffer;

/**
 * The main quote socket: connects, logs in (protocol 1, {"channelId", "token"}; the answer gives
 * the channel id), sends a pulse (protocol 0, empty body) every 60 s while logged in, and
 * reconnects with a doubling delay. Quote subscriptions go over HTTP with the channel id; the
 * quotes then arrive on the socket. The market sockets (HK, US, ML) have their own utils; their
 * channel ids are reached through getChannalId(context, assetId).
 */
public class SocketUtil {
    public static final byte FUNCTION_VERSION = 1;
    public static final short FUNCNO_PUALS = 0;
    public static final short FUNCNO_LOGIN = 1;
    public static final byte APP_FLAG_FOR_SOCKET = 1;
    private static final String MKT = "MAIN";
    private static final long PULSE_TIME_SPACE = 60 * 1000L;
    private static final long RECONNECT_TIME = 1000L;
    private static final int MAX_RETRY = 6;
    private static final String SP_DATA = "sp_data";
    private static final String SOCKET_DATA = "quotation_showing_record";

    /** Hears that the socket has logged in (a channel id is known). */
    public interface SocketLoginListener {
        void onLoginSuccess();
    }

    private static volatile SocketUtil mThis;

    private final Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TcpClient mTcpClient;
    private String socketIP;
    private int socketPort;
    private String channalId = "";
    private long socketSelfUpId = 0L;
    private int reconnectTimes = 0;
    private boolean pulseActive;
    private SocketLoginListener listener;

    private final Runnable pulse = new Runnable() {
        @Override
        public void run() {
            if (!pulseActive) return;
            TcpPackage tp = new TcpPackage();
            tp.setHead(FUNCTION_VERSION, FUNCNO_PUALS, APP_FLAG_FOR_SOCKET, 0);
            sendPackage(tp);
            handler.postDelayed(this, PULSE_TIME_SPACE);
        }
    };

    private SocketUtil(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SocketUtil getInstance(Context context) {
        if (mThis == null) {
            synchronized (SocketUtil.class) {
                if (mThis == null) {
                    mThis = new SocketUtil(context);
                }
            }
        }
        return mThis;
    }

    public void setLoginListener(SocketLoginListener listener) {
        this.listener = listener;
    }

    public void setListener(SocketLoginListener listener) {
        this.listener = listener;
    }

    private TcpClient client() {
        if (mTcpClient == null) {
            mTcpClient = new TcpClient(mContext);
            mTcpClient.setMkt(MKT);
        }
        return mTcpClient;
    }

    public void connectSocketServer(String ip, int port) {
        if (TextUtils.isEmpty(ip)) return;
        if (TextUtils.equals(socketIP, ip) && socketPort == port && isConnect()) return;
        socketIP = ip;
        socketPort = port;
        client().registReciver(responseHandler);
        client().connection(ip, port);
    }

    /**
     * Connects to the site chosen for a market (ServerUtils.getTcp). The market name only chose
     * the site; events keep this client's own tag.
     */
    public void connectSocketServer(String ip, int port, String marketName) {
        connectSocketServer(ip, port);
    }

    /** Connects again to the last server. */
    public void connect() {
        connectSocketServer(socketIP, socketPort);
    }

    /** Reconnects when the link is down or never logged in. */
    public void checkSocketConnetion() {
        if (!isConnect() || TextUtils.isEmpty(channalId)) {
            disconnectSocket();
            connect();
        }
    }

    public boolean isConnect() {
        return mTcpClient != null && mTcpClient.isConnected(true) && pulseActive;
    }

    public boolean isPulseActive() {
        return pulseActive;
    }

    public void disconnectSocket() {
        stopPulse();
        handler.removeCallbacksAndMessages(null);
        channalId = "";
        if (mTcpClient != null) {
            mTcpClient.unRegisterReceiver(responseHandler);
            mTcpClient.disconnect();
        }
        reconnectTimes = 0;
    }

    public void disconnect() {
        disconnectSocket();
    }

    public boolean sendPackage(TcpPackage tp) {
        return mTcpClient != null && mTcpClient.sendPackage(tp);
    }

    public void addResponseHandler(ISocketResponseHandler h) {
        client().registReciver(h);
    }

    public void removeResponseHandler(ISocketResponseHandler h) {
        if (mTcpClient != null) mTcpClient.unRegisterReceiver(h);
    }

    public void regist(ISocketResponseHandler h) {
        addResponseHandler(h);
    }

    public void unregist(ISocketResponseHandler h) {
        removeResponseHandler(h);
    }

    public String getChannelId() {
        return channalId;
    }

    public String getChannalId() {
        return channalId;
    }

    /** The channel id of the socket that carries assetId's market (HK, US, mainland, else the main one). */
    public String getChannalId(Context context, Object assetId) {
        String id = assetId == null ? "" : String.valueOf(assetId);
        int dot = id.lastIndexOf('.');
        String mkt = dot >= 0 ? id.substring(dot + 1).toUpperCase() : "";
        switch (mkt) {
            case "HK":
                return SocketUtilHK.getInstance(context).getChannalId();
            case "US":
                return SocketUtilUS.getInstance(context).getChannalId();
            case "SH":
            case "SZ":
                return SocketUtilML.getInstance(context).getChannalId();
            default:
                return channalId;
        }
    }

    /** A rising id for each socket request (reset with resetSocketSelfUpId). */
    public long getSocketSelfUpId() {
        return ++socketSelfUpId;
    }

    public void resetSocketSelfUpId() {
        socketSelfUpId = 0L;
    }

    /** Remembers what the showing screen listens to, so it can be subscribed again after a reconnect. */
    public void saveQuotationShowingRecord(String funIds, JSONArray assetIds, Activity activity) {
        JSONObject record = new JSONObject();
        try {
            record.put("broker_num_array", funIds);
            record.put("showing_stock_assetid", assetIds);
            record.put("showing_activity", activity == null ? "" : activity.getComponentName().getClassName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mContext.getSharedPreferences(SP_DATA, Context.MODE_PRIVATE).edit()
                .putString(SOCKET_DATA, record.toString()).apply();
    }

    /** Subscribes this channel to funIds (e.g. "9,4") for assetIds; the quotes come on the socket. */
    public void subscribe(String funIds, JSONArray assetIds, Context context) {
        if (TextUtils.isEmpty(channalId)) return;
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "chnId", channalId);
        ReqParamUtils.putValue(params, "funIds", funIds);
        if (assetIds != null && assetIds.length() > 0) ReqParamUtils.putValue(params, "assetIds", assetIds);
        ReqParamUtils.putValue(params, "selfUpId", getSocketSelfUpId());
        String url = com.valbetor.android.valbetor.application.APIConfig.buildMarketUrl("/mktinfo_api/subscribe");
        HttpServer.getInstance().post(url, ReqParamUtils.getReqParam(params), new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onErrorCode(ApiException e) {
                LogUtils.w("SOCKET_UTIL", "subscribe failed: " + e.getDisplayMessage());
            }
        });
    }

    private void socketLogin() {
        TcpPackage tp = new TcpPackage();
        try {
            JSONObject json = new JSONObject();
            json.put("channelId", channalId == null ? "" : channalId);
            json.put("token", "HelloServer");
            final byte[] body = json.toString().getBytes("utf-8");
            tp.setBody(new AbsBodyLinked(body.length) {
                @Override
                public boolean link(ByteBuffer byteBuffer) {
                    byteBuffer.put(body);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        tp.setHead(FUNCTION_VERSION, FUNCNO_LOGIN, APP_FLAG_FOR_SOCKET, tp.getBodyPackage().getLength());
        sendPackage(tp);
    }

    private void startPulse() {
        if (pulseActive) return;
        pulseActive = true;
        handler.postDelayed(pulse, PULSE_TIME_SPACE);
    }

    private void stopPulse() {
        pulseActive = false;
        handler.removeCallbacks(pulse);
    }

    private void reconnection() {
        if (TextUtils.isEmpty(socketIP) || reconnectTimes >= MAX_RETRY) {
            LogUtils.w("SOCKET_UTIL", "fail to reconnect socket");
            return;
        }
        long delay = (long) Math.pow(2, reconnectTimes) * RECONNECT_TIME;
        reconnectTimes++;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTcpClient != null && !mTcpClient.isConnected(false)) {
                    mTcpClient.disconnect();
                    mTcpClient.connection(socketIP, socketPort);
                }
            }
        }, delay);
    }

    private final SimpleSocketResponseHandler responseHandler = new SimpleSocketResponseHandler() {
        @Override
        public void onSocketReadResponse(Context context, String mkt, TcpPackage tp) {
            if (!MKT.equals(mkt) || tp.getHeadPackage().getProtocolCode() != FUNCNO_LOGIN) return;
            try {
                JSONObject data = new JSONObject(tp.getBodyPackage().toString());
                channalId = data.optString("channelId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(channalId)) {
                startPulse();
                if (listener != null) listener.onLoginSuccess();
            }
        }

        @Override
        public void onSocketConnectionSuccess(Context context, String mkt) {
            if (!MKT.equals(mkt)) return;
            reconnectTimes = 0;
            socketLogin();
        }

        @Override
        public void onSocketConnectionFailed(Context context, String mkt) {
            if (MKT.equals(mkt)) reconnection();
        }

        @Override
        public void onSocketDisconnection(Context context, String mkt, boolean unexpected) {
            if (!MKT.equals(mkt)) return;
            stopPulse();
            if (unexpected) reconnection();
        }

        @Override
        public void onSocketIOThreadShutdown(Context context, String mkt) {
            if (MKT.equals(mkt) && mTcpClient != null) mTcpClient.disconnect();
        }
    };
}
