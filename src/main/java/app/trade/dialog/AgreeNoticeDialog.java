/*
 * Shows a themed notice dialog whose right button works only after an agree checkbox is ticked;
 * subclasses decide what the two buttons do. onCreate inflates the layout, sizes the window and
 * then binds views, which also applies theme colors and fills in the texts. That order matters
 * because every view field stays null until setContentView has run. Clicks go through
 * AgreeDialogClickListener and checkbox changes through AgreeCheckListener; both reach the views
 * through the static getters.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.widget.JustifyTextView;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public abstract class AgreeNoticeDialog extends Dialog {

    /**
     * Built with this while the dialog is being constructed. The listener only stores the
     * reference, so the views it later touches need not exist yet.
     */
    public View.OnClickListener clickListener = new AgreeDialogClickListener(this);

    public TextView titleView;
    public JustifyTextView contentView;
    public TextView leftButton;
    public TextView rightButton;
    public CheckBox agreeCheckBox;
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;

    /**
     * Texts captured by the constructor and copied into the views by fillData. Changing them after
     * onCreate has no visible effect until fillData runs again.
     */
    public String titleText;
    public String contentText;
    public String leftText;
    public String rightText;
    public Context context;

    public AgreeNoticeDialog(Context context, String title, String content,
                             String leftButton, String rightButton) {
        super(context, R.style.dialog);
        this.context = context;
        this.titleText = title;
        this.contentText = content;
        this.leftText = leftButton;
        this.rightText = rightButton;
    }

    /**
     * Static accessors through which the listener classes reach the views; they return null until
     * bindViews has run.
     */
    public static TextView getRightButton(AgreeNoticeDialog dialog) {
        return dialog.rightButton;
    }

    public static CheckBox getAgreeCheckBox(AgreeNoticeDialog dialog) {
        return dialog.agreeCheckBox;
    }

    public abstract void onLeftClick();

    public abstract void onRightClick();

    /**
     * Must run after setContentView, because findViewById searches only the inflated layout.
     */
    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.center_pop_title);
        contentView = (JustifyTextView) findViewById(R.id.justify_content);
        leftButton = (TextView) findViewById(R.id.dialog_left);
        rightButton = (TextView) findViewById(R.id.dialog_right);
        agreeCheckBox = (CheckBox) findViewById(R.id.agree_notice);
        rootLayout = (LinearLayout) findViewById(R.id.root_view);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);

        ThemeManager themeManager = ThemeManager.getInstance();
        rootLayout.setBackgroundDrawable(themeManager.getDrawable3(context, com.valbetor.common.R.attr.dialog_bg,
                UiUtils.getThemeResIdFor(themeManager)));

        int mainTextColor = themeManager.getColor(context, com.valbetor.common.R.attr
                .text_color_main, UiUtils.getThemeResIdFor
                (themeManager));

        int bgColor = themeManager.getColor(context, com.valbetor.common.R.attr
                .com_protocol_content_bg, UiUtils.getThemeResIdFor(themeManager));

        int titleColor = themeManager.getColor(context, com.valbetor.common.R.attr
                .text_color_title, UiUtils.getThemeResIdFor
                (themeManager));

        // The right button gets the dark drawable and text-color state list when the current theme
        // resource is the black theme. Any other theme gets the light pair.
        if(UiUtils.getThemeResIdFor(themeManager) == R.style.Com_Black_Theme){
            rightButton.setBackgroundResource(R.drawable.select_btn_bg_b_radiu);
            rightButton.setTextColor(ContextCompat.getColorStateList(context, R.color.btn_text_color_b));
        }else{
            rightButton.setBackgroundResource(R.drawable.select_btn_bg_w_radiu);
            rightButton.setTextColor(ContextCompat.getColorStateList(context, R.color.btn_text_color_w));
        }

        titleView.setTextColor(mainTextColor);
        contentView.setTextColor(mainTextColor);
        contentLayout.setBackgroundColor(bgColor);

        agreeCheckBox.setTextColor(titleColor);
        Drawable checkDrawable = themeManager.getDrawable3(context, com.valbetor.common.R.attr
                .tips_checkbox_btn, UiUtils.getThemeResIdFor(themeManager));
        agreeCheckBox.setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        // The button starts disabled, so the dialog cannot be confirmed until the checkbox
        // listener attached below sees a check.
        rightButton.setEnabled(false);

        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));

        fillData();
    }

    public final void fillData() {
        titleView.setText(titleText);
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(contentText + "\n");
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    /**
     * Sizes the dialog to 80% of the display width, with height wrapping the content and a
     * half-strength dim behind it; a 1080 px display gives 864 px. The fields are changed on the
     * window's own attribute object and then reported through onWindowAttributesChanged.
     */
    public final void adjustWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point outSize = new Point();
        WindowManager windowManager = window.getWindowManager();//获得窗口管理器
        Display display = windowManager.getDefaultDisplay();//获得窗口尺寸显示进行适配
        display.getSize(outSize);
        // 设置宽度
        lp.width = (int) (outSize.x * 0.8f);
        // 设置高度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.5f;
        onWindowAttributesChanged(lp);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tra_hkderivative_dailog);
        adjustWindow();
        bindViews();
    }
}
