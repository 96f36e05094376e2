/*
 * A base RecyclerView adapter whose rows are data-binding layouts. onCreateViewHolder inflates the
 * subclass's layout through DataBindingUtil, and onBindViewHolder fetches that binding back from
 * the row's root view and passes it, with the item, to the subclass's bindItem. setData replaces
 * the contents of the adapter's own list and refreshes every row.
 */
package com.braritor.litecommonlib.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.quote.format.RegexUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter {

    public List<T> data;
    public Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }
    /**
     * The row count used while data is still null, that is, before the first setData. Those rows
     * are bound with a null item, for example to show placeholders.
     */
    public int defaultItemCount = 0;

    public void setData(List<T> list) {
        if (null == data) {
            data = new ArrayList<>();
        }
        // The adapter keeps its own list, so clearing it here does not touch the caller's list;
        // only references are copied in by addAll.
        data.clear();
        if (!RegexUtils.isEmptyCollection(list))
            data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? defaultItemCount : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        B binding = DataBindingUtil.getBinding(viewHolder.itemView);
        // When data is non-empty, only non-null items are bound; a null entry skips bindItem for
        // that row.
        if (this.data != null && !RegexUtils.isEmptyCollection(this.data)) {
            T item = data.get(position);
            if (null != item) {
                bindItem(binding, item, position);
            }
        }else {
            // Reached only while data is null, because empty data gives zero rows. bindItem must
            // therefore accept a null item.
            bindItem(binding,null,position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), getItemLayoutId(viewType), parent, false);
        return new BindingViewHolder(binding.getRoot());
    }

    @LayoutRes
    public abstract int getItemLayoutId(int viewType);

    public abstract void bindItem(B binding, T item, int position);

    public static class BindingViewHolder extends RecyclerView.ViewHolder {
        public BindingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
