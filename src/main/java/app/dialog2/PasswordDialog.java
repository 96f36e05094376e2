/*
 * Full-screen translucent dialog for entering a password on a GridPasswordView, with eight check
 * boxes showing how many characters have been typed. The constructor inflates the layout, wires
 * the close, forget and input listeners, and applies theme colors. Subclasses supply
 * onPasswordCancel, onForgetPassword and onPasswordEntered. PasswordInputListener drives the
 * shared state: it raises passwordComplete when input appears, updates the boxes through
 * setPasswordLength, and on submission calls onPasswordEntered and dismisses. A dismissal while
 * passwordComplete is true calls EventTracker's init.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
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
import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;
import app.stats.EventTracker;

public abstract class PasswordDialog extends Dialog {

    public TextView titleView ;
    public TextView hintView ;
    public TextView forgetView ;
    public View closeAreaView;
    public GridPasswordView passwordView ;
    public RelativeLayout rootView ;
    public ImageView leftButton ;
    public View inputContainer ;
    public FrameLayout bottomView ;

    /**
     * Indicator boxes in display order; box n is checked while at least n characters are entered.
     */
    public CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7,checkBox8 ;

    public Context context ;
    public int passwordLength = 0 ;
    /**
     * Set true by PasswordInputListener when the input first becomes non-empty, and reset to false
     * after a submission. It decides whether clearing the input or dismissing calls EventTracker's
     * init.
     */
    public boolean passwordComplete = false ;
    /**
     * Holds the first visible-frame height seen by measureKeyboardHeight; 0 means nothing has been
     * measured yet.
     */
    public int keyboardHeight = 0 ;

    public PasswordDialog(Context context) {
        // Views and listeners are set up in the constructor, so setters such as setTitleText work
        // before show.
        super(context ,R.style.dialog_fullscreen_translucent);
        initViews(context);
    }

    public static boolean isPasswordComplete(PasswordDialog dialog){
        return dialog.passwordComplete;
    }

    /**
     * Returns the value it stored, so callers can set and test it in one expression.
     */
    public static boolean setPasswordComplete(PasswordDialog dialog, boolean complete){
        dialog.passwordComplete = complete;
        return complete;
    }

    // Mirrors the entered length on the row of check boxes
    public static void setPasswordLength(PasswordDialog dialog, int length){
        dialog.setCheckedCount(length);
    }

    public final void initViews(Context context){
        this.context = context ;
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_verify_trade_system_keyboard_password, null);
        forgetView = (TextView) contentView
                .findViewById(R.id.btn_forget_password);
        forgetView.setOnClickListener(v -> onForgetClick(v));
        titleView = contentView.findViewById(R.id.dialog_verify_password_title);
        closeAreaView = contentView.findViewById(R.id.btn_close_area);
        hintView = (TextView) contentView.findViewById(R.id.hint);
        passwordView = (GridPasswordView) contentView
                .findViewById(R.id.set_trans_password_view);
        inputContainer = contentView.findViewById(R.id.pwd_input_fl);
        bottomView = contentView.findViewById(R.id.view_btm);
        rootView = contentView.findViewById(R.id.root_view);
        leftButton = contentView.findViewById(R.id.btn_left);

        checkBox1 = contentView.findViewById(R.id.cb_1);
        checkBox2 = contentView.findViewById(R.id.cb_2);
        checkBox3 = contentView.findViewById(R.id.cb_3);
        checkBox4 = contentView.findViewById(R.id.cb_4);
        checkBox5 = contentView.findViewById(R.id.cb_5);
        checkBox6 = contentView.findViewById(R.id.cb_6);
        checkBox7 = contentView.findViewById(R.id.cb_7);
        checkBox8 = contentView.findViewById(R.id.cb_8);

        setContentView(contentView);
        closeAreaView.setOnClickListener(v -> onCloseClick(v));
        // Grid input events go to PasswordInputListener, which updates this dialog's flag and
        // check boxes.
        passwordView.setOnPasswordChangedListener(new PasswordInputListener(this));
        if(ThemeManager.getInstance().getTheme() == 2){
            setLightStatusBar(true);
        }else {
            setLightStatusBar(false);
        }

        // Must run after all views are found, because it colors every one of them.
        applyTheme();

        setOnDismissListener(dialogInterface -> onDismissed(dialogInterface));
    }

    private void onForgetClick(View view){
        onForgetPassword();
    }

    private void onCloseClick(View view) {
        onPasswordCancel();
        dismiss();
    }

    /**
     * Runs on every dismissal. PasswordInputListener's b clears passwordComplete before
     * dismissing, so init runs here only when the dialog closes with input typed but not
     * submitted.
     */
    private void onDismissed(DialogInterface dialogInterface){
        if(passwordComplete)
            EventTracker.getInstance().init();
    }

    /**
     * Global-layout hook that calls measureKeyboardHeight; dismiss detaches it from the decor
     * view's tree observer.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> measureKeyboardHeight();

    /**
     * The frame height is kept only on the first call, and later layouts never overwrite it.
     * Example: a first frame of 1920 px stays stored as 1920 even if a later frame measures 1100.
     */
    private void measureKeyboardHeight(){
        Rect rect = new Rect() ;
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.height() ;
        if(keyboardHeight == 0){
            keyboardHeight = visibleHeight ;
        }

    }

    @Override
    public void dismiss() {
        // Submission, the close area and a cancelling Back press all end up here, and each
        // detaches layoutListener before the base dismissal.
        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // When the dialog is cancelable, the base call cancels and dismisses it before subclasses
        // hear onPasswordCancel.
        super.onBackPressed();
        onPasswordCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the soft keyboard as soon as the window gains focus, and pans the window
        // instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |  WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public abstract void onPasswordCancel() ;
    public abstract void onForgetPassword() ;
    public abstract void onPasswordEntered(String password) ;

    public final void clearCheckedBoxes(){
        checkBox1.setChecked(false);
        checkBox2.setChecked(false);
        checkBox3.setChecked(false);
        checkBox4.setChecked(false);
        checkBox5.setChecked(false);
        checkBox6.setChecked(false);
        checkBox7.setChecked(false);
        checkBox8.setChecked(false);
    }

    /**
     * Clears every box, then checks the first length of them. Example: length 3 checks boxes 1 to
     * 3. Lengths above 8 check all eight, since the switch ignores i beyond 8. A length of 0 or
     * less leaves every box unchecked.
     */
    public final void setCheckedCount(int length){
        clearCheckedBoxes();
        if(length == 0)
            return ;
        for (int i = 1; i <= length ; i++) {
            switch (i){
                case 1:
                    checkBox1.setChecked(true);
                    break;
                case 2:
                    checkBox2.setChecked(true);
                    break;
                case 3:
                    checkBox3.setChecked(true);
                    break;
                case 4:
                    checkBox4.setChecked(true);
                    break;
                case 5:
                    checkBox5.setChecked(true);
                    break;
                case 6:
                    checkBox6.setChecked(true);
                    break;
                case 7:
                    checkBox7.setChecked(true);
                    break;
                case 8:
                    checkBox8.setChecked(true);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Each text setter returns this, so title and hint calls can be chained.
     */
    public PasswordDialog setHintRes(int hintRes){
        return setHintText(getContext().getString(hintRes));
    }

    public PasswordDialog setHintText(CharSequence hint){
        this.hintView.setText(hint);
        return this;
    }

    public PasswordDialog setTitleRes(int titleRes){
        return setTitleText(getContext().getString(titleRes));
    }

    public PasswordDialog setTitleText(CharSequence title){
        this.titleView.setText(title);
        return this;
    }

    /**
     * On Lollipop and later, true sets stable fullscreen layout flags and false sets the
     * light-status-bar flag with a fullscreen layout, and both make the status bar transparent. On
     * KitKat, a flag bit is OR-ed into the window attributes' flags.
     */
    public void setLightStatusBar(boolean lightStatusBar){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;
            getWindow().getDecorView().setSystemUiVisibility(lightStatusBar
                    ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    : SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (0x4000000 | localLayoutParams.flags);
        }
    }

    /**
     * Every color, image and drawable is read from a theme attribute, resolved against the
     * resource id that UiUtils derives from ThemeManager. Each check box fetches its own
     * pwd_check_style drawable in a separate call.
     */
    public final void applyTheme(){
        ThemeManager theTm= ThemeManager.getInstance();
        rootView.setBackgroundColor(theTm.getColor(context,R.attr.common_bg_color, UiUtils.getThemeResIdFor(theTm)));
        leftButton.setImageResource( theTm.getResourceId(context ,R.attr.common_left_arrow , UiUtils.getThemeResIdFor(theTm)));
        titleView.setTextColor(theTm.getColor(context,R.attr.text_color_main, UiUtils.getThemeResIdFor(theTm)));
        forgetView.setTextColor(theTm.getColor(context,R.attr.text_color_title, UiUtils.getThemeResIdFor(theTm)));
        hintView.setBackgroundColor(theTm.getColor(context,R.attr.pwd_warring_bg, UiUtils.getThemeResIdFor(theTm)));
        checkBox1.setBackgroundDrawable(theTm.getDrawable3(context ,R.attr.pwd_check_style ,UiUtils.getThemeResIdFor(theTm)));
        checkBox2.setBackgroundDrawable(theTm.getDrawable3(context ,R.attr.pwd_check_style ,UiUtils.getThemeResIdFor(theTm)));
        checkBox3.setBackgroundDrawable(theTm.getDrawable3(context ,R.attr.pwd_check_style ,UiUtils.getThemeResIdFor(theTm)));
        checkBox4.setBackgroundDrawable(theTm.getDrawable3(context ,R.attr.pwd_check_style ,UiUtils.getThemeResIdFor(theTm)));
        checkBox5.setBackgroundDrawable(theTm.getDrawable3(context ,R.attr.pwd_check_style ,UiUtils.getThemeResIdFor(theTm)));
        checkBox6.setBackgroundDrawable(theTm.getDrawable3(context ,R.attr.pwd_check_style ,UiUtils.getThemeResIdFor(theTm)));
        checkBox7.setBackgroundDrawable(theTm.getDrawable3(context ,R.attr.pwd_check_style ,UiUtils.getThemeResIdFor(theTm)));
        checkBox8.setBackgroundDrawable(theTm.getDrawable3(context ,R.attr.pwd_check_style ,UiUtils.getThemeResIdFor(theTm)));
    }
}
