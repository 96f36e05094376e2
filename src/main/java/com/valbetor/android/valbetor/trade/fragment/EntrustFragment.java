/*
 * Lists the current orders of one fund account and lets the list adapter request a reload or send
 * an invalidation. initData only reads the account; no query runs until updateFundAccount or
 * loadEntrusts is called from outside. TradeUtils.queryOrderList performs the request and returns
 * the list, which either fills the adapter or leaves a hint. Invalidations from the adapter pass
 * through onInvalidate to an optional InvalidateView set by the owner.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.adapter.CashAccountEntrustAdapter;
import com.valbetor.android.valbetor.trade.interfac.IScrollViewState;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.EF01100806VO;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.trade.widget.ScrollListView;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EntrustFragment extends BaseFragment implements CashAccountEntrustAdapter.InvalidateListener {

    @InjectView(R.id.lv)
    ScrollListView entrust_list;
    @InjectView(R.id.hint)
    TextView hint;
    private FundAccountInfo fundAccountInfo;
    /**
     * Starts empty and is replaced by each successful result, which may be null.
     */
    private List<EF01100806VO> entrustList = new ArrayList<EF01100806VO>();
    private CashAccountEntrustAdapter cashEntrustAdapter;
    @InjectView(R.id.title_layout)
    LinearLayout title_layout;
    /**
     * The optional receiver of invalidations; while it is null, they are dropped.
     */
    private InvalidateView invalidateView;
    private IScrollViewState scrollViewState;

    /**
     * Takes effect only if called before initViews, which is the only place the state is passed to
     * the list.
     */
    public void setScrollViewState(IScrollViewState scrollViewState) {
        this.scrollViewState = scrollViewState;
    }

    private View rootView;
    private View headerLineView;

    @Override
    protected int getLayoutId() {
        return R.layout.asset_accout_pager_today_entrust;
    }

    public void setInvalidateView(InvalidateView invalidateView) {
        this.invalidateView = invalidateView;
    }

    @Override
    protected void initViews(View rootView) {
        this.rootView = rootView;
        ButterKnife.inject(this, rootView);
        headerLineView = rootView.findViewById(R.id.header_line);
        if(scrollViewState != null){
            entrust_list.setScrollViewState(scrollViewState, 5);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        fundAccountInfo = (FundAccountInfo) bundle.getSerializable("fund_account_info");
    }

    /**
     * Call this only after initViews, since the callbacks touch hint and entrust_list.
     */
    public void updateFundAccount(FundAccountInfo fundAccountInfo) {
        this.fundAccountInfo = fundAccountInfo;
        loadEntrusts();
    }

    public void loadEntrusts() {
        TradeUtils.queryOrderList(baseActivity, fundAccountInfo, new TradeUtils.CallBack() {
            @Override
            public void onSuccess(Object result) {
                // The result is dropped if the hosting activity is gone, before any view is
                // touched.
                if (isActivityUnavailable()) return;
                // The callback's untyped result is cast to the order list.
                entrustList = (List<EF01100806VO>) result;
                // Null or empty results hide the list and show a no-data hint built with the
                // entrust label.
                if(entrustList == null || entrustList.size() == 0){
                    hint.setVisibility(View.VISIBLE);
                    hint.setText(getContext().getString(R.string.quotation_nodata,baseActivity.getString(R.string.entrust)));
                    entrust_list.setVisibility(View.GONE);
                }else{
                    hint.setVisibility(View.GONE);
                    entrust_list.setVisibility(View.VISIBLE);
                }
                // The adapter is built once. Its refresh listener calls loadEntrusts, so a reload
                // the adapter requests runs the same query again. Later results go through
                // updateData with the current account.
                if (cashEntrustAdapter == null) {
                    cashEntrustAdapter = new CashAccountEntrustAdapter(baseActivity, entrustList, fundAccountInfo);
                    cashEntrustAdapter.setInvalidateListener(EntrustFragment.this);
                    cashEntrustAdapter.setRefreshListener(new IRefreshable() {
                        @Override
                        public void refresh() {
                            loadEntrusts();
                        }
                    });
                    entrust_list.setFocusable(false);
                    entrust_list.setAdapter(cashEntrustAdapter);
                } else {
                    cashEntrustAdapter.updateData(entrustList, fundAccountInfo);
                }
            }

            @Override
            public void onError(String code, String message) {
                hint.setVisibility(View.VISIBLE);
                hint.setText(message);
                entrust_list.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        int resId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        title_layout.setBackgroundColor(resId);
        hint.setBackgroundColor(resId);
        rootView.setBackgroundColor(resId);
        resId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_LINE_COLOR);
        headerLineView.setBackgroundColor(resId);
        resId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_ff66_COLOR);
        hint.setTextColor(resId);
        resId = themeManager.getThemeColor(baseActivity, ThemeItems.COMMON_TEXT_9966_COLOR);
        TextView textView = (TextView) rootView.findViewById(R.id.stock_title1);
        textView.setTextColor(resId);
        textView = (TextView) rootView.findViewById(R.id.stock_title2);
        textView.setTextColor(resId);
        textView = (TextView) rootView.findViewById(R.id.stock_title3);
        textView.setTextColor(resId);
        textView = (TextView) rootView.findViewById(R.id.stock_title4);
        textView.setTextColor(resId);
        if (cashEntrustAdapter != null) {
            cashEntrustAdapter.refresh();
        }
    }

    @Override
    public void onInvalidate() {
        if (invalidateView != null) {
            invalidateView.onInvalidate();
        }
    }

    /**
     * Implemented by the owner that wants to hear when the adapter invalidates.
     */
    public interface InvalidateView {
        void onInvalidate();
    }
}
