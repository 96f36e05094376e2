package com.valbetor.android.valbetor.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;

/**
 * The message-list adapters MessageListActivity fills through setData/addAll. Each one hands its
 * rows to the matching common.message adapter, which holds the row layout and binding; the rows
 * are copied to it whenever the data changes.
 */
public abstract class MsgListAdapter extends SimpleBaseAdapter {

    protected final com.valbetor.android.utils.SimpleBaseAdapter rows;

    public MsgListAdapter(Context context, com.valbetor.android.utils.SimpleBaseAdapter rows) {
        super(context);
        this.rows = rows;
    }

    @Override
    public void notifyDataSetChanged() {
        if (data == null || data.isEmpty()) {
            rows.clearItems();
        } else {
            rows.setItems(data);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.getCount();
    }

    @Override
    public Object getItem(int position) {
        return rows.getItem(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return rows.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rows.getView(position, convertView, parent);
    }

    @Override
    public int getItemResource() {
        return rows.getLayoutId();
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache viewCache) {
        return convertView;
    }
}
