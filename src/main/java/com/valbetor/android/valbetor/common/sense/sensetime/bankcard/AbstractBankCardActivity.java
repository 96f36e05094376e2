/*
 * Base for the bank card scan screen. onCreate checks the camera and storage permissions; without
 * them it returns result code RESULT_FIRST_USER + 1 and finishes. Otherwise it wires up the
 * layout, overlay, preview and a camera, reads the scan options from intent extras, and copies the
 * OCR model and license assets into senseDataDir. onResume starts the preview and registers this
 * activity for preview frames; onPause cancels BankCardApi, stops and releases the preview, sets
 * RESULT_CANCELED and finishes, so the screen does not outlive a pause. Subclasses handle the
 * frames and use finishWithError and getErrorMessage to turn error codes into messages.
 */
package com.valbetor.android.valbetor.common.sense.sensetime.bankcard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.common.util.FileUtil;
import com.valbetor.android.valbetor.R;

import java.io.File;
import java.io.IOException;

abstract class AbstractBankCardActivity extends Activity implements Camera.PreviewCallback,
        SenseCameraPreview.StartListener {

    /**
     * The model and license files are copied here in onCreate, and BankCardActivity passes the
     * same paths to BankCardApi.init.
     */
    protected static final String senseDataDir  = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";
    protected SenseCamera camera;
    protected SenseCameraPreview cameraPreview;
    protected View loadingView = null;
    protected OverlayView overlayView = null;
    /**
     * Default only; onCreate replaces it with the key_scan_time_out extra, which has the same
     * default.
     */
    protected long scanTimeout = 10000;

    protected String validBankName;
    protected String validCardType;
    protected String openVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RESULT_FIRST_USER is 1, so the caller sees code 2, which getErrorMessage maps to the
        // permission message.
        if (!hasPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setResult(Activity.RESULT_FIRST_USER + 1);
            finish();
        } else {
            setContentView(R.layout.activity_bankcard);

            findViewById(R.id.back_ic).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    finish();
                }
            });

            // The extra defaults to 2; only the value 1 switches the overlay to a vertical frame.
            int orientation = getIntent().getIntExtra("extra_card_orientation", 2);

            overlayView = (OverlayView) findViewById(R.id.overlay);
            overlayView.setVertical(orientation == 1);
            loadingView = findViewById(R.id.pb_loading);

            cameraPreview = (SenseCameraPreview) findViewById(R.id.camera_preview);
            cameraPreview.setStartListener(this);

            SenseCamera.Builder builder = new SenseCamera.Builder(this);
            camera = builder.setRequestedPreviewSize(1280, 960).build();

            openVersion = getIntent().getStringExtra("key_open_version");

            scanTimeout = getIntent().getLongExtra("key_scan_time_out", 10000);
            validBankName = getIntent().getStringExtra("extra_card_valid_bank_name");
            validCardType = getIntent().getStringExtra("extra_card_valid_card_type");

            File file = new File(senseDataDir);
            if (!file.exists())
                file.mkdirs();
            // The copies happen here in onCreate, which runs before the subclass's onPostCreate
            // calls BankCardApi.init with these paths.
            FileUtil.copyAssetsToFile(this, "SenseID_Ocr_Bankcard_Mobile_1.1.0.model", senseDataDir
                    + "SenseID_Ocr_Bankcard_Mobile_1.1.0.model");
            FileUtil.copyAssetsToFile(this, "SenseID_OCR.lic", senseDataDir
                    + "SenseID_OCR.lic");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // An IOException from starting the preview goes to onCameraError, which ends the
            // screen with code 3.
            cameraPreview.start(camera);
            camera.setOnPreviewFrameCallback(this);
        } catch (IOException e) {
            e.printStackTrace();
            onCameraError();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The scan is cancelled before the preview and camera are stopped and released.
        BankCardApi.cancel();
        cameraPreview.stop();
        cameraPreview.release();

        loadingView.setVisibility(View.GONE);

        setResult(Activity.RESULT_CANCELED);
        // The isFinishing check avoids a second finish when the pause was itself caused by a
        // finish already under way.
        if (!isFinishing()){
            finish();
        }
    }

    protected boolean hasPermissions(String ... permissions) {
        boolean hasAllPermission = true;
        // Below API 23 (M), with null or with no permissions, no check runs and true is returned;
        // otherwise the first denied permission yields false.
        if (permissions != null && permissions.length >= 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    hasAllPermission = false;
                    break;
                }
            }
        }
        return hasAllPermission;
    }


    @Override
    public void onCameraError() {
        // RESULT_FIRST_USER + 2 is 3, which getErrorMessage also maps to the permission message.
        setResult(Activity.RESULT_FIRST_USER + 2);
        if (!isFinishing())
            finish();

    }


    /**
     * Only sets the result and message; callers must call finish themselves, as the scan listener
     * does.
     */
    protected void finishWithError(int errorCode) {
        Intent errorIntent = new Intent();
        errorIntent.putExtra("key_error_msg", getErrorMessage(errorCode));
        setResult(Activity.RESULT_CANCELED, errorIntent);
    }

    /**
     * Codes with no case, including -1 and the 15 to 19, 21 and 22 that ActivityUtils can produce,
     * give an empty string. Codes 2 and 3 share the permission text, and 14 and 20 share the
     * server-timeout text.
     */
    protected String getErrorMessage(int errorCode) {
        String errorMsg = "";
        switch (errorCode) {
            case -100:
                errorMsg = getString(R.string.sense_live_error);
                break;
            case Activity.RESULT_CANCELED:
                errorMsg = getString(R.string.sense_bank_card_canceled);
                break;
            case 2:
            case Activity.RESULT_FIRST_USER + 2:
                errorMsg = getString(R.string.sense_live_error_permission);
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
                errorMsg = getString(R.string.license_invalid);
                break;
            case 9:
                errorMsg = getString(R.string.scan_timeout);
                break;
            case 10:
                errorMsg = getString(R.string.model_fail);
                break;
            case 11:
                errorMsg = getString(R.string.model_not_found);
                break;
            case 12:
                errorMsg = getString(R.string.sense_live_error_api_key_secret);
                break;
            case 13:
                errorMsg = getString(R.string.model_expire);
                break;
            case 14:
            case 20:
                errorMsg = getString(R.string.sense_live_error_server_timeout);
                break;
            default:
                break;
        }
        return errorMsg;
    }
}
