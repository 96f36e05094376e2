/*
 * Drives the screen for setting a gesture password. Pattern checking is left to
 * SetGesturalPwdPresenter, which answers through the ISetGesturalPwdView callbacks: second step,
 * too-short error, mismatch error, or saved. The outcome goes back to the caller as a boolean
 * extra under keyIsSetOk. It is true once the password is saved and false when the user confirms
 * leaving. Both result paths use RESULT_OK, so callers must read the extra, not the result code.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.gestural_shpae.GesturalShapeView;
import com.valbetor.android.valbetor.main.user.presenter.SetGesturalPwdPresenter;
import com.valbetor.android.valbetor.main.user.view.ISetGesturalPwdView;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import java.util.List;

public class SetGesturalPwdActivity extends BaseTitleBarActivity implements View.OnClickListener, ISetGesturalPwdView {
    private TextView subTitle;
    private TextView pwdErrorHint;
    private RoundedImageView userIcon;

    private GesturalShapeView gesturalShapeView;
    private View resetGesturalView;

    /**
     * The default_head drawable is shown while the avatar loads, when its URI is empty, and when
     * loading fails. Images are cached in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head).showImageOnLoading(R.drawable.default_head)
            .build();


    private SetGesturalPwdPresenter presenter;
    /**
     * Key of the boolean result extra that callers read. It is public static but not final.
     */
    public static String keyIsSetOk = "key_is_set_ok";

    @Override
    protected int getLayoutId() {
        return R.layout.set_gestural_pwd;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.set_gestural_pwd_title);

        pwdErrorHint = (TextView) findViewById(R.id.pwd_error_hint);
        pwdErrorHint.setVisibility(View.INVISIBLE);

        subTitle = (TextView) findViewById(R.id.sub_title_view);
        subTitle.setText(R.string.set_gestural_hint1);

        resetGesturalView = findViewById(R.id.reset_gestural);
        resetGesturalView.setOnClickListener(this);
        resetGesturalView.setVisibility(View.GONE);

        gesturalShapeView = (GesturalShapeView) findViewById(R.id.gestural_shape_view);
        gesturalShapeView.setOnPatternListener(patternListener);

        userIcon = (RoundedImageView) findViewById(R.id.user_main_icon);
    }

    @Override
    protected void initData() {
        // Must exist before the user finishes a pattern, because onPatternDetected calls it
        // without a null check.
        presenter = new SetGesturalPwdPresenter(this);

        // getMyInfo() is used without a null check here.
        final JFUserInfoVo userInfoVo = mApplication.getMyInfo();
        ImageLoader.getInstance().displayImage(userInfoVo.getUserIcon(), userIcon, displayOptions);
    }

    private GesturalShapeView.OnPatternListener patternListener = new GesturalShapeView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Starting a new pattern hides any earlier error and the reset link.
            pwdErrorHint.setVisibility(View.INVISIBLE);
            resetGesturalView.setVisibility(View.GONE);
        }

        @Override
        public void onPatternCleared() {}

        @Override
        public void onPatternCellAdded(List<GesturalShapeView.Cell> pattern) {

        }

        @Override
        public void onPatternDetected(List<GesturalShapeView.Cell> cells) {
            // The presenter gets the finished cells and decides which view callback to make. The
            // grid is then cleared for the next entry.
            presenter.handlePattern(getApplicationContext(), cells);
            gesturalShapeView.clearPattern();
        }
    };


    @Override
    protected void onBack() {
        // The title bar's back action and the hardware back key both go through the same exit
        // dialog.
        showExitDialog();
    }

    private void showExitDialog(){
        final CommonDialog.Builder dialog = new CommonDialog.Builder(this);
        dialog.setContentRes(R.string.set_gestural_exit)
                .setCancelTextRes(R.string.cancel)
                .setConfirmTextRes(R.string.ok)
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        // Only the confirm button acts: it returns false under keyIsSetOk and
                        // closes. Other buttons do nothing in this listener.
                        if(i == DialogInterface.BUTTON_POSITIVE){
                            Intent intent = new Intent();
                            intent.putExtra(keyIsSetOk, false);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.reset_gestural) {
            // Restarts from the first step: the presenter drops its state, and the first hint, a
            // clean grid and a hidden error and reset link are restored.
            presenter.reset();
            subTitle.setText(R.string.set_gestural_hint1);
            gesturalShapeView.clearPattern();
            pwdErrorHint.setVisibility(View.INVISIBLE);
            resetGesturalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMismatchError() {
        pwdErrorHint.setText(R.string.confirm_gestural_failed);
        pwdErrorHint.setVisibility(View.VISIBLE);
        // Only a mismatch offers the reset link. A too-short pattern just shows the error, so the
        // user retries the same step.
        resetGesturalView.setVisibility(View.VISIBLE);
        gesturalShapeView.setDisplayMode(GesturalShapeView.DisplayMode.Wrong);
    }

    @Override
    public void showTooShortError() {
        pwdErrorHint.setText(R.string.confirm_gestural_count_error);
        pwdErrorHint.setVisibility(View.VISIBLE);
        gesturalShapeView.setDisplayMode(GesturalShapeView.DisplayMode.Wrong);
    }

    @Override
    public void onPwdSaved() {
        Intent intent = new Intent();
        // Reports success to the caller.
        intent.putExtra(keyIsSetOk, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showSecondStep() {
        // Switches the prompt to the second hint once the presenter has accepted the first
        // pattern.
        subTitle.setText(R.string.set_gestural_hint2);
    }
}
