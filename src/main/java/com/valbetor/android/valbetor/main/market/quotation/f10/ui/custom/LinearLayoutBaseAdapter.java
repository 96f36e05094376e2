/*
 * A minimal adapter contract for LinearLayoutForListView: subclasses fill items and build each row
 * in getView. getCount and getItem read items and give 0 and null while it is null.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public abstract class LinearLayoutBaseAdapter {
    protected Context context;
    protected List<? extends Object> items;
    protected LinearLayoutForListView listView;


    public LinearLayoutBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract View getView(int position);


    public LayoutInflater getInflater() {
        return context != null ? LayoutInflater.from(context) : null;
    }

    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    //绑定所在的 LinearLayoutForListView
    public void setListView(LinearLayoutForListView listView) {
        this.listView = listView;
    }

    /**
     * Rebuilds every row by handing itself back to its bound view; it does nothing until
     * setAdapter has bound one.
     */
    public void refresh() {
        if (listView != null) {
            listView.setAdapter(this);
        }
    }

}
