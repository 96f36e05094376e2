/*
 * Base class for ListView-style adapters that keep rows in a list and reuse each row's view
 * lookups. getView inflates getItemResource only when no convertView is given, stores a
 * SimpleBaseAdapterViewCache in the view's tag, and passes both to the subclass's getItemView.
 * Later binds of the same view take that cache back from the tag. Each mutator changes data and
 * then calls notifyDataSetChanged.
 */
package com.valbetor.common.widget.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单BaseAdapter
 **/
public abstract class SimpleBaseAdapter extends BaseAdapter {

    public Context mContext;
    public List data;

    public SimpleBaseAdapter(Context ctx) {
        mContext = ctx;
        data = new ArrayList();
    }

    public SimpleBaseAdapter(Context ctx, List list) {
        mContext = ctx;
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        // setData, by contrast, keeps the caller's own list.
        data = list == null ? new ArrayList() : new ArrayList(list);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of throwing; a negative position still
        // throws.
        if (position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        SimpleBaseAdapterViewCache viewCache = null;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(getItemResource(), parent, false);
            viewCache = new SimpleBaseAdapterViewCache(v);
            v.setTag(viewCache);
        } else {
            viewCache = (SimpleBaseAdapterViewCache) v.getTag();
        }
        return getItemView(position, v, viewCache);
    }

    public void replaceAll(List list) {
        // A null or empty list is ignored, so replaceAll cannot empty the adapter; clear does
        // that.
        if (list == null || list.size() < 1) {
            return;
        }
        // The copy is skipped when the argument is data itself, because clearing first would empty
        // the source before addAll reads it.
        if (data != list) {
            data.clear();
            data.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    public void setData(List list) {
        if (list == null || list.size() < 1) {
            return;
        }
        data = list;
        this.notifyDataSetChanged();
    }

    public void add(List list) {
        if (list == null || list.size() < 1) {
            return;
        }
        data.addAll(list);
        this.notifyDataSetChanged();
    }

    public void addAll(List list) {
        // Unlike add, this method treats a null list as empty and still notifies the adapter.
        list = (list == null ? new ArrayList() : list);
        data.addAll(list);
        this.notifyDataSetChanged();
    }

    public void remove(int pos) {
        // Because pos is an int, this removes by index; a position outside the list throws.
        data.remove(pos);
        this.notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        this.notifyDataSetChanged();
    }

    public class SimpleBaseAdapterViewCache {

        public SimpleBaseAdapterViewCache(View view) {
            rootView = view;
            viewCache = new SparseArray<View>();
        }

        public View rootView;
        public SparseArray<View> viewCache;

        /**
         * Looks up each id once per row and caches the view in the SparseArray. The cast is
         * unchecked, so a wrong type fails where the caller assigns the result.
         */
        public <T extends View> T findView(int id) {
            View view = viewCache.get(id);
            if (view == null) {
                view = rootView.findViewById(id);
                viewCache.put(id, view);
            }
            return (T) view;
        }
    }

    public abstract int getItemResource();

    public abstract View getItemView(int position, View convertView, SimpleBaseAdapterViewCache viewCache);
}
