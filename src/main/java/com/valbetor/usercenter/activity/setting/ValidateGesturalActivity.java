package com.valbetor.usercenter.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.GesturalShapeView;
import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.utils.SPUtil;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.usercenter.R;

import java.util.List;

import app.ui.SpHelper;
import app.user.UserSession;
import app.usercenter.gesture.GestureStore;
import app.usercenter.gesture.GestureStoreImpl;

/**
 * Checks the drawn gesture against the one stored for the current user. The caller gets
 * key_validate_gestural_flag echoed back plus key_is_validate. Five wrong drawings clear the
 * gesture settings and reopen the app.
 */
public class ValidateGesturalActivity extends BaseTitleActivity {
    private static final int MAX_TRIES = 5;

    private final GestureStore gestureStore = new GestureStoreImpl();
    private int tryCount;
    private String gesturalPassword;
    private TextView tryCountHint;
    private GesturalShapeView gesturalShapeView;
    /** -1 unless the caller passes the extra; 1 shows the modify texts. */
    private int validateFlag = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.validate_gestural;
    }

    @Override
    public void initView() {
        ImageView userIconView = (ImageView) findViewById(R.id.user_main_icon);
        TextView subTitleView = (TextView) findViewById(R.id.sub_title_view);
        tryCountHint = (TextView) findViewById(R.id.try_count_hint);
        findViewById(R.id.forget_gestural).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgetting clears this user's gesture settings, then reopens the app.
                gestureStore.reset(getApplicationContext());
                mApplication.reOpenApp();
            }
        });
        gesturalShapeView = (GesturalShapeView) findViewById(R.id.gestural_shape_view);
        gesturalShapeView.setOnPatternListener(patternListener);

        Intent intent = getIntent();
        if (intent != null) {
            validateFlag = intent.getIntExtra("key_validate_gestural_flag", -1);
        }
        JFUserInfoVo userInfo = UserSession.getUserInfo(this);
        if (1 == validateFlag) {
            titleBar.setTitleTxt(R.string.modify_gestural_title);
            subTitleView.setText(R.string.modify_gestural_hint);
        } else {
            subTitleView.setText(userInfo.getNickname());
            titleBar.setTitleTxt(R.string.validate_gestural_title);
        }
        GlideUtil.loadImageWithCache(this, userIconView, userInfo.getUserIcon(),
                R.drawable.default_head, R.drawable.default_head, R.drawable.default_head);
    }

    @Override
    public void initData() {
        gesturalPassword = gestureStore.getPassword(getApplicationContext());
        // The failure count is kept per user, so leaving the screen does not reset it.
        tryCount = SpHelper.getIntOrDefault(getApplicationContext(), userCode(),
                "security_settings_gestural_try_count", 0);
        showTryCountHint(tryCount);
    }

    private String userCode() {
        return UserSession.getUserInfo(this).getUserCode();
    }

    /** Leaving by back counts as a failed check. */
    @Override
    public void onBackPressed() {
        finishWithResult(false);
    }

    @Override
    public void onBackClick() {
        finishWithResult(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SpHelper.putInt(getApplicationContext(), userCode(), "security_settings_gestural_try_count", tryCount);
    }

    private final GesturalShapeView.OnPatternListener patternListener = new GesturalShapeView.OnPatternListener() {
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
            // Patterns under 4 points are rejected without counting as a try.
            if (TextUtils.isEmpty(simplePattern) || simplePattern.length() < 4) {
                tryCountHint.setText(R.string.confirm_gestural_count_error);
                tryCountHint.setVisibility(View.VISIBLE);
            } else {
                verifyPattern(simplePattern);
            }
        }
    };

    private void verifyPattern(String simplePattern) {
        if (TextUtils.equals(simplePattern, gesturalPassword)) {
            tryCount = 0;
            gestureStore.resetTryCount(getApplicationContext());
            finishWithResult(true);
        } else {
            tryCount++;
            if (tryCount >= MAX_TRIES) {
                tryCount = 0;
                gestureStore.reset(getApplicationContext());
                mApplication.reOpenApp();
            } else {
                showTryCountHint(tryCount);
            }
        }
    }

    private void showTryCountHint(int count) {
        if (count >= MAX_TRIES || count == 0) {
            return;
        }
        String text = getString(R.string.validate_gestural_try_count_hint_text, String.valueOf(MAX_TRIES - count));
        tryCountHint.setText(text);
        tryCountHint.setVisibility(View.VISIBLE);
        gesturalShapeView.clearPattern();
    }

    private void finishWithResult(boolean validated) {
        Intent intent = new Intent();
        intent.putExtra("key_validate_gestural_flag", validateFlag);
        intent.putExtra("key_is_validate", validated);
        setResult(RESULT_OK, intent);
        finish();
    }
}
