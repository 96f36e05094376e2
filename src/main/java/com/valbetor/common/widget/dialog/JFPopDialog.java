/*
 * Shows a themed popup with a title, content and either one or two buttons, and forwards button
 * clicks to the subclass's left() and right(). The constructors only store the texts and flags.
 * onCreate sets the layout, sizes and dims the window, and then init() looks up the views, applies
 * theme colours and calls initData() to fill them. The view fields therefore stay null until
 * onCreate has run.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.JustifyTextView;

public abstract class JFPopDialog extends Dialog {

    public static final float DIMACOUNT = 0.3f; // 灰色透明度
    public static final float WIDTH_SCALE = 0.8f; // 宽度占屏幕百分比

    private String title;
    private String contents;
    private Context context;
    private int type; //1=单按钮，其他=双按钮
    private String left;
    private String right;
    private boolean showClose;
    /**
     * True by default in the seven-argument constructor; false switches the content to the
     * justified plain-text view.
     */
    private boolean showHtml;

    public JFPopDialog(Context context, String title, String contents, int type, String left, String right, boolean showClose) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contents = contents;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = showClose;
        this.showHtml = true;
    }

    public JFPopDialog(Context context, String title, String contents, int type, String left, String right, boolean showClose, boolean showHtml) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contents = contents;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = showClose;
        this.showHtml = showHtml;
    }

    /**
     * Must run after setContentView in onCreate, because each lookup searches the content view set
     * there.
     */
    private void init() {
        this.center_pop_title = (TextView) this.findViewById(R.id.center_pop_title);
        this.center_pop_content = (TextView) this.findViewById(R.id.center_pop_content);
        this.justify_content = (JustifyTextView) this.findViewById(R.id.justify_content);
        this.ll_1 = (LinearLayout) this.findViewById(R.id.ll_1);
        this.ll_2 = (LinearLayout) this.findViewById(R.id.ll_2);
        this.dialog_close = (ImageView) this.findViewById(R.id.dialog_close);
        this.dialog_left = (TextView) this.findViewById(R.id.dialog_left);
        this.dialog_right = (TextView) this.findViewById(R.id.dialog_right);
        this.dialog_only = (TextView) this.findViewById(R.id.dialog_only);
        this.rootView = (LinearLayout) this.findViewById(R.id.root_view);
        // All four buttons share one listener, which dispatches on the view id.
        this.dialog_left.setOnClickListener(onClickListener);
        this.dialog_right.setOnClickListener(onClickListener);
        this.dialog_only.setOnClickListener(onClickListener);
        this.dialog_close.setOnClickListener(onClickListener);
        ThemeManager tm = ThemeManager.getInstance();
        // Colours come from the current ThemeManager theme; the two content views share the same
        // text colour and background.
        this.rootView.setBackgroundDrawable(tm.getThemeDrawable(context, R.attr.dialog_bg, UIUtils.getTheme(tm)));
        int text_color = tm.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(tm));
        int content_bg = tm.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(tm));
        this.center_pop_title.setTextColor(text_color);
        this.center_pop_content.setTextColor(text_color);
        this.center_pop_content.setBackgroundColor(content_bg);
        this.justify_content.setTextColor(text_color);
        this.justify_content.setBackgroundColor(content_bg);
        initData();
    }

    private void initData() {
        this.center_pop_title.setText(this.title);
        // Only one of the two content views is visible at a time, chosen by showHtml.
        if (showHtml) {
            this.center_pop_content.setVisibility(View.VISIBLE);
            this.justify_content.setVisibility(View.GONE);
            // When JFUtils.isEmpty reports the content empty, an empty string is shown instead of
            // parsing it as HTML.
            this.center_pop_content.setText(JFUtils.isEmpty(this.contents) ? "" : Html.fromHtml(this.contents));
        } else {
            this.center_pop_content.setVisibility(View.GONE);
            this.justify_content.setVisibility(View.VISIBLE);
            this.justify_content.setText(this.contents + "\n");
        }
        // A type of 1 shows the single-button row labelled with left, and right is not used; any
        // other value shows the two-button row.
        if (this.type == 1) {
            this.ll_1.setVisibility(View.VISIBLE);
            this.ll_2.setVisibility(View.GONE);
            this.dialog_only.setText(this.left);
        } else {
            this.ll_1.setVisibility(View.GONE);
            this.ll_2.setVisibility(View.VISIBLE);
            this.dialog_left.setText(this.left);
            this.dialog_right.setText(this.right);
        }
        // The close icon is set explicitly in both branches, so the layout default never decides
        // it.
        if (this.showClose) {
            this.dialog_close.setVisibility(View.VISIBLE);
        } else {
            this.dialog_close.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the window to 80% of the display width with wrapped height and a background dim of 0.3.
     * For example, a display 1080px wide gives an 864px dialog.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.comm_pop_dailog);
        // Sizing happens before init(), and both follow setContentView so that the window and
        // views exist.
        this.setDimm();
        this.init();
    }

    public abstract void left();

    public abstract void right();

    /**
     * Both the single button and the left button call left(). Only the close icon dismisses the
     * dialog itself; left() and right() must dismiss it themselves if needed.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.dialog_left) {
                left();
            } else if (id == R.id.dialog_right) {
                right();
            } else if (id == R.id.dialog_only) {
                left();
            } else if (id == R.id.dialog_close) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private ImageView dialog_close; //关闭
    private TextView dialog_only; //单按钮
    private TextView center_pop_title; //标题
    private TextView center_pop_content; //内容
    private JustifyTextView justify_content; //内容
    private TextView dialog_right; //右按钮
    private TextView dialog_left; //左按钮
    /**
     * Row holding the single button, shown when type is 1.
     */
    private LinearLayout ll_1;
    /**
     * Row holding the left and right buttons, shown for any other type.
     */
    private LinearLayout ll_2;
    private LinearLayout rootView;
}
