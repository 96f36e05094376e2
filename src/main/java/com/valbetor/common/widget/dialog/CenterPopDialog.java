/*
 * An abstract centred dialog with a title, a content area, one or two buttons and an optional
 * close icon. A tap on a button goes to the subclass's left or right callback. The content can be
 * an HTML string, a prebuilt SpannableStringBuilder or plain text laid out by a JustifyTextView,
 * depending on the constructor used and the showHtml flag. The constructors only store values;
 * onCreate sets the layout, sizes and dims the window, then init finds the views, applies
 * ThemeManager colours and calls initData to fill them. The buttons do not dismiss; only the close
 * icon does.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.JustifyTextView;

public abstract class CenterPopDialog extends Dialog {

    private TextView center_pop_title, dialog_left, dialog_right,
            dialog_only;
    private TextView center_pop_content;

    private LinearLayout rootView;
    private ImageView dialog_close;
    private Context context;

    private String title;
    /**
     * initData takes 1 as the single-button style; any other value shows the two-button row.
     */
    private int type;// 0 双向的样式 1 单一样式
    private String contents;
    private String left;
    private String right;
    private JustifyTextView justify_content;

    private boolean showClose;// 是否显示关闭按钮
    private LinearLayout ll_1, ll_2;
    /**
     * Shown only when showHtml is true and JFUtils.isEmpty(contents) holds. Otherwise contents is
     * used.
     */
    private SpannableStringBuilder contentsStly;
    /**
     * Chooses between the TextView branch, which parses contents as HTML or falls back to
     * contentsStly, and the JustifyTextView branch, which shows contents unparsed.
     */
    private boolean showHtml;


    /**
     * 这里的参数依次是title，内容，类型
     *
     * @param context
     * @param title
     * @param contents
     * @param type
     * @param left
     * @param right
     * @param showClose
     */
    public CenterPopDialog(Context context, String title, String contents,
                           int type, String left, String right, boolean showClose) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contents = contents;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = showClose;
        // This constructor always takes the HTML/TextView branch.
        this.showHtml = true;
    }

    /**
     * 这里的参数依次是title，内容，类型
     *
     * @param context
     * @param title
     * @param contents
     * @param type
     * @param left
     * @param right
     * @param showClose
     * @param showHtml  是否显示html格式标签
     */
    public CenterPopDialog(Context context, String title, String contents,
                           int type, String left, String right, boolean showClose, boolean showHtml) {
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
     * 这里的参数依次是title，内容，类型
     *
     * @param context
     * @param title
     * @param contentsStly
     * @param type
     * @param left
     * @param right
     * @param showClose
     */
    public CenterPopDialog(Context context, String title, SpannableStringBuilder contentsStly,
                           int type, String left, String right, boolean showClose) {
        // contents stays null here, and showHtml is forced true, so initData can reach the
        // contentsStly fallback only through this constructor.
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contentsStly = contentsStly;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = showClose;
        this.showHtml = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up views. setDimm uses only the window.
        setContentView(R.layout.quo_center_pop_dailog);
        setDimm();
        init();
    }

    public abstract void left();

    public abstract void right();

    public static final float WIDTH_SCALE = 0.8f;
    public static final float DIMACOUNT = 0.3f;

    private void init() {
        center_pop_title = (TextView) findViewById(R.id.center_pop_title);
        center_pop_content = (TextView) findViewById(R.id.center_pop_content);
        // Sits next to center_pop_content in the layout; initData makes exactly one of the two
        // visible.
        justify_content = (JustifyTextView) findViewById(R.id.justify_content);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);

        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        dialog_only = (TextView) findViewById(R.id.dialog_only);
        rootView = (LinearLayout) findViewById(R.id.root_view);

        dialog_left.setOnClickListener(onClickListener);
        dialog_right.setOnClickListener(onClickListener);
        dialog_only.setOnClickListener(onClickListener);
        dialog_close.setOnClickListener(onClickListener);
        // 不同的皮肤色
        ThemeManager instance = ThemeManager.getInstance();
        rootView.setBackgroundDrawable(instance.getThemeDrawable(context,
                R.attr.dialog_bg, UIUtils.getTheme(instance)));

        int main_color = instance.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(instance));
        int content_bg_color = instance.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(instance));
        center_pop_title.setTextColor(main_color);
        center_pop_content.setTextColor(main_color);
        // The content background colour goes on center_pop_content alone, so the JustifyTextView
        // used when showHtml is false keeps its layout background.
        center_pop_content.setBackgroundColor(content_bg_color);
        initData();
    }

    private void initData() {
        center_pop_title.setText(title);
        if (showHtml) {
            center_pop_content.setVisibility(View.VISIBLE);
            justify_content.setVisibility(View.GONE);
            if (JFUtils.isEmpty(contents)) {
                center_pop_content.setText(contentsStly);
            } else {
                // Html.fromHtml turns tags into styled spans, so callers can pass marked-up text
                // such as bold or line breaks.
                center_pop_content.setText(Html.fromHtml(contents));
            }
        } else {
            center_pop_content.setVisibility(View.GONE);
            justify_content.setVisibility(View.VISIBLE);
            // Here contents is shown without HTML parsing, with a newline appended.
            justify_content.setText(contents + "\n");
        }
        // The single-button style puts left on dialog_only and ignores right.
        if (type == 1) {// 单一的button
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.GONE);
            dialog_only.setText(left);

        } else {
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.VISIBLE);
            dialog_left.setText(left);
            dialog_right.setText(right);
        }
        // Without the close icon, the buttons, which only call left or right, give no built-in
        // dismiss.
        if (showClose) {
            dialog_close.setVisibility(View.VISIBLE);
        } else {
            dialog_close.setVisibility(View.GONE);
        }
    }

    private void setDimm() {

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Point screenSize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(screenSize); // 获取屏幕大小


        // The cast truncates: a 1440-pixel-wide screen gives 1152, and a 1081-pixel one gives
        // 864.8, which becomes 864.
        params.width = (int) (screenSize.x * WIDTH_SCALE); // 设置 Dialog 宽度(屏幕宽度的 0.8)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置 Dialog 高度


        params.dimAmount = DIMACOUNT;

        // params is the window's live attributes object, so the new width, height and dim amount
        // stay on the window, and onWindowAttributesChanged passes them on.
        onWindowAttributesChanged(params);
    }


    /**
     * Created as a field initializer, so it exists before init attaches it to all four controls.
     * dialog_only reports through left(), so single-button dialogs handle their tap in left.
     */
    private View.OnClickListener onClickListener = v -> {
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
    };
}
