/*
 * Shows one line of text per header entry in the form "key: value". The text is coloured by
 * StringUtils.setDifferentColorText using the "colorbar" preference colour and grey #999999. Rows
 * reuse a ViewHolder stored in the view tag, and only the text is rebound on each call.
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

public class ChatMessageShareholderAdapter extends CustomAdapter {
    private Context context;
    private List<ExtDataBean.HeaderBean> mDatas;
    private LayoutInflater mInflater;

    public ChatMessageShareholderAdapter(Context context, List<ExtDataBean.HeaderBean> mDatas) {
        super(mDatas);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.shareholder_msg_main, parent, false);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each element is read as a Map through its "key" and "value" entries. A missing entry is
        // concatenated as the text "null".
        Map map = (Map) mDatas.get(position);
        String data = (String) map.get("key") + ": " + (String) map.get("value");
        // Both colours are parsed again on every bind. Color.parseColor throws
        // IllegalArgumentException if the preference does not hold a colour string.
        holder.tv_content.setText(StringUtils.setDifferentColorText(data,
                Color.parseColor(PreferenceHelper.getString("colorbar", "")), Color.parseColor("#999999")));

        return convertView;
    }

    private final class ViewHolder {
        TextView tv_content;
    }
}
