/*
 * Lists ratio options as plain strings. The row at selectedPosition gets the main text color and a
 * check mark, and every other row gets the sub text color and no mark. selectedPosition is a
 * public field that is read only when a row binds, so a change takes effect after the rows are
 * rebound.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;

import java.util.List;

public class IpoPurchaseRatioAdapter extends BaseQuickAdapter<String, IpoPurchaseRatioAdapter.ViewHolder> {

    public Context context;
    public int selectedPosition;

    public IpoPurchaseRatioAdapter(Context context, @Nullable List<String> data, int selectedPosition) {
        super(R.layout.ipo_purchase_ratio_item, data);
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        // Both branches set the color and the check mark, because recycled holders keep whatever
        // state their last row gave them.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.getTextView().setTextColor(context.getResources().getColor(R.color.app_main_txt));
            helper.setVisible(R.id.iv_selected, true);
        } else {
            helper.getTextView().setTextColor(context.getResources().getColor(R.color.app_sub_txt));
            helper.setVisible(R.id.iv_selected, false);
        }
        helper.getTextView().setText(item);
    }

    public static class ViewHolder extends BaseViewHolder {

        public TextView textView;
        public View lineView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_text);
            lineView = view.findViewById(R.id.line);
        }

        TextView getTextView() {
            return textView;
        }

    }

}
