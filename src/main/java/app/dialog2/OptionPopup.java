/*
 * Builds an anchored popup menu of text rows with optional icons and a triangle arrow. Builder
 * gathers the options, anchor, arrow position, selected index and direction. Each of its show
 * methods creates an OptionPopup, places it relative to the anchor and dims the host activity's
 * window to half alpha. The popup builds its view tree once in initView, and each row gets an
 * OptionClickListener that runs the option's action and then dismisses. Unless a dismiss listener
 * is supplied, PopupDimResetListener restores full alpha on dismiss; the context must be an
 * Activity because dimming and restoring cast it.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.R;
import com.valbetor.common.widget.TriangleView;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class OptionPopup extends PopupWindow {

    public int selectedIndex;
    public boolean above;
    public TriangleView arrow;
    public View contentView;
    public Context context;

    public static class Builder {

	public Context context;

	public List<PopupOption> options = new ArrayList<>();

	/**
	 * 0 places the arrow at the left, 1 centers it and 2 places it at the right; other values give
	 * it no horizontal rule.
	 */
	public int arrowPosition = 2;

	/**
	 * Selects the up layout, with the arrow under the options. It must be set before create, since
	 * initView reads it only once.
	 */
	public boolean showAbove = false;

	/**
	 * Index of the row drawn in the highlight color; -1 matches no row.
	 */
	public int selectedIndex = -1;
	/**
	 * When set, it replaces the alpha reset, so restoring the dimmed window then falls to this
	 * listener.
	 */
	public OnDismissListener dismissListener;
	public View anchor;

	public Builder(Context c) {
	    super();
	    this.context = c;
	}

	/**
	 * The anchor must already be laid out, because its measured width and screen position are
	 * read. Below the anchor, the popup drops down shifted left by half the anchor width and up by
	 * 10 dp. Above it, the content is measured first so its height is known before placement.
	 */
	public void show() {
	    if (!showAbove) {
		final OptionPopup popup = create();
		popup.showAsDropDown(anchor, -anchor.getMeasuredWidth() / 2, -UiUtils
			.dpToPx(context, 10));
	    } else {
		// Example for the above case: an anchor at screen y 1500 with 300 px of content on a 3x
		// display, where 100 dp is 300 px, puts the top edge at 900.
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		final OptionPopup popup = create();
		// UNSPECIFIED used as a whole spec means size 0 in unspecified mode, so the content
		// reports its natural size.
		popup.contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Top edge goes to the anchor's screen y minus the measured content height and a further 100 dp.
		popup.showAtLocation(anchor, Gravity.TOP, location[0], (int) (location[1] -
			popup.contentView.getMeasuredHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
			AppUtils.getDisplayMetrics (Activity.class.cast(context)))));
	    }
	    // Dimming happens after showing and is undone by the default dismiss listener.
	    dimWindow();
	}

	/**
	 * Drops the popup below the anchor, shifted right by the anchor's full width and up by 5 dp.
	 */
	public void showBelowAnchor() {
	    final OptionPopup popup = create();
	    popup.showAsDropDown(anchor, anchor.getMeasuredWidth(), -UiUtils.dpToPx(context,
		    5));
	    dimWindow();
	}

	/**
	 * Picks the direction from where the anchor sits: a top edge above mid-screen drops the popup
	 * down, otherwise it goes above. rowHeightUp counts rows, each estimated at 45 dp, close to a
	 * 44 dp row plus its 0.5 dp divider, with 20 dp more on top. On a 2x display with 3 rows and
	 * an anchor at y 1200, the top edge is 1200 - 270 - 40 = 890.
	 */
	public void showAtOffset(int xoffset, int rowHeightUp) {
	    int height = UiUtils.getScreenHeight(context);
	    int[] location = new int[2];
	    anchor.getLocationOnScreen(location);
	    if (location[1] < (height / 2)) {
		OptionPopup popup = create();
		popup.showAsDropDown(anchor, xoffset, -UiUtils.dpToPx(context, 5));
	    } else {
		// Stays true on the builder, so later create or show calls from it also use the up layout.
		showAbove = true;
		OptionPopup popup = create();
		popup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, location[0] + xoffset,
			location[1] -
			(UiUtils.dpToPx(context, 45) * rowHeightUp) - UiUtils.dpToPx(context,
			20));
	    }
	    dimWindow();
	}

	public Builder setAnchor(View anchor) {
	    this.anchor = anchor;
	    return this;
	}

	public Builder setSelectedIndex(int selectedIndex) {
	    this.selectedIndex = selectedIndex;
	    return this;
	}

	public Builder addOption(String text, int iconRes, final View.OnClickListener listener) {
	    options.add(new PopupOption(text, iconRes, listener));
	    return this;
	}

	public Builder addOption(String text, int iconRes, int width, final View.OnClickListener
		listener) {
	    options.add(new PopupOption(text, iconRes, width, listener));
	    return this;
	}

	public Builder addTextOption(String str, View.OnClickListener listener) {
	    // -1 fails the iconRes > 0 test in addOptionView, so the row shows text only.
	    return addOption(str, -1, listener);
	}

	public OptionPopup create() {
	    return new OptionPopup(context, options, arrowPosition, dismissListener, showAbove,
		    selectedIndex);
	}


	public Builder setArrowPosition(int arrowPosition) {
	    this.arrowPosition = arrowPosition;
	    return this;
	}

	/**
	 * Lowers the whole activity window's alpha to 0.5; the popup's setWindowAlpha is the inverse
	 * used on dismiss.
	 */
	public final void dimWindow() {
	    Activity activity = (Activity) context;
	    Window window = activity.getWindow();
	    WindowManager.LayoutParams layoutParams = window.getAttributes();
	    layoutParams.alpha = 0.5f;
	    activity.getWindow().setAttributes(layoutParams);
	}
    }

    public OptionPopup(Context c, List<PopupOption> options, int arrowPosition,
                        OnDismissListener dismissListener, boolean
	    showAbove, int selectedIndex) {
	// above and selectedIndex must be set before initView, which reads both.
	super();
	above = showAbove;
	this.selectedIndex = selectedIndex;
	initView(c, options, arrowPosition);
	if (dismissListener == null) {
	    setOnDismissListener(new PopupDimResetListener(this));
	} else {
	    setOnDismissListener(dismissListener);
	}
    }

    public final void initView(Context c, List<PopupOption> options, int arrowPosition) {
	context = c;
	// The popup sizes itself to its content.
	this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
	this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	this.setFocusable(true);

	LayoutInflater inflater = LayoutInflater.from(c);

	if (above) {
	    contentView = inflater.inflate(R.layout.popup_layout_up, null);
	} else {
	    contentView = inflater.inflate(R.layout.popup_layout, null);
	}
	arrow = contentView.findViewById(R.id.triangle_view);
	// A click on the content outside any row dismisses the popup; rows handle their own clicks.
	contentView.setOnClickListener (new PopupDismissListener (this));
	this.setTouchable(true);
	this.setOutsideTouchable(true);
	// An empty BitmapDrawable, one with no bitmap, serves as the popup's background.
	this.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

	LinearLayout holder = contentView.findViewById(R.id.option_holder);
	// Every option but the last is followed by a divider.
	for (int i = 0; i < options.size(); i++) {
	    if (i == 0) {
		addOptionView(holder, options.get(i), i, options.size() == 1);
	    }
	    else if (i == options.size() - 1) {
		addOptionView(holder, options.get(i), i, true);
	    }
	    else {
		addOptionView(holder, options.get(i), i, false);
	    }
	}

	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
		.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
	switch (arrowPosition) {
	    case 0: // arrow at the left
		params.addRule(RelativeLayout.ALIGN_LEFT, R.id.option_holder);
		params.setMargins(UiUtils.dpToPx(context, 10), 0, 0, 0);
		break;
	    case 1: // arrow in the center
		// -1 is RelativeLayout.TRUE, the value that switches on a rule that has no anchor.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		break;
	    case 2: // arrow at the right
		params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.option_holder);
		params.setMargins(0, 0, UiUtils.dpToPx(context, 10), 0);
		break;
	    default:
		break;
	}

	// In the up layout the arrow sits below the options, pointing at the anchor underneath.
	if (above) {
	    params.addRule(RelativeLayout.BELOW, R.id.option_holder);
	}

	arrow.setLayoutParams(params);
	arrow.refreshColor();
	this.setContentView(contentView);
    }

    /**
     * Needs an Activity context; PopupDimResetListener calls it with 1 to undo dimWindow.
     */
    public void setWindowAlpha(float alpha) {
	Activity activity = (Activity) context;
	Window window = activity.getWindow();
	WindowManager.LayoutParams layoutParams = window.getAttributes();
	layoutParams.alpha = alpha;
	activity.getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds one row 44 dp high. A positive option width fixes the row's width; otherwise the row
     * wraps its text with 20 dp side padding and a minimum width of 80 dp.
     */
    public final void addOptionView(LinearLayout parent, PopupOption option, int position, boolean
	    last) {
	TextView optionView = new TextView(context);
	if (option.width > 0) {
	    optionView.setLayoutParams(new LinearLayout.LayoutParams(option.width,
		    UiUtils.dpToPx(context, 44)));
	} else {
	    optionView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
		    .WRAP_CONTENT,
		    UiUtils.dpToPx(context, 44)));
	    optionView.setPadding(UiUtils.dpToPx(context, 20), 0, UiUtils.dpToPx(context, 20), 0);
	}
	ThemeManager tm = ThemeManager.getInstance();
	// Only the row whose position equals selectedIndex gets the fixed highlight color; the others
	// take the theme text color.
	if (position == selectedIndex) {
        optionView.setTextColor(ContextCompat.getColor(context, R.color.com_main_b_color_new));
	} else {
	    optionView.setTextColor(tm.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(tm)));
	}
	optionView.setBackgroundColor(tm.getColor(context, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(tm)));
	optionView.setTextSize(14);
	optionView.setText(option.text);
	optionView.setGravity(Gravity.CENTER);
	optionView.setMinimumWidth(UiUtils.dpToPx(context, 80));
	// The icon goes on the left with 2 dp between icon and text; a zero or negative id clears all
	// compound drawables.
	if (option.iconRes > 0) {
	    optionView.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getDrawableCompat(context,
		    option
		    .iconRes), null, null, null);
		optionView.setCompoundDrawablePadding(UiUtils.dpToPx(context, 2));
	} else {
	    optionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}
	optionView.setOnClickListener (new OptionClickListener (this, option));
	parent.addView(optionView);
	// A full-width divider 0.5 dp high separates this row from the next one.
	if (!last) {
	    View divider = new View(context);
	    divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
		    .MATCH_PARENT,
		    UiUtils.dpToPx(context, 0.5f)));
	    divider.setBackgroundColor(ThemeManager.getInstance().getColor(context, R.attr.com_divider_color_2,
		    UiUtils.getThemeResIdFor(tm)));
	    parent.addView(divider);
	}
    }
}
