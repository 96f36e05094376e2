package com.syteria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syteria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of one section of the stock-picking table: one text per cell.
 */
public class itemAdapter extends RecyclerView.Adapter<itemAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mList = new ArrayList<>();

    public itemAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_table_cell, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvItem.setText(mList.get(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvItem;

        public ViewHolder(View view) {
            super(view);
            mTvItem = view.findViewById(R.id.tv_table_cell);
        }
    }
}
