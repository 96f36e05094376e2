/*
 * Fills a list with one row per DataBean, showing a numbered title and a button label. The button
 * gets a rounded background filled with the colour stored under the "colorbar" preference. A row
 * is inflated once and its two TextViews are cached in a ViewHolder kept as the view's tag. Reused
 * rows only have their text rebound.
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

public class ChatMessageScreenAdapter extends CustomAdapter {
    private Context context;
    private List<ExtDataBean.DataBean> mDatas;
    private LayoutInflater mInflater;

    public ChatMessageScreenAdapter(Context context, List<ExtDataBean.DataBean> mDatas) {
        super(mDatas);
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_from_msg_technical_analysis, parent, false);
            holder = new ViewHolder();

            holder.tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
            holder.bt_check = (TextView) convertView.findViewById(R.id.bt_check);
            // The background is built only when a row is first inflated, so recycled rows keep the
            // colour they were created with. Color.parseColor throws IllegalArgumentException if
            // the stored value is not a colour string.
            holder.setLeftBg(holder.bt_check, PreferenceHelper.getString("colorbar", ""));


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Java evaluates the concatenation left to right, so position + 1 is added as an int
        // before it becomes text. For example, position 0 with title "MACD" gives "1.MACD".
        holder.tv_tip.setText(position + 1 + "." + mDatas.get(position).getTitle());
        holder.bt_check.setText(mDatas.get(position).getButton());

        return convertView;
    }

    private final class ViewHolder {
        TextView tv_tip;
        TextView bt_check;


        private void setLeftBg(View view, String color) {
            // GradientDrawable takes eight radii as x/y pairs for the four corners, so 0x0F rounds
            // every corner by 15 px on both axes.
            int c = Color.parseColor(color);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(c);
            gd.setCornerRadii(new float[]{0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F, 0x0F});
            view.setBackgroundDrawable(gd);
        }
    }
}
