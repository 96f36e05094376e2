/*
 * Checks a drawn gesture against the pattern stored for the current user code, either to unlock or
 * before changing the gesture. The stored pattern and the count of failed tries come from per-user
 * preferences in initData. Each detected pattern is encoded and compared. A match resets the count
 * and returns success; the fifth consecutive miss, or "forget", clears the gesture settings and
 * reopens the app. The try count is saved on pause, so leaving the screen does not reset it. The
 * caller gets RESULT_OK with the mode flag and a key_is_validate boolean.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.GesturalShapeView;
import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.utils.SPUtil;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.List;

public class ValidateGesturalActivity extends BaseTitleBarActivity {
    /**
     * Consecutive wrong attempts, kept in 0..4 while the screen is open. Reaching 5 clears the
     * gesture settings.
     */
    private int tryCount;
    private String gesturalPassword;
    private TextView tryCountHint;
    private TextView subTitleView;
    private RoundedImageView userIconView;
    private GesturalShapeView gesturalShapeView;
    /**
     * 1 means modify mode, which changes the titles. The value is echoed back in the result intent
     * either way.
     */
    private int validateFlag = -1;

    /**
     * The default head image is shown while loading, on failure and for an empty icon URI.
     */
    private DisplayImageOptions iconDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    @Override
    protected int getLayoutId() {
        return R.layout.validate_gestural;
    }

    @Override
    protected void initViews() {
        userIconView = (RoundedImageView) findViewById(R.id.user_main_icon);
        subTitleView = (TextView) findViewById(R.id.sub_title_view);
        tryCountHint = (TextView) findViewById(R.id.try_count_hint);
        // Forgetting the gesture wipes the stored pattern, cycle and try count, then reopens the
        // app.
        findViewById(R.id.forget_gestural).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除数据
                showLoading();
                restartApp();
            }
        });

        gesturalShapeView = (GesturalShapeView) findViewById(R.id.gestural_shape_view);
        gesturalShapeView.setOnPatternListener(patternListener);
        Intent intent = getIntent();
        if (intent != null) {
            validateFlag = intent.getIntExtra("key_validate_gestural_flag", -1);
        }
        JFUserInfoVo jfUserInfoVo = mApplication.getMyInfo();
        if (1 == validateFlag) {
            //修改手势密码
            titleBar.setTitleTxt(R.string.modify_gestural_title);
            subTitleView.setText(R.string.modify_gestural_hint);
        } else {
            subTitleView.setText(jfUserInfoVo.getNickname());
            titleBar.setTitleTxt(R.string.validate_gestural_title);
        }
        ImageLoader.getInstance().displayImage(jfUserInfoVo.getUserIcon(), userIconView, iconDisplayOptions);
    }

    @Override
    protected void initData() {
        String userCode = mApplication.getMyInfo().getUserCode();
        // Null when no pattern is stored; a non-empty drawn pattern never equals null, so every
        // attempt then fails.
        gesturalPassword = PreferencesUtils.getString2(getApplicationContext(), userCode, "security_settings_gestural_pwd", null);
        tryCount = PreferencesUtils.getInt2(getApplicationContext(), userCode, "security_settings_gestural_try_count", 0);
        // Shows the remaining tries if earlier sessions left 1 to 4 failures.
        showTryCountHint(tryCount);
    }

    /**
     * Back counts as a failed check. It still returns RESULT_OK, so the caller must read
     * key_is_validate.
     */
    @Override
    public void onBackPressed() {
        //失败
        finishWithResult(false);
    }

    @Override
    protected void onBack() {
        //失败
        finishWithResult(false);
    }

    @Override
    protected void onPause() {
        // Saving here keeps failed tries across pause and resume, so they cannot be reset by
        // leaving the screen.
        super.onPause();
        String userCode = mApplication.getMyInfo().getUserCode();
        PreferencesUtils.putInt2(getApplicationContext(), userCode, "security_settings_gestural_try_count", tryCount);
    }

    private GesturalShapeView.OnPatternListener patternListener = new GesturalShapeView.OnPatternListener() {
        @Override
        public void onPatternStart() {

        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternCellAdded(List<GesturalShapeView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<GesturalShapeView.Cell> pattern) {
            String simplePattern = SPUtil.encodeCells(pattern);
            // An encoded pattern shorter than 4 characters is rejected with a hint and does not
            // count as an attempt.
            if (TextUtils.isEmpty(simplePattern) || simplePattern.length() < 4) {
                tryCountHint.setText(R.string.confirm_gestural_count_error);
                tryCountHint.setVisibility(View.VISIBLE);
            } else {
                verifyPattern(simplePattern);
            }
        }
    };

    //校验手势密码
    private void verifyPattern(String simplePattern) {
        if (TextUtils.equals(simplePattern, gesturalPassword)) {
            //密码正确
            tryCount = 0;
            String userCode = mApplication.getMyInfo().getUserCode();
            PreferencesUtils.putInt2(getApplicationContext(), userCode, "security_settings_gestural_try_count", tryCount);
            finishWithResult(true);
        } else {
            //密码错误
            tryCount++;
            // Tries 1 to 4 show a hint; the fifth miss makes the count 5, which exceeds 4 and
            // triggers the wipe and restart.
            if (tryCount > 4) {
                //超过限制次数,清除数据并退出
                showLoading();
                restartApp(); //退出App
            } else {
                showTryCountHint(tryCount);
            }
        }
    }

    private void showTryCountHint(int count) {
        // No hint at 0 (nothing failed yet) or above 4 (the wipe is under way). For example, count
        // 2 shows "3" remaining.
        if (count > 4 || count == 0) {
            return;
        }
        String text = getString(R.string.validate_gestural_try_count_hint_text, String.valueOf(5 - count));
        tryCountHint.setText(text);
        tryCountHint.setVisibility(View.VISIBLE);
        // The wrong pattern is cleared so the user can draw again.
        gesturalShapeView.clearPattern();
    }

    // 清除手势密码相关设置
    private void showLoading() {
        String userCode = mApplication.getMyInfo().getUserCode();
        // The cycle is set to -1, the pattern to null and the try count to 0 for this user code.
        PreferencesUtils.putInt2(getApplicationContext(), userCode, "security_settings_gestural_pwd_cycle", -1);
        PreferencesUtils.putString2(getApplicationContext(), userCode, "security_settings_gestural_pwd", null);
        tryCount = 0;
        PreferencesUtils.putInt2(getApplicationContext(), userCode, "security_settings_gestural_try_count", 0);
    }

    private void finishWithResult(boolean verifyPassword) {
        Intent intent = new Intent();
        // The mode flag is returned so one caller can tell a modify check from an unlock check.
        intent.putExtra("key_validate_gestural_flag", validateFlag);
        intent.putExtra("key_is_validate", verifyPassword);
        setResult(RESULT_OK, intent);
        finish();
    }

    //重新打开App
    private void restartApp() {
        mApplication.reOpenApp();
    }


}
