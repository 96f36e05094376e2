/*
 * Singleton that keeps one TCP connection to a market server tagged "HKEX", logs in on it and
 * keeps it alive. connectSocketServer creates the TcpClient and registers the anonymous response
 * handler. That handler reacts to the client's callbacks: a connection success sends the login
 * package, and a login reply stores the channel id, notifies the listener and starts the heartbeat
 * alarm. Failed or dropped connections schedule reconnects with exponential backoff on a
 * main-thread Handler. connectSocketServer must run before send, regist or unregist, which do
 * nothing while mTcpClient is null.
 */
package com.valbetor.android.adf.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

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

public class SocketUtilHK {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance from other
     * threads.
     */
    private static volatile SocketUtilHK mThis;

    private Context mContext = null;


    public final static int FUNCNO_PUALS = 0;                           //心跳位功能号
    public final static short FUNCNO_LOGIN = 1;                         //登陆主功能号
    public final static byte FUNCTION_VERSION = 1;                        //功能版本号
    public final static byte APP_FLAG_FOR_SOCKET = 1;               //移动端标识

    /**
     * 60 000 ms between heartbeat alarms; sendSocketPulse also uses it as the delay before the
     * first alarm.
     */
    private static final long PULSE_TIME_SPACE = 60 * 1000;    //socket心跳包间隔时间
    /**
     * reconnection stops scheduling attempts once reconnectTimes reaches this value.
     */
    private final static int MAX_RETRY = 6;                   //socket重连最大次数
    private static final long RECONNECT_TIME = 1000L;

    private TcpClient mTcpClient = null;

    private String channalId = "";
    private long socketSelfUpId = 0l;

    /**
     * Exponent of the backoff in reconnection. It starts at 1, so the first reconnect before any
     * successful connection waits 2 s. A connection success or disconnectSocket sets it to 0, so
     * later streaks start at 1 s.
     */
    private int reconnectTimes = 1;
    private long reconnectTimeSpace = RECONNECT_TIME;
    /**
     * Bound to the main looper, so reconnect runnables run on the main thread whatever thread
     * scheduled them, and disconnectSocket can drop them all at once.
     */
    private final Handler reconnectHandler = new Handler(Looper.getMainLooper());

    private int socketPort;
    private PendingIntent mSocketPulsePI = null;
    /**
     * Set only when sendSocketPulse creates the alarm and cleared by unSendSocketPulse, so
     * isConnect reports false until a login reply has arrived.
     */
    private boolean isSocketAliveAccrodingHeartBeat = false;

    private String socketIP = null;

    private SocketUtil.SocketLoginListener listener;

    private SocketUtilHK(final Context context) {
        mContext = context;
    }

    /**
     * @param context - 上下文
     */
    public static SocketUtilHK getInstance(Context context) {
        // Only the context passed on the first call is kept; contexts passed on later calls are
        // ignored.
        if (null == mThis) {
            synchronized (SocketUtilHK.class) {
                if (null == mThis) {
                    mThis = new SocketUtilHK(context);
                }
            }
        }
        return mThis;
    }

    public void checkSocketConnetion() {
        // Rebuilds the connection when the link is down, no heartbeat is running, or no channel id
        // has come back from login yet.
        if (!isConnect() || TextUtils.isEmpty(getChannalId())){
            disconnectSocket();
            connectSocketServer(socketIP,socketPort);
        }
    }

    public void checkSocketConnetion2() {
        // connectSocketServer still returns early if the stored endpoint is already connected.
        connectSocketServer(socketIP,socketPort);
    }


    public void saveSocketScene(String subKey, JSONArray bokers, Activity context) {
    }

    private void recoverSocketScene() throws JSONException {
    }

    private JSONObject getQuotationBokerParam(JSONArray array, String key) {
        JSONObject p = new JSONObject();
        JSONObject condition = new JSONObject();
        return p;
    }


    public boolean isConnect() {
        // A socket that is connected but has no login reply yet counts as not connected, because
        // the heartbeat flag is still false.
        return null == mTcpClient ? false : mTcpClient.isConnected(true) && isSocketAliveAccrodingHeartBeat;
    }

    /**
     * 连接Socket服务器
     *
     * @param ip   - IP地址
     * @param port - 端口号
     */
    public void connectSocketServer(String ip, int port) {
        connectSocketServer(ip, port, "");
    }

    /**
     * 连接Socket服务器
     *
     * @param ip   - IP地址
     * @param port - 端口号
     */
    public void connectSocketServer(String ip, int port, String mkt) {
        if (TextUtils.isEmpty(ip)) {
            return;
        }

        // Skips only when both ip and port match the stored endpoint and isConnect holds. Any
        // other endpoint reuses the existing client and connects it again.
        if (!TextUtils.isEmpty(socketIP) && TextUtils.equals(socketIP, ip) && socketPort == port && isConnect()) {
            return;
        }

        socketIP = ip;
        this.socketPort = port;
        if (mTcpClient == null) {
            mTcpClient = new TcpClient(mContext);
            // The mkt argument is ignored; the client is always tagged "HKEX", the value every
            // handler callback filters on.
            mTcpClient.setMkt("HKEX");
        }
        mTcpClient.registReciver(mSimpleSocketResponseHandler);
        mTcpClient.connection(ip, port);
    }

    /**
     * 延迟重连
     *
     * @param time - 延迟时间（毫秒）
     */
    public void delayReconnect(long time) {
        if (TextUtils.isEmpty(socketIP)) {
            return;
        }

        LogUtils.w("SOCKET_UTIL", "socket delay reconnect,connection time space=" + time / 1000l + "秒");
        // new Handler() uses the calling thread's looper, so this must be called from a looper
        // thread. This runnable is not posted to reconnectHandler, so disconnectSocket does not
        // cancel it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The state is checked when the delay expires, not when the reconnect is
                // scheduled.
                if (mTcpClient != null && !mTcpClient.isConnected(false) && mTcpClient.netIsAvailable()) {
                    LogUtils.w("SOCKET_UTIL", "socket is reconnetting");
                    mTcpClient.disconnect();
                    mTcpClient.connection(socketIP, socketPort);
                }
            }
        }, time);
    }

    /**
     * 断开连接
     */
    public void disconnectSocket() {
        if (mTcpClient != null) {
            // The heartbeat is stopped first, so isConnect turns false, and pending reconnect
            // runnables are removed, so none reconnects after this call. Resetting reconnectTimes
            // to 0 makes the next backoff streak start at 1 s.
            unSendSocketPulse();
            reconnectHandler.removeCallbacksAndMessages(null);
            mTcpClient.unRegisterReceiver(mSimpleSocketResponseHandler);
            mTcpClient.disconnect();
            reconnectTimes = 0;
        }
    }

    public void send(TcpPackage tcpPackage) {
        if (null != mTcpClient) {
            mTcpClient.sendPackage(tcpPackage);
        }
    }

    /**
     * 注册广播接收者
     *
     * @param handler - 应答接收者
     */
    public void regist(final ISocketResponseHandler handler) {
        if (null != mTcpClient) {
            mTcpClient.registReciver(handler);
        }
    }


    /**
     * 注册广播接收者
     *
     * @param receiver         - 广播接收者
     * @param actionIntentArgs - Intent类型
     */
    public void regist(BroadcastReceiver receiver, String... actionIntentArgs) {
        if (null != mTcpClient) {
            mTcpClient.registReciver(receiver, actionIntentArgs);
        }
    }

    /**
     * 反注册广播接收者
     *
     * @param handler - 应答接收者
     */
    public void unregist(final ISocketResponseHandler handler) {
        if (null != mTcpClient) {
            mTcpClient.unRegisterReceiver(handler);
        }
    }

    /**
     * 反注册广播接收者
     *
     * @param receiver - 广播接收者
     */
    public void unregist(BroadcastReceiver receiver) {
        if (null != mTcpClient) {
            mTcpClient.unRegisterReceiver(receiver);
        }
    }

    /**
     * socket应答处理
     */
    private SimpleSocketResponseHandler mSimpleSocketResponseHandler = new SimpleSocketResponseHandler() {
        @Override
        public void onSocketReadResponse(Context context, String mkt, TcpPackage tcpPackage) {
        }

        @Override
        public void onSocketReadResponseHK(Context context, String mkt, TcpPackage tcpPackage) {
            // Only replies whose protocol code equals FUNCNO_LOGIN are handled. optString yields
            // an empty string when "channelId" is absent, and the listener is skipped in that
            // case. The heartbeat still starts whether or not parsing succeeded.
            if (tcpPackage.getHeadPackage().getProtocolCode() == FUNCNO_LOGIN) {
                Log.d("Tim", "sock===onSocketReadResponse");
                try {
                    JSONObject data = new JSONObject(tcpPackage.getBodyPackage().toString());
                    channalId = data.optString("channelId");
                    if (listener != null && !TextUtils.isEmpty(channalId)) {
                        Log.d("Tim", "sock===onLoginSuccess");
                        listener.onLoginSuccess();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                try {
                    recoverSocketScene();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendSocketPulse();
                mTcpClient.stopReadWirte();
            }
        }

        @Override
        public void onSocketConnectionSuccess(Context context, String mkt) {
            if (!TextUtils.equals(mkt, "HKEX"))
                return;

            // Resets the backoff, so the next failure waits 2^0 × 1000 = 1 s.
            reconnectTimeSpace = RECONNECT_TIME;
            reconnectTimes = 0;
            socketLogin();
        }

        @Override
        public void onSocketConnectionFailed(Context context, String mkt) {
            if (!TextUtils.equals(mkt, "HKEX"))
                return;

            Log.d("Tim", "sock===onSocketConnectionFailed");

            reconnection();
        }

        @Override
        public void onSocketDisconnection(Context context, String mkt, boolean needReconnect) {
            if (!TextUtils.equals(mkt, "HKEX"))
                return;

            Log.d("Tim", "sock===onSocketDisconnection");

            // Stopping the heartbeat makes isConnect false until the next login reply.
            unSendSocketPulse();
            if (needReconnect)
                reconnection();
        }

        @Override
        public void onSocketIOThreadShutdown(Context context, String mkt) {
            if (!TextUtils.equals(mkt, "HKEX"))
                return;

            // The disconnect is not wrapped in a null check; mTcpClient is set before its handler
            // is registered.
            mTcpClient.disconnect();
        }
    };

    /**
     * 返回Socket连接是否健康(通过心跳包)
     *
     * @return - isSocketAliveAccrodingHeartBeat
     */
    public boolean isSocketAliveAccrodingHeartBeat() {
        return isSocketAliveAccrodingHeartBeat;
    }

    public long getSocketSelfUpId() {
        // Pre-increment, so the first call after resetSocketSelfUpId returns 1.
        return ++socketSelfUpId;
    }

    public void resetSocketSelfUpId() {
        this.socketSelfUpId = 0l;
    }

    public String getChannalId() {
        return channalId;
    }

    public String getSocketIP() {
        return socketIP;
    }

    public TcpClient getTcpClient() {
        return mTcpClient;
    }

    /**
     * 登陆socket
     */
    private void socketLogin() {
        final TcpPackage tcpPackage = new TcpPackage();
        try {
            final JSONObject json = new JSONObject();
            json.put("channelId", "");
            json.put("token", "HelloServer");
            // The declared body length is the UTF-8 byte count of the JSON, and link writes
            // exactly those same bytes.
            tcpPackage.setBody(new AbsBodyLinked(json.toString().getBytes("utf-8").length) {

                @Override
                public boolean link(ByteBuffer byteBuffer) throws UnsupportedEncodingException {
                    byteBuffer.put(json.toString().getBytes("utf-8"));
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The short argument is 1, the same value as FUNCNO_LOGIN, which the response handler
        // matches to recognise the reply. The body length is passed from the body set above.
        tcpPackage.setHead((byte) 1, (short) 1, (byte) 1, tcpPackage.getBodyPackage().getLength());
        mTcpClient.sendPackage(tcpPackage);
    }

    /**
     * 重连socket
     */
    private void reconnection() {
        if (TextUtils.isEmpty(socketIP)) {
            return;
        }

        // isConnected(false) is checked here and again when the runnable runs, because the state
        // can change during the delay.
        if (reconnectTimes < MAX_RETRY && !mTcpClient.isConnected(false)) {
            // Doubling delay: with reconnectTimes at 0 through 5 the waits are 1, 2, 4, 8, 16 and
            // 32 s. When the count reaches 6, only the failure is logged.
            reconnectTimeSpace = (long) Math.pow(2, reconnectTimes) * RECONNECT_TIME;
            LogUtils.w("SOCKET_UTIL", "socket reconnect," + "connection time space=" + reconnectTimeSpace / 1000l + "秒");
            reconnectTimes++;
            reconnectHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    LogUtils.w("SOCKET_UTIL", "socket is reconnetting in " + reconnectTimes + " times");
                    // Reconnects if the socket is down or no channel id has arrived, so a
                    // connection that never got a login reply is rebuilt too.
                    if ((!mTcpClient.isConnected(false) || TextUtils.isEmpty(channalId)) && mTcpClient != null) {
                        LogUtils.w("SOCKET_UTIL", "socket is reconnetting");
                        mTcpClient.disconnect();
                        mTcpClient.connection(socketIP, socketPort);
                    }
                }
            }, reconnectTimeSpace);
        } else {
            LogUtils.w("SOCKET_UTIL", "fail to reconnect socket!!");
        }
    }

    /**
     * 发送Socket心跳包
     */
    public void sendSocketPulse() {
        // The null guard keeps a single repeating alarm, so login replies on later reconnections
        // do not stack extra alarms.
        if (mSocketPulsePI == null) {
            // 每隔60s发送一次心跳包
            long delay = SystemClock.elapsedRealtime() + PULSE_TIME_SPACE;
            AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(mContext, SocketAlarmReciver.class);
            intent.setAction("com.valbetor.android.action.alarm.socket.pulse.hk");
            // unSendSocketPulse cancels this same PendingIntent object and then sets the field to
            // null, letting the next login create a fresh alarm.
            mSocketPulsePI = PendingIntent.getBroadcast(mContext, 0, intent, 0);
            // 小米设备使用 ELAPSED_REALTIME，其余设备使用 ELAPSED_REALTIME_WAKEUP
            if (isMIUI())
                mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, delay, PULSE_TIME_SPACE, mSocketPulsePI);
            else
                mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, delay, PULSE_TIME_SPACE, mSocketPulsePI);
            // The flag is set only when a new alarm is created here.
            isSocketAliveAccrodingHeartBeat = true;
        }
    }

    /**
     * 取消定时发送心跳信号
     */
    public void unSendSocketPulse() {
        // Cleared even when no alarm exists, so isConnect turns false on every disconnect path.
        isSocketAliveAccrodingHeartBeat = false;
        if (mSocketPulsePI != null) {
            AlarmManager mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
            mAlarmManager.cancel(mSocketPulsePI);
            mSocketPulsePI = null;
        }
    }

    /**
     * 判断是否为小米/MIUI设备
     */
    public static boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Case-insensitive substring test: returns true if the manufacturer, model or product
        // contains "XIAOMI" or "MIUI". Blank fields are skipped.
        if (!TextUtils.isEmpty(manufacturer) && (manufacturer.toUpperCase().contains("XIAOMI") || manufacturer.toUpperCase().contains("MIUI")))
            return true;
        if (!TextUtils.isEmpty(model) && (model.toUpperCase().contains("XIAOMI") || model.toUpperCase().contains("MIUI")))
            return true;
        if (!TextUtils.isEmpty(product) && (product.toUpperCase().contains("XIAOMI") || product.toUpperCase().contains("MIUI")))
            return true;
        return false;
    }

    public void setListener(SocketUtil.SocketLoginListener listener) {
        this.listener = listener;
    }

    public void setSocketIP(String socketIK) {
        this.socketIP = socketIK;
    }

    private String getTopActivityName() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        String cmpNameTemp = "";
        if (null != runningTaskInfos) {
            // Returns the class name of the top activity in the most recent task, or an empty
            // string when the task list is null.
            ComponentName runningTopActivity = runningTaskInfos.get(0).topActivity;
            cmpNameTemp = runningTopActivity.getClassName();
        }
        return cmpNameTemp;
    }
}
