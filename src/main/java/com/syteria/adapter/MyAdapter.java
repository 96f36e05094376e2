/*
 * Binds a list of titled result groups into a RecyclerView where each row shows a title above a
 * nested three-column grid. onCreateViewHolder inflates a row and caches its title and inner list
 * views. onBindViewHolder then sets the title and builds a new grid adapter fed with that group's
 * data. The outer list is held by reference, so later changes to it show only after the adapter is
 * notified.
 */
package com.syteria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syteria.R;
import com.syteria.bean.StockTableBean;

import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private Context mContext;
    private List<StockTableBean.ResultBean> mList;

    public MyAdapter(Context context, List<StockTableBean.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvTitle.setText(mList.get(position).getTitle());
        // A new layout manager and inner adapter are created on every bind, so a recycled row has
        // its grid rebuilt for the group it now shows; the adapter is attached before setData so
        // the data goes to a list that is already wired.
        holder.mRecycleview.setLayoutManager(new GridLayoutManager(mContext, 3));
        itemAdapter mAdapter = new itemAdapter(mContext);
        holder.mRecycleview.setAdapter(mAdapter);
        mAdapter.setData(mList.get(position).getData());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_layout, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private RecyclerView mRecycleview;

        public ViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mRecycleview = view.findViewById(R.id.recycleview);
        }

    }
}
