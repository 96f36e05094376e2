/*
 * Shows a Hong Kong order book whose visible depth can be switched between 1, 5 and 10 levels.
 * initView builds ten bid/ask rows, shows five of them, and creates, requests and registers the
 * StockQuoteHandler. The handler and pushes feed showScreenerResult, which always fills all ten
 * rows. Depth changes only toggle row visibility, using lotSize as the currently shown count.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent;
import com.valbetor.quolib.R;

import app.dialog2.OptionPopup;
import app.quote.callback.ScreenerCallback;
import app.quote.market.StockQuoteHandler;
import app.ui.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BsHKFragment extends BaseBsFragment implements ScreenerCallback {
    public TextView plateSwitch;
    public View buySellTitle;
    public TextView buyLabel;
    public TextView sellLabel;
    public LinearLayout buySellLayout;

    /**
     * Starts at 10 because all ten rows are visible right after addBsItems. setLotSize depends on
     * this value matching what is actually on screen.
     */
    public int lotSize = 10;
    public StockQuoteHandler bsPresenter;

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_bs_hk;
    }

    /**
     * Unlike the A-share and US fragments, this one creates bsPresenter in initView rather than
     * here. onEvent, refresh and onDestroyView therefore all depend on initView having run.
     */
    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        isNeedEventBus = true;
        plateSwitch = view.findViewById(R.id.plate_switch);
        plateSwitch.setOnClickListener(this::onPlateSwitchClick);
        buySellTitle = view.findViewById(R.id.buy_sell_title);
        buyLabel = view.findViewById(R.id.buy_label);
        sellLabel = view.findViewById(R.id.sell_label);
        buySellLayout = view.findViewById(R.id.buy_sell_layout);
        addBsItems(buySellLayout, 10);
        // Hides rows 5 to 9, leaving five levels shown by default.
        setLotSize(5);

        rootView = view.findViewById(R.id.root_view);
        UiUtils.postDelayed(this::showRootView, 1000);

        bsMode = 1;
        bsPresenter = new StockQuoteHandler(getActivity(), this, stockVo, bsMode);
        bsPresenter.requestQuote(getActivity());
        bsPresenter.register(getActivity());
    }

    private void showRootView() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    @Override
    public void showError(int status, String msg) {

    }

    @Override
    public void showScreenerResult(List<String> bidPrice, List<String> bidVol, List<String> bidOrderNumb, List<String> askPrice, List<String> askVol, List<String> askOrderNumb, boolean isByDefault, double ratio, int sessionType) {
        // All ten rows are updated even when some are hidden, so switching depth later shows
        // current data without a new request.
        updateBsItems(buySellLayout, bidPrice, bidVol, bidOrderNumb, askPrice, askVol, askOrderNumb, 10, isByDefault, ratio);
        updateRatioView(bidVol.get(0), askVol.get(0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        bsPresenter.unregister(getActivity());
    }

    /**
     * Only protocol code 17 is handled, as a depth push. Exceptions are printed so a bad message
     * does not reach the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuotesMessageEvent quoEvent) {
        try {
            if (quoEvent.getProtocolCode() == 17) {
                bsPresenter.handleHkDepthPush(quoEvent.getBody());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        bsPresenter.requestQuote(getActivity());
    }

    private void onPlateSwitchClick(View
                                            view) {
        showLotMenu(view);
    }

    /**
     * Each option calls setLotSize with its own value. Index 1 marks "5" as the selected option.
     */
    public final void showLotMenu(View view) {
        new OptionPopup.Builder(getActivity())
                .setAnchor(view)
                .addOption("1", -1, UiUtils.dpToPx(getActivity(), 50.0F), this::onLotOneSelected)
                .addOption("5", -1, UiUtils.dpToPx(getActivity(), 50.0F), this::onLotFiveSelected)
                .addOption("10", -1, UiUtils.dpToPx(getActivity(), 50.0F), this::onLotTenSelected)
                .setSelectedIndex(1).showBelowAnchor();
    }

    private void onLotOneSelected(View view) {
        setLotSize(1);
    }

    private void onLotFiveSelected(View view) {
        setLotSize(5);
    }

    private void onLotTenSelected(View view) {
        setLotSize(10);
    }

    /**
     * Toggles only the rows between the old and new count. Example: with lotSize 10 and lot 1,
     * rows 1 to 9 are hidden; choosing 5 afterwards re-shows rows 1 to 4. buySellLayout must have
     * at least as many children as the larger of the two counts.
     */
    public final void setLotSize(int lot) {
        plateSwitch.setText(String.valueOf(lot));
        if (lotSize >   lot) {
            for (int i = lot; i <   lotSize; i++) {
                buySellLayout.getChildAt(i).setVisibility(View.GONE);
            }
        } else {
            for (int i =   lotSize; i < lot; i++) {
                buySellLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
          // Must run after the loops, because they use the old count as one bound.
          lotSize =   lot;
    }
}
