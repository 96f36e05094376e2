/*
 * Runs the main connection, which has no market string, and hands work out to the per-market
 * managers. connect routes by market string, while setLoginListener, refreshConnections and
 * disconnectAll also reach the HKEX and ML managers and SocketManager. The main link follows the
 * same life cycle as the market managers: hello through LoginPacket, a pulse alarm, and
 * exponential backoff through ReconnectTask. Static accessors expose the instance's fields to code
 * that holds a dispatcher reference.
 */
package app.socket;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketAlarmReciver;

import app.socket.core.EmptyConnectionListener;
import app.socket.core.TcpClient;
import app.socket.listener.SocketEventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main socket connection; market connections are handed to the HKEX, US and ML socket managers.
 */

public class SocketDispatcher {
    public static volatile SocketDispatcher instance;
    public Context context = null;

    public TcpClient client = null;
    public String channelId = "";
    public long pulseCount = 0l;
    public int retryCount = 1;
    public long reconnectDelay = 1000;

    public PendingIntent pulseIntent = null;
    public boolean pulseActive = false;

    public String host = null;
    public int port;

    public LoginListener loginListener;
    /**
     * Added to the main client in connect and removed in disconnectAll.
     */
    public EmptyConnectionListener socketListener = new SessionListener(this);

    /**
     * Wall-clock time of the last refreshConnections pass; starting at 0 lets the first call run.
     */
    public long lastRefresh = 0;

    public SocketDispatcher(Context cnx) {
        this.context = cnx;

    }

    public final void sendHello() {
        TcpPackage tcpPackage = new TcpPackage();
        try {
            JSONObject json = new JSONObject();
            json.put("channelId", "");
            json.put("token", "HelloServer");
            // The length is the UTF-8 byte count of the JSON text the packet carries, and the head
            // length set below is read back from that body.
            LoginPacket loginPacket = new LoginPacket(this, json.toString().getBytes("utf-8").length, json);
            tcpPackage.setBody(loginPacket);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tcpPackage.setHead((byte) 1, (short) 1, (byte) 1, tcpPackage.getBodyPackage().getLength());
        client.send(tcpPackage);
    }

    /**
     * These static helpers read or write the given dispatcher's fields directly; each setter
     * returns the value it stored.
     */
    public static TcpClient getClient(SocketDispatcher d) {
        return d.client;
    }

    public static int getRetryCount(SocketDispatcher d) {
        return d.retryCount;
    }

    public static int setRetryCount(SocketDispatcher d, int count) {
        d.retryCount = count;
        return count;
    }

    public static long setReconnectDelay(SocketDispatcher d, long delay) {
        d.reconnectDelay = delay;
        return delay;
    }

    public static String getChannelId(SocketDispatcher d) {
        return d.channelId;
    }

    public static String setChannelId(SocketDispatcher d, String channelId) {
        d.channelId = channelId;
        return channelId;
    }

    public static String getHost(SocketDispatcher d) {
        return d.host;
    }

    public static int getPort(SocketDispatcher d) {
        return d.port;
    }

    public static LoginListener getLoginListener(SocketDispatcher d) {
        return d.loginListener;
    }

    public static void sendHello(SocketDispatcher d) {
        d.sendHello();
    }

    public static void triggerReconnect(SocketDispatcher d) {
        d.reconnect();
    }

    public static void verifyChannel(SocketDispatcher d) throws JSONException {
        d.onHelloAck();
    }

    /**
     * Double-checked lazy creation over the volatile field; only the first caller's context is
     * kept.
     */
    public static SocketDispatcher getInstance(Context c) {
        if (instance == null) {
            synchronized (SocketDispatcher.class) {
                if (instance == null) {
                    instance = new SocketDispatcher(c);
                }
            }
        }
        return instance;
    }

    /**
     * True when the manufacturer, model or product string, uppercased, contains either checked
     * marker; empty strings are skipped.
     */
    public static boolean isXiaomiDevice() {
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        String PRODUCT = Build.PRODUCT;
        if (!TextUtils.isEmpty(MANUFACTURER) && (MANUFACTURER.toUpperCase().contains("XIAOMI") || MANUFACTURER.toUpperCase().contains("MIUI"))) {
            return true;
        }
        if (!TextUtils.isEmpty(MODEL) && (MODEL.toUpperCase().contains("XIAOMI") || MODEL.toUpperCase().contains("MIUI"))) {
            return true;
        }
        if (!TextUtils.isEmpty(PRODUCT) && (PRODUCT.toUpperCase().contains("XIAOMI") || PRODUCT.toUpperCase().contains("MIUI"))) {
            return true;
        }
        return false;
    }

    public void startPulse() {
        // The null guard prevents a duplicate alarm; stopPulse resets it so the pulse can be
        // restarted.
        if (pulseIntent == null) {
            long firstTime = SystemClock.elapsedRealtime();

            final int second = 60;
            // The first broadcast fires 60 seconds after now on the elapsed-realtime clock and
            // repeats every 60 000 ms.
            firstTime += second * 1000;
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(context, SocketAlarmReciver.class);
            i.setAction("com.valbetor.android.action.alarm.socket.pulse");
            pulseIntent = PendingIntent.getBroadcast(context, 0, i, 0);
            // Xiaomi/MIUI devices get a non-wakeup alarm
            if (isXiaomiDevice()) {
                am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, second * 1000, pulseIntent);
            } else {
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, second * 1000, pulseIntent);
            }
            pulseActive = true;
        }
    }

    /**
     * Stores the callback and hands the same one to the HKEX, US and ML managers, creating the
     * HKEX and ML managers if they do not exist yet.
     */
    public void setLoginListener(LoginListener cb) {
        loginListener = cb;
        HkSocketManager.getInstance(context).setLoginListener(loginListener);
        SocketManager.getInstance(context).setCallback(loginListener);
        MlSocketManager.getInstance(context).setLoginListener(loginListener);
    }

    public void stopPulse() {
        pulseActive = false;
        if (pulseIntent != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(pulseIntent);
            pulseIntent = null;
        }
    }

    /**
     * Acts only on the main client and does nothing before connect has created it.
     */
    public void removeListener(SocketEventListener listener) {
        if (client != null) {
            client.removeListener(listener);
        }
    }

    /**
     * Throttled to one pass per 300 000 ms, which is 5 minutes: after a pass at time T, a call at
     * T+200 000 ms is skipped and one at T+300 001 ms runs. Each pass asks the HKEX and ML
     * managers to rebuild when their pulse is off or their channelId is empty, and asks
     * SocketManager to ensure its connection.
     */
    public void refreshConnections() {
        if (System.currentTimeMillis() - lastRefresh > 300000) {
            lastRefresh = System.currentTimeMillis();
            HkSocketManager.getInstance(context).reconnect();
            MlSocketManager.getInstance(context).reconnect();
            SocketManager.getInstance(context).ensureConnected();
        }
    }

    /**
     * A non-empty market string routes to that market's manager. HKEX, US and ML are the handled
     * values, and any other string does nothing. An empty or null string opens the main client
     * instead, which is created once and then reused.
     */
    public void connect(String host, int port, String marketType) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (!TextUtils.isEmpty(marketType)) {
            switch (marketType) {
                case "HKEX":
                    HkSocketManager.getInstance(context).connect(host, port);
                    break;
                case "US":
                    SocketManager.getInstance(context).connect(host, port);
                    break;
                case "ML":
                    MlSocketManager.getInstance(context).connect(host, port);
                    break;
            }
        } else {
            this.host = host;
            this.port = port;
            if (client == null) {
                client = new TcpClient(context);
            }
            client.addListener(socketListener);
            client.connect(host, port);
        }
    }

    /**
     * Closes the main link and every market connection.
     */
    public void disconnect() {
        disconnectAll(true);
    }

    /**
     * Stops the pulse, detaches the listener and closes the main client, resetting the retry
     * count. With all set to false, the market managers are left as they are.
     */
    public void disconnectAll(boolean all) {
        if (client != null) {
            stopPulse();
            client.removeListener(socketListener);
            client.disconnect();
            retryCount = 0;
        }
        if (!all) return;
        HkSocketManager.getInstance(context).closeConnection();
        MlSocketManager.getInstance(context).closeConnection();
        SocketManager.getInstance(context).disconnect();
    }

    public String getChannelId() {
        return channelId;
    }

    public final void onHelloAck() throws JSONException {

    }

    /**
     * Pre-increment returns the new value; starting from 0, the first call returns 1.
     */
    public long incrementPulseCount() {
        return ++pulseCount;
    }

    public boolean isPulseActive() {
        return pulseActive;
    }

    /**
     * Uses the same backoff as the market managers: retry counts 0 to 5 wait 1 to 32 seconds
     * before ReconnectTask runs. The counter starts at 1, so without a reset the first wait is 2
     * seconds. Once the count reaches 6, or while the client reports connected, it only logs.
     */
    public final void reconnect() {
        if (TextUtils.isEmpty(host)) return;
        if (retryCount < 6 && !client.isConnected(false)) {
            reconnectDelay = (long) (Math.pow(2, retryCount) * 1000);
            SocketLog.debug("SOCKET_UTIL", "socket reconnect,connection time space=" + reconnectDelay / 1000 + "秒");
            retryCount++;
            Handler handler = new Handler();
            ReconnectTask timeTask = new ReconnectTask(this);
            handler.postDelayed(timeTask, reconnectDelay);
        } else {
            SocketLog.debug("SOCKET_UTIL", "fail to reconnect socket!!");
        }
    }

    /**
     * Attaches only when a client exists, so it must be called after connect for the listener to
     * take effect.
     */
    public void addListener(SocketEventListener listener) {
        if (client != null) {
            client.addListener(listener);
        }
    }

    public void resetPulseCount() {
        pulseCount = 0l;
    }

    public void send(TcpPackage msg) {
        if (client != null) {
            client.send(msg);
        }
    }

    /**
     * The market listeners call onLogin after a hello reply stores a non-empty channelId;
     * setLoginListener shares one instance across all managers.
     */
    public interface LoginListener {
        void onLogin();
    }
}
