package com.syteria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.FundamentalsInfo;

import java.util.List;

/**
 * Steps of a fundamentals analysis: each row shows the step's text; the step being played
 * (showChild set) is highlighted.
 */
public class FundamentalsAdapter extends CustomAdapter<FundamentalsInfo> {

    private Context context;

    public FundamentalsAdapter(Context context, List<FundamentalsInfo> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_fundamentals, null);
        }
        TextView tvContent = convertView.findViewById(R.id.tv_fundamentals_content);
        FundamentalsInfo info = getItem(position);
        tvContent.setText(info.getData());
        tvContent.setTextColor(info.getShowChild() ? Color.parseColor("#1a8cff") : Color.parseColor("#666666"));
        return convertView;
    }
}
