/*
 * Shows the screen that follows adviser verification, with the current user's avatar, a button to
 * edit the adviser info and a link to the agreement page. It needs an AdviserVerifyInfo parcelable
 * in the "adviser_verify_info" extra; without it the screen logs an error and closes. When the
 * update button is tapped, the same object is passed on to AdviserEditInfoActivity under the same
 * extra name.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserVerifyInfo;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.utils.logger.Logger;

public class AdviserSuccessActivity extends BaseTitleBarActivity {
    @InjectView(R.id.adviser_success_avatar)
    ImageView mAvatar;

    AdviserVerifyInfo verifyInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_success;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.adviser_title);
        // Runs the generated injector, which fills mAvatar and wires the two @OnClick handlers;
        // mAvatar stays null until this call.
        ButterKnife.inject(this);
    }

    @Override
    protected void initData() {
        verifyInfo = getIntent().getParcelableExtra("adviser_verify_info");

        if(verifyInfo == null){
            Logger.e("AdviserOngoingActivity", "Error!, no adviser info");

            finish();
        }else{
            JFUserInfoVo user = mApplication.getMyInfo();
            // With no cached user info, no avatar is loaded and the image view keeps whatever the
            // layout gives it.
            if(user != null)
                ImageLoader.getInstance().displayImage(user.getUserIcon(), mAvatar, UserManager.avatarOptions);
        }
    }

    @OnClick(R.id.adviser_success_update)
    public void onClickedUpdate(View v) {
        Intent intent = new Intent(this, AdviserEditInfoActivity.class);
        intent.putExtra("adviser_verify_info", verifyInfo);
        startActivity(intent);
    }

    @OnClick(R.id.adviser_success_agreement)
    public void onClickedAgreement(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The agreement address is built from a fixed path by APIConfig.buildNewsUrl and opened
        // through WebViewActivity's "web_url" extra.
        String url = APIConfig.buildNewsUrl("/valbetor/others/invest/agreement/into_adviser.html");
        intent.putExtra("web_url", url);
        startActivity(intent);
    }
}
