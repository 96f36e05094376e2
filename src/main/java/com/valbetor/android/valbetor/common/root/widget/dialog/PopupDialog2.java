/*
 * Builds an alternate options popup from PopupDialog.OptionInfo entries. Each row is inflated from
 * popup_dialog_item and holds a text, an optional icon and a divider that the last row hides.
 * Builder collects the options, build() creates the popup, and showAtLocation opens it above the
 * anchor at a fixed offset that depends on the option count. Rows and dividers take page, line and
 * text colors from ThemeManager. Nothing here dims the window, and build() passes no dismiss
 * listener.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义气泡PopupWindow
 *
 */
public class PopupDialog2 extends PopupWindow {

    /**
     * Set by initView so that addOption can inflate rows and resolve theme colors.
     */
    private Context context;
    private int measuredHeight;

    /**
     * The listener is installed as given. Builder.build passes null, so dismissal runs no
     * callback.
     */
    public PopupDialog2(Context context, List<PopupDialog.OptionInfo> options, int alignment, OnDismissListener listener, boolean upward) {
        initView(context, options, alignment);
        setOnDismissListener(listener);
    }

    private void initView(Context context, List<PopupDialog.OptionInfo> options, final int alignment) {
        this.context = context;

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        LayoutInflater inflater = LayoutInflater.from(context);


        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.popup_dialog_layout2, null);
        // Clicks on the root layout that no row consumes close the popup.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        setTouchable(true);
        setOutsideTouchable(true);

        // Only the last row hides its divider; an empty list leaves the layout empty.
        for (int i = 0; i < options.size(); i++) {
            if (i == options.size() - 1) {
                addOption(ll, options.get(i), true);
            } else {
                addOption(ll, options.get(i), false);
            }
        }

        setContentView(ll);
        // A background drawable is set so outside touches and the back key close the popup.
        setBackgroundDrawable(new PaintDrawable());
        measuredHeight = ll.getMeasuredHeight();
    }

    /**
     * Inflates one row, fills its text and icon, wires its click and applies theme colors, then
     * appends it to the root layout.
     */
    private void addOption(LinearLayout rl, final PopupDialog.OptionInfo option, boolean lastView) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_dialog_item, null);
        TextView textView = (TextView) inflate.findViewById(R.id.txt);
        textView.setText(option.text);

        ImageView iconView = (ImageView) inflate.findViewById(R.id.icon);

        // A non-positive icon id hides the icon with GONE, so it takes no space in the row.
        if (option.iconRes > 0) {
            iconView.setImageResource(option.iconRes);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Unlike PopupDialog, this closes the popup before the option's listener runs.
                dismiss();
                if (option.listener != null) {
                    option.listener.onClick(v);
                }

            }
        });
        View view = inflate.findViewById(R.id.line);
        ThemeManager manager = ThemeManager.getInstance();
        inflate.setBackgroundColor(manager.getThemeColor(context, ThemeItems.COMMON_PAGE_BG_COLOR));
        view.setBackgroundColor(manager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR));
        textView.setTextColor(manager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
        // Visibility is set in both cases instead of relying on the layout's default.
        if (lastView) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        rl.addView(inflate);

    }


    public static class Builder {
        private Context context;
        private List<PopupDialog.OptionInfo> options = new ArrayList<>();
        private View anchorView;
        private int alignment = 2;
        private boolean upward = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchor(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setAlignment(int align) {
            this.alignment = align;
            return this;
        }

        public Builder setUpward(boolean upward) {
            this.upward = upward;
            return this;
        }

        public Builder addOptionRes(int optionRes, int iconId, View.OnClickListener listener) {
            return addOptionWithIcon(context.getString(optionRes), iconId, listener);
        }

        public Builder addOptionWithIcon(String option, int iconRes, View.OnClickListener listener) {
            options.add(new PopupDialog.OptionInfo(option, iconRes, listener));
            return this;
        }

        /**
         * Each call builds a new popup from the current option list.
         */
        public PopupDialog2 build() {
            return new PopupDialog2(context, options, alignment, null, upward);
        }

        /**
         * 显示在锚点上方
         */
        public void showAtLocation() {
            // Opens a newly built popup above the anchor. The vertical position is measured down
            // from the top using the anchor's on-screen coordinates. anchorView must be set and
            // the context must be an Activity.
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            PopupWindow dialog = build();
            if (options.size() == 2) {
                // With exactly two options the popup is lifted 90dp above the anchor top.
                // getHeight() returns WRAP_CONTENT (-2), which adds 2px. Example: anchor top at
                // 1500px and density 2 give y = 1500 + 2 - 180 = 1322.
                location[1] = (int) (location[1] - dialog.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, JFUtils.getDisplayMetrics((Activity) context)));
                View anchor = anchorView;
                int x = location[0];
                int y = location[1];

                if (dialog instanceof PopupWindow) {
                    VdsAgent.showAtLocation(dialog, anchor, Gravity.TOP, x, y);
                } else {
                    dialog.showAtLocation(anchor, Gravity.TOP, x, y);
                }
            } else {
                // Every other count, including one or three, lifts the popup by 132dp.
                location[1] = (int) (location[1] - dialog.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 132, JFUtils.getDisplayMetrics((Activity) context)));
                View anchor = anchorView;
                int x = location[0];
                int y = location[1];

                if (dialog instanceof PopupWindow) {
                    VdsAgent.showAtLocation(dialog, anchor, Gravity.TOP, x, y);
                } else {
                    dialog.showAtLocation(anchor, Gravity.TOP, x, y);
                }
            }


        }
    }

    /**
     * Empty. The rows of this class use PopupDialog.OptionInfo, which the qualified names select.
     */
    public static class OptionInfo {
    }
}
