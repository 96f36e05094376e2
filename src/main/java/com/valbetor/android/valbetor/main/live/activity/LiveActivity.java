/*
 * Runs a live broadcast from the camera through a streaming SDK and tells an app server when each
 * broadcast starts and ends. onCreate wires the views, creates the SDK, attaches the error and
 * info listeners and the camera preview, then login() signs in with the user id and token from the
 * launching intent and starts the stream with the returned session id. When the SDK reports info
 * code 106, the activity stores the vid, takes a wake lock, records startTime, posts the vid to
 * the server and starts a once-a-second duration tick through MyHandler. stopLive() releases the
 * wake lock, stops the tick, asks the SDK to stop, reports the end to the server and finishes with
 * RESULT_OK. The network and server-stop error dialogs take a shorter path that only reports the
 * end and finishes.
 */
package com.valbetor.android.valbetor.main.live.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telmebex.yzbsdk.IYZBSdk;
import com.telmebex.yzbsdk.YZBCameraPreview;
import com.telmebex.yzbsdk.YZBSdk;
import com.telmebex.yzbsdk.YZBSdkFactory;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.live.utils.Preferences;
import com.valbetor.android.valbetor.main.live.utils.SingleToast;
import com.valbetor.android.valbetor.main.live.utils.Utils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class LiveActivity extends Activity{

    private static final String TAG = LiveActivity.class.getSimpleName();

    /**
     * Assigned once in onCreate; later lifecycle callbacks and listeners check it for null before
     * use.
     */
    private YZBSdk sdk;

    /**
     * Created lazily by acquireWakeLock and set back to null by releaseWakeLock, so null means
     * this activity holds no lock.
     */
    private PowerManager.WakeLock wakeLock;

    private YZBCameraPreview cameraPreview;

    protected View liveInfoLayout;

    protected TextView categoryTv;
    protected TextView titleTv;
    protected TextView durationTv;
    private View rightOptionsLayout;

    /**
     * Each of these dialogs is built on first use and kept, so later calls show the same instance
     * again.
     */
    private Dialog stopConfirmDialog;
    private Dialog noNetworkDialog;
    private Dialog serverStoppedDialog;

    /**
     * Drives the duration label and holds the activity only through a SoftReference, so a queued
     * tick does not keep the activity strongly reachable.
     */
    private MyHandler handler;

    /**
     * Broadcast id read from the SDK when info code 106 arrives; it is passed to liveStop and sent
     * to the server by addLiveVid and endLiveVid.
     */
    private String vid;

    private String title;

    private String userId;

    private String userToken;

    private String nickName;

    /**
     * Wall-clock milliseconds set when info code 106 arrives; each duration tick formats the span
     * from this value to now.
     */
    private long startTime;

    /**
     * Read from the launching intent in login() and sent to the server together with the vid.
     */
    private String liveRoomId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_recorder);

        // The handler must exist before onResume or any SDK callback posts a duration tick to it.
        handler = new MyHandler(this);

        // Must run before bindListeners and setCameraPreview, which use rightOptionsLayout and
        // cameraPreview looked up here.
        initViews();

        bindListeners();

        //获取SDK实例
        sdk = YZBSdkFactory.getInstance().getYZBSdkInstance(this,
                "YOUR_APP_KEY");

        //注册APP到服务器
        sdk.registerApp("YOUR_APP_KEY", "YOUR_APP_SECRET");

        //开始初始化推流
        sdk.initStreamer();

        //设置错误，状态监听器
        sdk.setOnErrorListener(errorListener);
        // Both listeners are attached before sdk.onCreate and before login(), so results from the
        // sign-in and from liveStart reach them.
        sdk.setOnInfoListener(infoListener);

        //摄像头预览，通过这个接口设置
        sdk.setCameraPreview(cameraPreview);

        sdk.onCreate();

        //设置直播标题
        sdk.setTitle("直播标题");

        // Sign-in is asynchronous; the stream starts from the login callback, not from here.
        login();

        Thread.currentThread().setName("main thread");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the self-reposting duration message stops once the activity is
        // destroyed.
        handler.removeMessages(MESSAGE_UPDATE_DURATION);
        // releaseWakeLock nulls the field, so if stopLive already released the lock this call does
        // nothing more.
        releaseWakeLock();
        if (sdk != null) {
            sdk.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    private void initViews() {
        cameraPreview = (YZBCameraPreview) findViewById(R.id.camera_preview);
        liveInfoLayout = findViewById(R.id.live_info_rl);
        categoryTv = (TextView) findViewById(R.id.player_category_tv);
        titleTv = (TextView) findViewById(R.id.player_title_tv);
        durationTv = (TextView) findViewById(R.id.player_duration_tv);
        rightOptionsLayout = findViewById(R.id.live_options_right_ll);
    }

    /**
     * bind listeners
     */
    private void bindListeners() {
        // stop live button
        rightOptionsLayout.findViewById(R.id.live_stop_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    showStopDialog();
                }
            }
        });

        CheckBox checkBox = (CheckBox) rightOptionsLayout.findViewById(R.id.live_switch_camera_cb);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);

        checkBox = (CheckBox) rightOptionsLayout.findViewById(R.id.live_flash_cb);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    private static final int MESSAGE_UPDATE_DURATION = 101;

    /**
     * Each MESSAGE_UPDATE_DURATION redraws durationTv and posts itself again 1000 ms later. One
     * send therefore starts a tick that runs until removeMessages clears it.
     */
    static class MyHandler extends Handler {

        private SoftReference<LiveActivity> activityRef;

        public MyHandler(LiveActivity activity) {
            this.activityRef = new SoftReference<LiveActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LiveActivity activity = activityRef.get();

            // Once the referenced activity has been collected, nothing is reposted, so the tick
            // chain ends here.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_UPDATE_DURATION:
                    activity.durationTv.setText(Utils.formatDuration(activity, activity.startTime, System.currentTimeMillis()));
                    sendEmptyMessageDelayed(MESSAGE_UPDATE_DURATION, 1000);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk != null) {
            sdk.onResume();
            // Restarts the tick that onPause removed; this also posts on the first resume right
            // after onCreate.
            handler.sendEmptyMessage(MESSAGE_UPDATE_DURATION);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (sdk != null) {
            sdk.onPause();
            // Stops the tick while the screen is paused; onResume posts it again.
            handler.removeMessages(MESSAGE_UPDATE_DURATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the registration screen opened from login()'s error dialog. A
        // non-empty extra_session_id starts the stream directly, without another call to login().
        switch (requestCode) {
            case REQ_CODE_LOGIN_REGISTER:
                if (data != null) {
                    String sessionId = data.getStringExtra("extra_session_id");
                    Logger.debug(TAG, "session id: " + sessionId);

                    if (!TextUtils.isEmpty(sessionId) &&  (sdk != null)) {
                        //设置错误，状态监听器
                        sdk.setOnErrorListener(errorListener);
                        sdk.setOnInfoListener(infoListener);
                        sdk.liveStart(sessionId);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never closes the screen directly; it only opens the stop
        // confirmation.
        showStopDialog();
    }

    /**
     * Used for error code 103; its button reports the end of the vid to the server and closes the
     * activity with RESULT_OK.
     */
    private void showNoNetworkDialog() {
        // Skipped when the activity is already finishing, so no dialog is shown on a closing
        // window.
        if (!isFinishing()) {
            if (noNetworkDialog == null) {
                noNetworkDialog = Utils.createAlertDialog(LiveActivity.this, getResources().getString(R.string.no_network_dialog), false, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endLiveVid();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            noNetworkDialog.show();
        }
    }

    /**
     * Same flow as showNoNetworkDialog, used for error code 108 with its own message and cached
     * instance.
     */
    private void showServerStoppedDialog() {
        if (!isFinishing()) {
            if (serverStoppedDialog == null) {
                serverStoppedDialog = Utils.createAlertDialog(LiveActivity.this, getResources().getString(R.string.video_stopped_by_server_dialog), false, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        endLiveVid();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }

            serverStoppedDialog.show();
        }
    }

    /**
     * error listener
     */
    private IYZBSdk.OnErrorListener errorListener = new IYZBSdk.OnErrorListener() {
        @Override
        public boolean onError(int errorCode) {

            // Most listed codes show a toast and finish. Code 7 signs in again, and 103, 107 and
            // 108 stop on a dialog. Unlisted codes are ignored, and true is returned in every
            // case.
            switch (errorCode) {
                case 6:
                    showToastAndFinish(R.string.msg_network_bad_check_retry);
                    break;
                case 7: //登录状态过期
                    // UI work is posted through runOnUiThread so it runs on the main thread
                    // whatever thread calls onError.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (sdk != null) {
                                // login() reads the intent extras again and starts a new sign-in,
                                // whose callback starts the stream with the new session id.
                                login();
                            }
                        }
                    });
                    break;
                case 8: //appkey错误
                    showToastAndFinish(R.string.msg_appkey_invalid);
                    break;
                case 9:
                    showToastAndFinish(R.string.msg_register_sms_verify);
                    break;
                case 10: //手机号码错误
                    showToastAndFinish(R.string.msg_invalid_phone);
                    break;
                case 109: //标题中含有敏感词汇
                    showToastAndFinish(R.string.msg_invalid_title);
                    break;

                case 104: //版本不一致
                    showToastAndFinish(R.string.title_version_not_supported);
                    break;

                case 105: //打开摄像头错误
                    showToastAndFinish(R.string.title_call_camera_error);
                    break;

                case 106: //开启AudioRecord失败
                    showToastAndFinish(R.string.title_audio_record_error);
                    break;

                case 108:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stops the tick first so the duration label freezes while the dialog
                            // is up.
                            handler.removeMessages(MESSAGE_UPDATE_DURATION);
                            showServerStoppedDialog();
                        }
                    });
                    break;

                case 103: //网络不可用
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.removeMessages(MESSAGE_UPDATE_DURATION);
                            showNoNetworkDialog();
                        }
                    });
                    break;
                case 107:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            // Unlike the other two stop dialogs, this one is created fresh each
                            // time and its button finishes without calling endLiveVid.
                            Dialog dialog = Utils.createAlertDialog(LiveActivity.this, getString(R.string.dialog_title_live_stop), false, false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    });
                    break;
            }

            return true;
        }
    };


    /**
     * info listener
     */
    private IYZBSdk.OnInfoListener infoListener = new IYZBSdk.OnInfoListener() {
        @Override
        public boolean onInfo(int infoCode) {

            // Codes 3 and 4 keep the session id stored in Preferences in step with the SDK: 3
            // saves it along with the user number, and 4 removes it.
            switch (infoCode) {
                case 3:
                    if (sdk != null) {
                        Preferences.getInstance(getApplicationContext()).putString("sessionid", sdk.getSessionId());
                        Preferences.getInstance(getApplicationContext()).putString("name", sdk.getUserNumber());
                    }
                    break;
                case 106:
                    //直播开始
                    vid = sdk.getVid();

                    // add live vid
                    // 获取WakeLock
                    acquireWakeLock();

                    startTime = System.currentTimeMillis();

                    // The title shown and sent to the server is the nickname from the intent, not
                    // the title passed to sdk.setTitle in onCreate.
                    title = nickName;
                    // Registers the vid with the server; if that request fails, a dialog closes
                    // the activity.
                    addLiveVid(liveRoomId, nickName, title, vid, Utils.formatDate(startTime));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }

                            // The duration, options and title views become visible only once the
                            // broadcast has started.
                            durationTv.setVisibility(View.VISIBLE);
                            rightOptionsLayout.setVisibility(View.VISIBLE);

                            titleTv.setVisibility(View.VISIBLE);
                            titleTv.setText(title);

                            // Remove-then-send leaves a single tick chain even if onResume had
                            // already queued one.
                            handler.removeMessages(MESSAGE_UPDATE_DURATION);
                            handler.sendEmptyMessage(MESSAGE_UPDATE_DURATION);
                        }
                    });
                    break;
                case 4:
                    Preferences.getInstance(getApplicationContext()).remove("sessionid");
                    break;
                case 102: //网络断开(可重连),回调此函数.
                    // Code 102 freezes the duration label with a toast, and code 103 below
                    // restarts the tick once the connection returns.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }

                            SingleToast.show(getApplicationContext(), R.string.network_invalid_try_reconnect);

                            // remove the message
                            handler.removeMessages(MESSAGE_UPDATE_DURATION);
                        }
                    });
                    break;
                case 103: //网络重连成功,回调此函数
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }

                            SingleToast.show(getApplicationContext(), R.string.network_ok_message);

                            // start the message again
                            handler.sendEmptyMessage(MESSAGE_UPDATE_DURATION);
                        }
                    });
                    break;
            }

            return true;
        }
    };

    /**
     * Request code for the registration screen; onActivityResult matches on it.
     */
    private static final int REQ_CODE_LOGIN_REGISTER = 1;

    /**
     * Shared by the switch-camera and flash check boxes, which are told apart by view id.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.live_flash_cb:
                    if (sdk != null) {
                        sdk.switchFlashlight();
                    }
                    break;
                case R.id.live_switch_camera_cb:
                    if (sdk != null) {
                        sdk.switchCamera();
                    }

                    // Flash is usable only while the switch-camera box is checked: checking it
                    // enables and clears the flash box, and unchecking disables it without
                    // clearing. Clearing a flash box that was checked fires this listener again,
                    // which calls switchFlashlight once more.
                    CheckBox checkBox = (CheckBox) rightOptionsLayout.findViewById(R.id.live_flash_cb);
                    checkBox.setEnabled(isChecked);
                    if (isChecked) {
                        checkBox.setChecked(false);
                    }
                    break;
            }
        }
    };

    /**
     * toast error display and finish current activity
     */
    private void showToastAndFinish(final int messageRes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first runnable to run calls finish(), so later errors that are already
                // queued see isFinishing() and neither toast nor finish again.
                if (!isFinishing()) {
                    SingleToast.show(getApplicationContext(), messageRes);
                    finish();
                }
            }
        });
    }

    private void login() {
        // User ID
        userId = getIntent().getStringExtra("user_id");
        userToken = getIntent().getStringExtra("user_token");
        nickName = getIntent().getStringExtra("nick_name");

        liveRoomId = getIntent().getStringExtra("live_room_id");

        sdk.userLogin(userToken, userId, new YZBSdk.ApiRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The SDK hands the session id back as an Object, which is cast to String here.
                saveSessionAndStart((String) o);
            }

            /**
             * save session to local and start live
             */
            public void saveSessionAndStart(String sessionId) {
                Preferences.getInstance(getApplicationContext()).putString("sessionid", sessionId);

                if (sdk != null) {
                    // Starting the stream leads to info code 106 once the broadcast is live, and
                    // that is where vid and startTime are set.
                    sdk.liveStart(sessionId);
                }
            }

            @Override
            public void onError(String msg) {
                Logger.error(TAG, "Error:" + msg);

                if (!isFinishing()) {
                    SingleToast.show(getApplicationContext(), R.string.msg_login_error);

                    // A rejected sign-in offers registration. Confirming opens
                    // UserRegisterActivity with the token as extra_phone_number, and its result
                    // returns through onActivityResult. Cancelling finishes.
                    Dialog dialog = Utils.createConfirmCancelDialog(LiveActivity.this, getString(R.string.dialog_title_phone_register), false, false,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // register and login
                                    Intent intent = new Intent(getApplicationContext(), UserRegisterActivity.class);
                                    intent.putExtra("extra_phone_number", userToken);
                                    startActivityForResult(intent, REQ_CODE_LOGIN_REGISTER);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    dialog.show();
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.error(TAG, "Failure: " + msg);

                // A request that did not complete is treated as a network problem: a toast, then
                // the activity closes.
                if (!isFinishing()) {
                    SingleToast.show(getApplicationContext(), R.string.msg_network_bad_check_retry);
                    finish();
                }
            }
        });
    }

    /**
     * Posts vid, liveRoomId, nickName and title to the add_liveVid endpoint and ignores the
     * success reply. A failure shows a non-cancelable dialog whose button closes the activity with
     * RESULT_OK.
     */
    private void addLiveVid(String liveRoomId, String nickName, String title, String vid, String startTime) {
        // save live video vid to server
        JSONObject req = new JSONObject();
        ReqParamUtils.putString(req, "vid", vid);
        ReqParamUtils.putString(req, "liveRoomId", liveRoomId);
        ReqParamUtils.putString(req, "nickName", nickName);
        ReqParamUtils.putString(req, "title", title);

        HttpUtils.request(this, APIConfig.buildAccountUrl("/live_api/add_liveVid"),
                ReqParamUtils.buildRequestWithDefaultId(req),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                    }

                    @Override
                    public void onFailure(int status, String msg, JSONObject response) {
                        new AlertDialog.Builder(LiveActivity.this)
                                .setCancelable(false)
                                .setTitle("保存直播失败")
                                .setMessage("保存直播失败")
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).show();
                    }
                }
        );
    }

    private void showStopDialog() {
        // Built once and reused; confirming calls stopLive, and cancelling only dismisses.
        if (stopConfirmDialog != null) {
            stopConfirmDialog.show();
            return;
        }

        stopConfirmDialog = new android.app.AlertDialog.Builder(this)
                .setTitle(R.string.title_confirm_stop_live)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        stopLive();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // setCancelable(false) stops Back from closing the dialog, so this
                        // listener dismisses it itself. Reacting only to ACTION_UP means one press
                        // dismisses once.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            dialog.dismiss();
                            return true;
                        }

                        return false;
                    }
                })
                .setCancelable(false)
                .create();

        stopConfirmDialog.show();
    }

    private void stopLive() {
        // The wake lock and the tick are stopped before the stream, so neither is left running if
        // the later steps do not complete.
        releaseWakeLock();

        handler.removeMessages(MESSAGE_UPDATE_DURATION);

        // liveStop needs the vid recorded at info code 106 and the session id kept in Preferences.
        sdk.liveStop(Preferences.getInstance(getApplicationContext()).getSessionId(), vid);

        endLiveVid();

        setResult(RESULT_OK);
        finish();
    }

    /**
     * Sends only the vid to the end_liveVid endpoint; a successful reply is ignored.
     */
    private void endLiveVid() {
        JSONObject req = new JSONObject();
        ReqParamUtils.putString(req, "vid", vid);

        HttpUtils.request(this, APIConfig.buildAccountUrl("/live_api/end_liveVid"),
                ReqParamUtils.buildRequestWithDefaultId(req),
                new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {

                    }

                    @Override
                    public void onFailure(int status, String msg, JSONObject response) {
                        // Every caller finishes right after calling this, so when a failure
                        // arrives the activity is usually already finishing and no dialog is
                        // shown.
                        if (isFinishing()) {
                            return;
                        }
                        new AlertDialog.Builder(LiveActivity.this)
                                .setCancelable(false)
                                .setTitle("保存直播失败")
                                .setMessage("保存直播失败")
                                .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setResult(RESULT_OK);
                                        finish();
                                    }
                                }).show();
                    }
                }
        );
    }

    /**
     * 获取WakeLock
     */
    private void acquireWakeLock() {

        // Created once and reused; the isHeld check keeps it to one acquire, so the single release
        // in releaseWakeLock balances it.
        if (wakeLock == null) {

            PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);

            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, TAG);
        }

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /**
     * 释放WakeLock
     */
    private void releaseWakeLock() {

        // stopLive and onDestroy both call this, and releasing a lock that is not held throws.
        // Nulling the field after release turns the second call into a no-op.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
