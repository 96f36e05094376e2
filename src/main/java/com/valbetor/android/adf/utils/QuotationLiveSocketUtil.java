/*
 * Keeps one process-wide TCP connection to a quotation server and manages its login and heartbeat.
 * Callers set the endpoint with connectSocketServer. When the client reports a successful
 * connection, a JSON login package carrying the static session id is sent. The login reply
 * supplies the channel id, notifies the listener and starts a repeating AlarmManager broadcast as
 * the heartbeat. Disconnection callbacks and disconnectSocket cancel that alarm and clear the
 * alive flag, so isConnect is true only between a login reply and the next disconnect.
 * checkSocketConnetion and delayReconnect reopen the link with the stored address and port.
 */
package com.valbetor.android.adf.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.TcpClient;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.socket.packages.bodyLinked.AbsBodyLinked;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuotationLiveSocketUtil {
    /**
     * version
     */
    public static final byte FUNCTION_VERSION = 0x01;

    /**
     * appFlag
     */
    public static final byte APP_FLAG_FOR_SOCKET = 0x01;
    /**
     * 脉冲包功能码
     */
    public static final int FUNCNO_PUALS = 0x00;

    /**
     * 登陆功能码
     */
    public static final short FUNCNO_LOGIN = 0x0001;

    /**
     * 最大重连次数
     */
    private static final int MAX_RETRY = 0;
    /**
     * 心跳间隔周期 60S* 1000MS
     */
    private static final long PULSE_TIME_SPACE = 60 * 1000l;
    /**
     * 重连间隔初始值 1S
     */
    private static final long RECONNECT_TIME = 1000l;
    /**
     * Single instance created lazily by getInstance; volatile so the double-checked locking there
     * publishes a fully built object.
     */
    private static volatile QuotationLiveSocketUtil mThis;
    /**
     * Static, so the last userCode passed to getInstance is used by every later login, whichever
     * caller supplied it.
     */
    private static String sessionId;
    private Context mContext = null;
    private TcpClient mTcpClient = null;
    /**
     * Empty until a login reply arrives and overwritten by each reply; while it is empty,
     * checkSocketConnetion reconnects.
     */
    private String channalId = "";
    private long socketSelfUpId = 0l;
    private int reconnectTimes = 0;
    private long reconnectTimeSpace = RECONNECT_TIME;
    /**
     * Non-null exactly while a heartbeat alarm is scheduled; sendSocketPulse checks it so a second
     * alarm is never stacked on the first.
     */
    private PendingIntent mSocketPulsePI = null;
    /**
     * Set when heartbeat alarms start and cleared by unSendSocketPulse; isConnect requires it.
     */
    private boolean isSocketAliveAccrodingHeartBeat = false;
    /**
     * Endpoint remembered for the reconnect paths; it stays null until connectSocketServer gets a
     * non-empty address, and those paths do nothing while it is empty.
     */
    private String socketIP = null;
    private int socketPort;

    private SocketLoginListener listener;

    public void setListener(SocketLoginListener listener) {
        this.listener = listener;
    }

    public void saveSocketScene(String quoteSource, JSONArray jsonArray, Activity activity) {

    }

    /**
     * socket 连接状态回调
     */
    private SimpleSocketResponseHandler mSimpleSocketResponseHandler = new SimpleSocketResponseHandler() {

        @Override
        public void onSocketIOThreadShutdown(Context context, String action) {
            mTcpClient.disconnect();
        }

        // Stops the heartbeat alarm, so isConnect turns false as soon as the link drops.
        @Override
        public void onSocketDisconnection(Context context, String action, boolean connectionLost) {
            unSendSocketPulse();
        }

        // A fresh connection resets the backoff state and logs in immediately; the channel id and
        // heartbeat follow only from the server's reply.
        @Override
        public void onSocketConnectionSuccess(Context context, String action) {
            reconnectTimeSpace = RECONNECT_TIME;
            reconnectTimes = 0;
            socketLogin();
        }

        @Override
        public void onSocketConnectionFailed(Context context, String action) {

        }

        @Override
        public void onSocketReadResponse(Context context, String action, TcpPackage tp) {
            // Only the login reply is handled here; other protocol codes are left to handlers
            // added through regist.
            if (tp.getHeadPackage().getProtocolCode() == FUNCNO_LOGIN) {

                try {
                    // The body is parsed as JSON text; optString yields an empty string when
                    // channelId is absent, which leaves the connection counted as not logged in.
                    JSONObject jsonObject = new JSONObject(tp.getBodyPackage().toString());
                    channalId = jsonObject.optString("channelId");
                    if (null != listener) {
                        listener.onLoginSuccess();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Kept in its own try block so a malformed login body still lets scene recovery
                // and the heartbeat start.
                try {
                    recoverSocketScene();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                sendSocketPulse();
            }
        }

    };

    /**
     * 构造函数
     *
     * @param context
     */
    private QuotationLiveSocketUtil(Context context) {
        this.mContext = context;
    }

    private JSONObject getQuotationBokerParam(JSONArray jsonArray, String selfSocketTag) {

        JSONObject jsonObject = new JSONObject();
        JSONObject registResultArray = new JSONObject();
        return jsonObject;
    }

    /**
     * 获取单利对象
     *
     * @param context
     * @return
     */
    public static QuotationLiveSocketUtil getInstance(Context context) {

        // The context is stored only on first creation; contexts passed on later calls are
        // ignored.
        if (null == mThis) {
            synchronized (QuotationLiveSocketUtil.class) {
                if (null == mThis) {
                    mThis = new QuotationLiveSocketUtil(context);
                }
            }
        }
        return mThis;

    }

    /**
     * Unlike the one-argument form, this updates the static session id on every call, even when
     * the instance already exists.
     */
    public static QuotationLiveSocketUtil getInstance(Context context, String userCode) {
        if (null == mThis) {
            synchronized (QuotationLiveSocketUtil.class) {
                if (null == mThis) {
                    mThis = new QuotationLiveSocketUtil(context);
                }
            }
        }
        QuotationLiveSocketUtil.sessionId = userCode;
        return mThis;

    }

    private String getTopActivityName() {
        // Asks ActivityManager for the single most recent running task and returns its top
        // activity's class name, or an empty string when the list is null.
        ActivityManager activityManager = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (null != runningTaskInfo)
            return (runningTaskInfo.get(0).topActivity).getClassName();
        else
            return "";
    }

    /**
     * 判断是否为小米/MIUI 设备
     *
     * @return
     */
    public static boolean isMIUI() {

        String manufacturer = Build.MANUFACTURER;

        String model = Build.MODEL;

        String product = Build.PRODUCT;

        // Looks for XIAOMI or MIUI anywhere in the manufacturer, model or product string, ignoring
        // case, and returns true at the first field that matches; empty or null fields are
        // skipped.
        if (!TextUtils.isEmpty(manufacturer)
                && (manufacturer.toUpperCase().contains("XIAOMI") || manufacturer.toUpperCase().contains("MIUI")))
            return true;

        if (!TextUtils.isEmpty(model)
                && (model.toUpperCase().contains("XIAOMI") || model.toUpperCase().contains("MIUI")))
            return true;

        return !TextUtils.isEmpty(product)
                && (product.toUpperCase().contains("XIAOMI") || product.toUpperCase().contains("MIUI"));
    }

    /**
     * 重连操作
     */

    private void reconnection() {
        if (TextUtils.isEmpty(socketIP)) {
            return;
        }

        if (reconnectTimes < 0 && !mTcpClient.isConnected(false)) {
            // The delay is 2 raised to reconnectTimes, in seconds, and the counter is incremented
            // before the task is posted.
            reconnectTimeSpace = (long) Math.pow(2, reconnectTimes) * 1000l;
            LogUtils.w("SOCKET_UTIL", "socket reconnect,connection time space=" + (reconnectTimeSpace / 1000) + "秒");
            reconnectTimes++;
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.w("SOCKET_UTIL", "socket is reconnetting in " + reconnectTimes + " times");

                    // Rechecked when the delay expires, because the connection or login may have
                    // completed meanwhile; a connected socket that never got a channel id is also
                    // reopened.
                    if (!mTcpClient.isConnected(false) || TextUtils.isEmpty(channalId)) {
                        if (null != mTcpClient) {
                            LogUtils.w("SOCKET_UTIL", "socket is reconnetting");
                            mTcpClient.disconnect();
                            mTcpClient.connection(socketIP, socketPort);

                        }
                    }
                }
            }, reconnectTimeSpace);
        } else {
            LogUtils.w("SOCKET_UTIL", "fail to reconnect socket!!");
        }
    }

    /**
     * 登陆socket
     */
    private void socketLogin() {

        final TcpPackage tp = new TcpPackage();
        try {
            final JSONObject json = new JSONObject();
            // The login reuses the channelId key to carry the session id given to getInstance.
            json.put("channelId", sessionId);
            json.put("token", "HelloServer");
            // The declared body length is the UTF-8 byte count of the JSON, and link writes those
            // same bytes, so the length copied into the head below matches what is sent.
            AbsBodyLinked body = new AbsBodyLinked(json.toString().getBytes("utf-8").length) {
                @Override
                public boolean link(ByteBuffer buffer) throws UnsupportedEncodingException {
                    buffer.put(json.toString().getBytes("utf-8"));
                    return false;
                }
            };
            tp.setBody(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The head is built after the body because it takes the body's length.
        tp.setHead(FUNCTION_VERSION, FUNCNO_LOGIN, APP_FLAG_FOR_SOCKET, tp.getBodyPackage().getLength());
        mTcpClient.sendPackage(tp);
    }

    /**
     * 通过socket客户端向服务器发送数据包
     *
     * @param tp
     */

    public void send(TcpPackage tp) {
        // Packages sent before connectSocketServer has created a client are dropped without
        // notice; regist and unregist likewise do nothing then.
        if (null != mTcpClient) {
            mTcpClient.sendPackage(tp);
        }
    }

    /**
     * 注册
     */
    public void regist(ISocketResponseHandler iSocketResponseHandler) {
        if (null != mTcpClient) {
            mTcpClient.registReciver(iSocketResponseHandler);
        }
    }

    public void regist(BroadcastReceiver broadcastReceiver, String... actions) {
        if (null != mTcpClient) {
            mTcpClient.registReciver(broadcastReceiver, actions);
        }
    }

    /**
     * 取消注册
     */
    public void unregist(ISocketResponseHandler iSocketResponseHandler) {
        if (null != mTcpClient) {
            mTcpClient.unRegisterReceiver(iSocketResponseHandler);
        }
    }

    public void unregist(BroadcastReceiver broadcastReceiver) {
        if (null != mTcpClient) {
            mTcpClient.unRegisterReceiver(broadcastReceiver);
        }
    }

    /**
     * 判断socket是否处于连接状态
     *
     * @return
     */
    public boolean isConnect() {
        // All three must hold; because the heartbeat flag is set only after a login reply, a
        // socket that is connected but not yet logged in reports false.
        return null != mTcpClient && mTcpClient.isConnected(true) && isSocketAliveAccrodingHeartBeat;
    }

    /**
     * 连接socket
     *
     * @param socketIP
     * @param socketPort
     */
    public void connectSocketServer(String socketIP, int socketPort) {
        if (TextUtils.isEmpty(socketIP)) {
            return;
        }
        this.socketIP = socketIP;
        this.socketPort = socketPort;
        // The client is created once and reused across reconnects; the connection handler is
        // registered on each call, matching its removal in disconnectSocket.
        if (null == mTcpClient) {
            mTcpClient = new TcpClient(mContext);
        }
        mTcpClient.registReciver(mSimpleSocketResponseHandler);
        mTcpClient.connection(socketIP, socketPort);
    }

    public void checkSocketConnetion() {
        // Reconnects when the link is down, the heartbeat has stopped, or login never produced a
        // channel id; with no stored address, connectSocketServer returns right after the
        // disconnect.
        if (!isConnect() || TextUtils.isEmpty(channalId)) {
            disconnectSocket();
            connectSocketServer(socketIP, socketPort);
        }
    }

    /**
     * 断开socket连接
     */
    public void disconnectSocket() {
        if (null != mTcpClient) {
            // The heartbeat is cancelled and this class's handler detached before the client is
            // closed; then the retry counter is reset.
            unSendSocketPulse();
            mTcpClient.unRegisterReceiver(mSimpleSocketResponseHandler);
            mTcpClient.disconnect();
            reconnectTimes = 0;
        }
    }

    public void delayReconnect(long time) {
        if (TextUtils.isEmpty(socketIP)) {
            return;
        }
        LogUtils.w("SOCKET_UTIL", "socket delay reconnect,connection time space=" + (time / 1000) + "秒");
        // A Handler built without a Looper binds to the calling thread's Looper, so this must run
        // on a thread that has one. For example, time 5000 logs 5 seconds and runs the check five
        // seconds later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reconnects only if the client exists, is still disconnected when the delay ends,
                // and reports the network as available.
                if (null != mTcpClient && !mTcpClient.isConnected(false) && mTcpClient.netIsAvailable()) {
                    LogUtils.w("SOCKET_UTIL", "socket is reconnetting");
                    mTcpClient.disconnect();
                    mTcpClient.connection(socketIP, socketPort);
                }
            }
        }, time);
    }


    /**
     * 获取当前登陆的channelId
     *
     * @return
     */

    public String getChannalId() {
        return channalId;
    }

    public long getSocketSelfUpId() {
        // Pre-increments, so the first id after construction or reset is 1, then 2, and so on.
        socketSelfUpId++;
        return socketSelfUpId;
    }

    public void resetSocketSelfUpId() {
        this.socketSelfUpId = 0l;
    }

    public TcpClient getTcpClient() {
        return mTcpClient;
    }

    /**
     * 功能:恢复页面场景
     *
     * @throws JSONException
     */
    private void recoverSocketScene() throws JSONException {
    }

    public void sendSocketPulse() {

        if (null == mSocketPulsePI) {
            // The first broadcast fires one interval from now and then repeats every
            // PULSE_TIME_SPACE on the elapsed-realtime clock.
            long start = SystemClock.elapsedRealtime() + PULSE_TIME_SPACE;
            AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Intent socketPulseIntent = new Intent(mContext, SocketAlarmReciver.class);
            socketPulseIntent.setAction("com.valbetor.android.action.alarm.quotation.live.socket.pulse");
            mSocketPulsePI = PendingIntent.getBroadcast(mContext, 0, socketPulseIntent, 0);

            // On devices detected as MIUI the non-wakeup alarm type is used, so pulses wait until
            // the device is awake; elsewhere the alarm wakes the device.
            if (isMIUI()) {
                mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, start, PULSE_TIME_SPACE, mSocketPulsePI);
            } else {
                mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, start, PULSE_TIME_SPACE, mSocketPulsePI);
            }
            isSocketAliveAccrodingHeartBeat = true;
        }
    }

    public void unSendSocketPulse() {
        isSocketAliveAccrodingHeartBeat = false;
        if (null != mSocketPulsePI) {
            ((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE)).cancel(mSocketPulsePI);
            // Clearing the reference lets the next sendSocketPulse schedule a new alarm.
            mSocketPulsePI = null;
        }
    }

    public boolean isSocketAliveAccrodingHeartBeat() {
        return isSocketAliveAccrodingHeartBeat;
    }


    /**
     * Called from the connection handler after each login reply whose body parses as JSON, even if
     * that reply holds no channel id.
     */
    public interface SocketLoginListener {
        /**
         * login success callback
         */
        void onLoginSuccess();
    }
}
