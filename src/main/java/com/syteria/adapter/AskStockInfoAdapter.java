/*
 * Adapts the StockInfoBean list held by CustomAdapter for a ListView, showing each stock's name
 * and display code, with the row's add icon always hidden.
 */
package com.syteria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.StockInfoBean;

import java.util.List;

/**
 * 搜索股票时出现的各个股票
 */
public class AskStockInfoAdapter extends CustomAdapter<StockInfoBean> {
    private Context context;
    public int stockListCount = 0;
    public AskStockInfoAdapter(Context context, List<StockInfoBean> list) {
        super(list);
        this.context=context;
    }
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder viewholder = null;
        // Child views are looked up once per new row and cached in the tag; recycled rows read
        // them back from it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_search_stock_info, null);
            viewholder = new ViewHolder();
            viewholder.tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
            viewholder.tv_stock_code = (TextView) convertView.findViewById(R.id.tv_stock_code);
            viewholder.iv_add = (ImageView) convertView.findViewById(R.id.iv_add);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // Position indexes the list passed to the constructor, through CustomAdapter's list field.
        final StockInfoBean stockInfoBean = list.get(position);
        viewholder.tv_stock_name.setText(stockInfoBean.getName());
        viewholder.tv_stock_code.setText(stockInfoBean.getShow_code());
        // Set on every bind, recycled rows included, so no row shows the add icon.
        viewholder.iv_add.setVisibility(View.GONE);
        return convertView;
    }
    class ViewHolder {
        TextView tv_stock_name;
        TextView tv_stock_code;
        ImageView iv_add;
    }
}
