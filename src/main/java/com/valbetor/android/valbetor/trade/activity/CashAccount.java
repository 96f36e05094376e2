/*
 * Shows one fund account's cash summary and four record pages, and lets the user switch between
 * the loaded accounts. onContentReady starts the chain: loadAssetAccounts resolves the accounts
 * and the default one, then refreshAll fills the account label, requests the summary and builds
 * the pager. The four page fragments, the selected account and the current tab index are shared by
 * every later refresh. A refresh through the head bar or the account dialog re-requests the
 * summary and pushes the selected account into the fragment of the visible tab only. An EmptyEvent
 * with value 18 closes the screen.
 */
package com.valbetor.android.valbetor.trade.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.adapter.MyFragmentPagerAdapter;
import com.valbetor.android.valbetor.common.root.widget.SegmentViewTheme;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.trade.fragment.AssetLogFragmentHis;
import com.valbetor.android.valbetor.trade.fragment.EntrustFragment;
import com.valbetor.android.valbetor.trade.fragment.EntrustSuccessFragment;
import com.valbetor.android.valbetor.trade.fragment.HoldFragment;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.trade.widget.MyPagerChangeListener;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金账户
 */
public class CashAccount extends BaseNaviBarActivity implements View.OnClickListener {
    /**
     * Filled by ButterKnife.inject in initViews from the ids named in the annotations; all of
     * these fields stay null until then.
     */
    @InjectView(R.id.asset_account)
    TextView tvAssetAccount;
    @InjectView(R.id.change_prc)
    TextView tvChangePrc;
    @InjectView(R.id.change_assets)
    TextView tvChangeAssets;
    @InjectView(R.id.total_buy)
    TextView tvTotalBuy;
    @InjectView(R.id.total_market_value)
    TextView tvTotalMarketValue;
    @InjectView(R.id.net_asset)
    TextView tvTotalNetAsset;
    /**
     * The pager holds the position, conditional-order, placed-order and asset-history pages in
     * that order, and that order matches the cases in loadCurrentTabData.
     */
    @InjectView(R.id.id_stickynavlayout_viewpager)
    ViewPager recordsVp;//持仓，条件单，已下单，资产变动历史
    @InjectView(R.id.segments)
    SegmentViewTheme segments;
    @InjectView(R.id.root_cash_account)
    View root_cash_account;
    @InjectView(R.id.profit_loss_layout)
    LinearLayout profit_loss_layout;
    @InjectView(R.id.line1)
    View line1;
    @InjectView(R.id.line2)
    View line2;
    @InjectView(R.id.line3)
    View line3;
    @InjectView(R.id.line4)
    View line4;

    /**
     * Starts empty, so the account dialog in onClick does nothing until loadAssetAccounts has
     * replaced this list.
     */
    private List<FundAccountInfo> fundAccounts = new ArrayList<>();
    /**
     * The account that both the summary request and the page fragments use. It stays null until
     * onAccountLoaded sets it.
     */
    private FundAccountInfo selectedAccount;

    /**
     * The four fragments are created together in setupViewPager. Before that they are null, which
     * is why onCenterClick checks holdFragment.
     */
    private HoldFragment holdFragment;
    private EntrustFragment entrustFragment;
    private EntrustSuccessFragment entrustSuccessFragment;
    private AssetLogFragmentHis assetLogFragment;

    /**
     * Updated only from onPageSelected; starts at 0, the position page.
     */
    private int currentTabIndex;

    /**
     * Last summary parsed from the server; updateCashSummaryViews reads it right after it is set.
     */
    private ClientCashSumInfo cashSummary;

    @Override
    protected int getLayoutId() {
        return R.layout.cash_account;
    }

    @Override
    protected void initViews() {
        // Injection has to come first because every listener below is attached to an injected
        // view.
        ButterKnife.inject(this);
        headNaviBar.setRightButton(true, R.drawable.icon_refresh);
        headNaviBar.setTvCenterText(R.string.cash_account_convenient_switching_title);
        tvAssetAccount.setOnClickListener(this);
        // A segment tap moves the pager without animation. The pager's page listener then updates
        // the index, re-selects the segment and reloads the page.
        segments.setOnSegmentViewClickListener(new SegmentViewTheme.onSegmentViewClickListener() {
            @Override
            public void onSegmentClick(int position) {
                recordsVp.setCurrentItem(position, false);
            }
        });
        // ViewPager calls onPageSelected when the selected item changes, whether the change comes
        // from a swipe or from the segment tap above.
        recordsVp.setOnPageChangeListener(new MyPagerChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabIndex = position;
                segments.select(position);
                loadCurrentTabData();
            }
        });
    }

    /**
     * Only value 18 is handled; any other value falls through the switch and is ignored.
     */
    public void onEventMainThread(EmptyEvent event){
        switch (event.value) {
            case 18:
                finish();
                break;
        }
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);
        // Refreshing needs both an account and built pages. Before onAccountLoaded and
        // setupViewPager have run, the tap only runs the base-class handling.
        if (selectedAccount == null || holdFragment == null) return;
        headNaviBar.startRefreshAnimation();
        requestCashSummary();
        loadCurrentTabData();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.asset_account:
                // The dialog lists accounts in the same order as fundAccounts, so the position it
                // reports indexes straight back into that list.
                if (fundAccounts != null && fundAccounts.size() > 0) {
                    int size = fundAccounts.size();
                    String[] strings = new String[size];
                    for (int i = 0; i < size; i++){
                        strings[i] = TradeUtils.getAccountDisplayName(this, fundAccounts.get(i));
                    }
                    SelectDialog dialog = new SelectDialog(this);
                    dialog.setItems(strings, new SelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onItemSelected(int position, SelectDialog.ItemVO item) {
                            // The choice also becomes the application-wide default account, then
                            // the label, summary and visible page are refreshed for it.
                            selectedAccount = fundAccounts.get(position);
                            JFApplication.getApplication().setDefaultFundAccountInfo(selectedAccount);
                            updateAssetAccountText();

                            showWaitDialog();
                            requestCashSummary();
                            loadCurrentTabData();
                        }
                    });
                    dialog.setDialogTitle(R.string.choose_asset_account);
                    dialog.showDialog();
                }
                break;
        }
    }

    /**
     * 刷新当前tab对应数据
     */
    private void loadCurrentTabData() {
        // Only the visible tab's fragment gets the new account; the other three keep the account
        // they already had. An index outside 0 to 3 changes nothing.
        switch (currentTabIndex) {
            case 0:
                holdFragment.setFundAccountInfo(selectedAccount);
                break;
            case 1:
                entrustFragment.updateFundAccount(selectedAccount);
                break;
            case 2:
                entrustSuccessFragment.updateFundAccount(selectedAccount);
                break;
            case 3:
                assetLogFragment.updateFundAccount(selectedAccount);
                break;
        }
    }

    /**
     * 获取汇总数据
     */
    private void requestCashSummary() {
        // Reads selectedAccount, so it must only run once an account is set, as it is in every
        // caller here.
        showWaitDialog();
        JSONObject request = new JSONObject();
        ReqParamUtils.putString(request, "opStation", CommonUtils.getDeviceUuid(this));
        ReqParamUtils.putString(request, "clientId", JFApplication.getApplication().getMyInfo().getTrdAccount());
        ReqParamUtils.putString(request, "functionId", "EF01110004");
        ReqParamUtils.putString(request, "fundAccount", selectedAccount.getFundAccount());
        ReqParamUtils.putString(request, "toMoneyType", "2");
        ReqParamUtils.putString(request, "exchangeType", "K");
        // The request is built from the fields above, using the device UUID, the user's trade
        // account and the selected fund account. The answer arrives through
        // VolleyResponseTradeListener callbacks.
        HttpUtils.request(this, APIConfig.buildPushUrl("/api/ef"), ReqParamUtils.buildRequest(request), new VolleyResponseTradeListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // If the activity has already been destroyed, the response is dropped before any
                // dialog or view is touched.
                if (isDestory) return;
                hideProgress();
                JSONArray resultData = result.optJSONArray("data");
                try {
                    // Only the first element of the data array is read. An empty array throws
                    // JSONException, which is caught, so the views keep their earlier values while
                    // the wait dialog is still dismissed.
                    JSONObject statement = resultData.getJSONObject(0);
                    cashSummary = GsonManager.getGson().fromJson(statement.toString(), ClientCashSumInfo.class);
                    updateCashSummaryViews();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message, String errorCode) {
                onRequestError(message,errorCode);
            }
        });
    }

    /**
     * 隐藏等待框
     */
    private void hideProgress() {
        dismissWaitDialog();
    }

    /**
     * Both the account-loading and summary failures end here. The wait dialog is closed and the
     * user sees the message TradeUtils produces for errorCode.
     */
    private void onRequestError(String message, String errorCode) {
        dismissWaitDialog();
        TradeUtils.showErrorMessage(this, errorCode);
    }

    /**
     * 更新汇总数据视图
     */
    private void updateCashSummaryViews() {
        // Parsing the profit figures can fail on a null or non-numeric string. The catch confines
        // that failure to the two rate texts, so the three amounts below are still shown.
        try{
            double balance = Double.valueOf(cashSummary.getIncomeBalance());//当日盈亏
            double incomePct = Double.valueOf(cashSummary.getIncomeRatio());
            JFDataManager.setRateText(tvChangeAssets, balance, false);//当日盈亏
            JFDataManager.setRateText(tvChangePrc, incomePct, true);//增幅
        }catch (Exception e){
            e.printStackTrace();
        }
        // These three amounts are formatted straight from the summary strings without parsing to
        // double.
        tvTotalBuy.setText(NumberUtils.formatDecimalString(cashSummary.getEnableBalance()));//可买
        tvTotalMarketValue.setText(NumberUtils.formatDecimalString(cashSummary.getMarketValue()));//市值
        tvTotalNetAsset.setText(NumberUtils.formatDecimalString(cashSummary.getAsset()));//净资产
    }

    private void updateAssetAccountText() {
        tvAssetAccount.setText(TradeUtils.getAccountDisplayName(this, selectedAccount));
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        isKeepEventBusInBackground = true;
        // Loading starts only once the content is ready, because refreshAll writes to the injected
        // views.
        loadAssetAccounts();
    }

    /**
     * 添加4个viewpager的视图
     */
    private void setupViewPager(){
        // Creates the four fragments in the order the cases of loadCurrentTabData expect. Each
        // call creates fresh instances and a new adapter.
        List<Fragment> fragments = new ArrayList<>();
        holdFragment = new HoldFragment();
        entrustFragment = new EntrustFragment();
        entrustSuccessFragment = new EntrustSuccessFragment();
        assetLogFragment = new AssetLogFragmentHis();//资产变动历史记录
        fragments.add(holdFragment);
        fragments.add(entrustFragment);
        fragments.add(entrustSuccessFragment);
        fragments.add(assetLogFragment);

        // One bundle is shared by the first three fragments, so they all start with the account
        // that was selected when the pager was built.
        Bundle bundle = new Bundle();
        bundle.putSerializable("fund_account_info", selectedAccount);
        holdFragment.setArguments(bundle);
        entrustFragment.setArguments(bundle);
        entrustSuccessFragment.setArguments(bundle);

        // The history page gets its own bundle because it also carries type 3, alongside the same
        // account.
        Bundle bundleAssetLog = new Bundle();
        bundleAssetLog.putSerializable("fund_account_info", selectedAccount);
        bundleAssetLog.putInt("type",3);
        assetLogFragment.setArguments(bundleAssetLog);

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(mFragmentManager, fragments);
        recordsVp.setAdapter(adapter);
        // With a limit of 3 and four pages, every page lies within 3 positions of any other. For
        // example, from page 0 the pages at 1, 2 and 3 are all kept, so no page is destroyed while
        // switching.
        recordsVp.setOffscreenPageLimit(3);
    }

    /**
     * 获取账户
     */
    public void loadAssetAccounts() {
        // TradeUtils supplies both the list shown in the account dialog and the account to start
        // with; neither field changes until this callback runs.
        TradeUtils.resolveDefaultAccount(this, new TradeUtils.CallBackAssetAccount() {
            @Override
            public void onAccountLoaded(List<FundAccountInfo> availableAccounts, FundAccountInfo defaultAccount) {
                selectedAccount = defaultAccount;
                fundAccounts = availableAccounts;
                refreshAll();
            }

            @Override
            public void onAccountError(String code, String message) {
                onRequestError(message, code);
            }
        });
    }

    /**
     * The label and the summary request use selectedAccount directly, and setupViewPager then
     * passes the same account to the new fragments through their arguments.
     */
    private void refreshAll() {
        updateAssetAccountText();
        requestCashSummary();
        setupViewPager();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Page background, the three amount texts, the profit-and-loss band and the four divider
        // lines each take their color from the theme manager.
        int common_page_bg = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG);
        root_cash_account.setBackgroundColor(common_page_bg);

        int common_title_color = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_TITLE_COLOR);//净资产，可买，市值
        tvTotalBuy.setTextColor(common_title_color);
        tvTotalMarketValue.setTextColor(common_title_color);
        tvTotalNetAsset.setTextColor(common_title_color);

        int chash_profit_loss = themeManager.getThemeColor(mActivity, ThemeItems.CHASH_PROFIT_LOSS);
        profit_loss_layout.setBackgroundColor(chash_profit_loss);

        int diviver_line_color = themeManager.getThemeColor(mActivity, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        line1.setBackgroundColor(diviver_line_color);
        line2.setBackgroundColor(diviver_line_color);
        line3.setBackgroundColor(diviver_line_color);
        line4.setBackgroundColor(diviver_line_color);
    }
}
