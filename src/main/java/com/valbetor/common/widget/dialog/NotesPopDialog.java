/*
 * Shows a themed notice popup with a title and either one or two buttons, picked by the
 * constructor. The button clicks call left() and right(), which do nothing here and are meant to
 * be overridden, while the close icon dismisses. onCreate sets the layout, sizes and dims the
 * window, runs init() (view lookup, click wiring, theme colours) and then initData() (texts, row
 * visibility, optional colours). Setters such as setShowClose and setLeftColor only take effect
 * when they are called before onCreate reads them.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

public class NotesPopDialog extends Dialog {

    public static final float DIMACOUNT = 0.5f; // 灰色透明度
    public static final float WIDTH_SCALE = 0.8f; // 宽度占屏幕百分比

    private String title;
    private Context context;
    private boolean oneBtn;
    private String only;
    private String left;
    private String right;
    private boolean showClose;
    private int leftColor;
    private int rightColor;

    /**
     * Single-button form whose label comes from R.string.label_confirm.
     */
    public NotesPopDialog(Context context, String title) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.oneBtn = true;
        this.only = context.getString(R.string.label_confirm);
    }

    /**
     * Single-button form with a caller-supplied label.
     */
    public NotesPopDialog(Context context, String title, String only) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.oneBtn = true;
        this.only = only;
    }

    /**
     * Two-button form; the single-button label stays null and its row is hidden.
     */
    public NotesPopDialog(Context context, String title, String left, String right) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.oneBtn = false;
        this.left = left;
        this.right = right;
    }

    private void init() {
        this.center_pop_title = (TextView) this.findViewById(R.id.center_pop_title);
        this.line_1 = this.findViewById(R.id.line1);
        this.line_2 = this.findViewById(R.id.line2);
        this.ll_1 = this.findViewById(R.id.ll_1);
        this.ll_2 = this.findViewById(R.id.ll_2);
        this.rootView = (LinearLayout) this.findViewById(R.id.ll_root_view);
        this.dialog_only = (TextView) this.findViewById(R.id.dialog_only);
        this.dialog_left = (TextView) this.findViewById(R.id.dialog_left);
        this.dialog_right = (TextView) this.findViewById(R.id.dialog_right);
        this.dialog_close = (ImageView) this.findViewById(R.id.dialog_close);
        // The single button and the left button both call left(). The clicks do not dismiss the
        // dialog, so an override must call dismiss() if the popup should close.
        dialog_only.setOnClickListener(v -> {
            left();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog_left.setOnClickListener(v -> {
            left();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog_right.setOnClickListener(v -> {
            right();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        dialog_close.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Theme colours are applied only after every view field is assigned, because updateTheme()
        // reads them directly.
        updateTheme();
    }

    private void initData() {
        this.center_pop_title.setText(this.title);
        // Exactly one button row is visible, chosen by oneBtn.
        if (this.oneBtn) {
            this.ll_1.setVisibility(View.VISIBLE);
            this.ll_2.setVisibility(View.GONE);
            this.dialog_only.setText(this.only);
        } else {
            this.ll_1.setVisibility(View.GONE);
            this.ll_2.setVisibility(View.VISIBLE);
            this.dialog_left.setText(this.left);
            this.dialog_right.setText(this.right);
        }
        // Only switches the close icon on; when the flag is false its visibility stays whatever
        // the layout defines.
        if (this.showClose) {
            this.dialog_close.setVisibility(View.VISIBLE);
        }
        // 0 means keep the layout colour, so a colour whose int value is 0 cannot be applied this
        // way.
        if (leftColor != 0) {
            this.dialog_left.setTextColor(leftColor);
        }
        if (rightColor != 0) {
            this.dialog_right.setTextColor(rightColor);
        }
    }

    /**
     * Same sizing as the other popups: 80% of the display width, wrapped height, but with a darker
     * dim of 0.5.
     */
    private void setDimm() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        lp.width = (int) (size.x * WIDTH_SCALE);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.dimAmount = DIMACOUNT;
        onWindowAttributesChanged(lp);
    }

    /**
     * Reads the current theme and colours the background, the title area, a second view with id
     * title, and both divider lines.
     */
    private void updateTheme() {
        ThemeManager tm = ThemeManager.getInstance();
        int line_color = tm.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(tm));
        int title_color = tm.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(tm));
        int title_bgcolor = tm.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(tm));
        Drawable drawble_bg = tm.getThemeDrawable(context, R.attr.dialog_bg, UIUtils.getTheme(tm));
        rootView.setBackground(drawble_bg);
        center_pop_title.setTextColor(title_color);
        center_pop_title.setBackgroundColor(title_bgcolor);
        // A separate lookup, because this title view has no field of its own.
        TextView title = (TextView) findViewById(R.id.title);
        title.setTextColor(title_color);
        line_1.setBackgroundColor(line_color);
        line_2.setBackgroundColor(line_color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() has to run before initData(), which reads the view fields it assigns; the window
        // animation is set last.
        this.setContentView(R.layout.notes_pop_dailog);
        this.setDimm();
        this.init();
        initData();
        getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
    }

    /**
     * Called by both the single and the left button. It does nothing unless overridden.
     */
    public void left() {
    }

    /**
     * Called by the right button in two-button mode. It does nothing unless overridden.
     */
    public void right() {
    }

    private TextView dialog_only;
    private TextView center_pop_title; //标题
    private TextView dialog_right;
    private TextView dialog_left;
    private ImageView dialog_close;
    private View line_1;
    private View line_2;
    private View ll_1;
    private View ll_2;
    private LinearLayout rootView;

    /**
     * Read once in initData() during onCreate, so it must be called before the first show().
     */
    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * Applied to the left button in initData() only when non-zero, and it must also be set before
     * the first show().
     */
    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public void setRightColor(int rightColor) {
    }
}
