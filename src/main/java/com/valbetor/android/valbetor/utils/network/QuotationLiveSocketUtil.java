/*
 * Keeps one process-wide TCP connection to the configured host and port, logs in once connected
 * and keeps a one-minute alarm pulse running while logged in. connect registers the shared
 * responseHandler on the TcpClient, and its callbacks drive the rest. A connected state change
 * sends the login package, and a package with protocol code 1 notifies the listener and starts the
 * pulse. A close schedules a backed-off reconnect. retryCount, retryDelay and retryGeneration are
 * shared between scheduleReconnect and the handler, and logout bumps the generation so any
 * reconnect still queued does nothing.
 */
package com.valbetor.android.valbetor.utils.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFAlarmReciver;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.socket.SimpleSocketResponseHandler;
import com.valbetor.android.valbetor.socket.TcpClient;
import com.valbetor.android.valbetor.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.socket.packages.bodyLinked.AbsBodyLinked;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 独立套接字(SOCKET)连接管理类.
 */
public class QuotationLiveSocketUtil {

    public interface SocketLoginListener {
        void onLoggedIn();
    }

    private static QuotationLiveSocketUtil instance = null;
    private SocketLoginListener loginListener;

    /**
     * True only between startPulse and the next stopPulse; isConnected requires it, so an open
     * socket that has not yet received a protocol-code-1 package does not count as connected.
     */
    private boolean pulseActive = false;
    private Context context = null;

    private TcpClient tcpClient = null;
    private int retryCount = 0; // 重连次数
    private long retryDelay = 1000L; // 下次链接的间隔
    /**
     * Each scheduled reconnect captures this value and compares it when it runs; logout increments
     * it, so reconnects queued before a logout return without touching the client.
     */
    private volatile int retryGeneration = 0;

    private PendingIntent pulseIntent = null;

    private QuotationLiveSocketUtil(Context context) {
        this.context = context;
        if (tcpClient == null) {
            tcpClient = new TcpClient(this.context);
        }
    }

    /**
     * Double-checked lazy creation: the context passed on the first call is kept for the TcpClient
     * and the alarms, and the argument of every later call is ignored.
     */
    public static QuotationLiveSocketUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (QuotationLiveSocketUtil.class) {
                if (instance == null) {
                    instance = new QuotationLiveSocketUtil(context);
                }
            }
        }
        return instance;
    }

    public boolean isConnected() {
        boolean isConnected = tcpClient != null && tcpClient.isChannelReady(true) && pulseActive;

        return isConnected;
    }

    /**
     * The pulse is stopped and the handler detached before the logout package is sent and the
     * client disconnected, so the close that follows no longer reaches this handler's onClosed and
     * schedules no reconnect.
     */
    public void logout() {
        if (tcpClient != null) {
            stopPulse();
            tcpClient.removeResponseHandler(responseHandler);
            TcpPackage logoutPackage = new TcpPackage();
            logoutPackage.setHead((byte) 1,
                    (short) 0,
                    (byte) 1, 0);
            sendPackage(logoutPackage);
            tcpClient.disconnect();
            retryCount = 0;
            retryGeneration++;
        }
    }

    /**
     * 连接服务器
     */
    public void connect() {
        tcpClient.addResponseHandler(responseHandler);
        tcpClient.connect(APIConfig.snsHost,
                APIConfig.snsPort);
    }

    /**
     * The declared body length is the UTF-8 byte count of the JSON text, not its character count,
     * and the head copies that same length from getBodyPackage().
     */
    private void login() {
        TcpPackage loginPackage = new TcpPackage();
        try {
            final JSONObject json = new JSONObject();
            json.put("channelId", getSessionId2());
            json.put("token", "HelloServer");

            loginPackage.setBody(new AbsBodyLinked(json.toString().getBytes("utf-8").length) {
                @Override
                public boolean writeTo(ByteBuffer byteBuffer) throws UnsupportedEncodingException {
                    byteBuffer.put(json.toString().getBytes("utf-8"));
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        loginPackage.setHead((byte) 1,
                (short) 1, (byte) 1,
                loginPackage.getBodyPackage().getLength());
        tcpClient.send(loginPackage);
    }

    /**
     * Allows at most 6 scheduled attempts. The count is reset in logout, onError and on a
     * successful connection.
     */
    private void scheduleReconnect() {
        if (retryCount < 6 && !tcpClient.isChannelReady(false)) {
            // The delay doubles per attempt: retryCount 0 to 5 gives 1000, 2000, 4000, 8000, 16000
            // and 32000 ms; on the seventh call the count is 6 and nothing is scheduled.
            retryDelay = 1000L * (long) Math.pow(2, retryCount);
            retryCount++;

            final int generation = retryGeneration;
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, and the runnable later runs on that thread.
            Handler loopThreadHandler = new Handler();
            loopThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (generation != retryGeneration) {
                        return;
                    }
                    if (!tcpClient.isChannelReady(false) || TextUtils.isEmpty(getSessionId2())) {
                        if (tcpClient != null) {
                            tcpClient.disconnect();
                            tcpClient.connect(APIConfig.snsHost,
                                    APIConfig.snsPort);
                        }
                    }
                }
            }, retryDelay);
        }
    }

    private SimpleSocketResponseHandler responseHandler = new SimpleSocketResponseHandler() {
        @Override
        public void onStop(Context context, String server) {
            tcpClient.disconnect();
        }

        @Override
        public void onStateChanged(Context context, String server, boolean connected) {
            // The pulse stops on every state change, connected or not, and restarts only after a
            // protocol-code-1 package, so isConnected stays false until the login round completes
            // again.
            stopPulse();
            if (connected) {
                retryCount = 0;
                login();
            }
        }

        @Override
        public void onClosed(Context context, String server) {
            // retryCount is not reset here, so repeated closes walk the backoff until six attempts
            // are used; only a connect, onError or logout resets it.
            scheduleReconnect();
        }

        @Override
        public void onError(Context context, String server) {
            // The backoff returns to its first step, and login is resent on the current connection
            // rather than reconnecting.
            retryDelay = 1000L;
            retryCount = 0;
            login();
        }

        @Override
        public void onPackage(Context context, String server, TcpPackage tcpPackage) {
            // A package with protocol code 1 fires the listener and starts the pulse; startPulse
            // ignores repeats while its alarm is registered.
            if (tcpPackage.getHeadPackage().getProtocolCode() == 1) {
                if (loginListener != null) {
                    loginListener.onLoggedIn();
                }

                startPulse();
            }
        }
    };

    public String getSessionId2() {
        return JFApplication.getApplication().getSessionId();
    }

    /**
     * Push包
     */
    public void sendPackage(TcpPackage tcpPackage) {
        if (tcpClient != null) {
            tcpClient.send(tcpPackage);
        }
    }

    public void addResponseHandler(ISocketResponseHandler responseHandler) {
        if (tcpClient != null) {
            tcpClient.addResponseHandler(responseHandler);
        }
    }

    public void removeResponseHandler(ISocketResponseHandler responseHandler) {
        if (tcpClient != null) {
            tcpClient.removeResponseHandler(responseHandler);
        }
    }

    /**
     * The first pulse fires 60 s from now and then every 60 s on the elapsed-realtime clock, as a
     * broadcast to JFAlarmReciver with the action below.
     */
    private void startPulse() {
        if (pulseIntent == null) {
            long firstTime = SystemClock.elapsedRealtime() + 60 * 1000L;
            AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            Intent intent = new Intent(context, JFAlarmReciver.class);
            intent.setAction("com.valbetor.android.action.alarm.quotation.live.socket.pulse");
            pulseIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            // When the manufacturer, model or product string contains either marker, the
            // non-wakeup alarm type is used, so pulses wait until the device is awake; otherwise
            // each pulse wakes it.
            if (isXiaomiDevice())
                am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, 60 * 1000L, pulseIntent);
            else
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 60 * 1000L, pulseIntent);
            pulseActive = true;
        }
    }

    private void stopPulse() {
        pulseActive = false;
        if (pulseIntent != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
            am.cancel(pulseIntent);
            pulseIntent = null;
        }
    }

    private static boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        if ((!TextUtils.isEmpty(manufacturer)
                && (manufacturer.toUpperCase().contains("XIAOMI") || manufacturer
                .toUpperCase().contains("MIUI")))
                || (!TextUtils.isEmpty(model) && (model.toUpperCase()
                .contains("XIAOMI") || model.toUpperCase().contains("MIUI")))
                ||
                (!TextUtils.isEmpty(product) && (product.toUpperCase().contains(
                        "XIAOMI") || product.toUpperCase().contains("MIUI")))) {
            return true;
        }

        return false;

    }
}
