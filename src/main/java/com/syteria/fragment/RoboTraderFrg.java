/*
 * Shows a trading record for the stock code and name from the activity intent: a list of reasons,
 * the final gain of the stock line and of the HS300 line, and a chart of both lines. initViews
 * finds the views, sets isPrepared and calls lazyLoad. lazyLoad fetches with "all" once the
 * fragment is prepared and visible and no benchmark line has loaded yet. The reply fills the
 * reason list, toggles a no-data header and passes both lines to setProductTip.
 */
package com.syteria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.syteria.R;
import com.syteria.adapter.ReasionAdapter;
import com.syteria.base.BaseFragment;
import com.syteria.bean.TeaderDetailBean;
import com.syteria.bean.TeaderResult;
import com.syteria.factory.StrategyDataTool;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.TypeConverUtils;
import com.syteria.views.TraderLineStockView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RoboTraderFrg extends BaseFragment {
    private TextView tv_my_pro;
    private TextView tv_other_pro;
    private TraderLineStockView historreaView;
    private ListView lv_trader_content;
    private String code;
    private String stockName;
    private List<TeaderResult.Reasion> reasion;
    /**
     * Also serves as the loaded flag: lazyLoad skips the request while it holds entries.
     */
    private List<TeaderResult.LineStockBean> line_hs300;
    private boolean isPrepared;
    /**
     * Backing list the adapter keeps; fillList changes its contents instead of replacing it.
     */
    private List<TeaderResult.Reasion> reasionList = new ArrayList<>();
    private ReasionAdapter reasionAdapter;
    private View noDataView;

    /**
     * The adapter is created once on reasionList; later calls refill that same list and only
     * notify the existing adapter.
     */
    private void fillList(List<TeaderResult.Reasion> reasion) {
        reasionList.clear();
        reasionList.addAll(reasion);
        if (reasionAdapter == null) {
            reasionAdapter = new ReasionAdapter(getLifecycleActivity(), reasionList);
            lv_trader_content.setAdapter(reasionAdapter);
        } else {
            reasionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_robot_trader;
    }

    @Override
    protected void initViews() {
        tv_my_pro = (TextView) mView.findViewById(R.id.tv_my_pro);
        tv_other_pro = (TextView) mView.findViewById(R.id.tv_other_pro);
        historreaView = (TraderLineStockView) mView.findViewById(R.id.historreaView);
        lv_trader_content = (ListView) mView.findViewById(R.id.lv_trader_content);

        code = getLifecycleActivity().getIntent().getStringExtra("stockcode");
        stockName = getLifecycleActivity().getIntent().getStringExtra("stockname");
        // Assumes the extra is present, as startsWith on null throws. Example: SZ000001 becomes
        // 000001; codes without either prefix pass unchanged.
        if (code.startsWith("SZ") || code.startsWith("SH")) {
            code = code.substring(2);
        }

        noDataView = View.inflate(getLifecycleActivity(), R.layout.reasion_no_data, null);
        // Set only after the views above exist, so lazyLoad never touches them early.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }


    private void initData(String code, String data) {
        StrategyDataTool strategyDataTool = StrategyDataTool.getInstance();
        strategyDataTool.getStockTradeDetail(true, getLifecycleActivity(), code, stockName, data, new VolleyCallBack<TeaderDetailBean>() {
            @Override
            public void loadSucceed(TeaderDetailBean bean) {
                if (bean == null) {
                    return;
                }
                boolean succ = bean.isSucc();
                if (succ) {
                    List<TeaderResult.Reasion> reasion1 = bean.getResult().getReasion();
                    // Removing first keeps the no-data header at most once: an empty reason list
                    // shows it, any other list hides it.
                    if (reasion1.size() == 0) {
                        lv_trader_content.removeHeaderView(noDataView);
                        lv_trader_content.addHeaderView(noDataView);
                    } else {
                        lv_trader_content.removeHeaderView(noDataView);
                    }
                    reasion = reasion1;
                    fillList(reasion);

                    line_hs300 = bean.getResult().getLine_HS300();
                    List<TeaderResult.LineStockBean> line_stock = bean.getResult().getLine_stock();
                    setProductTip(line_hs300, line_stock);

                }
            }

            @Override
            public void loadFailed(VolleyError e) {
                // A failed request also shows the no-data header.
                lv_trader_content.removeHeaderView(noDataView);
                lv_trader_content.addHeaderView(noDataView);
            }
        });
    }

    private void setProductTip(List<TeaderResult.LineStockBean> line_hs300, List<TeaderResult.LineStockBean> line_stock) {
        // Two decimals with at least one integer digit, e.g. 3.456 becomes 3.46.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        if (line_stock.size() > 0) {
            String gain = line_stock.get(line_stock.size() - 1).getGain();
            //大于1000时以万为单位显示
            String str = "";
            float f = Float.parseFloat(gain);
            // Example: a final gain of 12345.6 gives 1.23456, formatted 1.23 and shown as +1.23万,
            // while 512.3 stays 512.30; Float.parseFloat throws on a null or non-numeric gain.
            if (f > 1000) {
                float trade_nav = TypeConverUtils.convertToFloat(decimalFormat.format(f / 10000), 0) ;
                str = trade_nav + "万";
            } else {
                str = TypeConverUtils.convertToString(decimalFormat.format(f), "--");
            }
            //判断收益率为负数还是正数
            if (str.startsWith("-") && !str.contains("--")) {
                tv_my_pro.setTextColor(Color.parseColor("#10c39b"));
            } else {
                tv_my_pro.setTextColor(Color.parseColor("#F03A53"));
                str = "+" + str;
            }

            tv_my_pro.setText(str);
        } else {
            tv_my_pro.setText("0.00");
        }

        // The benchmark gain uses the same format and coloring but is never scaled to 万.
        if (line_hs300.size() > 0) {
            String gain1 = line_hs300.get(line_hs300.size() - 1).getGain();
            String tempPro = TypeConverUtils.convertToString(decimalFormat.format(Float.parseFloat(gain1)), "--");
            if (tempPro.startsWith("-") && !tempPro.contains("--")) {
                tv_other_pro.setTextColor(Color.parseColor("#10c39b"));
                tv_other_pro.setText(tempPro);
            } else {
                tv_other_pro.setTextColor(Color.parseColor("#F03A53"));
                // Non-negative benchmark gains are shown without a "+".
                tv_other_pro.setText(tempPro);
            }
        } else {
            tv_other_pro.setText("0.00");
        }
        // The chart receives the full range and both series, even when either list is empty.
        historreaView.setYear("all");
        historreaView.setLineList(line_stock);
        historreaView.setLine300List(line_hs300);
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // Only an empty or missing benchmark line triggers a fetch, so a load that returned no
        // HS300 points is retried on the next lazyLoad.
        if (line_hs300 == null || line_hs300.size() <= 0) {
            initData(code, "all");
        }
    }
}
