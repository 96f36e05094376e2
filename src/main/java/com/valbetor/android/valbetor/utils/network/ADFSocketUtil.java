/*
 * Keeps one shared TcpClient connection to the quote server at APIConfig.baseHost and basePort,
 * logs in over it, restores a saved quote subscription and keeps a repeating heartbeat alarm while
 * logged in. connect() registers responseHandler and opens the socket. onConnected resets the
 * backoff and sends the login package, and a protocol-code-1 reply stores channelId, notifies the
 * listener, resubscribes over HTTP and starts the pulse. Failed connects and disconnects that ask
 * for a reconnect go to scheduleReconnect, whose pending retries disconnect() cancels by bumping
 * reconnectGeneration. channelId, the reconnect counters and the pulse state are shared between
 * these callbacks and the public methods.
 */
package com.valbetor.android.valbetor.utils.network;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.TcpClient;
import com.valbetor.android.adf.socket.interfaces.ISocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.adf.socket.packages.bodyLinked.AbsBodyLinked;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFAlarmReciver;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.utils.PreferencesUtils;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 实时行情 socket 连接工具
 * 
 * 
 */
public class ADFSocketUtil {

	private static ADFSocketUtil instance = null;
	private static final String SOCKET_DATA = "quotation_showing_record";

	private Context context = null;
	private SocketLoginListener loginListener;

	TcpClient tcpClient = null;

	/**
	 * Server-assigned channel id taken from the login reply, empty before the first login. It is
	 * sent back in each later login package and as chnId in subscribe requests.
	 */
	private String channelId = "";

	/**
	 * reconnectAttempts counts retries since the last successful connect and is capped at six.
	 * reconnectGeneration is read by posted retry runnables, so disconnect() can invalidate them
	 * by incrementing it.
	 */
	private int reconnectAttempts = 0;
	private long reconnectDelay = 1000;
	private volatile int reconnectGeneration = 0;

	/**
	 * Creates the instance lazily. The Context given on the first call is kept, and later
	 * arguments are ignored.
	 */
	public static ADFSocketUtil getInstance(Context context) {

		if (instance == null) {
			synchronized (ADFSocketUtil.class) {
				if (instance == null) {
					instance = new ADFSocketUtil(context);
				}
			}
		}

		return instance;
	}

	private ADFSocketUtil(Context context) {
		this.context = context;
	}

	/**
	 * Non-null exactly while startPulse has an alarm scheduled. stopPulse cancels that alarm and
	 * sets this back to null.
	 */
	private PendingIntent pulseIntent = null;
	private boolean pulseRunning = false;

	public boolean isPulseActive() {
		return pulseRunning;
	}

	/**
	 * True only when the client reports a live connection and the heartbeat is running, which
	 * happens only after a login reply has been handled. A connected socket that has not yet
	 * logged in returns false.
	 */
	public boolean isConnected() {

		if (tcpClient != null) {

			if (tcpClient.isConnected(true) && pulseRunning) {
				return true;
			}
		}

		return false;
	}

	public void setLoginListener(SocketLoginListener mLoginListener) {
		this.loginListener = mLoginListener;
	}

	private SimpleSocketResponseHandler responseHandler = new SimpleSocketResponseHandler() {

		@Override
		public void onConnected(Context context, String currentHost) {
			// A successful connect resets the backoff, so the next failure again starts with a
			// one-second delay.
			reconnectDelay = 1000;
			reconnectAttempts = 0;
			sendLoginPackage();
		}

		@Override
		public void onTimeout(Context context, String currentHost) {
			tcpClient.disconnect();
		}

		@Override
		public void onReceive(Context context, String currentHost,
					  TcpPackage responsePackage) {
			// Protocol code 1 is the login reply, matching the code sendLoginPackage writes; other
			// codes are ignored here.
			if (responsePackage.getHeadPackage().getProtocolCode() == 1) {

				try {
					JSONObject res = new JSONObject(responsePackage
							.getBodyPackage().toString());
					// channelId must be stored before restoreSubscription runs, because
					// buildSubscribeParams reads it through getChannelId. A missing key makes
					// optString yield an empty string.
					channelId = res.optString("channelId");
					if (loginListener != null) {
						loginListener.onLoginSuccess();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				try {
					restoreSubscription();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The pulse starts last, so isConnected() becomes true only after login and
				// resubscription have been attempted.
				startPulse();
			}
		}

		@Override
		public void onConnectFailed(Context context, String currentHost) {
			scheduleReconnect();
		}

		@Override
		public void onDisconnected(Context context, String currentHost, boolean shouldReconnect) {

			// Stopping the pulse makes isConnected() false as soon as the socket drops.
			stopPulse();

			if (shouldReconnect) {
				scheduleReconnect();
			}
		}

	};

	/**
	 * Stops the pulse and unregisters responseHandler before closing. It then increments
	 * reconnectGeneration so that any retry already posted by scheduleReconnect returns without
	 * acting.
	 */
	public void disconnect() {
		if (tcpClient != null) {
			stopPulse();

			tcpClient.removeResponseHandler(responseHandler);
			tcpClient.disconnect();

			reconnectAttempts = 0;
			reconnectGeneration++;
		}
	}

	/**
	 * Reuses the existing client if there is one. responseHandler is registered again on each call
	 * because disconnect() removes it.
	 */
	public void connect() {
		if (tcpClient == null) {
			tcpClient = new TcpClient(context);
		}

		tcpClient.addResponseHandler(responseHandler);
		tcpClient.connect(APIConfig.baseHost, APIConfig.basePort);
	}

	/**
	 * Builds the login package: a JSON body holding the current channelId and a fixed token,
	 * encoded as UTF-8. The same byte length goes to the body and to the header so the two agree,
	 * and protocol code 1 fills the header's first two fields.
	 */
	private void sendLoginPackage() {
		final TcpPackage tp = new TcpPackage();
		try {
			JSONObject json = new JSONObject();
			json.put("channelId", channelId);
			json.put("token", "HelloServer");
			AbsBodyLinked body = new AbsBodyLinked(
					json.toString().getBytes("utf-8").length) {
				@Override
				public boolean writeTo(ByteBuffer buffer)
						throws UnsupportedEncodingException {
					buffer.put(json.toString().getBytes("utf-8"));
					return false;
				};
			};
			tp.setBody(body);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int protocolCode = 1;
		tp.setHead((byte) protocolCode, (short) protocolCode, (byte) 1, tp.getBodyPackage().getLength());

		tcpClient.send(tp);
	}

	private void scheduleReconnect() {

		// Gives up after six attempts or when the client already reports a connection. With a
		// delay of 2^attempts seconds the waits are 1, 2, 4, 8, 16 and 32 seconds, 63 seconds in
		// all.
		if (reconnectAttempts >= 6 || tcpClient.isConnected(false)) {
			Log.w("ADF_SOCKET", "fail to reconnect socket!!");
			return;

		}
		reconnectDelay = (long) Math.pow(2, reconnectAttempts) * 1000;
		Log.w("ADF_SOCKET", "socket reconnect,connection time space="
				+ (reconnectDelay / 1000) + "秒");
		reconnectAttempts++;
		// The generation is captured when the retry is posted. If disconnect() runs before the
		// delay expires, the counter no longer matches and the retry returns without touching the
		// socket.
		final int generation = reconnectGeneration;
		// new Handler() binds to the Looper of the calling thread, so this method must run on a
		// thread that has one.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (generation != reconnectGeneration) {
					return;
				}
				Log.w("ADF_SOCKET", "socket is reconnetting in "
						+ reconnectAttempts + " times");
				// Skips the retry when the socket is already connected and a channel id from a
				// login is present.
				if ((tcpClient.isConnected(false) && !TextUtils
						.isEmpty(channelId))
						|| tcpClient == null) {
					return;
				}
				Log.w("ADF_SOCKET", "socket is reconnetting");
				tcpClient.disconnect();
				tcpClient.connect(APIConfig.baseHost, APIConfig.basePort);
			}
		}, reconnectDelay);
	}

	/**
	 * 恢复数据订阅
	 * 
	 * @throws JSONException
	 */
	private void restoreSubscription() throws JSONException {
		// 保存的行情订阅记录
		String lastQuotationRecord = PreferencesUtils.getString2(context,
				"sp_data", SOCKET_DATA, "");

		// Resubscribes only if a saved record parses and its showing_activity equals the current
		// top activity class name, ignoring case; a record whose screen is no longer on top is
		// deleted instead. A missing or unparseable record leaves the object null and nothing
		// happens. An absent broker_num_array or showing_activity key makes getString throw, and
		// onReceive catches that.
		JSONObject lastQuotationRecordObj = null;
		try {
			lastQuotationRecordObj = new JSONObject(lastQuotationRecord);
		} catch (JSONException e) {
			// 没有可用的记录
		}

		if (lastQuotationRecordObj != null) {

			String lastQuotationSubFuncId = lastQuotationRecordObj.getString(
					"broker_num_array");
			String lastPage = lastQuotationRecordObj.getString(
					"showing_activity");

			JSONArray lastSubStockIdsJsonArry = lastQuotationRecordObj
					.optJSONArray("showing_stock_assetid");
			if (!TextUtils.isEmpty(lastQuotationSubFuncId)) {
				// 判断当前的界面是否原来的实时行情界面
				String topActivity = getTopActivityClassName();
				if (lastPage.equalsIgnoreCase(topActivity)) {
					Log.w("ADF_SOCKET", "行情套接字还原现场");
					JSONObject paramObj = buildSubscribeParams(
							lastSubStockIdsJsonArry, lastQuotationSubFuncId);
					// The subscription is sent over HTTP with no response listener, so its result
					// is not observed here.
					HttpUtils
							.request(
									(Context) JFApplication.getApplication(),
									APIConfig
											.buildMarketUrl("/mktinfo_api/subscribe"),
									paramObj, (VolleyResponseListener) null);
				} else {
					// 如果行情记录不是当前界面，删除行情还原记录
					PreferencesUtils.remove2(context,
							"sp_data", SOCKET_DATA);
				}
			}
		}
	}

	/**
	 * Writes the record that restoreSubscription reads, so the "sp_data" file, the SOCKET_DATA key
	 * and the three JSON keys must stay identical in both methods. If filling throws a
	 * JSONException, it is printed and the partial object is still saved.
	 */
	public void saveQuotationShowingRecord(String subFunId,
			JSONArray assetIdArrayJson, Activity showingActivity) {

		JSONObject quotationShowingRecordObj = new JSONObject();
		try {

			quotationShowingRecordObj.put("broker_num_array", subFunId);
			quotationShowingRecordObj.put("showing_stock_assetid",
					assetIdArrayJson);
			quotationShowingRecordObj.put("showing_activity", showingActivity
					.getComponentName().getClassName());

		} catch (JSONException e) {
			e.printStackTrace();

		}

		PreferencesUtils.putString2(context, "sp_data",
				SOCKET_DATA,
				quotationShowingRecordObj.toString());

	}

	/**
	 * 获取当前属于的activity class name
	 * 
	 * @return
	 */
	private String getTopActivityClassName() {
		// Returns the top activity of the first running task, or an empty string when the task
		// list is null.
		String clzName = "";
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> rti = am
				.getRunningTasks(1);
		if (rti != null) {
			clzName = rti.get(0).topActivity.getClassName();
		}
		return clzName;
	}

	/**
	 * 创建参数
	 * 
	 * @param array
	 * @param brokerIds
	 * @return
	 */
	private JSONObject buildSubscribeParams(JSONArray array, String brokerIds) {

		// Produces {"params": {chnId, funIds, optional assetIds, plus fields the application
		// adds}, "version": "1.0"}. assetIds is left out when the array is null or empty.
		JSONObject rootObj = new JSONObject();
		JSONObject paramsObj = new JSONObject();
		try {

			paramsObj.put("chnId", ADFSocketUtil.getInstance(
					context).getChannelId());
			paramsObj.put("funIds", brokerIds);
			if (array != null && array.length() > 0) {
				paramsObj.put("assetIds", array);
			}
			JFApplication.getApplication()
					.addSelfUpIdToParam(paramsObj);

			rootObj.put("params", paramsObj);
			rootObj.put("version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootObj;
	}

	public interface SocketLoginListener {
		/**
		 * 登录成功
		 */
		public void onLoginSuccess();
	}

	public String getChannelId() {
		return channelId;
	}

	/**
	 * This method and the two handler methods below do nothing until connect() has created
	 * tcpClient.
	 */
	public void sendPackage(TcpPackage rPackage) {

		if (tcpClient != null) {
			tcpClient.send(rPackage);
		}
	}

	public void addResponseHandler(
			ISocketResponseHandler socketResponseHandler) {

		if (tcpClient != null) {
			tcpClient.addResponseHandler(socketResponseHandler);
		}
	}

	public void removeResponseHandler(
			ISocketResponseHandler socketResponseHandler) {
		if (tcpClient != null) {
			tcpClient.removeResponseHandler(socketResponseHandler);
		}
	}

	public void startPulse() {

		// The null check keeps repeated calls from scheduling a second alarm. The first beat fires
		// 60 seconds from now on the elapsed-realtime clock and then every 60 seconds,
		// broadcasting the pulse action to JFAlarmReciver.
		if (pulseIntent == null) {

			long firstFrameTime = SystemClock.elapsedRealtime() + 60000;
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			Intent heartBeatIntent = new Intent(context, JFAlarmReciver.class);
			heartBeatIntent
					.setAction("com.valbetor.android.action.alarm.socket.pulse");
			pulseIntent = PendingIntent.getBroadcast(context, 0,
					heartBeatIntent, 0);

			// On devices matched by isXiaomiDevice the alarm uses the non-wakeup ELAPSED_REALTIME
			// type, so beats arrive only while the device is awake. Elsewhere the wakeup type
			// wakes the device.
			if (isXiaomiDevice()) {
				alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
						firstFrameTime, 60000, pulseIntent);
			} else {
				alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						firstFrameTime, 60000, pulseIntent);
			}

			pulseRunning = true;
		}

	}

	public void stopPulse() {
		// pulseRunning is cleared even when no alarm was scheduled, so isConnected() turns false
		// at once.
		pulseRunning = false;
		if (pulseIntent != null) {

			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pulseIntent);
			pulseIntent = null;
		}
	}

	/**
	 * Uppercases the manufacturer, model and product strings in turn. It returns true at the first
	 * one that contains either of two fixed markers, and skips empty or null strings.
	 */
	public static boolean isXiaomiDevice() {
		boolean isSpecial = false;
		String BRAND = Build.MANUFACTURER;
		String MODEL = Build.MODEL;
		String DEVICE = Build.PRODUCT;

		if (!TextUtils.isEmpty(BRAND)) {
			isSpecial = (BRAND.toUpperCase().contains("XIAOMI") || BRAND
					.toUpperCase().contains("MIUI"));
			if (isSpecial) {
				return true;
			}
		}

		if (!TextUtils.isEmpty(MODEL)) {
			isSpecial = (MODEL.toUpperCase().contains("XIAOMI") || MODEL
					.toUpperCase().contains("MIUI"));
			if (isSpecial) {
				return true;
			}
		}

		if (!TextUtils.isEmpty(DEVICE)) {
			isSpecial = (DEVICE.toUpperCase().contains("XIAOMI") || DEVICE
					.toUpperCase().contains("MIUI"));
			if (isSpecial) {
				return true;
			}
		}

		return false;
	}


	/**
	 * Records the quotes the showing screen subscribes to (funIds for assetIds), so the
	 * subscription is restored when the socket reconnects while that screen is on top.
	 */
	public void subscribe(String funIds, JSONArray assetIds, Activity showingActivity) {
		saveQuotationShowingRecord(funIds, assetIds, showingActivity);
	}
}
