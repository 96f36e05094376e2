/*
 * Binds a list of plain strings into discover_search_item rows by writing each entry into the
 * content TextView; SimpleBaseAdapter handles row inflation and the ViewHolder, so this class only
 * chooses the layout and fills in the text.
 */
package com.valbetor.android.valbetor.common.search.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.SimpleBaseAdapter;

public class SearchHistoryAdapter extends SimpleBaseAdapter {

    protected SearchHistoryAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.discover_search_item;
    }

    @Override
    public View bindView(int position, final View convertView, final ViewHolder holder) {
        TextView tvTitle = (TextView) holder.findView(R.id.content);
        String value = (String) getItem(position);
        if (value != null) {
            tvTitle.setText(value);
        }
        return convertView;
    }
}
