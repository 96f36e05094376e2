/*
 * Keeps one process-wide TCP connection for the "ML" market. connectSocketServer stores the host
 * and port, creates a TcpClient tagged "ML" once, registers the anonymous response handler and
 * connects. On a successful connect the handler resets the backoff and sends the login package.
 * The login reply (protocol code 1) supplies channelId, notifies the listener and starts the
 * repeating heartbeat alarm, whose flag isConnect also requires. Failed and unusual disconnections
 * go to reconnection, which retries with doubling delays on the main looper; disconnectSocket
 * cancels the alarm, pending retries and the handler registration.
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

public class SocketUtilML {
	public final static short FUNCNO_LOGIN = 0x00001;
	public final static int FUNCNO_PUALS = 0x00000;
	public final static byte FUNCTION_VERSION = 0x01;
	public final static byte APP_FLAG_FOR_SOCKET = 0x01;
	/**
	 * 60000 ms, used both as the offset to the first alarm and as its repeat interval.
	 */
	private static final long PULSE_TIME_SPACE = 1000 * 60;// 1分钟

	/**
	 * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
	 */
	private static volatile SocketUtilML mThis = null;
	private Context mContext = null;
	private TcpClient mTcpClient = null;
	private String channalId = "";
	private long socketSelfUpId = 0;
	private SocketUtil.SocketLoginListener listener;
	private static final int MAX_RETRY = 6;
	/**
	 * Serves as both the backoff exponent and the attempt count; it is reset to 0 on a successful
	 * connect and in disconnectSocket.
	 */
	private int reconnectTimes = 1;
	private long reconnectTimeSpace = 1000L;
	/**
	 * Bound to the main looper, so retries run on the main thread whatever thread reports the
	 * failure; disconnectSocket clears every callback posted here.
	 */
	private final Handler reconnectHandler = new Handler(Looper.getMainLooper());
	private PendingIntent mSocketPulsePI = null;
	/**
	 * True only between sendSocketPulse and unSendSocketPulse. It is set when the alarm is
	 * scheduled, not when a pulse is received.
	 */
	private boolean isSocketAliveAccrodingHeartBeat = false;
	private String socketIP = null;
	private int socketPort;

	private static final long RECONNECT_TIME = 1000L;
	/**
	 * The connection callbacks return early unless the market code is "ML".
	 */
	private SimpleSocketResponseHandler mSimpleSocketResponseHandler = new SimpleSocketResponseHandler() {

		@Override
		public void onSocketReadResponse(Context ctx, String marketCode, TcpPackage tp) {
		}

		@Override
		public void onSocketReadResponseML(Context ctx, final String marketCode, final TcpPackage tp) {
			// Code 1 is the protocol byte socketLogin writes into the head, so this branch handles
			// the login reply.
			if (tp.getHeadPackage().getProtocolCode() == 1) {
				Log.d("Tim", "sock===onSocketReadResponse");
				// Login 协议，取 channelId
				try {
					JSONObject jsonObject = new JSONObject(tp.getBodyPackage().toString());
					// optString yields an empty string when the key is missing. channalId is
					// overwritten even then, so checkSocketConnetion will treat the session as not
					// logged in.
					channalId = jsonObject.optString("channelId");
					if (listener != null && !TextUtils.isEmpty(channalId)) {
						Log.d("Tim", "sock===onLoginSuccess");
						listener.onLoginSuccess();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					recoverSocketScene();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Schedules only if no alarm exists yet, so a repeated login reply does not stack
				// alarms.
				sendSocketPulse();

				mTcpClient.stopReadWirte();

			}
		}
		@Override
		public void onSocketConnectionFailed(Context ctx, final String marketCode) {
			if (!TextUtils.equals(marketCode, "ML"))
				return;
			Log.d("Tim", "sock===onSocketConnectionFailed");
			reconnection();
		}

		@Override
		public void onSocketConnectionSuccess(Context ctx, final String marketCode) {

			if (!TextUtils.equals(marketCode, "ML"))
				return;
			// Restores the base delay, so the next run of failures starts again at 2^0 × 1 s.
			reconnectTimeSpace = RECONNECT_TIME;
			reconnectTimes = 0;
			socketLogin();
		}

		@Override
		public void onSocketDisconnection(Context ctx, final String marketCode, boolean unusual) {
			if (!TextUtils.equals(marketCode, "ML"))
				return;
			Log.d("Tim", "sock===onSocketDisconnection");
			// Clears the heartbeat flag, so isConnect turns false at once. Only an unusual
			// disconnection triggers a retry.
			unSendSocketPulse();
			if (unusual)
				reconnection();
		}

		@Override
		public void onSocketIOThreadShutdown(Context ctx, final String marketCode) {
			if (!TextUtils.equals(marketCode, "ML"))
				return;
			mTcpClient.disconnect();
		}
	};

	private void recoverSocketScene() throws JSONException {
	}

	private SocketUtilML(Context context) {
		mContext = context;
	}

	/**
	 * The context is kept only from the first call; contexts passed later are ignored.
	 */
	public static SocketUtilML getInstance(Context context) {
		if (mThis == null) {
			synchronized (SocketUtilML.class) {
				if (mThis == null) {
					mThis = new SocketUtilML(context);
				}
			}
		}
		return mThis;
	}

	private JSONObject getQuotationBokerParam(JSONArray jsNoMarketAssetArray, String channelId) {
		JSONObject params = new JSONObject();
		JSONObject subscribedQuoteAssets = new JSONObject();
		return params;
	}

	/**
	 * Asks for at most one running task and returns its top activity's class name, or "" when the
	 * list is null.
	 */
	private String getTopActivityName() {
		String topActivityClassName = "";
		ActivityManager activityManager = (ActivityManager) (mContext.getSystemService(android.content.Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (runningTaskInfos != null) {
			ComponentName topActivity = runningTaskInfos.get(0).topActivity;
			topActivityClassName = topActivity.getClassName();
		}
		return topActivityClassName;
	}

	/**
	 * Upper-cases the manufacturer, model and product strings and returns true on the first one
	 * containing either marker; null or empty fields are skipped. sendSocketPulse uses the result
	 * to pick a non-waking alarm.
	 */
	public static boolean isMIUI() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String product = Build.PRODUCT;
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

	/**
	 * Delay = 2^reconnectTimes × 1000 ms, computed before the increment. From 0 this gives 1, 2,
	 * 4, 8, 16 and 32 s; at 6 it stops. The field starts at 1, so before any successful connect
	 * the first delay is 2 s.
	 */
	private void reconnection() {
		if (TextUtils.isEmpty(socketIP))
			return;
		if (reconnectTimes < MAX_RETRY && !mTcpClient.isConnected(false)) {
			reconnectTimeSpace = (long) Math.pow(2, reconnectTimes) * RECONNECT_TIME;
			LogUtils.w("SOCKET_UTIL", "socket reconnect,connection time space=" + reconnectTimeSpace / 1000L + "秒");
			reconnectTimes++;
			reconnectHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LogUtils.w("SOCKET_UTIL", "socket is reconnetting in " + reconnectTimes + " times");
					// Checked again when the task runs: it reconnects if the socket is down or
					// login never produced a channelId, dropping the old connection first.
					if ((!mTcpClient.isConnected(false) || TextUtils.isEmpty(channalId))&& mTcpClient != null) {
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
	 * The body is JSON with an empty channelId and a fixed token in UTF-8. Its byte length is
	 * passed to AbsBodyLinked and link writes those same bytes, so the declared and written
	 * lengths match.
	 */
	private void socketLogin() {
		// login 协议
		TcpPackage tp = new TcpPackage();
		try {
			final JSONObject loginObject = new JSONObject();
			loginObject.put("channelId", "");
			loginObject.put("token", "HelloServer");
			AbsBodyLinked tb = new AbsBodyLinked(loginObject.toString().getBytes("utf-8").length) {
				@Override
				public boolean link(ByteBuffer bb) throws UnsupportedEncodingException {
					bb.put(loginObject.toString().getBytes("utf-8"));
					return false;
				}
			};
			tp.setBody(tb);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The head carries protocol code 1, which the response handler matches, plus the body
		// length just set.
		tp.setHead((byte) 1, FUNCNO_LOGIN, FUNCTION_VERSION, tp.getBodyPackage().getLength());
		mTcpClient.sendPackage(tp);
	}

	/**
	 * Forces a full reconnect when the heartbeat or socket is down or no channelId was received.
	 * disconnectSocket also clears pending retries and unregisters the handler, which
	 * connectSocketServer registers again.
	 */
	public void checkSocketConnetion() {
		if (!isConnect() || TextUtils.isEmpty(getChannalId())) {
			disconnectSocket();
			connectSocketServer(socketIP, socketPort);
		}
	}

	/**
	 * Reuses the stored endpoint without disconnecting; connectSocketServer returns at once if
	 * that endpoint is already up.
	 */
	public void checkSocketConnetion2() {
		connectSocketServer(socketIP, socketPort);
	}

	public void connectSocketServer(String ip, int port) {
		connectSocketServer(ip, port, "");
	}

	public void connectSocketServer(String ip, int port, String stockGroupCode) {
		if (TextUtils.isEmpty(ip))
			return;
		// Skips the call only when the same host and port are already connected with a live
		// heartbeat; any other call reconnects.
		if (!TextUtils.isEmpty(socketIP) && TextUtils.equals(socketIP, ip) && socketPort == port && isConnect()) {
			return;
		}
		socketIP = ip;
		socketPort = port;
		// The client is created once and reused when the endpoint changes.
		if (mTcpClient == null) {
			mTcpClient = new TcpClient(mContext);
			mTcpClient.setMkt("ML");
		}

		mTcpClient.registReciver(mSimpleSocketResponseHandler);
		mTcpClient.connection(ip, port);
	}

	/**
	 * These registration methods do nothing until connectSocketServer has created the client.
	 */
	public void regist(BroadcastReceiver br, String... actions) {
		if (mTcpClient != null)
			mTcpClient.registReciver(br, actions);
	}

	public void unregist(BroadcastReceiver br) {
		if (mTcpClient != null)
			mTcpClient.unRegisterReceiver(br);
	}

	public void regist(ISocketResponseHandler handler){
		if (mTcpClient != null)
			mTcpClient.registReciver(handler);
	}

	/**
	 * 注销
	 */
	public void unregist(ISocketResponseHandler handler){
		if (mTcpClient != null)
			mTcpClient.unRegisterReceiver(handler);
	}

	/**
	 * 取消长连接
	 */
	public void disconnectSocket() {
		if (mTcpClient != null) {
			// Cancels the heartbeat and pending retries before disconnecting, so no queued retry
			// reopens the socket afterwards.
			unSendSocketPulse();
			reconnectHandler.removeCallbacksAndMessages(null);
			mTcpClient.unRegisterReceiver(mSimpleSocketResponseHandler);
			mTcpClient.disconnect();
			// Gives the next run of failures the full retry budget.
			reconnectTimes = 0;
		}
	}

	public String getChannalId() {
		return channalId;
	}

	public TcpClient getTcpClient() {
		return mTcpClient;
	}

	public void resetSocketSelfUpId() {
		socketSelfUpId = 0;
	}

	public long getSocketSelfUpId() {
		// Pre-increments, so the first value after resetSocketSelfUpId is 1.
		return ++socketSelfUpId;
	}


	public void send(TcpPackage tp) {
		if (mTcpClient != null)
			mTcpClient.sendPackage(tp);
	}

	public boolean isConnect() {
		// Requires both the client's own connected state and the heartbeat flag.
		return mTcpClient != null ? mTcpClient.isConnected(true) && isSocketAliveAccrodingHeartBeat : false;
	}
	public void delayReconnect(long delayTime) {
		if (TextUtils.isEmpty(socketIP))
			return;
		LogUtils.w("SOCKET_UTIL", "socket delay reconnect,connection time space=" + delayTime / 1000L + "秒");
		// A new Handler binds to the calling thread's looper, and it is not reconnectHandler, so
		// disconnectSocket does not cancel this task. It reconnects once, only if the client is
		// down and the network is available.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mTcpClient != null && !mTcpClient.isConnected(false) && mTcpClient.netIsAvailable()) {
					LogUtils.w("SOCKET_UTIL", "socket is reconnetting");
					mTcpClient.disconnect();
					mTcpClient.connection(socketIP, socketPort);
				}
			}
		}, delayTime);
	}

	/**
	 * 每隔60秒发送一个心跳包 标识socket状态是否活跃
	 */
	public void sendSocketPulse() {
		// Only the first call schedules. The alarm broadcasts the ML pulse action to
		// SocketAlarmReciver 60 s from now and then every 60 s.
		if (null == mSocketPulsePI) {
			long triggerAtTime = SystemClock.elapsedRealtime() + PULSE_TIME_SPACE;

			AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

			Intent i = new Intent(mContext, SocketAlarmReciver.class);
			i.setAction("com.valbetor.android.action.alarm.socket.pulse.ml");

			mSocketPulsePI = PendingIntent.getBroadcast(mContext, 0, i, 0);
			// On matching devices the non-waking elapsed-time alarm is used; elsewhere the waking
			// variant is used.
			if (isMIUI()) {
				manager.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, PULSE_TIME_SPACE,
						mSocketPulsePI);
			} else {
				manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, PULSE_TIME_SPACE, mSocketPulsePI);
			}
			isSocketAliveAccrodingHeartBeat = true;
		}
	}

	public boolean isSocketAliveAccrodingHeartBeat() {
		return isSocketAliveAccrodingHeartBeat;
	}


	public void unSendSocketPulse() {
		// The flag is cleared even when no alarm exists. Nulling the intent afterwards lets the
		// next sendSocketPulse schedule again.
		isSocketAliveAccrodingHeartBeat = false;
		if (null != mSocketPulsePI) {
			AlarmManager manager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			manager.cancel(mSocketPulsePI);
			mSocketPulsePI = null;
		}
	}

	public String getSocketIP() {
		return socketIP;
	}

	/**
	 * Changes the host used by later checks and retries without connecting; the port is unchanged.
	 */
	public void setSocketIP(String socketIP) {
		this.socketIP = socketIP;
	}

	public void saveSocketScene(String sceneCode, JSONArray data, Activity act) {
	}

	/**
	 * The listener is called only from a login reply that carries a non-empty channelId.
	 */
	public void setListener(SocketUtil.SocketLoginListener listener) {
		this.listener = listener;
	}

}
