/*
 * Shows option strings and colors the row at selectedPosition with selectedColor, and every other
 * row with normalColor. The two colors are public fields that start at 0, which is a fully
 * transparent color int, so a caller has to set them before the rows are bound. The protected
 * constructor limits creation to this package and to subclasses.
 */
package com.valbetor.ipo.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;

public class IpoSubmittedSelectAdapter extends BaseQuickAdapter<String, IpoSubmittedSelectAdapter.IpoSelectItemView> {

    public int selectedPosition;
    public int selectedColor;
    public int normalColor;

    protected IpoSubmittedSelectAdapter() {
        super(0);
    }

    @Override
    public void convert(IpoSelectItemView helper, String item) {
        // The comparison is redone on every bind, so a recycled row gets the right color once
        // selectedPosition changes and the rows are rebound.
        if(selectedPosition == helper.getPosition()){
            helper.getSelectTextView().setTextColor(selectedColor);
        }else {
            helper.getSelectTextView().setTextColor(normalColor);
        }
        helper.getSelectTextView().setText(item);
    }

    public static class IpoSelectItemView extends BaseViewHolder {

        public TextView selectTextView;

        public IpoSelectItemView(View view) {
            super(view);
            selectTextView = view.findViewById(R.id.tv_select_text);
        }

        TextView getSelectTextView() {
            return selectTextView;
        }

    }

}
