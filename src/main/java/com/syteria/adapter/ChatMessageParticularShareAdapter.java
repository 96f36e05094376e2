/*
 * Shows each DataBean in a ListView as name, code in parentheses and score, colored with the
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

public class ChatMessageParticularShareAdapter extends CustomAdapter {
    private LayoutInflater mInflater;
    /**
     * Same list given to CustomAdapter, kept typed for the getters.
     */
    private List<ExtDataBean.DataBean> mDatas;

    private Context context;

    public ChatMessageParticularShareAdapter(Context context, List<ExtDataBean.DataBean> mDatas) {
        super(mDatas);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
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
        ExtDataBean.DataBean item = mDatas.get(i);
        String score = item.getScore();
        // The score must parse as a float or Float.valueOf throws. Values at or below -1000 show
        // as "--", so "-1000" becomes "--" while "-999.5" is shown as is.
        Float aFloat = Float.valueOf(score);
        score = aFloat <= (-1000) ? "--" : score;
        // Example: name A, code 600000 and score 85 give "A(600000)评分:  85".
        String text = item.getName() + "(" + item.getCode() + ")" + "评分:  " + score;
        holder.tv_tip.setText(StringUtils.setDifferentColorText(text, Color.parseColor(PreferenceHelper.getString("colorbar", "")), Color.parseColor("#999999")));

        return view;
    }

    private final class ViewHolder {
        TextView tv_tip;
    }
}
