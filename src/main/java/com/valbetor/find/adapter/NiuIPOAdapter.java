package com.valbetor.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.find.R;
import com.valbetor.find.vo.IPOAndSignalVO;

/** The discover page's genius IPO list: each new stock's name and code. */
public class NiuIPOAdapter extends SimpleBaseAdapter {

    public NiuIPOAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.find_item_niu_ipo;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache viewCache) {
        IPOAndSignalVO.GeniusBean genius = (IPOAndSignalVO.GeniusBean) getItem(position);
        if (genius != null) {
            ((TextView) viewCache.findView(R.id.tvName)).setText(genius.getStkName());
            ((TextView) viewCache.findView(R.id.tvCode)).setText(genius.getAssetId());
        }
        return convertView;
    }
}
