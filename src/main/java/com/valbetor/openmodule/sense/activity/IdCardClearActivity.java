/*
 * Confirmation screen for a captured ID-card photo. It reads the card side and open version from
 * the Intent, then shows a reference drawable next to the bitmap that IdCardActivity keeps in
 * static fields. "Clear" uploads that bitmap through ImageUploader. On success, onResult writes
 * the returned string into IdCardActivity's static URL field for that side and finishes with
 * result 1. "Rescan" finishes with result 2. Because the bitmaps and URLs are static,
 * IdCardActivity must have filled them before this screen opens.
 */
package com.valbetor.openmodule.sense.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.openmodule.R;
import com.valbetor.openmodule.sense.sensetime.idcard.IdCardActivity;

import app.ui.ToastHelper;
import app.image.upload.ImageUploader;
import app.countdown.PlayerCallback;

/**
 * 身份证清晰度
 */
public class IdCardClearActivity extends BaseTitleActivity implements PlayerCallback {

    public ImageView realImageView;
    public ImageView referImageView;
    public TextView noticeView;

    /**
     * cardSide is 1 for the front and 2 for the back. For 0 or any other value, no images load and
     * the clear button does nothing.
     */
    public int cardSide;
    public String businessType;
    public String stepType;

    /**
     * These static accessors expose private state to code outside the activity.
     */
    public static int cardSideOf(IdCardClearActivity activity) {
        return activity.cardSide;
    }

    public static ImageUploader presenterOf(IdCardClearActivity activity) {
        return activity.presenter;
    }

    public static String openVersionOf(IdCardClearActivity activity) {
        return activity.openVersion;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.oa_activity_idcard_clear;
    }

    public final void loadCardImages() {
        // openVersion is read here, so it is set before any click can check it.
        openVersion = getIntent().getStringExtra("key_open_version");
        // 0 无侧扫  1 正面  2 反面
        cardSide = getIntent().getIntExtra("extra_card_side", 0);
        // If the matching static bitmap is null, both image views keep their layout defaults.
        if (cardSide == 1 && IdCardActivity.frontBitmap != null) {
            // 正面
            referImageView.setImageResource(R.drawable.idcard_front_side);
            realImageView.setImageBitmap(IdCardActivity.frontBitmap);
        } else if (cardSide == 2 && IdCardActivity.backBitmap != null) {
            // 反面
            referImageView.setImageResource(R.drawable.idcard_back_side);
            realImageView.setImageBitmap(IdCardActivity.backBitmap);
        }

    }

    public final void showNoticeText() {
        String first = getResources().getString(R.string.oa_idcard_real_text);
        String second = getResources().getString(R.string.oa_idcard_real_text_org);
        // The resource strings are placed into markup without escaping, so any HTML in them is
        // parsed. The first part is shown in grey and the second in amber.
        String text = "<font color='#999999'>" + first + "</font><font color='#f1bb00'>" + second + "</font>";
        noticeView.setText(Html.fromHtml(text));
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.oa_idcard_clear_title);

        realImageView = findViewById(R.id.idcart_real_img);
        referImageView = findViewById(R.id.idcart_refer_img);
        findViewById(R.id.idcard_rescan).setOnClickListener(clickListener);
        findViewById(R.id.idcard_clear).setOnClickListener(clickListener);

        noticeView = findViewById(R.id.idcard_clear_notice);
        // The views are looked up first, because showNoticeText and loadCardImages use them.
        showNoticeText();
        loadCardImages();

        businessType = getIntent().getStringExtra("extra_key_businessType");
        stepType = getIntent().getStringExtra("extra_key_stepType");

        // The business and step types come from the Intent and may be null if the extras are
        // absent.
        presenter = new ImageUploader(this);
        presenter.setBusinessType(businessType);
        presenter.setStepType(stepType);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.idcard_rescan) {
                // Result 2 tells the caller to rescan; onResult returns 1 after a successful
                // upload.
                setResult(2);
                finish();
            } else if (id == R.id.idcard_clear) {
                if (cardSide == 1 && IdCardActivity.frontBitmap != null) {
                    // The numeric arguments depend on the side and openVersion. The front always
                    // sends 1 and 101. The back sends 1 and 102 when openVersion is "2.0.0", and 2
                    // and 202 otherwise.
                    presenter.uploadBitmap(IdCardClearActivity.this, IdCardActivity.frontBitmap, 1, 101, "0");
                } else if (cardSide == 2 && IdCardActivity.backBitmap != null) {
                    // The constant is placed first, so a null openVersion compares false instead
                    // of throwing.
                    if ("2.0.0".equals(openVersion)) {
                        presenter.uploadBitmap(IdCardClearActivity.this, IdCardActivity.backBitmap, 1, 102, "0");
                    } else {
                        presenter.uploadBitmap(IdCardClearActivity.this, IdCardActivity.backBitmap, 2, 202, "0");
                    }
                }

            }
        }
    };

    @Override
    public void onResult(String type, String code) {
        // The first argument is stored as the image URL for the current side; code is not used.
        // cardSide 0 still finishes with result 1.
        if (cardSide == 1) {
            IdCardActivity.frontImageUrl = type;
        } else if (cardSide == 2) {
            IdCardActivity.backImageUrl = type;
        }
        setResult(1);
        finish();
    }

    @Override
    public void onStart3() {
        cancelProgressDialog();
    }

    public ImageUploader presenter;

    @Override
    public void onDestroy() {
        // presenter exists only after initView, so it is null-checked before detach.
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void onError(String message) {
        ToastHelper.showToastText(this, message);
    }

    /**
     * Public, so that this screen can implement PlayerCallback, which declares onStop().
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    public void showLoading() {
        // Shows the progress dialog with an empty message. onStart3 dismisses it.
        showProgressDialog("", true);
    }

    /**
     * Stays null until loadCardImages reads the Intent, and stays null if the extra is absent.
     */
    public String openVersion = null;
}
