/*
 * Builds a drop-down popup menu of text options, each with an optional leading icon, plus a small
 * triangle pointer. Builder collects OptionInfo entries and settings, and build() passes them to
 * the constructor. The constructor inflates an upward or downward layout, adds one 44dp TextView
 * per option with dividers between them, and positions the triangle by the alignment code. Tapping
 * an option runs its listener and then dismisses the popup; tapping the root view or outside the
 * popup also dismisses it.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.TriangleView;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PopupWiheStyleDialog extends PopupWindow {

	private Context context;

	private View rootView;

	private TriangleView triangleView;

	/**
	 * Index of the option drawn in the fixed main color. Any value outside 0..size-1, such as the
	 * Builder's -1, highlights nothing.
	 */
	private int selectedIndex;

	/**
	 * True selects the popup_layout_up_3 layout and adds a BELOW rule, so the triangle sits under
	 * the option list.
	 */
	private boolean upward;

	public PopupWiheStyleDialog(Context context, List<OptionInfo> options, int alignment, OnDismissListener listener, boolean upward, int selectedIndex) {
		this.upward = upward;
		this.selectedIndex = selectedIndex;
		// The flags must be stored before initView runs, because it reads upward to pick the
		// layout and reads selectedIndex through addOptionView.
		initView(context, options, alignment);
		this.setOnDismissListener(listener);
	}

	private void initView(Context context, final List<OptionInfo> options, int alignment) {
		this.context = context;

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setFocusable(true);

		LayoutInflater inflater = LayoutInflater.from(context);
		if (upward) {
			rootView = inflater.inflate(R.layout.popup_layout_up_3, null);
		} else {
			rootView = inflater.inflate(R.layout.popup_layout_3, null);
		}

		triangleView = (TriangleView) rootView.findViewById(R.id.triangle_view);

		// A tap that reaches the root view, rather than an option row, closes the popup.
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				dismiss();
			}
		});

		setTouchable(true);
		setOutsideTouchable(true);
		// An empty BitmapDrawable gives the window a non-null but invisible background.
		// PopupWindow needs a background for outside touches to dismiss it.
		setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));

		LinearLayout optionHolder = (LinearLayout) rootView.findViewById(R.id.option_holder);
		// The last flag suppresses the divider after an entry. The first entry skips its divider
		// only when it is the sole option, and the final entry always skips it. With three
		// options, dividers follow entries 0 and 1 only; an empty list adds no views.
		for (int i = 0; i < options.size(); i++) {
			if (i == 0) {
				addOptionView(optionHolder, options.get(i), i, options.size() == 1);
			} else if (i == options.size() - 1) {
				addOptionView(optionHolder, options.get(i), i, true);
			} else {
				addOptionView(optionHolder, options.get(i), i, false);
			}
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 0: start, 1: center, 2: end
		switch (alignment) {
			// Codes 0 and 2 align the triangle's left or right edge with the option list and inset
			// it 10dp, and code 1 centers it. Any other value adds no horizontal rule, which
			// leaves the horizontal position to RelativeLayout's default.
			case 0:
				layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.option_holder);
				layoutParams.setMargins(UIUtil.dip2px(10), 0, 0, 0);
				break;
			case 1:
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case 2:
				layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.option_holder);
				layoutParams.setMargins(0, 0, UIUtil.dip2px(10), 0);
				break;
		}
		if (upward) {
			layoutParams.addRule(RelativeLayout.BELOW, R.id.option_holder);
		}
		// Replacing the layout params discards any rules the triangle had in the inflated XML, so
		// every position rule must be added above this call.
		triangleView.setLayoutParams(layoutParams);

		setContentView(rootView);
	}

	/**
	 * Appends one option row and, unless last is true, a 0.5dp full-width divider under it. The
	 * index i is compared with selectedIndex to choose between the fixed main color and the
	 * selector color list.
	 */
	private void addOptionView(LinearLayout optionHolder, final OptionInfo option, int i, boolean last) {
		TextView txt = new TextView(context);
		txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtil.dip2px(44)));
		if (i == selectedIndex) {
			txt.setTextColor(ContextCompat.getColor(context, R.color.main_color));
		} else {
			txt.setTextColor(ContextCompat.getColorStateList(context, R.color.btn_popup_withe_txt_selector));
		}
		txt.setTextSize(15);
		txt.setText(option.text);
		txt.setPadding(UIUtil.dip2px(20), 0, UIUtil.dip2px(20), 0);
		txt.setGravity(Gravity.CENTER);
		// Rows wrap their text, but 20dp side padding and an 80dp minimum width give short labels
		// a wider touch target.
		txt.setMinimumWidth(UIUtil.dip2px(80));

		// Only a positive resource id draws a leading icon. The Builder's string-resource overload
		// passes -1, so those options are text only.
		if (option.iconResId > 0) {
			txt.setCompoundDrawablesWithIntrinsicBounds(UIUtil.getDrawable(option.iconResId), null, null, null);
			txt.setCompoundDrawablePadding(UIUtil.dip2px(5));
		} else {
			txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}

		txt.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				// The option's listener runs before dismiss, and the popup still dismisses when
				// that listener is null.
				if (option.listener != null) option.listener.onClick(view);
				dismiss();
			}
		});
		optionHolder.addView(txt);

		if (!last) {
			View divider = new View(context);
			divider.setBackgroundColor(ContextCompat.getColor(context, R.color.jf_divider_line_color2));
			divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(0.5f)));
			optionHolder.addView(divider);
		}
	}


	/**
	 * Plain holder for one option: its label, its icon resource id (0 or below means no icon) and
	 * its click listener.
	 */
	public static class OptionInfo {
		public String text;
		public int iconResId;
		public View.OnClickListener listener;

		public OptionInfo(String text, int iconResId, View.OnClickListener listener) {
			this.text = text;
			this.iconResId = iconResId;
			this.listener = listener;
		}
	}


	/**
	 * Fluent builder whose defaults are end alignment (2), the downward layout and no selected
	 * option (-1).
	 */
	public static class Builder {
		private Context context;
		private PopupWindow.OnDismissListener onDismissListener;
		private List<OptionInfo> options = new ArrayList<OptionInfo>();
		private View anchorView;
		private int alignment;
		private boolean upward;
		private int selectedIndex;

		public Builder(Context context) {
			this.alignment = 2;
			this.upward = false;
			this.selectedIndex = -1;
			this.context = context;
		}

		public Builder setAnchorView(View anchorView) {
			this.anchorView = anchorView;
			return this;
		}

		public Builder setAlignment(int alignment) {
			this.alignment = alignment;
			return this;
		}

		public Builder addOption(int textStrResId, View.OnClickListener listener) {
			return addOption(context.getString(textStrResId), -1, listener);
		}

		public Builder addOption(String text, int iconResId, View.OnClickListener listener) {
			options.add(new OptionInfo(text, iconResId, listener));
			return this;
		}

		public PopupWiheStyleDialog build() {
			return new PopupWiheStyleDialog(context, options, alignment, onDismissListener, upward, selectedIndex);
		}

		/**
		 * Builds a fresh popup on every call and shows it below anchorView, shifted 10dp right and
		 * 10dp up, through VdsAgent.showAsDropDown. anchorView must be set before this is called.
		 */
		public void show() {
			PopupWiheStyleDialog dialog = build();
			int xOffset = UIUtil.dip2px(10);
			int yOffset = -UIUtil.dip2px(10);
			if (!(dialog instanceof PopupWindow)) {
				dialog.showAsDropDown(anchorView, xOffset, yOffset);
			} else {
				VdsAgent.showAsDropDown(dialog, anchorView, xOffset, yOffset);
			}
		}
	}
}
