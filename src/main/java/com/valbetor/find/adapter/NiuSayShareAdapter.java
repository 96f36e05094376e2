package com.valbetor.find.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.find.R;
import com.valbetor.find.vo.NiuSayShareVO;

/** The share targets of the "niu say" more menu: each target's icon and name. */
public class NiuSayShareAdapter extends BaseQuickAdapter<NiuSayShareVO, BaseViewHolder> {

    public NiuSayShareAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NiuSayShareVO item) {
        helper.setImageResource(R.id.ivIcon, item.shareImg)
                .setText(R.id.tvName, item.shareTxt);
    }
}
