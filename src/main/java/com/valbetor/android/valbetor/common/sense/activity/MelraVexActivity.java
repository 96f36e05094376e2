/*
 * Runs an interactive face-liveness check: it reads the difficulty, timeout, action sequence and
 * open version from the launching Intent, copies the model and license assets to external storage,
 * initializes and starts the liveness API, then feeds camera preview frames into it from one
 * background thread. Listener callbacks from the API drive the screen: face-state hints, step
 * icons, a countdown view and voice prompts. After a successful detection each action's image goes
 * to the presenter for upload, and once one upload per action has succeeded the image URLs are
 * returned as the result. Failures of init, start, detection or upload set a cancel result with a
 * message and finish, and so does pausing.
 */
package com.valbetor.android.valbetor.common.sense.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.LivenessActivity;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.camera.CameraPreviewView;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.Size;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.DeviceUtil;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceDistance;
import com.sensetime.senseid.sdk.liveness.interactive.type.FaceState;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.sense.presenter.OpenAccountPresenter;
import com.valbetor.android.valbetor.common.sense.util.MediaController;
import com.valbetor.android.valbetor.common.sense.util.MelraVexImageHolder;
import com.valbetor.android.valbetor.common.sense.view.CircleTimeView;
import com.valbetor.android.valbetor.common.sense.view.IOpenAccountView;
import com.valbetor.android.valbetor.common.sense.view.TimeViewController;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 动作活体检测。
 */
public class MelraVexActivity extends LivenessActivity implements IOpenAccountView {

    // 配置文件在sd中的保存路径
    private static final String senseDir = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";

    // 动作顺序提示图标 - 未选中状态
    private static final int[] stepNormalIcons = {
            R.drawable.sense_step_1_normal,
            R.drawable.sense_step_2_normal,
            R.drawable.sense_step_3_normal,
            R.drawable.sense_step_4_normal,
            R.drawable.sense_step_5_normal,
            R.drawable.sense_step_6_normal,
            R.drawable.sense_step_7_normal,
            R.drawable.sense_step_8_normal,
            R.drawable.sense_step_9_normal,
            R.drawable.sense_step_10_normal };

    // 动作顺序提示图标 - 选中状态
    private static final int[] stepSelectedIcons = {
            R.drawable.sense_step_1_selected,
            R.drawable.sense_step_2_selected,
            R.drawable.sense_step_3_selected,
            R.drawable.sense_step_4_selected,
            R.drawable.sense_step_5_selected,
            R.drawable.sense_step_6_selected,
            R.drawable.sense_step_7_selected,
            R.drawable.sense_step_8_selected,
            R.drawable.sense_step_9_selected,
            R.drawable.sense_step_10_selected };

    /**
     * Created only after both init and start succeed in onCreate, so it stays null when the
     * activity finishes early; onDestroy checks for that.
     */
    private OpenAccountPresenter presenter;
    /**
     * Counts successful uploads; reset to zero when detection succeeds and compared with
     * sequences.length in onAccountSuccess to decide when to return RESULT_OK.
     */
    private int uploadCount;
    /**
     * Read from the "key_open_version" extra; when it equals "2.0.0" the uploads use the second
     * set of numeric arguments, and a missing extra leaves it null, which takes the other branch.
     */
    private String openVersion;

    /**
     * Starts true and becomes false only after the API starts in onCreate, so processFrame ends
     * the frame loop before then and again after onPause.
     */
    private boolean paused = true;
    private boolean voiceEnabled = true;

    /**
     * Defaults only: onCreate replaces both values with the extras, and a missing "extra_timeout"
     * gives 10, which is what reaches setDetectTimeout.
     */
    private int difficulty = 2;
    private long timeout = 10000L;
    // 动作序列：0 眨眼，1 张嘴，2 摇头，3 点头
    private int[] sequences = {
            0,
            1,
            3,
            2,
    };

    /**
     * Minus one means no action has begun; onMotionSet sets it, and it then indexes sequences for
     * the voice prompt and the step icons.
     */
    private int currentStep = -1;                           // 当前动作顺序

    /**
     * Created in startDetection and shut down and cleared in stopDetection; each start gets a new
     * executor.
     */
    private ExecutorService executor = null;                // 线程执行者
    private MotionRunnable runnable = null;                 // 检测任务
    private Future future = null;                           // 任务执行结果
    private TextView noteText = null;                       // 动作提示文字
    private View detectLayout = null;                       // 检测内容页
    private View loadingView = null;                        // 转圈图标
    private ViewGroup stepsLayout = null;                   // 动作顺序提示
    private CameraPreviewView cameraPreview = null;         // 相机预览画面
    private TimeViewController timeController = null;
    /**
     * Computed once in onCreate and passed with every frame to inputData.
     */
    private Size screenSize = null;

    private ImageView background = null;
    /**
     * Volatile because the main thread writes it (onPause, onAligned and its delayed reset) while
     * the frame thread reads it in processFrame; false drops frames but keeps the loop running.
     */
    private volatile boolean detecting = false;

    // 返回结果
    private Intent resultIntent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sense_liveness_motion);

        background = (ImageView) findViewById(R.id.background);
        // onAligned swaps this image for the success variant for 500 ms and then restores it.
        background.setImageDrawable(getResources().getDrawable(R.drawable.sense_background));

        openVersion = getIntent().getStringExtra("key_open_version");
        difficulty = getIntent().getIntExtra("extra_difficulty", 2);
        timeout = getIntent().getIntExtra("extra_timeout", 10);

        int[] sequencesTemp = getIntent().getIntArrayExtra("extra_sequences");
        // A missing or empty array keeps the default four actions; a supplied one replaces them
        // before setupViews, which indexes the ten-entry icon arrays by position, so the sequence
        // can hold at most ten entries.
        if (sequencesTemp != null && sequencesTemp.length > 0) {
            sequences = sequencesTemp;
        }

        findViewById(R.id.back_ic).setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Finishing leads to onPause, which sets the cancel result.
                finish();
            }
        });

        final View view = findViewById(R.id.btn_voice);
        view.setBackgroundResource(voiceEnabled ? R.drawable.sense_ic_voice : R.drawable.sense_ic_mute);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                voiceEnabled = !voiceEnabled;
                // 根据声音开关调整图标
                view.setBackgroundResource(voiceEnabled ? R.drawable.sense_ic_voice : R.drawable.sense_ic_mute);
                // Only acts while an action is in progress and currentStep is a valid index;
                // before the first onMotionSet it is -1 and the toggle changes the icon only.
                if (currentStep > -1 && sequences != null && currentStep < sequences.length) {
                    // 播放/停止动作声音提示
                    if (voiceEnabled) {
                        // The action code at the current position, not the position itself, picks
                        // the prompt, as in onMotionSet.
                        MediaController.getInstance().play(MelraVexActivity.this, sequences[currentStep]);
                    } else {
                        MediaController.getInstance().stop();
                    }
                }
            }
        });

        // 顶部提示文字
        noteText = (TextView) findViewById(R.id.txt_note);
        loadingView = findViewById(R.id.pb_loading);

        // 获取屏幕分辨率
        screenSize = new Size(DeviceUtil.getScreenSize(this).getWidth(), DeviceUtil.getScreenSize(this).getHeight());

        // 初始化相机，设置预览view的id、是否使用前置摄像头、分辨率、屏幕尺寸
        initCameraView(R.id.camera_preview, true,
                new Size(640, 480),
                DeviceUtil.getScreenSize(this));

        cameraPreview = (CameraPreviewView) findViewById(R.id.camera_preview);
        detectLayout = findViewById(R.id.layout_detect);
        setupViews();

        // 创建存放配置文件的目录
        File dir = new File(senseDir);
        // The directory must exist before the asset copies below write into it.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 从assets中拷贝model文件和license到sd卡，SDK会从sd卡上读取这两个文件
        FileUtil.copyAssetsToFile(this, "SenseID_Motion_Liveness.model", senseDir
                + "SenseID_Motion_Liveness.model");
        // init below is passed these same two destination paths.
        FileUtil.copyAssetsToFile(this, "SenseID_Motion_Liveness.lic", senseDir
                + "SenseID_Motion_Liveness.lic");
        // Registers livenessListener, whose callbacks drive every later step of the check.
        ResultCode resultCode = InteractiveLivenessApi.init(this,
                "YOUR_API_KEY",
                "YOUR_API_SECRET",
                senseDir + "SenseID_Motion_Liveness.lic",
                senseDir + "SenseID_Motion_Liveness.model",
                livenessListener);
        // 设置检测超时时间
        InteractiveLivenessApi.setDetectTimeout(timeout);
        // The API result is turned into an int by convertResultCode, and setErrorResult maps that
        // int to a message through getErrorMessage.
        if (resultCode != ResultCode.OK) {
            setErrorResult(convertResultCode(resultCode));
            finish();
        } else {
            // 开始动作活体
            resultCode = InteractiveLivenessApi.start(null, difficulty);
            // This first start passes no sequence; onAligned calls start again with the real
            // sequences once the face is aligned.
            if (resultCode != ResultCode.OK) {
                setErrorResult(convertResultCode(resultCode));
                finish();
            } else {
                // Both flags must be set before startDetection, or the worker's first processFrame
                // would see paused and end the loop at once.
                paused = false;
                detecting = true;
                // Created before any detection result can arrive, since onDetectOver uploads
                // through it.
                presenter = new OpenAccountPresenter(this);
                startDetection();
            }
        }
    }

    @Override
    protected void onPause() {
        // Clearing both flags first makes the frame thread stop sending data and leave its loop at
        // its next check.
        paused = true;
        detecting = false;
        if (timeController != null) {
            timeController.stop();
        }
        loadingView.setVisibility(View.GONE);
        // 立刻停止声音
        MediaController.getInstance().stop();
        // The API is cancelled before the worker thread is stopped.
        InteractiveLivenessApi.cancel();
        stopDetection();

        // 设置返回结果
        setErrorResult(RESULT_CANCEL);
        // Leaving the screen always ends the check; nothing sets paused back to false, so there is
        // no resume path.
        if (!isFinishing()) {
            finish();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 断开请求回调
        if (presenter != null) {
            presenter.detachView();
        }

        // The callback is cleared before the reference is dropped so the controller no longer
        // calls into this activity.
        if (timeController != null) {
            timeController.setCallBack(null);
            timeController = null;
        }
    }

    /**
     * The loading indicator is shown by onOnlineCheckBegin instead, so these two view hooks do
     * nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Inflates one step icon per sequence entry in order, so child i of stepsLayout stands for
     * sequences[i]; onAligned and onMotionSet highlight steps by that position. It also copies the
     * sequence into stepMotions for showStepHint and builds the countdown controller with a
     * callback that does nothing when time runs out.
     */
    private void setupViews() {
        stepsLayout = (ViewGroup) detectLayout.findViewById(R.id.layout_steps);
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < sequences.length; i += 1) {
            // Inflating with the parent but without attaching gives the icon the parent's layout
            // parameters; addView then attaches it.
            ImageView imageView = (ImageView) inflater.inflate(R.layout.sense_item_motion_step, stepsLayout, false);
            imageView.setImageResource(stepNormalIcons[i]);
            stepsLayout.addView(imageView);
        }
        stepMotions = Arrays.copyOf(sequences, sequences.length);

        CircleTimeView timeView = (CircleTimeView) findViewById(R.id.time_view);
        timeController = new TimeViewController(timeView);
        timeController.setCallBack(new TimeViewController.CallBack() {
            @Override
            public void onTimeEnd() {
            }
        });
    }

    /**
     * The MotionRunnable calls processFrame in a loop on the executor's only thread until it
     * returns false or the runnable is detached.
     */
    private void startDetection() {
        runnable = new MotionRunnable(this);
        executor = Executors.newSingleThreadExecutor();
        future = executor.submit(runnable);
    }

    /**
     * Detaching first makes the loop see a null activity and end; cancel(true) interrupts the
     * thread, which also cuts short the sleep in processFrame; the shutdown then waits at most 100
     * ms so the main thread is not held longer.
     */
    private void stopDetection() {
        if (runnable != null) {
            runnable.detach();
            runnable = null;
        }
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        if (executor != null) {
            executor.shutdown();
            try {
                executor.awaitTermination(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            executor = null;
        }
    }

    /**
     * 处理检测帧
     * @return true继续处理下一帧
     */
    private boolean processFrame() {
        // Returning false ends MotionRunnable's loop for good; nothing restarts it.
        if (paused) {
            return false;
        }
        // 从相机获取图片数据
        byte[] data = getPreviewData();
        // No preview frame is ready yet, so sleep 10 ms and return true, making the loop poll
        // again instead of spinning.
        if (data == null) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // Frames arriving while detecting is false, such as during the 500 ms after onAligned,
            // are dropped while the loop goes on.
            if (data != null && detecting) {
                // 送去做人脸检测
                View containerParent = (View) cameraPreview.getParent();
                int viewfinderWidth = containerParent.getWidth();
                int viewfinderHeight = containerParent.getHeight();
                int previewWidth = cameraPreview.getWidth();
                int previewHeight = cameraPreview.getHeight();

                int angle = getCameraOrientation();
                // The bound passed is the center of the parent view and a third of its width: a
                // 1080x1920 parent gives (540, 960) and 360.
                InteractiveLivenessApi.inputData(data, PixelFormat.NV21,
                        new Size(640, 480),
                        screenSize, new Size(previewWidth, previewHeight),
                        true, angle,
                        // 人脸和屏幕的相对关系
                        new BoundInfo(viewfinderWidth / 2, viewfinderHeight / 2, viewfinderWidth / 3));
            }
            // Checked again after inputData, so a pause during that call ends the loop without
            // waiting for another frame.
            if (paused) {
                return false;
            }
        }
        return true;
    }

    /**
     * Callbacks that touch views post their work with runOnUiThread, while fields such as
     * currentStep are set where the callback runs.
     */
    private OnLivenessListener livenessListener = new OnLivenessListener() {

        /**
         * 返回人脸位置，位置提示
         */
        @Override
        public void onStatusUpdate(final FaceState faceState, final FaceDistance faceDistance) {
            // The checks run in priority order: a covered face wins over distance, distance over a
            // normal state, and any other state shows the tracking-missed hint; a face both
            // covered and too close shows the covered hint.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 显示人脸状态
                    if (FaceState.COVERED.equals(faceState)) {
                        noteText.setText(R.string.sense_face_covered);
                    } else if (faceDistance == FaceDistance.CLOSE) {
                        noteText.setText(R.string.sense_face_too_close);
                    } else if (faceDistance == FaceDistance.FAR) {
                        noteText.setText(R.string.sense_face_too_far);
                    } else if (faceState == FaceState.NORMAL) {
                        noteText.setText(R.string.sense_detecting);
                    } else {
                        noteText.setText(R.string.sense_tracking_missed);
                    }
                }
            });
        }

        /**
         * 检测出错回调
         * @param code 结果码
         */
        @Override
        public void onError(ResultCode code) {
            // 动作活体失败
            setErrorResult(convertResultCode(code));
            finish();
        }

        /**
         * 检测结束回调
         * @param resultCode 检测结果码
         * @param images 检测成功时各动作对应的图像
         */
        @Override
        public void onDetectOver(ResultCode resultCode, String s, List images) {
            switch (resultCode) {
                case OK:
                    // 上传截图
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback is cleared before hiding so the countdown cannot report
                            // an end after success.
                            if (timeController != null) {
                                timeController.setCallBack(null);
                                timeController.hide();
                            }
                        }
                    });

                    // The whole list is kept in MelraVexImageHolder before the uploads start.
                    MelraVexImageHolder.setImages(images);
                    // Reset before the loop, because onAccountSuccess increments it once for each
                    // upload that succeeds.
                    uploadCount = 0;
                    // Each image is taken by its position in sequences, so images must hold at
                    // least sequences.length byte arrays. The action code goes out as the tag,
                    // which onAccountSuccess maps to an imageUrl extra.
                    for (int i=0; i<sequences.length; i++) {
                        int sequence = sequences[i];
                        // Each action code picks its own numeric arguments for uploadBytes, with a
                        // separate set when openVersion is "2.0.0"; a code outside 0 to 3 starts
                        // no upload, so uploadCount cannot reach sequences.length.
                        if (sequence == 0) {
                            if ("2.0.0".equals(openVersion)) {
                                presenter.uploadBytes(MelraVexActivity.this, (byte[]) images.get(i),
                                        5, 506, "" + sequence);
                            } else {
                                presenter.uploadBytes(MelraVexActivity.this, (byte[]) images.get(i),
                                        5, 309, "" + sequence);
                            }

                        } else if (sequence == 1) {
                            if ("2.0.0".equals(openVersion)) {
                                presenter.uploadBytes(MelraVexActivity.this, (byte[]) images.get(i),
                                        5, 507, "" + sequence);
                            } else {
                                presenter.uploadBytes(MelraVexActivity.this, (byte[]) images.get(i),
                                        3, 316, "" + sequence);
                            }

                        } else if (sequence == 2) {
                            if ("2.0.0".equals(openVersion)) {
                                presenter.uploadBytes(MelraVexActivity.this, (byte[]) images.get(i),
                                        5, 509, "" + sequence);
                            } else {
                                presenter.uploadBytes(MelraVexActivity.this, (byte[]) images.get(i),
                                        3, 317, "" + sequence);
                            }

                        } else if (sequence == 3) {
                            if ("2.0.0".equals(openVersion)) {
                                presenter.uploadBytes(MelraVexActivity.this, (byte[]) images.get(i),
                                        5, 508, "" + sequence);
                            } else {
                                presenter.uploadBytes(MelraVexActivity.this, (byte[]) images.get(i),
                                        3, 318, "" + sequence);
                            }

                        }
                    }

                    // Success does not finish here; finishing waits for every upload to report
                    // back through onAccountSuccess.
                    break;
                // Any other result code sets the matching error message and ends the check.
                default:
                    setErrorResult(convertResultCode(resultCode));
                    finish();
                    break;
            }
        }

        /**
         * 检测跟踪到位，进行在线活体检测
         */
        @Override
        public void onOnlineCheckBegin() {
            // Hides the action screen and the countdown and shows the loading view while the
            // online check runs, stopping any prompt if voice is on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                    detectLayout.setVisibility(View.INVISIBLE);
                    if (timeController != null) {
                        timeController.setCallBack(null);
                        timeController.hide();
                    }
                    if (voiceEnabled) {
                        MediaController.getInstance().stop();
                    }
                }
            });
        }

        /**
         * 人脸摆正
         */
        @Override
        public void onAligned() {
            // Two posts run in order on the main thread: the first shows the success background
            // and stops frame input for 500 ms, the second shows the action screen and starts the
            // API with the real sequence.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    background.setImageDrawable(getResources().getDrawable(R.drawable.sense_background_success));
                    // Cleared so processFrame stops sending frames until the delayed runnable sets
                    // it back after 500 ms.
                    detecting = false;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            detecting = true;
                            background.setImageDrawable(getResources().getDrawable(R.drawable.sense_background));
                        }
                    }, 500);
                }
            });
            // 人脸摆好后切换检测界面,并开始检测
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    detectLayout.setVisibility(View.VISIBLE);
                    // 更新动作顺序提示
                    if (currentStep > -1) {
                        ((ImageView) stepsLayout.getChildAt(currentStep)).setImageResource(
                                stepSelectedIcons[currentStep]);
                    }
                    // 设置检测动作
                    ResultCode resultCode = InteractiveLivenessApi.start(sequences, difficulty);
                    // A failed restart with the real sequence ends the check with the converted
                    // error message.
                    if (resultCode != ResultCode.OK) {
                        setErrorResult(convertResultCode(resultCode));
                        finish();
                    }
                }
            });
        }

        /**
         * 动作开始
         * @param actionId 当前动作在序列中的位置
         */
        @Override
        public void onMotionSet(final int actionId, final int index) {
            // Set before posting so the voice prompt below and the voice button read the new step.
            // The posted work treats actionId as a position: with the default sequence {0, 1, 3,
            // 2}, actionId 2 shows the nod hint, resets icon 1 to normal and selects icon 2.
            currentStep = actionId;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 显示对应动作提示文字
                    showStepHint(actionId);
                    // 重置上一个动作为普通样式
                    if (actionId > 0) {
                        ((ImageView) stepsLayout.getChildAt(actionId - 1)).
                                setImageResource(stepNormalIcons[actionId - 1]);
                    }
                    // 设置当前动作样式为选中
                    ((ImageView) stepsLayout.getChildAt(actionId)).setImageResource(stepSelectedIcons[actionId]);

                    // The countdown restarts for every action.
                    timeController.start(true);
                }
            });
            // 设置动作提示音
            if (voiceEnabled) {
                // The prompt is chosen by the action code, so with the default sequence step 2
                // plays the prompt for code 3.
                MediaController.getInstance().play(MelraVexActivity.this, sequences[currentStep]);
            }
        }
    };

    @Override
    public void onAccountSuccess(String imageUrl, String tag) {
        // Every success counts, whatever its tag. The tag is the action code sent with uploadBytes
        // and selects imageUrl0 to imageUrl3; a repeated code overwrites the earlier URL and an
        // unknown tag stores nothing. With four actions the fourth success returns RESULT_OK with
        // the URLs.
        uploadCount++;
        // 图片的url直接设置结果到intent中回调给调用处
        if ("0".equals(tag)) {
            resultIntent.putExtra("imageUrl0", imageUrl);
        } else if ("1".equals(tag)) {
            resultIntent.putExtra("imageUrl1", imageUrl);
        } else if ("2".equals(tag)) {
            resultIntent.putExtra("imageUrl2", imageUrl);
        } else if ("3".equals(tag)) {
            resultIntent.putExtra("imageUrl3", imageUrl);
        }
        if (uploadCount == sequences.length) {
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    public void onAccountError(String error) {
        // A new Intent is built here, so URLs already stored in the resultIntent field are not
        // returned with the error.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("extra_error_msg", "图片上传失败，请重试");
        setResult(RESULT_CANCEL, resultIntent);
        finish();
    }

    /**
     * Zero is both the result code passed to setResult, the same value as
     * Activity.RESULT_CANCELED, and the code that getErrorMessage maps to the canceled message.
     */
    private static final int RESULT_CANCEL = 0;

    /**
     * Only sets the result; callers finish themselves, and a later setResult call replaces this
     * one.
     */
    private void setErrorResult(int errorCode) {
        Intent resultIntent = new Intent();
        String errorMsg = getErrorMessage(errorCode);
        resultIntent.putExtra("extra_error_msg", errorMsg);
        setResult(RESULT_CANCEL, resultIntent);
    }

    /**
     * Copy of sequences made in setupViews; showStepHint reads it by step position.
     */
    private int[] stepMotions;

    private String getErrorMessage(int resultCode) {
        String errorMsg = "";
        // A code with no case, such as 1 or 13, leaves the message empty; 8, 17 and 18 share one
        // message, as do 14 and 20.
        switch (resultCode) {
            case -100:
                errorMsg = getString(R.string.sense_live_error);
                break;
            case RESULT_CANCEL:
                errorMsg = getString(R.string.sense_live_error_canceled);
                break;
            case 2:
                errorMsg = getString(R.string.sense_live_error_permission);
                break;
            case 3:
                errorMsg = getString(R.string.sense_live_error_camera);
                break;
            case 4:
                errorMsg = getString(R.string.license_file_not_found);
                break;
            case 5:
                errorMsg = getString(R.string.error_wrong_state);
                break;
            case 6:
                errorMsg = getString(R.string.license_expire);
                break;
            case 7:
                errorMsg = getString(R.string.error_package_name);
                break;
            case 8:
            case 17:
            case 18:
                errorMsg = getString(R.string.sense_live_error_license);
                break;
            case 9:
                errorMsg = getString(R.string.sense_live_error_timeout);
                break;
            case 10:
                errorMsg = getString(R.string.model_fail);
                break;
            case 11:
                errorMsg = getString(R.string.sense_live_error_model_not_found);
                break;
            case 12:
                errorMsg = getString(R.string.sense_live_error_api_key_secret);
                break;
            case 14:
            case 20:
                errorMsg = getString(R.string.sense_live_error_server_timeout);
                break;
            case 15:
                errorMsg = getString(R.string.sense_live_error_action_fail);
                break;
            case 16:
                errorMsg = getString(R.string.sense_live_error_action_over);
                break;
            case 19:
                errorMsg = getString(R.string.sense_live_error_face_cover_detecting);
                break;
            default:
                break;
        }
        return errorMsg;
    }

    /**
     * 显示某一步的提示文字
     * @param step 动作在序列中的位置
     */
    private void showStepHint(int step) {
        // The position is turned into an action code through stepMotions; a code outside 0 to 3
        // leaves the hint text unchanged.
        switch (stepMotions[step]) {
            case 0:
                noteText.setText(R.string.sense_blink);
                break;
            case 1:
                noteText.setText(R.string.sense_mouth);
                break;
            case 2:
                noteText.setText(R.string.sense_yaw);
                break;
            case 3:
                noteText.setText(R.string.sense_nod);
                break;
            default:
                break;
        }
    }

    /**
     * A static nested class holding a reference that detach clears, so the loop can be ended from
     * the main thread.
     */
    private static class MotionRunnable implements Runnable {

        private MelraVexActivity activity;
        MotionRunnable(MelraVexActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // All work is in processFrame; the loop ends when it returns false or the activity
            // reference has been cleared.
            while (null != activity && activity.processFrame()) {
            }
        }

        public void detach() {
            this.activity = null;
        }
    }
}
