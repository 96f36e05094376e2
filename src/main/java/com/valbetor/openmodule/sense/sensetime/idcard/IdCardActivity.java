/*
 * Drives ID-card OCR scanning: each camera preview frame goes to IdCardApi, and the listener's
 * callbacks copy the recognized fields into resultIntent and pass each captured side to
 * IdCardClearActivity through startActivityForResult. onActivityResult then scans the same side
 * again, moves on to the other side, or returns resultIntent with RESULT_OK. frontDone and
 * backDone record which sides are settled, and scanMode from the base class decides whether one
 * side or both are needed. The captured bitmaps and image-source strings sit in static fields that
 * outlive the activity instance, and recycleImages releases them.
 */
package com.valbetor.openmodule.sense.sensetime.idcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.id.IdCardApi;
import com.sensetime.senseid.sdk.ocr.id.IdCardInfo;
import com.sensetime.senseid.sdk.ocr.id.OnIdCardScanListener;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.sense.activity.IdCardClearActivity;

import app.module.sense.scan.camera.base.ErrorCodeMapper;
import app.module.sense.scan.camera.base.FrontSideReadyTask;
import app.module.sense.scan.camera.base.BackSideDelayTask;
import app.module.sense.scan.camera.base.OnlineCheckTask;
import app.module.sense.scan.camera.base.SenseBaseActivity;

public class IdCardActivity extends SenseBaseActivity {

    /**
     * Collects the recognized fields of both sides; putFrontInfo and putBackInfo add extras to it,
     * and it is returned with RESULT_OK once the required sides are done.
     */
    public Intent resultIntent = new Intent();

    public String stepType;
    public String businessType;

    /**
     * Set when a side's image is handed to the clear screen and reset when that screen returns a
     * code other than 1, so a repeated success callback does not reopen it and onActivityResult
     * knows which side remains.
     */
    public boolean frontDone;
    public boolean backDone;

    /**
     * Static, so these stay allocated after the activity finishes until recycleImages is called.
     */
    public static Bitmap frontBitmap;
    public static Bitmap backBitmap;
    public static String frontImageSource;
    public static String backImageSource;
    /** Paths of the uploaded sides, set by IdCardClearActivity when an upload succeeds. */
    public static String frontImageUrl;
    public static String backImageUrl;

    public OnIdCardScanListener scanListener = new OnIdCardScanListener() {
        @Override
        public void onOneSideSuccess(final IdCardInfo info) {
            // 识别单面成功
            tipView.post(new FrontSideReadyTask(this));

            // Posted one second after the front-side task, which keeps both pieces of UI work on
            // tipView's thread in that order.
            tipView.postDelayed(new BackSideDelayTask(this, info), 1000L);
        }

        @Override
        public void onOnlineCheckBegin() {
            // 开始联网核对
            runOnUiThread(new OnlineCheckTask(this));
        }

        @Override
        public void onSuccess(String side, IdCardInfo info) {
            // 识别成功
            if (null != info) {
                // 文字信息已经存放到info中了；
                // side 0: both sides, 1: front, 2: back
                if (info.getSide() == 2 || info.getSide() == 0) {
                    // Side 2 or 0 (both) writes the back fields; for side 0 both blocks run, back
                    // first.
                    putBackInfo(info);

                    backBitmap = info.getBackImage();
                    // Request code 9001 routes the clear screen's answer to the back branch of
                    // onActivityResult, and backDone blocks a second launch for the same side.
                    if (backBitmap != null && !backDone) {
                        startClearActivity(info.getSide(), 9001);
                        backDone = true;
                    }
                }

                if (info.getSide() == 1 || info.getSide() == 0) {
                    putFrontInfo(info);
                    frontBitmap = info.getFrontImage();
                    if(frontBitmap != null && !frontDone) {
                        // Request code 9000 routes the answer to the front branch.
                        startClearActivity(info.getSide(), 9000);
                        frontDone = true;
                    }
                }
            } else {
                // A null info is reported with the fixed code -100 instead of a mapped ResultCode.
                finishWithError(-100);
            }
        }

        // The SDK's ResultCode is converted by ErrorCodeMapper into this module's error code
        // before the activity finishes.
        @Override
        public void onError(String side, ResultCode code) {
            // 识别失败

            finishWithError(ErrorCodeMapper.toErrorCode(code));
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessType = getIntent().getStringExtra("extra_key_businessType");
        stepType = getIntent().getStringExtra("extra_key_stepType");
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // scan mode 0 scans both sides, starting with the front
        if (scanMode == 0) {
            startScan(1);
        } else {
            // Any other mode is passed straight through as the side, so mode 1 scans only the
            // front and mode 2 only the back.
            startScan(scanMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays true from startClearActivity until the clear screen's result arrives here.
        launchingClear = false;
        switch (requestCode) {
            case 9000:
                // Code 1 counts the front as accepted; any other code clears frontDone and scans
                // the front again.
                if (resultCode == 1) {
                    frontDone = true;

                    // Example: with scanMode 0 and the back not yet done, side 2 is scanned next;
                    // with scanMode 1 the front alone is enough and the activity finishes.
                    if (!backDone && scanMode != 1) {
                        startScan(2);
                    } else {
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                } else {
                    frontDone = false;
                    startScan(1);
                }
                break;
            case 9001:
                if (resultCode == 1) {
                    backDone = true;
                    // Mirrors the front branch: with scanMode 2 the back alone finishes the
                    // activity, otherwise a missing front is scanned next.
                    if (!frontDone && scanMode != 2) {
                        startScan(1);
                    } else {
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                } else {
                    backDone = false;
                    startScan(2);
                }
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // previewMapper converts the overlay's frame from view coordinates into preview
        // coordinates, so the SDK receives the card window in the same space as the frame bytes.
        IdCardApi.inputScanImage(this, data, cameraHelper.getPreviewSize(),
                previewMapper.mapToPreview(tipView.getFrameRect()), cameraHelper.getPreviewOrientation());
    }

    /**
     * Back-side fields: issuing authority, validity period and the enum name of the back image
     * type.
     */
    public final void putBackInfo(IdCardInfo info) {
        resultIntent.putExtra("extra_authority", info.getAuthority());
        resultIntent.putExtra("extra_timelimit", info.getTimeLimit());
        resultIntent.putExtra("extra_back_image_source", info.getBackImageType().name());
    }

    public final void putFrontInfo(IdCardInfo info) {
        resultIntent.putExtra("extra_name", info.getName());
        resultIntent.putExtra("extra_sex", info.getGender());
        resultIntent.putExtra("extra_nation", info.getNation());
        // Joins the three parts with dashes as they come, with no padding added, e.g. 1990, 01 and
        // 02 give "1990-01-02".
        String birthday = String.format("%s-%s-%s", info.getBirthdayYear(), info.getBirthdayMonth(), info.getBirthdayDay());
        resultIntent.putExtra("extra_birthday", birthday);
        resultIntent.putExtra("extra_address", info.getAddress());
        resultIntent.putExtra("extra_number", info.getNumber());
        resultIntent.putExtra("extra_front_image_source", info.getFrontImageType().name());
    }

    public final void startScan(int side) {
        // -1: white tip text
        if (side == 1) {
            tipView.setTip(R.string.oa_scan_tip_front, -1);

        } else {
            tipView.setTip(R.string.oa_scan_tip_back, -1);
        }

        // init runs again on every startScan call, including each rescan after a rejected image,
        // before the side-specific options are applied.
        IdCardApi.init(modelDir() + "SenseID_OCR.lic", modelDir() + "SenseID_Ocr_Idcard.model",
                "YOUR_APP_ID", "YOUR_APP_SECRET", scanListener);


        // Only side 2 gets the back option set; 1 and any other value get the front set.
        if(side == 2) {
            IdCardApi.setScanOptions(1, 2, 192);
        } else {
            IdCardApi.setScanOptions(1, 1, 63);
        }

        IdCardApi.setScanTimeout(scanTimeout);
        IdCardApi.setMaxLossPercentage(0);
    }

    public final void startClearActivity(int side, int requestCode) {
        launchingClear = true;
        Intent intent = new Intent(IdCardActivity.this, IdCardClearActivity.class);
        intent.putExtra("extra_card_side", side);
        // The clear screen receives the card side plus the version, business type and step type
        // that this activity received.
        intent.putExtra("key_open_version", openVersion);
        intent.putExtra("extra_key_businessType", businessType);
        intent.putExtra("extra_key_stepType", stepType);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Each bitmap is recycled only if present and not yet recycled, so repeated calls are
     * harmless; the fields are nulled either way. frontImageUrl and backImageUrl are left
     * untouched.
     */
    public static void recycleImages() {
        if (backBitmap != null && !backBitmap.isRecycled()) {
            backBitmap.recycle();
        }
        backBitmap = null;

        if (frontBitmap != null && !frontBitmap.isRecycled()) {
            frontBitmap.recycle();
        }
        frontBitmap = null;

        backImageSource = null;
        frontImageSource = null;
    }
}
