/*
 * Shows a full-width single-choice list as a drop-down from an anchor. Each option is a
 * popup_select_item row; when its index equals selectedIndex, the text turns red and the tag image
 * appears. Builder collects text options, the selected index and a pixel height, build() creates
 * the popup, and showAsDropDown opens it from the anchor. Picking a row runs its callback and then
 * closes the popup. Rows, the header line and dividers take their colors and backgrounds from
 * ThemeManager.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 气泡PopupWindow 可选择的单选item
 */
public class PopupSelectDialog extends PopupWindow {

    private Context context;
    private View contentView;
    private boolean anchorBelow;
    /**
     * Index of the highlighted row; -1 highlights none.
     */
    private int selectedIndex = -1;
    private ThemeManager themeManager;

    /**
     * height goes straight to setHeight. The Builder passes 0 unless setHeight2 was called.
     */
    public PopupSelectDialog(Context context, List<OptionInfo> options, OnDismissListener listener, boolean anchorBelow, int selectedIndex, int height) {
        this.anchorBelow = anchorBelow;
        this.selectedIndex = selectedIndex;
        initView(context, options, height);
        // With no listener an empty one is installed, so dismissal does nothing extra. This
        // Builder does not dim the window, so there is no alpha to restore.
        if (listener == null) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        } else {
            setOnDismissListener(listener);
        }
    }

    private void initView(Context context, List<OptionInfo> options, int height) {
        this.context = context;
        themeManager = ThemeManager.getInstance();
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);

        setFocusable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.popup_select_layout, null);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        setTouchable(true);
        setOutsideTouchable(true);
        // A non-null empty background lets outside touches and the back key dismiss the popup on
        // platform versions that require one.
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));

        LinearLayout optionHolder = (LinearLayout) contentView.findViewById(R.id.option_holder);
        contentView.findViewById(R.id.header_line).setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR));
        // Only the last row skips its divider. An empty list adds no rows.
        for (int i = 0; i < options.size(); i++) {
            // A single option is both the first and the last row, so it gets no divider.
            if (i == 0) {
                addOption(optionHolder, options.get(i), i, options.size() == 1);
            } else if (i == options.size() - 1) {
                addOption(optionHolder, options.get(i), i, true);
            } else {
                addOption(optionHolder, options.get(i), i, false);
            }
        }

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (anchorBelow) {
            param.addRule(RelativeLayout.BELOW, R.id.option_holder);
        }


        setContentView(contentView);
    }

    /**
     * Inflates one row, highlights it if selected and wires its click. It then appends the row
     * and, unless isLast, a 0.5dp divider.
     */
    private void addOption(LinearLayout optionHolder, final OptionInfo option, int index, boolean isLast) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_item, null);
        TextView name = (TextView) view.findViewById(R.id.item_text);
        ImageView tag = (ImageView) view.findViewById(R.id.item_tag);
        name.setText(option.text);
        // A selected row gets red text and a visible tag; every other row gets the theme text
        // color and a hidden tag.
        if (index == selectedIndex) {
            name.setTextColor(context.getResources().getColor(R.color.common_red_color));
            tag.setVisibility(View.VISIBLE);
        } else {
            name.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
            tag.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The option's listener runs before the popup closes; a null listener only closes
                // it.
                if (option.listener != null) {
                    option.listener.onClick(v);
                }
                dismiss();
            }
        });
        optionHolder.addView(view);
        if (!isLast) {
            View line = new View(context);
            line.setBackgroundColor(ThemeManager.getInstance()
                    .getThemeColor(context, ThemeItems.POP_LINE_COLOR));
            line.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtil.dp2px(0.5f)));
            optionHolder.addView(line);
        }
        view.setBackground(themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable));
    }

    public static class Builder {
        private Context context;
        private List<OptionInfo> options = new ArrayList<>();
        private View anchorView;
        private OnDismissListener dismissListener;
        private boolean anchorBelow = false;
        private int selectedIndex = -1;
        private int height =0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchor(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * Sets the popup height in pixels. It returns void, so it cannot be chained and must be
         * called before build().
         */
        public void setHeight2(int height) {
            this.height = height;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder addOption(String option, View.OnClickListener listener) {
            return addOptionWithIcon(option, -1, listener);
        }

        public Builder addOptionWithIcon(String option, int iconRes, View.OnClickListener listener) {
            options.add(new OptionInfo(option, listener));
            return this;
        }


        /**
         * Each call creates a new popup from the current options, selected index and height.
         */
        public PopupSelectDialog build() {
            return new PopupSelectDialog(context, options, dismissListener, anchorBelow, selectedIndex, height);
        }

        /**
         * Builds and shows the popup with the anchor's measured width as xoff and a fixed yoff of
         * 1px. Unlike PopupDialog, it does not dim the window. anchorView must be set before this
         * call.
         */
        public void showAsDropDown() {
            PopupWindow dialog = build();
            int x = anchorView.getMeasuredWidth();
            int y = -UIUtil.dp2px(0);
            View anchor = anchorView;
            if (dialog instanceof PopupWindow) {
                VdsAgent.showAsDropDown(dialog, anchor, x, 1);
            } else {
                dialog.showAsDropDown(anchor, x, 1);
            }
        }
    }

    /**
     * One selectable row: its label and a click callback, with no icon.
     */
    public static class OptionInfo {
        public String text;
        public View.OnClickListener listener;

        public OptionInfo(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }
}
