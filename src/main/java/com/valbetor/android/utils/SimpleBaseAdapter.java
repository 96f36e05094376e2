package com.valbetor.android.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleBaseAdapter extends BaseAdapter {

    protected Context context;

    protected List items;

    public SimpleBaseAdapter(Context context, List list) {
        this.context = context;
        // The list is copied, so later changes to the caller's list are not seen until one of the
        // setters is called.
        items = list == null ? new ArrayList() : new ArrayList(list);
    }

    @Override
    public int getCount() {

        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {

        // Negative positions are not guarded and throw from the list.
        if (position >= items.size()) {
            return null;
        }

        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in their tag, so bindView must reset every
            // view it changes.
            holder = (ViewHolder) convertView.getTag();
        }

        return bindView(position, convertView, holder);
    }

    public void addItems(List datas) {
        if (datas == null) datas = new ArrayList();
        items.addAll(datas);
        notifyDataSetChanged();
    }

    public void removeItem(int index) {
        items.remove(index);
        notifyDataSetChanged();
    }

    public abstract View bindView(int position, View convertView, ViewHolder holder);

    public abstract int getLayoutId();

    public void setItems(List datas) {

        // Null or empty input is ignored, so this cannot empty the adapter; use clearItems for
        // that.
        if (datas != null && datas.size() >= 1) {

            List copy = new ArrayList(datas);
            items.clear();
            items.addAll(copy);
            notifyDataSetChanged();
        }
    }

    public void appendItems(List datas) {
        if (datas != null && datas.size() >= 1) {

            items.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void replaceDataSource(List list) {
        if (list != null && list.size() >= 1) {

            // Unlike the constructor, this keeps the caller's list itself. Later add, remove and
            // clear calls change that list too.
            items = list;
            notifyDataSetChanged();
        }
    }

    public void clearItems() {

        items.clear();
        notifyDataSetChanged();
    }


    public class ViewHolder {

        private View itemView;

        private SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View view) {
            super();
            this.itemView = view;
        }

        public <T extends View> T findView(int id) {

            // Caches lookups per id for this row. An id that is not found is stored as null and
            // looked up again next time.
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }

            return (T) v;
        }
    }
}
