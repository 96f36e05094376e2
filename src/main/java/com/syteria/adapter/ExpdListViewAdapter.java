/*
 * Backs an expandable list in which every Stack is a group with exactly one child. The group row
 * shows time, abstract text, an up or down arrow matching its expanded state, and a label chosen
 * by type. The child row shows the description of the same Stack. Group and child use different
 * layouts with one ViewHolder class, and each fills only the fields its layout has.
 */
package com.syteria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.bean.Stack;

import java.util.List;

public class ExpdListViewAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<Stack> stackinfos;

    public ExpdListViewAdapter(Context context, List<Stack> stackinfos) {
        this.context = context;
        this.stackinfos = stackinfos;
    }


    @Override
    public int getGroupCount() {
        return stackinfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is always one child per group, and getChild returns the group's own Stack.
        return 1;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return stackinfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return stackinfos.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. Since hasStableIds reports true, they identify items only while
        // the list order stays the same.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.singlestock_group_item, null);

            holder = new ViewHolder();
            holder.time = (TextView) convertView.findViewById(R.id.single_stock_time);
            holder.point_des = (TextView) convertView.findViewById(R.id.point_des);
            holder.point_label = (TextView) convertView.findViewById(R.id.point_label);
            holder.singlestock_icon = (ImageView) convertView.findViewById(R.id.singlestock_icon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This guard skips binding for an empty list, which getGroupCount already reports as zero
        // groups.
        if (stackinfos.size() > 0) {
            holder.time.setText(stackinfos.get(groupPosition).getTime());
            holder.point_des.setText(stackinfos.get(groupPosition).getAbstractX());
            // The arrow is set on every bind from isExpanded, so a recycled row never keeps
            // another group's arrow.
            if (isExpanded) {
                holder.singlestock_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_up));
            } else {
                holder.singlestock_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_down));
            }
            // Type "0" gets the first label and buy background, "1" the second and sell
            // background, and any other value the warning style. getType must not return null, or
            // equals throws.
            if (stackinfos.get(groupPosition).getType().equals("0")) {
                holder.point_label.setText("买");
                holder.point_label.setBackgroundResource(R.drawable.stock_type_detail_buy_in);
            } else if (stackinfos.get(groupPosition).getType().equals("1")) {
                holder.point_label.setText("卖");
                holder.point_label.setBackgroundResource(R.drawable.stock_type_detail_buy_out);
            } else {
                holder.point_label.setText("警");
                holder.point_label.setBackgroundResource(R.drawable.stock_type_detail_buy_waring);
            }
        }

        return convertView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Only des is filled here. The cast on reuse assumes convertView was inflated from
            // this child layout.
            convertView = View.inflate(context, R.layout.singlestock_child_item, null);
            holder = new ViewHolder();
            holder.des = (TextView) convertView.findViewById(R.id.single_stock_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (stackinfos.size() > 0) {
            holder.des.setText(stackinfos.get(groupPosition).getDescript());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows be delivered as child clicks.
        return true;
    }


    class ViewHolder {
        TextView time;
        TextView des;
        TextView point_label;
        TextView point_des;
        ImageView singlestock_icon;
    }
}
