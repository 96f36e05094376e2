/*
 * Lets the user enter a buy or sell order for one stock in a simulated portfolio. start() passes
 * the portfolio id, stock name and code, side and market type. initView reads them and presets the
 * side radio, and initData creates the trade helper and calls loadQuote, whose response prefills
 * the price and one lot as the quantity. submitOrder validates the inputs and sends a single order
 * through PtfApi. onBaseEvent handles RequestState events from the event bus: on status 0 it opens
 * the portfolio detail and closes this screen, and otherwise it shows the message.
 */
package com.valbetor.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.widget.JFEditText;
import com.valbetor.find.R;
import com.valbetor.find.utils.FindMarketUtils;
import com.valbetor.find.vo.JFBaseStkVo;
import com.valbetor.find.vo.JFPtfSaleInfo;
import com.valbetor.find.vo.JFStkOrdInfoReqVo;
import com.valbetor.find.vo.StkTransOrdInfoReq;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.ToastHelper;
import app.model4.RequestState;
import app.http.PtfApi;
import app.find.feed.SimuPtfCreator;
import app.find.callback.PortfolioSaleCallback;
import app.quote.support.UrlBuilder;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class PtfBuyAndSellActivity extends BaseTitleActivity implements PortfolioSaleCallback {

    public TextView nameView;
    public TextView priceView;
    public JFEditText priceInput;
    public JFEditText countInput;
    public TextView dateView;
    public RadioGroup sideGroup;
    public Button confirmButton;
    public RadioButton leftRadio;
    public RadioButton rightRadio;
    public SimuPtfCreator tradeHelper;

    public String stockName;
    public String stockCode;
    public JFBaseStkVo stkVo;
    /**
     * Holds the id cast from a successful RequestState result, though openDetail does not use it.
     */
    public long eventPtfId;
    public boolean switcher = true;
    /**
     * Reused list that submitOrder clears before each send, so a request carries exactly one
     * order.
     */
    public List<StkTransOrdInfoReq> orders;
    public String marketType;
    public long ptfId;

    public static void start(Activity context, long ptfId, String name, String code, boolean isBuy, String marketType) {
        Intent intent = new Intent(context, PtfBuyAndSellActivity.class);
        intent.putExtra("ptfId", ptfId);
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        intent.putExtra("switcher", isBuy);
        intent.putExtra("marketType", marketType);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_ptf_buy_and_sell;
    }

    @Override
    public void initData() {
        // The helper is built with the ptfId that initView stored; the field is 0 until then.
        tradeHelper = new SimuPtfCreator(this, this, ptfId, false, null);
        orders = new ArrayList<>();
        loadQuote();
    }

    @Override
    public void initView() {
        // Registering here lets onBaseEvent receive RequestState events on the main thread.
        registerEventBus();

        Intent intent = getIntent();
        if (intent != null) {
            stockName = intent.getStringExtra("name");
            stockCode = intent.getStringExtra("code");
            switcher = intent.getBooleanExtra("switcher", true);
            // A missing portfolio id reads as -1.
            ptfId = intent.getLongExtra("ptfId", -1);
            marketType = intent.getStringExtra("marketType");
        }

        titleBar.setTitleTxt(R.string.find_portfolio_buy_sell);
        nameView = findViewById(R.id.portfolio_buy_sell_txt_name);
        priceView = findViewById(R.id.portfolio_buy_sell_txt_price);
        priceInput = findViewById(R.id.portfolio_buy_sell_txt_price_2);
        countInput = findViewById(R.id.portfolio_buy_sell_txt_count);
        dateView = findViewById(R.id.portfolio_buy_sell_txt_date);
        nameView.setText(stockName);
        dateView.setText(DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
        sideGroup = findViewById(R.id.portfolio_rg);
        sideGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

            }
        });
        confirmButton = findViewById(R.id.portfolio_buy_sell_btn_sure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PtfBuyAndSellActivity.this.submitOrder();
            }
        });
        leftRadio = findViewById(R.id.portfolio_rg_left);
        rightRadio = findViewById(R.id.portfolio_rg_right);
        // isBuy true selects the left radio, which submitOrder maps to side "B".
        sideGroup.check(switcher ? R.id.portfolio_rg_left : R.id.portfolio_rg_right);
    }

    public final void submitOrder() {
        // An empty price or quantity stops with a toast before any request is sent or progress
        // dialog is shown.
        if (TextUtils.isEmpty(priceInput.getText())) {
            ToastHelper.showToast(this, R.string.find_error_empty_price);
            return;
        }

        if (TextUtils.isEmpty(countInput.getText())) {
            ToastHelper.showToast(this, R.string.find_empty_amount);
            return;
        }

        if (orders.size() > 0){
            orders.clear();
        }

        StkTransOrdInfoReq reqVo = new StkTransOrdInfoReq();
        reqVo.setStockName(stockName);
        reqVo.setStkCode(FindMarketUtils.getStkCode(stockCode));
        reqVo.setOrdPrc(priceInput.getText().toString().trim());
        // The quantity is parsed as a number, while the price goes as the trimmed text.
        reqVo.setOrdQty(AppUtils.parseNumber(countInput.getText().toString().trim()));
        // "B" for buy, "S" for sell
        reqVo.setOrdBS(sideGroup.getCheckedRadioButtonId() == R.id.portfolio_rg_left ? "B" : "S");
        reqVo.setOrdProp("L");
        reqVo.setExchType(FindMarketUtils.getExchType(stockCode));
        orders.add(reqVo);

        showProgress();
        // Each StkTransOrdInfoReq is added as a JFStkOrdInfoReqVo, the element type the API call
        // takes.
        List<JFStkOrdInfoReqVo> ordlist = new ArrayList<>();
        for (StkTransOrdInfoReq req : orders) {
            ordlist.add(req);
        }
        // The progress dialog opened above stays up until onBaseEvent receives an event with code
        // 32.
        PtfApi.getInstance(this).submitSimuOrder(ptfId, ordlist);
    }

    /**
     * Shows the progress dialog, which both response callbacks close before doing anything else.
     */
    public final void loadQuote() {
        showProgress();
        JSONObject jData = new JSONObject();
        JSONArray assetIds = new JSONArray();
        // The request asks for quote fields of the single stock code, and the response row for it
        // is read by index below.
        assetIds.put(stockCode);
        JsonRequestUtil.putJsonArray(jData, "assetIds", assetIds);
        JsonRequestUtil.putString(jData, "fields", "2|105");
        JsonRequestUtil.putString(jData, "sessionId", UserSession.getSessionId(this));
        JSONObject params = JsonRequestUtil.wrapParams(jData);
        String url = UrlBuilder.buildPort9001Url("/mktinfo_api/get_quot");
        HttpServer.getInstance().postJson(url, params, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                cancelProgressDialog();
                ToastHelper.showToastText(PtfBuyAndSellActivity.this, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String response) {
                cancelProgressDialog();
                try {
                    JSONObject resObj = new JSONObject(response);
                    // A non-zero code shows the server message and leaves the price fields
                    // untouched.
                    if (resObj.optInt("code") != 0) {
                        ToastHelper.showToastText(PtfBuyAndSellActivity.this, resObj.optString("message"));
                        return;
                    }
                    JSONObject result = resObj.optJSONObject("result");
                    JSONArray dataArray = result.optJSONArray("data");
                    if (dataArray != null) {
                        // Only the first row is read: index 0 is taken as the price and index 1 as
                        // the lot size, each defaulting to "0". For example, a row ["12.5","100"]
                        // gives price 12.5 and quantity 100.
                        JSONArray detailArray = dataArray.optJSONArray(0);
                        stkVo = new JFBaseStkVo();
                        stkVo.setStkName(stockName);
                        stkVo.setStkCode(stockCode);
                        stkVo.setPrice(detailArray.optString(0, "0"));
                        stkVo.setLotSize((int) AppUtils.parseNumber(detailArray.optString(1, "0")));
                    }
                    // When data is absent, stkVo stays null, so the price label shows "--" and
                    // both inputs are cleared.
                    priceView.setText(stkVo == null ? "--" : stkVo.getPrice());
                    priceInput.setText(stkVo == null ? "" : stkVo.getPrice());
                    countInput.setText(stkVo == null ? "" : String.valueOf(stkVo.getLotSize()));
                } catch (Exception e) {
                    // Any parse failure, such as a missing result object, is printed and leaves
                    // the fields as they were.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The portfolio helper callbacks do nothing here; this screen reacts to order outcomes only in
     * onBaseEvent.
     */
    @Override
    public void onSaleStateChanged(boolean hasOnSale) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSaleInfoLoaded(String sessionId, String sign, int timestamp, boolean isGold, JFPtfSaleInfo saleInfo) {

    }

    @Override
    public void onPortfolioRemoved(long ptfId) {

    }

    @Override
    public void onError(int code, String displayMessage) {

    }

    @Override
    public void onSaleEmpty() {

    }

    public void showProgress() {
        showProgressDialog();
    }

    public void dismissProgress() {
        cancelProgressDialog();
    }

    public void showError(int code, String message) {
        ToastHelper.showToastText(this, message);
    }

    /**
     * Both arguments are ignored: the detail screen opens for this activity's ptfId and
     * marketType, and this screen then finishes.
     */
    public void openDetail(boolean useSale, long ptfId) {
        PtfDetailActivity.start(this, this.ptfId, marketType);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(RequestState baseEvent) {
        // Only code 32 closes the progress dialog; other codes leave it showing while the status
        // branch still runs.
        if (baseEvent.code == 32) {
            dismissProgress();
        }
        if (baseEvent.status == 0) {
            // Status 0 is treated as success, and the result must be a Long or the cast throws.
            eventPtfId = (Long) baseEvent.result;
            openDetail(false, eventPtfId);
        } else {
            showError(baseEvent.status, baseEvent.message);
        }
    }
}
