/*
 * Shows the customer's place in a video-witness queue and, once the queue reports them at the
 * front, joins the video room. Queue updates arrive through refreshQueueView. When the position is
 * 0, it splits server_roomNo into ip, port and room, stores the room on transformer and starts a
 * chain: connectSuccess logs in, loginSuccess enters that room, and enterRoomSuccess hands off to
 * the witness activity. The roomEntering flag stops later queue updates from restarting the chain,
 * and customUser keeps the hand-off to one run. The screen stays on between onStart and onStop,
 * and the camera preview opens shortly after each resume.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.queue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.account.tools.OpenPhotoView;
import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;
import com.jalvirex.fxc.mobile.video.tchat.video.witness.TChatVideoWitnessActivity;
import com.jalvirex.tchat.TChatSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TChatQueueWitnessActivity extends OpenAcBaseActivity implements QueueContract.View {
    /**
     * Format for the queue position notice; the single %s receives the position as a string.
     */
    private static String NOTICE_APPLY_POSITION = "您当前排在第%s位";
    /**
     * Set once a room is assigned in refreshQueueView and cleared in initData and onDestroy; while
     * it is true, queue updates are ignored.
     */
    boolean roomEntering;
    private TChatSdk mTChatSdk;
    private PowerManager.WakeLock wakeLock;

    private OpenPhotoView mSurfaceView;
    private TextView holdDown, seatStateNotice, securitiesCustomName;
    private QueueContract.Presenter mPresenter;
    /**
     * Remote user from enterRoomSuccess; only the first non-null value triggers gotoWitness, and
     * onDestroy clears it.
     */
    private UserBean customUser;
    /**
     * Delayed camera-open task posted in onResume, kept so onPause can remove it if it has not run
     * yet.
     */
    private Runnable openCameraTask;

    private void applyVideoConfig() {
        // Sets the SDK string option with this id to the external storage root path.
        int SDK_OPTION_INT_SDK_CONFIG_PATH = 6;
        TChatSdk.getInstance().SetSDKOptionString(SDK_OPTION_INT_SDK_CONFIG_PATH, Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    private void connectServer(String ip, int port) {
        MyLogger.e("连接视频服务器 ip = " + ip + " port = " + port);
        mPresenter.connect(ip, port);
    }

    private void gotoWitness() {
        // Closes the camera first, then waits 333 ms on the framework handler before starting the
        // witness screen.
        mSurfaceView.close();
        ThinkiveInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If onDestroy has cleared customUser before the delay ends, the hand-off is
                // dropped.
                if (customUser == null) {
                    return;
                }
                Intent intent = new Intent(TChatQueueWitnessActivity.this, TChatVideoWitnessActivity.class);
                // Passes the same transformer and the remote user on, then finishes so that back
                // does not return to the queue.
                intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
                MyLogger.d(customUser.getUserId() + "sdsd");
                intent.putExtra("customUser", customUser);
                startActivity(intent);
                finish();
            }
        }, 333);
    }

    private void initSDK() {
        // Initialises the shared SDK singleton with the application context, enables call logging
        // and sets the server auth pass before initData hands the instance to the presenter.
        mTChatSdk = TChatSdk.getInstance();
        mTChatSdk.InitSDK(getApplicationContext(), 0);
        mTChatSdk.ActiveCallLog(true);
        mTChatSdk.SetServerAuthPass("<server-auth-pass>");
        MyLogger.e("sdkVersion == " + mTChatSdk.GetSDKOptionInt(2));

    }

    @Override
    public void connectSuccess() {
        MyLogger.e("asos", "连接视频服务成功,去登录 userId = " + transformer.getUserId());
        // The login name is "user" followed by the transformer user id; loginSuccess then enters
        // the stored room.
        mPresenter.login("user" + transformer.getUserId(), "<login-password>");
    }

    @Override
    public void enterRoomFailure() {
        Common.tips(this, "进入房间失败,请重新发起视频见证");
        finish();
    }

    @Override
    public void enterRoomSuccess(UserBean customUser) {
        // Once a user is stored, later calls are ignored, so gotoWitness runs at most once until
        // onDestroy clears the field.
        if (this.customUser == null) {
            this.customUser = customUser;
            gotoWitness();
        }

    }

    @Override
    protected void findViews() {
        mSurfaceView = (OpenPhotoView) findViewById(R.id.fxc_kh_apply_surface);
        holdDown = (TextView) findViewById(R.id.fxc_kh_two_way_hold_down);
        seatStateNotice = (TextView) findViewById(R.id.fxc_kh_two_way_video_notice);
        securitiesCustomName = (TextView) findViewById(R.id.fxc_kh_apply_cs_name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_activity_apply_witness_video;
    }

    @Override
    protected void initData() {
        super.initData();
        roomEntering = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Screen-bright wake lock, acquired in onStart and released in onStop; ON_AFTER_RELEASE
        // lets the screen stay on a little longer after release.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SingleWayVideoActivity");
        initSDK();
        applyVideoConfig();
        // Built after initSDK and applyVideoConfig so the presenter receives the initialised,
        // configured SDK instance.
        mPresenter = new QueuePresenter(this, transformer, mTChatSdk);
    }

    @Override
    protected void initViews() {
        seatStateNotice.setText("坐席可能不在线上，建议稍后尝试");
        mSurfaceView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        if (!TextUtils.isEmpty(transformer.getCustomTitleName())) {
            securitiesCustomName.setText(transformer.getCustomTitleName());
        }
    }

    @Override
    public void loginFailure() {
        MyLogger.e("asos", "登录失败");
        Common.tips(this, "登录视频服务器失败,请重新发起视频见证");
        finish();
    }

    @Override
    public void loginSuccess() {
        MyLogger.e("asos", "登录成功,准备进入房间");
        // Enters the room id that refreshQueueView stored on transformer, passing an empty string
        // as the second argument.
        mPresenter.enterRoom(transformer.getmRoomId(), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.stop();
        // Clearing customUser makes a still-pending gotoWitness task return without starting the
        // next screen.
        customUser = null;
        roomEntering = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back cancels the pending queue request before finishing, the same as the hold-down
            // button.
            mPresenter.cancelRequest();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        MyLogger.e("camera activity onPause");
        // Removing the pending task keeps a pause within 88 ms of resume from opening the camera
        // after it has been closed.
        mSurfaceView.removeCallbacks(openCameraTask);
        mSurfaceView.close();
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSurfaceView.startPreView();
    }

    @Override
    protected void onResume() {
        MyLogger.e("camera activity onResume");
        // A new task is built on each resume, so onPause always removes the one currently posted.
        openCameraTask = new Runnable() {
            @Override
            public void run() {
                mSurfaceView.open(OpenPhotoView.BEHIND_CAMERA);
            }
        };
        // Opens the rear camera 88 ms after resume.
        mSurfaceView.postDelayed(openCameraTask, 88);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        wakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSurfaceView.close();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public synchronized void refreshQueueView(JSONObject response) {
        MyLogger.e(response.toString());
        if (roomEntering) {
            return;
        }
        try {
            JSONArray data = response.getJSONArray("results");
            // Only the first element of results is read; staff_exist must be the string true,
            // otherwise the offline notice is shown.
            JSONObject object = data.getJSONObject(0);
            String staffExist = object.optString("staff_exist", "false");
            if (staffExist.equals("true")) {
                String posString = object.optString("queue_location");
                MyLogger.e("asos", posString);
                // Trace: queue_location -1 shows the waiting-for-confirmation notice, 0 starts
                // room entry, and 3 shows position 3. An empty value leaves -999, which reaches
                // the position text as -999.
                int queuePosition = -999;
                if (!TextUtils.isEmpty(posString)) {
                    queuePosition = Integer.parseInt(posString);
                    if (queuePosition == -1) {
                        seatStateNotice.setText("正在等待坐席确认,请稍后...");
                        return;
                    } else if (queuePosition == -999) {
                        seatStateNotice.setText("坐席繁忙,请稍后...");
                        return;
                    }
                }
                if (queuePosition == 0) {
                    String server_roomNo = object.optString("server_roomNo", "0");
                    // server_roomNo is split on colons; for example a:8906:1234 gives ip a, port
                    // 8906 and room 1234. Fewer than three parts, including the default 0, ends
                    // the activity with a tip.
                    String[] strs = server_roomNo.split(":");
                    if (strs.length < 3) {
                        Common.tips(this, "获取房间号异常,请重试!");
                        finish();
                        return;
                    }
                    // Set before connecting, so any queue update that arrives during the connect
                    // chain is ignored.
                    roomEntering = true;
                    seatStateNotice.setText("正在进入视频房间，请稍候~.~");
                    String ip = strs[0];
                    int port = Integer.valueOf(strs[1]);
                    int room = Integer.valueOf(strs[2]);
                    // Queue polling stops before the connect chain begins.
                    mPresenter.stopQueue();
                    // loginSuccess reads the room from transformer, so it must be stored before
                    // connectServer starts the connect, login and enter-room chain.
                    transformer.setmRoomId(room);
                    connectServer(ip, port);
                    MyLogger.e("ip : " + ip + "port : " + port + "roomName : " + room);
                } else {
                    seatStateNotice.setText(String.format(NOTICE_APPLY_POSITION, String.valueOf(queuePosition)));
                }
            } else {
                seatStateNotice.setText("坐席可能不在线上，建议稍后尝试");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListeners() {
        holdDown.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mPresenter.cancelRequest();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void showLogoutDialog() {
        showLogoutNoticeDialog(-999, "你还未登录！");
    }

    @Override
    public void toastErrorMsg(String msg, boolean isFinish) {
        Common.tips(this, msg);
        if (isFinish) {
            finish();
        }
    }

    @Override
    public void setPresenter(QueueContract.Presenter presenter) {
        // Replaces whatever presenter mPresenter held, including the one built in initData.
        mPresenter = presenter;
    }
}
