package com.valbetor.quolib.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.TradeListItem;

import java.util.List;

import app.theme.ThemeManager;
import app.ui.UiUtils;

/**
 * Trade rows (time, price, volume). Price and volume are coloured by the trade's side: up for a
 * trade at the ask, down at the bid, neutral for other types. The compact type (the small list
 * under the time-sharing chart) shows hours and minutes, the default type seconds too.
 */
public class TradeListAdapter extends BaseQuickAdapter<TradeListItem, BaseViewHolder> {

    public static final int DEFAULT_TYPE = 0;
    public static final int ITEM_TYPE_TRADE_LIST = 1;

    private final Context context;
    private final int stkType;
    private final int itemType;

    public TradeListAdapter(Context context, int layoutResId, int stkType, int itemType) {
        super(layoutResId);
        this.context = context;
        this.stkType = stkType;
        this.itemType = itemType;
    }

    /**
     * toEnd adds the trades after the last row (the newest trades come last); otherwise they
     * replace the rows.
     */
    public void addListVOs(List<TradeListItem> items, boolean toEnd) {
        if (items == null) {
            return;
        }
        if (toEnd) {
            addData(items);
        } else {
            setNewData(items);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeListItem item) {
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvVol = helper.getView(R.id.tvVol);
        tvTime.setText(formatTime(item.getTime(), itemType == DEFAULT_TYPE));
        tvPrice.setText(MarketUtils.formatPriceByCode(item.getPrice(), stkType));
        tvVol.setText(MarketUtils.formatVolumeText(context, item.getVolume()));
        int color;
        if (item.getType() != 0) {
            color = MarketUtils.getChangeColor(context, 0);
        } else {
            color = MarketUtils.getChangeColor(context, item.isUp() ? 1 : -1);
        }
        tvPrice.setTextColor(color);
        tvVol.setTextColor(color);
        ThemeManager themeManager = ThemeManager.getInstance();
        tvTime.setTextColor(themeManager.getColor(context, R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager)));
    }

    /** Seconds since midnight as "HH:mm" (or "HH:mm:ss"); 34200 gives "09:30". */
    public static String formatTime(int time, boolean withSeconds) {
        int hour = time / 3600;
        int min = (time % 3600) / 60;
        int sec = time % 60;
        return withSeconds ? String.format("%02d:%02d:%02d", hour, min, sec) : String.format("%02d:%02d", hour, min);
    }
}
