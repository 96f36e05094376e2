/*
 * Shows a captured ID card image beside a reference picture of the same side and lets the user
 * rescan or confirm it. The side comes from the extra_card_side intent extra (1 front, 2 back),
 * and the bitmaps are read from static fields on IdCardActivity. Confirming uploads the bitmap
 * through OpenAccountPresenter. On success the returned string goes into IdCardActivity's matching
 * image-url field and the activity finishes with result 1. Rescan finishes at once with result 2.
 */
package com.valbetor.android.valbetor.common.sense.activity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.sense.presenter.OpenAccountPresenter;
import com.valbetor.openmodule.sense.sensetime.idcard.IdCardActivity;
import com.valbetor.android.valbetor.common.sense.view.IOpenAccountView;
import com.valbetor.android.utils.CommonUtils;

public class IdCardClearActivity extends BaseTitleBarActivity implements IOpenAccountView{

    private ImageView realImageView;
    private ImageView referImageView;
    private TextView noticeText;

    /**
     * Set from the intent in loadCardImage; 1 means front, 2 back, and the default 0 leaves the
     * screen blank and makes confirm do nothing.
     */
    private int cardSide;

    private OpenAccountPresenter presenter;

    private String openVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idcard_clear;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.idcard_clear_title);

        realImageView = (ImageView) findViewById(R.id.idcart_real_img);
        referImageView = (ImageView) findViewById(R.id.idcart_refer_img);
        findViewById(R.id.idcard_rescan).setOnClickListener(clickListener);
        findViewById(R.id.idcard_clear).setOnClickListener(clickListener);
        noticeText = (TextView) findViewById(R.id.idcard_clear_notice);
        showNoticeText();

        loadCardImage();

        // The presenter is created only here, which is why onDestroy checks it for null.
        presenter = new OpenAccountPresenter(this);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch(v.getId()) {
                case R.id.idcard_rescan:
                    // Result 2 tells the caller to scan again, as against result 1 from a
                    // successful upload.
                    setResult(2);
                    finish();
                    break;
                case R.id.idcard_clear:

                    // Nothing is uploaded if the side is not 1 or 2 or the static bitmap for that
                    // side is null.
                    if (cardSide == 1 && IdCardActivity.frontBitmap != null) {

                        presenter.uploadBitmap(mActivity,IdCardActivity.frontBitmap, 1, 101,
                                "0");
                    } else if (cardSide == 2 && IdCardActivity.backBitmap != null) {
                        // The back side is uploaded with different arguments depending on the
                        // key_open_version extra; only the exact string "2.0.0" picks the 1, 102
                        // pair.
                        if("2.0.0".equals(openVersion)){
                            presenter.uploadBitmap(mActivity,IdCardActivity.backBitmap, 1, 102,
                                    "0");
                        }else{
                            presenter.uploadBitmap(mActivity, IdCardActivity.backBitmap, 2, 202,
                                    "0");
                        }
                    }
                    break;
                default:

                    break;
            }
        }
    };

    private void loadCardImage() {
		// Read before any click can happen, since the confirm branch depends on both openVersion
		// and cardSide.
		openVersion = getIntent().getStringExtra("key_open_version");
		
        cardSide = getIntent().getIntExtra("extra_card_side", 0);

        if (cardSide == 1 && IdCardActivity.frontBitmap != null) {
            referImageView.setImageResource(R.drawable.idcard_front_side);
            realImageView.setImageBitmap(IdCardActivity.frontBitmap);
        } else if (cardSide == 2 && IdCardActivity.backBitmap != null) {
            referImageView.setImageResource(R.drawable.idcard_back_side);
            realImageView.setImageBitmap(IdCardActivity.backBitmap);
        }
    }

    private void showNoticeText() {
        String realText = getResources().getString(R.string.idcard_real_text);
        String realTextOrg = getResources().getString(R.string.idcard_real_text_org);

        // Builds one line in two colours: realText in grey, followed by realTextOrg in a highlight
        // colour.
        noticeText.setText(Html.fromHtml("<font color='#999999'>" + realText +
                "</font><font color='#f1bb00'>" + realTextOrg + "</font>"));
    }

    @Override
    public void onAccountSuccess(String method, String error) {
        if (cardSide == 1) {
            // The string passed as method is kept as the uploaded image's URL for the side just
            // confirmed, and the caller reads it from IdCardActivity.
            IdCardActivity.frontImageUrl = method;
        } else if (cardSide == 2) {
            IdCardActivity.backImageUrl = method;
        }
        setResult(1);
        finish();
    }

    @Override
    public void onAccountError(String msg) {
        // On failure the activity stays open so the user can retry or rescan.
        CommonUtils.showToast(mActivity, msg);
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the activity is torn down.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
