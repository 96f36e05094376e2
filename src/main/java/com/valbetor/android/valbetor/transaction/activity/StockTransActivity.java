/*
 * Shows a single-stock order screen for buying or selling in a real or simulated portfolio, or, in
 * "setting" mode, just collects order parameters and hands them back as an activity result. Static
 * `start*` helpers build the launch intent, and `initViews` reads it back into fields. The
 * `StockTransPresenter` fetches a trade check (`checkResult`) and quotes (`fiveBetData`), which
 * reach the screen through `showStockCheck` and `showFiveBet`. `direction` (0/1/2) and `orderMode`
 * (11 limit, 12 market) are shared state: `getMaxShares`, `updateMaxShares` and
 * `updateBottomButton` all recompute from them and from the two input fields whenever any of them
 * changes. Submitting either opens `TransConfirmDialog` or sets the result and finishes.
 */
package com.valbetor.android.valbetor.transaction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.valbetor.android.softkeyboard.SoftKeyboardListenerAdapter;
import com.valbetor.android.softkeyboard.SoftKeyboardView;
import com.valbetor.android.softkeyboard.vo.FiveBetData;
import com.valbetor.android.softkeyboard.vo.PriceVol;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.QuotationUtils;
import com.valbetor.android.valbetor.transaction.business.JFTransCallBack;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.presenter.StockTransPresenter;
import com.valbetor.android.valbetor.transaction.view.IStockTransView;
import com.valbetor.android.valbetor.transaction.vo.StkTransOrdInfoReq;
import com.valbetor.android.valbetor.transaction.vo.StockTransCheck;
import com.valbetor.android.valbetor.transaction.widget.StkTransFiveDataView;
import com.valbetor.android.valbetor.transaction.widget.dialog.TransConfirmDialog;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements `IStockTransView`, so the presenter calls back into `show*`, `showProgress` and
 * `hideProgress` below.
 */
public class StockTransActivity extends BaseNaviBarActivity implements IStockTransView {
    private static final String TAG = StockTransActivity.class.getSimpleName();
    private StockTransPresenter presenter;

    /**
     * Intent extra keys; `EXTRA_ASSET_ID`, `EXTRA_SHARES`, `EXTRA_ORDER_MODE` and `EXTRA_PRICE`
     * are used both for the launch intent and for the result intent built in `prepareResult`.
     */
    public static final String EXTRA_PTF_ID = "ptf_id";
    public static final String EXTRA_PTF_NAME = "ptf_name";
    public static final String EXTRA_ASSET_ID = "asset_id";
    public static final String EXTRA_STOCK_NAME = "stock_name";
    public static final String EXTRA_IS_REAL = "is_real";
    public static final String EXTRA_DEFAULT_ACTION = "extra_default_action";
    public static final String EXTRA_IS_SETTING = "extra_is_setting";
    public static final String EXTRA_REQUEST_CODE = "extra_request_code";
    public static final String EXTRA_AVAILABLE_BALANCE = "extra_available_balance";
    public static final String EXTRA_SHARES = "extra_shares";
    public static final String EXTRA_ORDER_MODE = "extra_order_mode";
    public static final String EXTRA_INPUT_PRICE = "extra_input_price";
    public static final String EXTRA_PRICE = "extra_price";
    public static final String EXTRA_CHANGE_PERCENT = "extra_change_percent";
    public static final String EXTRA_ORDER_BS = "extra_order_bs";

    /**
     * String forms of the order mode used in intents and orders: `orderMode` 12 maps to "M" and
     * anything else to "L". An incoming "M" selects step 12 in setting mode.
     */
    private static final String ORDER_MODE_MARKET = "M";
    private static final String ORDER_MODE_LIMIT = "L";
    private boolean isReal;
    /**
     * -1 is the portfolio id used when no portfolio is given, as in `startForStock`.
     */
    private long ptfId = -1;

    private String assetId = "";
    private int stockType;
    private String stockName;
    private String initialPrice;

    /**
     * Starts as 11 (limit) and is changed only by `showStep`, which every mode switch goes
     * through.
     */
    private int orderMode = 11;  //11代表限价，12代表市价
    /**
     * 0 means no side chosen and disables submit; 1 buy and 2 sell, as documented on
     * `setDirection`.
     */
    private int direction;
    private boolean isSetting;
    private int requestCode;
    /**
     * Used instead of the presenter's balance in setting mode, when `getMaxShares` computes the
     * buy maximum.
     */
    private double availableBalance;

    @InjectView(R.id.stk_trans_stk_info) TextView mStkInfo;
    @InjectView(R.id.stk_trans_ptf_info) TextView mPtfName;
    @InjectView(R.id.stk_trans_ptf_flag) TextView mPtfFlag;
    @InjectView(R.id.stk_trans_buy_tab_tv) TextView mBuyTabTv;
    @InjectView(R.id.stk_trans_sell_tab_tv) TextView mSellTabTv;
    @InjectView(R.id.stk_trans_order_mode) TextView mOrderMode;
    @InjectView(R.id.stk_trans_price_input) EditText mPriceInput;
    @InjectView(R.id.stk_trans_minus_unit_price) TextView mMinusUnitPrice;
    @InjectView(R.id.stk_trans_add_unit_price) TextView mAddUnitPrice;
    @InjectView(R.id.stk_trans_shares_input) EditText mSharesInput;
    @InjectView(R.id.stk_trans_minus_unit_shares) TextView mMinusUnitShares;
    @InjectView(R.id.stk_trans_add_unit_shares) TextView mAddUnitShares;
    @InjectView(R.id.stk_trans_max_shares) TextView mMaxShares;
    @InjectView(R.id.stk_trans_all_shares) TextView mAllShares;
    @InjectView(R.id.stk_trans_half_of_shares) TextView mHalfOfShares;
    @InjectView(R.id.stk_trans_one_third_of_shares) TextView mOneThirdOfShares;
    @InjectView(R.id.stk_trans_bottom_ll) LinearLayout mBottomLl;
    @InjectView(R.id.stk_trans_bottom_tv) TextView mBottomTv;
    @InjectView(R.id.stk_trans_bottom_icon) ImageView mBottomIcon;
    @InjectView(R.id.stk_trans_soft_keyboard) SoftKeyboardView mSoftKeyBoardView;
    @InjectView(R.id.stk_trans_limit_order_price_layout) View mPriceLayout;
    @InjectView(R.id.stk_trans_market_order_desc) TextView mMarketOrderDesc;
    @InjectView(R.id.stk_trans_market_order_desc_divider) View mMarketOrderDescDivider;
    @InjectView(R.id.stk_trans_hold_price) TextView mHoldPrice;
    @InjectView(R.id.stk_trans_ptf_layout) View mPtfLayout;
    @InjectView(R.id.stk_trans_limit_up_item) StkTransFiveDataView mLimitUpItem;
    @InjectView(R.id.stk_trans_limit_down_item) StkTransFiveDataView mLimitDownItem;
    /**
     * Ordered sell5 to sell1 so the views line up with ask levels as `showFiveBet` fills them by
     * index.
     */
    @InjectViews({R.id.stk_trans_sell5_item, R.id.stk_trans_sell4_item, R.id.stk_trans_sell3_item, R.id.stk_trans_sell2_item, R.id.stk_trans_sell1_item})
    List<StkTransFiveDataView> mSellViewList;
    @InjectViews({R.id.stk_trans_buy1_item, R.id.stk_trans_buy2_item, R.id.stk_trans_buy3_item, R.id.stk_trans_buy4_item, R.id.stk_trans_buy5_item})
    List<StkTransFiveDataView> mBuyViewList;

    /**
     * Kept so `onDestroy` can release the last confirmation dialog shown.
     */
    private TransConfirmDialog confirmDialog;

    /**
     * Convenience entry for a plain (non-setting) launch with no preset balance, shares, mode or
     * price.
     */
    public static void start(Context context, boolean isReal, long ptfId, String ptfName, String assetId, String stockName, int defaultAction ) {
        startWithFragment(context,null, isReal, ptfId, ptfName, assetId, stockName, defaultAction, false, null, null, null, null, null);
    }

    /**
     * 启动交易界面
     * @param defaultAction 1 B ，2 S
     */
    public static void startWithFragment(final Context context, final Fragment fragment, final boolean isReal, final long ptfId, final String ptfName,
                                         final String assetId, final String stockName, final int defaultAction, final boolean isSetting,
                                         final Integer requestCode,
                                         final Double availableBalance, final Long shares, final String orderMode, final String price) {
        // For real trading, `checkLoggedIn` decides whether to go on. When it returns false this
        // call stops, and the callback runs this same method again with `isReal` true once it
        // finishes.
        if (isReal && !JFTransManager.getInstance(context).checkLoggedIn(new JFTransCallBack() {
            @Override
            public void onFinished() {
                startWithFragment(context, fragment, true, ptfId, ptfName,assetId, stockName, defaultAction, isSetting,requestCode, availableBalance, shares, orderMode, price);
            }
        })) {
            return;
        }
        // Boxed extras (`availableBalance`, `shares`, `requestCode`) may be null; `initViews`
        // reads them with defaults of 0 or -1.
        Intent intent = new Intent(context, StockTransActivity.class);
        intent.putExtra(EXTRA_PTF_ID, ptfId);
        intent.putExtra(EXTRA_PTF_NAME, ptfName);
        intent.putExtra(EXTRA_ASSET_ID, assetId);
        intent.putExtra(EXTRA_STOCK_NAME, stockName);
        intent.putExtra(EXTRA_IS_REAL, isReal);
        intent.putExtra(EXTRA_AVAILABLE_BALANCE, availableBalance);
        intent.putExtra(EXTRA_SHARES, shares);
        intent.putExtra(EXTRA_PRICE, price);
        intent.putExtra(EXTRA_ORDER_MODE, orderMode);
        intent.putExtra(EXTRA_DEFAULT_ACTION, defaultAction);
        intent.putExtra(EXTRA_IS_SETTING, isSetting);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        // Setting mode needs a result back, so it starts for result from the fragment if one was
        // given, otherwise from an `Activity` context. Any other context only logs an error and
        // nothing is launched.
        if (isSetting) {
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                Logger.e(TAG, "fragment or context is invalid!!!!");
            }
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Always a real-account launch with no portfolio: `ptfId` -1 and an empty portfolio name.
     */
    public static void startForStock(Context context, Fragment fragment,
                                     String assetId, String stockName, int defaultAction,
                                     boolean isSetting, Integer requestCode, Double availableBalance,
                                     Long shares, String orderMode, String price) {
        startWithFragment(context, fragment, true, -1, "",
                assetId, stockName, defaultAction, isSetting,
                requestCode,availableBalance, shares, orderMode, price);
    }

    /**
     * @param defaultAction 1 B ，2 S
     */
    public static void startFromActivity(Activity activity, String assetId, String stockName, int defaultAction) {
        // Passes `requestCode` -1 with `isSetting` false, so the request code is never used for
        // starting.
        startForStock(activity, null, assetId, stockName, defaultAction, false, -1, null, null, null, null);
    }

    /**
     * Requests the trade check for the stock from the intent; `getMaxShares` and the
     * share-fraction buttons do nothing until `presenter.checkResult` is set.
     */
    @Override
    protected void onContentReady() {

        presenter.checkSingleTrans(assetId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_trans;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initViews() {
        // Must run first: every later line in this method reads a bound view.
        ButterKnife.inject(this);

        ptfId = getIntent().getLongExtra(EXTRA_PTF_ID, -1);
        assetId = getIntent().getStringExtra(EXTRA_ASSET_ID);
        isReal = getIntent().getBooleanExtra(EXTRA_IS_REAL, false);
        isSetting = getIntent().getBooleanExtra(EXTRA_IS_SETTING, false);
        requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, -1);
        direction = getIntent().getIntExtra(EXTRA_DEFAULT_ACTION, 0);
        availableBalance = getIntent().getDoubleExtra(EXTRA_AVAILABLE_BALANCE, 0);
        initialPrice = getIntent().getStringExtra(EXTRA_PRICE);

        String _stockName = getIntent().getStringExtra(EXTRA_STOCK_NAME);
        String ptfName = getIntent().getStringExtra(EXTRA_PTF_NAME);
        long shares = getIntent().getLongExtra(EXTRA_SHARES, 0);
        String mode = getIntent().getStringExtra(EXTRA_ORDER_MODE);

        // Created before `showStep` below, because `showStep(11)` calls `fillDefaultPrice`, which
        // reads `presenter.fiveBetData`.
        presenter = new StockTransPresenter(mActivity, this, ptfId, isReal);

        mPtfName.setText(ptfName);
        mPtfFlag.setVisibility(isReal ? View.VISIBLE : View.GONE);
        // Setting mode turns the stock label into static text (no edit icon, not clickable), hides
        // the portfolio row while keeping its space, and pre-fills shares and order mode from the
        // caller. Only this branch calls `showStep`.
        if (isSetting) {
            headNaviBar.setTvCenterText(R.string.stk_trans_setting_title);
            mStkInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mStkInfo.setClickable(false);
            mPtfLayout.setVisibility(View.INVISIBLE);

            mSharesInput.setText(String.valueOf(shares));
            mSharesInput.setSelection(mSharesInput.length());
            if (TextUtils.equals(mode, ORDER_MODE_MARKET)) {
                showStep(12);
            } else {
                showStep(11);
            }
        } else {
            // Title is "real" or "simulate" plus "transaction", with the broker name in
            // parentheses appended only for real trading when that name is non-empty.
            String title = isReal ? getString(R.string.real) : getString(R.string.simulate);
            title = title + getString(R.string.transaction);
            if(isReal && !TextUtils.isEmpty(JFApplication.getApplication().getBrkInfo().getBrkName())) {
                title += "(" + JFApplication.getApplication().getBrkInfo().getBrkName() + ")";
            }
            headNaviBar.setTvCenterText(title);
            mStkInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_normal, 0);
            mStkInfo.setClickable(true);
            mPtfLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the mode setup so the max-shares text and button state use the chosen order
        // mode.
        setDirection(direction);
        // Stock type 0 is used until the check result supplies the real type, so price steps start
        // at 0.01 with two decimals.
        updateStockInfo(_stockName, assetId, 0);
        // Both inputs get their characters from `mSoftKeyBoardView` through the touch listener
        // below.
        UIUtil.disableSoftInput(mPriceInput);
        UIUtil.disableSoftInput(mSharesInput);
        mPriceInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Caps decimals at 2, or 3 for `isTypeSetE` stocks. For example, "12.345" with
                // limit 2 has 3 digits after the dot at index 2, so it is cut to `subSequence(0,
                // 5)`, which gives "12.34".
                int decimalNum = 2;
                if(QuotationUtils.isTypeSetE(stockType)) {
                    decimalNum = 3;
                }
                boolean needSetText = false;
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalNum) {
                        s = s.toString().subSequence(0,
                                decimalNum + s.toString().indexOf(".") + 1);
                        needSetText = true;
                    }
                }

                // A lone "." becomes "0.".
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    needSetText = true;
                }

                // A leading zero followed by anything but "." is cut back to "0", so "05" becomes
                // "0".
                if (s.toString().startsWith("0") &&
                        s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        s = s.subSequence(0, 1);
                        needSetText = true;
                    }
                }
                // Both updates run before the correction is written back. The `setText` below
                // fires this watcher again, which recomputes with the corrected text and, finding
                // nothing to change, stops.
                updateMaxShares();
                updateBottomButton();
                if(needSetText) {
                    mPriceInput.setText(s);
                    mPriceInput.setSelection(mPriceInput.length());
                }
            }
        });
        mSharesInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Only the submit state depends on shares; the maximum shares depend on price, not
                // on this field.
                updateBottomButton();
            }
        });


        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching an input attaches it to the custom keyboard. The decimal point key is
                // off for shares (whole numbers) and on for price. Returning false lets the
                // `EditText` still handle the touch itself.
                if(v instanceof EditText) {
                    mSoftKeyBoardView.attachEditText((EditText) v);
                    if (v == mSharesInput) {
                        mSoftKeyBoardView.pointKey.setEnabled(false);
                    } else {
                        mSoftKeyBoardView.pointKey.setEnabled(true);
                    }
                }
                return false;
            }
        };
        mPriceInput.setOnTouchListener(listener);
        mSharesInput.setOnTouchListener(listener);
        mSoftKeyBoardView.setListener(new SoftKeyboardListenerAdapter() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                super.onVisibilityChanged(visible);
            }
        });
    }

    /**
     * Stores the stock identity and refreshes the label and step buttons. The label is the name, a
     * space, and the part of `assetId` before the dot, with only the name drawn at 19dip.
     */
    private void updateStockInfo(String _stockName, String assetId, int _stockType) {
        this.assetId = assetId;
        stockType = _stockType;
        stockName = _stockName;
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(_stockName);
        sb.append(" ");
        sb.append(JFDataManager.getPrefixBeforeDot(this.assetId));
        sb.setSpan(new AbsoluteSizeSpan(19, true), 0, _stockName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStkInfo.setText(sb);

        // Step buttons show 0.001 for `isTypeSetE` stocks and 0.01 otherwise, the same steps
        // `adjustPrice` applies.
        mAddUnitPrice.setText(getString(R.string.stk_trans_add_unit_format,
                QuotationUtils.isTypeSetE(stockType) ? 0.001 : 0.01));
        mMinusUnitPrice.setText(getString(R.string.stk_trans_minus_unit_format,
                QuotationUtils.isTypeSetE(stockType) ? 0.001 : 0.01));
    }

    @OnClick(R.id.stk_trans_stk_info)
    void onClickStkInfo() {
        // Request code 876 is the one handled in `onActivityResult` to switch stocks.
        ChooseStkActivity.launch(mActivity, 7, 876, -1L, "N", false, 0);
    }

    @OnClick(R.id.stk_trans_order_mode)
    void onClickOrderMode() {
        // Posted to the label's queue; the popup takes `mOrderMode`'s current width and drops down
        // under it.
        mOrderMode.post(new Runnable() {
            @Override
            public void run() {
                final PopupWindow popupWindow = new PopupWindow(LayoutInflater.from(mActivity).inflate(R.layout.popup_stk_trans_order_mode, null), mOrderMode.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // A background drawable, even an empty one, lets `PopupWindow` on older Android
                // versions dismiss itself on outside touches.
                popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                popupWindow.showAsDropDown(mOrderMode);
                final TextView limitOrderView =   (TextView)(popupWindow.getContentView().findViewById(R.id.stk_trans_limit_order));
                final TextView marketOrderView =  (TextView)(popupWindow.getContentView().findViewById(R.id.stk_trans_market_order));
                limitOrderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        limitOrderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0);
                        marketOrderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        showStep(11);
                    }
                });
                marketOrderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        marketOrderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0);
                        limitOrderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        showStep(12);
                    }
                });
                // Both ticks are cleared, then only the current `orderMode` is ticked, so the
                // popup always opens showing the active mode.
                marketOrderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                limitOrderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if(orderMode == 11){
                    limitOrderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0);
                }else{
                    marketOrderView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick, 0);
                }
            }
        });
    }

    /**
     *
     * @param orderMode 11代表限价，12代表市价
     */
    private void showStep(int orderMode) {
        // Stored even for values other than 11 or 12; those change no views but still refresh the
        // max-shares text.
        this.orderMode = orderMode;
        if(this.orderMode == 11) {
            mOrderMode.setText(R.string.limit_order);
            mPriceLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the layout height the same when switching modes.
            mMarketOrderDesc.setVisibility(View.INVISIBLE);
            mMarketOrderDescDivider.setVisibility(View.INVISIBLE);
            // Only limit mode pre-fills a price; market mode leaves the hidden price input
            // unchanged.
            fillDefaultPrice();
        } else if (this.orderMode == 12){
            mOrderMode.setText(R.string.market_order);
            mPriceLayout.setVisibility(View.INVISIBLE);
            mMarketOrderDesc.setVisibility(View.VISIBLE);
            mMarketOrderDescDivider.setVisibility(View.VISIBLE);
        }
        updateMaxShares();
    }

    private void fillDefaultPrice() {
        // The caller's preset price takes priority over the live quote price. With neither, the
        // input keeps its text. Either `setText` fires the price watcher.
        if (!TextUtils.isEmpty(initialPrice)) {
            mPriceInput.setText(initialPrice);
            mPriceInput.setSelection(mPriceInput.length());
        } else if (presenter.fiveBetData != null) {
            mPriceInput.setText(presenter.fiveBetData.getPrice());
            mPriceInput.setSelection(mPriceInput.length());
        }
    }

    @OnClick(R.id.stk_trans_buy_tab_tv)
    public void onClickBuyTab(){
        setDirection(1);
    }

    @OnClick(R.id.stk_trans_sell_tab_tv)
    public void onClickSellTab(){
        setDirection(2);
    }

    @OnClick(R.id.stk_trans_bottom_ll)
    public void onClickBottomBtn(){
        // Null means no check result yet, an empty price in limit mode, or no stock data when
        // selling; the tap is then ignored without a message.
        if (getMaxShares() == null) {
            return;
        }
        if(mSharesInput.getText().toString().trim().isEmpty()) {
            CommonUtils.showToast(mActivity, R.string.stk_trans_shares_empty);
            return;
        }

        Long soldShares = null;
        try{
            soldShares = Long.parseLong(mSharesInput.getText().toString().trim());
            // Only buys must be whole lots: 150 shares is refused with an alert, 200 passes. Sells
            // may be any amount.
            if (direction == 1 && soldShares % 100 != 0) {
                showAlert(getString(R.string.stk_trans_buy_shares_must_multiple_of_hundred));
                return;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        switch (direction) {
            case 1:
                if(soldShares != null) {
                    // For example, a buy maximum of 800 refuses 900 with an alert.
                    if (soldShares > getMaxShares()) {
                        showAlert(getString(R.string.stk_trans_buy_shares_num_too_large));
                        return;
                    }

                    // Setting mode returns the parameters to the caller instead of placing an
                    // order.
                    if (this.isSetting) {
                        prepareResult();
                        this.finish();
                    } else {
                        submitOrder();
                    }

                }
                break;
            case 2:
                if(soldShares != null) {
                    if (soldShares > getMaxShares()) {
                        showAlert(getString(R.string.stk_trans_sell_shares_bum_too_large));
                        return;
                    }

                    if (this.isSetting) {
                        prepareResult();
                        this.finish();
                    } else {
                        submitOrder();
                    }

                }
                break;
        }
    }

    /**
     * Shares and input price go back as trimmed strings, read by `getShares` and `getInputPrice`.
     * Quote price and change percent are added only when a quote has arrived.
     */
    private void prepareResult() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ASSET_ID, assetId);
        intent.putExtra(EXTRA_SHARES, mSharesInput.getText().toString().trim());
        intent.putExtra(EXTRA_INPUT_PRICE, mPriceInput.getText().toString().trim());
        intent.putExtra(EXTRA_ORDER_MODE, (orderMode == 12 ? ORDER_MODE_MARKET : ORDER_MODE_LIMIT));
        intent.putExtra(EXTRA_ORDER_BS, (direction == 1 ? "B" : "S"));
        if (presenter != null && presenter.fiveBetData != null) {
            intent.putExtra(EXTRA_PRICE, presenter.fiveBetData.getPrice());
            intent.putExtra(EXTRA_CHANGE_PERCENT, presenter.fiveBetData.getChangePct());
        }
        setResult(Activity.RESULT_OK, intent);
    }

    public static String getAssetId(Intent data) {
        return data.getStringExtra(EXTRA_ASSET_ID);
    }

    public static long getShares(Intent data) {
        // The stored value is a string; a missing key parses the default "0" to 0.
        return Long.valueOf(data.getExtras().getString(EXTRA_SHARES, "0"));
    }

    public static String getInputPrice(Intent data) {
        return data.getExtras().getString(EXTRA_INPUT_PRICE, "0");
    }

    public static String getOrderMode(Intent data) {
        return data.getStringExtra(EXTRA_ORDER_MODE);
    }

    public static String getOrderBs(Intent data) {
        return data.getStringExtra(EXTRA_ORDER_BS);
    }

    /**
     * 组装交易订单并弹出确认框
     */
    private void submitOrder() {
        try {
            List<StkTransOrdInfoReq> list = new ArrayList<>();
            StkTransOrdInfoReq stkInfo = new StkTransOrdInfoReq();
            stkInfo.setStockName(stockName);
            stkInfo.setStkCode(JFDataManager.getPrefixBeforeDot(assetId));
            // Builds a one-item order list: side "B"/"S" from `direction`, order type "M"/"L" from
            // `orderMode`, and market and account derived from `assetId` through `JFDataManager`.
            stkInfo.setOrdBS(direction == 1 ? "B" : "S");
            // In market mode this is whatever text remains in the hidden price input.
            stkInfo.setOrdPrc(mPriceInput.getText().toString().trim());
            stkInfo.setOrdProp((orderMode == 12 ? ORDER_MODE_MARKET : ORDER_MODE_LIMIT));
            stkInfo.setOrdQty(JFUtils.toDouble(mSharesInput.getText().toString().trim()));
            stkInfo.setExchType(JFDataManager.getMarketCode(assetId));
            stkInfo.setStkAcc(JFDataManager.getAccountByMarket(this, assetId));
            list.add(stkInfo);

            confirmDialog = new TransConfirmDialog(mActivity, isReal, ptfId, list, null);
            confirmDialog.show();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void showAlert(String msg) {
        new AlertDialog.Builder(this.mActivity)
                .setMessage(msg)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @OnClick(R.id.stk_trans_add_unit_price)
    void onClickAddUnitPrice() {
        adjustPrice(true);
    }

    @OnClick(R.id.stk_trans_minus_unit_price)
    void onClickMinusUnitPrice() {
        adjustPrice(false);
    }

    @OnClick(R.id.stk_trans_add_unit_shares)
    void onClickAddUnitShares() {
        adjustShares(true);
    }

    @OnClick(R.id.stk_trans_minus_unit_shares)
    void onClickMinusUnitShares() {
        adjustShares(false);
    }

    @OnClick({R.id.stk_trans_limit_up_item, R.id.stk_trans_limit_down_item,
            R.id.stk_trans_sell1_item, R.id.stk_trans_sell2_item,
            R.id.stk_trans_sell3_item, R.id.stk_trans_sell4_item, R.id.stk_trans_sell5_item,
            R.id.stk_trans_buy1_item, R.id.stk_trans_buy2_item,
            R.id.stk_trans_buy3_item, R.id.stk_trans_buy4_item, R.id.stk_trans_buy5_item,})
    void onClickFiveDataView(StkTransFiveDataView view) {
        // Rows with no price are ignored. The tapped price replaces the input in any order mode
        // and fires the price watcher.
        if(TextUtils.isEmpty(view.getPrice())) {
            return;
        }
        mPriceInput.setText(view.getPrice());
        mPriceInput.setSelection(mPriceInput.getText().length());
    }

    /**
     * 更新确定按钮状态，股数大于0且限价时价格大于0才可点击
     */
    private void updateBottomButton() {
        // Checks run in order: a side must be chosen, shares must parse to more than 0, and in
        // limit mode the price must be non-empty and positive. Market mode needs only shares. For
        // example, shares "300" with price "0.00" in limit mode stays disabled.
        if (direction == 0) {
            mBottomLl.setEnabled(false);
        } else if(!mSharesInput.getText().toString().trim().isEmpty()) {
            long soldShares = 0;
            try{
                soldShares = Long.parseLong(mSharesInput.getText().toString().trim());
                if(soldShares > 0) {
                    if(orderMode == 11){//限价
                        if (!mPriceInput.getText().toString().trim().isEmpty()) {
                            double buyPrice = JFUtils.toDouble(mPriceInput.getText().toString().trim());
                            mBottomLl.setEnabled(ArithmeticUtil.isPositive(buyPrice));
                        } else {
                            mBottomLl.setEnabled(false);
                        }
                    }else{
                        mBottomLl.setEnabled(true);
                    }

                } else {
                    mBottomLl.setEnabled(false);
                }
            } catch(Exception e) {
                e.printStackTrace();
                mBottomLl.setEnabled(false);
            }

        } else {
            mBottomLl.setEnabled(false);
        }
    }

    /**
     * Steps the price by 0.01, or 0.001 for `isTypeSetE` stocks, and reformats to 2 or 3 decimals.
     * For example, "10.00" plus one step gives "10.01". An empty input is left empty.
     */
    private void adjustPrice(boolean add) {
        String price = mPriceInput.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            return;
        }
        try {
            double _price = JFUtils.toDouble(price);
            double targetPrice;
            if (add) {
                targetPrice = ArithmeticUtil.add2(_price, QuotationUtils.isTypeSetE(stockType) ? 0.001 : 0.01);
            } else {
                targetPrice = ArithmeticUtil.subtract2(_price, QuotationUtils.isTypeSetE(stockType) ? 0.001:0.01);
            }
            // A step that would go below zero, such as 0.00 minus 0.01, leaves the input
            // unchanged.
            if (!ArithmeticUtil.isNegative(targetPrice)) {

                if(QuotationUtils.isTypeSetE(stockType)) {
                    mPriceInput.setText(JFDataManager.formatValue(targetPrice, "0.000"));
                } else {
                    mPriceInput.setText(JFDataManager.formatValue(targetPrice, "0.00"));
                }

                mPriceInput.setSelection(mPriceInput.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps shares by one lot of 100. Going below zero is clamped, so 50 minus 100 gives 0. The
     * result is written as a whole number.
     */
    private void adjustShares(boolean add) {
        String shares = mSharesInput.getText().toString().trim();
        if (TextUtils.isEmpty(shares)) {
            return;
        }
        try {
            Double _shares = JFUtils.toDouble(shares);
            Double targetShares;
            if (add) {
                targetShares = ArithmeticUtil.add2(_shares, 100);
            } else {
                targetShares = ArithmeticUtil.subtract2(_shares, 100);
            }
            if (targetShares < 0) {
                targetShares = 0.0;
            }
            mSharesInput.setText(String.valueOf(targetShares.longValue()));
            mSharesInput.setSelection(mSharesInput.length());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.stk_trans_all_shares, R.id.stk_trans_half_of_shares, R.id.stk_trans_one_third_of_shares})
    public void onClickSharesBtn(View view) {
        // Both checks are needed: no check result, or no computable maximum (for example an empty
        // limit price), leaves shares unchanged.
        if (presenter.checkResult == null) {
            return;
        }
        if (getMaxShares() == null) {
            return;
        }

        float scale = 1;
        switch (view.getId()) {
            case R.id.stk_trans_all_shares:
                scale = 1;
                break;
            case R.id.stk_trans_half_of_shares:
                scale = 0.5f;
                break;
            case R.id.stk_trans_one_third_of_shares:
                scale = 1f/3;
                break;
        }

        long shares;
        // Buys are rounded down to whole lots. For example, a maximum of 800 with one third gives
        // 800/3 ≈ 266.7, then /100 ≈ 2.67, cast to 2, times 100 gives 200. Sells are only
        // truncated, so 350 halved gives 175.
        if (direction == 1) {
            shares = (long) ArithmeticUtil.divide2(ArithmeticUtil.multiply2(getMaxShares(), scale), 100) * 100;
        } else {
            shares = (long) ArithmeticUtil.multiply2(getMaxShares(), scale);
        }
        mSharesInput.setText(String.valueOf(shares));
        mSharesInput.setSelection(mSharesInput.length());
    }

    /**
     *
     * @param direction 0~未选，1~买，2~卖
     */
    private void setDirection(int direction) {
        this.direction = direction;

        // Each side sets the tab selection and the bottom label: "finish" with an orange
        // background in setting mode, otherwise buy or sell with an arrow icon. Case 0 shows the
        // choose-side tip and leaves the max-shares text untouched.
        switch(direction) {
            case 0:
                mBuyTabTv.setSelected(false);
                mSellTabTv.setSelected(false);
                mBottomTv.setText(R.string.stk_trans_choose_direction_tips);
                mBottomIcon.setVisibility(View.GONE);
                break;
            case 1:
                mBuyTabTv.setSelected(true);
                mBuyTabTv.setSelected(true);
                mSellTabTv.setSelected(false);
                mSellTabTv.setSelected(false);
                if (isSetting) {
                    mBottomTv.setText(R.string.finish);
                    mBottomIcon.setVisibility(View.GONE);
                    mBottomLl.setBackgroundResource(R.drawable.btn_shape_orange);
                } else {
                    mBottomTv.setText(R.string.stk_trans_buy);
                    mBottomIcon.setImageResource(R.drawable.arrow_down);
                    mBottomIcon.setVisibility(View.VISIBLE);
                    mBottomLl.setBackgroundResource(R.drawable.bg_shape_stk_trans_buy_btn_selector);
                }
                updateMaxShares();
                break;
            case 2:
                mBuyTabTv.setSelected(false);
                mBuyTabTv.setSelected(false);
                mSellTabTv.setSelected(true);
                mSellTabTv.setSelected(true);
                if (isSetting) {
                    mBottomTv.setText(R.string.finish);
                    mBottomIcon.setVisibility(View.GONE);
                    mBottomLl.setBackgroundResource(R.drawable.btn_shape_orange);
                } else {
                    mBottomTv.setText(R.string.stk_trans_sell);
                    mBottomIcon.setImageResource(R.drawable.arrow_up);
                    mBottomIcon.setVisibility(View.VISIBLE);
                    mBottomLl.setBackgroundResource(R.drawable.bg_shape_stk_trans_sell_btn_selector);
                }
                updateMaxShares();
                break;
        }
        // Runs for every direction, including 0, which disables submit.
        updateBottomButton();
    }

    @Override
    public void showStockCheck(StockTransCheck check) {
        if(check == null) {
            return;
        }
        // Refreshed first because the new `checkResult` changes the maximum even when `check.stk`
        // is absent.
        updateMaxShares();
        mMarketOrderDesc.setText(check.mktOrderDesc);

        if (check.stk != null) {
            // The stock type from the check sets decimal places and price steps from now on.
            stockType = check.stk.stkType;
            updateStockInfo(check.stk.stkName, check.stk.assetId, stockType);
            // Hold price and portfolio name are overwritten only when the check provides non-empty
            // values, so the intent's names survive otherwise.
            if(!TextUtils.isEmpty(check.stk.holdPrc)) {
                mHoldPrice.setText(getString(R.string.stk_trans_hold_price, check.stk.holdPrc));
            }
        }
        if (check.ptf != null) {
            if(!TextUtils.isEmpty(check.ptf.name)) {
                mPtfName.setText(check.ptf.name);
            }

        }
    }

    /**
     * Shows "--" while no maximum can be computed. With direction 0 the text is left as it was.
     */
    private void updateMaxShares() {
        if(direction == 1) {
            mMaxShares.setText(getString(R.string.stk_trans_max_buy_shares, getMaxShares() == null ? "--":getMaxShares()));
        } else if (direction == 2) {
            mMaxShares.setText(getString(R.string.stk_trans_max_sell_shares, getMaxShares() == null ? "--" : getMaxShares()));
        }
    }

    /**
     * For buys, the maximum is balance ÷ price rounded down to lots of 100. Market mode divides by
     * `stk.buyCalPrc`, limit mode by the typed price. For example, 10000 ÷ 12.34 ≈ 810.4, then
     * /100 ≈ 8.1, cast to 8, gives 800. For sells, it is `stk.aBal` truncated. Setting mode takes
     * the balance from the intent instead of the check.
     */
    public Long getMaxShares() {
        if (presenter == null || presenter.checkResult == null) {
            return null;
        }
        Long maxShares = null;
        if (direction == 1) {
            try {
                if (orderMode == 12) {//市价
                    maxShares = (long) ArithmeticUtil.divide2(ArithmeticUtil.divide2(isSetting ? availableBalance : presenter.checkResult.avlBal, presenter.checkResult.stk.buyCalPrc), 100) * 100;
                } else if (orderMode == 11) {//限价
                    // An empty limit price gives null, which callers show as "--" or treat as not
                    // ready. A parse failure is caught and also gives null.
                    if (mPriceInput.getText().toString().trim().length() > 0) {
                        maxShares = (long) ArithmeticUtil.divide2(ArithmeticUtil.divide2(isSetting ? availableBalance : presenter.checkResult.avlBal, Double.parseDouble(mPriceInput.getText().toString())), 100) * 100;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        } else if (direction == 2 && presenter.checkResult.stk != null) {
            maxShares = Double.valueOf(presenter.checkResult.stk.aBal).longValue();
        }
        return maxShares;
    }

    @Override
    public void showFiveBet(boolean isRealPriceChanged, FiveBetData fiveBetData) {
        // Rows are updated only when both the quote and the stock check are present, since row
        // colours use the check's stock status.
        if (fiveBetData != null && presenter.checkResult != null && presenter.checkResult.stk != null) {
            mLimitUpItem.setQuote(fiveBetData.getLimitup(), fiveBetData.getPrevClose(), presenter.checkResult.stk.status);
            mLimitDownItem.setQuote(fiveBetData.getLimitdown(), fiveBetData.getPrevClose(), presenter.checkResult.stk.status);
            PriceVol bids = fiveBetData.getBid();
            // Bid and ask levels are applied only when prices and volumes are non-empty, equal in
            // length, and match the row count. Otherwise the rows keep their old values.
            if (bids != null && JFUtils.isNotEmpty(bids.getPrice()) && JFUtils.isNotEmpty(bids.getVol())
                    && bids.getPrice().size() == bids.getVol().size() && mBuyViewList.size() == bids.getPrice().size()) {
                for (int i = 0; i < mBuyViewList.size(); i++) {
                    mBuyViewList.get(i).setQuoteWithTurnOver(bids.getPrice().get(i), fiveBetData.getPrevClose(), presenter.checkResult.stk.status,
                            bids.getVol().get(i).longValue());
                }
            }
            PriceVol asks = fiveBetData.getAsk();
            if (asks != null && JFUtils.isNotEmpty(asks.getPrice()) && JFUtils.isNotEmpty(asks.getVol())
                    && asks.getPrice().size() == asks.getVol().size() && mSellViewList.size() == asks.getPrice().size()) {
                // Because `mSellViewList` runs sell5 to sell1, ask level 0 is drawn on the sell5
                // row.
                for (int i = 0; i < mSellViewList.size(); i++) {
                    mSellViewList.get(i).setQuoteWithTurnOver(asks.getPrice().get(i), fiveBetData.getPrevClose(), presenter.checkResult.stk.status,
                            asks.getVol().get(i).longValue());
                }
            }
        }
        // Outside setting mode, a quote that is not flagged as a real price change refills the
        // price input with the default price, replacing what was typed.
        if (!isRealPriceChanged && !isSetting) {
            fillDefaultPrice();
        }
    }

    @Override
    public void showOrderResult(boolean success, int errorCode, String msg) {
        if (success) {
            // `handleTransCode` may handle the result itself. When it returns false, the message
            // is shown and confirming it closes the screen.
            if (!JFUtils.handleTransCode(mActivity, errorCode, msg)) {
                new AlertDialog.Builder(mActivity)
                        .setMessage(msg)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        } else {
            JFUtils.showErrorMsg(mActivity, errorCode, msg);
        }
    }

    @Override
    public void showError(int errorCode, String msg) {
        JFUtils.showErrorMsg(mActivity, errorCode, msg);
    }

    @Override
    public void showProgress() {
        showWaitDialog();
    }

    @Override
    public void hideProgress() {
        dismissWaitDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Matches the request code used in `onClickStkInfo`. The result extras are read by
                // literal keys.
                case 876:
                    if(data != null) {
                        String stkName = data.getStringExtra("stock_name");
                        String stkId = data.getStringExtra("asset_id");
                        int stockType = data.getIntExtra("stock_type", -1);
                        int status = data.getIntExtra("stock_status", 0);
                        // Status 4 or 5 shows the cannot-trade alert and keeps the current stock.
                        if (status == 4 || status == 5) {
                            showAlert(getString(R.string.stk_trans_cannot_trans_tips));
                            return;
                        }
                        // Must come before the check request: `updateStockInfo` stores the new
                        // `assetId`, which `checkSingleTrans` then uses.
                        updateStockInfo(stkName, stkId, stockType);
                        presenter.checkSingleTrans(assetId);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter may be null if the activity is destroyed before `initViews` created it.
        if (presenter != null) {
            presenter.release();
        }

        if(confirmDialog != null) {
            confirmDialog.release();
        }
    }
}
