package com.valbetor.common.widget.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;

public class CheckPhoneAdapter2 extends BaseQuickAdapter<String,CheckPhoneAdapter2.ViewHolder> {
    public int selectedPosition;
    public int textColor;
    public int selectedColor;
    public int dividerColor;

    /**
     * Protected, so instances come only from subclasses or this package. The layout id is 0, and
     * the color fields stay 0 (transparent) until assigned.
     */
    protected CheckPhoneAdapter2() {
        super(0);
    }

    public static class ViewHolder extends BaseViewHolder {
        public TextView textView;
        public View lineView;

        public ViewHolder(View view) {
            super(view);

            textView =view.findViewById(R.id.tv_text) ;
            lineView =view.findViewById(R.id.line) ;


        }

        public static TextView getTextView(ViewHolder holder) {
            return holder.textView;
        }

        public static View getLineView(ViewHolder holder) {
            return holder.lineView;
        }
        
       
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        // The default color is set before the selected check, so a reused holder drops an old
        // highlight.
        helper.getTextView(helper).setTextColor(textColor);

        if (selectedPosition == helper.getAdapterPosition()){
            helper.getTextView(helper).setTextColor(selectedColor);

        }

        helper.getLineView(helper).setBackgroundColor(dividerColor);

        helper.getTextView(helper).setText(item);
    }
}
