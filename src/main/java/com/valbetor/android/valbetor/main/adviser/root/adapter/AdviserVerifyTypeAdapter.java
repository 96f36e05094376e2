/*
 * Supplies strings from a string-array resource to a spinner-style widget. getView draws the
 * closed, selected entry as small, right-aligned, dark text. getDropDownView draws each entry of
 * the open list centered on a selector background. Both reuse a recycled view when they are given
 * one; otherwise they inflate the platform's one-line list item.
 */
package com.valbetor.android.valbetor.main.adviser.root.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

public class AdviserVerifyTypeAdapter extends BaseAdapter{
    private String[] items;
    private Context context;
    /**
     * array is a string-array resource id, and its strings are read once, here.
     */
    public AdviserVerifyTypeAdapter(Context context,int array){
        super();
        this.context=context;
        this.items=context.getResources().getStringArray(array);
    }
    @Override
    public int getCount() {
        return items != null ? items.length : 0;
    }
    public String getText(int index){
        // index must lie in 0 to getCount()-1, because nothing checks the range.
        return items[index];
    }
    @Override
    public Object getItem(int position) {
        return getText(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which holds steady because the items come from a fixed
        // resource array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View resultView=null;
        String text;

        if(convertView==null){
            LayoutInflater mInflater = LayoutInflater.from(context);
            resultView=mInflater.inflate(android.R.layout.simple_list_item_1,parent,false);
        }else{
            resultView=convertView;
        }
        TextView textView=(TextView) resultView.findViewById(android.R.id.text1);
        text=getText(position);
        textView.setText(text);
        // Size, gravity and color are set on every call, so a recycled view is restyled the same
        // way as a new one.
        textView.setTextSize(12);
        textView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        textView.setTextColor(context.getResources().getColor
                (R.color.main_black_color));
        return resultView;//返回的view将用来显示选择的item
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View resultView=null;
        String text;

        if(convertView==null){
            LayoutInflater mInflater = LayoutInflater.from(context);
            resultView=mInflater.inflate(android.R.layout.simple_list_item_1,parent,false);
        }else{
            resultView=convertView;
        }
        TextView textView=(TextView) resultView.findViewById(android.R.id.text1);
        // The drop-down row keeps the layout's default text size and color; only its gravity and
        // background change.
        textView.setGravity(Gravity.CENTER);
        resultView.setBackgroundResource(R.drawable.jf_btn_withe_selector);
        text=getText(position);
        textView.setText(text);
        return resultView;//返回的view将用来显示item
    }
}
