/*
 * Shows the detail of one cross-market flow chosen by a market type such as HK2SH or SZ2HK. It
 * shows turnover and volume totals, their buy and sell splits drawn as proportional bars, and a
 * list of top stocks that opens a stock page on tap. initData stores the market type, creates an
 * HsgtDetailLoader, shows a progress dialog and calls loadData, which pull-to-refresh also calls.
 * The loader answers through showDetail or showError, and both stop the refresh and cancel the
 * dialog. marketType is shared by loadData and updateTitle, so it must be set before the first
 * response arrives.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.quote.callback.HkshszDetailCallback;
import app.quote.market.HsgtDetailLoader;
import app.quote.format.StockNavigator;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.HKSHSZStockAdapter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZDetailVo;
import com.valbetor.android.valbetor.main.market.root.model.HKSZSHTopStockVo;


/**
 * 港资/南北向
 */
public class HKSHSZDetailActivity extends BaseTitleActivity implements HkshszDetailCallback {
    /**
     * Views looked up once in initView; showDetail and the update methods write into them on every
     * response.
     */
    public View dataArea;
    public View titleArea;
    public JFRefreshLayout refreshLayout;
    public TextView codeView, timeView, vtvTime, turnoverTitle, turnoverView, turnoverBuyText, turnoverSellText;
    public TextView volumeView, volumeBuyText, volumeSellText, totalVolView, bsVolView, outView, inView;
    public TextView stockListTitle, stockListDate;
    public ScrollListView stockListView;
    public HKSHSZStockAdapter stockAdapter;
    public View turnoverBuyView, turnoverSellView, volumeBuyView, volumeSellView;
    public View listHeaderLine1, listHeaderLine2;

    /**
     * Selects which flow is requested and which list title is shown; set from the intent in
     * initData.
     */
    public String marketType;
    public HsgtDetailLoader presenter;

    /**
     * key_title sets the title bar in initView, and key_type becomes marketType in initData.
     */
    public static void start(Activity context, String title, String marketType) {
        Intent intent = new Intent(context, HKSHSZDetailActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("key_type", marketType);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_hk_sh_sz;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("key_title");
        titleBar.setTitleTxt(title);

        titleArea = findViewById(R.id.llTitleArea);
        dataArea = findViewById(R.id.llDataArea);
        turnoverTitle = findViewById(R.id.turnover_title);
        timeView = findViewById(R.id.time_view);
        vtvTime = findViewById(R.id.vtvTime);
        turnoverView = findViewById(R.id.turnover_view);
        turnoverBuyText = findViewById(R.id.turnover_buy_txt_view);
        turnoverSellText = findViewById(R.id.turnover_sell_txt_view);
        volumeView = findViewById(R.id.volume_view);
        volumeBuyText = findViewById(R.id.volume_buy_txt_view);
        volumeSellText = findViewById(R.id.volume_sell_txt_view);
        totalVolView = findViewById(R.id.tvTotalVol);
        bsVolView = findViewById(R.id.tvBSVol);
        outView = findViewById(R.id.tvOut);
        inView = findViewById(R.id.tvIn);
        codeView = findViewById(R.id.tvCode);
        stockListTitle = findViewById(R.id.stock_list_title);
        stockListDate = findViewById(R.id.stock_list_date);
        turnoverBuyView = findViewById(R.id.turnover_buy_view);
        turnoverSellView = findViewById(R.id.turnover_sell_view);
        volumeBuyView = findViewById(R.id.volume_buy_view);
        volumeSellView = findViewById(R.id.volume_sell_view);
        listHeaderLine1 = findViewById(R.id.list_header_line1);
        listHeaderLine2 = findViewById(R.id.list_header_line2);

        stockAdapter = new HKSHSZStockAdapter(this);
        stockListView = findViewById(R.id.list_view);

        stockListView.setAdapter(stockAdapter);
        stockListView.setFocusable(false);
        // Taps go to onItemClick, which reads the row from stockAdapter by position.
        stockListView.setOnItemClickListener(this::onItemClick);

        refreshLayout = findViewById(R.id.refresh_view);
        refreshLayout.g(false);

        refreshLayout.V(this::onRefresh);
    }

    @Override
    public void initData() {
        // key_type must be present: updateTitle switches on this String, and a Java switch on a
        // null String throws NullPointerException.
        marketType = getIntent().getStringExtra("key_type");

        presenter = new HsgtDetailLoader(this);
        // The dialog is cancelled in both showDetail and showError, so either outcome of this
        // first request closes it.
        showProgressDialog(null, true);
        loadData();
    }

    /**
     * Reloads with the same marketType; the RefreshLayout argument is not used.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HKSZSHTopStockVo vo = stockAdapter.getItem(position);
        if (vo == null) {
            return;
        }
        // An empty or missing stock type becomes -1; otherwise AppUtils.toInt converts the text.
        int stockType = TextUtils.isEmpty(vo.getStockType()) ? -1 : AppUtils.toInt(vo.getStockType());
        String stockId = vo.getStockCode();
        // Rows without a stock code are ignored, so no navigation happens for them.
        if (TextUtils.isEmpty(stockId)) return;
        StockNavigator.INSTANCE.openStock(vo.getStockCode(), stockType, vo.getStockName());
    }

    public final void loadData() {
        presenter.requestHsgtDetails(this, marketType);
    }

    @Override
    public void showDetail(HKSHSZDetailVo vo) {
        refreshLayout.d();
        cancelProgressDialog();

        String turnoverTitlePlaceHolder;
        // Only the currency value CNY selects the home_RMB label; any other value, including null,
        // selects IPO018.
        if (TextUtils.equals("CNY", vo.getCurrency())) {
            turnoverTitlePlaceHolder = getString(R.string.home_RMB);
        } else {
            turnoverTitlePlaceHolder = getString(R.string.IPO018);
        }
        String turnoverTitleStr = getString(R.string.quo_hk_sh_sz_detail_title, turnoverTitlePlaceHolder);
        turnoverTitle.setText(turnoverTitleStr);

        timeView.setText(vo.getDate());
        vtvTime.setText(vo.getDate());
        // An empty total leaves the previous text in turnoverView, while updateTurnover always
        // rewrites the buy and sell texts.
        if (!TextUtils.isEmpty(vo.getTurnover_value())) {
            String priceCheck = MarketUtils.formatPriceChecked(vo.getTurnover_value(), 28);
            String valueStr = NumberFormats.formatChineseAmountString(this, priceCheck, 2, true);
            turnoverView.setText(valueStr);
        }

        updateTurnover(vo);
        if (!TextUtils.isEmpty(vo.getVolume_value())) {
            String priceCheck = MarketUtils.formatPriceChecked(vo.getVolume_value(), 28);
            String valueStr = NumberFormats.formatChineseAmountString(this, priceCheck, 2, true);
            volumeView.setText(valueStr);
        }

        updateVolume(vo);
        updateTitle(vo);

        // The adapter's rows are replaced by the top stocks of this response.
        stockAdapter.setData(vo.getTopStockVos());
    }

    /**
     * Writes the buy and sell turnover labels, then sizes the two bar views by their share of the
     * total through LinearLayout weights. For a total of 100 with buy 60 and sell 40, the weights
     * become 0.6 and 0.4. A total of 0 sets both weights to 0 instead of dividing by zero.
     */
    public final void updateTurnover(HKSHSZDetailVo vo) {
        String priceCheck = MarketUtils.formatPriceChecked(vo.getTurnover_buy_value(), 28);
        String turnoverBuyValue = NumberFormats.formatChineseAmountString(this, priceCheck,  2, true);
        String turnoverBuyTextValue = getString(R.string.quo_hk_sh_sz_buy_turnover, turnoverBuyValue);
        turnoverBuyText.setText(turnoverBuyTextValue);
        priceCheck = MarketUtils.formatPriceChecked(vo.getTurnover_sell_value(), 28);
        String turnoverSellVaule = NumberFormats.formatChineseAmountString(this, priceCheck, 2, true);
        String turnoverSellTextValue = getString(R.string.quo_hk_sh_sz_sell_turnover, turnoverSellVaule);
        turnoverSellText.setText(turnoverSellTextValue);

        double total = AppUtils.toDouble(vo.getTurnover_value());
        double buy = AppUtils.toDouble(vo.getTurnover_buy_value());
        double sell = AppUtils.toDouble(vo.getTurnover_sell_value());
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) turnoverBuyView.getLayoutParams();
        // Buy and sell are divided by the same total, so when buy plus sell equals the total, the
        // two weights sum to 1.
        lp1.weight = total == 0 ? 0f : (float)(buy / total);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) turnoverSellView.getLayoutParams();
        lp2.weight = total == 0 ? 0f : (float)(sell / total);
    }

    /**
     * Same steps as updateTurnover, applied to volume, reusing the buy and sell turnover string
     * templates for the labels; a total volume of 0 again gives both bars weight 0.
     */
    public final void updateVolume(HKSHSZDetailVo vo) {
        String priceCheck = MarketUtils.formatPriceChecked(vo.getVolume_buy_value(), 28);
        String volumeBuyValue = NumberFormats.formatChineseAmountString(this, priceCheck, 2, true);
        String volumeBuyTextValue = getString(R.string.quo_hk_sh_sz_buy_turnover, volumeBuyValue);
        volumeBuyText.setText(volumeBuyTextValue);
        priceCheck = MarketUtils.formatPriceChecked(vo.getVolume_sell_value(), 28);
        String volumeSellValue = NumberFormats.formatChineseAmountString(this, priceCheck, 2, true);
        String volumeSellTextValue = getString(R.string.quo_hk_sh_sz_sell_turnover, volumeSellValue);
        volumeSellText.setText(volumeSellTextValue);

        double total = AppUtils.toDouble(vo.getVolume_value());
        double buy = AppUtils.toDouble(vo.getVolume_buy_value());
        double sell = AppUtils.toDouble(vo.getVolume_sell_value());
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) volumeBuyView.getLayoutParams();
        lp1.weight = total == 0 ? 0f : (float)(buy / total);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) volumeSellView.getLayoutParams();
        lp2.weight = total == 0 ? 0f : (float)(sell / total);
    }

    /**
     * The date is always set; the title changes only for the four known market types, and any
     * other value keeps the current title text.
     */
    public final void updateTitle(HKSHSZDetailVo vo) {
        stockListDate.setText(vo.getDate());
        switch (marketType) {
            case "HK2SH":
                stockListTitle.setText(R.string.quo_hk_sh_sz_top_stock_title_hk2sh);
                break;
            case "HK2SZ":
                stockListTitle.setText(R.string.quo_hk_sh_sz_top_stock_title_hk2sz);
                break;
            case "SH2HK":
                stockListTitle.setText(R.string.quo_hk_sh_sz_top_stock_title_sh2hk);
                break;
            case "SZ2HK":
                stockListTitle.setText(R.string.quo_hk_sh_sz_top_stock_title_sz2hk);
                break;
            default:
                break;
        }

    }

    /**
     * code and msg are not used.
     */
    @Override
    public void showError(int code, String msg) {
        // On failure the refresh and the progress dialog are ended. The views keep the last data shown.
        refreshLayout.d();
        cancelProgressDialog();
    }
}
