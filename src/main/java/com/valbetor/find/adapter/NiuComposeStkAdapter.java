package com.valbetor.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.find.R;
import com.valbetor.find.vo.JFStockVo;
import com.valbetor.quolib.utils.MarketUtils;

/**
 * The main holdings of the discover page's top portfolio: each stock's name, code and change
 * percent (coloured by its sign).
 */
public class NiuComposeStkAdapter extends SimpleBaseAdapter {

    public NiuComposeStkAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.find_item_niu_compose_stk;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache viewCache) {
        JFStockVo stk = (JFStockVo) getItem(position);
        if (stk != null) {
            ((TextView) viewCache.findView(R.id.tvName)).setText(stk.getStkName());
            ((TextView) viewCache.findView(R.id.tvCode)).setText(stk.getAssetId());
            MarketUtils.setPercentText((TextView) viewCache.findView(R.id.tvChange), stk.getChangePct());
        }
        return convertView;
    }
}
