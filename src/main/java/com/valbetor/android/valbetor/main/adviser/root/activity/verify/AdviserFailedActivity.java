/*
 * Shows why an adviser verification failed. It takes an AdviserVerifyInfo from the
 * "adviser_verify_info" extra and puts its message into mFailReason; without that extra the screen
 * logs an error and closes. The update button passes the same info on to AdviserEditInfoActivity,
 * and the agreement button opens WebViewActivity on the adviser agreement page.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserVerifyInfo;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.logger.Logger;

/**
 * 顾问认证失败页
 */
public class AdviserFailedActivity extends BaseNaviBarActivity {

    @InjectView(R.id.adviser_failed_reason)
    TextView mFailReason;

    AdviserVerifyInfo verifyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_failed;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.adviser_title);
        // Binds mFailReason and both click handlers; until this call mFailReason is null.
        ButterKnife.inject(this);
    }


    @Override
    protected void onContentReady() {
        verifyInfo = getIntent().getParcelableExtra("adviser_verify_info");
        // A missing extra closes the screen rather than showing an empty reason.
        if (verifyInfo == null) {
            Logger.e("AdviserOngoingActivity", "Error!, no adviser info");
            finish();
        } else {
            mFailReason.setText(verifyInfo.getMsg());
        }
    }

    @OnClick(R.id.adviser_failed_update)
    public void onClickedUpdate(View view) {
        Intent toEditInfoIntent = new Intent(this, AdviserEditInfoActivity.class);
        // Forwards the received parcelable under the same key it arrived with.
        toEditInfoIntent.putExtra("adviser_verify_info", verifyInfo);
        startActivity(toEditInfoIntent);
    }

    @OnClick(R.id.adviser_failed_agreement)
    public void onClickedAgreement(View view) {
        Intent toAgreement = new Intent(this, WebViewActivity.class);
        // The page path is turned into a full address by APIConfig.buildNewsUrl and handed over in
        // the "web_url" extra.
        toAgreement.putExtra("web_url", APIConfig.buildNewsUrl("/portal/others/invest/agreement/into_adviser.html"));
        startActivity(toAgreement);
    }
}
