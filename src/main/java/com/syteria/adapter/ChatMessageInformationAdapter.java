/*
 * Shows each DataBean in a ListView as a labelled time line and a labelled title line. Both lines
 * are colored in two tones by StringUtils.setDifferentColorText, using the color stored under
 * me_msg_color and grey #999999. Only the first row shows the extra marker view.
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

public class ChatMessageInformationAdapter extends CustomAdapter {
    private LayoutInflater mInflater;
    /**
     * Same list given to CustomAdapter, kept typed for the DataBean getters.
     */
    private List<ExtDataBean.DataBean> mDatas;

    private Context context;

    public ChatMessageInformationAdapter(Context context, List<ExtDataBean.DataBean> mDatas) {
        super(mDatas);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_information_msg_main, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.view = view.findViewById(R.id.view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ExtDataBean.DataBean extDataBean = mDatas.get(i);
        String time = "时间: " + extDataBean.getTime();
        // The stored color is parsed on every bind and must be in a form Color.parseColor accepts,
        // such as #RRGGBB, or it throws IllegalArgumentException.
        viewHolder.tv_time.setText(StringUtils.setDifferentColorText(time, Color.parseColor(PreferenceHelper.getString("me_msg_color", "")), Color.parseColor("#999999")));
        String title = "标题: " + extDataBean.getTitle();
        viewHolder.tv_title.setText(StringUtils.setDifferentColorText(title, Color.parseColor(PreferenceHelper.getString("me_msg_color", "")), Color.parseColor("#999999")));

        //第一个item前面竖线显示
        if(i>0){
            // Set both ways because a view first used for row 0 may be recycled for a later row
            // and must then lose the marker.
            viewHolder.view.setVisibility(View.GONE);
        }else{
            viewHolder.view.setVisibility(View.VISIBLE);
        }


        return view;
    }

    private final class ViewHolder {
        TextView tv_time;
        TextView tv_title;
        View view;
    }
}
