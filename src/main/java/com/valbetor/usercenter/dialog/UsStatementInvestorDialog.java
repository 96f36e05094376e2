/*
 * Shows a titled two-button statement dialog sized to 80% of the screen width, with a tappable
 * tips view that opens a URL taken from global info. onCreate inflates the layout, then sizes and
 * dims the window, binds the views and finally fills in the title. That order matters because the
 * views only exist after setContentView. Button clicks are forwarded to the abstract left() and
 * right(), so subclasses decide what each button does, including whether the dialog closes.
 */
package com.valbetor.usercenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valbetor.usercenter.R;
import com.valbetor.userlib.bean.GlobalInfoVo;
import com.valbetor.userlib.util.GlobalUtil;
import com.valbetor.userlib.util.WebUtil;

/**
 * 美股投资者声明对话框
 */
public abstract class UsStatementInvestorDialog extends Dialog {
    /** 对话框宽与手机屏幕宽的比例 */
    public static final float WIDTH_SCALE = 0.8f;
    /** 暗度 */
    public static final float DIMACOUNT = 0.5f;
    /**
     * Kept so global info can be looked up when the tips view is tapped.
     */
    private Context context;
    /**
     * Only applied to the title view when initData runs from onCreate.
     */
    private String title;

    /**
     * These views stay null until init() runs from onCreate.
     */
    private TextView center_pop_title;
    private TextView dialog_left;
    private TextView dialog_right;
    private TextView major_tips;

    public UsStatementInvestorDialog(Context context, String title) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
    }

    private void init() {
        center_pop_title = (TextView) findViewById(R.id.center_pop_title);
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        major_tips = (TextView) findViewById(R.id.major_tips);

        // The dialog does not dismiss itself here; left() and right() own that.
        dialog_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                left();
            }
        });

        dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                right();
            }
        });

        // 美股投资者
        major_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalInfoVo globalInfoVo = GlobalUtil.getGlobalInfoVo(context);
                // Tapping does nothing when global info is missing or its investor URL is empty.
                if (globalInfoVo != null) {
                    if (!TextUtils.isEmpty(globalInfoVo.getUsInvestorUrl())) {
                        WebUtil.openWebView(globalInfoVo.getUsInvestorUrl());
                    }
                }
            }
        });
    }

    private void initData() {
        center_pop_title.setText(title);
    }

    private void setDimm() {
        // 获取window的实例
        Window window = this.getWindow();
        // 获取对话框布局属性
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 取得屏幕的长宽
        Point point = new Point();
        // point.x becomes the screen width in pixels; for example 1080 gives a dialog width of
        // (int)(1080 * 0.8) = 864.
        window.getWindowManager().getDefaultDisplay().getSize(point);
        // 设置此对话框的宽度和布局属性
        layoutParams.width = (int) (point.x * WIDTH_SCALE);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = DIMACOUNT;
        // Pushes the edited params back to the window so the width, wrap-content height and 0.5
        // dim take effect.
        this.onWindowAttributesChanged(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setDimm and init, because findViewById in init finds nothing without
        // the layout.
        setContentView(R.layout.uc_us_statement_investor_dailog);
        setDimm();
        init();
        initData();
    }

    public abstract void left();

    public abstract void right();
}
