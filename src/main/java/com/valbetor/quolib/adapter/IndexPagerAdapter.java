/*
 * Pages through index quotes in a ViewPager, one quo_index_stk_pager_item layout per page showing
 * name, price, change and change percent. context and stocks are public fields that must be set
 * before the pager instantiates pages. Each page's root view is both added to the container and
 * returned as its key, which isViewFromObject compares by identity and destroyItem removes.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;

import app.ui.AppUtils;
import app.ui.NumberFormats;

import java.util.List;

/**
 * 指数
 */
public class IndexPagerAdapter extends PagerAdapter {

    public Context context;
    public List<JFStockVo> stocks;

    @Override
    public int getCount() {
        // The page count is fixed at 9 whatever the size of stocks.
        return 9;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.quo_index_stk_pager_item, null);

        JFBaseStkVo vo = (JFStockVo) AppUtils.getItemSafely(stocks, position);
        // A null result skips binding, so the page keeps the layout's own text.
        if(vo != null) {
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            TextView tvChange = (TextView) view.findViewById(R.id.tvChange);
            TextView tvChangePCT = (TextView) view.findViewById(R.id.tvChangePCT);
            tvName.setText(vo.getStkName());
            tvPrice.setText(MarketUtils.formatPriceString(vo.getPrice(), vo.getStkType()));

            // set change
            double stkChange = vo.getStkChange();
            // Only positive changes get an explicit "+"; zero and negative values are shown as the
            // formatter returns them.
            if (stkChange > 0) {
                tvChange.setText("+" + MarketUtils.formatPriceByCode(stkChange, vo.getStkType()));
            } else {
                tvChange.setText(MarketUtils.formatPriceByCode(stkChange, vo.getStkType()));
            }

            // ratio shown as percent
            double stkChgPct = vo.getStkChgPct();
            // stkChgPct is a ratio scaled by 100 before formatting to two decimals, so 0.0123
            // becomes 1.23 and is shown as "+1.23%".
            if(stkChgPct>0){
                tvChangePCT.setText("+"+ NumberFormats.formatDecimal(stkChgPct*100,2,true)+"%");
            }else{
                tvChangePCT.setText(NumberFormats.formatDecimal(stkChgPct*100,2,true)+"%");

            }

        }
        container.addView(view);
        return view;
    }

}
