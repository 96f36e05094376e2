/*
 * Shows an app-update dialog with a version label, a scrollable release message, a progress bar
 * and two buttons that report clicks to one DialogInterface.OnClickListener. The constructor sizes
 * the window and then builds and themes the views, so callers can use the setters right after
 * construction. Each setter returns quietly when its view was not found. Callers drive download
 * progress through setMaxProgress and setProgress and can hide the bar with
 * setProgressBarVisibility.
 */
package com.valbetor.userlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.numberprogressbar.NumberProgressBar;
import com.valbetor.userlib.R;

public class UpdateAppDialog extends Dialog {
    private Context mContext;
    /**
     * Starts true; init applies it, and setCancelanble changes it later.
     */
    private boolean mCancelable = true;
    /**
     * Null while init runs, so no dismiss listener is set until setDismissListener is called.
     */
    private DialogInterface.OnDismissListener mDismissListener;
    private TextView mLeftText,mMsg;
    private DialogInterface.OnClickListener mListener;
    private TextView mRightText;
    private NumberProgressBar progressBar;
    private TextView tvVersionCode;

    public static final float DIMACOUNT = 0.5f;

    public UpdateAppDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
        setDimm();
        init(mContext);
    }

    private void init(Context context) {
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_dialog_update_app,null));
        tvVersionCode = (TextView) findViewById(R.id.tvVersionCode);
        mMsg = (TextView) findViewById(R.id.tvContent);
        // Lets long release notes scroll inside the text view.
        mMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        mLeftText = (TextView) findViewById(R.id.cancel);
        mRightText = (TextView) findViewById(R.id.confirm);
        progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);
        // One red color is used for both the unreached part of the bar and its progress text.
        int progreColor = ContextCompat.getColor(context,R.color.com_red_color);
        progressBar.setUnreachedBarColor(progreColor);
        progressBar.setProgressTextColor(progreColor);
        setOnDismissListener(mDismissListener);
        setCancelable(mCancelable);
        // A fully transparent window background and MATCH_PARENT (-1) in both directions let the
        // layout draw its own frame across the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(-1, -1);
        mLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    // -2 is DialogInterface.BUTTON_NEGATIVE; the listener runs before dismiss, so
                    // the dialog is still showing when it is called.
                    mListener.onClick(UpdateAppDialog.this, -2);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListener != null) {
                    // -1 is DialogInterface.BUTTON_POSITIVE; the dialog closes after either click,
                    // so a caller that wants it visible during a download must show it again.
                    mListener.onClick(UpdateAppDialog.this, -1);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //设置皮肤
        ThemeManager themeManager = ThemeManager.getInstance();
        // The hint and content colors come from the current theme; the bottom bar takes a drawable
        // resource id from the theme rather than a color.
        int hintBgColor = themeManager.getThemeColor(context, R.attr.com_dialog_hint_bg, UIUtils.getTheme(themeManager));
        findViewById(R.id.tvHint).setBackgroundColor(hintBgColor);
        int contentBgColor = themeManager.getThemeColor(context, R.attr.com_foreground_color_2, UIUtils.getTheme(themeManager));
        mMsg.setBackgroundColor(contentBgColor);
        int progressBgColor = themeManager.getThemeColor(context,R.attr.com_page_bg_2,UIUtils.getTheme(themeManager));
        progressBar.setBackgroundColor(progressBgColor);
        int bg2 = themeManager.getThemeValueResId(context,R.attr.com_dialog_bottom_bg,UIUtils.getTheme(themeManager));
        findViewById(R.id.ll_2).setBackgroundResource(bg2);
    }

    /**
     * 设置为模态对话框
     */
    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point screenSize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Width is 335 dp converted to pixels; init runs after this and calls setLayout(-1, -1),
        // which sets width and height to MATCH_PARENT.
        lp.width = UIUtils.dip2px(mContext, 335);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(lp);
    }

    public int getMax() {
        // -1 means the progress bar view was not found in the layout.
        if (progressBar == null) {
            return -1;
        } else {
            return progressBar.getMax();
        }
    }

    /**
     * Stores the flag as well as applying it, so mCancelable matches the dialog's state.
     */
    public void setCancelanble(boolean cancelable) {
        mCancelable = cancelable;
        setCancelable(mCancelable);
    }

    /**
     * Stores the listener and attaches it at once, replacing the null set during init.
     */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
        setOnDismissListener(mDismissListener);
    }

    /**
     * Resolves the string resource and delegates to the String overload, which does the null
     * check.
     */
    public void setLeftButton(int id) {
        setLeftButton(mContext.getResources().getString(id));
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
    }

    public void setMaxProgress(int max) {
        if (progressBar == null){
            return;
        }

        progressBar.setMax(max);

    }

    /**
     * Resolves the string resource and passes it to setMessage(String), which guards against a
     * missing view.
     */
    public void setMessage(int id) {
        setMessage(mContext.getResources().getString(id));
    }

    public void setProgress(int progress) {
        if (progressBar == null){
            return;
        }
        progressBar.setProgress(progress);
    }

    public void setProgressBarVisibility(int visibility){
        if (progressBar == null){
            return;
        }
        progressBar.setVisibility(visibility);
    }

    /**
     * Same pattern as setLeftButton(int): resolve the resource, then delegate to the String
     * overload.
     */
    public void setRightButton(int id) {
        setRightButton(mContext.getResources().getString(id));
    }

    public void setVersionCode(String versionCode) {
        if(tvVersionCode == null){
            return;
        }
        tvVersionCode.setText(versionCode);
    }

    public void setLeftButton(String msg) {
        if(mLeftText == null){
            return;
        }
        mLeftText.setText(msg);
    }

    public void setMessage(String msg){
        if(mMsg == null){
            return;
        }
        mMsg.setText(msg);
    }

    public void setRightButton(String msg) {
        if(mRightText == null){
            return;
        }
        mRightText.setText(msg);
    }
}
