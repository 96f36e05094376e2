/*
 * Shows the user's financing account: total balance, profits, today's rate, coupon count and money
 * in transit, with buttons that open the related screens. The content sits inside a LoadingPage
 * whose data view is the account layout. After the views are injected, onContentReady creates the
 * presenter and puts the page into the loading state. Reloads come from the LoadingPage hook, from
 * pull-to-refresh and from two event-bus handlers, and all of them go through loadData. Results
 * come back through showAccountInfo or showError, and bindInfo keeps the latest info, which the
 * withdraw click reads later.
 */
package com.valbetor.android.valbetor.main.market.financing.activity;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.RefreshFinancialAccountEvent;
import com.valbetor.android.valbetor.common.root.activity.WebViewActivity;
import com.valbetor.android.valbetor.coupon.activity.CouponActivity;
import com.valbetor.android.valbetor.main.market.financing.model.FinancialAccountInfo;
import com.valbetor.android.valbetor.main.market.financing.presenter.FinancialAccountPresenter;
import com.valbetor.android.valbetor.main.market.financing.view.IFinancialAccountView;
import com.valbetor.android.valbetor.pay.melnetec.MelneTecEvent;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.base.LoadingPage;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.views.BaseLoadingView;
import com.valbetor.android.utils.views.RefreshAndLoadView;

/**
 * 我的金服账户
 */
public class FinancialAccountActivity extends BaseNaviBarActivity
    implements View.OnClickListener, IFinancialAccountView {

    /**
     * These fields are filled by ButterKnife.inject in initViews, so none of them may be touched
     * before that call.
     */
    @InjectView(R.id.account_refresh_view)
    RefreshAndLoadView mRefreshView;
    @InjectView(R.id.account_total_balance)
    TextView mAccountTotalBalance;
    @InjectView(R.id.today_interest_rate_ll)
    LinearLayout mTodayInterestRateLl;
    @InjectView(R.id.today_interest_rate)
    TextView mTodayInterestRate;
    @InjectView(R.id.accelerate_rate)
    TextView mAccelerateRate;
    @InjectView(R.id.yesterday_profit)
    TextView mYesterdayProfit;
    @InjectView(R.id.total_profit)
    TextView mTotalProfit;
    @InjectView(R.id.transition_view_switcher)
    ViewSwitcher mTransitionViewSwitcher;
    @InjectView(R.id.go_transition_rl)
    View mGoTransition;
    @InjectView(R.id.transition_divide_line)
    View transitionDivideLine;
    @InjectView(R.id.transition_amount)
    TextView mTransitionAmount;
    @InjectView(R.id.tips_for_more)
    TextView mTipsForMore;
    @InjectView(R.id.account_withdraw)
    TextView mAccountWithdraw;
    @InjectView(R.id.account_buy)
    TextView mAccountBuy;
    @InjectView(R.id.go_interest_rate_coupon)
    RelativeLayout mGoInterestRateCoupon;
    @InjectView(R.id.coupon_count)
    TextView mCouponCount;
    @InjectView(R.id.coupon_count_label)
    TextView mCouponCountLabel;
    @InjectView(R.id.go_trade_record)
    RelativeLayout mGoTradeRecord;

    @InjectView(R.id.my_financial_asset)
    TextView mMyFinancialAsset;
    /**
     * Created in onContentReady and released in onDestroy. Until it exists, loadData does nothing.
     */
    private FinancialAccountPresenter presenter;
    /**
     * Holds the running rate animation so that a new one can cancel it first.
     */
    private ValueAnimator rateAnimator;
    private LoadingPage loadingPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // onCreate runs.
        isGuestForbidden = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // The LoadingPage calls back into the activity: its loadData hook forwards to the
        // presenter, and its data view is the account layout, inflated without a parent.
        loadingPage = new LoadingPage(mActivity) {
            @Override
            public void loadData() {
                FinancialAccountActivity.this.loadData();
            }

            @Override
            public View getDataView() {
                return LayoutInflater.from(FinancialAccountActivity.this.mActivity).inflate(R.layout.activity_finanical_account, null);
            }
        };

        getContentView().addView(loadingPage);
        // Injection searches the activity's views, so the account layout must be in the hierarchy
        // at this point. Otherwise each required lookup throws.
        ButterKnife.inject(this);
        mGoInterestRateCoupon.setOnClickListener(this);
        mGoTransition.setOnClickListener(this);
        mAccountWithdraw.setOnClickListener(this);
        mAccountBuy.setOnClickListener(this);
        mGoTradeRecord.setOnClickListener(this);
        mGoInterestRateCoupon.setOnClickListener(this);
        mMyFinancialAsset.setOnClickListener(this);
        // A pull gesture reloads the data. The spinner is stopped again in showAccountInfo,
        // showError and showLoading.
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void onContentReady() {
        isKeepEventBusInBackground = true;
        headNaviBar.setTvCenterText(R.string.financial_account);
        // The presenter takes both the activity and this view. From here on, loadData reaches
        // loadAccountInfo.
        presenter = new FinancialAccountPresenter(mActivity, this);
        loadingPage.setState(BaseLoadingView.ViewState.LOADING);
    }

    /**
     * Single entry point for every reload. The null check covers callers that fire before
     * onContentReady has created the presenter.
     */
    private void loadData() {
        if (presenter != null) presenter.loadAccountInfo();
    }

    /**
     * Leaves the loading state and stops the spinner before filling the views. A null info still
     * ends loading, but the views keep their previous text.
     */
    @Override
    public void showAccountInfo(FinancialAccountInfo info) {
        loadingPage.setState(BaseLoadingView.ViewState.SUCCESS);
        mRefreshView.setRefreshing(false);
        bindInfo(info);
    }

    /**
     * The last account data received. onClick reads it to decide whether to allow a withdrawal. It
     * is null until the first result, and it becomes null again if a null result arrives.
     */
    private FinancialAccountInfo info;
    private void bindInfo(FinancialAccountInfo info) {
        this.info = info;

        if (info != null) {
            mAccountTotalBalance.setText(info.totalBalance);
            mYesterdayProfit.setText(info.yesterdayProfit);
            mTotalProfit.setText(info.totalProfit);

            mTransitionAmount.setText(JFDataManager.formatStripped(info.transitionAmount, false));
            // A positive count shows the label and the number, so 3 shows "3". Zero or less hides
            // the label (INVISIBLE, so it keeps its space) and blanks the number.
            if (info.couponCount > 0) {
                mCouponCountLabel.setVisibility(View.VISIBLE);
                mCouponCount.setText(info.couponCount + "");
            } else {
                mCouponCountLabel.setVisibility(View.INVISIBLE);
                mCouponCount.setText("");
            }

            // Only status "Y" shows the boost label. The value is formatted with one decimal and
            // any ".0" is removed, so "2.0" becomes "2" while "1.5" stays as it is.
            // animateInterestRate may hide the label again until its count-up ends.
            if (TextUtils.equals(info.interestRateStatus, "Y")) {
                String accelerateRateVlue = JFDataManager.formatByPattern(info.accelerateRate, "0.0", true);
                if (accelerateRateVlue.contains(".0")) {
                    accelerateRateVlue = accelerateRateVlue.replace(".0", "");
                }
                mAccelerateRate.setText(getString(R.string.accelerate_rate, accelerateRateVlue));
                mAccelerateRate.setVisibility(View.VISIBLE);
            } else {
                mAccelerateRate.setVisibility(View.INVISIBLE);
            }

            // Both rates are multiplied by 100 at scale 1 before they are compared. If the base
            // rate is above today's rate, or the status is "N", today's rate is set as plain text;
            // otherwise it counts up from 0. For example, base 5.0 and today 6.5 with status "Y"
            // animates, while base 5.0 and today 4.0 does not.
            double todayInterestRate = ArithmeticUtil.multiplyToScale(info.todayInterestRate, 100.0, 1);
            String baseInterestRate = String.valueOf(ArithmeticUtil.multiplyToScale(info.baseInterestRate, 100.0, 1));
            if (ArithmeticUtil.isGreaterThan(baseInterestRate, String.valueOf(todayInterestRate))
                || TextUtils.equals(info.interestRateStatus, "N")) {
                mTodayInterestRate.setText(JFDataManager.formatValue(todayInterestRate, "0.0"));
            } else {
                animateInterestRate(0, (float) todayInterestRate);
            }

            // Money in transit takes priority: a positive amount shows child 0. Otherwise a
            // positive remaining quota shows child 1 with the tip text. When both are zero or
            // less, the switcher and its divider are removed from the layout (GONE).
            if (info.transitionAmount > 0) {
                mTransitionViewSwitcher.setVisibility(View.VISIBLE);
                mTransitionViewSwitcher.setDisplayedChild(0);
                transitionDivideLine.setVisibility(View.VISIBLE);
            } else if (info.remainQuota > 0) {
                mTransitionViewSwitcher.setVisibility(View.VISIBLE);
                mTransitionViewSwitcher.setDisplayedChild(1);
                transitionDivideLine.setVisibility(View.VISIBLE);
                mTipsForMore.setText(info.tipsForMore);
            } else {
                mTransitionViewSwitcher.setVisibility(View.GONE);
                transitionDivideLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts the rate text from start to end over one second at a constant speed. Any earlier
     * animator is cancelled and stripped of its listeners first, so its updates cannot overwrite
     * the new value when data reloads quickly. The boost label stays hidden during the count and
     * reappears on the frame whose value equals end.
     */
    private void animateInterestRate(float start, final float end) {
        if (rateAnimator != null) {
            rateAnimator.cancel();
            rateAnimator.removeAllUpdateListeners();

        }
        mAccelerateRate.setVisibility(View.INVISIBLE);
        rateAnimator = ValueAnimator.ofFloat(start, end);
        rateAnimator.setDuration(1000);
        rateAnimator.setInterpolator(new LinearInterpolator());
        rateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rate = (Float) animation.getAnimatedValue();
                mTodayInterestRate.setText(JFDataManager.formatValue(rate, "0.0"));
                if (ArithmeticUtil.isEqual(rate, end)) {
                    mAccelerateRate.setVisibility(View.VISIBLE);
                }

            }
        });
        rateAnimator.start();
    }

    @Override
    public void showLoading() {
        loadingPage.setState(BaseLoadingView.ViewState.ERROR);
        mRefreshView.setRefreshing(false);
    }

    /**
     * Ends loading in the error state, stops the spinner and passes the code and message to the
     * shared error handler.
     */
    @Override
    public void showError(int errorCode, String errMsg) {
        loadingPage.setState(BaseLoadingView.ViewState.ERROR);
        mRefreshView.setRefreshing(false);
        JFUtils.handleError(mActivity, errorCode, errMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class's teardown. The null check covers an
        // activity destroyed before onContentReady ran.
        if (presenter != null) presenter.release();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.go_transition_rl:
                CashInTransitActivity.start(mActivity);
                break;
            case R.id.account_withdraw:
                // If the account is loaded and its withdrawable amount is zero, a dialog is shown
                // instead of the withdraw screen. While info is still null, the withdraw screen
                // opens anyway.
                if (info != null && ArithmeticUtil.isEqual(info.withdrawableAmount, 0.0)) {
                    new AlertDialog.Builder(mActivity)
                            .setMessage(R.string.no_withdraw_balance_tip)
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    WithDrawActivity.start(mActivity);
                }
                break;
            case R.id.account_buy:
                BuyFinancingActivity.start(mActivity);
                break;
            case R.id.go_interest_rate_coupon:
                CouponActivity.start(mActivity, 1);
                break;
            case R.id.go_trade_record:
                TradeListActivity.start(mActivity);
                break;
            case R.id.my_financial_asset:
                // The page address is the configured debt page URL with the session id appended
                // directly to it.
                WebViewActivity.start(mActivity, mApplication.getAppConfig().debtPageUrl + mApplication.getSessionId());
                break;
        }
    }



    /**
     * Event-bus handler that reloads whenever a MelneTecEvent is delivered, on the main thread as
     * the onEventMainThread name indicates.
     */
    public void onEventMainThread(MelneTecEvent event) {
        loadData();
    }

    /**
     * Reloads whenever a RefreshFinancialAccountEvent is delivered.
     */
    public void onEventMainThread(RefreshFinancialAccountEvent event) {
        loadData();
    }
}
