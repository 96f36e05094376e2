package com.syteria.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one list of beans. Subclasses build the rows in getView and read the beans
 * from list, which is the caller's own list (not a copy), so changes to it show on the next
 * notifyDataSetChanged.
 */
public abstract class CustomAdapter<T> extends BaseAdapter {

    protected List<T> list;

    public CustomAdapter(List<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
