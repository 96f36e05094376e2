/*
 * An abstract centred dialog with a title, content text, one or two buttons, an optional close
 * icon and a checkbox whose state is passed to the subclass's left and right callbacks. The
 * constructors only store values. onCreate sets the layout, sizes and dims the window, and then
 * init finds the views, applies colours and drawables from ThemeManager and calls initData to fill
 * the text and choose what is visible. Both checkboxes write one shared isChecked flag, which the
 * click handler reads. The buttons do not dismiss the dialog; only the close icon does, so
 * subclasses dismiss inside left or right as they need.
 */
package com.valbetor.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.common.R;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.UIUtils;

public abstract class CenterPopCheckBoxDialog extends Dialog {

    private TextView center_pop_title, dialog_left, dialog_right,
            dialog_only;
    /**
     * checkBox is the default box and checkBox2 the one labelled with checkString. initData shows
     * one of them at a time, and both feed the same isChecked flag, which starts out false.
     */
    private CheckBox checkBox, checkBox2;
    private TextView center_pop_content;

    private LinearLayout rootView;
    private ImageView dialog_close;
    private Context context;

    private String title;
    /**
     * initData treats 1 as the single-button style; 0 or any other value gets the two-button row.
     */
    private int type;
    // 0 双向的样式
    // 1 单一样式
    private String contents;
    private String left;
    private String right;

    // 选择框的ui
    private LinearLayout ll_1,ll_2,cententCiew;

    // 是否显示关闭按钮
    private boolean showClose;
    // 按钮的复选框是否被选择
    private boolean isChecked;
    // 复选框的文字
    private String checkString;
    /**
     * 这里的参数依次是title，类型
     *
     * @param context
     * @param title
     * @param type
     * @param left
     * @param right
     * @param showClose
     */
    public CenterPopCheckBoxDialog(Context context, String title, int type, String left,
                                   String right, boolean showClose) {
        // This form sets neither contents nor checkString. The content TextView therefore gets
        // null text, and the default checkbox is used because checkString is empty.
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = showClose;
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
     */
    public CenterPopCheckBoxDialog(Context context, String title, String contents, int type, String left,
                                   String right, boolean showClose) {
        // Passes an empty checkString, so initData keeps the default checkbox rather than the
        // labelled one.
        this(context,title,contents,type,left,right,showClose,"");
    }

    public CenterPopCheckBoxDialog(Context context, String title, String contents, int type, String left,
                                   String right, boolean showClose,String checkString) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contents = contents;
        this.type = type;
        this.left = left;
        this.right = right;
        this.showClose = showClose;
        this.checkString = checkString;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before init, which looks every view up with findViewById.
        // setDimm needs only the window, which exists from construction.
        setContentView(R.layout.com_center_pop_checkbox_dailog);
        setDimm();
        init();
    }

    /**
     *
     * @param isChecked 复选框是否被选择
     */
    public abstract void left(boolean isChecked);

    /**
     *
     * @param isChecked 复选框是否被选择
     */
    public abstract void right(boolean isChecked);

    /**
     * WIDTH_SCALE is the fraction of screen width the dialog takes. DIMACOUNT is the window dim
     * amount behind it, on the 0 to 1 scale.
     */
    public static final float WIDTH_SCALE = 0.8f;
    public static final float DIMACOUNT = 0.3f;

    private void init() {
        center_pop_title = (TextView) findViewById(R.id.center_pop_title);
        center_pop_content = (TextView) findViewById(R.id.center_pop_content);
        ll_1 = (LinearLayout) findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) findViewById(R.id.ll_2);
        checkBox = (CheckBox) findViewById(R.id.cBox);
        checkBox2 = (CheckBox) findViewById(R.id.cBox_2);
        rootView = (LinearLayout) findViewById(R.id.root_view);

        // The checked state is only recorded here; nothing is sent to the subclass until a button
        // is tapped.
        checkBox.setOnCheckedChangeListener((buttonView,isChecked)->{
            this.isChecked = isChecked;
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });
        checkBox2.setOnCheckedChangeListener((buttonView,isChecked)->{
            this.isChecked = isChecked;
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        dialog_left = (TextView) findViewById(R.id.dialog_left);
        dialog_right = (TextView) findViewById(R.id.dialog_right);
        dialog_only = (TextView) findViewById(R.id.dialog_only);
        cententCiew = (LinearLayout) findViewById(R.id.ll_centent_view);

        dialog_left.setOnClickListener(onClickListener);
        dialog_right.setOnClickListener(onClickListener);
        dialog_only.setOnClickListener(onClickListener);
        dialog_close.setOnClickListener(onClickListener);
        // 不同的皮肤色
        ThemeManager instance = ThemeManager.getInstance();
        // Every theme lookup passes UIUtils.getTheme(instance), so the background, colours and
        // checkbox drawables all come from the same current theme.
        rootView.setBackgroundDrawable(instance.getThemeDrawable(context,
                R.attr.dialog_bg, UIUtils.getTheme(instance)));

        int main_color = instance.getThemeColor(context, R.attr.text_color_main, UIUtils.getTheme(instance));
        int content_bg_color = instance.getThemeColor(context, R.attr.com_protocol_content_bg, UIUtils.getTheme(instance));
        int title_color = instance.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(instance));
        checkBox.setCompoundDrawablesWithIntrinsicBounds(instance.getThemeDrawable(context,R.attr.tips_checkbox_btn,UIUtils.getTheme(instance)),null,null,null);
        checkBox2.setCompoundDrawablesWithIntrinsicBounds(instance.getThemeDrawable(context,R.attr.tips_checkbox_btn,UIUtils.getTheme(instance)),null,null,null);

        center_pop_title.setTextColor(main_color);
        checkBox.setTextColor(title_color);
        checkBox2.setTextColor(title_color);
        center_pop_content.setTextColor(main_color);
        cententCiew.setBackgroundColor(content_bg_color);

        initData();
    }

    private void initData() {
        center_pop_title.setText(title);
        center_pop_content.setText(contents);
        if (type == 1) {// 单一的blue button
            ll_1.setVisibility(View.VISIBLE);
            ll_2.setVisibility(View.GONE);
            dialog_only.setText(left);
        } else {
            ll_1.setVisibility(View.GONE);
            ll_2.setVisibility(View.VISIBLE);
            dialog_left.setText(left);
            dialog_right.setText(right);
        }
        // A non-empty checkString swaps the default box for checkBox2 and uses checkString as its
        // label. Otherwise checkBox keeps the text from its layout.
        if (!TextUtils.isEmpty(checkString)){
            checkBox2.setText(checkString);
            checkBox.setVisibility(View.GONE);
            checkBox2.setVisibility(View.VISIBLE);
        }
        // The close icon is the only control that dismisses on its own, so hiding it leaves the
        // buttons, or the window's own cancel handling, as the only way out.
        if (showClose) {
            dialog_close.setVisibility(View.VISIBLE);
        } else {
            dialog_close.setVisibility(View.GONE);
        }
    }

    /**
     * Display.getSize gives the screen size in pixels, and the cast truncates: a 1080-wide screen
     * gives 864, and 1082 gives 865.6, which becomes 865. params is the window's live attributes
     * object, and onWindowAttributesChanged passes the change on.
     */
    private void setDimm() {

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Point screenSize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(screenSize); // 获取屏幕大小


        params.width = (int) (screenSize.x * WIDTH_SCALE); // 设置 Dialog 宽度(屏幕宽度的 0.8)
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 设置 Dialog 高度


        params.dimAmount = DIMACOUNT;

        onWindowAttributesChanged(params);
    }


    /**
     * A field initializer, so the listener exists before onCreate attaches it. dialog_only reports
     * through left, like the left button of the two-button style. Each tap sends the isChecked
     * value current at that moment.
     */
    private View.OnClickListener onClickListener = v -> {
        int id = v.getId();
        if(id == R.id.dialog_left){
            left(isChecked);
        }else if(id == R.id.dialog_right){
            right(isChecked);
        }else if(id == R.id.dialog_only){
            left(isChecked);
        }else if(id == R.id.dialog_close){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };
}
