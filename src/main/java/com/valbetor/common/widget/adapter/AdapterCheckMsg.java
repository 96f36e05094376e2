/*
 * Shows a list of message strings in item_check_msg rows. The row at selectedPosition is marked by
 * the selected color and a visible choose button. The three colors are read from color resources
 * once in the constructor, so convert only applies stored values. The holder caches the message,
 * divider and button views.
 */
package com.valbetor.common.widget.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;

import java.util.List;

public class AdapterCheckMsg extends BaseQuickAdapter<String,AdapterCheckMsg.AdapterCheckMsgViewHolder> {
    public AdapterCheckMsg(Context context, @Nullable List<String> data, int selectedPosition) {

        super(R.layout.item_check_msg, data);
        this.selectedPosition = selectedPosition;

        normalColor = context.getResources().getColor(R.color.w_brand_3_fill2_grey2);
        selectedColor = context.getResources().getColor(R.color.app_main_btn_bg);
        dividerColor = context.getResources().getColor(R.color.app_divider);
    }

    /**
     * Matched against getAdapterPosition in convert. A new value takes effect only for rows that
     * are rebound after the adapter is notified.
     */
    public int selectedPosition;
    public int normalColor;
    public int selectedColor;
    public int dividerColor;

    public static class AdapterCheckMsgViewHolder extends BaseViewHolder {
        public AdapterCheckMsgViewHolder(View view) {
            super(view);
             msgView =view.findViewById(R.id.tv_msg) ;
             lineView =view.findViewById(R.id.line_1) ;
             chooseButton =view.findViewById(R.id.chosse_bt) ;
        }

        public static TextView getMsgView(AdapterCheckMsgViewHolder holder) {
            return holder.msgView;
        }

        public TextView msgView;

        public static View getLineView(AdapterCheckMsgViewHolder holder) {
            return holder.lineView;
        }

        public View lineView;

        public static View getChooseButton(AdapterCheckMsgViewHolder holder) {
            return holder.chooseButton;
        }

        public View chooseButton;
    }
    @Override
    public void convert(AdapterCheckMsgViewHolder helper, String item) {
        // The normal color is applied before the selection check, so a recycled holder that last
        // showed the selected row is reset.
        helper.getMsgView(helper).setTextColor(normalColor);
        helper.getMsgView(helper).setText(item);
        helper.getLineView(helper).setBackgroundColor(dividerColor);

        // Each branch sets the button's visibility, so a reused holder never carries the button
        // over from another row.
        if (selectedPosition == helper.getAdapterPosition()){
            helper.getMsgView(helper).setTextColor(selectedColor);

            helper.getChooseButton(helper).setVisibility(View.VISIBLE);
        }else {
            helper.getChooseButton(helper).setVisibility(View.GONE);
        }
    }
}
