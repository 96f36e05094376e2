/*
 * Hosts two tabs that swap child fragments inside R.id.fragment: a stock holder view, which is the
 * default, and a relation map view. Tab styling uses the "colorbar" preference. The selected tab
 * is filled with that color and gets white text, and the other tab gets a 2-pixel outline and text
 * in that color. lazyLoad adds the default child once the views exist and the fragment is visible.
 * A click adds whichever child is still missing, then shows the chosen one and hides the other in
 * a single transaction.
 */
package com.syteria.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.base.BaseFragment;
import com.syteria.utils.PreferenceHelper;

public class InvestMapFrg extends BaseFragment {

    private LinearLayout ll_rele_map, ll_stock_holder;
    private StockHolderFrg stockHolderFrg;
    private ReleMapFrg releMapFrg;
    private TextView tv_stock_holder;
    private TextView tv_rele_map;
    private String color;
    private boolean isPrepared;

    /**
     * Builds a drawable with only a 2-pixel stroke in the given color, so the unselected tab looks
     * outlined rather than filled.
     */
    private void setCheckedBg(View view, String color) {
        // The string must be a format Color.parseColor accepts, such as "#RRGGBB", or it throws
        // IllegalArgumentException.
        int c = Color.parseColor(color);
        GradientDrawable grad = new GradientDrawable();
        grad.setStroke(2, c);
        view.setBackgroundDrawable(grad);
    }

    private void setDefaultFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        stockHolderFrg = new StockHolderFrg();
        transaction.add(R.id.fragment, stockHolderFrg);
        // commitAllowingStateLoss lets the commit run even after state has been saved, so the add
        // may be lost if the fragment is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_invest_map;
    }

    @Override
    protected void initViews() {
        Log.e("TAG", "InvestMapFrg  initViews");

        tv_stock_holder = (TextView) mView.findViewById(R.id.tv_stock_holder);
        tv_rele_map = (TextView) mView.findViewById(R.id.tv_rele_map);
        ll_stock_holder = (LinearLayout) mView.findViewById(R.id.ll_stock_holder);
        ll_rele_map = (LinearLayout) mView.findViewById(R.id.ll_rele_map);

        // The same color value is reused by every click to restyle both tabs.
        color = PreferenceHelper.getString("colorbar", "");

        ll_stock_holder.setBackgroundColor(Color.parseColor(color));
        tv_stock_holder.setTextColor(Color.parseColor("#ffffff"));
        setCheckedBg(ll_rele_map, color);
        tv_rele_map.setTextColor(Color.parseColor(color));
        ll_stock_holder.setOnClickListener(this);
        ll_rele_map.setOnClickListener(this);

        // The flag is set before calling lazyLoad, so calls that arrive before the views exist
        // return early.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        Log.e("TAG", "InvestMapFrg  lazyLoad");

        //没有初始化不进行加载，不显示时不进行加载
        if (!isPrepared || !isVisible) {
            return;
        }
        // The null check keeps repeated visible calls from adding the default child twice.
        if (stockHolderFrg == null) {
            setDefaultFragment();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A single transaction collects any adds and the show/hide, so they are applied together
        // at the commit below.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        super.onClick(v);

        int id = v.getId();
        // On the first click, a missing child is added here. Usually only releMapFrg is still
        // missing, because lazyLoad normally creates stockHolderFrg. Both children then stay
        // attached, and later clicks only toggle which one is visible.
        if (stockHolderFrg == null) {
            stockHolderFrg = new StockHolderFrg();
            transaction.add(R.id.fragment, stockHolderFrg);
        }
        if (releMapFrg == null) {
            releMapFrg = new ReleMapFrg();
            transaction.add(R.id.fragment, releMapFrg);
        }

        // The selected tab is filled and gets white text. The other tab is outlined and gets
        // colored text, the same styling initViews gives at start.
        if (id == R.id.ll_stock_holder) {
            ll_stock_holder.setBackgroundColor(Color.parseColor(color));
            tv_stock_holder.setTextColor(Color.parseColor("#ffffff"));
            setCheckedBg(ll_rele_map, color);
            tv_rele_map.setTextColor(Color.parseColor(color));

            transaction.show(stockHolderFrg).hide(releMapFrg);
        } else if (id == R.id.ll_rele_map) {
            ll_rele_map.setBackgroundColor(Color.parseColor(color));
            tv_rele_map.setTextColor(Color.parseColor("#ffffff"));
            setCheckedBg(ll_stock_holder, color);
            tv_stock_holder.setTextColor(Color.parseColor(color));

            transaction.show(releMapFrg).hide(stockHolderFrg);
        }

        transaction.commitAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "InvestMapFrg  onResume");

    }

}
