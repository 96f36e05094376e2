/*
 * Screen where the user draws a gesture pattern to set a password. A GesturePasswordPresenter
 * judges each drawn pattern and calls back through the AccountView methods, which update the hint,
 * subtitle, reset button and pattern display. Drawn patterns go from patternListener to
 * presenter.onGestureDrawn. The reset button clears the presenter's state and returns the screen
 * to its first-step look. Every finish in this class uses RESULT_OK, and success is reported only
 * through the KEY_IS_SET_OK extra: true from close, false when the user confirms leaving.
 */
package com.valbetor.usercenter.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.usercenter.R;
import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.GesturalShapeView;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.ui.ImageLoader2;
import app.usercenter.view.AccountView;
import app.user.request.GesturePasswordPresenter;
import app.user.UserSession;

import java.util.List;

public class SetGesturalPwdActivity extends BaseTitleActivity implements View.OnClickListener, AccountView {

    /**
     * Result extra key. Callers must read it, because the result code is RESULT_OK whether or not
     * a pattern was set.
     */
    public static String KEY_IS_SET_OK = "key_is_set_ok";

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_set_gestural_pwd;
    }

    @Override
    public void onBackClick() {
        exit();
    }

    public TextView pwdErrorHintView;

    public TextView subTitleView;

    public View resetView;

    public GesturalShapeView shapeView;

    public GesturePasswordPresenter presenter;

    public RoundedImageView userIconView;

    @Override
    public void showAccountInfo() {
        // Failed-confirmation state: error text, a visible reset button so the user can start
        // over, and the pattern drawn in Wrong mode.
        pwdErrorHintView.setText(R.string.uc_confirm_gestural_failed);
        pwdErrorHintView.setVisibility(View.VISIBLE);
        resetView.setVisibility(View.VISIBLE);
        shapeView.setDisplayMode(GesturalShapeView.DisplayMode.Wrong);
    }

    @Override
    public void onAccountCleared() {
        // Unlike showAccountInfo, this leaves resetView as it is, so the reset option is not
        // revealed here.
        pwdErrorHintView.setText(R.string.uc_confirm_gestural_count_error);
        pwdErrorHintView.setVisibility(View.VISIBLE);
        shapeView.setDisplayMode(GesturalShapeView.DisplayMode.Wrong);
    }

    @Override
    public void onAccountError() {
        // Switches the subtitle to the second hint. This is the only place hint2 is set, while
        // initView and onClick put hint1 back.
        subTitleView.setText(R.string.uc_set_gestural_hint2);
    }


    @Override
    public void close() {
        // Success path: finishes with KEY_IS_SET_OK set to true.
        Intent intent = new Intent();
        intent.putExtra(KEY_IS_SET_OK, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    public final void exit() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setMessage(R.string.uc_set_gestural_exit)
                .setCancelText(R.string.uc_cancel)
                .setConfirmText(R.string.uc_ok)
                .setOnConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button leaves the screen, with KEY_IS_SET_OK false;
                        // cancel just closes the dialog.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent();
                            intent.putExtra(KEY_IS_SET_OK, false);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
        builder.show();
    }


    @Override
    public void initData() {
        presenter = new GesturePasswordPresenter(this);
        // Uses userIconView, so initView must already have run. The same default header drawable
        // is passed for all three image options.
        JFUserInfoVo vo = UserSession.getUserInfo(this);
        ImageLoader2.loadImageWithOptions(this, userIconView, vo.getUserIcon()
                , R.drawable.com_ic_default_header
                , R.drawable.com_ic_default_header
                , R.drawable.com_ic_default_header);
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.uc_set_gestural_pwd_title);
        pwdErrorHintView = (TextView) findViewById(R.id.pwd_error_hint);
        // The hint starts INVISIBLE rather than GONE, so its space stays reserved and the layout
        // does not shift when an error appears. The reset button starts GONE.
        pwdErrorHintView.setVisibility(View.INVISIBLE);
        subTitleView = (TextView) findViewById(R.id.sub_title_view);
        subTitleView.setText(R.string.uc_set_gestural_hint1);

        resetView = findViewById(R.id.reset_gestural);
        resetView.setOnClickListener(this);
        resetView.setVisibility(View.GONE);

        shapeView = (GesturalShapeView) findViewById(R.id.gestural_shape_view);
        shapeView.setOnPatternListener(patternListener);

        userIconView = (RoundedImageView)findViewById(R.id.user_main_icon);
    }

    @Override
    public void onClick(View v) {
        // Only the reset button is registered with this listener, and the id check keeps any other
        // view from triggering a reset.
        if (v.getId() != R.id.reset_gestural) {
            return;
        }
        // Presenter state is reset first. The screen then returns to its first step: hint1
        // subtitle, empty pattern, hidden error and hidden reset button.
        presenter.resetGesture();
        subTitleView.setText(R.string.uc_set_gestural_hint1);
        shapeView.clearPattern();
        pwdErrorHintView.setVisibility(View.INVISIBLE);
        resetView.setVisibility(View.GONE);
    }


    public GesturalShapeView.OnPatternListener patternListener = new GesturalShapeView.OnPatternListener() {
        @Override
        public void onPatternCleared() {
        }

        @Override
        public void onPatternCellAdded(List<GesturalShapeView.Cell> pattern) {
        }

        @Override
        public void onPatternStart() {
            // Starting a new drawing hides the previous error and the reset button.
            pwdErrorHintView.setVisibility(View.INVISIBLE);
            resetView.setVisibility(View.GONE);
        }

        @Override
        public void onPatternDetected(List<GesturalShapeView.Cell> pattern) {
            // The application context is passed rather than the activity. The view is cleared
            // right after, so the next attempt starts empty.
            presenter.onGestureDrawn(getApplicationContext(), pattern);
            shapeView.clearPattern();
        }
    };
}
