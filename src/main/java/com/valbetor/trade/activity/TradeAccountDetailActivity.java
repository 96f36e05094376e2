/*
 * Shows the trade account's cash balances by currency, the account totals and, for margin
 * accounts, a credit-limit area. initView binds every view and creates the presenter. initData
 * then reads the account currency code from the intent, picks titles and the ViewSwitcher page,
 * and starts loadAccountData. That ordering is required, because initData writes to
 * assetAccountView and loadAccountData uses the presenter. Results come back through the
 * EntrustView callbacks showOrderList and showOrderDetail, which fill the per-currency rows and
 * the totals. Every amount is either formatted or masked, depending on a per-user visibility flag
 * that the eye icon flips before reloading.
 */
package com.valbetor.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.vo.FinancingVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.EF01110003VO;
import com.valbetor.trade.vo.EF01110004VO;

import app.model3.IndexedItem;
import app.ui.EventBusUtils;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.UiUtils;
import app.dialog2.OptionPopup;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.trade.order.TradeOrderPresenter;
import app.quote.ui.ThemeUtils;
import app.trade.view.EntrustView;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.support.WebViewHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers may pass the string extra "key_current_account_info" to choose the currency shown;
 * without it the screen falls back to the "2" account.
 */
@Route(path = "/tra/TradeAccountDetailActivity")
public class TradeAccountDetailActivity extends BaseTitleActivity implements EntrustView,View.OnClickListener {

    /**
     * Created in initView and used for every data request and for the eye icon's initial state, so
     * it must exist before initData or any refresh runs.
     */
    public TradeOrderPresenter presenter;
    public TextView hkAvailableMoney;
    public TextView hkFreezeMoney;
    public TextView hkHoldMoney;
    public TextView dollarAvailableMoney;
    public TextView dollarFreezeMoney;
    public TextView dollarHoldMoney;
    public TextView rmbAvailableMoney;
    public TextView rmbFreezeMoney;
    public TextView rmbHoldMoney;

    public TextView totalMarketValue;
    public TextView totalNetAsset;
    public TextView totalEnableBalance;
    public TextView totalFrozenBalance,totalFrozenBalanceUs;
    public TextView totalCurrentBalance,totalCurrentBalanceUs;
    public TextView assetAccountView;

    /**
     * Holds "0", "2" or any other code, and any other code takes the US-dollar layout branch. It
     * is matched against each row's moneyType in updateFundBalances to choose which row's market
     * value becomes the total.
     */
    public String currentAccountInfo;//当前数据列表的类型
    public TextView totalAssetsTitle;
    public ViewSwitcher viewSwitcher;
    public TextView totalMarketUnit;
    public TextView totalEnableUnit;
    public TextView totalMarketTitle;
    public TextView totalEnableTitle;
    public TextView totalCurrentTitle;
    public LinearLayout fundDetailArea;

    public TextView creditsTitle;
    public TextView creditsTitle2;
    public LinearLayout cashCanTakeArea;
    public TextView credits;

    public ImageView assetEye;

    @Override
    public int getContentLayoutId() {
        return R.layout.tra_activity_transaction;
    }

    /**
     * The flag is stored per user under the user code and defaults to true, so a user who never
     * touched the eye sees amounts in clear.
     */
    public final boolean isAmountVisible(){
        String userCode = UserSession.getUserInfo(this).getUserCode();
        return SpHelper.getBoolOrDefault(this,userCode,"security_settings_fund_switch_visible",true);
    }

    /**
     * Opens the credit-adjustment web page only after the login check passes; UrlBuilder turns the
     * relative page path into a full URL.
     */
    private void onCreditsClick(View view){
        IpoApplyNoteHelper.checkLoginThen(mActivity, "信用额度调整",
                () -> WebViewHelper.openWebView(UrlBuilder.buildWebUrl("/valbetor/edit-information/index.html#/credit")));
    }

    @Override
    public void initData() {
        Intent intent = null;
        if (getIntent() == null) {
            intent = null;
        } else {
            intent = getIntent();
        }
        // With no intent there is no account to describe, so the screen closes before any view or
        // request is touched.
        if (intent == null) {
            finish();
            return;
        }
        currentAccountInfo = intent.getStringExtra("key_current_account_info");
        String account = UserSession.getUserInfo(this).getFundAccount();
        String accountTitle = getString(R.string.tra_cash_account,account);
        assetAccountView.setText(accountTitle);

        // A missing or empty extra falls back to "2", so the switch below always gets a code and
        // the Hong Kong layout is the default.
        if (TextUtils.isEmpty(currentAccountInfo)){
            currentAccountInfo = "2";
        }

        // "0" and "2" share ViewSwitcher page 0 and differ only in titles and the credit area;
        // every other code, for example "1", shows page 1 with US-dollar titles.
        switch (currentAccountInfo){
            case "0"://人民币账户
                viewSwitcher.setDisplayedChild(0);
                totalAssetsTitle.setText(R.string.tra_total_assets_ml);
                totalMarketTitle.setText(R.string.tra_total_market_ml);
                fundDetailArea.setVisibility(View.GONE);
                cashCanTakeArea.setVisibility(View.GONE);
                break;

            case "2": //港元账户
                viewSwitcher.setDisplayedChild(0);
                totalAssetsTitle.setText(R.string.tra_total_assets_hk);
                totalMarketTitle.setText(R.string.tra_total_market_hk);
                // Only the Hong Kong branch consults financing info; the other two branches hide
                // the detail and cash-withdrawable areas unconditionally.
                updateFinancingArea(UserSession.getFinancingInfo());
                break;

            default: //美元账户
                viewSwitcher.setDisplayedChild(1);
                totalAssetsTitle.setText(R.string.tra_total_assets_us);
                totalMarketTitle.setText(R.string.tra_total_market_us);
                fundDetailArea.setVisibility(View.GONE);
                cashCanTakeArea.setVisibility(View.GONE);
                break;
        }

        // Runs after the switch so the possibly defaulted currentAccountInfo is what gets sent to
        // transferMoney.
        loadAccountData();
    }



    /**
     * Shared refresh for initData, the eye toggle and the account popup. The update methods
     * re-read the visibility flag on every callback, so a refresh is how masking changes take
     * effect on screen.
     */
    public final void loadAccountData() {
        presenter.loadOrderList(this);
        presenter.transferMoney(this, currentAccountInfo);
    }

    @Override
    public void initView() {

        // The presenter is built first because updateEyeIcon below asks it for the fund-switch
        // state.
        presenter = new TradeOrderPresenter(this);

        titleBar.setTitleTxt(R.string.tra_deal_account);

        hkAvailableMoney =(TextView)findViewById(R.id.hk_available_money);
        hkFreezeMoney =(TextView)findViewById(R.id.hk_freeze_money);
        hkHoldMoney =(TextView)findViewById(R.id.hk_hold_money);
        dollarAvailableMoney =(TextView)findViewById(R.id.dollar_available_money);
        dollarFreezeMoney =(TextView)findViewById(R.id.dollar_freeze_money);
        dollarHoldMoney =(TextView)findViewById(R.id.dollar_hold_money);
        rmbAvailableMoney =(TextView)findViewById(R.id.rmb_available_money);
        rmbFreezeMoney =(TextView)findViewById(R.id.rmb_freeze_money);
        rmbHoldMoney =(TextView)findViewById(R.id.rmb_hold_money);

        totalNetAsset =(TextView)findViewById(R.id.total_net_asset);

        totalMarketValue =(TextView)findViewById(R.id.total_market_alue);
        totalEnableBalance =(TextView)findViewById(R.id.total_enable_balance);
        totalFrozenBalance =(TextView)findViewById(R.id.total_frozen_balance);
        totalFrozenBalanceUs=(TextView)findViewById(R.id.total_frozen_balance_us);
        totalCurrentBalance =(TextView)findViewById(R.id.total_current_balance);
        totalCurrentBalanceUs =(TextView)findViewById(R.id.total_current_balance_us);
        assetAccountView = (TextView)findViewById(R.id.asset_account);
        assetAccountView.setOnClickListener(this);
        totalAssetsTitle = (TextView) findViewById(R.id.tv_total_assets_title);
        viewSwitcher = (ViewSwitcher)findViewById(R.id.view_switcher);
        totalMarketUnit = (TextView)findViewById(R.id.total_market_alue_unit);
        totalEnableUnit = (TextView)findViewById(R.id.total_enable_balance_unit);

        totalMarketTitle = (TextView)findViewById(R.id.total_market_alue_title);
        totalEnableTitle = (TextView)findViewById(R.id.total_enable_balance_title);
        totalCurrentTitle = (TextView)findViewById(R.id.total_current_balance_title);
        fundDetailArea = (LinearLayout)findViewById(R.id.fund_detail_area2);

        creditsTitle =(TextView)findViewById(R.id.trad_acc_credits_title);
        creditsTitle2 =(TextView)findViewById(R.id.trad_acc_credits_title_2);
        cashCanTakeArea =(LinearLayout)findViewById(R.id.ll_cash_can_take);
        credits =(TextView)findViewById(R.id.trad_acc_credits);
        assetEye = (ImageView)findViewById(R.id.asset_eye);

        // The icon starts from the presenter's view of the fund switch, while the amount texts use
        // isAmountVisible.
        updateEyeIcon(presenter.isFundSwitchVisible(mActivity));
        
        assetEye.setOnClickListener(v -> {
            toggleAssetVisibility();
        });

        creditsTitle2.setOnClickListener(v->{
            onCreditsClick(v);
        });
    }

    /**
     * Inverts the stored flag using the same default of true, so the first tap by a new user
     * stores false and masks amounts. The order matters: the icon is redrawn, the sticky
     * IndexedItem(1001) event is dropped, and the reload then re-renders every amount.
     */
    public final void toggleAssetVisibility(){
        String userCode = UserSession.getUserInfo(mActivity).getUserCode();
        boolean visible = SpHelper.getBoolOrDefault(mActivity,userCode,"security_settings_fund_switch_visible",true);
        SpHelper.putBool(mActivity,userCode,"security_settings_fund_switch_visible",!visible);
        updateEyeIcon(presenter.isFundSwitchVisible(mActivity));
        EventBusUtils.removeSticky(new IndexedItem(1001));
        loadAccountData();
    }

    /**
     * The drawable is resolved from a theme attribute for the current theme style, so the open and
     * closed icons follow the active theme.
     */
    public final void updateEyeIcon(boolean visible){
        if(visible)
            assetEye.setImageResource(themeManager.getThemeValueResId(mActivity, R.attr.tra_eye_open,ThemeUtils.getThemeStyle()));
        else
            assetEye.setImageResource(themeManager.getThemeValueResId(mActivity, R.attr.tra_eye_close,ThemeUtils.getThemeStyle()));
    }

    /**
     * 更新港股信用账户详情区域
     */
    public final void updateFinancingArea(FinancingVo info) {
        // Null info returns without touching visibility, so the areas keep whatever state the
        // layout gave them.
        if (info == null)
            return;

        // Account type "M" shows both detail areas. The credit status link is shown and fetched
        // only when margin is enabled, and is hidden otherwise.
        if (TextUtils.equals(info.getFundAccountType(), "M")){ //信用账户
            fundDetailArea.setVisibility(View.VISIBLE);
            cashCanTakeArea.setVisibility(View.VISIBLE);

            if (UserSession.isMarginEnabled()) { //开通信用额度
                loadCredits();
                creditsTitle2.setVisibility(View.VISIBLE);
            } else {
                creditsTitle2.setVisibility(View.GONE);
            }
        } else {
            fundDetailArea.setVisibility(View.GONE);
            cashCanTakeArea.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the credit-adjustment status as raw JSON. Only a "code" of 0 updates the link text,
     * taken from the "result" field via resolveStatusText. Unparsable JSON is printed and API
     * errors are ignored, leaving the link text unchanged.
     */
    public final void loadCredits(){
        presenter.loadAdjustStatus(mActivity, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                JSONObject data = null;
                try {
                    data = new JSONObject(result);
                    if (data.optInt("code") == 0) {
                        String status = data.optString("result");
                        creditsTitle2.setText(resolveStatusText(status));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorCode(ApiException e) {

            }
        });
    }

    /**
     * Codes map in pairs to three labels: 0 and 3, 1 and 2, 4 and 5. Any other code, including the
     * empty string optString returns for a missing field, yields "" and blanks the link.
     */
    public final String resolveStatusText(String status){
        switch (status) {
            case "0":
            case "3":
                return getString(R.string.tra_update_change_stauts_0);
            case "1":
            case "2":
                return getString(R.string.tra_update_change_stauts_11);
            case "4":
            case "5":
                return getString(R.string.tra_update_change_stauts_33);
            default:
                return "";
        }

    }

    @Override
    public void showOrderDetail(EF01110004VO data) {
        updateTotals(data);
    }

    @Override
    public void showOrderList(List<EF01110003VO> dataList) {
        updateFundBalances(dataList);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        cancelProgressDialog();
    }

    /**
     * Fills net asset, enable balance and the credits text with grouped numbers, or with the
     * cipher string resource when amounts are hidden; the flag is checked once per call.
     */
    public final void updateTotals(EF01110004VO vo) {
        boolean visible = isAmountVisible();

        String netAssetText = visible ? NumberFormats.formatGroupedString(vo.asset) : getString(R.string.tra_fund_cipher_text);
        totalNetAsset.setText(netAssetText);

        String totalBalanceText = visible ? NumberFormats.formatGroupedString(vo.enableBalance) : getString(R.string.tra_fund_cipher_text);
        totalEnableBalance.setText(totalBalanceText);

        String maxExposureText = visible ? NumberFormats.formatGroupedString(vo.maxExposure) : getString(R.string.tra_fund_cipher_text);
        credits.setText(maxExposureText);
    }

    /**
     * The index and array are captured by the click listener. Choosing the option writes its text
     * into the account label and reloads all data. The option width is 172dp converted to pixels.
     */
    public final void addPopupItem(OptionPopup.Builder builder, final int index, final String[] contentArr) {
        builder.addOption(contentArr[index], -1, UiUtils.dpToPx(this, 172), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assetAccountView.setText(contentArr[index]);
                loadAccountData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The popup is built with a single entry, the user's current fund account, anchored below
        // the account label.
        if (v.getId() == R.id.asset_account) {
            OptionPopup.Builder builder = new OptionPopup.Builder(this);
            builder.setAnchor(assetAccountView);
            String account = UserSession.getUserInfo(this).getFundAccount();
            final String[] contentArr = new String[] {account};
            addPopupItem(builder, 0, contentArr);
            builder.setSelectedIndex(1).showBelowAnchor();
        }
    }

    /**
     * A null or empty list returns without touching any view. Each row's moneyType routes it to a
     * currency row: "2" also fills the Hong Kong current and frozen totals, "1" fills the US ones,
     * "0" fills only the RMB row, and other codes update nothing but may still supply the market
     * total.
     */
    public final void updateFundBalances(List<EF01110003VO> dataList) {
        if (dataList == null)
            return;

        if (dataList.size() < 1)
            return;

        try {
            boolean visible = isAmountVisible();
            String totalMarketValueStr = null;
            EF01110003VO data = null;
            for (int i = 0; i < dataList.size(); i++) {
                data = dataList.get(i);

                // If several rows match the current account, the last one wins. If none match, the
                // value stays null when it reaches the formatter.
                if (data.moneyType.equals(currentAccountInfo))
                    totalMarketValueStr = data.marketValue;

                TextView availableTxt;
                TextView freezeTxt;
                TextView holdTxt;
                if (data.moneyType.equals("2")) {//港币
                    availableTxt =hkAvailableMoney;
                    freezeTxt = hkFreezeMoney;
                    holdTxt = hkHoldMoney;

                    // Totals are masked with the cipher string resource, while the per-currency
                    // rows below are masked with a literal "****".
                    String fetchBalance = visible ? NumberFormats.formatGroupedString(data.fetchBalance) : getString(R.string.tra_fund_cipher_text);
                    totalCurrentBalance.setText(fetchBalance);

                    String frozenBalance = visible ? NumberFormats.formatGroupedString(data.frozenBalance) : getString(R.string.tra_fund_cipher_text);
                    totalFrozenBalance.setText(frozenBalance);
                } else if (data.moneyType.equals("1")) {//美元账户
                    availableTxt = dollarAvailableMoney;
                    freezeTxt = dollarFreezeMoney;
                    holdTxt = dollarHoldMoney;

                    String fetchBalance = visible ? NumberFormats.formatGroupedString(data.fetchBalance) : getString(R.string.tra_fund_cipher_text);
                    totalCurrentBalanceUs.setText(fetchBalance);

                    String frozenBalance = visible ? NumberFormats.formatGroupedString(data.frozenBalance) : getString(R.string.tra_fund_cipher_text);
                    totalFrozenBalanceUs.setText(frozenBalance);
                } else if (data.moneyType.equals("0")) {//人民币账户
                    availableTxt = rmbAvailableMoney;
                    freezeTxt = rmbFreezeMoney;
                    holdTxt = rmbHoldMoney;
                } else {
                    availableTxt = null;
                    freezeTxt = null;
                    holdTxt = null;
                }

                // Rows with an unrecognised moneyType leave all three targets null and skip this
                // block.
                if (availableTxt != null) {
                    String asset = visible ? NumberFormats.formatGroupedString(data.asset) : "****";
                    availableTxt.setText(asset);

                    String frozenBalance = visible ? NumberFormats.formatGroupedString(data.frozenBalance) : "****";
                    freezeTxt.setText(frozenBalance);

                    String marketValue = visible ? NumberFormats.formatGroupedString(data.marketValue) : "****";
                    holdTxt.setText(marketValue);

                    // Length is measured on the raw server string, not the grouped text. For
                    // example, "12345678.90" is 11 characters, so that view drops to 12sp, while a
                    // 10-character value keeps its size.
                    if (data.asset.length() > 10)
                        availableTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    if (data.frozenBalance.length() > 10)
                        freezeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                    if (data.marketValue.length() > 10)
                        holdTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }

            }
            String marketValue_ = visible ? NumberFormats.formatGroupedString(totalMarketValueStr) : getString(R.string.tra_fund_cipher_text);
            totalMarketValue.setText(marketValue_);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public flag that decides, in onActivityResult, whether a successful request 1000 resets the
     * background timestamp or closes the screen.
     */
    public boolean fromBackground;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The background broadcast receiver is registered here and unregistered in onDestroy, so
        // the two calls must stay paired.
        registAppToBackgroundBR();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegistAppToBackgroundBR();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and so is any request code other than 1000.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1000) {
            if (fromBackground) {
                // Setting the shared base-class timestamp to -1 clears the recorded time the app
                // went to the background.
                BaseActivity.appToBackgroundTimeMillis = -1l;
            } else {
                finish();
            }
        }
    }

    /**
     * Repaints with the base class's current colors: page background, card foreground, divider
     * lines, title color for values and units, and sub color for labels.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        findViewById(R.id.root_transaction).setBackgroundColor(bgColor);
        findViewById(R.id.header_layout).setBackgroundColor(foregroundColor);
        findViewById(R.id.hk_layout).setBackgroundColor(foregroundColor);
        findViewById(R.id.us_layout).setBackgroundColor(foregroundColor);
        findViewById(R.id.cn_layout).setBackgroundColor(foregroundColor);
        findViewById(R.id.header_line1).setBackgroundColor(lineColor);
        findViewById(R.id.header_line11).setBackgroundColor(lineColor);
        findViewById(R.id.header_line12).setBackgroundColor(lineColor);
        findViewById(R.id.header_line2).setBackgroundColor(lineColor);
        findViewById(R.id.header_line3).setBackgroundColor(lineColor);
        findViewById(R.id.hk_line1).setBackgroundColor(lineColor);
        findViewById(R.id.us_line1).setBackgroundColor(lineColor);
        findViewById(R.id.cn_line1).setBackgroundColor(lineColor);

        //账户余额
        hkAvailableMoney.setTextColor(titleColor);
        hkFreezeMoney .setTextColor(titleColor);
        hkHoldMoney .setTextColor(titleColor);
        dollarAvailableMoney .setTextColor(titleColor);
        dollarFreezeMoney.setTextColor(titleColor);
        dollarHoldMoney .setTextColor(titleColor);
        rmbAvailableMoney .setTextColor(titleColor);
        rmbFreezeMoney .setTextColor(titleColor);
        rmbHoldMoney.setTextColor(titleColor);
        totalMarketValue.setTextColor(titleColor);
        totalNetAsset.setTextColor(titleColor);
        totalEnableBalance .setTextColor(titleColor);
        totalFrozenBalance.setTextColor(titleColor);
        totalFrozenBalanceUs .setTextColor(titleColor);
        totalCurrentBalance.setTextColor(titleColor);
        totalCurrentBalanceUs .setTextColor(titleColor);

        //账户余额-币种
        ((TextView) findViewById(R.id.hint_hk_currency)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.hint_dollar_currency)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.hint_rmb_currency)).setTextColor(titleColor);

        //币种
        ((TextView) findViewById(R.id.total_frozen_balance_unit)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.total_frozen_balance_us_unit)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.total_market_alue_unit)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.total_current_balance_unit)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.total_current_balance_us_unit)).setTextColor(titleColor);
        ((TextView) findViewById(R.id.total_enable_balance_unit)).setTextColor(titleColor);

        ((TextView) findViewById(R.id.account_change_title)).setTextColor(titleColor);

        //账户余额-标签
        ((TextView) findViewById(R.id.title_label1)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label2)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label3)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label5)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label6)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label7)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label9)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label10)).setTextColor(subColor);
        ((TextView) findViewById(R.id.title_label11)).setTextColor(subColor);
        totalAssetsTitle.setTextColor(subColor);
        totalMarketTitle.setTextColor(subColor);
        totalEnableTitle.setTextColor(subColor);
        totalCurrentTitle.setTextColor(subColor);
        creditsTitle.setTextColor(subColor);
        // The credits value uses the title color like the other amounts, even though its title
        // uses the sub color.
        credits.setTextColor(titleColor);

        // The title bar repaints itself last, after all content views have their new colors.
        titleBar.updateTheme();
    }
}
