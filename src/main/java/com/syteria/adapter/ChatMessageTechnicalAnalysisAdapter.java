/*
 * Shows one row per DataBean, holding only its title on a button-styled TextView. That view has a
 * rounded background in the "colorbar" preference colour. The row is inflated once, cached through
 * a ViewHolder tag, and only the text is rebound when the row is reused.
 */
package com.syteria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.ExtDataBean;
import com.syteria.utils.PreferenceHelper;

import java.util.List;

public class ChatMessageTechnicalAnalysisAdapter extends CustomAdapter {
    private Context context;
    private List<ExtDataBean.DataBean> mDatas;
    private LayoutInflater mInflater;

    public ChatMessageTechnicalAnalysisAdapter(Context context, List<ExtDataBean.DataBean> mDatas) {
        super(mDatas);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_msg_analysis, parent, false);
            holder = new ViewHolder();

            holder.bt_need = (TextView) convertView.findViewById(R.id.bt_need);
            // The background is applied once per inflated row, so recycled rows keep that colour.
            // An unparseable preference value makes Color.parseColor throw
            // IllegalArgumentException here.
            holder.setLeftBg(holder.bt_need, PreferenceHelper.getString("colorbar", ""));
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Only the title is bound, so this row shows nothing else from the bean.
        holder.bt_need.setText(mDatas.get(position).getTitle());

        return convertView;
    }

    private final class ViewHolder {
        TextView bt_need;

        private void setLeftBg(View view, String color) {
            // The eight radii are x/y pairs for the four corners, so each corner is rounded by 15
            // px.
            int c = Color.parseColor(color);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(c);
            gd.setCornerRadii(new float[]{0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F});
            view.setBackgroundDrawable(gd);
        }
    }
}
