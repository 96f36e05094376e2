/*
 * Shows a themed title dialog with either one confirm button or a left and right pair, an optional
 * close icon and optional custom button colors. The constructor chosen fixes the mode. onCreate
 * sets the layout and sizes the window. Then initViews finds the views, wires the clicks and
 * applies the theme, bindData fills them in, and the window animation is set last. Taps go to the
 * abstract onPrimaryClick and onSecondaryClick; only the close icon dismisses on its own.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public abstract class NotesPopDialog extends Dialog {

    public Context context;
    public String title;
    public String leftText;
    public String rightText;
    public String confirmText;
    public TextView titleView;
    public TextView onlyButton, leftButton, rightButton;
    public ImageView closeButton;
    public View twoButtonLayout, onlyButtonLayout;

    /**
     * Fixed by the constructor: true for the title-only form, false for the form with left and
     * right texts.
     */
    public boolean onlyButtonMode;
    /**
     * Must be set through setShowClose before onCreate, because bindData reads it only there.
     */
    public boolean showClose;

    /**
     * Zero keeps the color the layout gives; any other value is applied to the matching button in
     * bindData.
     */
    public int leftTextColor, rightTextColor;

    public LinearLayout rootView;

    public View divider1;
    public View divider2;

    public NotesPopDialog(
            Context context,
            String title,
            String leftText,
            String rightText
    ) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;

        this.onlyButtonMode = false;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    public NotesPopDialog(
            Context context,
            String title
    ) {
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;

        this.onlyButtonMode = true;
        // The single-button form labels its button with the shared confirm string resource.
        this.confirmText = context.getString(R.string.label_confirm);
    }

    public final void initViews() {

        titleView = findViewById(R.id.center_pop_title);
        divider1 = findViewById(R.id.line1);
        divider2 = findViewById(R.id.line2);

        onlyButtonLayout = findViewById(R.id.ll_1);
        twoButtonLayout = findViewById(R.id.ll_2);
        rootView = findViewById(R.id.ll_root_view);
        onlyButton = findViewById(R.id.dialog_only);
        leftButton = findViewById(R.id.dialog_left);
        rightButton = findViewById(R.id.dialog_right);
        closeButton = findViewById(R.id.dialog_close);

        // The single and left buttons both lead to onPrimaryClick; the right button leads to
        // onSecondaryClick.
        onlyButton.setOnClickListener(view -> onOnlyClicked(view));
        leftButton.setOnClickListener(view -> onLeftClicked(view));
        rightButton.setOnClickListener(view -> onRightClicked(view));
        closeButton.setOnClickListener(view -> onCloseClicked(view));

        // applyTheme needs rootView, the dividers and titleView, so it can only run after the
        // lookups above.
        applyTheme();
    }

    private void onOnlyClicked(View view) {
        onPrimaryClick();
    }

    private void onLeftClicked(View view) {
        onPrimaryClick();
    }

    private void onRightClicked(View view) {
        onSecondaryClick();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    public final void bindData() {
        titleView.setText(title);
        // The unused button row is set GONE, so only one row takes space.
        if (onlyButtonMode) {
            onlyButtonLayout.setVisibility(View.VISIBLE);
            twoButtonLayout.setVisibility(View.GONE);
            onlyButton.setText(confirmText);
        } else {
            onlyButtonLayout.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            rightButton.setText(rightText);
        }
        // Only turns the icon on; when showClose is false, the icon keeps the visibility the
        // layout gives it.
        if (showClose) {
            closeButton.setVisibility(View.VISIBLE);
        }
        if (leftTextColor != 0) {
            leftButton.setTextColor(leftTextColor);
        }
        if (rightTextColor != 0) {
            rightButton.setTextColor(rightTextColor);
        }
    }

    public final void setWindowSize() {
        Window window = getWindow();
        WindowManager.LayoutParams layPar = window.getAttributes();
        WindowManager mWindowManager = window.getWindowManager();
        Display display = mWindowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Same 80 percent width as CenterMessageDialog (a 1080-pixel display gives 864), with a
        // stronger 0.5 dim.
        layPar.width = (int) (size.x * 0.8f);
        layPar.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layPar.dimAmount = 0.5f;
        onWindowAttributesChanged(layPar);
    }

    public void applyLeftTextColor(int color) {
        ThemeManager manager = ThemeManager.getInstance();
        leftTextColor = manager.getColor3(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(manager));
    }

    public void onRightTextColorChanged(int color) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order is required: views exist only after setContentView, and bindData uses fields
        // that initViews fills. Fields such as title and showClose are read only here, so a change
        // made after creation is not shown unless bindData runs again.
        setContentView(R.layout.notes_pop_dailog);
        setWindowSize();
        initViews();
        bindData();
        final Window dialogWindow = getWindow();
        //添加动画
        dialogWindow.setWindowAnimations(R.style.ActionSheetAnimation);
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public final void applyTheme() {
        ThemeManager manager = ThemeManager.getInstance();

        int dividerColor = manager.getColor3(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(manager));
        int textColor = manager.getColor3(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(manager));
        // Taken from com_protocol_content_bg and used below as the title's background.
        int tipsTextColor = manager.getColor3(context, R.attr.com_protocol_content_bg, UiUtils.getThemeResIdFor(manager));
        Drawable rootBg = manager.getDrawable3(context, R.attr.dialog_bg, UiUtils.getThemeResIdFor(manager));

        rootView.setBackground(rootBg);

        // The text color goes both to titleView and to a separate view with id title, so both
        // headings follow the theme.
        titleView.setTextColor(textColor);
        titleView.setBackgroundColor(tipsTextColor);
        ((TextView) findViewById(R.id.title)).setTextColor(textColor);

        // Both dividers share one theme color.
        divider1.setBackgroundColor(dividerColor);
        divider2.setBackgroundColor(dividerColor);
    }

    public abstract void onPrimaryClick();

    public abstract void onSecondaryClick();
}
