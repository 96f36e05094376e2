/*
 * Binds list entries into item_dialog_btm_dialog rows where only the title is visible, and gives
 * the first row its own title and color. The list decides how many rows appear, but what each row
 * shows comes from string resources chosen by position. The holder caches the text, title and
 * divider views once. convert hides the text view, sets the title to a normal typeface, colors row
 * 0 with the main brand color and the other rows with the link color, then tints the divider from
 * the current theme.
 */
package com.valbetor.common.widget.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.List;

public class AdapterBtmDialog3 extends BaseQuickAdapter<String,AdapterBtmDialog3.AdapterBtmDialog3ViewHolder> {
    public AdapterBtmDialog3(@Nullable List<String> data, int selectedPosition) {

        super(R.layout.item_dialog_btm_dialog, data);
        this.selectedPosition = selectedPosition;


    }
    public int selectedPosition;
    public static class AdapterBtmDialog3ViewHolder extends BaseViewHolder {
    public AdapterBtmDialog3ViewHolder(View view) {
            super(view);
             textView =view.findViewById(R.id.tv_text) ;
             titleView =view.findViewById(R.id.tv_title) ;
             lineView =view.findViewById(R.id.line_1) ;

        }

        public static TextView getTextView(AdapterBtmDialog3ViewHolder holder) {
            return holder.textView;
        }

        public TextView textView;

        public static TextView getTitleView(AdapterBtmDialog3ViewHolder holder) {
            return holder.titleView;
        }

        public TextView titleView;

        public static View getLineView(AdapterBtmDialog3ViewHolder holder) {
            return holder.lineView;
        }

        public View lineView;

    }
    @Override
    public void convert(AdapterBtmDialog3ViewHolder helper, String item) {
        helper.getTextView(helper).setText(item);
        ThemeManager helperTheme = app.theme.ThemeManager.getInstance();
        int comm_text_color = helperTheme.getColor(mContext, R.attr.com_text_color, UiUtils.getThemeResIdFor(helperTheme));

        helper.getTitleView(helper).setVisibility(View.VISIBLE);
        helper.getTextView(helper).setText(R.string.lite_cs_call_cs_number_3);
        // With the text view gone, neither the item string nor the fixed text set above is shown;
        // only the title is visible.
        helper.getTextView(helper).setVisibility(View.GONE);
        // Set on each bind so the title is drawn in a normal style, whatever style the layout
        // gives it.
        helper.getTitleView(helper).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Row 0 gets the brand color and the first title. Every later row gets the link color and
        // the second title, so with four entries three rows look the same.
        if (helper.getLayoutPosition() == 0) {
            helper.getTextView(helper).setTextColor(mContext.getResources().getColor(R.color.com_main_b_color));
            helper.getTitleView(helper).setTextColor(mContext.getResources().getColor(R.color.com_main_b_color));
            helper.getTitleView(helper).setText(R.string.lite_call_number_string);
        } else {
            helper.getTextView(helper).setTextColor(mContext.getResources().getColor(R.color.protocol_content_link_color));
            helper.getTitleView(helper).setTextColor(mContext.getResources().getColor(R.color.protocol_content_link_color));
            helper.getTitleView(helper).setText(R.string.lite_call_number_string_2);
        }

        int btm_line_color = helperTheme.getColor(mContext, R.attr.divider_line_color, UiUtils.getThemeResIdFor(helperTheme));

        AdapterBtmDialog3ViewHolder.getLineView(helper).setBackgroundColor(btm_line_color);
    }
}
