/*
 * Shows a centered message dialog with a title, a body shown either as HTML or as justified plain
 * text, one or two buttons and an optional close icon. The constructors only store values.
 * onCreate sets the layout and sizes the window. Then initViews finds the views, wires every
 * button to one DialogButtonClickListener, applies theme colors and calls bindData. Button taps
 * come back into the abstract onPrimaryClick and onSecondaryClick, so each subclass decides what a
 * tap does, including whether the dialog is dismissed.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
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

public abstract class CenterMessageDialog extends Dialog {

	public Context context;
	public String title;
	public String content;
	public String primaryText;
	public String secondaryText;

	public TextView titleView;
	public TextView contentView;
	public JustifyTextView justifyContent;
	public LinearLayout onlyButtonLayout;
	public LinearLayout twoButtonLayout;
	public ImageView closeButton;
	public TextView leftButton;
	public TextView rightButton;
	public TextView onlyButton;
	public LinearLayout rootView;

	/**
	 * Any value other than 1 selects the two-button row in bindData.
	 */
	public int buttonMode;
	public boolean showClose;
	/**
	 * True shows content through Html.fromHtml in contentView; false shows it as plain text in
	 * justifyContent.
	 */
	public boolean richText;
	
	/**
	 * Created in each constructor, before the dialog has any views; initViews later attaches this
	 * one instance to all four buttons.
	 */
	public View.OnClickListener buttonClickListener;

	public CenterMessageDialog(
							   Context context,
							   String title,
							   String content,
							   int buttonMode,
							   String primaryText,
							   String secondaryText,
							   boolean showClose) {
		
		super(context, R.style.dialog);
		buttonClickListener = new DialogButtonClickListener(this);
		this.context = context;
		this.title = title;
		this.content = content;
		this.buttonMode = buttonMode;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.showClose = showClose;
		// The shorter constructor always renders content as HTML.
		richText = true;
	}

	public CenterMessageDialog(
							   Context context,
							   String title,
							   String content,
							   int buttonMode,
							   String primaryText,
							   String secondaryText,
							   boolean showClose,
							   boolean richText) {

		super(context, R.style.dialog);
		buttonClickListener = new DialogButtonClickListener(this);
		this.context = context;
		this.title = title;
		this.content = content;
		this.buttonMode = buttonMode;
		this.primaryText = primaryText;
		this.secondaryText = secondaryText;
		this.showClose = showClose;
		this.richText = richText;
	}

	/**
	 * Must run after setContentView, because every lookup searches the dialog's content. onCreate
	 * keeps that order, and bindData at the end relies on the fields filled here.
	 */
	public final void initViews() {
		
		titleView = (TextView)findViewById(R.id.center_pop_title);
		contentView = (TextView)findViewById(R.id.center_pop_content);
		justifyContent = (JustifyTextView)findViewById(R.id.justify_content);
		onlyButtonLayout = (LinearLayout)findViewById(R.id.ll_1);
		twoButtonLayout = (LinearLayout)findViewById(R.id.ll_2);
		closeButton = findViewById(R.id.dialog_close);
		leftButton = findViewById(R.id.dialog_left);
		rightButton = findViewById(R.id.dialog_right);
		onlyButton = findViewById(R.id.dialog_only);
		rootView = findViewById(R.id.root_view);

		leftButton.setOnClickListener(buttonClickListener);
		rightButton.setOnClickListener(buttonClickListener);
		onlyButton.setOnClickListener(buttonClickListener);
		closeButton.setOnClickListener(buttonClickListener);
		ThemeManager manager = ThemeManager.getInstance();
		// Every theme lookup passes the same resolved theme id, so the background, text and
		// content-panel colors all come from one theme.
		rootView.setBackgroundDrawable(manager.getDrawable3(context, R.attr.dialog_bg, UiUtils.getThemeResIdFor(manager)));
		int color = manager.getColor3(context, R.attr.text_color_main , UiUtils.getThemeResIdFor(manager));
		// Both body views get this background, so the body looks the same whichever one bindData
		// makes visible.
		int bg = manager.getColor3(context, R.attr.com_protocol_content_bg , UiUtils.getThemeResIdFor(manager));
		titleView.setTextColor(color);
		contentView.setTextColor(color);
		contentView.setBackgroundColor(bg);

		justifyContent.setTextColor(color);
		justifyContent.setBackgroundColor(bg);
		
		bindData();
	}

	public final void bindData() {
		titleView.setText(title);
		// Only one body view is visible at a time; the other is set GONE so it takes no space.
		if (richText) {
			contentView.setVisibility(View.VISIBLE);
			justifyContent.setVisibility(View.GONE);
			// Empty content is mapped to an empty string before it reaches Html.fromHtml.
			contentView.setText(AppUtils.isEmpty(content) ? "" : Html.fromHtml(content));
		} else {
			contentView.setVisibility(View.GONE);
			justifyContent.setVisibility(View.VISIBLE);
			justifyContent.setText(content + "\n");
		}

		if (buttonMode == 1) {
			onlyButtonLayout.setVisibility(View.VISIBLE);
			twoButtonLayout.setVisibility(View.GONE);
			onlyButton.setText(primaryText);
		} else {
			onlyButtonLayout.setVisibility(View.GONE);
			twoButtonLayout.setVisibility(View.VISIBLE);
			leftButton.setText(primaryText);
			rightButton.setText(secondaryText);
		}

		// Visibility is set both ways here, so false hides the icon; the Notes dialogs only ever
		// turn it on.
		if (showClose) {
			closeButton.setVisibility(View.VISIBLE);
		} else {
			closeButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Edits the window's own attribute object in place. The width is 80 percent of the display
	 * width: a 1080-pixel display gives (int)(1080 * 0.8) = 864. The height follows the content,
	 * and the backdrop is dimmed by 0.3.
	 */
	public final void setWindowSize(){
		Window window = getWindow();
		WindowManager.LayoutParams layPar = window.getAttributes();
		WindowManager mWindowManager = window.getWindowManager();
		Display display = mWindowManager.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		layPar.width = (int)(size.x * 0.8f);
		layPar.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layPar.dimAmount = 0.3f;
		onWindowAttributesChanged(layPar);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters. The layout must exist before initViews looks up views, and the window
		// is sized before the views are themed and filled.
		setContentView(R.layout.comm_pop_dailog);
		setWindowSize();
		initViews();
	}

	/**
	 * Called for both the left button and the single button. The listener does not dismiss the
	 * dialog, so implementations do that themselves if wanted.
	 */
	public abstract void onPrimaryClick();

	public abstract void onSecondaryClick();
}
