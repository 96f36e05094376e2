/*
 * Shows a list of Plate rows, each with a name, a code in parentheses and, for two display modes
 * chosen by the type passed to the constructor, a score column. Rows are recycled through
 * convertView with a ViewHolder kept in the view's tag. The score color is read from the
 * "colorbar" preference string and parsed on each bind.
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
import com.syteria.bean.Plate;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.TypeConverUtils;

import java.util.List;

public class PlaterAdapter extends CustomAdapter {
    private LayoutInflater mInflater;
    private List<Plate> mDatas;
    private Context context;
    /**
     * Selects the score column: 28 shows the score with a 分 suffix, 33 shows the count, and any
     * other value leaves tv_score untouched.
     */
    private int type;

    public PlaterAdapter(Context context, List<Plate> list,int type) {
        super(list);
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = list;
        this.type=type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_msg_plate, parent, false);
            holder = new ViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_code = convertView.findViewById(R.id.tv_code);
            holder.tv_score =  convertView.findViewById(R.id.tv_score);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Plate bean = mDatas.get(position);
        // Name and code are set for every type, so rows outside the two modes still show them.
        holder.tv_name.setText(bean.getName());
        holder.tv_code.setText("("+bean.getCode()+")");

        if(type==28){
            holder.tv_name.setText(bean.getName());
            holder.tv_code.setText("("+bean.getCode()+")");
            holder.tv_score.setText(bean.getScore()+"分");
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
            // "colorbar" preference must hold a parseable color before either mode is shown.
            holder.tv_score.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
        }else if(type==33){
            holder.tv_name.setText(bean.getName());
            holder.tv_code.setText("("+bean.getCode()+")");
            // The count goes through TypeConverUtils.convertToString with "0" as the second
            // argument.
            holder.tv_score.setText(TypeConverUtils.convertToString(bean.getCnt(),"0"));
            holder.tv_score.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar","")));
        }
        return convertView;
    }

    private final class ViewHolder {
        TextView tv_name;
        TextView tv_code;
        TextView tv_score;
    }
}
