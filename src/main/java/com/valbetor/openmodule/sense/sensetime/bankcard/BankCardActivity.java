/*
 * Runs a bank card scan: camera preview frames are fed to the SenseID bank card SDK, and its
 * listener turns the first successful recognition into result extras and bitmaps. onCreate builds
 * the result intent and the uploader, onPostCreate then initialises the SDK with the license and
 * model from the model directory and this activity's listener, and each later preview frame goes
 * to inputScanImage. For a supported bank and card type the original image is uploaded and the
 * activity ends through onResult or onError; otherwise onResult is called at once with an empty
 * image result. The cropped and original bitmaps sit in static fields so the caller can read them
 * after the activity closes.
 */
package com.valbetor.openmodule.sense.sensetime.bankcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.valbetor.openmodule.R;

import app.ui.ImageFileUtils;
import app.countdown.PlayerCallback;
import app.core.identity.ocr.scan.base.CameraScanActivity;
import app.core.identity.ocr.scan.base.ErrorMapper;
import app.scan.camera.ShowViewRunnable;
import app.image.upload.ImageUploader;

public class BankCardActivity extends CameraScanActivity implements PlayerCallback {

    /**
     * Built in onCreate and filled with card extras by the listener before onResult returns it
     * with RESULT_OK.
     */
    public Intent resultIntent;
    public ImageUploader cardHelper;
    public boolean scanning = false;
    /**
     * Set on the first accepted result so later SDK callbacks are ignored; onCreate resets it to
     * false.
     */
    public boolean scanDone;

    /**
     * Static so they outlive the activity; each success replaces them and only recycleBitmaps
     * releases them.
     */
    public static Bitmap resultBitmap;
    public static Bitmap originalBitmap;

    /**
     * Each field is recycled only when present and not already recycled, then cleared, so a second
     * call does nothing; originalBitmap may be the SDK's own image when it was not scaled.
     */
    public static void recycleBitmaps() {
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        resultBitmap = null;

        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        originalBitmap = null;
    }

    @Override
    public void onResult(String remoteResult, String score) {
        // remoteResult is empty when onSuccess skipped the upload, and the card extras set by the
        // listener travel with this same intent.
        resultIntent.putExtra("extra_card_result_image", remoteResult);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        resultIntent = new Intent();

        scanDone = false;

        cardHelper = new ImageUploader(this);
    }

    @Override
    public void onDestroy() {
        if (cardHelper != null) {
            // The uploader was handed this activity in onCreate, so it is detached as the activity
            // is destroyed.
            cardHelper.detach();
        }

        super.onDestroy();
    }

    @Override
    public void onError(String msg) {
        Intent intent = new Intent();
        // The incoming message is not passed on; the caller always gets the fixed upload error
        // string with RESULT_CANCELED.
        intent.putExtra("key_error_msg", getString(R.string.oa_upload_error));
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The listener field is initialised with the instance, so it is ready by the time it is
        // handed to the SDK here.
        BankCardApi.init(getModelDir() + "SenseID_OCR.lic", getModelDir() + "SenseID_Ocr_Bankcard.model",
                "YOUR_SENSEID_APP_ID",
                "YOUR_SENSEID_APP_SECRET",
                scanListener);
        BankCardApi.setScanTimeout(scanTimeout);
    }

    public void showLoading() {
    }

    public void onStart3() {
    }

    @Override
    public void onScanStop() {
        if (isFinishing()) {
        }
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int width = previewSize.getWidth();
        // Rotation is read from the open camera for every frame rather than cached, so each frame
        // carries the current value.
        int rotation = orientationUtils.getRotation(cameraHolder.getCamera());
        int height = previewSize.getHeight();

        BankCardApi.inputScanImage(BankCardActivity.this, data, width, rotation, height);
    }

    public OnBankCardScanListener scanListener = new OnBankCardScanListener() {

        @Override
        public void onOnlineCheckBegin() {
            runOnUiThread(new ShowViewRunnable(BankCardActivity.this));
        }

        @Override
        public void onSuccess(String remoteResult, BankCardInfo cardInfo) {
            // Drops callbacks after the first accepted result and any null info, so extras and
            // bitmaps are written once per activity instance.
            if (isScanDone(BankCardActivity.this) || cardInfo == null)
                return;

            setScanDone(BankCardActivity.this, true);

            getResultIntent(BankCardActivity.this).putExtra("extra_card_number", cardInfo.getCardNumber());
            getResultIntent(BankCardActivity.this).putExtra("extra_bank_name", cardInfo.getBankName());
            getResultIntent(BankCardActivity.this).putExtra("extra_bank_id", cardInfo.getBankId());
            getResultIntent(BankCardActivity.this).putExtra("extra_card_name", cardInfo.getCardName());
            getResultIntent(BankCardActivity.this).putExtra("extra_card_type", cardInfo.getCardType());

            resultBitmap = cardInfo.getResultImage();

            // Scaling happens only when both sides exceed the bounds: a 1080 by 1920 image is
            // scaled with 720 and 1280, while 1920 by 1080 is kept as is because its height is not
            // above 1280.
            if (cardInfo.getOriginalImage().getWidth() > 720 && cardInfo.getOriginalImage().getHeight() > 1280) {
                originalBitmap = ImageFileUtils.scaleBitmap(cardInfo.getOriginalImage(), 720.0, 1280.0);
            } else {
                originalBitmap = cardInfo.getOriginalImage();
            }

            // 支持的银行和支持的银行卡类型
            if (!TextUtils.isEmpty(cardInfo.getBankName()) && supportedBankNames.contains(cardInfo.getBankName())
                    && !TextUtils.isEmpty(cardInfo.getCardType()) && supportedCardTypes.contains(cardInfo.getCardType())) {
                // upload type and message codes depend on the SDK version
                if ("2.0.0".equals(sdkVersion)) {
                    getCardHelper(BankCardActivity.this).uploadBitmap(BankCardActivity.this, originalBitmap, 2, 201, "0");
                } else {
                    getCardHelper(BankCardActivity.this).uploadBitmap(BankCardActivity.this, originalBitmap, 7, 714, "0");
                }
            } else {
                // An unsupported bank or card type skips the upload and finishes with RESULT_OK
                // and an empty image extra, keeping the card extras already set.
                onResult("", "0");
            }
        }

        @Override
        public void onError(String remoteResult, ResultCode errorCode) {
            // No setResult is made here, so the caller receives RESULT_CANCELED with no data.
            showError(ErrorMapper.fromResultCode(errorCode));
            finish();
        }
    };

    /**
     * These static accessors take the activity explicitly and are how the listener reaches the
     * instance's fields.
     */
    public static boolean isScanDone(BankCardActivity activity) {
        return activity.scanDone;
    }

    public static boolean setScanDone(BankCardActivity activity, boolean scanDone) {
        activity.scanDone = scanDone;
        return scanDone;
    }

    public static Intent getResultIntent(BankCardActivity activity) {
        return activity.resultIntent;
    }

    public static ImageUploader getCardHelper(BankCardActivity activity) {
        return activity.cardHelper;
    }

}
