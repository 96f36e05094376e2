/*
 * Shows a five-level A-share order book. initView adds five bid/ask rows to buySellLayout.
 * initData builds a StockQuoteHandler with this fragment as its ScreenerCallback, requests a
 * snapshot and registers the handler. Both snapshots and pushed updates come back through
 * showScreenerResult. The handler is unregistered in onDestroyView.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent;
import com.valbetor.quolib.R;

import app.quote.callback.ScreenerCallback;
import app.quote.market.StockQuoteHandler;
import app.ui.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A股行情买卖盘
 */

public class BsAFragment extends BaseBsFragment implements ScreenerCallback {

    public LinearLayout buySellLayout;
    public View buySellTitle;
    public TextView buyLabel;
    public TextView sellLabel;

    public StockQuoteHandler bsPresenter;

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_bs_a;
    }

    @Override
    public void initData() {
        super.initData();
        // bsMode is handed to the handler's constructor, so it has to be set before the handler is
        // built.
        bsMode = 3;
        bsPresenter = new StockQuoteHandler(getActivity(), this, stockVo, bsMode);
        bsPresenter.requestQuote(getActivity());
        bsPresenter.register(getActivity());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        isNeedEventBus = true;
        buySellLayout = view.findViewById(R.id.buy_sell_layout);
        addBsItems(buySellLayout, 5);
        buySellTitle = view.findViewById(R.id.buy_sell_title);
        buyLabel = view.findViewById(R.id.buy_label);
        sellLabel = view.findViewById(R.id.sell_label);

        rootView = view.findViewById(R.id.root_view);
        // rootView becomes visible one second after the view is built. showRootView skips this
        // when the fragment has no activity or the activity is finishing.
        UiUtils.postDelayed(this::showRootView, 1000);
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

    /**
     * The row count of 5 matches the five rows added in initView. The ratio view reads only the
     * first bid and ask volumes, so both lists need at least one entry.
     */
    @Override
    public void showScreenerResult(List<String> bidPrice, List<String> bidVol, List<String> bidOrderNumb, List<String> askPrice, List<String> askVol, List<String> askOrderNumb, boolean isByDefault, double ratio, int sessionType) {
        updateBsItems(buySellLayout, bidPrice, bidVol, bidOrderNumb, askPrice, askVol, askOrderNumb, 5, isByDefault, ratio);
        updateRatioView(bidVol.get(0), askVol.get(0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        bsPresenter.unregister(getActivity());
    }

    /**
     * Only protocol code 3 reaches the handler. An exception from a malformed push is printed here
     * and not passed back to the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuotesMessageEvent quoEvent) {
        try {
            if (quoEvent.getProtocolCode() == 3) {
                bsPresenter.handleFiveLevelPush(quoEvent.getBody());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a fresh snapshot; it is drawn through showScreenerResult like the first one.
     */
    @Override
    public void refresh() {
        bsPresenter.requestQuote(getActivity());
    }
}
