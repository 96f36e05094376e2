package com.valbetor.quolib.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.StkNoticeVO;

/**
 * The announcement rows of a stock: title and date (the row opens the notice's url).
 */
public class StkNoticesAdapter extends BaseQuickAdapter<StkNoticeVO, BaseViewHolder> {

    public StkNoticesAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, StkNoticeVO item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_date, item.getStrDate());
    }
}
