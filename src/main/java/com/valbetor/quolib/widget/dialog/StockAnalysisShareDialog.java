/*
 * Shows a full-screen dialog with one toggle row per share module type, lets the user pick which
 * modules to share, and hands the chosen types to a listener on confirm. Nothing is built until
 * showDialog runs. init inflates the layout and wires the close, backdrop, confirm and select-all
 * buttons, and addShareItemView creates the rows, all starting selected. Two pieces of state move
 * together: shareItems holds the row buttons in display order and drives the select-all check,
 * while selectedItems holds the chosen module types and is what confirm passes on. Each row tap
 * and each select-all tap updates both and then refreshes the select-all label.
 */
package com.valbetor.quolib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.android.valbetor.common.root.widget.JFImageTextButton;
import com.valbetor.quolib.R;

import java.util.ArrayList;
import java.util.List;

public class StockAnalysisShareDialog extends Dialog {
    private Context context;
    private LinearLayout container_view;
    /**
     * Module types currently chosen, in the order they were chosen; confirm passes this same list
     * object to the listener. For modules [1, 2, 3], deselecting 2 gives [1, 3] and reselecting it
     * gives [1, 3, 2].
     */
    List<Integer> selectedItems = new ArrayList<>();
    /**
     * Row buttons in the order they were added; their selected state, not selectedItems, is what
     * isSelectAll checks.
     */
    private List<JFImageTextButton> shareItems = new ArrayList<>();
    /**
     * Toggles a row and keeps selectedItems in step with it; each row's tag holds its module type.
     */
    private View.OnClickListener shareItemListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            JFImageTextButton view = (JFImageTextButton) v;
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                selectedItems.add((int) view.getTag());
            } else {
                // The cast to Integer selects remove(Object), deleting the type value rather than
                // the element at an index; with [1, 3, 4], an int 3 would be read as index 3 and
                // throw.
                selectedItems.remove((Integer) view.getTag());
            }
            adjustSelectView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private TextView selectAllView;

    public StockAnalysisShareDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Adds one row per module type, each preselected and recorded in selectedItems, with a 1-pixel
     * divider between rows but none after the last; an empty list adds nothing.
     */
    private void addShareItemView(List<Integer> shareModules) {
        for (int i = 0; i < shareModules.size(); i++) {
            int moduleType = shareModules.get(i);
            selectedItems.add(moduleType);
            JFImageTextButton jfImageButton = new JFImageTextButton(context);
            jfImageButton.setHeight(UIUtils.dip2px(context, 44f));
            jfImageButton.setWidth(JFUtils.getScreenWidth(context));
            jfImageButton.setGravity(Gravity.CENTER_VERTICAL);
            jfImageButton.setPadding(UIUtils.dip2px(context, 12f), 0, UIUtils.dip2px(context, 12f), 0);
            jfImageButton.setText(getItemTxt(moduleType));
            jfImageButton.setIcons(ContextCompat.getDrawable(context, R.drawable.stock_analysis_share_non_select_icon), ContextCompat.getDrawable(context, R.drawable.stock_analysis_share_select_icon));
            jfImageButton.setTextColors(ContextCompat.getColor(context, R.color.com_main_b_color), ContextCompat.getColor(context, R.color.main_black_color));
            jfImageButton.setBackgroundColors(Color.parseColor("#fee8e1"), ContextCompat.getColor(context, R.color.white));
            jfImageButton.setIconLocation(2);
            jfImageButton.setIconBounds(UIUtils.dip2px(context, 10f), UIUtils.dip2px(context, 10f));
            jfImageButton.setIconMargin(UIUtils.dip2px(context, 5f));
            jfImageButton.setTextSize(14f);
            jfImageButton.setTag(moduleType);
            // Starts checked to match the type already added to selectedItems above.
            jfImageButton.setSelected(true);
            jfImageButton.setOnClickListener(shareItemListener);
            TextView line = new TextView(context);
            line.setWidth(JFUtils.getScreenWidth(context));
            line.setHeight(1);
            line.setPadding(UIUtils.dip2px(context, 30f), 0, 0, 0);
            line.setBackgroundColor(ContextCompat.getColor(context, R.color.jf_divider_line_color2));
            shareItems.add(jfImageButton);
            container_view.addView(jfImageButton);
            if (i != (shareModules.size() - 1))
                container_view.addView(line);
        }
    }

    /**
     * The label offers select-all while any row is unchecked and offers cancel once every row is
     * checked.
     */
    private void adjustSelectView() {
        if (isSelectAll()) {
            selectAllView.setText(R.string.quo_selected_all_label);
        } else {
            selectAllView.setText(R.string.quo_cancel_selected_all_label);
        }
    }

    /**
     * container_view must be looked up before addShareItemView runs, since the rows are added into
     * it.
     */
    private void init(List<Integer> shareModules) {
        View root = LayoutInflater.from(context).inflate(R.layout.quo_stock_analysis_share_layout, null);
        root.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        root.findViewById(R.id.space_view).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        root.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With nothing chosen, confirm skips the callback and the dialog stays open.
                if (selectedItems.isEmpty()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (onShareListener != null) {
                    onShareListener.onShareListener(selectedItems);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        selectAllView = root.findViewById(R.id.select_all);
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // isSelectAll is true while some row is unchecked, so one tap checks every row,
                // and a tap when all are checked clears them all.
                selectAll(isSelectAll());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        container_view = root.findViewById(R.id.container_view);
        addShareItemView(shareModules);
        setContentView(root);
        // A translucent backdrop over a full-screen window, with taps on space_view closing the
        // dialog.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    // True while at least one item is not selected
    private boolean isSelectAll() {
        for (int i = 0; i < shareItems.size(); i++) {
            if (!shareItems.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears selectedItems and, when checking, refills it from the rows in display order, so
     * afterwards it lists either every type or none.
     */
    private void selectAll(boolean isSelectAll) {
        selectedItems.clear();
        for (int i = 0; i < shareItems.size(); i++) {
            shareItems.get(i).setSelected(isSelectAll);
            if (isSelectAll) {
                selectedItems.add((Integer) shareItems.get(i).getTag());
            }
        }
        adjustSelectView();
    }

    /**
     * Types 1 to 4 map to their title strings; any other type gets an empty label.
     */
    public String getItemTxt(int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.quo_stock_analysis_short_title);

            case 2:
                return context.getString(R.string.quo_stock_analysis_hkgt_hold_title);

            case 3:
                return context.getString(R.string.quo_stock_analysis_broker_hold_title);

            case 4:
                return context.getString(R.string.quo_stock_analysis_top_10_broker_title1);

            default:
                return "";
        }
    }

    public void setOnShareListener(OnShareListener listener) {
        onShareListener = listener;
    }

    /**
     * Builds the views for the given module types and shows the dialog; confirm skips the callback
     * when no share listener has been set.
     */
    public void showDialog(List<Integer> shareModules) {
        init(shareModules);
        show();
    }

    private OnShareListener onShareListener;

    public interface OnShareListener {
        /**
         * Receives the live selectedItems list, never empty, in selection order.
         */
        void onShareListener(List<Integer> shareModules);
    }
}
