/*
 * Lists the trades of one stock in batches. The asset id, stock type and period type come from the
 * intent. TradeDataFetcher loads the first batch with an empty anchor and later batches anchored
 * on the last row's pos, and replies through TradeListCallback. loadFromStart chooses whether a
 * reply replaces or appends rows and which refresh indicator is stopped. A batch shorter than 50
 * rows passes false to g.
 */
package com.valbetor.quolib.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.TradeListAdapter;
import com.valbetor.quolib.vo.TradeListItem;

import app.ui.UiUtils;
import app.quote.callback.TradeListCallback;
import app.quote.market.TradeDataFetcher;

import java.util.List;

public class TradeListActivity extends BaseTitleActivity implements OnRefreshLoadMoreListener, TradeListCallback {

    public JFRefreshLayout refreshLayout;
    public RecyclerView tradeList;
    public TradeListAdapter tradeAdapter;
    public String assetId;
    public int stkType;
    public int periodType = 2;
    public TextView tvTime, tvPrice, tvVol;
    public TradeDataFetcher presenter;
    public boolean loadFromStart = true;
    public EmptyTipsView emptyTipsView;
    public View titleArea;
    public View rootView;
    public View headerLine;


    /**
     * The whole trade list of a stock; periodType picks the session of a US stock (the one-day
     * chart's selected type).
     */
    public static void start(android.app.Activity activity, String assetId, int stkType, int periodType) {
        android.content.Intent intent = new android.content.Intent(activity, TradeListActivity.class);
        intent.putExtra("key_asset_id", assetId);
        intent.putExtra("key_stk_type", stkType);
        intent.putExtra("US_PERIODTYPE", periodType);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_trade_list;
    }

    /**
     * Stops the refresh indicator that matches the request in flight: d for a first-page load and
     * b for a load-more.
     */
    public final void updateRefreshState() {
        if(loadFromStart) {
            refreshLayout.d();
        } else {
            refreshLayout.b();
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Passes true to g through the listener's layout argument, then reloads from an empty
        // anchor.
        loadFromStart = true;
        refreshLayout.g(true);
        presenter.fetchTradeData(this, assetId, "", periodType);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadFromStart = false;
        // The last row's pos, sent as a string, anchors the next batch; a null last row sends
        // nothing.
        TradeListItem model = tradeAdapter.getItem(tradeAdapter.getItemCount()-1);
        if(null == model) return;
            long lastPosInfo = model.getPos();
            presenter.fetchTradeData(this, assetId, String.valueOf(lastPosInfo), periodType);
    }

    @Override
    public void showError(int resCode, String msg) {
        updateRefreshState();

        // Only a failed first-page load shows the empty view, using the message or the "no data"
        // string when the message is empty. A failed load-more keeps the rows.
        if(loadFromStart) {
            if(TextUtils.isEmpty(msg)) {
                msg = getString(R.string.quo_no_data);
            }
            emptyTipsView.setContentAndIcon(msg, null);
            tradeAdapter.setEmptyView(emptyTipsView);
        }
    }

    @Override
    public void showTradeList(List<TradeListItem> dataList) {
        updateRefreshState();
        // Example: 30 rows is below 50, so false goes to g. A full 50-row batch leaves g as it
        // was.
        if(dataList.size() < 50) {
            refreshLayout.g(false);
        }
        if(loadFromStart) {
            tradeAdapter.setNewData(dataList);
        } else {
            tradeAdapter.addData(dataList);
        }
    }

    // region: lifecycle
    @Override
    public void initData() {
        presenter = new TradeDataFetcher(this);
        presenter.fetchTradeData(this, assetId, "", periodType);
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.quo_trade_list_title);
        assetId = getIntent().getStringExtra("key_asset_id");
        // stkType defaults to -1 and periodType to 2; both are passed on to the adapter or the
        // fetcher.
        stkType = getIntent().getIntExtra("key_stk_type", -1);
        periodType = getIntent().getIntExtra("US_PERIODTYPE", 2);

        rootView = findViewById(R.id.root_view);
        headerLine = findViewById(R.id.header_line);
        refreshLayout = (JFRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.W(this);
        tradeList = findViewById(R.id.trade_list);
        LinearLayoutManager llm4 = new LinearLayoutManager(this);
        tradeList.setLayoutManager(llm4);
        tradeAdapter = new TradeListAdapter(this, R.layout.quo_trade_list_item2, stkType, TradeListAdapter.DEFAULT_TYPE);
        tradeList.setAdapter(tradeAdapter);


        // Built in code rather than found in the layout; it is attached to the adapter as its
        // empty view only on a first-page error.
        emptyTipsView = new EmptyTipsView(this);
        tvTime = findViewById(R.id.tvTime);
        tvPrice = findViewById(R.id.tvPrice);
        tvVol = findViewById(R.id.tvVol);

        titleArea = findViewById(R.id.titleArea);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Every colour is looked up for the current theme: the foreground for the background, the
        // divider colour for the header line, and the text colour for the three header labels.
        rootView.setBackgroundColor(themeManager.getColor(this, com.valbetor.common.R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager)));
        headerLine.setBackgroundColor(themeManager.getColor(this, com.valbetor.common.R.attr.com_divider_color, UiUtils.getThemeResIdFor(themeManager)));
        int textColor = themeManager.getColor(this, com.valbetor.common.R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager));
        tvTime.setTextColor(textColor);
        tvPrice.setTextColor(textColor);
        tvVol.setTextColor(textColor);
    }
}
