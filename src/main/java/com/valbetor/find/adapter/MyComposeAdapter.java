package com.valbetor.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.find.R;
import com.valbetor.find.vo.FindComposeItem;

/** The discover page's "my compose" list: each strategy's name and how many stocks it selects. */
public class MyComposeAdapter extends SimpleBaseAdapter {

    public MyComposeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.find_item_my_compose;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache viewCache) {
        FindComposeItem item = (FindComposeItem) getItem(position);
        if (item != null) {
            ((TextView) viewCache.findView(R.id.tvName)).setText(item.selectPolicyName);
            ((TextView) viewCache.findView(R.id.tvContent)).setText(String.valueOf(item.selectPolicyCount));
        }
        return convertView;
    }
}
