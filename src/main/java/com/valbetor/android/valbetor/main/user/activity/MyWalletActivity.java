/*
 * Wallet screen that shows the balance and available amount reported by MyWalletPresenter, lists a
 * few recent bills, and links to the FAQ page, withdrawal and the full bill list. initViews fills
 * the @InjectView fields through ButterKnife, and initData relies on that having happened before
 * it touches them. A withdraw tap only asks the presenter to check. The presenter answers through
 * showWithdrawCheck, which starts WithdrawCashActivity with request code 1. An OK result for that
 * code makes onActivityResult reload the wallet info.
 */
package com.valbetor.android.valbetor.main.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.main.user.adapter.BillAdapter;
import com.valbetor.android.valbetor.main.user.presenter.MyWalletPresenter;
import com.valbetor.android.valbetor.main.user.view.IMyWalletView;
import com.valbetor.android.valbetor.main.user.vo.WalletBill;
import com.valbetor.android.valbetor.main.user.vo.WithdrawCashCheckResult;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.NoProguard;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseTitleBarActivity implements IMyWalletView {

    /**
     * Filled by ButterKnife.inject in initViews through the matching view injector; null before
     * that call and after a reset.
     */
    @InjectView(R.id.my_wallet_balance)
    TextView myWalletBalance;
    @InjectView(R.id.my_wallet_available)
    TextView myWalletAvailable;

    @InjectView(R.id.my_wallet_common_problem)
    TextView myWalletCommonProblem;

    @InjectView(R.id.list)
    ListView list;

    @InjectView(R.id.root_my_wallet)
    View root_my_wallet;

    private BillAdapter billAdapter;
    private MyWalletPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // creation code runs.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);

        titleBar.setTitleTxt(R.string.my_wallet);
        titleBar.setRightButtonText(R.string.my_wallet_bills);
    }


    @Override
    protected void initData() {
        // The presenter calls back into this activity through the IMyWalletView methods, such as
        // showBalance, showLoading and showWithdrawCheck.
        presenter = new MyWalletPresenter(mActivity, this);
        presenter.loadWalletInfo();

        myWalletCommonProblem.setOnClickListener(new AvoidDoubleClickListener(){
            @Override
            public void onNoDoubleClick(View view) {
                WebViewActivity.start(mActivity, APIConfig.buildNewsUrl("/webstatic/page/faq_wallet.html"));
            }
        });
        findViewById(R.id.my_wallet_withdraw).setOnClickListener(new AvoidDoubleClickListener(){
            @Override
            public void onNoDoubleClick(View view) {
                // Navigation does not happen here; it waits for the presenter to call
                // showWithdrawCheck or showWithdrawCheckError.
                presenter.checkWithdraw();
            }
        });
        loadBills();
    }

    @Override
    protected void onRightButtonClick() {
        BillListActivity.start(mActivity);
    }

    @Override
    public void showError(int result, String message) {
        JFUtils.handleError(mActivity, result, message);
    }

    @Override
    public void showBalance(String balance) {
        myWalletBalance.setText(balance);
    }

    @Override
    public void showAvailableBalance(String lockedAmount) {
        myWalletAvailable.setText(lockedAmount);
    }

    /**
     * Gson fills these fields by name from each entry of the response's monthList, so the field
     * names must match the JSON keys; month is a timestamp that is later passed to formatDate.
     */
    @NoProguard
    private class MonthValue implements Serializable {
        public double monthIncome;
        public long month;
    }

    /**
     * Requests the five most recent flows ("count" = 5) and tags each bill with its month's total
     * income before showing them.
     */
    private void loadBills() {
        JSONObject params = new JSONObject();
        ReqParamUtils.putInt(params, "count", 5);
        final JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(this, APIConfig.buildPaymentUrl("/cash_app/flow_list"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if(response != null) {
                    Gson gson = new Gson();
                    List<WalletBill> billList = gson.fromJson(response.optString("flowList"), new TypeToken<List<WalletBill>>(){}.getType());
                    // An absent or empty flow list leaves the list view with whatever adapter it
                    // had, or none.
                    if(billList != null && billList.size() > 0){
                        List<MonthValue> monthList = gson.fromJson(response.optString("monthList"), new TypeToken<List<MonthValue>>(){}.getType());
                        // A missing monthList becomes empty, so the inner loop runs zero times and
                        // bills are shown without month data.
                        if(monthList == null) monthList = new ArrayList<MonthValue>();
                        for(WalletBill bill : billList){
                            // Bills and months match when both timestamps format to the same
                            // "yyyy年MM月" string, which means any two times in the same calendar
                            // month. The break keeps the first matching month entry. Each
                            // bill/month pair is formatted again, so the work grows as bills ×
                            // months.
                            for(MonthValue month : monthList){
                                String billMonth = CommonUtils.formatDate(bill.time, "yyyy年MM月");
                                String monthStr = CommonUtils.formatDate(month.month, "yyyy年MM月");
                                if(TextUtils.equals(billMonth, monthStr)){
                                    bill.monthTime = monthStr;
                                    bill.monthAmount = month.monthIncome;
                                    break;
                                }
                            }
                        }

                        // A new adapter replaces the old one on every successful load.
                        billAdapter = new BillAdapter(MyWalletActivity.this, billList);
                        list.setAdapter(billAdapter);
                    }
                }
            }

            // Failures are ignored, so the list keeps its earlier content.
            @Override
            public void onFailure(int result, String msg, JSONObject data) {

            }
        },this);
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void hideLoading() {
        dismissWaitDialog();
    }

    @Override
    public void showWithdrawCheckError(int result, String data) {
        JFUtils.handleError(mActivity, result, data);
    }

    @Override
    public void showWithdrawCheck(WithdrawCashCheckResult checkResult) {
        if(checkResult != null) {
            // Request code 1 must match the case in onActivityResult, otherwise the balance is not
            // refreshed after a withdrawal.
            WithdrawCashActivity.start(mActivity, checkResult,1);
        }
    }

    @Override
    public void updateTheme() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 reloads the wallet info; the bill list is not
        // reloaded here.
        if(resultCode == RESULT_OK){
            switch (requestCode) {
                case 1:
                    presenter.loadWalletInfo();
                    break;
            }
        }
    }
}
