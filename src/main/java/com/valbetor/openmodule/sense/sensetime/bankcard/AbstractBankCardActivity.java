/*
 * Base activity for a bank-card scanning screen. It checks camera and storage permissions, sets up
 * a camera preview with an overlay, reads scan options from the launching Intent and copies the
 * OCR model and license assets into an external-storage directory. onResume starts the preview,
 * registers the activity as frame callback and only then starts BankCardApi. onPause stops and
 * releases the SDK and the preview and finishes the activity, so leaving the screen ends the scan.
 * Outcomes are returned as result codes: 2 for missing permissions, 3 for a camera error,
 * RESULT_CANCELED otherwise. onPreviewFrame is left to subclasses.
 */
package com.valbetor.openmodule.sense.sensetime.bankcard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.common.util.FileUtil;
import com.valbetor.android.valbetor.common.sense.sensetime.bankcard.SenseCamera;
import com.valbetor.android.valbetor.common.sense.sensetime.bankcard.SenseCameraPreview;
import com.valbetor.openmodule.R;

import java.io.File;
import java.io.IOException;

abstract class AbstractBankCardActivity extends Activity implements Camera.PreviewCallback, SenseCameraPreview.StartListener {
    /**
     * Of these keys, this class reads only the card orientation, valid bank name, valid card type,
     * scan timeout and open version from the Intent, and writes only KEY_ERROR_MSG.
     */
    public static final String EXTRA_CARD_ORIENTATION = "extra_card_orientation";
    public static final String EXTRA_CARD_NUMBER = "extra_card_number";
    public static final String EXTRA_CARD_NAME = "extra_card_name";
    public static final String EXTRA_CARD_TYPE = "extra_card_type";
    public static final String EXTRA_CARD_RESULT_IMAGE = "extra_card_result_image";
    /** input, the valid bank name */
    public static final String EXTRA_CARD_VALID_BANK_NAME = "extra_card_valid_bank_name";
    /** input, the valid card type */
    public static final String EXTRA_CARD_VALID_CARD_TYPE = "extra_card_valid_card_type";
    public static final String EXTRA_BANK_NAME = "extra_bank_name";
    public static final String EXTRA_BANK_ID = "extra_bank_id";
    public static final String EXTRA_BANK_STATUS = "extra_bank_status";
    public static final String KEY_SCAN_TIME_OUT = "key_scan_time_out";
    public static final String KEY_OPEN_VERSION = "key_open_version";

    /**
     * Only CARD_ORIENTATION_VERTICAL makes the overlay landscape. Any other value, including the
     * horizontal default, leaves it non-landscape.
     */
    public static final int CARD_ORIENTATION_VERTICAL = 1;
    public static final int CARD_ORIENTATION_HORIZONTAL = 2;
    /**
     * Used when the Intent carries no KEY_SCAN_TIME_OUT extra.
     */
    public static final long DEFAULT_SCAN_TIMEOUT = 10000;

    /** card process error info */
    public static final String KEY_ERROR_MSG = "key_error_msg";

    /**
     * A local code outside the other switch cases. getErrorMessage maps it to the generic
     * live-error string.
     */
    public static final int SCAN_ERROR = -100;
    /**
     * verify permission
     */
    protected boolean hasPermissions(String... perms) {
        // A null or empty list counts as granted. Below Android M there are no runtime permission
        // checks, so the method also returns true there.
        if (perms == null || perms.length < 1)
            return true;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return true;
        }
        // Returns false at the first permission not granted, so every listed permission must be
        // granted.
        for (String perm : perms) {
            if ((this.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED))
                return false;
        }
        return true;
    }

    /**
     * Maps an SDK return code to a localized message. Codes 14 and 20 share the timeout text, and
     * 2 and 3 share the permission text. An unlisted code such as 1 falls to default and yields
     * "", so finishWithError would attach an empty message.
     */
    protected String getErrorMessage(int ret) {
        String result;
        switch (ret) {
            case 4:
                result = getString(R.string.oa_license_file_not_found);
                break;
            case 8:
                result = getString(R.string.oa_license_invalid);
                break;
            case 6:
                result = getString(R.string.oa_license_expire);
                break;
            case 12:
                result = getString(R.string.oa_sense_live_error_api_key_secret);
                break;
            case 14:
            case 20:
                result = getString(R.string.oa_sense_live_error_server_timeout);
                break;
            case 7:
                result = getString(R.string.oa_error_package_name);
                break;
            case 10:
                result = getString(R.string.oa_model_fail);
                break;
            case 11:
                result = getString(R.string.oa_model_not_found);
                break;
            case 13:
                result = getString(R.string.oa_model_expire);
                break;
            case 2:
            case 3:
                result = getString(R.string.oa_sense_live_error_permission);
                break;
            case 5:
                result = getString(R.string.oa_error_wrong_state);
                break;
            case 9:
                result = getString(R.string.oa_scan_timeout);
                break;
            case 0:
                result = getString(R.string.oa_sense_bank_card_canceled);
                break;
            case SCAN_ERROR:
                result = getString(R.string.oa_sense_live_error);
                break;
            default:
                result = "";
        }
        return result;
    }

    /**
     * Evaluated once when the class loads. The trailing slash lets asset file names be appended
     * directly.
     */
    protected static final String sensetimeDir = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";

    /** preview loadingView */
    protected View loadingView = null;
    protected OverlayView overlayView = null;
    protected SenseCamera camera;
    protected SenseCameraPreview cameraPreview;
    protected String openVersion;
    protected long scanTimeOut = DEFAULT_SCAN_TIMEOUT;
    protected String validBankName;
    protected String validCardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Storage permission is checked with camera because onCreate later writes the model and
        // license files under sensetimeDir.
        boolean hasPermission = hasPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermission) {
            // Result code 2 signals missing permissions, and the return skips layout and camera
            // setup.
            setResult(2);
            finish();
            return;
        }
        setContentView(R.layout.oa_activity_bankcard);
        findViewById(R.id.back_ic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A missing extra defaults to horizontal, so the overlay is not landscape.
        int cardOrientation = intent.getIntExtra(EXTRA_CARD_ORIENTATION, CARD_ORIENTATION_HORIZONTAL);

        overlayView = (OverlayView) findViewById(R.id.overlay);
        overlayView.setLandscape(cardOrientation == CARD_ORIENTATION_VERTICAL ? true : false);
        loadingView = findViewById(R.id.pb_loading);
        cameraPreview = (SenseCameraPreview) findViewById(R.id.camera_preview);
        cameraPreview.setStartListener(this);
        // Requests a 1280x960 preview. The camera only starts when onResume passes it to
        // cameraPreview.start.
        camera = new SenseCamera.Builder(this)
                .setRequestedPreviewSize(1280, 960)
                .build();
        openVersion = getIntent().getStringExtra(KEY_OPEN_VERSION);
        // Without these extras the default timeout applies, and validBankName and validCardType
        // stay null.
        scanTimeOut = getIntent().getLongExtra(KEY_SCAN_TIME_OUT, DEFAULT_SCAN_TIMEOUT);
        validBankName = getIntent().getStringExtra(EXTRA_CARD_VALID_BANK_NAME);
        validCardType = getIntent().getStringExtra(EXTRA_CARD_VALID_CARD_TYPE);

        //获取文件路径
        File dir = new File(sensetimeDir);
        // mkdirs also creates missing parent directories of sensetimeDir.
        if (!dir.exists())
            dir.mkdirs();

        //拷贝license、模型文件
        FileUtil.copyAssetsToFile(this, "SenseID_Ocr_Bankcard.model",
                sensetimeDir+"SenseID_Ocr_Bankcard.model");
        // Both assets are copied on every create, under sensetimeDir with the same file names as
        // in the assets.
        FileUtil.copyAssetsToFile(this, "SenseID_OCR.lic",
                sensetimeDir+"SenseID_OCR.lic");

    }

    @Override
    public void onCameraError() {
        // Result code 3 marks a camera error. The isFinishing check avoids calling finish again
        // when the activity is already finishing.
        setResult(3);
        if (!isFinishing())
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /** stop detection and release sdk resources */
        BankCardApi.stop();
        // Detection is stopped before the SDK resources are released, and the same order is then
        // applied to the preview.
        BankCardApi.release();

        cameraPreview.stop();
        cameraPreview.release();
        loadingView.setVisibility(View.GONE);

        // Any pause is reported as a cancel and the activity finishes instead of waiting to
        // resume, so a new scan needs a new launch.
        setResult(Activity.RESULT_CANCELED);
        if (!isFinishing())
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If starting the preview throws IOException, the callback is not set, the SDK is never
        // started and the camera error result is returned.
        try {
            cameraPreview.start(camera);
            camera.setOnPreviewFrameCallback(this);
            /** start the sdk after the camera has started */
            BankCardApi.start();
        } catch (IOException e) {
            e.printStackTrace();
            onCameraError();
        }
    }

    /**
     * Only sets the result and the error message. The activity keeps running until the caller
     * calls finish().
     */
    protected void finishWithError(int ret){
        Intent intent = new Intent();
        intent.putExtra(KEY_ERROR_MSG, getErrorMessage(ret));
        setResult(Activity.RESULT_CANCELED, intent);
    }
}
