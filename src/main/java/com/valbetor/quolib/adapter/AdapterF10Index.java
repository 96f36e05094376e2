/*
 * Shows F10IndexVo items as labels. The checked item is drawn bold with the selected background
 * and the main button colour; the others are drawn plain with the unselected background.
 * selectItem moves the check mark and redraws every row.
 */
package com.valbetor.quolib.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braritor.litecommonlib.http.databean.F10IndexVo;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.quolib.R;

import app.theme.ThemeManager;

import java.util.List;

public class AdapterF10Index extends BaseQuickAdapter<F10IndexVo, BaseViewHolder> {
    public final int styleId;
    public AdapterF10Index(@Nullable List<F10IndexVo> data) {
        super(R.layout.item_f10_index, data);
        styleId = ThemeManager.getInstance().getTheme();
    }

    @Override
    public void convert(BaseViewHolder helper, F10IndexVo item) {
        TextView index = (TextView) helper.getView(R.id.index);
        // Typeface, background and text colour are each set in both branches, so a recycled label
        // never keeps the other state.
        if(item.isCheck()){
            index.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            index.setTypeface(Typeface.DEFAULT);
        }
        index.setText(item.getTitle());
        if (item.isCheck()) {
            index.setBackground(index.getResources().getDrawable(R.drawable.bg_table_item_type_select_w));
            index.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.app_main_btn_bg));
        } else {
            index.setBackground(index.getResources().getDrawable(R.drawable.bg_table_item_type_un_select_w));
            index.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.quo_selected_bg));
        }
    }

    /**
     * Checks only the item at position and unchecks the rest; a position outside the list leaves
     * every item unchecked. notifyDataSetChanged then rebinds all rows, so convert applies the new
     * styles.
     */
    public void selectItem(int position) {
        for (int i = 0; i < mData.size(); i++) {
            if (position == i) {
                mData.get(i).setCheck(true);
            }else {
                mData.get(i).setCheck(false);
            }
        }
        notifyDataSetChanged();
    }
}
