/*
 * Binds list entries into item_dialog_btm_dialog rows that show a title above a text, and styles
 * the first row differently from the rest. The list decides how many rows appear. Each row's
 * visible text and title come from string resources chosen by position, and the item string set
 * first is replaced on the same bind. The holder caches the text, title and divider views. convert
 * colors row 0 with the main brand color and every other row with the link color, then tints the
 * divider from the current theme.
 */
package com.valbetor.common.widget.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.List;

public class AdapterBtmDialog2 extends BaseQuickAdapter<String,AdapterBtmDialog2.AdapterBtmDialog2ViewHolder> {
    public AdapterBtmDialog2(@Nullable List<String> data, int selectedPosition) {

        super(R.layout.item_dialog_btm_dialog, data);
        this.selectedPosition = selectedPosition;


    }
    public int selectedPosition;
    public static class AdapterBtmDialog2ViewHolder extends BaseViewHolder {
    public AdapterBtmDialog2ViewHolder(View view) {
            super(view);
             textView =view.findViewById(R.id.tv_text) ;
             titleView =view.findViewById(R.id.tv_title) ;
             lineView =view.findViewById(R.id.line_1) ;
            
        }

        public static TextView getTextView(AdapterBtmDialog2ViewHolder holder) {
            return holder.textView;
        }

        public TextView textView;

        public static TextView getTitleView(AdapterBtmDialog2ViewHolder holder) {
            return holder.titleView;
        }

        public TextView titleView;

        public static View getLineView(AdapterBtmDialog2ViewHolder holder) {
            return holder.lineView;
        }

        public View lineView;

    }
    @Override
    public void convert(AdapterBtmDialog2ViewHolder helper, String item) {
        helper.getTextView(helper).setText(item);
        ThemeManager helperTheme = app.theme.ThemeManager.getInstance();
        int comm_text_color = helperTheme.getColor(mContext, R.attr.com_text_color, UiUtils.getThemeResIdFor(helperTheme));

        // Made visible on every bind, so a recycled holder always shows its title.
        helper.getTitleView(helper).setVisibility(View.VISIBLE);
        helper.getTextView(helper).setText(R.string.lite_cs_call_cs_number_3);
        // Position 0 gets the brand color and its own title string. Every other position shares
        // the link color and a second title, so with three entries rows 1 and 2 look identical.
        if (helper.getLayoutPosition() == 0) {
            helper.getTextView(helper).setTextColor(mContext.getResources().getColor(R.color.com_main_b_color));
            helper.getTitleView(helper).setTextColor(mContext.getResources().getColor(R.color.com_main_b_color));
            helper.getTitleView(helper).setText(R.string.lite_cs_call_cs_number);
        } else {
            helper.getTextView(helper).setTextColor(mContext.getResources().getColor(R.color.protocol_content_link_color));
            helper.getTitleView(helper).setTextColor(mContext.getResources().getColor(R.color.protocol_content_link_color));
            helper.getTitleView(helper).setText(R.string.set_002);
        }

        // The divider color is read from the theme on each bind, so a theme switch shows up on the
        // next rebind.
        int btm_line_color = helperTheme.getColor(mContext, R.attr.divider_line_color, UiUtils.getThemeResIdFor(helperTheme));

        AdapterBtmDialog2ViewHolder.getLineView(helper).setBackgroundColor(btm_line_color);
    }
}
