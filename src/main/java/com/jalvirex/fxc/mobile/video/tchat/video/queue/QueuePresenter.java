/*
 * Keeps the user queued for a video session and turns chat SDK events into view callbacks. start
 * schedules a daemon Timer whose task posts MSG_POLLING to a Handler, and it subscribes to
 * EventBus. Each poll sends an apply request, and the server's reply is passed on to the view.
 * stop cancels the timer and unsubscribes, while cancelRequest separately asks the server to drop
 * the queue entry. Connection, login and room notifications arrive as NotifyEvents and are mapped
 * to connectSuccess, loginSuccess, loginFailure, enterRoomFailure or enterRoomSuccess.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.queue;

import android.os.Handler;
import android.os.Message;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.fxc.open.base.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.video.requests.ApplyVideoRequest;
import com.jalvirex.fxc.mobile.video.requests.CancelQueueRequest;
import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;
import com.jalvirex.fxc.mobile.video.tchat.video.utils.TKVideoUtils;
import com.jalvirex.tchat.TChatSdk;
import com.jalvirex.tchat.event.NotifyEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class QueuePresenter implements QueueContract.Presenter{

    /**
     * Message.what sent by the timer task; mHandler ignores every other value.
     */
    public static final int MSG_POLLING = 51;
    /**
     * Poll period in milliseconds: 4 * 1000 = 4000, so after the first poll at 100 ms, requests
     * follow roughly every four seconds.
     */
    public static final long Pooling_Period = 4 * 1000;
    private QueueContract.View    queueView;
    private TChatSdk mTChatSdk;
    /**
     * A daemon timer, so it does not keep the process alive. stopQueue sets it to null, and that
     * null is how startQueue knows to rebuild it.
     */
    private Timer mTimer = new Timer(true);
    /**
     * The task only posts MSG_POLLING, so the request itself is built on the handler's thread, not
     * the timer thread.
     */
    private TimerTask mPoolingTask;
    private IntentTransformer transformer;

    /**
     * Registers with the view at once and prepares the first polling task; nothing is scheduled
     * until start runs.
     */
    public QueuePresenter(QueueContract.View queueView, IntentTransformer transformer, TChatSdk tChatSdk) {
        this.queueView = queueView;
        this.transformer = transformer;
        mTChatSdk = tChatSdk;
        this.queueView.setPresenter(this);
        mPoolingTask = new TimerTask() {
            public void run() {

                MyLogger.d("申请见证501531");
                mHandler.sendEmptyMessage(MSG_POLLING);
            }
        };
    }

    /**
     * Renders a date in 24-hour year-month-day hour:minute:second form for the log lines in
     * onEventMainThread.
     */
    private String formatDate(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(date);
    }

    private void writerLog(String log){
    }


    /**
     * Polling is scheduled before the EventBus subscription, so the first apply request does not
     * wait for SDK events.
     */
    @Override
    public void start() {
        startQueue();
        EventBus.getDefault().register(this);
    }

    @Override
    public void startQueue() {
        //定时器定时排队
        if (mTimer == null) {
            // mTimer is null only after stopQueue. A cancelled Timer or TimerTask cannot be
            // scheduled again, so both are rebuilt.
            mTimer = new Timer(true);
            mPoolingTask = new TimerTask() {
                public void run() {

                    MyLogger.d("申请见证501531");
                    mHandler.sendEmptyMessage(MSG_POLLING);
                }
            };
        }
        // First run after 100 ms, then every Pooling_Period with fixed delay. Calling this again
        // while the timer is live reschedules the same task, which Timer rejects with
        // IllegalStateException.
        mTimer.schedule(mPoolingTask, 100, Pooling_Period);
    }

    @Override
    public void stop() {
        // An exception from stopQueue is only printed, so the EventBus unregister below still
        // runs.
        try {
            stopQueue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void stopQueue() {
        if(mTimer != null){
            try {
                // Cancelling the task and the timer and then nulling mTimer leaves startQueue to
                // create fresh ones.
                mPoolingTask.cancel();
                mTimer.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mTimer = null;
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the presenter; the timer thread only posts to it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POLLING:
                    sendQueueRequest();
                    break;
                default:
                    break;
            }
        }
    };

    private void sendQueueRequest() {
        MyLogger.e("asos","发送见证请求");
        // ApplyVideoRequest reads the address from this map's "url" entry, so the transformer's
        // base map has to carry it.
        HashMap<String, String> parameter = transformer.createParameterMap();
        parameter.put("user_id", transformer.getUserId());
        parameter.put("user_name", transformer.getUserName());
        parameter.put("branch_id", transformer.getOrgId());
        parameter.put("level", "0");
        parameter.put("origin", "1");
        parameter.put("biz_type", "1");

        ThinkiveInitializer.getInstance().getScheduler().start(new ApplyVideoRequest(parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(Exception e) {
                // A network failure leaves the timer running, so the next poll retries after the
                // period.
                queueView.toastErrorMsg("网络异常了，请检查网络后重试！", true);
            }

            @Override
            public void onResponse(JSONObject response) {

                // A missing or non-numeric error_no reads as -1 and shows error_info, or the
                // default text. For example, {"error_no":0} refreshes the view with the whole
                // reply, and {"error_no":-999} opens the logout dialog.
                int errorNo = response.optInt("error_no", -1);
                String defErrorInfo = "funcNo_501301:服务器异常了，请稍后重试！";
                String errorInfo = response.optString("error_info", defErrorInfo);

                if (errorNo == 0) {
                    queueView.refreshQueueView(response);
                } else if (errorNo == -999) {
                    queueView.showLogoutDialog();
                } else {
                    queueView.toastErrorMsg(errorInfo, true);
                }
            }
        }));
    }

    /**
     * Does not touch the timer; failures are only printed or logged, never shown to the view.
     */
    @Override
    public void cancelRequest() {
        MyLogger.e("取消排队");
        HashMap<String, String> parameter = transformer.createParameterMap();
        parameter.put("user_id", transformer.getUserId());
        parameter.put("branch_id", transformer.getOrgId());
        parameter.put("biz_type", "1");

        ThinkiveInitializer.getInstance().getScheduler().start(new CancelQueueRequest(parameter, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(JSONObject response) {
                int error_no = response.optInt("error_no", -1);
                String error_info = response.optString("error_info", "funcNo_501302:服务器异常了！");

                // A non-zero error_no only logs error_info, or the default text when error_info is
                // absent.
                if (error_no != 0) {
                    MyLogger.e(error_info);
                }
            }
        }));
    }

    /**
     * connect, enterRoom and login only forward to the SDK; their outcomes arrive later through
     * onEventMainThread.
     */
    @Override
    public void connect(String ip, int port) {
        mTChatSdk.Connect(ip, port);
    }

    @Override
    public void enterRoom(int roomId, String password) {
        mTChatSdk.EnterRoom(roomId, password);
    }

    @Override
    public void login(String userName, String password) {
        mTChatSdk.Login(userName, password);
    }

    /**
     * Delivered on the main thread, and only between start and stop while this presenter is
     * registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyEvent event) {
        MyLogger.e("asos", "login " + event.toString());

        // Codes other than the five handled here are ignored.
        switch (event.getNotifyMsg()) {
            case 1225:
                // Here success is a wparam of 1; any other value is reported as loginFailure,
                // since the view has no separate connect-failure callback.
                if ((int) event.getWparam() == 1) {
                    queueView.connectSuccess();
                } else {
                    queueView.loginFailure();
                }
                break;
            case 1226:
                // For this code an lparam of 0 means success.
                if ((int) event.getLparam() == 0) {
                    queueView.loginSuccess();
                } else {
                    queueView.loginFailure();
                }
                break;
            case 1227:
                // Success only logs here, while failure goes to enterRoomFailure; the view learns
                // who is present from the two cases below.
                if ((int) event.getLparam() == 0) {
                    MyLogger.e("asos", "BASE_ENTERROOM 成功================");
                    writerLog("BASE_ENTERROOM 成功================"+formatDate(new Date(System.currentTimeMillis())));
                } else {
                    queueView.enterRoomFailure();
                }
                break;
            case 1228:
                // 客户进入房间，检查坐席是否已在房间内
                writerLog("客户进入房间,BASE_ROOMONLINEUSER================"+formatDate(new Date(System.currentTimeMillis())));
                MyLogger.e("asos", "客户进入房间,BASE_ROOMONLINEUSER================");
                // At least two online ids means someone besides this user is present. For example,
                // ids [101, 205] with own id 101 skip 101 and give one enterRoomSuccess, for 205;
                // three users would give two calls.
                int[] userIds = TChatSdk.getInstance().GetRoomOnlineUser();
                if (userIds.length >= 2) {
                    MyLogger.e("asos", "客户进入房间时坐席已在房间内");
                    writerLog("客户进入房间时坐席已在房间内=========="+formatDate(new Date(System.currentTimeMillis())));
                    for (int i = 0; i < userIds.length; i++) {
                        writerLog("userId================"+formatDate(new Date(System.currentTimeMillis())));
                        MyLogger.e("asos", "userId================" + userIds[i]);
                        if (userIds[i] == TKVideoUtils.getUserId()) continue;

                        MyLogger.e("asos", "坐席id为" + userIds[i]);
                        writerLog("坐席id为" + userIds[i] + "========="+formatDate(new Date(System.currentTimeMillis())));
                        UserBean userBean = new UserBean();
                        userBean.setUserId(userIds[i]);
                        // The display name comes from GetUserStateString with selector 4 for that
                        // user id.
                        userBean.setName(TChatSdk.getInstance().GetUserStateString(userBean.getUserId(), 4));
                        queueView.enterRoomSuccess(userBean);
                    }
                } else {
                    // With fewer than two users nothing is reported here, and enterRoomSuccess
                    // waits for the next case.
                    MyLogger.e("asos", "客户比坐席先进入房间==========");
                    writerLog("客户比坐席先进入房间=========="+formatDate(new Date(System.currentTimeMillis())));
                }
                break;
            case 1229:
                writerLog("坐席后进入房间=========="+formatDate(new Date(System.currentTimeMillis())));
                MyLogger.e("asos", "坐席后进入房间");
                UserBean userBean = new UserBean();
                // Only a non-zero lparam leads to enterRoomSuccess, with wparam used as the user
                // id and for the name lookup.
                if (event.getLparam() != 0) {
                    writerLog("坐席id为" + event.getWparam() + "========="+formatDate(new Date(System.currentTimeMillis())));
                    MyLogger.e("asos", "坐席id为" + event.getWparam());
                    userBean.setUserId((int) event.getWparam());
                    userBean.setName(TChatSdk.getInstance().GetUserStateString((int) event.getWparam(), 4));
                    queueView.enterRoomSuccess(userBean);
                }
                break;
            default:
                break;
        }
    }
}
