package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import java.util.ArrayList;
import java.util.List;

import app.quote.format.StockNavigator;
import app.ui.UiUtils;

/**
 * A market page's main indices: a row of three MarketIndexItem tiles; a tile opens its index.
 * isLive (real-time or delayed quotes) does not change the tiles.
 */
public class MarketIndexView extends LinearLayout {

    private static final int COUNT = 3;
    private final List<MarketIndexItem> items = new ArrayList<>();

    public MarketIndexView(Context context) {
        this(context, null);
    }

    public MarketIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = UiUtils.dpToPx(context, 4);
        setPadding(pad, pad, pad, pad);
        for (int i = 0; i < COUNT; i++) {
            final MarketIndexItem item = new MarketIndexItem(context);
            item.setOnClickListener(v -> {
                JFHotStkVo vo = item.getStkVo();
                if (vo != null) {
                    StockNavigator.INSTANCE.openStock(vo.getAssetId(), vo.getStkType(), vo.getStkName());
                }
            });
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(pad, 0, pad, 0);
            items.add(item);
            addView(item, lp);
        }
    }

    public void setData(List<JFHotStkVo> list, boolean isLive) {
        for (int i = 0; i < items.size(); i++) {
            MarketIndexItem item = items.get(i);
            if (list != null && i < list.size() && list.get(i) != null) {
                item.setVisibility(View.VISIBLE);
                item.setData(list.get(i));
            } else {
                item.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateTheme() {
        for (MarketIndexItem item : items) {
            item.applyTheme();
        }
    }
}
