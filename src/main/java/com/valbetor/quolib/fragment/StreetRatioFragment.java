/*
 * Shows, for one stock and one trade date, the bull and bear contract ratio with two ranked lists,
 * filled by a chain of requests through MarketDataApi. initData reads the asset id, asks for a
 * quote and calls resetData, which shows local stock info and requests trade days. showTradeDates
 * picks the first date, and updateDateView requests price ranges for it. showStreetCodes picks the
 * middle price interval, and updatePriceView requests the ratio, which showStreetData renders. The
 * date and price popups and a stock returned under request code 1008 restart this chain part way.
 * dateIndex, priceIndex, tradeDates, priceIntervals and ratioData are shared across these steps,
 * and ratioData is cleared before each new request.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braritor.litecommonlib.room.entity.StockInfo;
import com.braritor.litecommonlib.room.entity.StockInfoKt;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.adapter.AdapterBear;
import com.valbetor.quolib.adapter.AdapterBull;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.quolib.vo.StreetDataVo;
import com.valbetor.quolib.vo.StreetTradDateVo;
import com.valbetor.quolib.widget.EthMarketBearRadioView;

import app.quote.format.StockNavigator;
import app.widget.popup.ActionSheetDialog2;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.DateUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.dialog2.AppDialogs;
import app.data.query.StockSearchHelper;
import app.quote.market.MarketDataApi;
import app.quote.callback.StreetCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StreetRatioFragment extends BaseFragment implements StreetCallback {

    @BindView(R2.id.bearRadioView)
    public EthMarketBearRadioView bearRadioView;
    @BindView(R2.id.tv_today_close_price)
    public TextView tvTodayClosePrice;
    @BindView(R2.id.ll_checked_title)
    public LinearLayout llCheckedTitle;
    @BindView(R2.id.tv_check_price)
    public TextView tvCheckPrice;
    @BindView(R2.id.tv_check_date)
    public TextView tvCheckDate;
    @BindView(R2.id.rl_stk_info)
    public ConstraintLayout rlStkInfo;
    @BindView(R2.id.stkName)
    public TextView stkName;
    @BindView(R2.id.tv_stk_change)
    public TextView tvStkChange;
    @BindView(R2.id.tv_stk_price)
    public TextView tvStkPrice;

    //熊证
    @BindView(R2.id.tv_number_title)
    public TextView tvNumberTitleBear;
    @BindView(R2.id.tv_price_title)
    public TextView tvPriceTitleBear;
    @BindView(R2.id.tv_change_title)
    public TextView tvChangeTitleBear;
    //牛证
    @BindView(R2.id.tv_number_title1)
    public TextView tvNumberTitleBull;
    @BindView(R2.id.tv_price_title1)
    public TextView tvPriceTitleBull;
    @BindView(R2.id.tv_change_title1)
    public TextView tvChangeTitleBull;

    @BindView(R2.id.view_line_1)
    public View viewLine1;
    @BindView(R2.id.view_line_2)
    public View viewLine2;
    @BindView(R2.id.rec_street_bear)
    public RecyclerView recStreetBear;
    @BindView(R2.id.rec_street_bull)
    public RecyclerView recStreetBull;

    @BindView(R2.id.emptyViewFull)
    public EmptyTipsView emptyViewFull;
    @BindView(R2.id.emptyViewBull)
    public EmptyTipsView emptyViewBull;
    @BindView(R2.id.emptyViewBear)
    public EmptyTipsView emptyViewBear;

    @BindView(R2.id.viewSwitcherBull)
    public ViewSwitcher viewSwitcherBull;
    @BindView(R2.id.viewSwitcherBear)
    public ViewSwitcher viewSwitcherBear;
    @BindView(R2.id.viewSwitcherFull)
    public ViewSwitcher viewSwitcherFull;
    /**
     * Index into tradeDates; set to 0 whenever dates are reloaded or the stock changes.
     */
    public int dateIndex;
    /**
     * Index into priceIntervals; set to the middle interval whenever intervals arrive.
     */
    public int priceIndex;
    public MarketDataApi ratioPresenter;
    public List<StreetTradDateVo.ResultBean> tradeDates;
    public List<String> priceIntervals;
    /**
     * Filled first from the local lookup with "--" placeholders, then replaced by the quote in
     * showOptionalStock.
     */
    public OptionalStockVO stockInfo;
    /**
     * Null means no data is shown for the current selection; showStreetError reads this to choose
     * between the content and the empty view.
     */
    public StreetDataVo ratioData;
    public String assetId;
    public AdapterBull bullAdapter;
    public AdapterBear bearAdapter;
    public ActionSheetDialog2 popupWindow;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_street_ratio;
    }

    @Override
    public void initData() {
        assetId = getArguments().getString("assetId");
        // Created only once, so a repeated initData reuses the same presenter.
        if (ratioPresenter == null)
            ratioPresenter = new MarketDataApi(activity, this);

        ratioPresenter.requestQuote(assetId);

        resetData();
    }

    @Override
    public void initView(View view) {
        // Views must be bound here before any adapter or switcher field is used.
        ButterKnife.bind(this, view);
        //熊证

        bearAdapter = new AdapterBear(activity);
        recStreetBear.setNestedScrollingEnabled(false);
        recStreetBear.setLayoutManager(new LinearLayoutManager(activity));
        recStreetBear.setAdapter(bearAdapter);
        //牛证
        bullAdapter = new AdapterBull(activity);
        recStreetBull.setNestedScrollingEnabled(false);
        recStreetBull.setLayoutManager(new LinearLayoutManager(activity));
        recStreetBull.setAdapter(bullAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request or result codes are ignored.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 1008) {
            // Any exception, such as null data or a missing extra, is printed and swallowed,
            // leaving whatever fields were already updated.
            try {
                // 获取股票信息
                JFBaseStkVo stkVo = (JFStockVo) data.getSerializableExtra("key_stk");
                if (ratioPresenter == null)
                    return;
                assetId = stkVo.getAssetId();

                if (ratioPresenter != null) {
                    ratioPresenter.requestQuote(assetId);
                    // Clearing stockInfo makes stock-info clicks do nothing until the new quote
                    // reaches showOptionalStock.
                    stockInfo = null;
                }
                // When trade dates are already loaded they are reused: the first date is selected
                // and price ranges are requested for the new asset; otherwise everything is
                // fetched again.
                if (tradeDates != null && tradeDates.size() > 0) {
                    dateIndex = 0;
                    updateDateView();
                } else {
                    resetData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R2.id.tv_check_price, R2.id.tv_check_date, R2.id.rl_stk_info})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_check_price) {
            // No popup opens until intervals are loaded; the dismiss callback unselects both
            // labels.
            if (priceIntervals == null || priceIntervals.size() < 1) return;
            tvCheckPrice.setSelected(true);
            popupWindow = AppDialogs.showCheckPopupWithGroup(activity, view, priceIntervals, priceIndex, (adapter, view1, position) -> onPriceSelected(adapter, view1, position), viewSwitcherFull);
            popupWindow.setDismissCallback(() -> resetPriceSelection());
        } else if (id == R.id.tv_check_date) {
            if (tradeDates == null || tradeDates.size() < 1) return;
            tvCheckDate.setSelected(true);
            List<String> dateStr = new ArrayList<>();
            // Dates are displayed in slash form, while requests use the compact form from
            // formatDateLong.
            for (StreetTradDateVo.ResultBean bean : tradeDates) dateStr.add(formatDateShort(bean.getNormalDate()));
            popupWindow = AppDialogs.showCheckPopupWithGroup(activity, view, dateStr, dateIndex, (adapter, view1, position) -> onDateSelected(adapter, view1, position), viewSwitcherFull);
            popupWindow.setDismissCallback(() -> resetDateSelection());
        } else if (id == R.id.rl_stk_info) {
            if (stockInfo != null)
                StockNavigator.INSTANCE.openStock(stockInfo.getAssetId(), stockInfo.getStockType(), stockInfo.getStockName());

        }
    }

    /**
     * Stores the chosen interval and requests its ratio; dismissing the popup then runs
     * resetPriceSelection.
     */
    private void onPriceSelected(BaseQuickAdapter adapter, View popView, int pos) {
        priceIndex = pos;
        updatePriceView();
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    private void resetPriceSelection() {
        tvCheckPrice.setSelected(false);
        tvCheckDate.setSelected(false);
    }

    /**
     * Stores the chosen date and requests its price ranges; the ratio follows once the new
     * intervals reach showStreetCodes.
     */
    private void onDateSelected(BaseQuickAdapter adapter, View popView, int pos) {
        dateIndex = pos;
        updateDateView();
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    private void resetDateSelection() {
        tvCheckPrice.setSelected(false);
        tvCheckDate.setSelected(false);
    }

    public final void updateDateView() {
        // Cleared first, so an error before new data arrives switches the page to its empty view.
        ratioData = null;
        if (tradeDates == null || tradeDates.size() < 1) return;
        String tempDate = formatDateShort(tradeDates.get(dateIndex).getNormalDate());
        tvCheckDate.setText(tempDate);
        ratioPresenter.requestCbbcPriceRange(assetId, formatDateLong(tradeDates.get(dateIndex).getNormalDate()));
    }

    public final void updatePriceView() {
        ratioData = null;
        if (priceIntervals == null || priceIntervals.size() < 1) return;
        // 权证价格区间
        String tempPrice = getString(R.string.quo_call_price_interval, priceIntervals.get(priceIndex));
        tvCheckPrice.setText(tempPrice);
        showProgressDialog();
        // Uses the trade date at dateIndex, so tradeDates must already be loaded.
        ratioPresenter.requestCbbcRatio(assetId, priceIntervals.get(priceIndex), formatDateLong(tradeDates.get(dateIndex).getNormalDate()));
    }

    @Override
    public void showStreetError(String msg) {
        ToastHelper.showToastText(activity, msg);
        // Child 1 is the child showRatioData shows for missing data; child 0 keeps the previous
        // content visible when data exists.
        if (ratioData == null) viewSwitcherFull.setDisplayedChild(1);
        else viewSwitcherFull.setDisplayedChild(0);
        dismisProgressDialog();
    }

    @Override
    public void showTradeDates(List<StreetTradDateVo.ResultBean> dates) {
        // An empty list is ignored and earlier dates stay; the copy keeps later changes to the
        // caller's list out of this field.
        if (dates.size() > 0 && ratioPresenter != null) {
            tradeDates = new ArrayList<>();
            tradeDates.addAll(dates);

            dateIndex = 0;
            updateDateView();
        }
    }

    @Override
    public void showStreetData(StreetDataVo ratioData) {
        this.ratioData = ratioData;
        showRatioData();
        dismisProgressDialog();
    }

    @Override
    public void showOptionalStock(OptionalStockVO stockInfo) {
        // A null quote is ignored, so the local placeholders stay on screen.
        if (stockInfo != null) {
            this.stockInfo = stockInfo;
            showStockInfo();
        }
    }

    @Override
    public void showStreetCodes(List<String> priceIntervals) {
        if (priceIntervals.size() > 0 && ratioPresenter != null) {
            this.priceIntervals = new ArrayList<>();
            this.priceIntervals.addAll(priceIntervals);

            // Picks the middle entry, or the lower of the two middle entries: size 5 gives 5/2 + 1
            // - 1 = 2, size 4 gives 4/2 + 0 - 1 = 1, and size 1 gives 0.
            priceIndex = priceIntervals.size() / 2 + (priceIntervals.size() % 2 == 0 ? 0 : 1) - 1;
            updatePriceView();
        }
    }

    /**
     * Compact form for request parameters; the argument is epoch milliseconds.
     */
    public final String formatDateLong(long date) {
        return DateUtils.COMPACT_DATE.format(new Date(date));
    }

    public final String formatDateShort(long date) {
        return DateUtils.SLASH_DATE.format(new Date(date));
    }

    /**
     * Restarts the chain from trade days and shows local stock info while the requests run.
     */
    public final void resetData() {
        ratioData = null;
        loadStockInfo();
        ratioPresenter.requestTradeDays();
    }

    /**
     * The local lookup gives name and type at once, with price and change shown as "--" until a
     * quote arrives.
     */
    public final void loadStockInfo() {
        if (TextUtils.isEmpty(assetId)) return;
        if (ratioPresenter == null)
            return;
        StockInfo stockInfo = StockSearchHelper.getStockByAssetId(assetId);
        if (stockInfo == null) return;
        this.stockInfo = new OptionalStockVO();
        this.stockInfo.setAssetId(stockInfo.getId());
        this.stockInfo.setStockName(StockInfoKt.name(stockInfo));
        this.stockInfo.setStockType(stockInfo.getT());
        this.stockInfo.setPrice("--");
        this.stockInfo.setChange("--");
        this.stockInfo.setChangePercent("--");
        showStockInfo();
    }

    /**
     * Requires stockInfo to be non-null; price and change take their color from the sign of the
     * change.
     */
    public final void showStockInfo() {
        stkName.setText(stockInfo.getStockName());
        // 字体，颜色
        MarketUtils.setChangeColor(activity, tvStkPrice, AppUtils.toDouble(stockInfo.getChange()));
        MarketUtils.setChangeColor(activity, tvStkChange, AppUtils.toDouble(stockInfo.getChange()));

        String income = MarketUtils.formatChangeRate(AppUtils.toDouble(stockInfo.getChangePercent()), true);

        double chg = AppUtils.toDouble(stockInfo.getChange());
        String chgTxt = "";
        // Only a positive change gets a "+" prefix; the formatted change and rate are joined by
        // two spaces.
        if (chg > 0) {
            chgTxt = "+" + MarketUtils.formatPriceByCode(chg, stockInfo.getStockType());
        } else {
            chgTxt = MarketUtils.formatPriceByCode(chg, stockInfo.getStockType());
        }
        tvStkChange.setText(chgTxt + "  " + income);
        tvStkPrice.setText(stockInfo.getPrice());
    }

    /**
     * Widths are 125dp from 10000 up, 115dp from 1000 up to 10000, and 95dp below 1000. The same
     * width goes to both title columns and both adapters. When both lists exist the bear call runs
     * last and wins: a bull max of 12000 and a bear max of 500 end at 95dp.
     */
    public final void applyTitleWidth(double price) {
        int width;
        if (price >= 10000) {
            width = UiUtils.dip2px(125);
        } else {
            if (price >= 1000 && price < 10000)
                width = UiUtils.dip2px(115);
            else
                width = UiUtils.dip2px(95);
        }
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) tvPriceTitleBear.getLayoutParams();
        params1.width = width;
        tvPriceTitleBear.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvPriceTitleBull.getLayoutParams();
        params2.width = width;
        tvPriceTitleBull.setLayoutParams(params2);
        bearAdapter.setItemWidth(width);
        bullAdapter.setItemWidth(width);
    }

    public final void showRatioData() {
        if (ratioData == null) return;
        // The page empty view appears only when both lists are null and the price is 0; empty
        // lists with a price still show content, each with its own empty view.
        if (ratioData.getPutList() == null && ratioData.getCallList() == null && ratioData.getPrice() == 0) {
            viewSwitcherFull.setDisplayedChild(1);
            return;
        }
        viewSwitcherFull.setDisplayedChild(0);

        bearRadioView.setRatioText(com.valbetor.common.utils.JFUtils.parseDouble(ratioData.getCbbcCallRatio()), com.valbetor.common.utils.JFUtils.parseDouble(ratioData.getCbbcPutRatio()));
        // The closing price is shown with 3 decimals.
        tvTodayClosePrice.setText(getString(R.string.quo_street_ratio_bear_today_close_price,
                NumberFormats.formatDecimal(ratioData.getPrice(), 3, true)));

        if (ratioData.getCallList() == null || ratioData.getCallList().size() < 1) {
            viewSwitcherBull.setDisplayedChild(1);
        } else {
            viewSwitcherBull.setDisplayedChild(0);
            // Width is taken from the first row's max price only.
            applyTitleWidth(ratioData.getCallList().get(0).getMaxPrice());
            bullAdapter.setNewData(ratioData.getCallList());
        }

        if (ratioData.getPutList() == null || ratioData.getPutList().size() < 1) {
            viewSwitcherBear.setDisplayedChild(1);
        } else {
            viewSwitcherBear.setDisplayedChild(0);
            applyTitleWidth(ratioData.getPutList().get(0).getMaxPrice());
            bearAdapter.setNewData(ratioData.getPutList());
        }
    }
}
