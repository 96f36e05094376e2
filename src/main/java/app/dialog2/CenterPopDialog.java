/*
 * Abstract centered dialog showing a title, a body and either one button or a pair, with an
 * optional close icon; subclasses supply the button actions. onCreate inflates the layout, sizes
 * the window, then calls initViews, which binds every view, wires the shared click listener,
 * applies theme colors and finally calls bindData. bindData picks the body view and the button row
 * from the fields set by one of the two constructors. The fields are public, so bindData can be
 * run again after changing them to refresh the views.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.common.widget.JustifyTextView;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.UiUtils;

public abstract class CenterPopDialog extends Dialog {

    /**
     * buttonMode 1 shows the row bound to ll_1 and labels only onlyButton with primaryText; any
     * other value shows the ll_2 row and labels the left and right buttons.
     */
    public int buttonMode;//1:ll_1 只有一个按钮  其他:ll_2 有左右两个按钮
    public String title, primaryText, secondaryText;
    public String htmlContent;
    public SpannableStringBuilder contentSpannable;
    public Context context;
    public TextView contentText, leftButton,rightButton, onlyButton, titleText;
    public LinearLayout  twoButtonLayout,singleButtonLayout, rootView;
    /**
     * When true the body goes to contentText, as HTML or as the spannable; when false it goes to
     * justifyContent. The spannable constructor always sets it true.
     */
    public boolean showPlainText;
    public JustifyTextView justifyContent;
    public ImageView closeButton;
    public boolean showClose;//是否显示关闭按钮


    /**
     * Routes clicks by view id. The single button reuses onLeftClick, so subclasses treat it as
     * the primary action; only the close icon dismisses here, and the left and right buttons leave
     * dismissal to the subclass.
     */
    private void onButtonClick(View v) {
        int i = v.getId();
        if (i == R.id.dialog_left) {
            onLeftClick();

        } else if (i == R.id.dialog_right) {
            onRightClick();

        } else if (i == R.id.dialog_only) {
            onLeftClick();

        } else if (i == R.id.dialog_close) {
            this.dismiss();

        }
    }

    //初始化控件
    public final void initViews() {

        // Must run after setContentView, since each lookup searches the inflated layout; an id
        // absent from it gives null and the listener calls below would throw.
        titleText = findViewById(R.id.center_pop_title);
        contentText = findViewById(R.id.center_pop_content);
        justifyContent = findViewById(R.id.justify_content);
        twoButtonLayout =findViewById(R.id.ll_1);
        singleButtonLayout = findViewById(R.id.ll_2);
        closeButton = findViewById(R.id.dialog_close);
        leftButton = findViewById(R.id.dialog_left);
        rightButton = findViewById(R.id.dialog_right);
        onlyButton = findViewById(R.id.dialog_only);
        rootView = findViewById(R.id.root_view);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        onlyButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);

        //theme
        ThemeManager themeManager = ThemeManager.getInstance();
        // Every theme lookup passes the resource id for ThemeManager's current theme, so
        // background and colors follow the theme active when the views are built.
        Drawable dialogBg = themeManager.getDrawable3(context, R.attr.dialog_bg, UiUtils.getThemeResIdFor(themeManager));
        rootView.setBackgroundDrawable(dialogBg);
        int mainTextColor = themeManager.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager));
        int protocolContentBg = themeManager.getColor(context, R.attr.com_protocol_content_bg, UiUtils.getThemeResIdFor(themeManager));
        titleText.setTextColor(mainTextColor);
        contentText.setTextColor(mainTextColor);
        contentText.setBackgroundColor(protocolContentBg);

        // Binding runs last so every view found above already exists.
        bindData();
    }



    //绑定数据
    public final void bindData() {

        titleText.setText(title);
        if (showPlainText) {
            contentText.setVisibility(View.VISIBLE);
            justifyContent.setVisibility(View.GONE);
            // If htmlContent is judged empty the spannable is shown instead; the HTML-taking
            // constructor never sets contentSpannable.
            if (AppUtils.isEmpty(htmlContent)) {
                contentText.setText(contentSpannable);
            } else {
                contentText.setText(Html.fromHtml(htmlContent));
            }
        } else {
            contentText.setVisibility(View.GONE);
            justifyContent.setVisibility(View.VISIBLE);
            // The justified view gets the raw string, not parsed HTML, with a newline appended.
            String text = htmlContent + "\n" ;
            justifyContent.setText(text);
        }

        // Example: buttonMode 1 makes the ll_1 row visible and gives onlyButton primaryText;
        // buttonMode 2 shows the ll_2 row with primaryText on the left and secondaryText on the
        // right.
        if (buttonMode == 1) {
            twoButtonLayout.setVisibility(View.VISIBLE);
            singleButtonLayout.setVisibility(View.GONE);
            onlyButton.setText(primaryText);
        } else {
            twoButtonLayout.setVisibility(View.GONE);
            singleButtonLayout.setVisibility(View.VISIBLE);
            leftButton.setText(primaryText);
            rightButton.setText(secondaryText);
        }
        if(showClose){
            closeButton.setVisibility(View.VISIBLE);
        }else{
            closeButton.setVisibility(View.GONE);
        }
    }

    //调整窗口布局大小
    public final void adjustWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Width is 80% of the display width, e.g. 1080 px gives 864; height wraps the content and
        // the screen behind is dimmed by 0.3.
        params.width = (int) (size.x * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.3f;
        // Passing the changed params to onWindowAttributesChanged applies them to the window.
        this.onWindowAttributesChanged(params);
    }

    //点击事件处理
    public View.OnClickListener clickListener = this::onButtonClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then window sizing, then view binding; initViews cannot run earlier
        // because its lookups need this layout.
        setContentView(R.layout.quo_center_pop_dailog);
        adjustWindow();
        initViews();
    }


    /**
     * Spannable body: plain-text mode is forced and htmlContent stays null, so bindData shows the
     * spannable.
     */
    public CenterPopDialog(Context context, String title, SpannableStringBuilder content, int buttonMode,
                           String primaryText, String secondaryText, boolean showClose) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.contentSpannable = content;
        this.buttonMode = buttonMode;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.showClose = showClose;
        this.showPlainText = true;
    }


    /**
     * HTML body; with showPlainText false the string goes unparsed to the justified view.
     */
    public CenterPopDialog(Context context, String title, String htmlContent, int buttonMode,
                           String primaryText, String secondaryText, boolean showClose, boolean showPlainText) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.htmlContent = htmlContent;
        this.buttonMode = buttonMode;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.showClose = showClose;
        this.showPlainText = showPlainText;
    }

    /**
     * Called for the left button and also for the single button.
     */
    public abstract void onLeftClick();

    public abstract void onRightClick();

}
