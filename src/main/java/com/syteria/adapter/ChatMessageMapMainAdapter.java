/*
 * Labels each DataBean value in a ListView by its row position and colors the line with the
 * colorbar preference color and grey.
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

public class ChatMessageMapMainAdapter extends CustomAdapter {
    private LayoutInflater mInflater;
    private List<ExtDataBean.DataBean> mDatas;

    private Context context;

    public ChatMessageMapMainAdapter(Context context, List<ExtDataBean.DataBean> mDatas) {
        super(mDatas);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // Same list given to CustomAdapter, kept typed for getValue.
        this.mDatas = mDatas;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_msg_main, viewGroup, false);
            holder = new ViewHolder();
            holder.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ExtDataBean.DataBean extdata = mDatas.get(i);
        // Labels depend on position only: row 0 keeps 机构名称, row 1 gets 日期, and row 2 onward get
        // 最新晨会, so value X at row 3 gives "最新晨会:  X". Items must arrive in that order for the
        // labels to fit.
        String text = "机构名称" + ":  " + extdata.getValue();
        if (i == 1) {
            text = "日期" + ":  " + extdata.getValue();
        }else if(i != 0){
            text = "最新晨会" + ":  " + extdata.getValue();
        }
        // Same two-tone coloring as the sibling adapters, with the first color from the colorbar
        // preference.
        holder.tv_tip.setText(StringUtils.setDifferentColorText(text, Color.parseColor(PreferenceHelper.getString("colorbar", "")), Color.parseColor("#999999")));
        return view;
    }

    private final class ViewHolder {
        TextView tv_tip;
    }
}
