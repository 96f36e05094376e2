/*
 * Owns one TCP connection for the ML market and follows the same life cycle as the HKEX manager:
 * open the client, send hello on heartbeat start, and run a repeating alarm as the pulse once the
 * reply arrives. MlSocketListener and MlReconnectTask change its public fields directly, so
 * retryCount, reconnectDelay, channelId and pulseActive are state shared between the three
 * classes. Connection health depends on the client check and on the pulse flag together.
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

public class MlSocketManager {
		/**
		 * Lazily created shared instance; volatile supports the double-checked creation in
		 * getInstance, where only the first caller's context is stored.
		 */
		public static volatile MlSocketManager instance;
		public Context context = null;

		public TcpClient client = null;
		public String channelId = "";
		public long pulseCount = 0l;
		/**
		 * Begins at 1, so without a reset the first reconnectSocket waits 2 seconds; heartbeat
		 * start and closeConnection set it to 0.
		 */
		public int retryCount = 1;
		public long reconnectDelay = 1000;

		public PendingIntent pulseIntent = null;
		public boolean pulseActive = false;

		public String host = null;
		public int port;

		public SocketDispatcher.LoginListener loginListener;
		public EmptyConnectionListener listener = new MlSocketListener(this);
    public MlSocketManager(Context cnx) {
        this.context = cnx;
    }

    public final void sendHello() {
        TcpPackage tp = new TcpPackage();
        try {
            JSONObject json = new JSONObject();
            json.put("channelId", "");
            json.put("token", "HelloServer");
            // The body length is computed from the same JSON string that MlHelloBody encodes, so
            // the head length set next equals the payload size.
            MlHelloBody lp = new MlHelloBody(this, json.toString().getBytes("utf-8").length, json);
            tp.setBody(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tp.setHead((byte) 1, (short) 1, (byte) 1, tp.getBodyPackage().getLength());
        client.send(tp);
    }

	public static MlSocketManager getInstance(Context cnx) {
		if (instance == null) {
			synchronized (MlSocketManager.class) {
				if (instance == null) {
					instance = new MlSocketManager(cnx);
				}
			}
		}
		return instance;
	}

	 /**
	  * True when any of manufacturer, model or product, uppercased, contains either checked
	  * marker; empty values are skipped.
	  */
	 public static boolean isXiaomiDevice() {
        String MANUFACTURER = Build.MANUFACTURER;  //制造商
        String MODEL = Build.MODEL;                //手机型号
        String PRODUCT = Build.PRODUCT;            //整个产品名称
        if (!TextUtils.isEmpty(MANUFACTURER) &&
                (MANUFACTURER.toUpperCase().contains("XIAOMI")
                || MANUFACTURER.toUpperCase().contains("MIUI"))) {
            return true;
        }
        if (!TextUtils.isEmpty(MODEL) &&
                (MODEL.toUpperCase().contains("XIAOMI")
                        || MODEL.toUpperCase().contains("MIUI"))) {
            return true;
        }
        if (!TextUtils.isEmpty(PRODUCT) &&
                (PRODUCT.toUpperCase().contains("XIAOMI")
                        || PRODUCT.toUpperCase().contains("MIUI"))) {
            return true;
        }
        return false;
    }

	public void startPulse() {
		// Guarding on the intent keeps a second alarm from being scheduled; stopPulse nulls it so
		// the pulse can be started again.
		if (pulseIntent == null) {
			long firstTime = SystemClock.elapsedRealtime();

			final int second = 60;
			// The first alarm fires 60 000 ms after now on the elapsed-realtime clock and then
			// repeats at that interval.
			firstTime += second*1000;
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent(context, SocketAlarmReciver.class);
			i.setAction("com.valbetor.android.action.alarm.socket.pulse.ml");
			pulseIntent = PendingIntent.getBroadcast(context,0,i,0); 
			// Xiaomi/MIUI devices get a non-wakeup alarm
			if(isXiaomiDevice()) {
				am.setRepeating(AlarmManager.ELAPSED_REALTIME, firstTime, second * 1000, pulseIntent);
			} else {
				am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,firstTime,second * 1000,pulseIntent);
			}
			pulseActive = true;
		}
	}

	public void setLoginListener(SocketDispatcher.LoginListener cb) {
		loginListener = cb;
	}

	public void stopPulse() {
		pulseActive = false;
		if (pulseIntent != null) {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(pulseIntent);
			pulseIntent = null;
		}
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/**
	 * Closes and reopens the link when the pulse is inactive or the channelId is empty, which
	 * covers a connection that never got its hello reply.
	 */
	public void reconnect(){
		if(!isConnected()||TextUtils.isEmpty(getChannelId())){
			closeConnection();
			connect(host,port);
		}
	}

	public void connect(String host, int port) {
		openConnection(host, port, "");
	}

	public void openConnection(String host, int port, String mkt) {
		if(TextUtils.isEmpty(host)){
			return;
		}
		// Returns early for the same host and port while the session is fully up; otherwise the
		// client is created once, tagged ML and reconnected.
		if(!TextUtils.isEmpty(this.host)&&TextUtils.equals(this.host,host)&&this.port==port&&isConnected()){
			return;
		}
		this.host = host;
		this.port = port;
		if(client==null) {
			client = new TcpClient(context);
			client.setMkt("ML");
		}
		client.addListener(listener);
		client.connect(host,port);
	}

	public void closeConnection() {
		if(client!=null) {
			stopPulse();
			client.removeListener(listener);
			client.disconnect();
			// Zeroing the count means the next reconnectSocket starts its backoff at 1 second.
			retryCount = 0;
		}
	}
	public String getChannelId() {
		return channelId;
	}
	public String getHost() {
		return host;
	}

	public boolean isConnected() {
		// Reads false until a hello reply starts the pulse, even when the client itself is
		// connected.
		return client !=null&& client.isConnected(true)&&pulseActive; 
	}

		public boolean isPulseActive() {
				return pulseActive;
		}

		/**
		 * Posts one MlReconnectTask after 2^retryCount seconds; for example, count 3 gives 8000 ms
		 * and then the count becomes 4. No retry is posted once the count reaches 6 or while the
		 * client reports connected. The Handler uses the calling thread's looper.
		 */
		public final void reconnectSocket() {
				if(TextUtils.isEmpty(host)) return;
				if(retryCount<6&&!client.isConnected(false)) {
						reconnectDelay = (long) (Math.pow(2, retryCount)*1000);
						SocketLog.debug("SOCKET_UTIL","socket reconnect,connection time space=" +reconnectDelay/1000+"秒");
						retryCount+=1;
						Handler handler = new Handler();
						MlReconnectTask timeTask = new MlReconnectTask(this);
						handler.postDelayed(timeTask,reconnectDelay);
				} else {
						SocketLog.debug("SOCKET_UTIL","fail to reconnect socket!!");
				}
		}

	public void send(TcpPackage msg) {
		if(client!=null) {
			client.send(msg);
		}
	}

	public final void onHelloAck() throws JSONException {

	}
}
