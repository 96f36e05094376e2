/*
 * Shows a flat list of group names in a BaseQuickAdapter. Text, divider and background colours are
 * read from the current theme once, at construction, and convert only applies those stored colours
 * and the name to each row.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class ExportGroupAdapter extends BaseQuickAdapter<String, ExportGroupAdapter.ExportStkView> {
    @Override
    public void convert(ExportStkView helper, String item) {
        helper.getNameView().setTextColor(textColor);
        helper.getRootView().setBackgroundColor(backgroundColor);
        helper.getLineView().setBackgroundColor(lineColor);
        helper.getNameView().setText(item);
    }

    /**
     * Public and resolved only once, so a later theme change shows only if these are reassigned or
     * a new adapter is built.
     */
    public int textColor;
    public int lineColor;
    public int backgroundColor;

    /**
     * Layout id 0 and no colours set, so the colour fields stay 0, which as ARGB is fully
     * transparent.
     */
    protected ExportGroupAdapter() {
        super(0);
    }

    /** Group-name rows (quo_item_export_group) in the theme's colours. */
    public ExportGroupAdapter(Context context) {
        super(R.layout.quo_item_export_group);
        ThemeManager themeManager = ThemeManager.getInstance();
        int themeRes = UiUtils.getThemeResIdFor(themeManager);
        textColor = themeManager.getColor(context, R.attr.com_text_color, themeRes);
        lineColor = themeManager.getColor(context, R.attr.com_divider_color, themeRes);
        backgroundColor = themeManager.getColor(context, R.attr.com_foreground_color, themeRes);
    }


    /**
     * Looks up the name, root and divider views once per inflated row; the layout must have the
     * ids name, root_view and line.
     */
    public class ExportStkView extends BaseViewHolder {

        private TextView nameView = null;
        private RelativeLayout rootView;
        private View lineView;

        public ExportStkView(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            rootView = itemView.findViewById(R.id.root_view);
            lineView = itemView.findViewById(R.id.line);
        }

        public TextView getNameView() {
            return nameView;
        }

        public RelativeLayout getRootView() {
            return rootView;
        }

        public View getLineView() {
            return lineView;
        }
    }
}
