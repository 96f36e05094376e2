/*
 * Builds a bubble-style popup menu from a list of options. Each option becomes a themed 44dp text
 * row with an optional left icon and a click callback. Builder collects the options, alignment,
 * direction and selected row, and build() passes them to the constructor. The constructor inflates
 * the downward or upward layout, fills the option holder and places the triangle pointer. The show
 * methods open the built popup next to the anchor view and dim the host Activity window to 0.7
 * alpha, which the default dismiss listener restores to 1. The Context must be an Activity,
 * because the dimming and the upward offset cast it.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.core.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义气泡PopupWindow
 */
public class PopupDialog extends PopupWindow {

    /**
     * Set by initView and read by addOption and setWindowAlpha; setWindowAlpha casts it to
     * Activity.
     */
    private Context context;
    private View contentView;
    /**
     * Chooses between popup_layout and popup_layout_up, and whether the triangle sits below the
     * options. It is fixed once the popup is constructed.
     */
    private boolean upward = false;
    /**
     * Index of the row painted in the red highlight color; -1 matches no row.
     */
    private int selectedIndex = -1;
    private TriangleView triangleView;

    /**
     * upward and selectedIndex are stored before initView runs, because initView and addOption
     * read them while building the rows.
     */
    public PopupDialog(Context context, List<OptionInfo> options, int alignment, OnDismissListener listener, boolean upward, int selectedIndex) {
        this.upward = upward;
        this.selectedIndex = selectedIndex;
        initView(context, options, alignment);
        // With no listener, dismissing restores full window alpha and undoes the 0.7 dim applied
        // by the Builder's show methods. A caller-supplied listener replaces this one, so the
        // alpha then stays wherever that listener leaves it.
        if (listener == null) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1f);
                }
            });
        } else {
            setOnDismissListener(listener);
        }
    }

    private void initView(Context context, List<OptionInfo> options, final int alignment) {
        this.context = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes the back key, so it can be closed without choosing an option.
        setFocusable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        if (!upward) {
            contentView = inflater.inflate(R.layout.popup_layout, null);
        } else {
            contentView = inflater.inflate(R.layout.popup_layout_up, null);
        }

        triangleView = (TriangleView) contentView.findViewById(R.id.triangle_view);
        // Taps on content that no option view consumes, such as the area around the option holder,
        // close the popup.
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
        // A non-null but empty background is set so that outside touches and the back key dismiss
        // the popup on platform versions that only do this when a background is present.
        setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));

        LinearLayout optionHolder = (LinearLayout) contentView.findViewById(R.id.option_holder);

        // Only the last option skips its divider. An empty list leaves the holder empty.
        for (int i = 0; i < options.size(); i++) {
            // With a single option the first row is also the last one, so it gets no divider.
            if (i == 0) {
                addOption(optionHolder, options.get(i), i, options.size() == 1);
            } else if (i == options.size() - 1) {
                addOption(optionHolder, options.get(i), i, true);
            } else {
                addOption(optionHolder, options.get(i), i, false);
            }
        }


        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 三角位置：0 左对齐，1 居中，2 右对齐
        switch (alignment) {
            case 0:
                param.addRule(RelativeLayout.ALIGN_LEFT, R.id.option_holder);
                param.setMargins(UIUtil.dp2px(10), 0, 0, 0);
                break;
            case 1:
                param.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                break;
            case 2:
                param.addRule(RelativeLayout.ALIGN_RIGHT, R.id.option_holder);
                param.setMargins(0, 0, UIUtil.dp2px(10), 0);
                break;
        }

        // In the upward layout the triangle is placed under the options, between them and the
        // anchor below the popup.
        if (upward) {
            param.addRule(RelativeLayout.BELOW, R.id.option_holder);
        }

        triangleView.setLayoutParams(param);
        triangleView.refreshColor();

        setContentView(contentView);
    }

    /**
     * Builds one option row and, unless isLast, a 0.5dp divider after it, and appends both to
     * optionHolder in that order.
     */
    private void addOption(LinearLayout optionHolder, final OptionInfo option, int index, boolean isLast) {
        TextView optionView = new TextView(context);
        // A positive width fixes the row width in pixels with no padding. The three-argument
        // OptionInfo sets width to 0, which wraps the text and adds 20dp side padding. In both
        // cases the row is 44dp tall and at least 80dp wide.
        if (option.width > 0) {
            optionView.setLayoutParams(new LinearLayout.LayoutParams(
                    option.width,
                    UIUtil.dp2px(44)));
        } else {
            optionView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    UIUtil.dp2px(44)));
            optionView.setPadding(UIUtil.dp2px(20),0,UIUtil.dp2px(20),0);
        }

        ThemeManager manager = ThemeManager.getInstance();

        // A selectedIndex of -1 equals no index, so every row then gets the theme text color.
        if (index == selectedIndex) {
            optionView.setTextColor(ContextCompat.getColor(context, R.color.common_red_color));
        } else {
            optionView.setTextColor(manager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
        }
        optionView.setBackground(manager.getThemeDrawable(context, R.attr.pop_item_bg_color));

        optionView.setTextSize(14);
        optionView.setText(option.text);
        optionView.setGravity(Gravity.CENTER);
        optionView.setMinimumWidth(UIUtil.dp2px(80));

        // Builder methods without an icon pass -1, which fails this test and clears the compound
        // drawables.
        if (option.iconRes > 0) {
            optionView.setCompoundDrawablesWithIntrinsicBounds(UIUtil.getDrawable(option.iconRes), null, null, null);
            optionView.setCompoundDrawablePadding(UIUtil.dp2px(2));
        } else {
           optionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The option's listener runs before dismiss. A null listener only closes the
                // popup.
                if (option.listener != null) {
                    option.listener.onClick(v);
                }
                dismiss();
            }
        });

        optionHolder.addView(optionView);
        if (!isLast) {
            View line = new View(context);
            line.setBackgroundColor(ThemeManager.getInstance()
                    .getThemeColor(context, ThemeItems.POP_LINE_COLOR));
            line.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtil.dp2px(0.5f)));
            optionHolder.addView(line);
        }

    }

    /**
     * Sets the host window alpha. The context must be an Activity, otherwise the cast throws
     * ClassCastException.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                .getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * alignment defaults to 2 (right) and selectedIndex to -1 (none). Popups open downward unless
     * setDirection(1) sets upward.
     */
    public static class Builder {
        private Context context;
        private List<OptionInfo> options = new ArrayList<>();
        private View anchorView;
        private OnDismissListener dismissListener;
        private int alignment = 2;
        private boolean upward = false;
        private int selectedIndex = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchor(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /** @see #setAnchor(View) */
        public Builder setAnchorView(View anchorView) {
            return setAnchor(anchorView);
        }

        /** @see #addOptionRes(int, View.OnClickListener) */
        public Builder addItem(int optionRes, View.OnClickListener listener) {
            return addOptionRes(optionRes, listener);
        }

        /** @see #addOptionResWithIcon(int, int, View.OnClickListener) */
        public Builder addItem(int optionRes, int iconId, View.OnClickListener listener) {
            return addOptionResWithIcon(optionRes, iconId, listener);
        }

        /** @see #addOptionWithWidth(String, int, int, View.OnClickListener) */
        public Builder addItem(String option, int iconId, int width, View.OnClickListener listener) {
            return addOptionWithWidth(option, iconId, width, listener);
        }

        /**
         * Shows the popup under its anchor (showAsDropDown); after setDirection(1) it opens above
         * the anchor (showAtLocation), the only placement that handles upward.
         */
        public void show() {
            if (upward) {
                showAtLocation();
            } else {
                showAsDropDown();
            }
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        /** @see #setSelectedIndex(int) */
        public Builder setSelected(int selectedIndex) {
            return setSelectedIndex(selectedIndex);
        }

        public Builder setAlignment(int align) {
            this.alignment = align;
            return this;
        }

        /** @see #setAlignment(int) */
        public Builder setStyle(int align) {
            return setAlignment(align);
        }

        /** Direction 1 opens the popup above its anchor; any other value below it. */
        public Builder setDirection(int direction) {
            this.upward = direction == 1;
            return this;
        }

        public Builder addOption(String option, View.OnClickListener listener) {
            return addOptionWithIcon(option, -1, listener);
        }

        public Builder addOptionRes(int optionRes, View.OnClickListener listener) {
            return addOptionWithIcon(context.getString(optionRes), -1, listener);
        }

        public Builder addOptionResWithIcon(int optionRes, int iconId, View.OnClickListener listener) {
            return addOptionWithIcon(context.getString(optionRes), iconId, listener);
        }

        public Builder addOptionWithIcon(String option, int iconRes, View.OnClickListener listener) {
            options.add(new OptionInfo(option, iconRes, listener));
            return this;
        }

        public Builder addOptionWithWidth(String option, int iconId, int width, View.OnClickListener listener) {
            options.add(new OptionInfo(option, iconId, width, listener));
            return this;
        }

        public Builder setDismissListener(OnDismissListener dl) {
            this.dismissListener = dl;
            return this;
        }

        /**
         * Each call builds a new popup from the current settings. The option list is only read
         * while the rows are built, so options added later affect only later builds.
         */
        public PopupDialog build() {
            return new PopupDialog(context, options, alignment, dismissListener, upward, selectedIndex);
        }

        /**
         * Builds a fresh popup and shows it as a drop-down from the anchor. xoff is the anchor's
         * measured width, which shifts the popup right by the anchor's full width. yoff of -5dp
         * pulls it 5dp up over the anchor. anchorView must be set, or this throws
         * NullPointerException, and it must be measured, or the offset is 0.
         */
        public void showAsDropDown() {
            PopupWindow dialog = build();
            int x = anchorView.getMeasuredWidth();
            int y = -UIUtil.dp2px(5);
            View anchor = anchorView;

            // build() returns a PopupDialog, so this test holds and the VdsAgent branch is taken.
            if (dialog instanceof PopupWindow) {
                VdsAgent.showAsDropDown(dialog, anchor, x, y);
            } else {
                dialog.showAsDropDown(anchor, x, y);
            }

            // Dims the Activity window after the popup is shown; the default dismiss listener sets
            // it back to 1.
            WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                    .getAttributes();
            lp.alpha = 0.7f;
            ((Activity) context).getWindow().setAttributes(lp);
        }

        /**
         * 在锚点下方弹出，upward时显示在锚点上方
         */
        public void showAtLocation() {
            if (!upward) {
                final PopupWindow dialog = build();
                View anchor = anchorView;
                // This downward case shifts the popup left by half the anchor width; a 200px-wide
                // anchor gives x = -100.
                int x = -anchorView.getMeasuredWidth() / 2;
                int y = -UIUtil.dp2px(5);

                if (dialog instanceof PopupWindow) {
                    VdsAgent.showAsDropDown(dialog, anchor, x, y);
                } else {
                    dialog.showAsDropDown(anchor, x, y);
                }
            } else {
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                PopupWindow dialog = build();
                // getHeight() returns the value passed to setHeight, WRAP_CONTENT (-2), not a
                // measured height, so subtracting it adds 2px. Example: anchor top at 1000px and
                // density 3, so 100dp is 300px, giving y = 1000 + 2 - 300 = 702.
                location[1] = (int) (location[1] - dialog.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, JFUtils.getDisplayMetrics((Activity) context)));
                View anchor = anchorView;
                int x = location[0];
                int y = location[1];

                if (dialog instanceof PopupWindow) {
                    VdsAgent.showAtLocation(dialog, anchor, Gravity.TOP, x, y);
                } else {
                    dialog.showAtLocation(anchor, Gravity.TOP, x, y);
                }
            }


            // Both branches dim the window, so both rely on the dismiss listener to undo it.
            WindowManager.LayoutParams lp = ((Activity) context).getWindow()
                    .getAttributes();
            lp.alpha = 0.7f;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * Holds one row: its label, an icon resource (shown when > 0), a fixed pixel width (applied
     * when > 0) and a click callback. PopupDialog2 uses it as well.
     */
    public static class OptionInfo {
        public String text;
        public int iconRes;
        public int width;
        public View.OnClickListener listener;

        public OptionInfo(String text, int iconRes, View.OnClickListener listener) {
            this.text = text;
            this.iconRes = iconRes;
            this.listener = listener;
            this.width = 0;
        }

        public OptionInfo(String text, int iconRes, int width, View.OnClickListener listener) {
            this.text = text;
            this.iconRes = iconRes;
            this.listener = listener;
            this.width = width;
        }

    }
}
