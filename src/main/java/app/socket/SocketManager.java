/*
 * Process-wide holder of one TcpClient session: the host and port, the channel id from login, the
 * reconnect backoff state and a repeating heartbeat alarm. connectToServer creates the client once
 * and registers a LoginCallback, which sends the hello packet, stores the channel id and starts
 * the alarm. isConnected requires both a connected client and an active heartbeat. The static
 * accessors let LoginCallback and ReconnectTask2 read and change this shared state.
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

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {
    public Context context = null;
    public TcpClient connection = null;
    public String host = null;
    public int port;
    /**
     * Empty until a login reply supplies an id; while it is empty, ensureConnected and
     * ReconnectTask2 redial.
     */
    public String channelId = "";
    public long lastConnectTime = 0L;
    /**
     * Starts at 1, so a reconnect before any reset waits 2 seconds; disconnect and
     * onHeartbeatStart reset it to 0, giving a 1-second first delay.
     */
    public int reconnectCount = 1;
    public long reconnectDelay = 1000;
    public PendingIntent alarmIntent = null;
    public boolean heartbeatActive = false;
    public SocketDispatcher.LoginListener callback;

    public SocketManager(Context context) {
        this.context = context;
    }

    /**
     * Built with this, so its callbacks act on this manager's state; the same instance is added on
     * connect and removed on disconnect.
     */
    public EmptyConnectionListener socketListener = new LoginCallback(this);

    public static volatile SocketManager instance;

    public static TcpClient getConnection(SocketManager manager) {
        return manager.connection;
    }

    public static void reconnect(SocketManager manager) {
        manager.scheduleReconnect();
    }

    public static long setReconnectDelay(SocketManager manager, long delay) {
        manager.reconnectDelay = delay;
        return delay;
    }

    public static int getReconnectCount(SocketManager manager) {
        return manager.reconnectCount;
    }

    public static int setReconnectCount(SocketManager manager, int count) {
        manager.reconnectCount = count;
        return count;
    }

    public static void sendHello(SocketManager manager) {
        manager.sendHelloPackage();
    }

    public static String channelIdOf(SocketManager manager) {
        return manager.channelId;
    }

    public static String storeChannelId(SocketManager manager, String channelId) {
        manager.channelId = channelId;
        return channelId;
    }

    public static SocketDispatcher.LoginListener getCallback(SocketManager manager) {
        return manager.callback;
    }

    public static void handleLoginReceived(SocketManager manager) throws JSONException {
        manager.onLoginReceived();
    }

    public static String hostOf(SocketManager manager) {
        return manager.host;
    }

    public static int getPort(SocketManager manager) {
        return manager.port;
    }

    /**
     * Double-checked locking on the volatile field creates a single instance; only the first
     * caller's context is kept, and later contexts are ignored.
     */
    public static SocketManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SocketManager.class) {
                if (instance == null) {
                    instance = new SocketManager(context);
                }
            }
        }
        return instance;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCallback(SocketDispatcher.LoginListener callback) {
        this.callback = callback;
    }

    /**
     * Builds a login request with an empty channelId and a fixed token, sizes the body by its
     * UTF-8 byte count and sends it with head values 1, 1, 1. The connection must be non-null,
     * which holds when this is reached from the listener attached to it.
     */
    public final void sendHelloPackage() {
        TcpPackage pkg = new TcpPackage();
        try {
            JSONObject request = new JSONObject();
            request.put("channelId", "");
            request.put("token", "HelloServer");
            JsonBodyPackage body = new JsonBodyPackage(this, request.toString().getBytes("utf-8").length, request);
            pkg.setBody(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pkg.setHead((byte) 1, (short) 1, (byte) 1, pkg.getBodyPackage().getLength());
        connection.send(pkg);
    }

    public void stopHeartbeat() {
        heartbeatActive = false;
        if (alarmIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(alarmIntent);
            alarmIntent = null;
        }
    }

    /**
     * Redials the stored host and port when the session is not fully up or has no channel id; with
     * no stored host, connectToServer returns without connecting.
     */
    public void ensureConnected() {
        if(!isConnected() || TextUtils.isEmpty(getChannelId())){
            disconnect();
            connect(host, port);
        }
    }

    public void connect(String host, int port) {
        connectToServer(host, port, "");
    }

    public void connectToServer(String host, int port, String userId) {
        if (TextUtils.isEmpty(host)) {
            return;
        }

        // Returns early only when the same host and port already have a live session; a new target
        // or a dropped session falls through and reconnects.
        if (!TextUtils.isEmpty(this.host)) {
            if (TextUtils.equals(this.host, host) && this.port == port && isConnected()) {
                return;
            }
        }

        this.host = host;
        this.port = port;

        // The client is created once and tagged US so that LoginCallback's market checks pass; the
        // listener is added on each call because disconnect removes it.
        if (connection == null) {
            connection = new TcpClient(context);
            connection.setMkt("US");
        }
        connection.addListener(socketListener);
        connection.connect(host, port);
    }

    public void disconnect() {
        if (connection != null) {
            stopHeartbeat();
            connection.removeListener(socketListener);
            connection.disconnect();
            reconnectCount = 0;
        }
    }

    public String getChannelId() {
        return channelId;
    }

    public String getHost() {
        return host;
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected(true) && heartbeatActive;
    }

    public boolean isHeartbeatActive() {
        return heartbeatActive;
    }

    public final void scheduleReconnect() {

        if (TextUtils.isEmpty(host)) {
            return;
        }
        // A stored host means connectToServer has already created the client, so connection is
        // non-null here. Counts 0 to 5 give delays of 1, 2, 4, 8, 16 and 32 seconds; at 6 no
        // attempt is posted. new Handler() binds to the calling thread's Looper, so this must run
        // on a thread that has one.
        if (reconnectCount < 6 && !connection.isConnected(false)) {
            // back off exponentially: 2^count seconds
            reconnectDelay = (long) Math.pow(2, reconnectCount) * 1000;
            SocketLog.debug("SOCKET_UTIL", "socket reconnect,connection time space=" + reconnectDelay / 1000 + "秒");
            ++reconnectCount;
            Handler handler = new Handler();
            handler.postDelayed(new ReconnectTask2(this), reconnectDelay);
        } else {
            SocketLog.debug("SOCKET_UTIL", "fail to reconnect socket!!");
        }
    }

    public void send(TcpPackage pkg) {
        if (connection != null) {
            connection.send(pkg);
        }
    }

    public void startHeartbeat() {
        if (alarmIntent != null) {
            return;
        }
        long firstTime;
        firstTime = SystemClock.elapsedRealtime();

        // The first pulse comes 60,000 ms after now on the elapsed-realtime clock, then one every
        // 60,000 ms.
        firstTime += 1 * 60 * 1000;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent pulseIntent = new Intent(context, SocketAlarmReciver.class);
        String action = "com.valbetor.android.action.alarm.socket.pulse.us";
        pulseIntent.setAction(action);

        alarmIntent = PendingIntent.getBroadcast(context, 0, pulseIntent, 0);

        // Xiaomi or MIUI devices get a non-waking alarm, delivered only when the device is next
        // awake; other devices are woken for each pulse.
        if(isXiaomiDevice()){
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    firstTime, 1 * 60 * 1000, alarmIntent);
        }else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    firstTime, 1 * 60 * 1000, alarmIntent);
        }


        heartbeatActive = true;
    }

    public final void onLoginReceived() throws JSONException {

    }

    /**
     * Matches XIAOMI or MIUI in the upper-cased manufacturer, model or product. Empty or null
     * fields are skipped, so a device with all three empty does not match.
     */
    public static boolean isXiaomiDevice(){
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;

        if (!TextUtils.isEmpty(manufacturer) && (manufacturer.toUpperCase().contains("XIAOMI") || manufacturer.toUpperCase().contains("MIUI"))) {
            return true;
        }
        if (!TextUtils.isEmpty(model) && (model.toUpperCase().contains("XIAOMI") || model.toUpperCase().contains("MIUI"))) {
            return true;
        }
        if (!TextUtils.isEmpty(product) && (product.toUpperCase().contains("XIAOMI") || product.toUpperCase().contains("MIUI"))) {
            return true;
        }
        return false;
    }


}
