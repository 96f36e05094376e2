/*
 * Concrete bank card scanner built on AbstractBankCardActivity. onPostCreate initializes
 * BankCardApi with the copied license and model, and each preview frame is fed to the SDK together
 * with the overlay's frame. The first successful result fills the result intent and stores the
 * images in static fields. When the bank name and card type are among the allowed values, the
 * original image is uploaded through the presenter, and its callback returns RESULT_OK with the
 * uploaded path. Otherwise RESULT_OK is returned with an empty path. SDK or upload errors return
 * RESULT_CANCELED with a message.
 */
package com.valbetor.android.valbetor.common.sense.sensetime.bankcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sensetime.senseid.sdk.ocr.bank.BankCardApi;
import com.sensetime.senseid.sdk.ocr.bank.BankCardInfo;
import com.sensetime.senseid.sdk.ocr.bank.OnBankCardScanListener;
import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;
import com.valbetor.android.valbetor.common.sense.presenter.OpenAccountPresenter;
import com.valbetor.android.valbetor.common.sense.view.IOpenAccountView;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.ImageUtils;

public class BankCardActivity extends AbstractBankCardActivity implements IOpenAccountView {

    private Intent resultIntent;
    private boolean hasScanned;
    private OpenAccountPresenter presenter;
    private boolean resultReported = false;

    /**
     * Static so the caller can read the bitmaps after this activity finishes; each accepted scan
     * overwrites them, and recycleImages frees them.
     */
    public static Bitmap resultImage;
    public static Bitmap originalImage;

    /**
     * The isRecycled checks keep a bitmap from being recycled twice, and both fields end up null
     * either way.
     */
    public static void recycleImages() {
        if (resultImage != null && !resultImage.isRecycled())
            resultImage.recycle();
        resultImage = null;
        if (originalImage != null && !originalImage.isRecycled())
            originalImage.recycle();
        originalImage = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultIntent = new Intent();
        hasScanned = false;
        presenter = new OpenAccountPresenter(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        BankCardApi.init(senseDataDir + "SenseID_OCR.lic", senseDataDir + "SenseID_Ocr_Bankcard_Mobile_1.1.0.model", "YOUR_API_KEY", "YOUR_API_SECRET", scanListener);
        BankCardApi.setScanTimeout(scanTimeout);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The overlay frame is in view coordinates; convertViewRectToPicture maps it into the
        // preview image, which is passed with its size and the camera rotation.
        BankCardApi.inputScanImage(this, data,
                this.camera.getPreviewSize(),
                cameraPreview.convertViewRectToPicture(overlayView.getFrameRect()),
                this.camera.getRotationDegrees());
    }

    protected Dialog loadingDialog;

    private OnBankCardScanListener scanListener = new OnBankCardScanListener() {
        @Override
        public void onError(String extender, ResultCode resultCode) {
            // finishWithError only sets the result, so finish must follow.
            finishWithError(ActivityUtils.toActivityCode(resultCode));
            finish();
        }

        @Override
        public void onSuccess(String extender, BankCardInfo bankCardInfo) {
            // hasScanned lets only the first non-null result through, so later success callbacks
            // cannot overwrite the result or start a second upload.
            if (!hasScanned && bankCardInfo != null) {
                hasScanned = true;
                resultIntent.putExtra("extra_card_number", bankCardInfo.getCardNumber());
                resultIntent.putExtra("extra_bank_name", bankCardInfo.getBankName());
                resultIntent.putExtra("extra_bank_id", bankCardInfo.getBankId());
                resultIntent.putExtra("extra_card_name", bankCardInfo.getCardName());
                resultIntent.putExtra("extra_card_type", bankCardInfo.getCardType());

                resultImage = bankCardInfo.getResultImage();

                // Scaling needs both tests to pass: a 1080x1920 image is scaled with 720 and 1280
                // as targets, while 1920x1080 fails the height test and is kept as is.
                if (bankCardInfo.getOriginalImage().getWidth() > 720 && bankCardInfo.getOriginalImage().getHeight() > 1280) {
                    originalImage = ImageUtils.scaleBitmap(bankCardInfo.getOriginalImage(), 720.0, 1280.0);
                } else {
                    originalImage = bankCardInfo.getOriginalImage();
                }


                // contains is a substring test on the allowed-value strings from the intent, and
                // empty names or types never pass.
                if (!TextUtils.isEmpty(bankCardInfo.getBankName()) && validBankName.contains(bankCardInfo.getBankName())
                        && !TextUtils.isEmpty(bankCardInfo.getCardType()) && validCardType.contains(bankCardInfo.getCardType())) {
                    // Open version "2.0.0" uploads with location 2 and type 201; any other version
                    // uses 7 and 714. Both send tag "0".
                    if("2.0.0".equals(openVersion)){
                        presenter.uploadBitmap(BankCardActivity.this, originalImage, 2, 201, "0");
                    }else {
                        presenter.uploadBitmap(BankCardActivity.this, originalImage, 7, 714, "0");
                    }

                } else {
                    // No upload is made; the caller gets RESULT_OK with an empty image path.
                    onAccountSuccess("", "0");
                }
            }

        }

        @Override
        public void onOnlineCheckBegin() {
            // Posted to the UI thread because views may only be changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    @Override
    public void onAccountSuccess(String path, String tag) {
        resultIntent.putExtra("extra_card_result_image", path);
        setResult(RESULT_OK, resultIntent);
        finish();

    }

    @Override
    public void onAccountError(String msg) {
        Intent errorIntent = new Intent();
        // The msg argument is ignored; the caller always receives this fixed message.
        errorIntent.putExtra("key_error_msg", "图片上传失败，请重试");
        setResult(Activity.RESULT_CANCELED, errorIntent);
        finish();
    }

    @Override
    public void showLoading() {
        if (!isFinishing()) {
            // DialogManager receives the current dialog and returns the one to keep. Back can
            // cancel it, but touching outside cannot.
            loadingDialog = DialogManager.showProgressDialog(this, loadingDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
    }

    @Override
    public void hideLoading() {
        DialogManager.dismissDialog(loadingDialog);
    }

    @Override
    protected void onDestroy() {
        // Detaching before destruction cancels pending uploads and stops their callbacks from
        // reaching this activity.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
