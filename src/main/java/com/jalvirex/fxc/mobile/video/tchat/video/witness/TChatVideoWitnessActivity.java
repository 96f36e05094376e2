/*
 * Runs a two-way video session between the local user and one remote user, passed in the intent as
 * customUser, through TChatSdk. The local camera draws into myView and the remote stream into
 * customView, and rendering starts and stops with each surface's lifecycle. VideoPresenter turns
 * SDK events into View callbacks. A pass-through message is forwarded to the H5 layer and closes
 * the screen, text updates the notice, and a lost link asks the user to exit and sends a
 * cancel-queue request. onDestroy turns all media off, logs out of the SDK and stops the
 * presenter, and the wake lock is held only between onResume and onPause.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.witness;

import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.android.widget.CommonAlertDialog;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.video.requests.CancelQueueRequest;
import com.jalvirex.fxc.mobile.video.tchat.data.ChatBean;
import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;
import com.jalvirex.tchat.TChatSdk;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TChatVideoWitnessActivity extends OpenAcBaseActivity implements VideoContract.View {

    /**
     * Surface of myView, captured at the end of findViews and passed to the SDK when that surface
     * is created.
     */
    private Surface mSurface;
    /**
     * Surface of customView, read by that view's surfaceCreated callback, which fires after this
     * field is set.
     */
    private Surface customSurface;
    private PowerManager.WakeLock wakeLock;
    private SurfaceView myView;
    private SurfaceView customView;
    private TextView tv_customId;
    private TextView textMsg;
    private TextView holdDown;
    private TextView tv_userUp, tv_userDown;

    private UserBean customUser = null;
    private VideoContract.Presenter mPresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_two_way_video;
    }

    @Override
    protected void findViews() {
        // The intent must carry customUser, because getName is called on it on the next line.
        this.customUser = getIntent().getParcelableExtra("customUser");
        MyLogger.d(this.customUser.getName());
        textMsg = (TextView) this.findViewById(R.id.fxc_kh_two_way_tv_notice);
        holdDown = (TextView) this.findViewById(R.id.fxc_kh_two_way_hold_down);
        tv_customId = (TextView) this.findViewById(R.id.fxc_kh_two_way_tv_custom_id);
        tv_userUp = (TextView) this.findViewById(R.id.fxc_kh_two_way_user_up_text);
        tv_userDown = (TextView) this.findViewById(R.id.fxc_kh_two_way_user_down_text);
        myView = (SurfaceView) this.findViewById(R.id.fxc_kh_two_way_sv_local);
        customView = (SurfaceView) this.findViewById(R.id.fxc_kh_two_way_sv_remote);
        // A transparent format combined with setZOrderOnTop places the remote surface above the
        // window, so where the two SurfaceViews overlap the remote video is the one shown.
        customView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        customView.setZOrderOnTop(true);
        SurfaceHolder holder = customView.getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                MyLogger.d("customView surfaceCreated");
                if (customUser != null) {
                    MyLogger.e("cUserID == " + customUser.getUserId());
                    // The remote user's stream is rendered into customSurface, with false as the
                    // flag, while the local stream uses true.
                    TChatSdk.getInstance().ShowUserVideo(customUser.getUserId(), customSurface, false);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (customUser != null) {
                    // Stops the remote stream when its surface goes away, so the SDK never draws
                    // into a destroyed Surface.
                    TChatSdk.getInstance().StopUserVideo(customUser.getUserId());
                }  // 断开连接时，记得 StopUserVideo
            }
        });
        customSurface = holder.getSurface();
        holder.setKeepScreenOn(true);


        myView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        myView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // -1 is the user id this class uses for the local stream throughout, in the media
                // controls, in onDestroy and in StopUserVideo.
                TChatSdk.getInstance().ShowUserVideo(-1, mSurface, true);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                TChatSdk.getInstance().StopUserVideo(-1);// 断开连接时，记得 StopUserVideo
            }
        });
        mSurface = myView.getHolder().getSurface();
    }


    @Override
    protected void initData() {
        super.initData();
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is only created here and is acquired in onResume. SCREEN_BRIGHT keeps the
        // screen at full brightness, and ON_AFTER_RELEASE keeps it lit briefly after release.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TwoWayVideoActivity");
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The VideoPresenter constructor calls setPresenter on this view, which does nothing, so
        // this assignment is the only place mPresenter is kept.
        mPresenter = new VideoPresenter(this,transformer);
    }

    @Override
    protected void initViews() {
        switchCam();
        tv_userUp.setVisibility(View.GONE);
        tv_userDown.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        holdDown.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Leaving is not immediate: the button only opens the confirmation dialog.
                showLeaveNotice();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * @description init sdk data
     */
    private void initSdkMedia() {
        // Turns on the local microphone, camera and speaker, then the remote user's audio and
        // video if customUser is present.
        TChatSdk.getInstance().UserAudioControl(-1, true);
        TChatSdk.getInstance().UserVideoControl(-1, true);
        TChatSdk.getInstance().EnableSpeaker(true);
        if (customUser != null) {
            tv_customId.setText(customUser.getName());
            TChatSdk.getInstance().UserAudioControl(customUser.getUserId(), true);
            TChatSdk.getInstance().UserVideoControl(customUser.getUserId(), true);
        }
    }

    private void postWitnessResultToH5(final String video_flage) {
        // Posts to the framework handler so the message is built and sent on that handler's
        // thread.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                AppMessage message = new AppMessage(transformer.getModuleName(), 60051, params);
                try {
                    // A null or empty flag sends nothing, so the H5 side receives message 60051
                    // only when there is a result to report.
                    if (!TextUtils.isEmpty(video_flage)) {
                        params.put("videoFlag", video_flage);
                        MessageManager.getInstance(TChatVideoWitnessActivity.this).sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void showLeaveNotice() {
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialogInterface, int i) {
                // The action runs only when the reported value equals KeyEvent.KEYCODE_VOLUME_UP.
                // Every click returns true.
                if (i == KeyEvent.KEYCODE_VOLUME_UP) {
                    // Sends the 9 bytes of "SYS:10002" (S,Y,S,:,1,0,0,0,2) to the remote user
                    // before closing the screen.
                    TChatSdk.getInstance().TransBuffer(customUser.getUserId(), "SYS:10002".getBytes(), 9);
                    finish();
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(this, "您当前正在视频见证中,确定离开见证吗?", "确定", "取消");
    }

    /**
     * @description 切换前置摄像头
     */
    private void switchCam() {
        // Walks the devices of class 0 and selects the first one that differs from the current
        // device, but only while the current name does not contain "Front". For example, with
        // devices ["Back","Front"] and current "Back", index 0 is skipped as equal and index 1
        // selects "Front". If the current device already contains "Front", every index is skipped
        // and nothing changes.
        int dev_count = TChatSdk.getInstance().GetDeviceNum(0);
        for (int i = 0; i < dev_count; i++) {
            String name = TChatSdk.getInstance().GetDeviceName(0, i);
            String cur_name = TChatSdk.getInstance().GetCurDevice(0);

            if (cur_name.contains("Front") || cur_name.equals(name))
                continue;

            TChatSdk.getInstance().SelectDevice(0, name);
            break;
        }
    }

    /**
     * Reports leaving the queue for business type 1, with result as the abnormal_exit flag.
     */
    public void exitRoomRequest(String result) {
        HashMap<String, String> params = transformer.createParameterMap();
        params.put("user_id", transformer.getUserId());
        params.put("branch_id", transformer.getOrgId());
        params.put("biz_type", "1");
        params.put("abnormal_exit", result);
        this.startTask(new CancelQueueRequest(params, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // A reply without error_no reads as -1, so it falls through to the generic
                // tip-and-finish branch.
                int error_no = jsonObject.optInt("error_no", -1);
                String error_info = jsonObject.optString("error_info", "funcNo_501302:服务器异常了！");
                if (error_no == 0) {
                    return;
                }
                // The two codes -999 and -10001 go to the logout notice dialog with the code
                // passed through. Any other nonzero code shows error_info and closes the screen.
                if (error_no == -999) {
                    showLogoutNoticeDialog(-999, error_info);
                } else if (error_no == -10001) {
                    showLogoutNoticeDialog(-10001, error_info);
                } else {
                    Common.tips(TChatVideoWitnessActivity.this, error_info);
                    finish();
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the remote user's media, then the local media and speaker, then logs out.
        // mPresenter.stop then unregisters from EventBus, so no more SDK events reach this
        // destroyed view.
        if (customUser != null) {
            TChatSdk.getInstance().UserVideoControl(customUser.getUserId(), false);
            TChatSdk.getInstance().UserAudioControl(customUser.getUserId(), false);
        }
        TChatSdk.getInstance().UserAudioControl(-1, false);
        TChatSdk.getInstance().UserVideoControl(-1, false);
        TChatSdk.getInstance().EnableSpeaker(false);
        TChatSdk.getInstance().Logout();
        mPresenter.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reads channel 2's volume and moves it one step per key press, clamped to 0..100. For
        // example, 100 plus 1 gives 101, which is clamped back to 100.
        int curVolume = TChatSdk.getInstance().AudioGetVolume(2);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                ++curVolume;
                if (curVolume > 100) {
                    curVolume = 100;
                }
                TChatSdk.getInstance().AudioSetVolume(2, curVolume);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                --curVolume;
                if (curVolume < 0) {
                    curVolume = 0;
                }
                TChatSdk.getInstance().AudioSetVolume(2, curVolume);
                break;
            case KeyEvent.KEYCODE_BACK:
                // Back does not close the screen directly; it opens the same leave confirmation as
                // the hold-down button.
                showLeaveNotice();
                break;
            default:
                break;
        }
        // Returns false for every key, reporting the event as not handled.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the release in onPause, so the screen is held bright only while the activity
        // is in the foreground.
        wakeLock.acquire();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only in initData, so it must have run before this line for
        // start() to have an object to call.
        mPresenter.start();
        initSdkMedia();
    }


    @Override
    public void setPresenter(VideoContract.Presenter presenter) {
    }

    /***********************event msg***********************/

    @Override
    public void receiverTransbuff(String msg) {
        // The received text is forwarded as videoFlag to the H5 side, then the witness screen
        // closes.
        postWitnessResultToH5(msg);
        finish();
    }

    @Override
    public void updateTextlist(ChatBean message) {
        // Null or empty content is ignored, which leaves the previous notice on screen.
        if (message != null && !TextUtils.isEmpty(message.getContent())) {
            textMsg.setText(message.getContent());
        }
    }

    @Override
    public void linkClose() {
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialogInterface, int i) {
                if (i == KeyEvent.KEYCODE_VOLUME_UP) {
                    // Reports an abnormal exit with "1" and finishes at once, without waiting for
                    // the reply.
                    exitRoomRequest("1");
                    finish();
                }
                return true;
            }
        });
        // Only a confirm button is given; the second label is null.
        CommonAlertDialog.showDialog(this, "网络连接异常,请退出重试!", "确定", null);
    }
}
