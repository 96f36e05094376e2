/*
 * Records a short video from the front camera for identity verification, lets the user replay or
 * redo it, then uploads it and submits the returned file reference for checking. onCreate first
 * runs a throwaway audio recording and a permission check, and window focus then drives the
 * camera: gaining focus opens the preview, and losing it tears everything down. The record button
 * toggles between start and stop by its tag. One-second timer ticks update the time label and
 * progress bar for both recording and playback, and playVideoFlag tells the two apart. After a
 * good recording, upload feeds singleVerify, whose result is sent out as an app message with flag
 * 0 for success or 1 for failure.
 */
package com.jalvirex.fxc.mobile.video.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.util.FileUtil;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.android.widget.CommonAlertDialog;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.video.requests.SingleFinalRequest;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 单向视频认证
 */

@SuppressWarnings("deprecation")
public class SingleWayVideoActivity extends OpenAcBaseActivity implements
        SurfaceHolder.Callback{

    /**
     * Views bound in findViews; the surface's holder is shared by the camera preview, the recorder
     * and the MediaPlayer playback.
     */
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    private Button startRecord;
    private View playLayout;
    private TextView recordTimeTv, noticeTv, reloadVideo, uploadVideo;
    private ProgressBar progressBar;

    /**
     * Counted up once per second on the main thread by RecordTimerTask; reset to zero at each
     * recording and playback start, and compared with recordMinTime in stopRecording.
     */
    private int mTimeCount;// 时间计数
    /**
     * A new daemon Timer is made for each recording or playback, because a cancelled Timer cannot
     * schedule again.
     */
    private Timer mTimer;// 计时器
    private RecordTimerTask mRecordTimerTask;
    private Drawable redPoint;
    // 视频配置
    private MediaRecorder mMediaRecorder;// 视频录制对象
    /**
     * Set in openCamera to the preview size nearest 320 px wide and passed unchanged to
     * setVideoSize in initConfig.
     */
    private int mWidth;// 视频分辨率宽度
    private int mHeight;// 视频分辨率高度
    /**
     * Static, so it can still hold a path set by an earlier instance; it is null until initConfig
     * first runs in the process, and playVideo, uploadVideo and deleteVideo all read it.
     */
    private static String FILE_VIDEO_NAME;

    /**
     * Local start time of the latest recording, sent as start_time by singleVerify.
     */
    private String start_time;// 录制时间
    private MediaPlayer player;// 视频播放
    /**
     * 1 while playback runs and 0 otherwise: set in playVideo, cleared in refreshMediaPlayer. It
     * picks the delays used by upload and redo and keeps the shared timer task from stopping
     * anything during playback.
     */
    public int playVideoFlag = 0;
    private ImageView playVideo;

    /**
     * 录制时长[秒]
     */
    private int recordMaxTime;
    /**
     * Minimum seconds before stopRecording lets a recording end; like recordMaxTime it is parsed
     * in initData.
     */
    private int recordMinTime;

    /**
     * -1 means no supported frame rate was found, and initConfig then leaves the recorder's frame
     * rate unset.
     */
    private int defaultVideoFrameRate = -1;
    /**
     * Used only by debarRecorder and nulled there after release.
     */
    private MediaRecorder recorder;
    /**
     * Built while the activity is constructed on the main thread, so runnables posted here run on
     * the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_activity_single_video_upload;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);// 支持透明背景,防止半透明View 变黑
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕不锁屏
        // Runs before the permission check; see debarRecorder.
        debarRecorder();
        checkPermission();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both limits come from strings through Integer.valueOf, so a non-numeric value throws
        // NumberFormatException here.
        recordMaxTime = Integer.valueOf(transformer.getLongestTime());
        recordMinTime = Integer.valueOf(transformer.getShortestTime());
        // Bounds must be set because setCompoundDrawables, used in startRecording, draws nothing
        // for a drawable without bounds.
        redPoint = getResources().getDrawable(R.drawable.fxc_kh_single_video_recording_point);
        redPoint.setBounds(0, 0, redPoint.getMinimumWidth(), redPoint.getMinimumHeight());
    }

    @Override
    public void findViews() {
        noticeTv = (TextView) findViewById(R.id.fxc_kh_single_video_notice_text);
        startRecord = (Button) findViewById(R.id.fxc_kh_single_video_record);
        uploadVideo = (TextView) findViewById(R.id.fxc_kh_single_video_upload);
        mSurfaceView = (SurfaceView) findViewById(R.id.fxc_kh_single_video_surfaceview);
        recordTimeTv = (TextView) findViewById(R.id.fxc_kh_single_video__record_time);
        progressBar = (ProgressBar) findViewById(R.id.fxc_kh_single_video_progressBar);
        reloadVideo = (TextView) findViewById(R.id.fxc_kh_single_video_reload);
        playLayout = findViewById(R.id.fxc_kh_single_video_play_lay);
        playVideo = (ImageView) findViewById(R.id.fxc_kh_single_video_play_btn);
    }

    @Override
    protected void initViews() {
        // The click listener compares the tag, not the text, to choose between start and stop.
        startRecord.setText("录制");
        startRecord.setTag("录制");
        String videoTips = transformer.getVideoTips();
        // An empty tip leaves the text from the layout in place.
        if(!TextUtils.isEmpty(videoTips)){
            noticeTv.setText(videoTips);
        }
        mSurfaceHolder = mSurfaceView.getHolder();
        // The callback methods below are empty; the camera is opened from onWindowFocusChanged
        // instead.
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setKeepScreenOn(true);
        // The bar counts whole seconds, so its max is the longest allowed recording time.
        progressBar.setMax(recordMaxTime);
        progressBar.setProgress(0);
    }

    @Override
    public void setListeners() {
        /**开始录制*/
        startRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag becomes 完成 in startRecording and goes back to 录制 in onReloadUIState.
                if (startRecord.getTag().equals("录制")) {//开始录制
                    startRecording();
                } else {//停止录制
                    stopRecording();
                }
            }
        });

        /**上传视频*/
        uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no playback the upload starts after 88 ms; during playback the player is
                // released first and the upload waits 430 ms.
                if (playVideoFlag == 0) {
                    postUploadVideo(88);
                } else {
                    refreshMediaPlayer();
                    postUploadVideo(430);//防止MediaPlayer未释放的情况
                }
            }
        });

        /**重新录制*/
        reloadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the record button for 666 ms, longer than the 88 or 200 ms after which
                // deleteVideo reopens the camera.
                lockEnable();
                if (playVideoFlag == 0) {
                    postDeleteFile(88);
                } else {
                    postDeleteFile(200);
                    refreshMediaPlayer();
                }
                // The UI resets at once, while the file deletion and the camera reopen happen
                // after the delay.
                onReloadUIState();
            }
        });

        playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus only matters while the play overlay is hidden, that is, during preview, recording
        // or playback; once the overlay shows after a recording, focus changes leave the camera
        // closed.
        if (playLayout.getVisibility() == View.GONE) {
            // A focus change during playback ends it, and the overlay stays hidden.
            if (playVideoFlag == 1) {
                refreshMediaPlayer();
            } else {
                // Gaining focus reopens camera and preview; losing it stops any recording and
                // returns the controls to the start state.
                if (hasFocus) {
                    openCamera();
                } else {
                    onBackRelease();
                }
            }
        }
    }

    /**
     * Opens the camera from scratch each time: it releases any old camera, opens a front one, sets
     * orientation, frame rate and preview size, starts the preview, then unlocks the camera for
     * MediaRecorder. Any exception releases everything, shows a tip and finishes the activity.
     */
    @SuppressLint("NewApi")
    public void openCamera() {
        try {
            // Releases the camera this activity may still hold, so the open below does not find it
            // in use.
            releaseResource();
            // Opens the camera as a side effect and stores it in mCamera.
            boolean checkCameraFacingFront = checkCameraFacingFront();//打开前置摄像头
            if (!checkCameraFacingFront) {
                Toast.makeText(this, "你的手机没有前置摄像头，无法启动相机服务！", Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            if (mCamera != null) {
                // The two listed models preview at 270 degrees and all others at 90; initConfig
                // uses the swapped pair for the recording's orientation hint.
                if (Build.MODEL.equals("N9180") || Build.MODEL.equals("U9180")) {
                    mCamera.setDisplayOrientation(270);
                } else {
                    mCamera.setDisplayOrientation(90);//预览旋转角度
                }
                // 设置帧率，优先使用15，如果不支持，就使用支持列表中的第一个帧率
                List<Integer> supportedPreviewFrameRates = mCamera.getParameters().getSupportedPreviewFrameRates();
                // A null or empty list leaves defaultVideoFrameRate unchanged, which is -1 on the
                // first run.
                if (supportedPreviewFrameRates != null && supportedPreviewFrameRates.size() > 0) {
                    boolean supportFrameRate15 = false;
                    for (int i = 0; i < supportedPreviewFrameRates.size(); i++) {
                        int supportedPreviewFrameRate = supportedPreviewFrameRates.get(i);
                        if (supportedPreviewFrameRate == 15) {
                            supportFrameRate15 = true;
                        }
                    }
                    if (supportFrameRate15) {
                        defaultVideoFrameRate = 15;
                    } else {
                        // Example: a list of [30, 24] has no 15, so 30 is used.
                        defaultVideoFrameRate = supportedPreviewFrameRates.get(0);
                    }
                }

                // A fresh Parameters copy is edited here and applied by setParameters below.
                Camera.Parameters parameters = mCamera.getParameters();
                List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
                boolean havesize = false;
                int count = 0;
                // Holds |width − 320| for each size checked; after an exact match the loop breaks
                // and havesize skips this array.
                int dXXianAraay[] = new int[supportedPreviewSizes.size()];
                for (; count < supportedPreviewSizes.size(); count++) {
                    // An exact width of 320 requests that entry's own size.
                    if (supportedPreviewSizes.get(count).width - 320 == 0) {
                        parameters.setPreviewSize(320, supportedPreviewSizes.get(count).height);
                        mWidth = 320;
                        mHeight = supportedPreviewSizes.get(count).height;
                        havesize = true;
                        break;
                    } else {
                        dXXianAraay[count] = Math
                                .abs(supportedPreviewSizes.get(count).width - 320);
                    }
                }
                // 递推找出中间差值最小的像素
                if (havesize == false) {
                    // Linear search for the smallest difference, where a tie keeps the earlier
                    // size. Example: widths 176, 352 and 640 give 144, 32 and 320, so index 1 (352
                    // wide) is chosen. An empty size list makes index 0 throw, and the catch below
                    // handles it.
                    int min = dXXianAraay[0];
                    int m = 0;
                    for (int h = 1; h < dXXianAraay.length; h++) {
                        if (dXXianAraay[h] < min) {
                            min = dXXianAraay[h];
                            m = h;
                        }
                    }
                    parameters.setPreviewSize(supportedPreviewSizes.get(m).width,
                            supportedPreviewSizes.get(m).height);
                    mWidth = supportedPreviewSizes.get(m).width;
                    mHeight = supportedPreviewSizes.get(m).height;
                }
                mCamera.setParameters(parameters);
                mCamera.setPreviewDisplay(mSurfaceHolder);
                mCamera.startPreview();
                // Unlocked so MediaRecorder.setCamera in initConfig can take the camera;
                // releaseResource locks it again before releasing it.
                mCamera.unlock();
            }
        } catch (Exception e) {
            releaseResource();
            Common.tips(this, "无法启动相机服务，请您检测下相机状态和相机权限！");
            finish();
        }
    }


    /**
     * 初始化MediaRecorder
     */
    @SuppressLint("NewApi")
    private void initConfig() {
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(mCamera);
        mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The listed models use AAC_ELD audio and every other model uses AAC.
        if (Build.MODEL.equals("PE-TL00M") || Build.MODEL.equals("PE-TL20") || Build.MODEL.equals("PE-UL00") || Build.MODEL.equals("PE-CL00") || Build.MODEL.equals("HM NOTE 1LTETD")) {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC_ELD);
        } else {
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        mMediaRecorder.setAudioEncodingBitRate(48000);
        mMediaRecorder.setAudioSamplingRate(44100);
        // The hint is 90 for the two models whose preview uses 270, and 270 for all others.
        if (Build.MODEL.equals("N9180") || Build.MODEL.equals("U9180")) {
            mMediaRecorder.setOrientationHint(90);
        } else {
            mMediaRecorder.setOrientationHint(270);
        }
        mMediaRecorder.setVideoSize(mWidth, mHeight);
        mMediaRecorder.setVideoEncodingBitRate(393216);//设置视频编码比特率
        if (defaultVideoFrameRate != -1) {
            mMediaRecorder.setVideoFrameRate(defaultVideoFrameRate);
        }

        //删除旧的录像文件,重新指定输出文件(保存到sd卡目录下)
        if (!TextUtils.isEmpty(FILE_VIDEO_NAME)) {
            // This may be a file left by an earlier instance, because the field is static.
            File file = new File(FILE_VIDEO_NAME);
            if (file.exists()) {
                file.delete();
            }
        }
        // The file name is fixed inside the first path from DirectoryLoader, so each recording
        // replaces the last one.
        FILE_VIDEO_NAME = DirectoryLoader.getExtSDCardPaths(this).get(0) + "/openAccount.mp4";
        mMediaRecorder.setOutputFile(FILE_VIDEO_NAME);
    }

    /**
     * 启动录像
     */
    private void startRecording() {
        // Resets the counter, label, bar and button before the recorder starts; if setup fails, a
        // tip is shown, the recorder and camera are released, and the activity finishes.
        start_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        mTimeCount = 0;
        recordTimeTv.setCompoundDrawables(redPoint, null, null, null);
        recordTimeTv.setText("00:00");
        progressBar.setMax(recordMaxTime);
        progressBar.setProgress(0);
        startRecord.setText("完成");
        startRecord.setTag("完成");
        try {
            initConfig();
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // A daemon timer; its thread only posts to the task's handler, so every UI update runs
            // on the main thread.
            mTimer = new Timer(true);
            mRecordTimerTask = new RecordTimerTask();
            if (mTimer != null) {
                // First tick after 1000 ms, then one every 1000 ms.
                mTimer.schedule(mRecordTimerTask, 1000, 1000);
            }
        } catch (Exception e) {
            Common.tips(this, "录制异常，请重试！");
            e.printStackTrace();
            releaseResource();
            finish();
        }
    }

    // 时间监听
    class RecordTimerTask extends TimerTask {
        /**
         * Created when the task is built on the main thread, so it binds to the main looper; each
         * empty message sent by run() counts as one elapsed second.
         */
        Handler timerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mTimeCount++;
                // Example: 75 seconds gives minutes 1 and seconds 15, shown as 01:15, while 7
                // seconds shows 00:07.
                if (mTimeCount < 60) {
                    if (mTimeCount < 10) {
                        recordTimeTv.setText("00:0" + mTimeCount);
                    } else {
                        recordTimeTv.setText("00:" + mTimeCount);
                    }
                } else {
                    int seconds = mTimeCount % 60;
                    int minutes = mTimeCount / 60;
                    if (seconds < 10) {
                        recordTimeTv.setText("0" + minutes + ":0" + seconds);
                    } else {
                        recordTimeTv.setText("0" + minutes + ":" + seconds);
                    }
                }
                // The bar stops moving at its max; during playback the max is the clip length in
                // seconds.
                if (mTimeCount <= recordMaxTime) {
                    progressBar.setProgress(mTimeCount);
                }
                // Applies to recording only, since during playback the flag is 1. The == check
                // fires on exactly the limit tick, and stopRecording then cancels the timer.
                if (mTimeCount == recordMaxTime && playVideoFlag == 0) {//达到最大录制时间
                    Common.tips(SingleWayVideoActivity.this, "已达到最大录制时长");
                    stopRecording();
                }
            }
        };

        @Override
        public void run() {
            timerHandler.sendEmptyMessage(0);
        }

    }

    /**
     * Time of the last too-short warning, so that tip shows at most once every 2 seconds.
     */
    private long recordTime = 0;

    /**
     * 停止录制
     */
    private void stopRecording() {
        // Below the minimum the recording keeps going. Example: with a minimum of 5, a tap at 3 s
        // shows the tip, and another tap 1 s later shows nothing.
        if (mTimeCount < recordMinTime) {

            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - recordTime < 2000) {
                return;
            }
            recordTime = System.currentTimeMillis();
            Common.tips(this, "录制时间不得少于" + recordMinTime + "秒");
            return;
        }
        // The recorder and camera are released before the play, redo and upload controls appear.
        releaseResource();
        if (mTimer != null) {
            mTimer.cancel();
        }
        noticeTv.setVisibility(View.INVISIBLE);
        playLayout.setVisibility(View.VISIBLE);
        startRecord.setVisibility(View.INVISIBLE);
        reloadVideo.setVisibility(View.VISIBLE);
        uploadVideo.setVisibility(View.VISIBLE);
        recordTimeTv.setCompoundDrawables(null, null, null, null);//去掉红点
    }

    /**
     * 释放相机资源
     */
    public void releaseResource() {
        // Stops and releases the recorder, then locks, stops and releases the camera. The camera
        // part is in finally, so it still runs when stop() throws, as MediaRecorder does when
        // stopped with no data. Nulling both fields makes a repeat call skip each block.
        try {
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.stop();
                } finally {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCamera != null) {
                // Takes back the lock that openCamera gave up before the preview is stopped and
                // the camera released.
                mCamera.lock();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * 遍历判断是否有前置摄像头
     */
    private boolean checkCameraFacingFront() {
        // With exactly one camera it opens the default one through Camera.open() without checking
        // which way it faces. With more, it opens the first front-facing camera, or returns false
        // if there is none. With zero cameras it also returns false.
        int cameraCount = Camera.getNumberOfCameras();
        if (cameraCount == 1) {// 只有一个摄像头则使用
            mCamera = Camera.open();
            return true;
        } else {
            MyLogger.e("camera numbers = " + cameraCount);
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mCamera = Camera.open(i);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 上传视频页面回到后台调用
     */
    private void onBackRelease() {
        // Runs when focus is lost outside playback: it cancels the timer, ends any recording,
        // releases the camera and puts the controls back to 录制 with the label and bar at zero.
        if (mTimer != null) {
            mTimer.cancel();
        }
        releaseResource();
        onReloadUIState();
        progressBar.setProgress(0);
        recordTimeTv.setText("00:00");
    }

    /**
     * 播放视频页面
     */
    private void playVideo() {
        // Plays the recorded file on the surface the preview used, and restarts the one-second
        // timer so the label and bar follow playback.
        File file = new File(FILE_VIDEO_NAME);
        MyLogger.e("视频文件大小 == " + file.length() / 1024 + "kb");
        //如果文件不存在
        if(!file.exists()){
            Common.tips(this,"你没有录制好视频");
            return;
        }

        player = new MediaPlayer();
        player.reset();
        player.setDisplay(mSurfaceHolder);
        try {
            player.setDataSource(FILE_VIDEO_NAME);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the player is released and nulled, and the play overlay stays visible.
            player.release();
            player = null;
            Common.tips(this, "视频播放失败");
            return;
        }
        // Duration is in milliseconds, and integer division gives whole seconds: 12800 ms gives a
        // max of 12.
        progressBar.setMax(player.getDuration() / 1000);
        progressBar.setProgress(0);
        playLayout.setVisibility(View.GONE);

        mTimeCount = 0;
        mTimer = new Timer(true);
        mRecordTimerTask = new RecordTimerTask();
        if (mTimer != null) {
            mTimer.schedule(mRecordTimerTask, 1000, 1000);
        }
        player.start();
        // The shared timer task reads this flag and skips the max-length stop during playback.
        playVideoFlag = 1;
        // 监听视频播放完毕，释放player添加事件
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                // On completion the player is released and the play overlay is shown again.
                refreshMediaPlayer();
                playLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 释放MediaPlayer
     */
    private void refreshMediaPlayer() {
        // Clears the playback flag, cancels the timer and releases the player; playVideo always
        // builds a new player, so the released one is not used again.
        playVideoFlag = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        player.reset();
        player.release();
    }

    /**
     * 单向认证请求
     */
    private void singleVerify(String... videoFile) {
        // Expects the secret key first and the file path second, as the upload returns them; fewer
        // than two values opens the failure dialog instead of sending.
        if (videoFile == null || videoFile.length < 2) {
            showFaceFairNotice("服务器视频文件参数异常!");
            return;
        }
        HashMap<String, String> paramsMap = transformer.createParameterSingle();
        paramsMap.put("url", transformer.getUrl());
        paramsMap.put("start_time", start_time);
        paramsMap.put("video_file_secret_key", videoFile[0]);
        paramsMap.put("video_file_path", videoFile[1]);
        SingleFinalRequest singleVideoRequest = new SingleFinalRequest(
                paramsMap, new ResponseListener<JSONObject>() {

            @Override
            public void onErrorResponse(Exception e) {
                dismissProgress();
                Common.tips(SingleWayVideoActivity.this, "网络异常了，请重试！");
            }

            @Override
            public void onResponse(JSONObject response) {
                dismissProgress();
                MyLogger.e(response.toString());
                // A missing error_no counts as -1, a failure. -999 opens the logout dialog; any
                // other non-zero code opens the failure dialog with the server's error_info or the
                // default text.
                int errorNo = response.optInt("error_no", -1);
                String errorInfo = response.optString("error_info", "人脸识别验证失败!");
                if (errorNo == 0) {
                    try {
                        // Success reports flag 0 and closes this screen.
                        postWitnessResultToH5("0");//开户见证完成
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (-999 == errorNo) {
                        showLogoutNoticeDialog(-999, errorInfo);
                    } else {
                        showFaceFairNotice(errorInfo);
                    }
                }
            }
        });
        startTask(singleVideoRequest);

    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        // Shows the progress lock and uploads FILE_VIDEO_NAME. On success the lock stays up while
        // singleVerify runs and is dismissed in that request's callbacks; every other path
        // dismisses it here.
        showProgress();
        setLockTips("正在上传视频文件, 请稍候~.~");
        HashMap<String, String> paramsMap = transformer.createParameterVideo();
        paramsMap.put("file_type", "video");// 文件类型
        paramsMap.put("filePath", FILE_VIDEO_NAME);
        paramsMap.put("fileUploadKey", transformer.getFileUploadKey());
        UploadFileRequest uploadFileRequest = new UploadFileRequest(
                paramsMap, new ResponseListener<JSONObject>() {

            @Override
            public void onErrorResponse(Exception e) {
                dismissProgress();
                Common.tips(SingleWayVideoActivity.this, "网络异常了，请重试！");
            }

            @Override
            public void onResponse(JSONObject response) {
                MyLogger.e(response.toString());
                try {
                    int errorNo = response.optInt("error_no", -1);
                    String errorInfo = response.optString("error_info", "上传视频失败!");
                    if (errorNo == 0) {
                        // Only the first element of results is read; if the array is missing, a
                        // JSONException is thrown and caught below.
                        JSONObject resultJSON = response.getJSONArray("results").getJSONObject(0);
                        String video_file_secret_key = resultJSON.optString("secret");
                        String video_file_path = resultJSON.optString("filepath");
                        singleVerify(video_file_secret_key, video_file_path);
                    } else {
                        dismissProgress();
                        Common.tips(SingleWayVideoActivity.this, errorInfo);
                        // A server-side failure runs the redo button's listener, which deletes the
                        // file and reopens the camera.
                        reloadVideo.performClick();
                    }
                } catch (JSONException e) {
                    dismissProgress();
                    e.printStackTrace();
                }
            }
        });
        startTask(uploadFileRequest);
    }

    /**
     * Runs uploadVideo on the main thread after mis milliseconds.
     */
    private void postUploadVideo(long mis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadVideo();
            }
        }, mis);
    }

    /**
     * Runs deleteVideo on the main thread after mis milliseconds.
     */
    private void postDeleteFile(long mis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deleteVideo();
            }
        }, mis);
    }

    /**
     * 录制失败UI状态初始化
     */
    private void onReloadUIState() {
        // Returns the controls to the state before recording: only the record button and the
        // notice are shown, and the label and bar are at zero.
        progressBar.setVisibility(View.VISIBLE);
        playLayout.setVisibility(View.GONE);
        reloadVideo.setVisibility(View.INVISIBLE);
        uploadVideo.setVisibility(View.INVISIBLE);
        startRecord.setText("录制");
        startRecord.setTag("录制");
        startRecord.setVisibility(View.VISIBLE);
        noticeTv.setVisibility(View.VISIBLE);
        recordTimeTv.setText("00:00");
        recordTimeTv.setCompoundDrawables(null, null, null, null);
        progressBar.setProgress(0);
    }

    /**
     * 删除录制的文件
     */
    private void deleteVideo() {
        // Deletes the recorded file, then reopens the camera and preview for a new take.
        File file = new File(FILE_VIDEO_NAME);
        FileUtil.deleteFile(file);
        openCamera();
    }

    /**
     * Left empty: the preview and the recorder attach to the holder in openCamera and initConfig.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Registers the listener through the dialog's static setter before showing it; the failed
     * result (flag 1) is reported only when the click reports which == 24.
     */
    public void showFaceFairNotice(String message) {

        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                if (which == 24) {
                    postWitnessResultToH5("1");//开户见证失败的h5通道为1
                }
                return true;
            }
        });
        CommonAlertDialog.showDialog(this, message, "确定", null);
    }

    //检查权限
    private void checkPermission() {
        // Checks the grants for this package through PackageManager; if either is missing, a tip
        // is shown and the activity finishes.
        PackageManager pm = getPackageManager();
        boolean permission_audio = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.RECORD_AUDIO", getApplicationContext().getPackageName()));
        boolean permission_camera = (PackageManager.PERMISSION_GRANTED == pm.checkPermission("android.permission.CAMERA", getApplicationContext().getPackageName()));
        if (!permission_audio || !permission_camera) {//没有得到权限就提示并且退出
            Common.tips(this, "请授予相机和录音权限,否则不能进行录制！");
            finish();
        }
    }

    /**
     * 向H5发送见证结果
     *
     */
    private void postWitnessResultToH5(final String witnessResultFlag) {
        // Posts to the framework's handler and sends an AppMessage with FUNCTION_60054 to the
        // module named by transformer; with an empty flag nothing is sent.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                String mProductId = transformer.getModuleName();
                JSONObject data = new JSONObject();
                AppMessage message = new AppMessage(mProductId,
                        Constant.FUNCTION_60054, data);
                try {
                    if (!TextUtils.isEmpty(witnessResultFlag)) {
                        data.put("videoFlag", witnessResultFlag);//状态
                        // The reason field always carries the fixed literal shown.
                        data.put("rejectReason", "rejectReason");//原因
                        MessageManager.getInstance(SingleWayVideoActivity.this).sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //禁止按钮连点
    private void lockEnable(){
        // The button is enabled again by mHandler on the main thread after 666 ms.
        startRecord.setEnabled(false);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startRecord.setEnabled(true);
            }
        }, 666);
    }

    /**
     * 主要作用是去初始化权限,在主动释放一次
     */
    private void debarRecorder() {
        // Records audio to a temporary .amr file, then at once stops, releases and deletes it.
        // Failures from prepare, start and stop are only logged, so release and deletion still
        // run. Any other exception, such as an empty path list from DirectoryLoader, skips the
        // rest.
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            final String absolutePath = DirectoryLoader.getExtSDCardPaths(this).get(0) + "/" + "test" + ".amr";
            recorder.setOutputFile(absolutePath);
            try {
                recorder.prepare();
                recorder.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // stop() straight after start() can throw RuntimeException because almost nothing
                // was captured; catching it lets release and deletion still run.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            File file = new File(absolutePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
