/*
 * Shows a trading account's cash per currency plus combined totals, and lets the user switch
 * between fund accounts and mask the figures. initData takes the starting account from the intent
 * and refreshAccountInfo posts an account query; handleAccountResponse parses the reply, finds the
 * client matching the logged-in trading account, picks a fund account and fills the views.
 * Choosing another account in the popup, or an EmptyEvent with value 16, repeats that request. The
 * mask state is a per-user preference that both render methods read on every call, so the switch
 * button rewrites it and re-renders the cached fundAccountWithCash.
 */
package com.valbetor.android.valbetor.trade.activity;

import app.ui.DeviceFiles;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.PopupDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.user.event.ChangeSwitchEvent;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.ClientCashInfo;
import com.valbetor.android.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.android.valbetor.trade.vo.ClientInfo;
import com.valbetor.android.valbetor.trade.vo.EF01281001VO;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfoWithCash;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 交易账户页面 */
public class TransactionAccountActivity extends BaseTitleBarActivity implements View.OnClickListener {
    // 港股
    private TextView hkAvailableMoney;
    private TextView hkFreezeMoney;
    private TextView hkHoldMoney;
    // 美股
    private TextView dollarAvailableMoney;
    private TextView dollarFreezeMoney;
    private TextView dollarHoldMoney;
    // A股
    private TextView rmbAvailableMoney;
    private TextView rmbFreezeMoney;
    private TextView rmbHoldMoney;
    // 币种汇总
    private TextView totalNetAsset;
    private TextView totalMarketValue;
    private TextView totalEnableBalance;
    private TextView totalFrozenBalance;
    private TextView totalFrozenBalanceUs;
    private TextView totalCurrentBalance;
    private TextView totalCurrentBalanceUs;

    // 账户切换控件
    private TextView assetAccountView;
    // 金额隐藏显示控制按钮
    private ImageButton fundSwitchButton;

    /**
     * Account whose figures are shown; null until passed in the intent or set by
     * updateSelectedAccount after selectFundAccount's default rule.
     */
    private FundAccountInfo currentFundAccount;
    /**
     * Accounts offered by the picker, rebuilt from each successful response; empty before the
     * first one.
     */
    private List<FundAccountInfo> fundAccountList = new ArrayList<>();
    /**
     * Set from the key_is_validate result extra in onActivityResult.
     */
    private boolean keyValidated;
    /**
     * Last selected account with its cash data, kept so the fund switch can re-render without a
     * new request.
     */
    private FundAccountInfoWithCash fundAccountWithCash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with unRegistAppToBackgroundBR in onDestroy.
        registAppToBackgroundBR();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.transaction;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.deal_account);
        hkAvailableMoney = (TextView)findViewById(R.id.hk_available_money);
        hkFreezeMoney = (TextView)findViewById(R.id.hk_freeze_money);
        hkHoldMoney = (TextView)findViewById(R.id.hk_hold_money);
        dollarAvailableMoney = (TextView)findViewById(R.id.dollar_available_money);
        dollarFreezeMoney = (TextView)findViewById(R.id.dollar_freeze_money);
        dollarHoldMoney = (TextView)findViewById(R.id.dollar_hold_money);
        rmbAvailableMoney = (TextView)findViewById(R.id.rmb_available_money);
        rmbFreezeMoney = (TextView)findViewById(R.id.rmb_freeze_money);
        rmbHoldMoney = (TextView)findViewById(R.id.rmb_hold_money);

        totalNetAsset = (TextView)findViewById(R.id.total_net_asset);
        totalMarketValue = (TextView)findViewById(R.id.total_market_alue);
        totalEnableBalance = (TextView)findViewById(R.id.total_enable_balance);
        totalFrozenBalance = (TextView)findViewById(R.id.total_frozen_balance);
        totalFrozenBalanceUs = (TextView)findViewById(R.id.total_frozen_balance_us);
        totalCurrentBalance = (TextView)findViewById(R.id.total_current_balance);
        totalCurrentBalanceUs = (TextView)findViewById(R.id.total_current_balance_us);
        assetAccountView = (TextView)findViewById(R.id.asset_account);
        assetAccountView.setOnClickListener(this);
        // showLoading only configures the fund switch button; it shows no loading indicator.
        showLoading();
    }

    private void showLoading() {
        fundSwitchButton = (ImageButton) findViewById(R.id.set_fund_switch);
        // The button appears only when the per-user security_settings_fund_switch preference is
        // true (default false); its icon follows security_settings_fund_switch_visible, default
        // true, meaning figures are shown. The click listener is attached even when the button is
        // hidden.
        if (PreferencesUtils.getBoolean(mActivity, mApplication.getMyInfo().getUserCode(), "security_settings_fund_switch", false)) {
            fundSwitchButton.setVisibility(View.VISIBLE);
            String userId = mApplication.getMyInfo().getUserCode();
            boolean setedVisiable = PreferencesUtils.getBoolean(mActivity, userId, "security_settings_fund_switch_visible", true);
            if (setedVisiable) {
                fundSwitchButton.setImageResource(themeManager.getThemeResId(mActivity,R.attr.benben_fund_switch_on));
            } else {
                fundSwitchButton.setImageResource(themeManager.getThemeResId(mActivity,R.attr.benben_fund_switch_off));
            }
        } else {
            fundSwitchButton.setVisibility(View.GONE);
        }
        fundSwitchButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        isKeepEventBusInBackground = true;
        Intent intent = null;
        if(getIntent()==null){

        }else{
            intent=getIntent();
        }
        // Without an intent there is no account to show, so the activity closes before any
        // request.
        if (intent == null) {
            finish();
            return;
        }
        // The extra may be absent; currentFundAccount then stays null and selectFundAccount picks
        // a default account from the response.
        currentFundAccount = (FundAccountInfo)intent.getSerializableExtra("key_current_account_info");
        if (currentFundAccount != null) {
            assetAccountView.setText(TradeUtils.getAccountDisplayName(this, currentFundAccount));
        }
        refreshAccountInfo();
    }

    /**
     * Every request goes through here, and the wait dialog shown here is dismissed in both the
     * success and failure callbacks.
     */
    private void refreshAccountInfo() {
        showWaitDialog();
        requestAccountInfo();
    }

    public void onEventMainThread(EmptyEvent event) {
        // Only the value 16 triggers a reload; other values are ignored.
        switch (event.value) {
            case 16: {
                refreshAccountInfo();
                break;
            }
        }
    }

    private void requestAccountInfo() {
        JSONObject paramObj = new JSONObject();
        // Request body: device UUID as opStation, function EF01180004 and the logged-in trading
        // account as clientId; ReqParamUtils builds the final parameters for the POST to /api/ef.
        ReqParamUtils.putParam(paramObj, "opStation", DeviceFiles.getDeviceUuid(mActivity));
        ReqParamUtils.putParam(paramObj, "functionId", "EF01180004");
        ReqParamUtils.putParam(paramObj, "clientId",
                JFApplication.getApplication().getMyInfo().getTrdAccount());
        HttpUtils.postRequest(mActivity, APIConfig.getApiUrl("/api/ef"), ReqParamUtils.buildRequestParams(paramObj), new VolleyResponseTradeListener() {
            @Override
            public void onSuccess(JSONObject response) {
                dismissWaitDialog();
                handleAccountResponse(response);
            }

            @Override
            public void onFailure(String errorNo, String errorMsg) {
                dismissWaitDialog();
                // On failure the server message is toasted and the views keep their previous
                // values.
                CommonUtils.showToast(TransactionAccountActivity.this, errorMsg);
            }
        });
    }
    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.asset_account:
                // Before any response the list is empty, so the popup opens with no options.
                if (fundAccountList == null) {
                    return;
                }
                int size = fundAccountList.size();
                final String[] nameArray = new String[size];
                for (int i = 0; i < size; i++) {
                    FundAccountInfo info = fundAccountList.get(i);
                    nameArray[i] = TradeUtils.getAccountDisplayName(this, info);
                }
                // Options are added through addAccountOption so each click handler captures its
                // own index; each option is 172 dp wide and the popup drops down from the account
                // label.
                PopupDialog.Builder builder = new PopupDialog.Builder(mActivity);
                builder.setAnchor(assetAccountView);
                for (int i = 0; i < nameArray.length; i++) {
                    addAccountOption(builder, i, nameArray);
                }
                builder.setAlignment(1).showAsDropDown();
                break;
            case R.id.set_fund_switch:
                // The preference is written before re-rendering because updateCashBalances and
                // updateCashSummary read it themselves. Example: with figures visible (true) the
                // preference becomes false, cached data is redrawn masked, the icon switches to
                // the off image and the posted ChangeSwitchEvent carries enabled = true, the old
                // value.
                String userId = mApplication.getMyInfo().getUserCode();
                boolean setedVisiable = PreferencesUtils.getBoolean(mActivity, userId, "security_settings_fund_switch_visible", true);
                PreferencesUtils.putBoolean(mActivity, userId, "security_settings_fund_switch_visible", !setedVisiable);
                // Without a cached response only the preference and icon change.
                if (fundAccountWithCash != null){
                    updateCashBalances(fundAccountWithCash.getCashInfos());
                    updateCashSummary(fundAccountWithCash.getCashSumInfo());
                }

                if (setedVisiable) {
                    fundSwitchButton.setImageResource(themeManager.getThemeResId(mActivity,R.attr.benben_fund_switch_off));
                } else {
                    fundSwitchButton.setImageResource(themeManager.getThemeResId(mActivity,R.attr.benben_fund_switch_on));
                }
                ChangeSwitchEvent event = new ChangeSwitchEvent();
                event.setEnabled(setedVisiable);
                EventBus.getDefault().post(event);
                break;
        }
    }

    private void addAccountOption(PopupDialog.Builder builder, final int index, final String[] names) {
        builder.addOptionWithWidth(names[index], -1,
                UIUtil.dpToPx(172.0F), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Picking an option stores the account here and as the application's
                        // default, then re-requests; selectFundAccount then matches the response
                        // by this fund account number.
                        currentFundAccount = fundAccountList.get(index);
                        JFApplication.getApplication().setDefaultFundAccountInfo(currentFundAccount);
                        assetAccountView.setText(names[index]);
                        refreshAccountInfo();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        validateGestural();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegistAppToBackgroundBR();
    }

    @Override
    public void onBackPressed() {
        // Both the system back key and the title-bar back return RESULT_CANCELED to the caller.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onBack() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 with RESULT_OK is handled: a true key_is_validate extra, also
        // stored in keyValidated, resets the inherited appToBackgroundTimeMillis to -1 and keeps
        // the screen; otherwise the activity finishes reporting RESULT_OK.
        if(resultCode == Activity.RESULT_OK && requestCode == 1000){
            if ( (keyValidated = data.getBooleanExtra("key_is_validate", false)) ){
                appToBackgroundTimeMillis = -1;
            }else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    private void handleAccountResponse(JSONObject response) {
        // Every failure path (null response, unparsed list, no matching client, no matching fund
        // account) shows the same toast and leaves the views unchanged.
        if (response == null) {
            CommonUtils.showToast(this, "\u83b7\u53d6\u8d44\u91d1\u4fe1\u606f\u5931\u8d25");
            return;
        }

        // Gson maps the whole response JSON onto BaseList<EF01281001VO>; the anonymous TypeToken
        // carries the generic element type.
        BaseList<EF01281001VO> accountList = GsonManager.getGson().fromJson(response.toString(),
                new TypeToken<BaseList<EF01281001VO>>(){}.getType());
        if (accountList == null) {
            CommonUtils.showToast(this, "\u83b7\u53d6\u8d44\u91d1\u4fe1\u606f\u5931\u8d25");
            return;
        }

        ClientInfo clientInfo = findClientInfo(accountList.getData());
        if (clientInfo == null ) {
            CommonUtils.showToast(this, "\u83b7\u53d6\u8d44\u91d1\u4fe1\u606f\u5931\u8d25");
        } else {
            // The cache is overwritten even with null, so after a failed match the fund switch has
            // nothing to re-render.
            fundAccountWithCash = selectFundAccount(clientInfo.getFundAccts());
            if (fundAccountWithCash == null) {
                CommonUtils.showToast(this, "\u83b7\u53d6\u8d44\u91d1\u4fe1\u606f\u5931\u8d25");
            } else {
                updateSelectedAccount(fundAccountWithCash);
                updateCashBalances(fundAccountWithCash.getCashInfos());
                updateCashSummary(fundAccountWithCash.getCashSumInfo());
            }
        }
    }

    /**
     * Returns the client info of the first entry whose clientId equals the logged-in trading
     * account; a null or empty list, or no match, gives null. TextUtils.equals treats two nulls as
     * equal.
     */
    private ClientInfo findClientInfo(List<EF01281001VO> clients){
        if (clients == null || clients.size() < 1){
            return null;
        }
        String trdAccount = JFApplication.getApplication().getMyInfo().getTrdAccount();
        for (EF01281001VO vo : clients){
            ClientInfo info = vo.getClientInfo();
            if (info != null){
                if (TextUtils.equals(trdAccount, info.getClientId()))
                    return vo.getClientInfo();
            }
        }
        return null;
    }

    /**
     * Rebuilds the picker list from every returned account, copying only fundAccount, assetProp,
     * mainFlag and restriction, then picks the account to display.
     */
    private FundAccountInfoWithCash selectFundAccount(List<FundAccountInfoWithCash> fundAccounts) {
        if (fundAccounts == null || fundAccounts.size() < 1) return null;

        fundAccountList.clear();
        for (FundAccountInfoWithCash accountInfoWithCash : fundAccounts) {
            FundAccountInfo info = new FundAccountInfo();
            info.setFundAccount(accountInfoWithCash.getFundAccount());
            info.setAssetProp(accountInfoWithCash.getAssetProp());
            info.setMainFlag(accountInfoWithCash.getMainFlag());
            info.setRestriction(accountInfoWithCash.getRestriction());
            fundAccountList.add(info);
        }

        // With no current account, the first account whose assetProp is "1" wins, else the first
        // one; accounts [A: "0", B: "1"] give B, and [A: "0", C: "0"] give A.
        if (currentFundAccount == null) {
            for (FundAccountInfoWithCash fundAccount : fundAccounts) {
                if (TextUtils.equals(fundAccount.getAssetProp(), "1")) {
                    return fundAccount;
                }
            }
            return fundAccounts.get(0);
        }else {
            // With a current account only an exact fund account number match is accepted; a null
            // return makes handleAccountResponse show the failure toast.
            for (FundAccountInfoWithCash fundAccount : fundAccounts) {
                if (TextUtils.equals(currentFundAccount.getFundAccount(), fundAccount.getFundAccount())) {
                    return fundAccount;
                }
            }
            return null;
        }
    }

    /**
     * Only assetProp and fundAccount are copied, so other fields keep earlier values, or stay
     * unset when the object is created here.
     */
    private void updateSelectedAccount(FundAccountInfoWithCash fundAccount) {
        if (currentFundAccount == null) {
            currentFundAccount = new FundAccountInfo();
        }
        currentFundAccount.setAssetProp(fundAccount.getAssetProp());
        currentFundAccount.setFundAccount(fundAccount.getFundAccount());

        assetAccountView.setText(TradeUtils.getAccountDisplayName(this, currentFundAccount));
    }


    /**
     * Fills the three per-currency rows; a null or empty list leaves them as they were.
     */
    private void updateCashBalances(List<ClientCashInfo> cashInfos) {
        if(cashInfos == null || cashInfos.size()<1){
            return;
        }
        try {
            // 获取隐藏还原状态
            boolean value = PreferencesUtils.getBoolean(this,
                    mApplication.getMyInfo().getUserCode(), "security_settings_fund_switch_visible", true);
            // The mask flag is read once per call, so toggling the preference and calling again
            // redraws every row.
            for (int i = 0; i < cashInfos.size(); i++) {
                ClientCashInfo cashInfo = cashInfos.get(i);
                TextView availableMoney = null;
                TextView freezeMoney = null;
                TextView holdMoney = null;
                // Money type "2" fills the HK row, "1" the dollar row and "0" the RMB row; any
                // other type leaves availableMoney null and the entry is skipped.
                if (cashInfo.getMoneyType().equals("2")) {
                    availableMoney = hkAvailableMoney;
                    freezeMoney = hkFreezeMoney;
                    holdMoney = hkHoldMoney;
                } else if (cashInfo.getMoneyType().equals("1")) {
                    availableMoney = dollarAvailableMoney;
                    freezeMoney = dollarFreezeMoney;
                    holdMoney = dollarHoldMoney;
                } else if (cashInfo.getMoneyType().equals("0")) {
                    availableMoney = rmbAvailableMoney;
                    freezeMoney = rmbFreezeMoney;
                    holdMoney = rmbHoldMoney;
                }
                if (availableMoney != null) {
                    if (value) {
                        availableMoney.setText(com.valbetor.common.utils.NumberUtils.formatAsset(cashInfo.getFetchBalance()));
                        freezeMoney.setText(com.valbetor.common.utils.NumberUtils.formatAsset(cashInfo.getFrozenBalance()));
                        holdMoney.setText(com.valbetor.common.utils.NumberUtils.formatAsset(cashInfo.getMarketValue()));
                    } else {
                        // Masked rows show a literal "****", whereas the summary uses the
                        // fund_cipher_text string resource.
                        availableMoney.setText("****");
                        freezeMoney.setText("****");
                        holdMoney.setText("****");
                    }

                    // Text shrinks to 12 sp when the raw server string, not the formatted one, is
                    // longer than 10 characters; this also runs when masked.
                    if (cashInfo.getFetchBalance().length() > 10) {
                        availableMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    if (cashInfo.getFrozenBalance().length() > 10) {
                        freezeMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                    if (cashInfo.getMarketValue().length() > 10) {
                        holdMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null money type or balance string, ends the loop so later
            // entries are not drawn, and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Fills the combined totals, each formatted with formatAsset or replaced by fund_cipher_text
     * according to the same per-user preference; a null summary leaves them unchanged.
     */
    private void updateCashSummary(ClientCashSumInfo cashSumInfo) {
        if(cashSumInfo == null){
            return;
        }

        boolean value = PreferencesUtils.getBoolean(this,
                mApplication.getMyInfo().getUserCode(), "security_settings_fund_switch_visible", true);
        String totalNetAssetStr = value ? com.valbetor.common.utils.NumberUtils.formatAsset(cashSumInfo.getAsset()) : getString(
                R.string.fund_cipher_text);
        totalNetAsset.setText(totalNetAssetStr);

        // The HKD and USD fetch balances go to the two current-balance views, and the frozen
        // balances to the two frozen views below.
        String totalFetchBalanceHkStr = value ? com.valbetor.common.utils.NumberUtils.formatAsset(
                cashSumInfo.getFetchBalanceHKD()) : getString(R.string.fund_cipher_text);
        totalCurrentBalance.setText(totalFetchBalanceHkStr);// 港币

        String totalFetchBalanceUsStr =value ? com.valbetor.common.utils.NumberUtils.formatAsset(
                cashSumInfo.getFetchBalanceUSD()) : getString(R.string.fund_cipher_text);
        totalCurrentBalanceUs.setText(totalFetchBalanceUsStr);// 美元

        String totalFrozenBalanceHkStr = value ? com.valbetor.common.utils.NumberUtils.formatAsset(
                cashSumInfo.getFrozenBalanceHKD()) : getString(R.string.fund_cipher_text);
        totalFrozenBalance.setText(totalFrozenBalanceHkStr);

        String totalFrozenBalanceUsStr = value ? com.valbetor.common.utils.NumberUtils.formatAsset(
                cashSumInfo.getFrozenBalanceUSD()) : getString(R.string.fund_cipher_text);
        totalFrozenBalanceUs.setText(totalFrozenBalanceUsStr);



        String totalEnableBalanceStr = value ? com.valbetor.common.utils.NumberUtils.formatAsset(cashSumInfo.getEnableBalance()) : getString(
                R.string.fund_cipher_text);
        totalEnableBalance.setText(totalEnableBalanceStr);

        String totalMarketValueStr = value ? com.valbetor.common.utils.NumberUtils.formatAsset(cashSumInfo.getMarketValue()): getString(
                R.string.fund_cipher_text);
        totalMarketValue.setText(totalMarketValueStr);
    }

    /**
     * Recolors the page from theme items: page background, the header and three currency boxes,
     * the divider lines, then every amount, currency and unit label with the common text color.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        int color = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR);
        findViewById(R.id.root_transaction).setBackgroundColor(color);

        // Box背景色, 分隔线颜色
        color = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR);
        findViewById(R.id.header_layout).setBackgroundColor(color);
        findViewById(R.id.hk_layout).setBackgroundColor(color);
        findViewById(R.id.us_layout).setBackgroundColor(color);
        findViewById(R.id.cn_layout).setBackgroundColor(color);

        color = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR);
        findViewById(R.id.header_line1).setBackgroundColor(color);
        findViewById(R.id.header_line11).setBackgroundColor(color);
        findViewById(R.id.header_line12).setBackgroundColor(color);
        findViewById(R.id.header_line2).setBackgroundColor(color);
        findViewById(R.id.header_line3).setBackgroundColor(color);
        findViewById(R.id.hk_line1).setBackgroundColor(color);
        findViewById(R.id.us_line1).setBackgroundColor(color);
        findViewById(R.id.cn_line1).setBackgroundColor(color);

        color = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TEXT_COLOR);
        hkAvailableMoney.setTextColor(color);
        hkFreezeMoney.setTextColor(color);
        hkHoldMoney.setTextColor(color);
        dollarAvailableMoney.setTextColor(color);
        dollarFreezeMoney.setTextColor(color);
        dollarHoldMoney.setTextColor(color);
        rmbAvailableMoney.setTextColor(color);
        rmbFreezeMoney.setTextColor(color);
        rmbHoldMoney.setTextColor(color);

        totalMarketValue.setTextColor(color);
        totalNetAsset.setTextColor(color);
        totalEnableBalance.setTextColor(color);
        totalFrozenBalance.setTextColor(color);
        totalFrozenBalanceUs.setTextColor(color);
        totalCurrentBalance.setTextColor(color);
        totalCurrentBalanceUs.setTextColor(color);

        // 币种, 单位
        ((TextView)findViewById(R.id.hint_hk_currency)).setTextColor(color);
        ((TextView)findViewById(R.id.hint_dollar_currency)).setTextColor(color);
        ((TextView)findViewById(R.id.hint_rmb_currency)).setTextColor(color);
        ((TextView)findViewById(R.id.total_frozen_balance_unit)).setTextColor(color);
        ((TextView)findViewById(R.id.total_frozen_balance_us_unit)).setTextColor(color);
        ((TextView)findViewById(R.id.total_market_alue_unit)).setTextColor(color);
        ((TextView)findViewById(R.id.total_current_balance_unit)).setTextColor(color);
        ((TextView)findViewById(R.id.total_current_balance_us_unit)).setTextColor(color);
        ((TextView)findViewById(R.id.total_enable_balance_unit)).setTextColor(color);
        ((TextView)findViewById(R.id.account_change_title)).setTextColor(color);
    }

}
