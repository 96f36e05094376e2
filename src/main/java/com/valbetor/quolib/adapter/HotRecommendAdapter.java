/*
 * Shows recommended stocks as rows of name and asset id in a BaseAdapter, coloured from the
 * current theme. Three theme colours are resolved once in the constructor and reused for every
 * row, and setData copies the caller's items into the adapter's own list.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.quolib.vo.HotRecommendVO;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendAdapter extends BaseAdapter {
    private Context context;

    private List<HotRecommendVO> data = new ArrayList<>();

    /**
     * Colour ints filled in by the constructor from theme attributes; a theme switch after
     * construction is not picked up until a new adapter is created.
     */
    private int nameColor = 0;
    private int codeColor = 0;
    private int itemBg = 0;

    public HotRecommendAdapter(Context context) {
        this.context = context;

        ThemeManager themeManager = ThemeManager.getInstance();
        nameColor = themeManager.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));
        codeColor = themeManager.getColor(context, R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager));
        itemBg = themeManager.getColor(context, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager));
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HotRecommendVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a row and applies the name text, the asset-id text and the three
        // cached colours.
        convertView = LayoutInflater.from(context).inflate(com.valbetor.quolib.R.layout.quo_item_hot_recommend, null);
        TextView stName = (TextView) convertView.findViewById(com.valbetor.quolib.R.id.tvStkName);
        TextView stCode = (TextView) convertView.findViewById(com.valbetor.quolib.R.id.tvCode);
        HotRecommendVO item = getItem(position);
        stName.setText(item.getStkName());
        stCode.setText(item.getAssetId());
        stName.setTextColor(nameColor);
        stCode.setTextColor(codeColor);
        convertView.setBackgroundColor(itemBg);
        return convertView;
    }

    public void setData(List<HotRecommendVO> data) {
        // Clears and refills the adapter's own list, so later changes to the caller's list do not
        // reach it; no notifyDataSetChanged is sent, so the caller must trigger the refresh.
        this.data.clear();
        this.data.addAll(data);
    }
}
