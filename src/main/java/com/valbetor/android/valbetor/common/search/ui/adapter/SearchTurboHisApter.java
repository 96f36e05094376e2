/*
 * Binds search history entries to rows of the search_stock_item layout. Each row gets the entry's
 * stock name, the part of its asset id returned by JFDataManager.getPrefixBeforeDot, and a market
 * icon. The switcher is hidden in every row, and no listener is set on the add button. Nothing in
 * this class changes keyword from its empty start value, so bindNameAndCode always sets plain,
 * unhighlighted text. updateHistories replaces the adapter's own copy of the entries and redraws.
 */
package com.valbetor.android.valbetor.common.search.ui.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.TurboHisVO;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchTurboHisApter extends BaseAdapter {
    private Context context;
    private BaseActivity activity;
    private String keyword = "";
    private List<TurboHisVO> histories;
    private LayoutInflater inflater = null;

    public SearchTurboHisApter(Context context, List<TurboHisVO> histories) {
        this.context = context;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        // A null list gives an empty adapter. Otherwise the references are copied into a new list,
        // so later changes to the caller's list do not reach the rows.
        this.histories = histories == null ? new ArrayList<TurboHisVO>() : new ArrayList<TurboHisVO>(histories);
    }

    public void updateHistories(List<TurboHisVO> histories) {
        // A null or empty list leaves the current rows unchanged. A non-empty list replaces all of
        // them.
        if (null == histories || histories.size() < 1)
            return;
        this.histories.clear();
        this.histories.addAll(histories);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return histories.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistory(position);
    }

    public TurboHisVO getHistory(int position) {
        // Returns null only for an empty list, which makes getView leave the row unbound.
        return histories.size() == 0 ? null : histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookup happen only for a new row. A recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_stock_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.stock_asset_id);
            viewHolder.marketIcon = (ImageView) convertView.findViewById(R.id.market_icon);
            viewHolder.addButton = (ImageButton) convertView.findViewById(R.id.btn_add_option);
            viewHolder.viewSwitcher = (ViewSwitcher) convertView.findViewById(R.id.view_switcher);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TurboHisVO stk = getHistory(position);
        if (stk != null) {
            bindNameAndCode(viewHolder, stk);
            bindMarketIcon(viewHolder, stk);

            // The switcher is hidden, yet its displayed child is still chosen from isOptional.
            // This keeps the child in step if the switcher is made visible later.
            viewHolder.viewSwitcher.setVisibility(View.GONE);
            if (SearchManager.isOptional(stk.getAssetId()))
                viewHolder.viewSwitcher.setDisplayedChild(1);
            else
                viewHolder.viewSwitcher.setDisplayedChild(0);

        }
        return convertView;
    }

    private void bindNameAndCode(ViewHolder viewHolder, TurboHisVO stk) {
        // Highlighting with main_color applies only when keyword is non-empty. Otherwise plain
        // text is set.
        if (!TextUtils.isEmpty(keyword)) {
            viewHolder.nameView.setText(JFUtils.highlightKeyword(
                    stk.getStkName(),
                    keyword,
                    ContextCompat.getColor(context, R.color.main_color)));
            viewHolder.codeView.setText(JFUtils.highlightKeyword(
                    JFDataManager.getPrefixBeforeDot(stk.getAssetId()),
                    keyword,
                    ContextCompat.getColor(context, R.color.main_color)));
        } else {
            viewHolder.nameView.setText(stk.getStkName());
            viewHolder.codeView.setText(JFDataManager.getPrefixBeforeDot(stk.getAssetId()));
        }

        // Unlike the results adapter, the theme text color is applied to every bound row.
        viewHolder.nameView.setTextColor(ThemeManager.getInstance()
                .getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));

    }

    private void bindMarketIcon(ViewHolder viewHolder, TurboHisVO stk) {
        // Unknown markets show no icon.
        String marketType = JFUtils.getMarketType(stk.getAssetId());
        if (EMarketType.HK.toString().equals(marketType)) {
            viewHolder.marketIcon.setImageResource(R.drawable.ic_tag_hk);
        } else if (EMarketType.SH.toString().equals(marketType)) {
            viewHolder.marketIcon.setImageResource(R.drawable.ic_tag_sh);
        } else if (EMarketType.SZ.toString().equals(marketType)) {
            viewHolder.marketIcon.setImageResource(R.drawable.ic_tag_sz);
        } else if (EMarketType.US.toString().equals(marketType)) {
            viewHolder.marketIcon.setImageResource(R.drawable.ic_tag_us);
        } else {
            // Clearing the image stops a recycled row from keeping the previous entry's icon.
            viewHolder.marketIcon.setImageDrawable(null);
        }
    }

    /**
     * Holds only the child views this adapter binds.
     */
    private class ViewHolder {
        public TextView nameView;
        public TextView codeView;
        public ImageView marketIcon;
        public ImageButton addButton;
        public ViewSwitcher viewSwitcher;
    }


}
