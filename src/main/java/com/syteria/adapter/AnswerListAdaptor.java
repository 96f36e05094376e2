package com.syteria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One numbered option per row of a robot answer that lists choices. setData replaces the
 * rows with a copy of the given list.
 */
public class AnswerListAdaptor extends BaseAdapter {

    private final Context context;
    private final List<String> data = new ArrayList<>();

    public AnswerListAdaptor(Context context) {
        this.context = context;
    }

    public void setData(List<String> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_answer_list, null);
        }
        TextView tvContent = convertView.findViewById(R.id.tv_answer_content);
        tvContent.setText(data.get(position));
        return convertView;
    }
}
