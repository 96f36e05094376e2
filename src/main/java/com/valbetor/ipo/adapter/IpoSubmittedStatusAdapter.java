/*
 * Lists status choices by name and shows a check mark only on the row whose adapter position
 * equals selectedPosition. That field is read on each bind, so a change takes effect after a
 * rebind.
 */
package com.valbetor.ipo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.SubmittedStatusVo;
import com.valbetor.quolib.R;

import java.util.List;

public class IpoSubmittedStatusAdapter extends BaseQuickAdapter<SubmittedStatusVo, IpoSubmittedStatusAdapter.ViewHolder> {

    public Context context;
    public int selectedPosition;

    public IpoSubmittedStatusAdapter(Context context, @Nullable List<SubmittedStatusVo> data, int selectedPosition) {
        super(R.layout.ipo_submitted_status_item, data);
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(ViewHolder helper, SubmittedStatusVo item) {
        // A single boolean sets the check mark both on and off, which resets any state a recycled
        // holder carries over from its previous row.
        helper.setVisible(R.id.iv_selected, selectedPosition == helper.getAdapterPosition());
        helper.getTextView().setText(item.getName());
    }

    public static class ViewHolder extends BaseViewHolder {

        public TextView textView;

        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_text);
        }

        TextView getTextView() {
            return textView;
        }

    }

}
