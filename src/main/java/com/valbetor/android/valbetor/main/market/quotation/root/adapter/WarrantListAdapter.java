/*
 * Displays WarrantVO rows with the ViewHolder pattern: a fresh row is inflated once, its child
 * views are cached in a ViewHolder stored as the view's tag, and recycled rows reuse that holder.
 * setWarrants swaps in a new list and notifies the list view, which then calls getCount and
 * getView again. Each bind fills price, asset id, change, name and volume, then applyTheme
 * restyles the row with the current theme.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.WarrantVO;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class WarrantListAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount is 0 before setWarrants; afterwards it is the caller's list itself,
     * so a later change to that list reaches the rows only on the next notifyDataSetChanged.
     */
    private List<WarrantVO> warrants = new ArrayList<>();
    private LayoutInflater inflater = null;
    private Context context = null;
    private ThemeManager themeManager;
    private int listMode;

    public WarrantListAdapter(Context context, int listMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        themeManager = ThemeManager.getInstance();
        this.listMode = listMode;
    }

    @Override
    public int getCount() {
        return warrants.size();
    }

    @Override
    public Object getItem(int position) {
        return warrants.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a warrant when the list is replaced or
        // reordered.
        return position;
    }

    /**
     * The list must be non-null, since getCount calls size() on it.
     */
    public void setWarrants(List<WarrantVO> warrants) {
        this.warrants = warrants;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            // attachToRoot is false because ListView adds the row itself; the parent is passed so
            // the row layout's layout params are honoured.
            convertView = inflater.inflate(R.layout.stock_detial_info_warrant_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
            viewHolder.assetIdView = (TextView) convertView.findViewById(R.id.asset_id);
            viewHolder.changePrcView = (TextView) convertView.findViewById(R.id.change_prc);
            viewHolder.nowPriceView = (TextView) convertView.findViewById(R.id.now_price);
            viewHolder.dealVolView = (TextView) convertView.findViewById(R.id.deal_vol);
            viewHolder.lineView = convertView.findViewById(R.id.line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WarrantVO warrant = (WarrantVO) getItem(position);
        // 最新价
        viewHolder.nowPriceView.setText(String.valueOf(warrant.getPrice()));
        // getStkChgPct() and getVolume() are unboxed with doubleValue(), so both must be non-null
        // for each warrant; the same change value colours the price and fills the change cell.
        viewHolder.nowPriceView.setTextColor(UIUtil.parseColor(JFDataManager.getColorHex(warrant.getStkChgPct().doubleValue())));

        // 资产代码
        viewHolder.assetIdView.setText(warrant.getAssetId());
        // 涨跌幅
        try {
            // A failure while formatting the change is printed and does not stop the name, volume
            // and theme from being bound.
            JFDataManager.setRateText(viewHolder.changePrcView, warrant.getStkChgPct().doubleValue(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 资产名称
        viewHolder.nameView.setText(String.valueOf(warrant.getStkName()));

        // 成交量
        if (warrant.getVolume().doubleValue() != -1) {
            String dealVol = NumberUtils.formatChineseUnits(warrant.getVolume().doubleValue(), 2, true);
            viewHolder.dealVolView.setText(dealVol);
            viewHolder.dealVolView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dealVolView.setVisibility(View.GONE);
        }
        applyTheme(viewHolder,convertView);
        return convertView;
    }

    /**
     * Runs on every bind so a recycled row picks up the current theme's text colour, divider
     * colour and background.
     */
    private void applyTheme(ViewHolder holder, View convertView) {
        int color = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
        holder.nameView.setTextColor(color);
        color = themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
        holder.lineView.setBackgroundColor(color);
        convertView.setBackground(themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable));
    }

    private class ViewHolder {
        private TextView nameView = null;
        private TextView assetIdView = null;
        private TextView changePrcView = null;
        private TextView nowPriceView = null;
        private TextView dealVolView = null;
        private View lineView;
    }

}
