/*
 * Shows a centered dialog with a title, content text, one or two buttons, an optional close icon
 * and a check box whose state is passed to the subclass on button clicks. The constructor stores
 * the texts and mode in fields. onCreate sets the layout and sizes the window, then bindViews
 * looks up the views, wires listeners, applies theme colors and calls updateViews to push the
 * fields into the views. Subclasses implement onLeftClick and onRightClick; only the close icon
 * dismisses here.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

/**
 * 带复选框的居中弹窗，按钮点击由子类处理
 */

public abstract class CheckDialog extends Dialog {

    public Context context;
    public String title;
    public String content;
    public int buttonMode;
    public String leftText;
    public String rightText;
    public boolean showClose;
    public String checkBoxText;
    /**
     * Both check boxes write this one flag, so it reflects whichever box changed last. It starts
     * false and nothing here resets it between shows.
     */
    public boolean checked; // 复选框是否被选

    public CheckDialog(Context context, String title, String content, int buttonMode, String
	    leftText, String rightText, boolean showClose) {
	// Passes an empty check box text, which leaves both boxes at the visibility the layout gives
	// them.
	this(context, title, content, buttonMode, leftText, rightText, showClose, "");
    }

    public CheckDialog(Context context, String title, String content, int buttonMode, String
	    leftText, String rightText, boolean showClose, String checkBoxText) {
	super(context, R.style.dialog);
	this.context = context;
	this.title = title;
	this.content = content;
	this.buttonMode = buttonMode;
	this.leftText = leftText;
	this.rightText = rightText;
	this.showClose = showClose;
	this.checkBoxText = checkBoxText;
    }

    public LinearLayout rootView;
    public TextView titleView;
    public TextView contentView;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;
    public CheckBox checkBox;
    public CheckBox checkBox2;
    public ImageView closeButton;
    public TextView leftButton;
    public TextView rightButton;
    public TextView onlyButton;
    public LinearLayout contentContainer;

    /**
     * One listener instance is shared by all four buttons; onButtonClick tells them apart by view
     * id.
     */
    public View.OnClickListener clickListener = this::onButtonClick;

    private void onCheckBoxChanged(CompoundButton buttonView, boolean isChecked) {
	this.checked = isChecked;
    }

    private void onCheckBox2Changed(CompoundButton buttonView, boolean isChecked) {
	this.checked = isChecked;
    }

    /**
     * The single-button mode reuses onLeftClick, so subclasses handle it as the left action. The
     * left and right handlers get the check state, but the dialog stays open unless the subclass
     * dismisses it.
     */
    private void onButtonClick(View b) {

	int id = b.getId();
	if (id == R.id.dialog_left) {
	    onLeftClick(checked);
	} else if (id == R.id.dialog_right) {
	    onRightClick(checked);
	} else if (id == R.id.dialog_only) {
	    onLeftClick(checked);
	} else if (id == R.id.dialog_close) {
	    dismiss();
	}

    }

    /**
     * Must run after setContentView, since every lookup searches the dialog's content. The lookups
     * are cast with no null checks, so the layout must contain every id.
     */
    public final void bindViews() {
	titleView = (TextView) findViewById(R.id.center_pop_title);
	contentView = (TextView) findViewById (R.id.center_pop_content);
	leftLayout = (LinearLayout) findViewById(R.id.ll_1);
	rightLayout = (LinearLayout) findViewById(R.id.ll_2);
	checkBox = (CheckBox) findViewById(R.id.cBox);
	checkBox2 = (CheckBox) findViewById(R.id.cBox_2);
	rootView = (LinearLayout) findViewById(R.id.root_view);

	checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckBoxChanged(buttonView,
		isChecked));

	checkBox2.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckBox2Changed
		(buttonView, isChecked));

	closeButton = (ImageView) findViewById(R.id.dialog_close);
	leftButton = (TextView) findViewById(R.id.dialog_left);
	rightButton = (TextView) findViewById (R.id.dialog_right);
	onlyButton = (TextView) findViewById(R.id.dialog_only);
	contentContainer = (LinearLayout) findViewById(R.id.ll_centent_view);

	leftButton.setOnClickListener(clickListener);
	rightButton.setOnClickListener(clickListener);
	onlyButton.setOnClickListener(clickListener);
	closeButton.setOnClickListener(clickListener);

	// 设置主题样式
	ThemeManager tm = ThemeManager.getInstance();
	rootView.setBackgroundDrawable(tm.getDrawable3(context, R.attr.dialog_bg,
		UiUtils.getThemeResIdFor(tm)));
	int txtColor = tm.getColor(context, R.attr.text_color_main,
		UiUtils.getThemeResIdFor(tm));
	int themeRes = UiUtils.getThemeResIdFor(tm);
	int bgcolor = tm.getColor(context, R.attr.com_protocol_content_bg,
		themeRes);
	int btnTitleColor = tm.getColor(context, R.attr.text_color_title,
		UiUtils.getThemeResIdFor(tm));
	checkBox.setCompoundDrawablesWithIntrinsicBounds(tm.getDrawable3(context, R.attr
		.tips_checkbox_btn, UiUtils.getThemeResIdFor(tm)), null, null, null);
	checkBox2.setCompoundDrawablesWithIntrinsicBounds(tm.getDrawable3(context, R.attr
		.tips_checkbox_btn, UiUtils.getThemeResIdFor(tm)), null, null, null);

	titleView.setTextColor(txtColor);
	checkBox.setTextColor(btnTitleColor);
	checkBox2.setTextColor(btnTitleColor);
	contentView.setTextColor(txtColor);
	contentContainer.setBackgroundColor(bgcolor);
	// Called last so the texts and visibilities apply after the listeners and colors are in place.
	updateViews();
    }

    /**
     * Can be called again after changing the public fields to refresh the views, but only once
     * bindViews has run. buttonMode 1 shows the ll_1 group and sets only onlyButton's text; any
     * other value shows ll_2 with leftText and rightText.
     */
    public final void updateViews() {
	titleView.setText(title);
	contentView.setText(content);
	if (buttonMode == 1) { // 一个按钮
	    leftLayout.setVisibility(LinearLayout.VISIBLE);
	    rightLayout.setVisibility(LinearLayout.GONE);
	    onlyButton.setText(leftText);
	} else {
	    leftLayout.setVisibility(LinearLayout.GONE);
	    rightLayout.setVisibility(LinearLayout.VISIBLE);
	    leftButton.setText(leftText);
	    rightButton.setText(rightText);
	}
	// With non-empty checkBoxText, the second box replaces the first. With empty text nothing
	// changes here, so both boxes keep the visibility the layout gives them.
	if (!TextUtils.isEmpty(checkBoxText)) {
	    checkBox2.setText(checkBoxText);
	    checkBox.setVisibility(LinearLayout.GONE);
	    checkBox2.setVisibility(LinearLayout.VISIBLE);
	}
	if (showClose) {
	    closeButton.setVisibility(ImageView.VISIBLE);
	} else {
	    closeButton.setVisibility(ImageView.GONE);
	}
    }

    /**
     * The attributes object is the window's own; it is changed in place and then passed to
     * onWindowAttributesChanged. Width is 80% of the display width, truncated, so a 1080-pixel
     * display gives 864 pixels. Height wraps the content and the dim behind is 0.3.
     */
    public final void applyWindowLayout() {
	Window window = getWindow();
	WindowManager.LayoutParams layoutParams = window.getAttributes();
	Point point = new Point();
	window.getWindowManager().getDefaultDisplay().getSize(point);
	layoutParams.width = (int) (point.x * 0.8f);
	layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	layoutParams.dimAmount = 0.3f;
	onWindowAttributesChanged(layoutParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The order is layout, then window size, then views; bindViews needs the content view set
	// first.
	setContentView(R.layout.com_center_pop_checkbox_dailog);
	applyWindowLayout();
	bindViews();
    }

    /**
     * Called with the current check state when the right button of the two-button mode is clicked.
     */
    public abstract void onRightClick(boolean checked);

    /**
     * Called for the left button and for the single button in one-button mode.
     */
    public abstract void onLeftClick(boolean checked);
}
