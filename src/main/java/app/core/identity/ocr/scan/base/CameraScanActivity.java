package app.core.identity.ocr.scan.base;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.common.type.Size;
import com.sensetime.senseid.sdk.ocr.common.util.FileUtil;
import com.valbetor.openmodule.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.ToastHelper;

/**
 * Base screen for card scanning. It shows the back camera's preview, hands every frame to the
 * subclass's onPreviewFrame, and runs the scan while the screen is in front: onScanStart once the
 * preview runs, onScanStop once the camera is released. Leaving the screen ends the scan and
 * finishes it, since the subclass initialises the SDK only once, in onPostCreate.
 */
public abstract class CameraScanActivity extends Activity implements Camera.PreviewCallback {
    /** The preview size asked of the camera; the nearest supported size is used. */
    private static final int REQUESTED_WIDTH = 1280;
    private static final int REQUESTED_HEIGHT = 960;

    /** The preview size in use, or the requested one before the camera has started. */
    public Size previewSize = new Size(REQUESTED_WIDTH, REQUESTED_HEIGHT);
    public OrientationUtils orientationUtils;
    public CameraHolder cameraHolder;
    /** Milliseconds; from the extra key_scan_time_out, 10000 without it. */
    public long scanTimeout = 10000L;
    /** From the comma-separated extras extra_card_valid_bank_name and extra_card_valid_card_type. */
    public List<String> supportedBankNames = new ArrayList<>();
    public List<String> supportedCardTypes = new ArrayList<>();
    /** From the extra key_open_version; may be null. */
    public String sdkVersion;
    /** Hidden until a subclass shows it, e.g. while the scan result is checked online. */
    public View buttonCover;

    private SurfaceView surfaceView;
    private boolean surfaceReady;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_activity_card_scan);
        findViewById(R.id.back_ic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buttonCover = findViewById(R.id.button_cover);
        buttonCover.setVisibility(View.GONE);
        surfaceView = (SurfaceView) findViewById(R.id.scan_preview);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceReady = true;
                startScan();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceReady = false;
                stopScan();
            }
        });

        cameraHolder = new CameraHolder();
        orientationUtils = new OrientationUtils(this);

        Intent intent = getIntent();
        sdkVersion = intent.getStringExtra("key_open_version");
        scanTimeout = intent.getLongExtra("key_scan_time_out", 10000L);
        supportedBankNames = splitList(intent.getStringExtra("extra_card_valid_bank_name"));
        supportedCardTypes = splitList(intent.getStringExtra("extra_card_valid_card_type"));

        // The subclass reads the licence and the model from getModelDir() in onPostCreate.
        FileUtil.copyAssetsToFile(this, "SenseID_Ocr_Bankcard.model", getModelDir() + "SenseID_Ocr_Bankcard.model");
        FileUtil.copyAssetsToFile(this, "SenseID_OCR.lic", getModelDir() + "SenseID_OCR.lic");
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        stopScan();
        BankCardApi.release();
        buttonCover.setVisibility(View.GONE);

        // A result or error set before finish() stays; any other pause cancels.
        if (!isFinishing()) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Public, so that subclasses can implement interfaces that declare onStop().
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The folder, ending in a separator, that holds the licence and model files.
     */
    public String getModelDir() {
        return getFilesDir().getPath() + "/sensetime/";
    }

    /**
     * Shows the message and sets it as the result's key_error_msg with RESULT_CANCELED. The
     * caller still has to call finish(). An empty message is not shown.
     */
    public void showError(String message) {
        Intent intent = new Intent();
        intent.putExtra("key_error_msg", message);
        setResult(Activity.RESULT_CANCELED, intent);
        if (!TextUtils.isEmpty(message)) {
            ToastHelper.showToastText(this, message);
        }
    }

    /**
     * Called once the preview runs and frames are coming.
     */
    protected void onScanStart() {
    }

    /**
     * Called once the camera has been released.
     */
    protected void onScanStop() {
    }

    /**
     * Opens the camera and starts the preview once the screen is resumed and its surface exists.
     * A camera that can't be opened or started cancels the screen.
     */
    private void startScan() {
        if (!resumed || !surfaceReady || cameraHolder.getCamera() != null) {
            return;
        }
        try {
            Camera camera = cameraHolder.open();
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size size : sizes) {
                    if (best == null || Math.abs(size.width * size.height - REQUESTED_WIDTH * REQUESTED_HEIGHT)
                            < Math.abs(best.width * best.height - REQUESTED_WIDTH * REQUESTED_HEIGHT)) {
                        best = size;
                    }
                }
            }
            if (best != null) {
                parameters.setPreviewSize(best.width, best.height);
                previewSize = new Size(best.width, best.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.setDisplayOrientation(orientationUtils.getRotation(camera));
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            cameraHolder.release();
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        BankCardApi.start();
        onScanStart();
    }

    private void stopScan() {
        if (cameraHolder.getCamera() == null) {
            return;
        }
        BankCardApi.stop();
        cameraHolder.release();
        onScanStop();
    }

    /**
     * Splits a comma-separated list (ASCII or full-width commas) into its trimmed, non-empty
     * items; null gives an empty list.
     */
    private static List<String> splitList(String value) {
        List<String> items = new ArrayList<>();
        if (value == null) {
            return items;
        }
        for (String item : value.split("[,，]")) {
            String trimmed = item.trim();
            if (!trimmed.isEmpty()) {
                items.add(trimmed);
            }
        }
        return items;
    }
}
