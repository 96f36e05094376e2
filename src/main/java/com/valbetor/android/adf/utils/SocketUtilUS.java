/*
 * Keeps one process-wide TCP connection for the "US" market. connectSocketServer stores the host
 * and port, creates a TcpClient tagged "US", registers the anonymous response handler and
 * connects. On a successful connect the handler resets the backoff and sends a login package. The
 * login reply stores the channel id, notifies the listener, starts a repeating one-minute
 * heartbeat alarm and stops the client's read/write. Failures, and disconnections that ask for a
 * reconnect, go through reconnection, which schedules retries on the main thread with growing
 * delays up to a retry limit.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketUtilUS {
	/**
	 * reconnection stops scheduling retries once reconnectTimes reaches this value.
	 */
	private static final int MAX_RETRY = 6;//重连次数
	/**
	 * volatile is required for the double-checked locking in getInstance to publish a fully built
	 * instance.
	 */
	private static volatile SocketUtilUS mThis;
	public final static byte FUNCTION_VERSION = 1;
    /**心跳*/
    public final static int FUNCNO_PUALS = 0;
    /**登陆*/
    public final static short FUNCNO_LOGIN = 1;
    public static final byte APP_FLAG_FOR_SOCKET = 1;
    private static final long RECONNECT_TIME = 1000;//重连时间由时间间隔控制
    private static final long PULSE_TIME_SPACE = 60000; // socket发送心跳间隔时间
    private Context mContext = null; // 应用上下文
    private TcpClient mTcpClient = null; // 服务端连接器
    private String channalId = ""; // 登录成功之后返回的频道ID
    private long socketSelfUpId = 0; // socket发送包的自增id
    /**
     * Starts at 1 but is reset to 0 after a successful connect or disconnectSocket, so the first
     * backoff is 2 s initially and 1 s afterwards.
     */
    private int reconnectTimes = 1; // socket重连次数
    /**
     * Not literally doubled from its previous value: reconnection recomputes it from
     * reconnectTimes each time.
     */
    private long reconnectTimeSpace = RECONNECT_TIME; // socket重连时间间隔，每次失败后,时间增加一倍
    /**
     * Bound to the main looper, so retry runnables run on the main thread; disconnectSocket clears
     * everything queued here.
     */
    private final Handler reconnectHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null means a heartbeat alarm is scheduled; sendSocketPulse checks it so the alarm is
     * never scheduled twice.
     */
    private PendingIntent mSocketPulsePI = null; // socket心态保活

    private boolean isSocketAliveAccrodingHeartBeat = false; // socket是否发送心态保活

    private String socketIP = null;
    private int socketPort;

    private SocketUtilUS(Context context) {
        mContext = context;
    }

    /**
     * Only the context passed on the first call is kept; contexts passed on later calls are
     * ignored.
     */
    public static SocketUtilUS getInstance(Context mContext) {
        if (mThis == null) {
            synchronized (SocketUtilUS.class) {
                if (mThis == null) {
                    mThis = new SocketUtilUS(mContext);
                }
            }
        }
        return mThis;
    }

    private JSONObject getQuotationBokerParam(JSONArray jsonArray, String exchangeGoodCode)
            {
        JSONObject param = new JSONObject();
        JSONObject param_update2 = new JSONObject();

        return param;
    }

	private String getTopActivityName() {
		String className = null;
		ActivityManager am = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
		if (runningTaskInfos != null) {
		    ComponentName componentName = runningTaskInfos.get(0).topActivity;
		    className = componentName.getClassName();
		}
		if (null == className) {
			className = "";
		}
		return className;
	}

    /**
     * Checks manufacturer, model and product in that order, case-insensitively, for either
     * substring; the first match returns true.
     */
    public static boolean isMIUI() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        if (!TextUtils.isEmpty(manufacturer)) {
            if (manufacturer.toUpperCase().contains("XIAOMI")
                    || manufacturer.toUpperCase().contains("MIUI")) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(model)) {
            if (model.toUpperCase().contains("XIAOMI")
                    || model.toUpperCase().contains("MIUI")) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(product)) {
            if (product.toUpperCase().contains("XIAOMI")
                    || product.toUpperCase().contains("MIUI")) {
                return true;
            }
        }
        return  false;
    }

    /**
     * Each callback returns early unless the event's market is "US", so events tagged for other
     * markets have no effect here.
     */
    private SimpleSocketResponseHandler mSimpleSocketResponseHandler = new SimpleSocketResponseHandler() {
		@Override
		public void onSocketConnectionFailed(Context context,String mkt) {
			if(!TextUtils.equals(mkt,"US")){
				return;
			}
			//重连SOCKET
			Log.d("Tim","sock===onSocketConnectionFailed");
            reconnection();
    	}

    	@Override
		public void onSocketConnectionSuccess(Context context,String mkt) {
			if(!TextUtils.equals(mkt,"US")){
				return;
			}
			// A successful connect resets the backoff, so the next failure series starts again at
			// 1 s.
			reconnectTimeSpace = RECONNECT_TIME;
			reconnectTimes = 0 ;
			socketLogin(); // 登录(注册)
    	}

    	@Override
		public void onSocketDisconnection(Context context,String mkt, boolean needReconnect) {
			if(!TextUtils.equals(mkt,"US")){
				return;
			}
			Log.d("Tim","sock===onSocketDisconnection");
			// Cancelling the heartbeat clears the alive flag, so isConnect reports false until a
			// new login completes.
			unSendSocketPulse();
			if (needReconnect) {
				reconnection();
			}
    	}

    	@Override
		public void onSocketIOThreadShutdown(Context context,String mkt) {
			if(!TextUtils.equals(mkt,"US")){
				return;
			}
			mTcpClient.disconnect();
    	}

        @Override
        public void onSocketReadResponse(Context context,String mkt, TcpPackage tp) {
        }

    	@Override
		public void onSocketReadResponseUS(Context context,String mkt, TcpPackage tp) {
    		// Only login replies are acted on; every other protocol code is ignored.
    		short functionNo = tp.getHeadPackage().getProtocolCode();
    		//登录
    		if (functionNo == SocketUtilUS.FUNCNO_LOGIN) {
				Log.d("Tim","sock===onSocketReadResponse");
                try {
                    // The body text is parsed as JSON; if the key is missing, channalId becomes
                    // empty and the listener is not notified.
                    JSONObject jsonObject = new JSONObject(tp.getBodyPackage().toString());
                    channalId = jsonObject.optString("channelId");
                    if(null != listener && !TextUtils.isEmpty(channalId)){
						Log.d("Tim","sock===onLoginSuccess");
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
                // The heartbeat starts and read/write stops even when parsing failed, because
                // these calls run after both catch blocks.
                sendSocketPulse();
				mTcpClient.stopReadWirte(); // 使用完即断开连接
    		}
    	}
    };

	public TcpClient getTcpClient() {
		return mTcpClient;
	}

    public String getChannalId() {
        return channalId;
    }

	/**
	 * 恢复slb现场
	 * 
	 * @throws JSONException
	 */
	private void recoverSocketScene() throws JSONException {
	}

	/**
	 * 心跳
	 */
    public void sendSocketPulse() {

        if (mSocketPulsePI == null) {
            // The first broadcast fires 60 s from now, then every 60 s, measured on elapsed
            // realtime.
            long intervalMillis = PULSE_TIME_SPACE;
            long triggerAtTime = SystemClock.elapsedRealtime() + intervalMillis;

            AlarmManager am = (AlarmManager) mContext.getSystemService("alarm");

			Intent accessSocketIntent = new Intent(mContext, SocketAlarmReciver.class);
			accessSocketIntent.setAction("com.valbetor.android.action.alarm.socket.pulse.us");
			mSocketPulsePI = PendingIntent.getBroadcast(mContext, 0, accessSocketIntent, 0);
            // On MIUI the alarm does not wake the device, so a pulse due during sleep is delivered
            // at the next wake-up.
            if (isMIUI()){
				am.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, intervalMillis, mSocketPulsePI); // 每1分钟执行一次
			} else {
				am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, intervalMillis, mSocketPulsePI); // 每1分钟执行一次
			}
            isSocketAliveAccrodingHeartBeat = true;
        }

    }

    /**
     * 断开连接，取消Socket心跳
     */
    public void unSendSocketPulse() {
        isSocketAliveAccrodingHeartBeat = false;

        if (mSocketPulsePI != null ) {
            ((AlarmManager) mContext.getSystemService("alarm")).cancel(mSocketPulsePI);
            mSocketPulsePI = null;
        }
    }

    /**
     * Pre-increments, so the first id after a reset is 1.
     */
    public long getSocketSelfUpId() {
    	socketSelfUpId++;
        return socketSelfUpId;
    }

    /**
     * 重新初始化socket自增id
     */
    public void resetSocketSelfUpId() {
    	socketSelfUpId = 0;
    }

    /**
     * 重新连接服务器，使用了时间间隔
     */
    private void reconnection() {
		// Nothing is retried until connectSocketServer has stored a host; that same call also
		// creates mTcpClient, which the code below relies on.
		if(TextUtils.isEmpty(socketIP)){
			return;
		}
		if (reconnectTimes < MAX_RETRY // 6次以内重试
                && !mTcpClient.isConnected(false)  // 重连
        ) {
            // With reconnectTimes at 0 the waits are 1, 2, 4, 8, 16 and 32 s. The check above then
            // blocks a seventh try; starting from the initial 1 gives five tries, from 2 s to 32
            // s.
            reconnectTimeSpace =  (long) Math.pow(2, reconnectTimes) * RECONNECT_TIME ;


            LogUtils.w("SOCKET_UTIL", "socket reconnect,connection time space=" + reconnectTimeSpace / 1000 + "秒");
            reconnectTimes++;
            //重新连接
            reconnectHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.w("SOCKET_UTIL", "socket is reconnetting in " + reconnectTimes + " times");
                    // A retry also runs when the socket is connected but login has not yet
                    // produced a channel id.
                    if (!mTcpClient.isConnected(false) || TextUtils.isEmpty(channalId)) { // 重连
                        if (null != mTcpClient) {
                            LogUtils.w("SOCKET_UTIL", "socket is reconnetting");
                            mTcpClient.disconnect();
                            mTcpClient.connection(socketIP,socketPort);
                        }
                    }
                }
            }, reconnectTimeSpace);
        } else {
            // The counter stays at the limit until a successful connect or disconnectSocket resets
            // it, so later failures retry no more.
            LogUtils.w("SOCKET_UTIL", "fail to reconnect socket!!");
            return;
        }
    }

	/**
	 * 断开连接
	 */
	public void disconnectSocket() {
		if(null != mTcpClient) {
			unSendSocketPulse();
			// Drops any retries that reconnection queued and that have not run yet.
			reconnectHandler.removeCallbacksAndMessages(null);
			mTcpClient.unRegisterReceiver(mSimpleSocketResponseHandler);
			mTcpClient.disconnect();
            reconnectTimes = 0;
		}
	}

	/**
	 * 延时重连
	 */
	public void delayReconnect(long timeDelay) {
		if(TextUtils.isEmpty(socketIP)){
			return;
		}
		LogUtils.w("SOCKET_UTIL", "socket delay reconnect,connection time space=" + timeDelay / 1000 + "秒");
		//重新连接
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Unlike reconnection, this retry also requires the network to be available and
				// does not look at the channel id.
				if (null != mTcpClient && !mTcpClient.isConnected(false) && mTcpClient.netIsAvailable()) { // 重连
					LogUtils.w("SOCKET_UTIL", "socket is reconnetting");
					mTcpClient.disconnect();
					mTcpClient.connection(socketIP,socketPort);
				}
			}
		}, timeDelay);
	}

    /**
     * 仅供外部检查socket连接,如若未连接则重新连接!!!!
     */
    public void checkSocketConnetion() {
        // Full teardown before reconnecting to the last host. connectSocketServer registers the
        // response handler again, undoing the unregister in disconnectSocket.
        if (!isConnect() || TextUtils.isEmpty(getChannalId())) {
            disconnectSocket();
			connectSocketServer(socketIP,socketPort);
        }
    }

    /**
     * 仅供外部检查socket连接,如若未连接则重新连接
     */
    public void checkSocketConnetion2() {
        // No teardown; the call is a no-op when the socket is already connected to the stored host
        // and port.
        connectSocketServer(socketIP,socketPort);
    }

	public void connectSocketServer(String ip,int port) {
		connectSocketServer(ip,port, "");
	}
	/**
	 * socket连接服务器
	 */
    public void connectSocketServer(String ip, int port,String reqParam) {
    	if(TextUtils.isEmpty(ip)){
    		return;
		}
		// Skips work only when the stored host and port match and isConnect is true, which also
		// needs the heartbeat running.
		if (!TextUtils.isEmpty(this.socketIP) && TextUtils.equals(this.socketIP,ip) && this.socketPort == port && isConnect()){
			return;
		}
        // 注册服务端包监听、连接socket服务器
        if (mTcpClient == null) {
            mTcpClient = new TcpClient(mContext);
			mTcpClient.setMkt("US");
        }
		this.socketIP = ip;
		this.socketPort = port;
        mTcpClient.registReciver(mSimpleSocketResponseHandler);
        mTcpClient.connection(ip, port);
    }


    /**
     * Socket 有数据的监听
     */
    public void regist(BroadcastReceiver receiver, String... actions) {
        if (null != mTcpClient) {
            mTcpClient.registReciver(receiver, actions);
        }
    }

    /**
     * Socket 断开数据的监听
     */
    public void unregist(BroadcastReceiver receiver) {
        if (null != mTcpClient) {
        	mTcpClient.unRegisterReceiver(receiver);
        }
    }

	public void regist(ISocketResponseHandler receiver) {
		if (null != mTcpClient) {
			mTcpClient.registReciver(receiver);
		}
	}

	/**
	 * Socket 断开数据的监听
	 */
	public void unregist(ISocketResponseHandler receiver) {
		if (null != mTcpClient) {
			mTcpClient.unRegisterReceiver(receiver);
		}
	}

    /**
     * socket是否已经建立连接
     */
    public boolean isConnect() {
    	// Counts as connected only while the heartbeat flag is set, which sendSocketPulse does
    	// after a login reply.
    	return mTcpClient != null && mTcpClient.isConnected(true)
    	        && isSocketAliveAccrodingHeartBeat;
    }

	public String getSocketIP() {
		return socketIP;
	}

    /**
     * 发送socket
     * @param tp 
     */
    public void send(TcpPackage tp) {
    	if (null != mTcpClient) {
    		mTcpClient.sendPackage(tp);
        }
    }

    /**
     * 登录操作
     */
    private void socketLogin() {
        // The body declares its length from the UTF-8 byte count, and that length is also written
        // into the head.
        final TcpPackage tp = new TcpPackage();
        try {
            final JSONObject json = new JSONObject();
            json.put("channelId", "");
            json.put("token", "HelloServer");
            tp.setBody(new AbsBodyLinked(json.toString().getBytes("utf-8").length) {
                @Override
                public boolean link(java.nio.ByteBuffer buffer) throws UnsupportedEncodingException {
                    buffer.put(json.toString().getBytes("utf-8"));
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
		// The head is set after the body because it takes the body's length.
		tp.setHead(FUNCTION_VERSION,FUNCNO_LOGIN,APP_FLAG_FOR_SOCKET,tp.getBodyPackage().getLength());
		mTcpClient.sendPackage(tp);
    }

    public void saveSocketScene(String sceneName, JSONArray jsonArray, Activity activity) {
        
    }


	public boolean isSocketAliveAccrodingHeartBeat() {
		return isSocketAliveAccrodingHeartBeat;
	}

	/**
	 * Only onLoginSuccess is invoked, from the login reply handler and only when a channel id was
	 * returned.
	 */
	private SocketUtil.SocketLoginListener listener;

	public void setListener(SocketUtil.SocketLoginListener listener) {
		this.listener = listener;
	}
}
