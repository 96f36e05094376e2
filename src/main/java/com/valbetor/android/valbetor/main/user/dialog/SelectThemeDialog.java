/*
 * Shows a bottom-anchored, full-width sheet with two theme options and leaves what each choice
 * does to a subclass. onCreate inflates the layout, sizes the window and binds both options to one
 * listener. That listener dispatches by view id to selectBlackTheme or selectWhiteTheme, and the
 * sheet does not dismiss itself on a choice.
 */
package com.valbetor.android.valbetor.main.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;

public abstract class SelectThemeDialog extends Dialog {
    /**
     * 上下文
     */
    private Context context;

    public SelectThemeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_theme_dailog);
        initWindow();
        TextView themeBlack = (TextView) findViewById(R.id.theme_black);
        TextView themeWhite = (TextView) findViewById(R.id.theme_white);
        themeBlack.setOnClickListener(themeClickListener);
        themeWhite.setOnClickListener(themeClickListener);
    }

    /**
     * 是初始化dialog的宽高
     */
    private void initWindow() {
        Window dialogWindow = getWindow();
        // Bottom-left gravity with zero offsets pins the window to that corner; with MATCH_PARENT
        // width it spans the screen, and a dimAmount of 0.3 only lightly dims what lies behind it.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.3f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Field initializers run at construction, so this listener exists before onCreate attaches it
     * to both options.
     */
    View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.theme_black:
                    selectBlackTheme();
                    break;
                case R.id.theme_white:
                    selectWhiteTheme();
                    break;
            }
        }
    };

    /**
     * 选择默认白色主题
     */
    abstract public void selectWhiteTheme();

    /**
     * 选择默认黑色主题
     */
    abstract public void selectBlackTheme();
}
