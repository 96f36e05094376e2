/*
 * Runs an interactive face-liveness check on the front camera and returns the upload URLs of the
 * captured images to the caller. onCreate reads options from the launching intent, copies model
 * and license files out of the app assets, initializes InteractiveLivenessApi with mListener and
 * builds the preview parameters. onResume then starts the preview, and onPreviewFrame passes each
 * NV21 frame into the SDK once onInitialized has fired. The listener drives the screen: onAligned
 * starts the configured motion sequence, onMotionSet advances the step indicator and voice prompt,
 * and onSuccess uploads one image per step through ImageUploader. The upload callbacks onResult
 * and onError finish with RESULT_OK and imageUrl extras or with RESULT_CANCELED, and onPause
 * always tears everything down and finishes.
 */
package com.valbetor.openmodule.sense.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensetime.senseid.sdk.liveness.interactive.FaceOcclusion;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;
import com.sensetime.senseid.sdk.liveness.interactive.OnLivenessListener;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.interactive.common.util.FileUtil;
import com.sensetime.senseid.sdk.liveness.interactive.type.BoundInfo;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.sense.camera.SenseCameraPreview;
import com.valbetor.openmodule.sense.view.CircleTimeView;

import app.ui.UiUtils;
import melravex.task.MelraVexHideTask;
import melravex.task.MelraVexShowTask;
import melravex.task.MelraVexIndicatorTask;
import app.image.upload.ImageUploader;
import app.sound.player.SoundPlayer;
import app.sound.player.DataCache;
import app.countdown.PlayerCallback;
import app.countdown.CountDownController;
import app.module.sense.liveness.preview.PreviewParams;
import app.vision.face.detect.live.core.common.model.FrameData;
import app.vision.face.detect.live.core.common.config.LivenessConfig;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Implements PlayerCallback for the upload callbacks (onResult, onError, onStop, onStart3) and
 * Camera.PreviewCallback so that onResume can register it as the frame sink.
 */
public class MelraVexActivity extends Activity implements PlayerCallback, Camera.PreviewCallback {

    /**
     * Set false once the SDK is started in onCreate and back to true at the start of onPause.
     */
    public boolean paused = true;

    // 是否播放语音
    public boolean mSoundFlag = true;
    /**
     * Difficulty passed to both InteractiveLivenessApi.start calls; taken from the
     * extra_difficulty intent extra, default 2.
     */
    public int mDifficulty = 2;
    /**
     * Detection timeout handed to setDetectTimeout before the first start; taken from
     * extra_timeout, default 10.
     */
    public int mDtTimeout = 10;
    /**
     * Indexed by step position, not by motion type, so the step row can show at most ten steps;
     * initStepViews gives every position its normal icon.
     */
    public static final int[] STEP_ICON_NOMAL = {R.drawable.sense_step_1_normal, R.drawable.sense_step_2_normal,
            R.drawable.sense_step_3_normal, R.drawable.sense_step_4_normal, R.drawable.sense_step_5_normal,
            R.drawable.sense_step_6_normal, R.drawable.sense_step_7_normal, R.drawable.sense_step_8_normal,
            R.drawable.sense_step_9_normal, R.drawable.sense_step_10_normal};

    /**
     * Icon swapped in for position mCurrentStep when onAligned runs.
     */
    public static final int[] STEP_ICON_SELECTED = {R.drawable.sense_step_1_selected, R.drawable.sense_step_2_selected,
            R.drawable.sense_step_3_selected, R.drawable.sense_step_4_selected, R.drawable.sense_step_5_selected,
            R.drawable.sense_step_6_selected, R.drawable.sense_step_7_selected, R.drawable.sense_step_8_selected,
            R.drawable.sense_step_9_selected, R.drawable.sense_step_10_selected};
    /**
     * Motion types in the order the user performs them, using the codes showStepTip maps: 0 blink,
     * 1 mouth, 2 yaw, 3 nod. Replaced by extra_sequences only when that array is non-null and
     * non-empty.
     */
    public int[] mSequences = {0, 1, 3, 2};
    /**
     * Position in mSequences of the motion now being asked for, set by onMotionSet; -1 means no
     * step yet, which both the voice button and onAligned check before indexing.
     */
    public int mCurrentStep = -1;
    public ExecutorService mThreadPool = null;
    public String openVersion;
    public Future mBackGroundFuture = null;
    public TextView mTextHint = null;
    public View mLayoutDetect = null;
    public View mPbLoading = null;
    public ViewGroup mLayoutSteps = null;

    /**
     * Copy of mSequences taken in initStepViews; showStepTip reads it to turn a step position into
     * its motion type.
     */
    public int[] mStepIDs;
    public SenseCameraPreview mPreview = null;
    /**
     * Built in onCreate for the front camera at 640x480; onResume starts the preview with it, and
     * onPreviewFrame reads its size and orientation.
     */
    public PreviewParams mPreviewParams = null;
    /**
     * Countdown bound to the CircleTimeView; created in initStepViews, cancelled in onPause and
     * dropped in onDestroy.
     */
    public CountDownController mTimer = null;
    public FrameData mPreviewSize = null;
    public ImageView mBackground = null;
    /**
     * volatile because posted runnables write it; onAligned clears it for the 500 ms success
     * flash, and onPause clears it for good.
     */
    public volatile boolean mIsDetecting = false;
    /**
     * Gate for onPreviewFrame: false until the listener's onInitialized, so frames that arrive
     * before then are dropped.
     */
    public boolean mInited = false;
    public String restrictions;
    public String stepType;
    /**
     * Count of upload callbacks in the current batch; reset by onSuccess and compared with
     * mSequences.length in onResult.
     */
    public int mResultNum;

    /**
     * Uploader that reports back to this activity through onResult and onError; detached in
     * onDestroy.
     */
    public ImageUploader motionController;

    /**
     * Result intent that collects one imageUrl extra per upload until the batch is complete.
     */
    public Intent intent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0沉浸式标题栏效果
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // On M and above the Lollipop block has already run; this repeats the transparent status
        // bar setup and also clears the translucent navigation flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // 去除状态栏和导航栏的半透明灰色蒙版
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏全透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Deletes any existing protobuf folder through FileUtil.deleteResultDir before a new check
        // starts.
        File assetsFolder = this.getExternalFilesDir("protobuf");
        if (assetsFolder.exists()) {
            FileUtil.deleteResultDir(assetsFolder.getAbsolutePath());
        }
        setContentView(R.layout.oa_activity_sense_liveness_motion);
        mBackground = (ImageView) findViewById(R.id.background);
        mBackground.setImageDrawable(getResources().getDrawable(R.drawable.sense_background));
        // Launch options: a missing int extra keeps its default (difficulty 2, timeout 10), and an
        // absent string extra leaves its field null.
        openVersion = getIntent().getStringExtra("key_open_version");
        mDifficulty = getIntent().getIntExtra("extra_difficulty", 2);
        mDtTimeout = getIntent().getIntExtra("extra_timeout", 10);
        restrictions = getIntent().getStringExtra("android.intent.extra.restrictions_bundle");
        stepType = getIntent().getStringExtra("extra_stepType");
        // A null or empty array keeps the default sequence {0, 1, 3, 2}. This has to happen before
        // initStepViews, which sizes the step row from mSequences.
        int[] tmp = getIntent().getIntArrayExtra("extra_sequences");
        if (tmp != null && tmp.length > 0) {
            mSequences = tmp;
        }

        // Leaving through the back icon ends with the canceled result that onPause sets.
        findViewById(R.id.back_ic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final View btn = findViewById(R.id.btn_voice);

        // 语音开关按钮
        btn.setBackgroundResource(mSoundFlag ? R.drawable.sense_ic_voice : R.drawable.sense_ic_mute);
        // Flips the voice flag and updates the icon. If a step is active, it replays that step's
        // prompt when voice is turned on or releases the player when muting; the range check skips
        // both before the first step.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSoundFlag = !mSoundFlag;
                btn.setBackgroundResource(mSoundFlag ? R.drawable.sense_ic_voice : R.drawable.sense_ic_mute);
                if (mCurrentStep > -1 && mSequences != null && mCurrentStep < mSequences.length) {
                    if (mSoundFlag) {
                        // 播放当前动作的提示音
                        SoundPlayer.getInstance().playNotice(MelraVexActivity.this, mSequences[mCurrentStep]);
                    } else {
                        // 静音时停止音效
                        SoundPlayer.getInstance().release();
                    }
                }
            }
        });

        mTextHint = (TextView) findViewById(R.id.txt_note);
        mPbLoading = findViewById(R.id.pb_loading);
        mPreviewSize = new FrameData(LivenessConfig.getInstance(this).getWidth(),
                LivenessConfig.getInstance(this).getHeight());
        mPreview = (SenseCameraPreview) findViewById(R.id.camera_preview);
        // mLayoutDetect has to be found before initStepViews, which looks up the step row inside
        // it.
        mLayoutDetect = findViewById(R.id.layout_detect);


        // 初始化动作步骤视图
        initStepViews();

        // Each model and the license are copied from the APK assets into the external "assets"
        // folder, because init is given file paths rather than asset names.
        File assetsDir = this.getExternalFilesDir("assets");

        String detectionModel = new File(assetsDir, "M_Detect_Hunter_SmallFace.model")
                .getAbsolutePath();
        String alignmentModel = new File(assetsDir, "M_Align_occlusion.model").getAbsolutePath();
        String frameSelectorModel = new File(assetsDir, "M_Face_Quality_Assessment.model")
                .getAbsolutePath();
        String antiSpoofingModel = new File(assetsDir, "M_Liveness_Cnn_half.model")
                .getAbsolutePath();
        String license = new File(assetsDir, "SenseID_Liveness_Interactive.lic").getAbsolutePath();
        FileUtil.copyAssetsToFile(this, "M_Detect_Hunter_SmallFace.model", detectionModel);
        FileUtil.copyAssetsToFile(this, "M_Align_occlusion.model", alignmentModel);
        FileUtil.copyAssetsToFile(this, "M_Face_Quality_Assessment.model", frameSelectorModel);
        FileUtil.copyAssetsToFile(this, "M_Liveness_Cnn_half.model", antiSpoofingModel);
        FileUtil.copyAssetsToFile(this, "SenseID_Liveness_Interactive.lic", license);
        // Initialization reports back through mListener; its onInitialized is what sets mInited.
        InteractiveLivenessApi.init(this, "YOUR_API_KEY",
                "YOUR_API_SECRET", license, detectionModel, alignmentModel, frameSelectorModel,
                antiSpoofingModel, mListener);

        // The timeout is set before start. This first start passes no sequence; the configured
        // motions are only handed over in onAligned.
        InteractiveLivenessApi.setDetectTimeout(mDtTimeout);
        InteractiveLivenessApi.start(null, mDifficulty);
        paused = false;

        mPreviewParams = new PreviewParams.Builder(this).setFacing(
                Camera.CameraInfo.CAMERA_FACING_FRONT).setPreviewSize(640, 480).build();

        // Stays false until the listener's onInitialized, even though the SDK has already been
        // started above.
        mInited = false;

        // Business type and step type come from the intent extras and may be null.
        motionController = new ImageUploader(this);
        motionController.setBusinessType(restrictions);
        motionController.setStepType(stepType);
    }

    @Override
    public void onDestroy() {
        // Detaches the uploader and clears the countdown listener so that neither calls back into
        // the destroyed activity.
        super.onDestroy();
        if (motionController != null) {
            motionController.detach();
        }
        if (mTimer != null) {
            mTimer.setListener(null);
            mTimer = null;
        }
    }

    @Override
    public void onError(String message) {

        // A fresh intent is used, so any imageUrl extras already collected in the intent field are
        // not returned.
        Intent intent = new Intent();
        intent.putExtra("extra_error_msg", getString(R.string.oa_upload_error));
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onResult(String imageUrl, String type) {
        // Every upload callback counts toward the batch, and its type tag picks the extra key:
        // type "2" stores imageUrl2. Tags other than "0" to "3" count but store nothing.
        mResultNum++;

        if ("0".equals(type)) {
            intent.putExtra("imageUrl" + "0", imageUrl);
        } else if ("1".equals(type)) {
            intent.putExtra("imageUrl" + "1", imageUrl);
        } else if ("2".equals(type)) {
            intent.putExtra("imageUrl" + "2", imageUrl);
        } else if ("3".equals(type)) {
            intent.putExtra("imageUrl" + "3", imageUrl);
        }

        // With the default four steps, the fourth callback returns RESULT_OK with imageUrl0 to
        // imageUrl3. A sequence that repeats a type still needs one callback per step, and later
        // URLs overwrite earlier ones under the same key.
        if (mResultNum == mSequences.length) {
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Public, so that this screen can implement PlayerCallback, which declares onStop().
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    public void showLoading() {

    }

    @Override
    public void onStart3() {
    }

    @Override
    public void onPause() {
        // Teardown order: stop detection and the countdown, cancel and release the SDK, release
        // sound and the camera preview, then set a canceled result and finish.
        paused = true;

        mIsDetecting = false;
        if (mTimer != null) {
            mTimer.cancelTimer();
        }
        mPbLoading.setVisibility(View.GONE);
        InteractiveLivenessApi.cancel();
        InteractiveLivenessApi.release();
        SoundPlayer.getInstance().release();
        mPreview.stop();
        mPreview.release();
        // A null type maps to the canceled message, so any pause, including a home press, ends the
        // check as canceled.
        putErrorResult(null);
        // Skips the second finish when the activity is already finishing, as after the back icon
        // or a result.
        if (!isFinishing()) {
            finish();
        }
        super.onPause();

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        if (!mInited) {
            return;
        }

        // The preview view's full area, converted through mPreview.convertRect and passed to the
        // SDK as the preview area.
        int width = mPreview.getWidth();
        int height = mPreview.getHeight();
        Rect previewRect = mPreview.convertRect(new Rect(0, 0, width, height));

        // The frame size comes from the requested preview parameters, not from the view size.
        FrameData frameData = new FrameData(mPreviewParams.getPreviewSize().getWidth(),
                mPreviewParams.getPreviewSize().getHeight());
        // The face bound is a circle centred in the preview's parent with a radius of one third of
        // its width: a 1080x1920 parent gives centre (540, 960) and radius 360.
        View p = (View) mPreview.getParent();
        int px = p.getWidth() / 2;
        int py = p.getHeight() / 2;
        int r = p.getWidth() / 3;
        BoundInfo boundInfo = mPreview.convertBoundInfo(new BoundInfo(px, py, r));
        // Frames are passed as NV21 with the camera orientation from mPreviewParams, and the same
        // true flag is passed for every frame.
        InteractiveLivenessApi.inputData(data, PixelFormat.NV21, frameData, previewRect, true,
                mPreviewParams.getOrientation(), boundInfo);
    }

    /**
     * An anonymous Owner subclass, so the posted tasks receive it as this and reach the activity
     * through its activity field; the methods below also use the activity's members directly.
     */
    public OnLivenessListener mListener = new Owner(this) {

        @Override
        public void onFailure(ResultCode failureType, int errorCode, int degree, String inputType,
                              byte[] rgbImage, List<byte[]> images) {
            // Sets the canceled result with the message for failureType before finishing.
            putErrorResult(failureType);
            finish();
        }

        @Override
        public void onInitialized() {
            mInited = true;
        }

        @Override
        public void onMotionSet(int sequence, int motionNum) {
            // The SDK's sequence is a position in mSequences. The indicator task updates the step
            // row on the UI thread, and the voice prompt plays the motion type at that position.
            mCurrentStep = sequence;
            MelraVexActivity.this.runOnUiThread(new MelraVexIndicatorTask(this, sequence));

            if (mSoundFlag) {
                SoundPlayer.getInstance().playNotice(MelraVexActivity.this,
                        mSequences[mCurrentStep]);
            }
        }

        @Override
        public void onSuccess(int sequential, int motionType, String inputType, byte[] rgbImage,
                              List<byte[]> images) {

            // Posts MelraVexHideTask to the UI thread before any upload starts.
            MelraVexActivity.this.runOnUiThread(new MelraVexHideTask(this));
            // The images are stored in DataCache as well as uploaded.
            DataCache.setChunks(images);
            // Reset before the uploads start so that onResult counts only this batch.
            mResultNum = 0;
            // One upload per step: image i belongs to position i. The two numeric arguments are
            // chosen by the motion type and by whether openVersion is "2.0.0", and the type is
            // sent as a string tag matching the tags onResult keys on.
            for (int i = 0; i < mSequences.length; i++) {
                int type = mSequences[i];
                if (type == 0) {
                    if ("2.0.0".equals(openVersion)) {
                        motionController.uploadBytes(MelraVexActivity.this, images.get(i), 5, 506, String.valueOf(type));
                    } else {
                        motionController.uploadBytes(MelraVexActivity.this, images.get(i), 5, 309, String.valueOf(type));
                    }
                }
                if (type == 1) {
                    if ("2.0.0".equals(openVersion)) {
                        motionController.uploadBytes(MelraVexActivity.this, images.get(i), 5, 507, String.valueOf(type));
                    } else {
                        motionController.uploadBytes(MelraVexActivity.this, images.get(i), 3, 316, String.valueOf(type));
                    }

                }
                if (type == 2) {
                    if ("2.0.0".equals(openVersion)) {
                        motionController.uploadBytes(MelraVexActivity.this, images.get(i), 5, 509, String.valueOf(type));
                    } else {
                        motionController.uploadBytes(MelraVexActivity.this, images.get(i), 3, 317, String.valueOf(type));
                    }
                }
                if (type == 3) {
                    if ("2.0.0".equals(openVersion)) {
                        motionController.uploadBytes(MelraVexActivity.this, images.get(i), 5, 508, String.valueOf(type));
                    } else {
                        motionController.uploadBytes(MelraVexActivity.this, images.get(i), 3, 318, String.valueOf(type));
                    }
                }
            }
        }

        @Override
        public void onOnlineCheckBegin() {
            // Posts MelraVexShowTask to the UI thread when the online check begins.
            MelraVexActivity.this.runOnUiThread(new MelraVexShowTask(this));
        }

        // Time of the last hint change, used to limit hints to one per 300 ms.
        long lastTipsTime;

        @Override
        public void onStatusUpdate(int detectStatus, FaceOcclusion status,
                                   int faceDistance, boolean isDarkAndBright) {
            // Non-zero statuses that arrive within 300 ms of the last hint are dropped, while
            // status 0 always updates. With a hint at 1000 ms, a status-1 update at 1200 ms is
            // skipped and one at 1350 ms is shown.
            if ((SystemClock.elapsedRealtime() - lastTipsTime < 300)
                    && detectStatus != 0) {
                return;
            }

            // Occlusion takes priority over the lighting, distance and tracking hints; a region
            // value of 2 counts as covered.
            if (status != null && status.isOcclusion()) {
                boolean flag = false;
                StringBuffer buffer = new StringBuffer();
                // flag records whether a region is already listed, so the separator goes only
                // between names: covered brow and nose give brow、nose in the hint.
                if (status.getBrowOcclusionStatus() == 2) {
                    flag = true;
                    buffer.append(getString(R.string.oa_covered_brow));
                }
                if (status.getEyeOcclusionStatus() == 2) {
                    buffer.append(flag ? "、" : "");
                    buffer.append(getString(R.string.oa_covered_eye));
                    flag = true;
                }
                if (status.getNoseOcclusionStatus() == 2) {
                    buffer.append(flag ? "、" : "");
                    buffer.append(getString(R.string.oa_covered_nose));
                    flag = true;
                }
                // The mouth is the last region checked, so flag is not updated after it.
                if (status.getMouthOcclusionStatus() == 2) {
                    buffer.append(flag ? "、" : "");
                    buffer.append(getString(R.string.oa_face_covered));
                }
                mTextHint.setText(
                        getString(R.string.oa_face_covered2, buffer.toString()));

            } else if (isDarkAndBright) {
                mTextHint.setText(R.string.oa_face_light_dark_align);
            } else if (faceDistance == -1) {
                // faceDistance -1 shows the too-close hint and 1 the too-far hint; any other value
                // falls through to the detecting or tracking-lost hint.
                mTextHint.setText(R.string.oa_sense_face_too_close);
            } else if (faceDistance == 1) {
                mTextHint.setText(R.string.oa_sense_face_too_far);
            } else if (detectStatus == 0) {
                mTextHint.setText(R.string.oa_sense_detecting);
            } else {
                mTextHint.setText(R.string.oa_sense_tracking_missed);
            }
            // The timestamp is refreshed for every hint shown, including those for status 0.
            lastTipsTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void onAligned() {

            // The first runnable flashes the success background and pauses mIsDetecting for 500
            // ms, then restores both.
            MelraVexActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBackground.setImageDrawable(getResources()
                            .getDrawable(R.drawable.sense_background_success));
                    mIsDetecting = false;
                    UiUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsDetecting = true;
                            mBackground.setImageDrawable(getResources()
                                    .getDrawable(R.drawable.sense_background));
                        }
                    }, 500);
                }
            });
            // The second runnable shows the step layout and highlights the current step if one is
            // set. It then hands the SDK the full mSequences for the first time, since the start
            // in onCreate passed none.
            MelraVexActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mLayoutDetect.setVisibility(View.VISIBLE);
                    if (mCurrentStep > -1) {
                        ((ImageView) mLayoutSteps.getChildAt(mCurrentStep))
                                .setImageResource(STEP_ICON_SELECTED[mCurrentStep]);
                    }
                    InteractiveLivenessApi.start(mSequences, mDifficulty);
                }
            });
        }
    };

    /**
     * 根据动作的类型，显示相应的提示语
     */
    public final void showStepTip(int sequence) {
        // sequence is a step position, and mStepIDs turns it into a motion type; codes outside 0
        // to 3 leave the hint unchanged.
        switch (mStepIDs[sequence]) {
            case 0:
                mTextHint.setText(R.string.oa_sense_blink);
                break;
            case 2:
                mTextHint.setText(R.string.oa_sense_yaw);
                break;
            case 1:
                mTextHint.setText(R.string.oa_sense_mouth);
                break;
            case 3:
                mTextHint.setText(R.string.oa_sense_nod);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Starts the preview with the parameters built in onCreate, then registers this
            // activity as the frame callback. An exception from either step finishes the screen
            // with result code 10001.
            mPreview.start(mPreviewParams);
            mPreviewParams.setPreviewCallback(this);
        } catch (Exception e) {
            setResult(10001);
            finish();
        }
    }

    public final void putErrorResult(ResultCode errorType) {
        // The result is always canceled; a null type gives the same message as
        // STID_E_CALL_API_IN_WRONG_STATE.
        Intent intent = new Intent();
        String errorMsg = errorMessage(errorType);
        intent.putExtra("extra_error_msg", errorMsg);
        setResult(RESULT_CANCELED, intent);
    }

    public final String errorMessage(ResultCode type) {
        // Maps each listed SDK code to its string resource; null gets the wrong-state message, and
        // any other code falls through to the final return.
        if (type == ResultCode.STID_E_CALL_API_IN_WRONG_STATE) {
            return getString(R.string.oa_sense_live_error_canceled);
        } else if (type == ResultCode.STID_E_LICENSE_INVALID) {
            return getString(R.string.oa_license_invalid);
        } else if (type == ResultCode.STID_E_MODEL_INVALID) {
            return getString(R.string.oa_model_invalid);
        } else if (type == ResultCode.STID_E_LICENSE_FILE_NOT_FOUND) {
            return getString(R.string.oa_license_file_not_found);
        } else if (type == ResultCode.STID_E_LICENSE_BUNDLE_ID_INVALID) {
            return getString(R.string.oa_license_bundle_id_invalid);
        } else if (type == ResultCode.STID_E_LICENSE_EXPIRE) {
            return getString(R.string.oa_license_expire);
        } else if (type == ResultCode.STID_E_LICENSE_VERSION_MISMATCH) {
            return getString(R.string.oa_license_version_mismatch);
        } else if (type == ResultCode.STID_E_LICENSE_PLATFORM_NOT_SUPPORTED) {
            return getString(R.string.oa_license_platform_not_supported);
        } else if (type == ResultCode.STID_E_MODEL_FILE_NOT_FOUND) {
            return getString(R.string.oa_model_file_not_found);
        } else if (type == ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND) {
            return getString(R.string.oa_detection_model_file_not_found);
        } else if (type == ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND) {
            return getString(R.string.oa_alignment_model_file_not_found);
        } else if (type == ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND) {
            return getString(R.string.oa_frame_selector_model_file_not_found);
        } else if (type == ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND) {
            return getString(R.string.oa_anti_spoofing_model_file_not_found);
        } else if (type == ResultCode.STID_E_API_KEY_INVALID) {
            return getString(R.string.oa_api_key_invalid);
        } else if (type == ResultCode.STID_E_MODEL_EXPIRE) {
            return getString(R.string.oa_model_expire);
        } else if (type == ResultCode.STID_E_TIMEOUT) {
            return getString(R.string.oa_timeout);
        } else if (type == ResultCode.STID_E_SERVER_ACCESS) {
            return getString(R.string.oa_server_access);
        } else if (type == ResultCode.STID_E_CHECK_CONFIG_FAIL) {
            return getString(R.string.oa_check_config_fail);
        } else if (type == ResultCode.STID_E_NOFACE_DETECTED) {
            return getString(R.string.oa_noface_detected);
        } else if (type == ResultCode.STID_E_FACE_COVERED) {
            return getString(R.string.oa_face_covered);
        } else if (type == ResultCode.STID_E_DETECT_FAIL) {
            return getString(R.string.oa_detect_fail);
        } else if (type == ResultCode.STID_E_HACK) {
            return getString(R.string.oa_hack);
        } else if (type == ResultCode.STID_E_SERVER_TIMEOUT) {
            return getString(R.string.oa_server_timeout);
        } else if (type == ResultCode.STID_E_INVALID_ARGUMENTS) {
            return getString(R.string.oa_invalid_arguments);
        } else if (type == ResultCode.STID_E_FACE_QUALITY_MODEL_FILE_NOT_FOUND) {
            return getString(R.string.oa_face_quality_model_file_not_found);
        } else if (type == ResultCode.STID_E_FACE_LIGHT_DARK) {
            return getString(R.string.oa_face_light_dark);
        } else if (type == null) {
            return getString(R.string.oa_sense_live_error_canceled);
        }
        return "";
    }

    public final void initStepViews() {
        // Runs after mSequences is final and mLayoutDetect has been found. It adds one
        // normal-state icon per step, so the ten-entry icon arrays limit a sequence to ten steps.
        mLayoutSteps = (ViewGroup) mLayoutDetect.findViewById(R.id.layout_steps);
        for (int i = 0; i < mSequences.length; i++) {
            // Inflated with attachToRoot false so that the returned view is the ImageView itself,
            // which is then added by hand.
            ImageView view = (ImageView) getLayoutInflater().inflate(
                    R.layout.oa_sense_item_motion_step, mLayoutSteps, false);
            view.setImageResource(STEP_ICON_NOMAL[i]);
            mLayoutSteps.addView(view);

        }

        // A separate copy, so later changes to the mSequences array do not alter the motion types
        // showStepTip reads.
        mStepIDs = Arrays.copyOf(mSequences, mSequences.length);

        CircleTimeView timeView = (CircleTimeView) this.findViewById(R.id.time_view);

        // The countdown drives the CircleTimeView, and its completion listener does nothing.
        mTimer = new CountDownController(timeView);

        mTimer.setListener(new CountDownController.CompleteListener() {

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The liveness listener; the UI tasks it posts reach the screen through activity.
     */
    public abstract static class Owner implements OnLivenessListener {
        public final MelraVexActivity activity;

        public Owner(MelraVexActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Static accessors over the activity's fields, for callers that hold only the activity
     * reference, such as an Owner's activity field.
     */
    public static CountDownController getTimer(MelraVexActivity activity) {
        return activity.mTimer;
    }

    /**
     * sequence is a step position, which showStepTip maps through mStepIDs.
     */
    public static void updateTipForStep(MelraVexActivity activity, int sequence) {
        activity.showStepTip(sequence);
    }

    public static ViewGroup getStepsContainer(MelraVexActivity activity) {
        return activity.mLayoutSteps;
    }

    /**
     * Returns the shared static array itself, so any write by a caller changes the icons for every
     * instance.
     */
    public static int[] getStepIconsNormal() {
        return STEP_ICON_NOMAL;
    }

    public static int[] getStepIconsSelected() {
        return STEP_ICON_SELECTED;
    }

    /**
     * The spinner shown while the online check runs.
     */
    public static View getStepTypesView(MelraVexActivity activity) {
        return activity.mPbLoading;
    }

    public static View getDetectLayout(MelraVexActivity activity) {
        return activity.mLayoutDetect;
    }

    /**
     * Reads the current voice toggle, which the button set up in onCreate flips.
     */
    public static boolean isVoiceEnabled(MelraVexActivity activity) {
        return activity.mSoundFlag;
    }
}
