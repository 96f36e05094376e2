/*
 * Binds a list of strings into item_dialog_btm_dialog rows for a bottom dialog and highlights the
 * row whose layout position equals selectedPosition. The library inflates the layout and builds an
 * AdapterBtmDialogViewHolder, which looks up the text and divider views once. On each bind,
 * convert fills those views and reads the current colors from the ThemeManager singleton.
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

public class AdapterBtmDialog extends BaseQuickAdapter<String,AdapterBtmDialog.AdapterBtmDialogViewHolder> {
    public AdapterBtmDialog(@Nullable List<String> data, int selectedPosition) {

        super(R.layout.item_dialog_btm_dialog, data);
        this.selectedPosition = selectedPosition;


    }
    /**
     * Compared with getLayoutPosition in convert. The adapter has no setter that refreshes rows,
     * so code that changes this field must notify the adapter itself.
     */
    public int selectedPosition;
    public static class AdapterBtmDialogViewHolder extends BaseViewHolder {
    public AdapterBtmDialogViewHolder(View view) {
            super(view);
             textView =view.findViewById(R.id.tv_text) ;
             lineView =view.findViewById(R.id.line_1) ;
            
        }

        public static TextView getTextView(AdapterBtmDialogViewHolder holder) {
            return holder.textView;
        }

        public TextView textView;

        public static View getLineView(AdapterBtmDialogViewHolder holder) {
            return holder.lineView;
        }

        public View lineView;
    }
    @Override
    public void convert(AdapterBtmDialogViewHolder helper, String item) {
        helper.getTextView(helper).setText(item);
        ThemeManager helperTheme = app.theme.ThemeManager.getInstance();
        int comm_text_color = helperTheme.getColor(mContext, R.attr.com_text_color, UiUtils.getThemeResIdFor(helperTheme));
        // Both branches set a color. This matters because holders are recycled: a row that once
        // showed the highlight would otherwise keep it.
        if (helper.getLayoutPosition() == selectedPosition) {
            helper.getTextView(helper).setTextColor(mContext.getResources().getColor(R.color.com_main_b_color));
        } else {
            helper.getTextView(helper).setTextColor(comm_text_color);
        }
        int btm_line_color = helperTheme.getColor(mContext, R.attr.divider_line_color, UiUtils.getThemeResIdFor(helperTheme));

        AdapterBtmDialogViewHolder.getLineView(helper).setBackgroundColor(btm_line_color);
    }
}
