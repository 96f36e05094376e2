/*
 * Records a limit buy or sell of one stock into a portfolio whose long id comes through the
 * launching Intent. start packs the extras and initViews reads them back and wires the views.
 * onContentReady then builds the portfolio presenter and the order list and fetches a quote that
 * pre-fills the price and quantity fields. Pressing the confirm button runs submitOrder, which
 * checks both fields, builds one order request and hands it to TransOrderPresenter, whose
 * callbacks through transOrderView drive the wait dialog. submitOrder uses orderList, which is
 * null until onContentReady has run.
 */
package com.valbetor.android.valbetor.main.portfolio.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.BaseEvent;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockAHandicapBean;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.portfolio.model.JFPtfSaleInfo;
import com.valbetor.android.valbetor.portfolio.presenter.SetPtfInfoPresenter;
import com.valbetor.android.valbetor.portfolio.view.ISetPtfInfoView;
import com.valbetor.android.valbetor.transaction.presenter.TransOrderPresenter;
import com.valbetor.android.valbetor.transaction.view.ITransOrderView;
import com.valbetor.android.valbetor.transaction.vo.StkTransOrdInfoReq;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PtfBuyAndSellActivity extends BaseNaviBarActivity {

    private JFEditText priceEdit, countEdit;
    private RadioGroup sideRadioGroup;
    private TextView txtName, txtPrice, txtDate;
    private Button sureButton;
    private RadioButton buyRadio, sellRadio;
    /**
     * The extra keys written here must match the ones initViews reads; marketType is later passed
     * on to PtfDetailActivity.start.
     */
    public static void start(Context context, long ptfId, String ptfName, String ptfCode, boolean switcher, String marketType){
        Intent intent = new Intent(context, PtfBuyAndSellActivity.class);
        intent.putExtra("ptfId", ptfId);
        intent.putExtra("name", ptfName);
        intent.putExtra("code", ptfCode);
        intent.putExtra("switcher", switcher);
        intent.putExtra("marketType", marketType);
        context.startActivity(intent);
    }

    /**
     * Falls back to -1 when the Intent lacks the extra; it is sent with each order and to the
     * detail screen.
     */
    private long ptfId;
    private String stockName;
    private String stockCode;
    private String  marketType;
    /**
     * Stays null until a quote arrives with a non-null first data row; until then the views show
     * "--" and empty fields.
     */
    private StockAHandicapBean stockHandicap;
    private SetPtfInfoPresenter presenter;
    private boolean switcher = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ptf_buy_and_sell;
    }

    @Override
    protected void initViews() {
        // If there is no Intent, the fields keep their Java defaults (null strings, ptfId 0)
        // rather than the -1 fallback used below.
        Intent intent = getIntent();
        if (intent != null){
            stockName = intent.getStringExtra("name");
            stockCode = intent.getStringExtra("code");
            switcher = intent.getBooleanExtra("switcher",true);
            ptfId = intent.getLongExtra("ptfId", -1L);
            marketType = intent.getStringExtra("marketType");
        }

        headNaviBar.setTvCenterText(R.string.portfolio_buy_sell);

        txtName = (TextView) findViewById(R.id.portfolio_buy_sell_txt_name);
        txtPrice = (TextView) findViewById(R.id.portfolio_buy_sell_txt_price);
        priceEdit = (JFEditText) findViewById(R.id.portfolio_buy_sell_txt_price_2);
        countEdit = (JFEditText) findViewById(R.id.portfolio_buy_sell_txt_count);
        txtDate = (TextView) findViewById(R.id.portfolio_buy_sell_txt_date);

        txtName.setText(stockName);
        txtDate.setText(DateTimeUtils.format(new Date(), "yyyy-MM-dd"));

        sideRadioGroup = (RadioGroup) findViewById(R.id.portfolio_rg);
        // The listener only reports the change to the analytics agent; submitOrder reads the
        // checked side straight from the group, so no side state is kept here.
        sideRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
            }
        });

        sureButton = (Button) findViewById(R.id.portfolio_buy_sell_btn_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The analytics call runs before submitOrder, so the tap is reported even when
                // validation fails.
                VdsAgent.onClick(this, v);
                submitOrder();
            }
        });

        buyRadio = (RadioButton) findViewById(R.id.portfolio_rg_left);
        sellRadio = (RadioButton) findViewById(R.id.portfolio_rg_right);

    }

    @Override
    protected void onContentReady() {
        // The presenter gets ptfView, whose loading callbacks open and close this screen's wait
        // dialog.
        presenter = new SetPtfInfoPresenter(mActivity, ptfView, ptfId, false, null);
        // Created here rather than at declaration, so submitOrder would fail with a null list if
        // pressed before this method runs.
        orderList = new ArrayList<StkTransOrdInfoReq>();
        loadStockPrice();
    }

    // Loads the current price and lot size of the stock
    private void loadStockPrice(){
        showWaitDialog();
        // The callback expects a response whose "data" array holds, as its first element, an array
        // of the price followed by the lot size.
        QuotManager.getInstance(mActivity).getQuot("2|105", stockCode, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                if (response != null) {
                    JSONArray data = response.optJSONArray("data");
                    // Example: {"data":[["12.35","100"]]} gives price "12.35" and lot size "100",
                    // and a missing entry becomes "0". If data or its first row is missing,
                    // stockHandicap keeps its earlier value, which is null on the first load.
                    JSONArray items = (data != null) ? data.optJSONArray(0) : null;
                    if (items != null) {
                        stockHandicap = new StockAHandicapBean();
                        stockHandicap.setStkName(stockName);
                        stockHandicap.setStkCode(stockCode);
                        stockHandicap.setNowPrice(items.optString(0, "0"));
                        stockHandicap.setLotsize(items.optString(1, "0"));
                    }

                    // Each update is posted to its view's queue, so it runs on the UI thread
                    // whichever thread delivered the response.
                    txtPrice.post(new Runnable() {
                        @Override
                        public void run() {
                            txtPrice.setText((stockHandicap == null) ? "--" : stockHandicap.getNowPrice());
                        }
                    });
                    priceEdit.post(new Runnable() {
                        @Override
                        public void run() {
                          // Pre-fills the editable price with the quoted price and, below, the
                          // count with one lot, so the user can submit without typing.
                          priceEdit.setText( (stockHandicap == null) ? "" : stockHandicap.getNowPrice());
                        }
                    });
                    countEdit.post(new Runnable() {
                        @Override
                        public void run() {
                            countEdit.setText((stockHandicap == null) ? "" : stockHandicap.getLotsize());
                        }
                    });
                }else {
                    // Only a null response counts as a load failure; a non-null one without data
                    // still updates the views, using the fallbacks.
                    CommonUtils.showToast(mActivity,R.string.loading_fail_in_child);
                }
            }

            @Override
            public void onFailure(int errorNo, String errorMsg, JSONObject response) {
                dismissWaitDialog();
                // On failure the server's message is shown and the fields keep whatever they held.
                CommonUtils.showMessage(mActivity, errorMsg);
            }
        });
    }

    private List<StkTransOrdInfoReq> orderList;
    /**
     * Callbacks for TransOrderPresenter. submitOrder also calls clearOrderInput itself, which
     * opens the wait dialog, and refreshOrderList closes it when called.
     */
    private ITransOrderView transOrderView = new ITransOrderView() {
        @Override
        public void clearOrderInput() {
            showWaitDialog();
        }

        @Override
        public void refreshOrderList() {
            dismissWaitDialog();
        }

        @Override
        public void onOrderSubmitted(boolean success, long ptfId) {

        }

        @Override
        public void showOrderError(int code, String warn) {

        }

        @Override
        public void onOrderCancelled(boolean success, long ptfId) {
            // The ptfId parameter shadows the field, hence the qualified name. The method opens
            // the portfolio detail screen, posts a BaseEvent on the default EventBus for other
            // subscribers, and finishes this screen.
            PtfDetailActivity.start(mActivity,PtfBuyAndSellActivity.this.ptfId,marketType);
            EventBus.getDefault().post(new BaseEvent(-101,0));
            finish();
        }

        @Override
        public void showInfo(int code, String warn) {
            CommonUtils.showMessage(mActivity, warn);
        }

        @Override
        public void showWarning(int code, String warn) {
        }
    };
    /**
     * setSaveEnabled and showLoading open the wait dialog, and hideKeyboard and hideLoading close
     * it; every other method here does nothing or returns false or null.
     */
    private ISetPtfInfoView ptfView = new ISetPtfInfoView() {

        @Override
        public void hideProgress() {

        }

        @Override
        public void showStep(int stepIndex) {

        }

        @Override
        public void showError(int errorCode, String errorMsg) {

        }

        @Override
        public void showToast(int msgId, String msg) {

        }

        @Override
        public boolean isPtfNameValid() {
            return false;
        }

        @Override
        public String getPtfName() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public void setPtfId(long id) {
        }

        @Override
        public JFPtfSaleInfo getSaleInfo() {
            return null;
        }

        @Override
        public boolean isSaleAllowed() {
            return false;
        }

        @Override
        public void setSaveEnabled(boolean enable) {
            showWaitDialog();
        }

        @Override
        public void hideKeyboard() {
            dismissWaitDialog();
        }

        @Override
        public void showLoading(boolean cancelable) {
            showWaitDialog(cancelable);
        }

        @Override
        public void hideLoading() {
            dismissWaitDialog();
        }

        @Override
        public void showPtfInfo(String name, String description, int strategy, boolean shareOK, JFPtfSaleInfo saleInfo) {

        }

        @Override
        public void clearInput() {

        }

        @Override
        public void showSaleResult(int errorCode, String errorMsgS, String errorMsgB, String sellId) {
        }
    };

    /**
     * Price is checked before count, so an empty form gives only the price toast and nothing is
     * sent until both fields have text.
     */
    private void submitOrder() {
        if (TextUtils.isEmpty(priceEdit.getText())) {
            CommonUtils.showToast(mActivity, R.string.error_empty_price);
        } else if (TextUtils.isEmpty(countEdit.getText())) {
            CommonUtils.showToast(mActivity, R.string.empty_amount);
        } else {
            // The list is reused across presses, and clearing it means each submission carries
            // exactly one request.
            if (orderList.size() > 0) {
                orderList.clear();
            }
            StkTransOrdInfoReq req = new StkTransOrdInfoReq();
            req.setStockName(stockName);
            // The stock code and quantity are converted by JFDataManager.toStkCode and
            // JFUtils.toOrdQty, while the price text is sent as typed, trimmed.
            req.setStkCode(JFDataManager.toStkCode(stockCode));
            req.setOrdPrc(priceEdit.getText().toString().trim());
            req.setOrdQty(JFUtils.toOrdQty(countEdit.getText().toString().trim()));
            // The left radio button sends "B"; any other state, including no button checked, sends
            // "S".
            req.setOrdBS((sideRadioGroup.getCheckedRadioButtonId() == R.id.portfolio_rg_left) ? "B" : "S");
            req.setOrdProp("L");
            req.setExchType(JFDataManager.getExchType(stockCode));
            orderList.add(req);
            // Called directly so the wait dialog is up before the request starts.
            transOrderView.clearOrderInput();
            // Each press builds a new presenter and submits the one-item list under this screen's
            // ptfId.
            TransOrderPresenter.create(mActivity, transOrderView, false, ptfId, orderList).submitOrders();
        }
    }
}
