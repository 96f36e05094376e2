/*
 * Lists icon groups; each row shows a group title and a six-column grid of that group's icons,
 * backed by a nested ChildIconAdapter. A group with more than 18 icons shows only the first 18,
 * plus a jump text that toggles between expanded and collapsed. The flag for each position is kept
 * in expandedStates, and every toggle rebinds all rows through notifyDataSetChanged. Icon taps in
 * any grid are forwarded to the single OnGroupIconClickListener.
 */
package com.braritor.litecommonlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritor.litecommonlib.R;
import com.braritor.litecommonlib.http.databean.Icon;
import com.braritor.litecommonlib.http.databean.IconConfig;
import com.valbetor.common.base.BaseApplication;

import app.ui.NightModeUtil;

import java.util.HashMap;
import java.util.List;

public class GroupIconAdapter extends RecyclerView.Adapter<GroupIconAdapter.ViewHolder> {
    public Context                 context;
    public List<IconConfig>        configs;
    /**
     * Keyed by adapter position. Each position that gets bound needs an entry, because the Boolean
     * is unboxed in onBindViewHolder.
     */
    public HashMap<Integer,Boolean> expandedStates;

    public interface OnGroupIconClickListener {
        void onGroupIconClick(Icon icon);
    }
    public OnGroupIconClickListener clickListener;

    @Override
    public int getItemCount() {
        return configs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        IconConfig config = configs.get(position);
        // A one-element array, so the click lambdas below can share and change the count. For a
        // group of 25 icons it becomes 25 when expanded and 18 when collapsed; a group of 10 icons
        // gets 10 either way.
        int[] itemCount = {0};
        // The toggle text appears only when a group has more than 18 icons, that is, more than
        // three full rows of six.
        if (config.getIconList().size()>18){
            holder.jumpView.setVisibility(View.VISIBLE);
        }else {
            holder.jumpView.setVisibility(View.GONE);
        }

        if (expandedStates.get(position)) {
            itemCount[0] = config.getIconList().size();
        } else {
            if (config.getIconList().size()>18){
                itemCount[0] = 18;
            }else {
                itemCount[0] = config.getIconList().size();
            }
        }

        // The text names the action the tap will take: the collapse string while expanded, and the
        // "check more" string while collapsed.
        if (expandedStates.get(position)) {
            holder.jumpView.setText(BaseApplication.getInstance().getString(R.string.IPO131));
            holder.jumpView.setOnClickListener(v->{
                collapse(position, itemCount, v);
            });
        } else {
            holder.jumpView.setText(BaseApplication.getInstance().getString(R.string.pub_check_more));
            holder.jumpView.setOnClickListener(v->{
                expand(itemCount, config, position, v);
            });
        }

        holder.title.setText(config.getGroupName());
        // The title colour is chosen on every bind from the current night mode: white at night,
        // black otherwise.
        if (NightModeUtil.isNightMode(context)){
            holder.title.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
        }else {
            holder.title.setTextColor(context.getResources().getColor(R.color.color_000000));
        }
        // A new layout manager and a new ChildIconAdapter are created on each bind, so the grid
        // follows this group's list and the current itemCount.
        holder.childRecycler.setLayoutManager(new GridLayoutManager(context,6));
        ChildIconAdapter adapter = new ChildIconAdapter(context,config.getIconList(),itemCount[0]);
        holder.childRecycler.setAdapter(adapter);

        adapter.setClickListener(icon->{
                    onIconClicked(icon);
        });

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //解析布局
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view =layoutInflater.inflate(R.layout.adapter_item_group_icon,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);

        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView         title;
        public RecyclerView     childRecycler;
        public TextView         jumpView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.tv_title);
            childRecycler = itemView.findViewById(R.id.rv_child);
            jumpView = itemView.findViewById(R.id.tv_jump);
        }
    }

    private void onIconClicked(Icon icon) {
        if (clickListener != null) {
            clickListener.onGroupIconClick(icon);
        }
    }

    /**
     * Only the stored flag matters here: notifyDataSetChanged rebinds every row, and
     * onBindViewHolder recomputes the count from expandedStates.
     */
    private void collapse(int position, int[] itemCount, View v) {
        expandedStates.put(position,false);
        itemCount[0] = 18;
        notifyDataSetChanged();
    }

    /**
     * As with collapse, the row's count is rebuilt on the rebind from the true flag stored here,
     * giving the full list size.
     */
    private void expand(int[] itemCount, IconConfig config, int position, View v) {
        itemCount[0] = config.getIconList().size();
        expandedStates.put(position,true);
        notifyDataSetChanged();
    }

}
