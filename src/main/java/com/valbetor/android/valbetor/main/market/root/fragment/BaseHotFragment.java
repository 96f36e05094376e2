package com.valbetor.android.valbetor.main.market.root.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.widget.MarketHotItem;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

/**
 * 行情首页的热门板块块(热门行业/热门概念)：标题行(标题和"更多")加两行三列共六个MarketHotItem。
 * 子类填充数据，并处理单项点击和"更多"点击。
 */
public abstract class BaseHotFragment extends BaseFragment {

    protected TextView title;
    protected TextView more;
    protected MarketHotItem hot1, hot2, hot3, hot4, hot5, hot6;
    private View rootView;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int padding = dp(context, 12);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(padding, padding, padding, padding);
        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        more = new TextView(context);
        more.setText(R.string.more);
        more.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.addView(more, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(header);

        hot1 = new MarketHotItem(context);
        hot2 = new MarketHotItem(context);
        hot3 = new MarketHotItem(context);
        hot4 = new MarketHotItem(context);
        hot5 = new MarketHotItem(context);
        hot6 = new MarketHotItem(context);
        root.addView(row(context, hot1, hot2, hot3));
        root.addView(row(context, hot4, hot5, hot6));
        return root;
    }

    private LinearLayout row(Context context, MarketHotItem... items) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (MarketHotItem item : items) {
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    protected void initViews(View view) {
        this.rootView = view;
        View.OnClickListener itemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHotItemClick((MarketHotItem) v);
            }
        };
        for (MarketHotItem item : new MarketHotItem[]{hot1, hot2, hot3, hot4, hot5, hot6}) {
            item.setOnClickListener(itemClick);
        }
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick();
            }
        });
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        if (themeManager == null || rootView == null) {
            return;
        }
        title.setTextColor(themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR));
        more.setTextColor(themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_9966_COLOR));
        for (MarketHotItem item : new MarketHotItem[]{hot1, hot2, hot3, hot4, hot5, hot6}) {
            item.refreshTheme();
        }
    }

    /**
     * 点击某一热门项，默认转给onItemClick。
     */
    public void onHotItemClick(MarketHotItem item) {
        onItemClick(item);
    }

    public void onItemClick(MarketHotItem item) {
    }

    /**
     * 点击"更多"
     */
    public abstract void onMoreClick();
}
