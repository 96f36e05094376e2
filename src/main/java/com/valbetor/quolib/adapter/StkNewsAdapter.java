package com.valbetor.quolib.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.StkNewsVO;

/**
 * The news rows of a stock: title, then source and date.
 */
public class StkNewsAdapter extends BaseQuickAdapter<StkNewsVO, BaseViewHolder> {

    public StkNewsAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }

    /** Drops the loaded pages, so the next page loaded is shown as the first. */
    public void reset() {
        setNewData(null);
    }

    @Override
    protected void convert(BaseViewHolder helper, StkNewsVO item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_media, item.getMedia());
        helper.setText(R.id.tv_date, item.getStrDate());
    }
}
