package com.braritor.litecommonlib.customview.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import f.g.a.view.autocomplete.AutoCompleteFilter;

/**
 * Input field that offers the strings of its DataItem as suggestions.
 */
public class AutoComplete extends AutoCompleteTextView {
    public final DataItem dataItem;

    public AutoComplete(Context context) {
        this(context, null);
    }

    public AutoComplete(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public AutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dataItem = new DataItem(context);
        setAdapter(dataItem);
        setThreshold(1);
    }

    /**
     * Replaces the suggestions.
     */
    public void setItems(List<String> items) {
        dataItem.items = items == null ? new ArrayList<String>() : new ArrayList<>(items);
        dataItem.notifyDataSetChanged();
    }

    /**
     * The suggestions; AutoCompleteFilter offers every item.
     */
    public static class DataItem extends BaseAdapter implements Filterable {
        public final Context context;
        public List<String> items = new ArrayList<>();
        private AutoCompleteFilter filter;

        public DataItem(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public String getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) View.inflate(context, android.R.layout.simple_dropdown_item_1line, null);
            textView.setText(getItem(position));
            return textView;
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new AutoCompleteFilter(this);
            }
            return filter;
        }
    }
}
