/*
 * Shows a ten-level buy/sell order book on top of BaseTeletextFragment, which supplies the row
 * building, level rendering and ratio view. initData sets funcId to 1 and builds a BsPresenter
 * with this fragment as its IBSView, which later calls updateBuySellView. The best buy and sell
 * prices also go into two header labels. While a finger is on the scroll view, the host activity's
 * refresh is turned off.
 */
package com.valbetor.quolib.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.widget.JFNestedScrollView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockTeleTextActivity;
import com.valbetor.quolib.presenter.BsPresenter;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IBSView;

import java.util.ArrayList;
import java.util.List;

public class BsTeletextFragment extends  BaseTeletextFragment implements IBSView, IObtainFunctionID {
    /**
     * Starts at MAX_BS_NUM, because every row initBuySellView makes is visible at first.
     */
    private int currentBsCount = MAX_BS_NUM;
    private static final int MAX_BS_NUM = 10;
    private LinearLayout buy_sell_layout;
    private View root_view;
    private BsPresenter presenter;
    private TextView tvbuy1,tvsell1;

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_bs_teletext;
    }

    @Override
    public void initData() {
        super.initData();
        funcId = 1;
        presenter = new BsPresenter(activity,this,stockInfo,1);
        presenter.loadBuySellData(activity);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        root_view = v;
        buy_sell_layout = (LinearLayout)v.findViewById(R.id.buy_sell_layout);
        tvbuy1 = (TextView)v.findViewById(R.id.tvbuy1);
        tvsell1 = (TextView)v.findViewById(R.id.tvsell1);

        initBuySellView(buy_sell_layout,MAX_BS_NUM);
        // With currentBsCount already 10, neither loop in switchBsPlate runs; it only confirms the
        // count.
        switchBsPlate(MAX_BS_NUM);

        // 按下时关闭页面刷新，抬起或取消时恢复
        JFNestedScrollView scrollView = (JFNestedScrollView) v.findViewById(R.id.scrollView);
        scrollView.setNestedScrollingEnabled(false);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ((StockTeleTextActivity) activity).setRefreshEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        ((StockTeleTextActivity) activity).setRefreshEnabled(true);
                        break;
                    default:
                        break;
                }
                // Returning false lets the scroll view still handle the touch itself.
                return false;
            }
        });
    }


    private void switchBsPlate(int count){
        // Only the rows between the old and new counts change: 10 to 5 hides indices 5 to 9, and 5
        // to 10 shows them again.
        if(currentBsCount>count){
            for (int i = count; i < currentBsCount; i++) {
                buy_sell_layout.getChildAt(i).setVisibility(View.GONE);
            }
        }else{
            for (int i = currentBsCount; i < count; i++) {
                buy_sell_layout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        currentBsCount = count;
    }

    @Override
    public List<Integer> obtainFunctionID() {
        List<Integer> funcIds = new ArrayList<>();
        // Reports the presenter's function id as the only entry.
        funcIds.add(presenter.getFunIds());
        return funcIds;
    }

    @Override
    public void refresh() {
        presenter.loadBuySellData(activity);
    }

    @Override
    public void loadFailed(int funid, String msg) {

    }

    @Override
    public void updateBuySellView(List<String> buy_prtL, List<String> buy_volL, List<String> sel_prtL,
                                       List<String> sel_volL, List<String> buy_nolL, List<String> sel_nolL,
                                       boolean isFuture, double preClosePrice, int dec) {
        // All ten levels are always drawn. The first entry of each list then feeds the ratio view
        // and the two price labels, so empty lists make get(0) throw IndexOutOfBoundsException.
        updateBuySellLevels(buy_sell_layout,buy_prtL,buy_volL,sel_prtL,sel_volL,buy_nolL,sel_nolL,MAX_BS_NUM,isFuture,preClosePrice);
        updateRatioView(buy_volL.get(0),sel_volL.get(0));
        tvbuy1.setText(NumberUtils.format(buy_prtL.get(0),3,false));
        tvsell1.setText(NumberUtils.format(sel_prtL.get(0),3,false));
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        ThemeManager themeManager = this.themeManager;
        int buyContainerBgColor = themeManager.getThemeColor(activity,R.attr.quo_buy_manager_bg,
                QuoUtils.getTheme(themeManager));
        ThemeManager themeManager2 = this.themeManager;
        int sellContainerBgColor = themeManager2.getThemeColor(activity,R.attr.quo_sell_manager_bg,
                QuoUtils.getTheme(themeManager2));

        root_view.setBackgroundColor(foregroundColor);
        // The best-price labels use the same buy and sell container colours as the broker screen.
        tvbuy1.setBackgroundColor(buyContainerBgColor);
        tvsell1.setBackgroundColor(sellContainerBgColor);
    }
}
