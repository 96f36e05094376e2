package com.valbetor.usercenter.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.vo.Site;
import com.valbetor.usercenter.R;

/**
 * One market's quotation sites: each row shows the site name with its measured delay, and a tick
 * on the site that is selected.
 */
public class AdapterQuotationCheck extends BaseQuickAdapter<Site, BaseViewHolder> {
    /** The context is not kept; the rows take theirs from the list. */
    public AdapterQuotationCheck(Context context) {
        super(R.layout.uc_item_radiobutton_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, Site item) {
        helper.setText(R.id.tv_text, item.getDesc());
        helper.setText(R.id.tv_name, item.getDelayShow() + "ms");
        CheckBox checkBox = helper.getView(R.id.checkbox);
        // The row itself takes the tap, so the box only shows the state.
        checkBox.setClickable(false);
        checkBox.setChecked(item.isChecked());
    }

    /** Redraws the rows after ServerManager.selectSite has changed which site is checked. */
    public void update() {
        notifyDataSetChanged();
    }
}
