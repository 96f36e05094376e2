package com.valbetor.find.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.find.R;
import com.valbetor.userlib.bean.BaseViewPoint;

import app.ui.ImageLoader2;

/**
 * Rows of the "niu say" viewpoint lists (recommended and followed): the author's avatar and name,
 * the viewpoint's title and summary. The avatar, the name and the
 * more button report child clicks (the lists open the author's page or the share menu).
 */
public class NiuSayAdapter extends BaseQuickAdapter<BaseViewPoint, BaseViewHolder> {

    public NiuSayAdapter(Context context, int layoutResId) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseViewPoint item) {
        ImageLoader2.loadImageWithOptions(mContext, (ImageView) helper.getView(R.id.ivHeader), item.getuImg(),
                R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        helper.setText(R.id.tvNick, item.getuName())
                .setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvContent, item.getSummary())
                .addOnClickListener(R.id.ivHeader, R.id.tvNick, R.id.ivMore);
    }
}
