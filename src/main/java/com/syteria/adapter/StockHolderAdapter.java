package com.syteria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.StockHolderBean;

import java.util.List;

/**
 * Listed companies the stock invests in: name, code and holding percent per row.
 */
public class StockHolderAdapter extends CustomAdapter<StockHolderBean.ResultBean.ResBean> {

    private Context context;

    public StockHolderAdapter(Context context, List<StockHolderBean.ResultBean.ResBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_stock_holder, null);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_holder_name);
            holder.tv_code = convertView.findViewById(R.id.tv_holder_code);
            holder.tv_percent = convertView.findViewById(R.id.tv_holder_percent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StockHolderBean.ResultBean.ResBean bean = getItem(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_code.setText(bean.getCode());
        holder.tv_percent.setText(bean.getPercent());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_name;
        TextView tv_code;
        TextView tv_percent;
    }
}
