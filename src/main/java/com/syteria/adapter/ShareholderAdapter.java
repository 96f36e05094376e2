/*
 * Renders header entries as one line of text per row. Each entry is read as a Map, its "key" and
 * "value" are joined as "key: value", and the result is styled by
 * StringUtils.setDifferentColorText with the "colorbar" preference color and a fixed gray. The
 * first row hides its divider view.
 */
package com.syteria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.ExtDataBean;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class ShareholderAdapter extends CustomAdapter {
    private LayoutInflater mInflater;
    private List<ExtDataBean.HeaderBean> mDatas;
    private Context context;

    public ShareholderAdapter(Context context, List<ExtDataBean.HeaderBean> list) {
        super(list);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shareholder_msg_main, parent, false);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.view =  convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only row 0 hides the divider; every other row sets VISIBLE again because a recycled view
        // may still carry GONE.
        if(position==0){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // The list is declared as HeaderBean but each element is cast to a raw Map, so elements
        // must be Map instances at runtime or a ClassCastException is thrown.
        Map bean = (Map) mDatas.get(position);

        // Example: key "Holder" and value "10%" give "Holder: 10%"; a missing entry appears as
        // "null" through string concatenation.
        String content=(String) bean.get("key") + ": " + (String) bean.get("value");

        // Color.parseColor throws on a string it cannot parse, so the "colorbar" preference must
        // hold a valid color before any row is bound.
        holder.tv_content.setText(StringUtils.setDifferentColorText(content, Color.parseColor(PreferenceHelper.getString("colorbar","")), Color.parseColor("#999999")));
        return convertView;
    }

    private final class ViewHolder {
        TextView tv_content;
        View view;
    }
}
