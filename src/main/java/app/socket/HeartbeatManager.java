/*
 * Process-wide singleton that logs a socket client in and keeps a repeating system alarm as its
 * pulse. HeartbeatListener drives it through the static accessors: heartbeat start resets counters
 * and calls sendLogin, which sends a JSON login package through sender, and a channel response
 * stores serverChannelId and calls startHeartbeat. startHeartbeat and stopHeartbeat share
 * alarmIntent, which stays non-null while an alarm from this object is scheduled, so repeated
 * calls of either neither add nor cancel a second alarm.
 */
package app.socket;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.socket.core.EmptyConnectionListener;
import app.socket.core.TcpClient;
import app.socket.packet.ChainedPacket;

import com.valbetor.android.valbetor.socket.packages.TcpPackage;
import com.valbetor.android.adf.utils.SocketAlarmReciver;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatManager {
    public static HeartbeatManager instance;
    public Context context = null;
    public TcpClient sender = null;
    public EmptyConnectionListener listener = new HeartbeatListener(this);
    public String serverChannelId = "";
    public ChannelIdCallback callback;
    /**
     * Static, so shared by all instances; sendLogin puts this value in the login, while the id the
     * server returns goes to serverChannelId.
     */
    public static String channelId;

    public long lastActiveTime = 0;
    public int failCount = 0;
    public long intervalMs = 1 * 1000;

    public PendingIntent alarmIntent = null;
    public boolean alarmSet = false;
    public String extraData = null;


    public HeartbeatManager(Context context) {
        this.context = context;
    }

    public static TcpClient getSender(HeartbeatManager manager) {
        return manager.sender;
    }

    public static long setIntervalMs(HeartbeatManager manager, long intervalMs) {
        manager.intervalMs = intervalMs;
        return intervalMs;
    }

    public static int setFailCount(HeartbeatManager manager, int failCount) {
        manager.failCount = failCount;
        return failCount;
    }

    public static void triggerLogin(HeartbeatManager manager) {
        manager.sendLogin();
    }

    public static String setServerChannelId(HeartbeatManager manager, String serverChannelId) {
        manager.serverChannelId = serverChannelId;
        return serverChannelId;
    }

    public static ChannelIdCallback getCallback(HeartbeatManager manager) {
        return manager.callback;
    }

    public static void triggerProcessChannel(HeartbeatManager manager) throws JSONException {
        manager.processChannel();
    }

    /**
     * Only the first call constructs the instance, so its Context is the one kept and Contexts
     * passed to later calls are ignored.
     */
    public static HeartbeatManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HeartbeatManager.class) {
                if (instance == null) {
                    instance = new HeartbeatManager(context);
                }
            }
        }
        return instance;
    }


    public void sendPackage(TcpPackage p) {
        if (sender != null) {
            sender.send(p);
        }
    }

    public void startHeartbeat() {
        if (alarmIntent == null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The first broadcast fires 60 seconds from now on the elapsed-realtime clock, then
            // every 60 seconds, independent of intervalMs.
            long interval = 60 * 1000;
            long time = SystemClock.elapsedRealtime() + interval;
            Intent intent = new Intent(context, SocketAlarmReciver.class);
            intent.setAction("com.valbetor.android.action.alarm.quotation.live.socket.pulse");
            alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            // Matched devices get an alarm that does not wake the device and waits until it is
            // awake; others get a wakeup alarm.
            if (isXiaomiDevice()) {
                am.setRepeating(AlarmManager.ELAPSED_REALTIME, time, interval, alarmIntent);
            } else {
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, interval, alarmIntent);
            }
            alarmSet = true;
        }
    }


    public final void sendLogin() {
        TcpPackage loginPkg = new TcpPackage();
        try {
            int length = 0;
            JSONObject json = new JSONObject();
            json.put("channelId", channelId);
            json.put("token", "HelloServer");
            // Counted in UTF-8 bytes, not characters, since encode writes those bytes; a value
            // containing é adds two bytes for one character.
            length = json.toString().getBytes("utf-8").length;
            ChainedPacket body = new HeartbeatPacket(this, length, json);
            loginPkg.setBody(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginPkg.setHead((byte) 1, (short) 1, (byte) 1, loginPkg.getBodyPackage().getLength());
        // Unlike sendPackage there is no null check, so a sender must be assigned before login.
        sender.send(loginPkg);
    }


    public final void processChannel() throws JSONException {
    }


    public void stopHeartbeat() {
        // alarmSet is cleared even with no alarm; nulling alarmIntent after cancel lets the next
        // startHeartbeat schedule a new alarm.
        alarmSet = false;
        if (alarmIntent != null) {
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(alarmIntent);
            alarmIntent = null;
        }
    }

    public static boolean isXiaomiDevice() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Each of manufacturer, model and product is upper-cased and searched for either marker,
        // skipping empty or null fields; a model that matches nothing but a product with a marker
        // in lower case still returns true.
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.toUpperCase().contains("XIAOMI") || manufacturer.toUpperCase().contains("MIUI")) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(model)) {
            if (model.toUpperCase().contains("XIAOMI") || model.toUpperCase().contains("MIUI")) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(product)) {
            if (product.toUpperCase().contains("XIAOMI") || product.toUpperCase().contains("MIUI")) {
                return true;
            }
        }
        return false;
    }


}
