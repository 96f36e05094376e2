/*
 * Shows a one-level US order book for a single trading session, selected by sessionType. initData
 * builds the StockQuoteHandler and requests quote fields for that session. Pushes with protocol
 * codes 21, 42 or 52 are filtered by asset id before being parsed. Results from the handler reach
 * showScreenerResult, which ignores other sessions, relabels the buy/sell titles for the session
 * and redraws the single row.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent;
import com.valbetor.quolib.R;

import app.model.group.AbstractItemInfo;
import app.quote.callback.ScreenerCallback;
import app.quote.market.StockQuoteHandler;
import app.quote.support.WebViewHelper;
import app.ui.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 美股行情买卖盘
 */
public class BsUSFragment extends BaseBsFragment implements ScreenerCallback {

    public LinearLayout buySellLayout;
    public View buySellTitle;
    public TextView buyLabel;
    public TextView sellLabel;

    public StockQuoteHandler bsPresenter;
    /**
     * Follows the codes in showScreenerResult: 2 falls in the "otherwise" branch, so the
     * regular-session labels are used by default. It is also passed to every request.
     */
    public int sessionType = 2;

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_bs_us;
    }

    @Override
    public void initData() {
        super.initData();
        bsMode = 2;
        bsPresenter = new StockQuoteHandler(getActivity(), this, stockVo, bsMode);
        // Requests by session rather than a plain snapshot, so the handler's results carry a
        // sessionType that can be matched against the field.
        bsPresenter.requestQuoteByFields(getActivity(), sessionType);
        bsPresenter.register(getActivity());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        isNeedEventBus = true;
        buySellLayout = view.findViewById(R.id.buy_sell_layout);
        addBsItems(buySellLayout, 1);
        buySellTitle = view.findViewById(R.id.buy_sell_title);
        buyLabel = view.findViewById(R.id.buy_label);
        sellLabel = view.findViewById(R.id.sell_label);

        rootView = view.findViewById(R.id.root_view);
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

    @Override
    public void showScreenerResult(List<String> bidPrice, List<String> bidVol, List<String> bidOrderNumb, List<String> askPrice, List<String> askVol, List<String> askOrderNumb, boolean isByDefault, double ratio, int sessionType) {
        try {
            // Results for any other session are dropped, so a push for a different session cannot
            // overwrite this one's book. Example: with the default 2, a result tagged 0 returns
            // here and nothing changes.
            if (this.sessionType != sessionType) {
                return;
            }
            // 0: pre-market, 1: after-hours, otherwise regular session
            if (sessionType == 0) {
                buyLabel.setText(getString(R.string.quo_us_before_buy));
                sellLabel.setText(getString(R.string.quo_us_before_sell));
            } else if (1 == sessionType) {
                buyLabel.setText(getString(R.string.quo_us_after_buy));
                sellLabel.setText(getString(R.string.quo_us_after_sell));
            } else {
                buyLabel.setText(getString(R.string.tra_buy_label_1));
                sellLabel.setText(getString(R.string.tra_sell_label_1));
            }
            // Exceptions from label lookup, drawing, or an empty volume list are caught and
            // printed.
            updateBsItems(buySellLayout, bidPrice, bidVol, bidOrderNumb, askPrice, askVol, askOrderNumb, 1, isByDefault, ratio);
            updateRatioView(bidVol.get(0), askVol.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        bsPresenter.unregister(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuoOneDayTypeEvent(AbstractItemInfo info) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QuotesMessageEvent quoEvent) {
        try {
            int code = quoEvent.getProtocolCode();
            // The body must be a JSON array whose first element is itself an array starting with
            // an asset id. A mismatch, compared case-insensitively, ends handling here. If the
            // first element is not an array, the resulting exception is caught below.
            if (code == 21 || code == 42 || code == 52) {
                JSONArray jsonArray = new JSONArray(quoEvent.getBody());
                JSONArray andAsset = jsonArray.optJSONArray(0);
                //判断是否是当前资产
                if (!stockVo.getAssetId().equalsIgnoreCase(andAsset.optString(0))) {
                    return;
                }
                JSONArray array = jsonArray.getJSONArray(0);
                // Passes the same inner array on, with a category that WebViewHelper.classifyCode
                // derives from the protocol code.
                bsPresenter.parseQuote(array, true, WebViewHelper.classifyCode(quoEvent.getProtocolCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refresh() {
        // Refreshes only the session held in the field.
        bsPresenter.requestQuoteByFields(getActivity(), sessionType);
    }
}
