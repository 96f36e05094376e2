package com.valbetor.quolib.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.quolib.activity.HotDetailActivity;
import com.valbetor.quolib.activity.MoreIndustryActivity;
import com.valbetor.quolib.vo.HotIndustryVo;

import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeManager;
import app.ui.UiUtils;

/**
 * A market page's hot industries or concepts: a title ("more" opens the whole list) over two rows
 * of three MarketHotItem cards; a card opens its industry. type is the module, "indu" or
 * "concept", market the market's flag (HK, US).
 */
public class MarketHotView extends LinearLayout {

    private static final int COLUMNS = 3;
    private static final int ROWS = 2;

    private final TextView titleView;
    private final List<MarketHotItem> items = new ArrayList<>();
    private String market = "";
    private String type = "indu";
    private String title = "";

    public MarketHotView(Context context) {
        this(context, null);
    }

    public MarketHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = UiUtils.dpToPx(context, 12);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                MoreIndustryActivity.start((Activity) getContext(), market, title, type);
            }
        });
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (int c = 0; c < COLUMNS; c++) {
                final MarketHotItem item = new MarketHotItem(context);
                item.setOnClickListener(v -> {
                    if (getContext() instanceof Activity && !item.getIndustryId().isEmpty()) {
                        HotDetailActivity.start((Activity) getContext(), item.getIndustryId(), market, type);
                    }
                });
                items.add(item);
                row.addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    /** The first six industries; cards without one are hidden. */
    public void setData(List<HotIndustryVo> list, String market, String title, String type) {
        this.market = market;
        this.type = type;
        setTitle(title);
        for (int i = 0; i < items.size(); i++) {
            MarketHotItem item = items.get(i);
            if (list != null && i < list.size()) {
                item.setVisibility(View.VISIBLE);
                item.bindData(list.get(i), market);
            } else {
                item.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void updateTheme() {
        ThemeManager theme = ThemeManager.getInstance();
        titleView.setTextColor(theme.getColor(getContext(), com.valbetor.common.R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(theme)));
        for (MarketHotItem item : items) {
            item.applyTheme();
        }
    }
}
