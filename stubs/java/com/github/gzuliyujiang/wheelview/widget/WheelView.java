/*
 * Stand-in for the wheel-picker library (com.github.gzuliyujiang), which no registry serves.
 * A plain list of options in place of the rolling wheel: each row shows the item's
 * TextProvider text (else toString()), a tap selects the row, and the selected row is drawn in
 * the selected text colour; the indicator colour is the line between rows.
 */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {
    private final List<Object> items = new ArrayList<>();
    private int currentPosition = 0;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private float textSize = 0;

    private final BaseAdapter rows = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            if (textSize > 0) {
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            row.setText(formatItem(items.get(position)));
            row.setTextColor(position == currentPosition ? selectedTextColor : textColor);
            return row;
        }
    };

    public WheelView(Context context) {
        super(context);
        setAdapter(rows);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setDefaultPosition(position);
            }
        });
    }

    public static String formatItem(Object item) {
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideText();
        }
        return String.valueOf(item);
    }

    public void setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        if (currentPosition >= items.size()) {
            currentPosition = 0;
        }
        rows.notifyDataSetChanged();
    }

    public void setDefaultPosition(int position) {
        if (position >= 0 && position < items.size()) {
            currentPosition = position;
            setSelection(position);
        }
        rows.notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The selected item, or null when the wheel has no data. */
    public Object getCurrentItem() {
        return currentPosition < items.size() ? items.get(currentPosition) : null;
    }

    public void setIndicatorColor(int color) {
        setDivider(new ColorDrawable(color));
        setDividerHeight(1);
    }

    public void setTextColor(int color) {
        textColor = color;
        rows.notifyDataSetChanged();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        rows.notifyDataSetChanged();
    }

    /** Size in pixels. */
    public void setTextSize(float size) {
        textSize = size;
        rows.notifyDataSetChanged();
    }
}
