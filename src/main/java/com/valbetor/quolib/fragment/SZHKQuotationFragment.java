/*
 * Shows a market screen with three stock lists (two HotStkAdapter lists and an AH list) and a
 * title view that summarises the "HK2SZ" and "SZ2HK" entries. A HkShQuotePresenter built for the
 * SGT market type fetches the data and calls back through HkshszListCallback: showHotStocks,
 * showHotStocksB and showAhStocks only swap adapter data, and refreshAll then notifies all three
 * adapters. Data is requested on every resume and on pull-to-refresh. The live market subscription
 * is opened on resume and dropped on pause, and EventBus events pass pushed quotes back to the
 * presenter. Tapping a row opens that stock through StockNavigator, and tapping a label opens a
 * list or detail activity.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent;
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent;
import com.braritor.litecommonlib.quotes.tcp.StockStatus;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.AHListActivity;
import com.valbetor.quolib.activity.HKSHSZDetailActivity;
import com.valbetor.quolib.activity.StockUpDownListActivity;
import com.valbetor.quolib.adapter.AHStkAdapter;
import com.valbetor.quolib.adapter.HotStkAdapter;
import com.valbetor.quolib.vo.AHStockVo;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.widget.HKSHSZTitleView;

import app.quote.format.StockNavigator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.market.HkShQuotePresenter;
import app.user.UserSession;
import app.quote.callback.HkshszListCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 沪深港通
 */

public class SZHKQuotationFragment extends QuoBaseFragment2 implements HkshszListCallback, View.OnClickListener {

    /**
     * Backs hk_list. It is filled only by showHotStocks and redrawn by refreshAll.
     */
    public HotStkAdapter hkAdapter;

    public ScrollListView hkListView;

    /**
     * Backs sz_list. It is filled by showHotStocksB, the second hot-stock callback.
     */
    public HotStkAdapter szAdapter;
    public ScrollListView szListView;

    /**
     * AH rows report clicks through the adapter's own listener rather than through the ListView
     * item click.
     */
    public AHStkAdapter ahAdapter;
    public ScrollListView ahListView;

    public TextView szLabel;
    public TextView hkLabel;
    public TextView hkSzLabel;
    public JFRefreshLayout refreshLayout;


    public HKSHSZTitleView titleView;

    /**
     * Null until initPresenter runs. onPause, onResume's subscribe step and both event handlers
     * check for null before using it.
     */
    public HkShQuotePresenter presenter;
    public View ahLine1;
    public View ahLine2;

    public View hkHkATitle;
    public TextView hkshCode, hkshHkPrice, hkshAPrice, hkshYijia;
    public View lineB1, lineB2, lineB3, lineB4;

    public SZHKQuotationFragment() {
        // Required empty public constructor
    }
    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_szhk_quotation;
    }

    @Override
    public void initPresenter() {
        // The presenter gets the SGT market type string and this fragment as its callback.
        presenter = new HkShQuotePresenter(getActivity(),this, EMarketType.SGT.toString());
    }


    @Override
    public void initView(View root) {
        // Flag for the base fragment, set here because this class declares @Subscribe handlers for
        // quote events.
        isNeedEventBus = true;
        titleView = root.findViewById(R.id.hksz_view);
        hkListView = root.findViewById(R.id.hk_list);
        hkListView.setFocusable(false);
        // Both hot-stock adapters start with null data, so rows appear only after the presenter
        // delivers lists and refreshAll notifies.
        hkAdapter = new HotStkAdapter(getActivity(), null);
        hkListView.setAdapter(hkAdapter);
        szListView = root.findViewById(R.id.sz_list);
        szListView.setFocusable(false);
        szAdapter = new HotStkAdapter(getActivity(), null);
        szListView.setAdapter(szAdapter);

        ahListView = root.findViewById(R.id.ah_listView);
        ahListView.setFocusable(false);

        ahAdapter = new AHStkAdapter(getActivity());
        ahListView.setAdapter(ahAdapter);

        hkListView.setOnItemClickListener(hkItemClickListener);
        szListView.setOnItemClickListener(szItemClickListener);
        // The AH callback hands over assetId, name and type directly, so no getItem lookup is
        // needed for that list.
        ahAdapter.setOnAHItemClickListener(ahItemClickListener);

        // click
        szLabel = root.findViewById(R.id.sz_label);
        hkLabel = root.findViewById(R.id.hk_label);
        hkSzLabel = root.findViewById(R.id.hk_sz_label);
        ahLine1 = root.findViewById(R.id.ah_stock_line);
        ahLine2 = root.findViewById(R.id.ah_stock_line2);
        szLabel.setOnClickListener(this);
        hkLabel.setOnClickListener(this);
        hkSzLabel.setOnClickListener(this);

        refreshLayout = root.findViewById(R.id.swipe_container);

        refreshLayout.g(false);

        refreshLayout.V(layout -> onRefreshLoad(layout));

        // The two name labels in the title view open the detail screen with the direction code
        // that matches their side.
        root.findViewById(R.id.tvHKName).setOnClickListener(this);
        root.findViewById(R.id.tvAName).setOnClickListener(this);
        hkshCode = root.findViewById(R.id.hksh_code);
        hkshHkPrice = root.findViewById(R.id.hksh_hk_price);
        hkshAPrice = root.findViewById(R.id.hksh_a_price);
        hkshYijia = root.findViewById(R.id.hksh_yijia);

        hkHkATitle = root.findViewById(R.id.hk_hk_a_title);
        lineB1 = root.findViewById(R.id.line_b_1);
        lineB2 = root.findViewById(R.id.line_b_2);
        lineB3 = root.findViewById(R.id.line_b_3);
        lineB4 = root.findViewById(R.id.line_b_4);
    }

    public AdapterView.OnItemClickListener hkItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // A null item ends the click without navigating.
            JFHotStkVo jfBaseStkVo = (JFHotStkVo) hkAdapter.getItem(position);
            if (jfBaseStkVo == null) return;
            StockNavigator.INSTANCE.openStock(jfBaseStkVo.getAssetId(), jfBaseStkVo.getStkType(), jfBaseStkVo.getStkName());
        }
    };

    public AdapterView.OnItemClickListener szItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            JFHotStkVo jfBaseStkVo = (JFHotStkVo) szAdapter.getItem(position);
            if (jfBaseStkVo == null) return;
            StockNavigator.INSTANCE.openStock(jfBaseStkVo.getAssetId(), jfBaseStkVo.getStkType(), jfBaseStkVo.getStkName());
        }
    };

    /**
     * The callback's order is (assetId, stkName, stkType), but openStock takes (assetId, stkType,
     * stkName), hence the swap.
     */
    public AHStkAdapter.OnAHItemClickListener ahItemClickListener = (assetId,stkName, stkType) -> {
        StockNavigator.INSTANCE.openStock(assetId,stkType,stkName);
    };

    @Override
    public void onClick(View view) {
        // Dispatches the five views registered in initView. Any other id does nothing.
        int i = view.getId();
        if (i == R.id.sz_label) {
            StockUpDownListActivity.start(getActivity(), 6);
        } else if (i == R.id.hk_label) {
            StockUpDownListActivity.start(getActivity(), 4);
        } else if (i == R.id.hk_sz_label) {
            AHListActivity.start(getActivity(),
                getActivity().getString(R.string.quo_ah_sz_list_title), EMarketType.SZ.toString());
        } else if (i == R.id.tvHKName) {
            // tvHKName opens "SZ2HK" and tvAName opens "HK2SZ", the same pairing showHkshsz uses
            // for the HK and A sides of the title view.
            HKSHSZDetailActivity.start(getActivity(), getActivity().getString(R.string.quo_hk_sz_label), "SZ2HK");
        } else if (i == R.id.tvAName) {
            HKSHSZDetailActivity.start(getActivity(), getActivity().getString(R.string.quo_sgt_label), "HK2SZ");
        }
    }

    /**
     * The layout argument is ignored, so a pull-to-refresh is just another requestData call.
     */
    private void onRefreshLoad(RefreshLayout layout) {
        requestData();
    }

    public final void requestData() {
        // Every request, whether from resume or pull-to-refresh, uses the same fixed arguments
        // false and 0.
        presenter.refresh(getActivity(), false, 0);
    }

    @Override
    public void onPause() {
        // Unsubscribes on every pause. The matching subscribe in onResume is conditional, so a
        // pause/resume cycle can leave the fragment unsubscribed.
        super.onPause();
        if (presenter != null) {
            presenter.unsubscribeMarket(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The snapshot is re-fetched on every resume, even when the live subscription is not
        // renewed.
        requestData();
        // Pushed quotes are subscribed only when UserSession.refreshHkLive returns true for this
        // activity.
        if(presenter != null && UserSession.refreshHkLive(getActivity()))
            presenter.subscribeMarket(getActivity());
    }

    @Override
    public void showError(int code, String errorMsg) {
        // Same end-of-load handling as onEmpty, run before looking at the code.
        if (refreshLayout.G())
            refreshLayout.d();
        // Code 1006 hands errorMsg to the application's session-invalid dialog. Any other code
        // shows nothing beyond the refresh handling above.
        if (code == 1006) {
            BaseApplication.getInstance().showSessionInvalidDialog(errorMsg);
            return;
        }
    }

    @Override
    public void showHkshsz(List<HKSHSZVo> hkshszVos) {
        // Each entry is routed by its market type string. Entries with any other type are ignored,
        // and a later entry of the same type overwrites the earlier one in the title view.
        for (HKSHSZVo hkshszVo : hkshszVos) {
            if (TextUtils.equals("HK2SZ", hkshszVo.getMarketTye())) {
                titleView.updateAData(hkshszVo, getActivity().getString(R.string.quo_sgt_label));
            } else if (TextUtils.equals("SZ2HK", hkshszVo.getMarketTye())) {
                titleView.updateHKData(hkshszVo, getActivity().getString(R.string.quo_hk_sz_label));
            }
        }
    }

    @Override
    public void showHotStocks(List<JFHotStkVo> hotStkVos) {
        // This only replaces the data. refreshAll redraws all three lists separately.
        hkAdapter.replaceAll(hotStkVos);
    }

    @Override
    public void showHotStocksB(List<JFHotStkVo> hotStkVos) {
        szAdapter.replaceAll(hotStkVos);
    }

    @Override
    public void showAhStocks(List<AHStockVo> ahStocks) {
        ahAdapter.setData(ahStocks);
    }

    @Override
    public void refreshAll() {
        hkAdapter.notifyDataSetChanged();
        szAdapter.notifyDataSetChanged();
        ahAdapter.notifyDataSetChanged();
    }

    // Pushed market quote messages
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuotesMessage(QuotesMessageEvent msg) {
        // Pushed quotes go to the presenter as protocol code plus body. Events that arrive before
        // initPresenter are dropped.
        if (presenter != null) {
            presenter.handleResponse(msg.getProtocolCode(), msg.getBody());
        }
    }

    // for Stock initial status
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuotesMessage(QuotesStockStatusEvent msg) {
        // Only a Success status triggers a full fetch, and only while resumed. A status event that
        // arrives while paused is covered by the requestData call in the next onResume.
        if (TextUtils.equals(msg.getStatus(), StockStatus.Success.name())) {
            if(presenter != null && isResumed())
                presenter.fetchAll(getActivity());
        }
    }

    @Override
    public void onEmpty() {
        if (refreshLayout.G())
            refreshLayout.d();
    }

    @Override
    public void updateTheme() {
        // Runs the base theme update before applying the base colour fields to this fragment's
        // views.
        super.updateTheme();

        refreshLayout.setBackgroundColor(foregroundColor);
        refreshLayout.updateTheme();

        ahLine1.setBackgroundColor(lineColor);
        ahLine2.setBackgroundColor(lineColor);

        szLabel.setTextColor(titleColor);
        hkLabel.setTextColor(titleColor);
        hkSzLabel.setTextColor(titleColor);

        hkHkATitle.setBackgroundColor(titleBg);
        hkshCode.setTextColor(subColor);
        hkshHkPrice.setTextColor(subColor);
        hkshAPrice.setTextColor(subColor);
        hkshYijia.setTextColor(subColor);

        lineB1.setBackgroundColor(bgColor);
        lineB2.setBackgroundColor(bgColor);
        lineB3.setBackgroundColor(bgColor);
        lineB4.setBackgroundColor(bgColor);

        // Bounds are set to the intrinsic size because setCompoundDrawables draws nothing without
        // bounds. The same two drawable instances are shared by all three labels.
        Drawable rightResource = themeManager.getAttrDrawable(getActivity(), R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager));
        Drawable orange_res = getActivity().getResources().getDrawable(R.drawable.shape_orange_piece);
        rightResource.setBounds(0, 0, rightResource.getIntrinsicWidth(), rightResource.getIntrinsicHeight());
        orange_res.setBounds(0, 0, orange_res.getIntrinsicWidth(), orange_res.getIntrinsicHeight());
        szLabel.setCompoundDrawables(orange_res, null, rightResource, null);
        hkLabel.setCompoundDrawables(orange_res, null, rightResource, null);
        hkSzLabel.setCompoundDrawables(orange_res, null, rightResource, null);

        // The adapters and the title view restyle their own rows and cells.
        hkAdapter.updateTheme();
        szAdapter.updateTheme();
        ahAdapter.updateTheme();

        titleView.applyTheme();
    }

}
