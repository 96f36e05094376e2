package com.valbetor.find.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.find.R;
import com.valbetor.find.vo.MenuVO;

/** The discover page's menu grid: each menu's icon and name. */
public class MenuListAdapter extends BaseQuickAdapter<MenuVO, BaseViewHolder> {

    public MenuListAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuVO item) {
        helper.setText(R.id.tvName, item.getName());
        // Menus from the server may carry no local icon (0): the cell then shows none.
        if (item.getDefIcon() != 0) {
            helper.setImageResource(R.id.ivIcon, item.getDefIcon());
        } else {
            helper.setImageDrawable(R.id.ivIcon, null);
        }
    }
}
