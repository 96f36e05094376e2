package com.valbetor.quolib.widget.f10;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * The quote library's name for the row adapter of LinearLayoutForListView (the F10 pages'
 * LinearLayoutBaseAdapter): its rows are dataList, and notifyDataChanged rebuilds the list that
 * shows them.
 */
public abstract class LinearLayoutBaseAdapter extends com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.LinearLayoutBaseAdapter {
    protected List<? extends Object> dataList;

    public LinearLayoutBaseAdapter(Context context) {
        super(context);
    }

    public LayoutInflater getLayoutInflater() {
        return getInflater();
    }

    @Override
    public int getCount() {
        // A null dataList counts as empty.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList != null ? dataList.get(position) : null;
    }

    public void notifyDataChanged() {
        refresh();
    }
}
