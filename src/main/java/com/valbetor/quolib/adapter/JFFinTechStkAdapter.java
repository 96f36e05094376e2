package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

import app.theme.ThemeManager;
import app.ui.UiUtils;

/**
 * The fintech stocks: name and code fixed on the left, and a row that scrolls sideways with the
 * list header (price, change rate, market value, P/E). Each bound row hands its scroll view to
 * the listener, so the host can scroll all rows together.
 */
public class JFFinTechStkAdapter extends SimpleBaseAdapter {

    /** Told of each row's sideways scroll view as it is bound. */
    public interface ListViewListener {
        void onHeadAttached(HorizontalScrollView view);
    }

    private ListViewListener listViewListener;
    private final ThemeManager themeManager = ThemeManager.getInstance();

    public JFFinTechStkAdapter(Context context) {
        super(context);
    }

    public void setListViewListener(ListViewListener listener) {
        this.listViewListener = listener;
    }

    @Override
    public int getItemResource() {
        return R.layout.quo_item_fintech_stk;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache holder) {
        HorizontalScrollView scrollView = holder.findView(R.id.scroll_view);
        if (listViewListener != null) {
            listViewListener.onHeadAttached(scrollView);
        }
        TextView name = holder.findView(R.id.stk_name);
        TextView code = holder.findView(R.id.stk_code);
        TextView price = holder.findView(R.id.stk_price);
        TextView change = holder.findView(R.id.stk_change);
        TextView value = holder.findView(R.id.stk_value);
        TextView pe = holder.findView(R.id.stk_pe);
        JFStockVo vo = (JFStockVo) getItem(position);
        if (vo != null) {
            name.setText(vo.getStkName());
            String assetId = vo.getAssetId() == null ? "" : vo.getAssetId();
            int dot = assetId.indexOf('.');
            code.setText(dot > 0 ? assetId.substring(0, dot) : assetId);
            price.setText(MarketUtils.formatPriceString(vo.getPrice(), vo.getStkType()));
            MarketUtils.setPercentTextPlain(change, vo.getStkChgPct());
            price.setTextColor(MarketUtils.getChangeColor(mContext, vo.getStkChgPct()));
            value.setText(MarketUtils.formatVolumeText(mContext, vo.getMktVal()));
            pe.setText(vo.getPe() == 0 ? "--" : String.format("%.2f", vo.getPe()));
        }
        int themeRes = UiUtils.getThemeResIdFor(themeManager);
        int textColor = themeManager.getColor(mContext, R.attr.com_text_color, themeRes);
        name.setTextColor(textColor);
        value.setTextColor(textColor);
        pe.setTextColor(textColor);
        code.setTextColor(themeManager.getColor(mContext, R.attr.com_title_sub_color, themeRes));
        return convertView;
    }
}
