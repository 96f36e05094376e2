/*
 * Shows a themed confirm dialog with a tips text and links to the fingerprint-recognition protocol
 * page. Its checkbox must be ticked before OK is accepted. Subclasses supply ok and cancel, which
 * the buttons call after dismissing. onCreate sets the layout, then sizes and dims the window
 * through setDimm, and then runs init, whose findViewById calls need the content view in place.
 */
package com.valbetor.userlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.userlib.R;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.util.WebUtil;

public abstract class TipsNoRemindDialog extends Dialog {


    private TextView cancel, ok;
    private LinearLayout rootView;
    private CheckBox checkbox;
    /**
     * String resource id for the tips view; it is resolved in init, so it must be valid by the
     * time the dialog is created.
     */
    private int tipsId;
    private TextView tips;
    private TextView title;
    private Context context;

    public TipsNoRemindDialog(Context context, int tipsId) {
        super(context, R.style.dialog);
        this.context = context;
        this.tipsId = tipsId;
    }

    /**
     * 初始化对话框的各项数值等等
     */
    private void init() {
        rootView = findViewById(R.id.root_view);
        tips = findViewById(R.id.tips);
        title = findViewById(R.id.title);
        cancel = findViewById(R.id.cancel);
        ok = findViewById(R.id.ok);
        checkbox = findViewById(R.id.checkbox);
        // Colors and drawables are read once from the current ThemeManager theme when init runs.
        ThemeManager themeManager = ThemeManager.getInstance();
        rootView.setBackgroundDrawable(themeManager.getThemeDrawable(context, com.valbetor.common.R.attr.dialog_bg, UIUtils.getTheme(themeManager)));
        int contentColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.text_color_main, UIUtils.getTheme(themeManager));
        themeManager.getThemeColor(context, com.valbetor.common.R.attr.text_color_title, UIUtils.getTheme(themeManager));
        int tipsColor = themeManager.getThemeColor(context, com.valbetor.common.R.attr.com_protocol_content_bg, UIUtils.getTheme(themeManager));
        checkbox.setCompoundDrawablesWithIntrinsicBounds(themeManager.getThemeDrawable(context, R.attr.tips_checkbox_btn, UIUtils.getTheme(themeManager)), null, null, null);
        title.setTextColor(contentColor);
        tips.setTextColor(contentColor);
        checkbox.setTextColor(contentColor);
        tips.setBackgroundColor(tipsColor);
        // Both hint views open the same protocol page.
        findViewById(R.id.tvHint1).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openWebView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.tvHint2).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openWebView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The close icon only dismisses; unlike the cancel button it does not call cancel.
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                // Both buttons pass true to the subclass whatever the checkbox state.
                cancel(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With the box unticked, a hint toast shows and the dialog stays open, so ok is
                // reached only after the user agrees.
                if (!checkbox.isChecked()) {
                    ToastUtil.showToast(context, R.string.com_open_fingerprint_hint3);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                dismiss();
                ok(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The resource id is resolved only here, after the views exist.
        tips.setText(context.getString(tipsId));
    }


    /**
     * 设置为模态对话框
     */
    private void setDimm() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point screenSize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Width is a fraction of the screen width, e.g. 1080 px × 0.8 = 864 px; height wraps the
        // content and the background is dimmed by DIMACOUNT.
        lp.width = (int) (WIDTH_SCALE * screenSize.x);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(lp);
    }

    /**
     * 宽度缩放系数
     */
    public static final float WIDTH_SCALE = 0.8f;
    /**
     * 透明度
     */
    public static final float DIMACOUNT = 0.5f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: init looks up views that exist only after setContentView.
        setContentView(R.layout.tips_no_remind_dailog);
        setDimm();
        init();
    }

    public abstract void ok(boolean isCheck);

    public abstract void cancel(boolean isCheck);

    private void openWebView() {
        // The relative path is resolved against the web API base by APIConfig and then opened
        // through WebUtil.
        String url = APIConfig.getWebApiUrl("/valbetor/protocol-file/index.html#/fingerprint-recognition");
        WebUtil.openWebView(url);
    }

}
