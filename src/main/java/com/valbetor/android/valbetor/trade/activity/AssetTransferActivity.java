/*
 * Screen for moving funds from a cash fund account to a margin fund account in one currency, with
 * a two-page log of transfers below. Once content is ready, it loads the account list, takes the
 * first two entries as source and destination, then requests each account's per-currency balances.
 * The two replies can arrive in either order, and whichever lands second matches the destination
 * balance to the chosen currency. Clicks open selectors for either account or the currency, fill
 * in the full transferable amount, or submit; a successful submit reloads both balances and the
 * visible log.
 */
package com.valbetor.android.valbetor.trade.activity;

import app.ui.DeviceFiles;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.EmptyEvent;
import com.valbetor.android.valbetor.common.root.adapter.MyFragmentPagerAdapter;
import com.valbetor.android.valbetor.common.root.widget.SegmentView;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.main.user.util.EMoneyType;
import com.valbetor.android.valbetor.trade.fragment.AssetLogFragmentHis;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.ClientCashInfo;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.trade.widget.MyPagerChangeListener;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;
import com.valbetor.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AssetTransferActivity extends BaseNaviBarActivity implements View.OnClickListener {

    @InjectView(R.id.currency)
    TextView currency;

    @InjectView(R.id.img_currency)
    ImageView img_currency;

    @InjectView(R.id.cash_account)
    TextView cash_account;

    @InjectView(R.id.cash_available_money)
    TextView cash_available_money;

    @InjectView(R.id.transfer_num)
    EditText transfer_num;

    @InjectView(R.id.margin_account)
    TextView margin_account;

    @InjectView(R.id.margin_available_money)
    TextView margin_available_money;

    @InjectView(R.id.all)
    TextView all;

    @InjectView(R.id.commit)
    TextView commit;

    @InjectView(R.id.asset_log_vp)
    ViewPager asset_log_vp;

    @InjectView(R.id.segments)
    SegmentView segments;

    /**
     * Accounts currently chosen as the transfer source and destination. They start as entries 0
     * and 1 of the loaded list and change through the account selectors.
     */
    private FundAccountInfo cashFundAccount, marginFundAccount;
    /**
     * cashInfo is the selected currency entry of the source account; it drives the currency label,
     * the transferable amount and the request's money type. marginCashInfo is the destination
     * entry with the same money type, and stays null until one is matched.
     */
    private ClientCashInfo cashInfo, marginCashInfo;
    /**
     * Full per-currency balance lists returned for the source and destination accounts; each is
     * null until the first reply for its account.
     */
    private List<ClientCashInfo> cashInfos, marginCashInfos;

    private AssetLogFragmentHis cashLogFragment, marginLogFragment;
    /**
     * Accounts loaded at start; this stays null until the list arrives, and onClick ignores every
     * click until then.
     */
    private List<FundAccountInfo> fundAccounts;

    /**
     * Index of the visible log page, 0 for cash and 1 for margin, kept in step by the pager
     * listener.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.asset_transfer;
    }

    @Override
    protected void initViews() {
        // Keeps the keyboard hidden when the screen opens, even though transfer_num is an editable
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Views must be injected before the listeners below are attached, or every injected field
        // is still null.
        ButterKnife.inject(this);
        headNaviBar.setTvCenterText(R.string.asset_transfer_title);

        cash_account.setOnClickListener(this);
        margin_account.setOnClickListener(this);
        currency.setOnClickListener(this);
        commit.setOnClickListener(this);
        all.setOnClickListener(this);
        // Segment taps switch pages without animation. The page listener then selects the segment,
        // so both controls agree whichever one the user touched.
        segments.setOnSegmentViewClickListener(new SegmentView.onSegmentViewClickListener() {
            @Override
            public void onSegmentClick(int position) {
                asset_log_vp.setCurrentItem(position, false);
            }
        });
        asset_log_vp.setOnPageChangeListener(new MyPagerChangeListener() {
            @Override
            public void onPageSelected(int position) {
                segments.select(position);
                // The page index is stored before refreshCurrentLog reads it to pick the fragment.
                AssetTransferActivity.this.currentPage = position;
                refreshCurrentLog();
            }
        });
    }

    /**
     * Asks the fragment for the visible page to reload. It must run only after initViewPager has
     * created the fragments, otherwise those fields are null. Page indexes other than 0 and 1 do
     * nothing.
     */
    private void refreshCurrentLog() {
        switch (currentPage) {
            case 0:
                cashLogFragment.updateFundAccount(cashFundAccount);
                break;
            case 1:
                marginLogFragment.updateFundAccount(cashFundAccount);
                break;
        }
    }

    /**
     * Builds two instances of the same log fragment, told apart only by the type argument: 1 for
     * cash, 2 for margin. List order sets page order, so page 0 is cash and page 1 is margin,
     * matching refreshCurrentLog. An offscreen limit of 2 keeps both pages alive, so switching
     * pages does not recreate them.
     */
    private void initViewPager(){
        List<Fragment> list = new ArrayList<>();
        cashLogFragment = new AssetLogFragmentHis();
        marginLogFragment = new AssetLogFragmentHis();

        list.add(cashLogFragment);
        list.add(marginLogFragment);

        Bundle margin = new Bundle();
        margin.putSerializable("fund_account_info", cashFundAccount);
        margin.putInt("type", 2);
        marginLogFragment.setArguments(margin);

        Bundle cash = new Bundle();
        cash.putSerializable("fund_account_info", cashFundAccount);
        cash.putInt("type", 1);
        cashLogFragment.setArguments(cash);

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(mFragmentManager, list);
        asset_log_vp.setAdapter(adapter);
        asset_log_vp.setOffscreenPageLimit(2);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        isKeepEventBusInBackground = true;

        // The account labels, the balance queries and the pager all wait for this reply. The list
        // needs at least two entries, since get(1) is read unconditionally.
        TradeUtils.queryFundAccountList(this, new TradeUtils.CallBackAssetAccountList() {
            @Override
            public void onAccountListLoaded(List<FundAccountInfo> list) {
                fundAccounts = list;
                cashFundAccount = fundAccounts.get(0);
                marginFundAccount = fundAccounts.get(1);
                cash_account.setText(TradeUtils.getAccountDisplayName(AssetTransferActivity.this, cashFundAccount));
                margin_account.setText(TradeUtils.getAccountDisplayName(AssetTransferActivity.this, marginFundAccount));
                // Balance requests start before the pager is built; their replies touch only the
                // balance views, not the log fragments.
                loadAccountCashInfos();
                initViewPager();
            }
        });
    }

    /**
     * Fires two independent balance queries. Only the source reply dismisses the wait dialog.
     */
    private void loadAccountCashInfos() {
        TradeUtils.queryClientCash(this, cashFundAccount.getFundAccount(), new TradeUtils.CallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissWaitDialog();
                cashInfos = (List<ClientCashInfo>) o;

                pickCashInfo();
                updateCurrencyView();

                // Covers the case where the destination reply came first: marginCashInfos is set
                // but nothing has been matched yet, so the currency just picked is matched now. If
                // the source reply came first, the destination callback does the matching instead,
                // because cashInfo is then set.
                if (marginCashInfo == null && marginCashInfos != null) {
                    updateMarginBalance();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissWaitDialog();
                TradeUtils.showErrorMessage(AssetTransferActivity.this, errorMsg);
            }
        });

        TradeUtils.queryClientCash(this, marginFundAccount.getFundAccount(), new TradeUtils.CallBack() {
            @Override
            public void onSuccess(Object o) {
                marginCashInfos = (List<ClientCashInfo>) o;
                // Matching needs the source currency. If the source reply has not arrived yet, the
                // check in the source callback handles it later.
                if (cashInfo != null) {
                    updateMarginBalance();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                TradeUtils.showErrorMessage(AssetTransferActivity.this, errorMsg);
            }
        });
    }

    /**
     * EventBus delivers posted EmptyEvents here on the main thread. A value of 18 closes this
     * screen; other values are ignored.
     */
    public void onEventMainThread(EmptyEvent event) {
        switch (event.value) {
            case 18:
                finish();
                break;
        }
    }

    /**
     * Prefers the HKD entry of the source list, keeping the last one if several match. With no HKD
     * entry it falls back to the first entry; for example, entries USD and RMB pick USD. cashInfo
     * must be null beforehand for the fallback to apply, which is why the account switch clears
     * it. The list must not be empty, since get(0) would throw.
     */
    private void pickCashInfo() {
        for (ClientCashInfo ccinfo : cashInfos) {
            if (ccinfo.getMoneyType().equals(EMoneyType.HKD.toString())) {
                cashInfo = ccinfo;
            }
        }
        if (cashInfo == null) {
            cashInfo = cashInfos.get(0);
        }
    }

    /**
     * Finds the destination entry whose money type equals the selected source currency and shows
     * its enabled balance. With several matches the last one wins. With none, marginCashInfo and
     * the text keep their previous values. Needs both cashInfo and marginCashInfos to be non-null.
     */
    private synchronized void updateMarginBalance() {
        for (ClientCashInfo info : marginCashInfos) {
            if (cashInfo.getMoneyType().equals(info.getMoneyType())) {
                marginCashInfo = info;
                margin_available_money.setText(
                        getString(R.string.rec_available_asset, marginCashInfo.getEnableBalance()));
            }
        }
    }

    /**
     * Maps the source currency to its label and icon. A money type other than HKD, USD or RMB
     * leaves both unchanged, but the transferable amount below is still updated.
     */
    private void updateCurrencyView() {
        if (cashInfo.getMoneyType().equals(EMoneyType.HKD.toString())) {
            currency.setText(getString(R.string.hkd));
            img_currency.setImageResource(R.drawable.ic_hk_currency);
        } else if (cashInfo.getMoneyType().equals(EMoneyType.USD.toString())) {
            currency.setText(getString(R.string.usd));
            img_currency.setImageResource(R.drawable.ic_dollar);
        } else if (cashInfo.getMoneyType().equals(EMoneyType.RMB.toString())) {
            currency.setText(getString(R.string.rmb_name));
            img_currency.setImageResource(R.drawable.ic_rmb);
        }
        cash_available_money.setText(getString(R.string.trans_asset, cashInfo.getTransferBalance()));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every button waits for the account list; before it loads, clicks do nothing. The account
        // labels and the dialog are prepared on every click, though only the two account selectors
        // use them.
        if (fundAccounts != null) {
            final int size = fundAccounts.size();
            String[] accounts = new String[size];
            for (int i = 0; i < size; ++i) {
                accounts[i] = TradeUtils.getAccountDisplayName(AssetTransferActivity.this, fundAccounts.get(i));
            }

            SelectDialog dialog = new SelectDialog(AssetTransferActivity.this);

            switch (v.getId()) {
                case R.id.all:
                    // Copies the whole transferable amount into the input and puts the cursor
                    // after it; for a balance of 1500.00 the selection is set to 7.
                    if (cashInfo == null) break;
                    String balance = cashInfo.getTransferBalance();
                    transfer_num.setText(balance);
                    transfer_num.setSelection(balance.length());
                    break;
                case R.id.currency:
                    if(cashInfos!= null){
                        final int anum = cashInfos.size();
                        // Labels are built at the same index as cashInfos, so the index the dialog
                        // returns picks the matching entry directly.
                        String[] currencyString = new String[anum];
                        for (int i =0 ;i<anum;i++){
                            String betype = cashInfos.get(i).getMoneyType();
                            if (EMoneyType.HKD.toString().equals(betype)) {
                                currencyString[i] = getString(R.string.hkd);
                            } else if (EMoneyType.USD.toString().equals(betype)) {
                                currencyString[i] = getString(R.string.usd);
                            } else if (EMoneyType.RMB.toString().equals(betype)) {
                                currencyString[i] = getString(R.string.rmb_name);
                            }
                        }

                        dialog.setItems(currencyString, new SelectDialog.OnSelectedItemListener() {
                            @Override
                            public void onItemSelected(int i, SelectDialog.ItemVO value) {
                                cashInfo = cashInfos.get(i);
                                updateCurrencyView();
                                if (marginCashInfos != null) {
                                    updateMarginBalance();
                                }
                            }
                        });
                        dialog.setTitle(R.string.choose_currency);
                        dialog.show();
                    }
                    break;
                case R.id.cash_account:
                    dialog.setItems(accounts, new SelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onItemSelected(int i, SelectDialog.ItemVO value) {
                            // The chosen index refers to fundAccounts, which has the same order as
                            // the labels array.
                            cashFundAccount = fundAccounts.get(i);
                            cash_account.setText(TradeUtils.getAccountDisplayName(AssetTransferActivity.this, cashFundAccount));
                            TradeUtils.queryClientCash(AssetTransferActivity.this,cashFundAccount.getFundAccount(), new TradeUtils.CallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    cashInfos = (List<ClientCashInfo>) o;
                                    // Cleared so pickCashInfo chooses from the new account's list
                                    // instead of keeping the old account's entry. The destination
                                    // is then rematched to the new currency.
                                    cashInfo = null;
                                    pickCashInfo();
                                    updateCurrencyView();
                                    updateMarginBalance();
                                }
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    TradeUtils.showErrorMessage(AssetTransferActivity.this, errorMsg);
                                }
                            });
                        }
                    });
                    dialog.setTitle(R.string.choose_asset_account);
                    dialog.show();
                    break;
                case R.id.margin_account:
                    dialog.setItems(accounts, new SelectDialog.OnSelectedItemListener() {
                        @Override
                        public void onItemSelected(int i, SelectDialog.ItemVO value) {
                            marginFundAccount = fundAccounts.get(i);
                            margin_account.setText(TradeUtils.getAccountDisplayName(AssetTransferActivity.this, marginFundAccount));
                            TradeUtils.queryClientCash(AssetTransferActivity.this,marginFundAccount.getFundAccount(), new TradeUtils.CallBack() {
                                @Override
                                public void onSuccess(Object o) {
                                    marginCashInfos = (List<ClientCashInfo>) o;
                                    // Rematches the new destination list against the currently
                                    // selected source currency.
                                    updateMarginBalance();
                                }
                                @Override
                                public void onError(String errorCode, String errorMsg) {
                                    TradeUtils.showErrorMessage(AssetTransferActivity.this, errorMsg);
                                }
                            });
                        }
                    });
                    dialog.setTitle(R.string.choose_asset_account);
                    dialog.show();
                    break;
                case R.id.commit:
                    // Nothing is submitted until a source currency entry exists, since its money
                    // type is part of the request.
                    if (cashInfo == null) break;
                    commitTransfer();
                    break;
            }
        }
    }

    /**
     * Sends one transfer request carrying the source account, the selected money type, the
     * destination account and the amount as typed in transfer_num. It also adds the device id and
     * the common parameters that JFUtils appends. The amount is captured in a final local so the
     * success message quotes exactly what was sent.
     */
    private void commitTransfer() {
        showWaitDialog(false);
        JSONObject paramObj = new JSONObject();
        ReqParamUtils.put(paramObj, "opStation", DeviceFiles.getDeviceUuid(this));
        ReqParamUtils.put(paramObj, "functionId", "EF01100832");
        ReqParamUtils.put(paramObj, "fundAccount", cashFundAccount.getFundAccount());
        ReqParamUtils.put(paramObj, "moneyType", cashInfo.getMoneyType());
        ReqParamUtils.put(paramObj, "toFundAccount", marginFundAccount.getFundAccount());

        final String amount = VdsAgent.trackEditTextSilent(transfer_num).toString();
        ReqParamUtils.put(paramObj, "occurBalance", amount);
        JFUtils.appendCommonParams(paramObj, this);

        HttpUtils.postRequest(this, APIConfig.getUrl("/api/ef"), ReqParamUtils.buildParams(paramObj), new VolleyResponseTradeListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                dismissWaitDialog();
               TradeUtils.showDialogAndFinish(AssetTransferActivity.this, getString(R.string.transfer_success, amount), false);

                // After showing the result, other listeners are notified through a refresh event,
                // then both balances are reloaded so the figures reflect the transfer.
                TradeUtils.postRefreshEvent();

                TradeUtils.queryClientCash(AssetTransferActivity.this, cashFundAccount.getFundAccount(), new TradeUtils.CallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        cashInfos = (List<ClientCashInfo>) o;
                        // Keeps the same currency selected by replacing cashInfo with the fresh
                        // entry of equal money type. If none matches, the old entry and its
                        // balance stay.
                        for (ClientCashInfo ccinfo : cashInfos) {
                            if (ccinfo.getMoneyType().equals(cashInfo
                                    .getMoneyType())) {
                                cashInfo = ccinfo;
                            }
                        }
                        cash_available_money.setText(getString(R.string.trans_asset, cashInfo
                                .getTransferBalance()));
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                    }
                });

                TradeUtils.queryClientCash(AssetTransferActivity.this, marginFundAccount.getFundAccount(), new TradeUtils.CallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        marginCashInfos = (List<ClientCashInfo>) o;
                        for (ClientCashInfo ccinfo : marginCashInfos) {
                            // Matches the currency of the source entry.
                            if (ccinfo.getMoneyType().equals(cashInfo.getMoneyType())) {
                                marginCashInfo = ccinfo;
                            }
                        }
                        // The destination text changes only when a matching currency exists in the
                        // new list.
                        if (marginCashInfo != null) {
                            margin_available_money.setText(
                                    getString(R.string.rec_available_asset, marginCashInfo.getEnableBalance()));
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        TradeUtils.showErrorMessage(AssetTransferActivity.this, errorMsg);
                    }
                });

                // The visible log page reloads so the new transfer can appear. This runs right
                // away, not after the balance queries return.
                refreshCurrentLog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissWaitDialog();
                new ErrorDialog.Builder(AssetTransferActivity.this).setTitle(R.string.transfer_fail).setContent(errorMsg).show();
            }
        });
    }
}
