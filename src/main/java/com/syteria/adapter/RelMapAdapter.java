package com.syteria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syteria.base.CustomAdapter;
import com.syteria.bean.RelMapBean;
import com.syteria.views.RelMapView;
import com.syteria.views.RelMapViewRight;

import java.util.List;

/**
 * Relation map rows: the stocks of a row on the left (RelMapView) joined to its holders on the
 * right (RelMapViewRight).
 */
public class RelMapAdapter extends CustomAdapter<RelMapBean.ResultBean.ResBean> {

    private Context context;

    public RelMapAdapter(Context context, List<RelMapBean.ResultBean.ResBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            holder = new ViewHolder();
            holder.left = new RelMapView(context);
            holder.right = new RelMapViewRight(context);
            row.addView(holder.left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(holder.right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RelMapBean.ResultBean.ResBean bean = getItem(position);
        holder.left.setData(bean);
        holder.right.setData(bean);
        return convertView;
    }

    static class ViewHolder {
        RelMapView left;
        RelMapViewRight right;
    }
}
