package app.module.sense.scan.camera.base;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.valbetor.openmodule.R;

import java.lang.ref.WeakReference;

/**
 * Base of the card scan screens: a camera preview under a card frame with a tip line. It reads the
 * launch extras (key_open_version, key_scan_time_out, extra_scan_side: 0 both sides, 1 front, 2
 * back), feeds preview frames to onPreviewFrame, and finishes with an error message under
 * key_error_msg when the camera or the scan engine fails.
 */
public abstract class SenseBaseActivity extends Activity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public static final String KEY_ERROR_MSG = "key_error_msg";
    public static final long DEFAULT_SCAN_TIMEOUT = 10000L;

    private static WeakReference<SenseBaseActivity> currentRef;

    public ScanTipView tipView;
    public CameraHelper cameraHelper = new CameraHelper();
    public PreviewMapper previewMapper = new PreviewMapper(cameraHelper);
    public int scanMode;
    public long scanTimeout = DEFAULT_SCAN_TIMEOUT;
    public String openVersion;
    /** True while a confirmation screen is being opened or shown. */
    public boolean launchingClear;

    /** The scan screen in front, for the tasks that the scan listener posts. */
    static SenseBaseActivity current() {
        return currentRef == null ? null : currentRef.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentRef = new WeakReference<>(this);
        Intent intent = getIntent();
        openVersion = intent.getStringExtra("key_open_version");
        scanTimeout = intent.getLongExtra("key_scan_time_out", DEFAULT_SCAN_TIMEOUT);
        scanMode = intent.getIntExtra("extra_scan_side", 0);

        FrameLayout root = new FrameLayout(this);
        SurfaceView surfaceView = new SurfaceView(this);
        surfaceView.getHolder().addCallback(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        tipView = new ScanTipView(this);
        root.addView(tipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentRef = new WeakReference<>(this);
    }

    @Override
    protected void onDestroy() {
        cameraHelper.release();
        if (current() == this) {
            currentRef = null;
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!cameraHelper.open(displayRotationDegrees())) {
            finishWithError(2);
            return;
        }
        cameraHelper.startPreview(holder, this);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        previewMapper.setViewSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraHelper.release();
    }

    /** Folder that holds the engine's licence and model files, ending with a slash. */
    public String modelDir() {
        return getFilesDir().getAbsolutePath() + "/sensetime/";
    }

    /** Ends the scan with RESULT_CANCELED and the message for the code under key_error_msg. */
    public void finishWithError(int code) {
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_ERROR_MSG, getErrorMessage(code));
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    protected String getErrorMessage(int code) {
        switch (code) {
            case 4:
                return getString(R.string.oa_license_file_not_found);
            case 8:
                return getString(R.string.oa_license_invalid);
            case 6:
                return getString(R.string.oa_license_expire);
            case 12:
                return getString(R.string.oa_sense_live_error_api_key_secret);
            case 14:
            case 20:
                return getString(R.string.oa_sense_live_error_server_timeout);
            case 7:
                return getString(R.string.oa_error_package_name);
            case 10:
                return getString(R.string.oa_model_fail);
            case 11:
                return getString(R.string.oa_model_not_found);
            case 13:
                return getString(R.string.oa_model_expire);
            case 2:
            case 3:
                return getString(R.string.oa_sense_live_error_permission);
            case 5:
                return getString(R.string.oa_error_wrong_state);
            case 9:
                return getString(R.string.oa_scan_timeout);
            case 15:
                return getString(R.string.oa_check_config_fail);
            case -100:
                return getString(R.string.oa_sense_live_error);
            default:
                return getString(R.string.oa_scan_failed);
        }
    }

    private int displayRotationDegrees() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
