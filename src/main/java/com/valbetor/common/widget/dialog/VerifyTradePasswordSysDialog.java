/*
 * Full-screen dialog in which the user types a trade password using the system keyboard. Input is
 * shown as up to eight check boxes, which fill in as the password grows. Subclasses get the result
 * through three callbacks: the entered password, a cancel, or a forgot-password tap. Views are
 * bound and themed once, in the constructor; onCreate then sets the keyboard to stay visible and
 * the window to pan. Closing the dialog also removes the layout listener.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

/***
 * 验证交易密码系统软键盘弹框
 */
public abstract class VerifyTradePasswordSysDialog extends Dialog {
    private Context context;
    private View mInputPwdFl;
    private FrameLayout viewBtm;
    private TextView mTitleView;
    /**
     * Public, so subclasses and callers can reach the password grid directly, for example to clear
     * it.
     */
    public GridPasswordView mInputView;
    private View mCancelButton;
    private RelativeLayout rootView;
    private ImageView btnLeft;
    /**
     * Eight boxes, one per typed character; setCheckStatus checks the first N of them.
     */
    private CheckBox cb1, cb2,cb3,cb4,cb5,cb6,cb7,cb8;
    private TextView tvHint, btnForgetPassword;

    private int keyBoardHeight = 0;
    /**
     * Set once, by the layout listener below, to the first visible-frame height it measures; it
     * stays 0 until that happens.
     */
    private int mWindowHeight = 0;//获取当前窗口高度

    public VerifyTradePasswordSysDialog(Context context) {
        super(context, R.style.dialog_fullscreen_translucent);
        init(context);
    }

    public VerifyTradePasswordSysDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public VerifyTradePasswordSysDialog setHint(CharSequence hint) {
        tvHint.setText(hint);
        return this;
    }

    public VerifyTradePasswordSysDialog setInputTitle(CharSequence mInputTitle) {
        mTitleView.setText(mInputTitle);
        return this;
    }

    public VerifyTradePasswordSysDialog setHint(int hintRes) {
        return setHint(getContext().getString(hintRes));
    }

    public VerifyTradePasswordSysDialog setInputTitle(int inputTitleRes) {
        return setInputTitle(getContext().getString(inputTitleRes));
    }

    private void init(Context context) {
        this.context = context;
        // The layout is inflated without a parent and then attached with setContentView further
        // down.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_verify_trade_system_keyboard_password, null);
        btnForgetPassword = view.findViewById(R.id.btn_forget_password);
        btnForgetPassword.setOnClickListener(
                view1 -> {
                    onForgetPassword();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                }
        );
        mTitleView = view.findViewById(R.id.dialog_verify_password_title);
        mCancelButton = view.findViewById(R.id.btn_close_area);
        tvHint = view.findViewById(R.id.hint);
        mInputView = view.findViewById(R.id.set_trans_password_view);
        mInputPwdFl = view.findViewById(R.id.pwd_input_fl);
        viewBtm = view.findViewById(R.id.view_btm);
        rootView = view.findViewById(R.id.root_view);
        btnLeft = view.findViewById(R.id.btn_left);
        cb1 = view.findViewById(R.id.cb_1);
        cb2 = view.findViewById(R.id.cb_2);
        cb3 = view.findViewById(R.id.cb_3);
        cb4 = view.findViewById(R.id.cb_4);
        cb5 = view.findViewById(R.id.cb_5);
        cb6 = view.findViewById(R.id.cb_6);
        cb7 = view.findViewById(R.id.cb_7);
        cb8 = view.findViewById(R.id.cb_8);
        // All views are found before the content is set; each lookup uses the inflated view, not
        // the dialog.
        setContentView(view);

        // Closing through the close area reports the cancel before dismissing, which is the
        // reverse of the back-key order.
        mCancelButton.setOnClickListener(
                view1 -> {

                    onCancelVerify();
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
        mInputView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String input) {
                // An empty or null input clears every box; otherwise the input length decides how
                // many boxes are checked.
                if (TextUtils.isEmpty(input)){
                    setCheckStatus(0);
                }else {
                    setCheckStatus(input.length());
                }
            }

            // The subclass receives the password before the dialog closes.
            @Override
            public void onInputFinish(String input) {
                onPasswordEntered(input);
                dismiss();
            }
        });

        //主题控制
        ThemeManager themeManager = ThemeManager.getInstance();
        int theme = themeManager.getTheme();
        // Theme value 2 selects the flag set without the light-status-bar bit; every other value
        // sets that bit.
        if (theme == 2){
            setLightStatusBar(true);
        }else {
            setLightStatusBar(false);
        }
        updateTheme();
    }

    /**
     * Clears all eight boxes so that a shorter input never leaves boxes checked from earlier.
     */
    private void removeChecked(){
        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(false);
        cb4.setChecked(false);
        cb5.setChecked(false);
        cb6.setChecked(false);
        cb7.setChecked(false);
        cb8.setChecked(false);
    }

    /*
     * 设置输入密码状态
     * @param num 密码长度
     */
    private void setCheckStatus(int num){
        removeChecked();
        if (num == 0){
            return;
        }
        // Checks boxes 1 to num in order, for example a length of 3 checks cb1 to cb3. Lengths
        // above 8 match no further case, so all eight boxes stay checked.
        for (int i = 1; i <= num; i++) {
            switch (i){
                case 1:
                    cb1.setChecked(true);
                    break;
                case 2:
                    cb2.setChecked(true);
                    break;
                case 3:
                    cb3.setChecked(true);
                    break;
                case 4:
                    cb4.setChecked(true);
                    break;
                case 5:
                    cb5.setChecked(true);
                    break;
                case 6:
                    cb6.setChecked(true);
                    break;
                case 7:
                    cb7.setChecked(true);
                    break;
                case 8:
                    cb8.setChecked(true);
                    break;
            }
        }
    }

    /**
     * Each color, icon and drawable is read from a theme attribute for the theme ThemeManager
     * currently reports.
     */
    private void updateTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        rootView.setBackgroundColor(themeManager.getThemeColor(context, R.attr.common_bg_color, UIUtils.getTheme(themeManager)));
        btnLeft.setImageResource(themeManager.getThemeValueResId(context, R.attr.common_left_arrow, UIUtils.getTheme(themeManager)));
        mTitleView.setTextColor(themeManager.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(themeManager)));
        btnForgetPassword.setTextColor(themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager)));
        tvHint.setBackgroundColor(themeManager.getThemeColor(context, R.attr.pwd_warring_bg, UIUtils.getTheme(themeManager)));

        // The background drawable is fetched separately for each of the eight boxes.
        cb1.setBackgroundDrawable(themeManager.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(themeManager)));
        cb2.setBackgroundDrawable(themeManager.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(themeManager)));
        cb3.setBackgroundDrawable(themeManager.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(themeManager)));
        cb4.setBackgroundDrawable(themeManager.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(themeManager)));
        cb5.setBackgroundDrawable(themeManager.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(themeManager)));
        cb6.setBackgroundDrawable(themeManager.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(themeManager)));
        cb7.setBackgroundDrawable(themeManager.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(themeManager)));
        cb8.setBackgroundDrawable(themeManager.getThemeDrawable(context, R.attr.pwd_check_style, UIUtils.getTheme(themeManager)));
    }

    //region 软键盘处理
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = () -> {
        //获取当前窗口实际的可见区域
        Rect r = new Rect();
        // The visible display frame leaves out the area covered by the keyboard and the system
        // bars.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int height = r.height();
        // Only the first measured height is kept; later layouts do not change it.
        if (mWindowHeight == 0) {
            mWindowHeight = height;//为0时说明数据没有初始化，初始化一个值给它
        }
    };

    @Override
    public void dismiss() {
        // Every dismiss path, including input finished and the close area, goes through here, so
        // the listener is removed each time.
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
        super.dismiss();
    }

    //endregion

    @Override
    public void onBackPressed() {
        // The base class cancels the dialog first, and then the subclass is told about the cancel.
        super.onBackPressed();
        onCancelVerify();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard is kept open whenever the window has focus, and the window pans rather than
        // resizes so the layout keeps its size.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected void setLightStatusBar(boolean dark) {
        // On Lollipop and later the content is laid out behind a transparent status bar.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            // When true, LAYOUT_STABLE is set without LIGHT_STATUS_BAR; when false,
            // LIGHT_STATUS_BAR is requested, which asks for dark status-bar icons.
            if(dark)
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            else
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the translucent-status flag is set on the window attributes.
            WindowManager.LayoutParams winParams = getWindow().getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
        }
    }

    /**
     * Called with the full input once the grid reports that input is finished, just before the
     * dialog closes.
     */
    protected abstract void onPasswordEntered(String password);

    /**
     * Called from both the close area and the back key.
     */
    protected abstract void onCancelVerify();

    /**
     * Called on a forgot-password tap; the dialog stays open.
     */
    protected abstract void onForgetPassword();
}
