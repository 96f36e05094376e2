package com.valbetor.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.find.R;
import com.valbetor.find.vo.IPOAndSignalVO;

/** The discover page's new-stock signals: each signalled stock's name and code. */
public class NewSignalAdapter extends SimpleBaseAdapter {

    public NewSignalAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.find_item_new_signal;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache viewCache) {
        IPOAndSignalVO.SignalBean signal = (IPOAndSignalVO.SignalBean) getItem(position);
        if (signal != null) {
            ((TextView) viewCache.findView(R.id.tvName)).setText(signal.getStkName());
            ((TextView) viewCache.findView(R.id.tvCode)).setText(signal.getAssetId());
        }
        return convertView;
    }
}
