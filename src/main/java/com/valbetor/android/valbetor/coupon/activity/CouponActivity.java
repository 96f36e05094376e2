/*
 * Screen that lists the user's coupons under three status tabs and lets unused coupons be
 * redeemed. A tab click clears the list and the paging state and starts a refresh. The refresh
 * listener asks CouponPresenter for the first page, and the load listener asks for the next page
 * after lastCouponId. The presenter answers through the ICouponPresenterView callbacks, and each
 * list callback is dropped unless its status still matches statusFilter. Tapping an unused rate
 * coupon runs a precheck, then a confirmation dialog, then consume, after which the list is
 * refreshed.
 */
package com.valbetor.android.valbetor.coupon.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.view.ICheckUpdateView;
import com.valbetor.android.valbetor.common.root.vo.UpdateInfo;
import com.valbetor.android.valbetor.common.root.widget.FullPageSimpleEmptyView;
import com.valbetor.android.valbetor.coupon.adapter.CouponAdapter;
import com.valbetor.android.valbetor.coupon.model.Coupon;
import com.valbetor.android.valbetor.coupon.model.CouponConsumeResult;
import com.valbetor.android.valbetor.coupon.model.CouponPreCheckResult;
import com.valbetor.android.valbetor.coupon.presenter.CouponPresenter;
import com.valbetor.android.valbetor.coupon.view.ICouponPresenterView;
import com.valbetor.android.valbetor.main.market.financing.activity.BuyFinancingActivity;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;
import com.valbetor.android.utils.views.RefreshAndLoadView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Serves as the adapter's CouponListener, which receives onUseCoupon, and as the presenter's view.
 * The presenter is built in initViews and destroyed in onDestroy.
 */
public class CouponActivity extends BaseNaviBarActivity implements CouponAdapter.CouponListener, ICouponPresenterView {
    private static final String logTag = CouponActivity.class.getSimpleName();

    @InjectView(R.id.coupon_tab_unused)
    TextView mTabUnused;
    @InjectView(R.id.coupon_tab_used)
    TextView mTabUsed;
    @InjectView(R.id.coupon_tab_expired)
    TextView mTabExpired;
    @InjectView(R.id.coupon_list)
    ListView mList;
    @InjectView(R.id.coupon_swipe_layout)
    RefreshAndLoadView mSwipeLayout;
    @InjectView(R.id.coupon_empty_view)
    FullPageSimpleEmptyView mEmptyView;

    /**
     * Footer row that showCouponInfo adds under the unused tab. Null means no footer is attached,
     * and that null check is what stops a second one being added. The footer is removed on each
     * tab switch and on each first-page result.
     */
    View footerView;

    private CouponAdapter adapter;
    private CouponPresenter presenter;

    /**
     * Holds "N", "U" or "E" as set by the tab clicks. It is sent to the presenter and compared
     * with the status of each callback, so results for another tab are ignored.
     */
    private String statusFilter = "N"; // Default show unused coupons
    /**
     * Set back to -1 on each tab switch, so loading more stays off until a page with at least one
     * coupon arrives.
     */
    private long lastCouponId = -1;  // id of the last loaded coupon; load more only when > 0

    /**
     * Start coupon activity
     * @param context
     * @param type 1 shows the rate coupon title
     */
    public static void start(Context context, int type) {
        // initViews reads this extra back with -1 as its default, so an activity started without
        // the extra behaves as type -1.
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base activity's
        // creation runs.
        this.isGuestForbidden = true;

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initViews() {
        ButterKnife.inject(this);

        headNaviBar.setRightButton(true, R.drawable.ic_coupon_help);

        // Type 1 switches to the rate-coupon title. -1 is the only value for which refreshing the
        // unused tab clears the coupon red point. The same value is passed on to CouponPresenter.
        final int type = getIntent().getIntExtra("type", -1);

        if (type == 1) {
            headNaviBar.setTvCenterText(R.string.title_coupon_rate);
        } else {
            headNaviBar.setTvCenterText(R.string.title_coupon);
        }

        // The adapter starts with no items; rows arrive through showCouponList and hideCouponList.
        adapter = new CouponAdapter(this, null);
        adapter.setListener(this);
        mList.setAdapter(adapter);

        presenter = new CouponPresenter(this, this, type);

        mSwipeLayout.setIsEnableLoading(true);
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.fetchCouponsByStatus(statusFilter);

                    // 清除红点
                    if ("N".equalsIgnoreCase(statusFilter) && type == -1) {
                        // Refreshing the unused tab on a screen opened without a type marks unread
                        // coupons as seen. The shared red-point state is re-posted as a sticky
                        // EventBus event only when the flag actually changes from true to false.
                        if (mApplication.getRedPointNum().couponUnread) {
                            mApplication.getRedPointNum().couponUnread = false;
                            EventBus.getDefault().postSticky(mApplication.getRedPointNum());
                        }
                    }
                }
            }
        });

        mSwipeLayout.setOnLoadListener(new RefreshAndLoadView.OnLoadListener() {
            @Override
            public void onLoad() {
                if (adapter != null && presenter != null) {
                    // lastCouponId stays -1 until a page returns at least one coupon, so a load
                    // gesture before then, or right after a tab switch, fetches nothing.
                    if (lastCouponId > 0) {
                        presenter.fetchCoupon(statusFilter, lastCouponId);
                    }
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        // The click reaches onClickUnused through the listener bound in the view injector; that
        // method selects the unused tab and starts the first refresh.
        mTabUnused.performClick();
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                if (adapter != null && presenter != null) {
                    Coupon coupon = (Coupon) parent.getItemAtPosition(position);
                    if (coupon != null) {
                        onUseCoupon(coupon);
                    } else if (position >= mList.getHeaderViewsCount() + adapter.getCount()) {
                        String couponUrl = mApplication.getAppConfig().getForMoreCouponsUrl();
                        if (!TextUtils.isEmpty(couponUrl)) {
                            JFUtils.openUrl(CouponActivity.this, couponUrl);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);
        // Opens the coupon FAQ page, whose address is built from the path through
        // APIConfig.buildUrl.
        JFUtils.openUrl(this, APIConfig.buildUrl("/webstatic/page/faq_coupon.html"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.destroy();
        }
    }

    @OnClick({R.id.coupon_tab_unused, R.id.coupon_tab_used, R.id.coupon_tab_expired})
    void onClickUnused(View v) {
        // Tapping the tab that is already shown only scrolls the list back to the top and keeps
        // the loaded data.
        if (v.isSelected()) {
            mList.smoothScrollToPosition(0);
            return;
        }

        // Every tab is deselected and loses its underline before the clicked tab is selected and
        // given one.
        mTabUnused.setSelected(false);
        mTabUnused.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTabUsed.setSelected(false);
        mTabUsed.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        mTabExpired.setSelected(false);
        mTabExpired.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        v.setSelected(true);

        if (v instanceof TextView) {
            TextView view = (TextView) v;
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, null, createTabIndicator(view));
        }

        // Old rows, the footer and the paging cursor are cleared before the status changes, so
        // nothing from the previous tab is shown or used to load more.
        if (adapter != null) {
            adapter.setItems((List) null);
        }

        if (footerView != null) {
            mList.removeFooterView(footerView);
            footerView = null;
        }
        lastCouponId = -1;

        // Any view id other than the three tabs leaves statusFilter unchanged.
        switch (v.getId()) {
            case R.id.coupon_tab_unused:
                statusFilter = "N";
                break;
            case R.id.coupon_tab_used:
                statusFilter = "U";
                break;
            case R.id.coupon_tab_expired:
                statusFilter = "E";
                break;
        }

        // The refresh and loading states are reset first, so an indicator still running from the
        // previous tab does not stay on before the new refresh starts.
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setLoading(false);
        mSwipeLayout.startRefresh();
    }

    private GradientDrawable createTabIndicator(TextView v) {
        GradientDrawable gradient = new GradientDrawable();
        // The underline is as wide as the tab's text in pixels and 1 dp tall, in the orange button
        // color. Set as the bottom compound drawable, it sits under the text.
        gradient.setSize((int) v.getPaint().measureText(v.getText().toString()), UIUtil.dpToPx(1.0F));
        gradient.setColor(ContextCompat.getColor(this, R.color.btn_orange));
        gradient.setShape(GradientDrawable.RECTANGLE);
        return gradient;
    }

    @Override
    public void showCouponList(String status, List<Coupon> coupons) {
        // First-page result: replaces all rows, then records the last coupon's id as the cursor
        // for the next load. An empty page leaves the cursor as it was.
        if (TextUtils.equals(statusFilter, status)) {
            if (adapter == null) {
                adapter = new CouponAdapter(this, coupons);
                adapter.setListener(this);
                mList.setAdapter(adapter);
            } else {
                adapter.setItems(coupons);
            }

            if (JFUtils.isNotEmpty(coupons)) {
                lastCouponId = coupons.get(coupons.size() - 1).couponId;
            }

            // check empty view
            mEmptyView.setVisibility(View.GONE);
            // With no rows, the used and expired tabs each show their own empty text, while the
            // unused tab shows no empty view.
            if (adapter.getCount() == 0) {
                if ("U".equalsIgnoreCase(statusFilter)) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText(R.string.empty_used_coupon);
                } else if ("E".equalsIgnoreCase(statusFilter)) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText(R.string.empty_expired_coupon);
                }
            }

            // The footer is dropped on each first-page result so that showCouponInfo can attach a
            // fresh one.
            if (footerView != null) {
                mList.removeFooterView(footerView);
                footerView = null;
            }
        }
    }

    @Override
    public void hideCouponList(String status, List<Coupon> coupons) {
        // Next-page result: appends the rows and moves the cursor to the last new coupon. An empty
        // page adds nothing and keeps the cursor.
        if (TextUtils.equals(statusFilter, status)) {
            if (JFUtils.isNotEmpty(coupons)) {
                if (adapter != null) {
                    adapter.addItems(coupons);
                }
                lastCouponId = coupons.get(coupons.size() - 1).couponId;
            }
        }
    }

    @Override
    public void showMessage(String status) {
        if (TextUtils.equals(statusFilter, status)) {
            // Stops the refresh indicator, but only when the status matches the tab currently
            // shown.
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void hideMessage(String status) {
        if (TextUtils.equals(statusFilter, status)) {
            // Stops the load-more indicator under the same status check.
            mSwipeLayout.setLoading(false);
        }
    }

    @Override
    public void showCouponError(String status, int errId, String errDesc) {
        // Errors are shown only for the current tab and only while the activity is not finishing,
        // so no dialog is raised on a closing window.
        if (TextUtils.equals(statusFilter, status) && !isFinishing()) {
            JFUtils.showError(this, errId, errDesc);
        }
    }

    @Override
    public void dismissCouponError(String status, int errId, String errDesc) {
        // Applies the same checks and display as showCouponError.
        if (TextUtils.equals(statusFilter, status) && !isFinishing()) {
            JFUtils.showError(this, errId, errDesc);
        }
    }

    @Override
    public void showCouponInfo(String status, String title, String message) {
        // Only the unused tab gets the footer, and only while none is attached. Inflating with
        // mList as the parent but unattached gives the row list layout params before addFooterView
        // adds it.
        if (TextUtils.equals(statusFilter, status) && "N".equalsIgnoreCase(status) && footerView == null) {
            footerView = inflater.inflate(R.layout.item_coupon_footer, mList, false);
            mList.addFooterView(footerView);

            ((TextView) footerView.findViewById(R.id.item_coupon_footer_title)).setText(title);
            ((TextView) footerView.findViewById(R.id.item_coupon_footer_message)).setText(message);
            ((AppCompatImageView) footerView.findViewById(R.id.item_coupon_footer_left_flag)).setSupportBackgroundTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(this, R.color.tiny_gray)));
        }
    }

    @Override
    public void showPreCheckResult(final long couponId, CouponPreCheckResult result) {
        // Shows nothing if the activity is finishing or there is no result.
        if (isFinishing() || result == null) {
            return;
        }

        String templateType = result.displayTemplate;// D modal A alert
        int action = result.action;  // 0 got 1 购买  2 更多收益均券  3 立即使用加息券 4 购买更多

        if ("D".equalsIgnoreCase(templateType)) {
            if (result.displayInfo == null) {
                Logger.e(logTag, "Display info is null");
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(result.displayInfo.title)
                    .setMessage(result.displayInfo.content);

            // Action 0 gives a single dismiss button, 1 opens the financing purchase screen, and 2
            // opens the more-coupons URL. Any other action still shows the dialog, but with no
            // buttons.
            if (action == 0) { // Got it
                builder.setPositiveButton(R.string.got_it, null);
            } else if (action == 1) { // Buy now
                builder.setNegativeButton(R.string.btn_cancel, null);
                builder.setPositiveButton(R.string.buy_right_now, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        BuyFinancingActivity.start(CouponActivity.this);
                    }
                });
            } else if (action == 2) {  // More rate coupon
                builder.setNegativeButton(R.string.btn_cancel, null);
                builder.setPositiveButton(R.string.more_rate_coupon, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        String couponUrl = mApplication.getAppConfig().getForMoreCouponsUrl();
                        if (!TextUtils.isEmpty(couponUrl)) {
                            JFUtils.openUrl(CouponActivity.this, couponUrl);
                        }
                    }
                });
            }
            builder.show();

        } else if ("A".equalsIgnoreCase(templateType)) {
            if (result.rateCouponInfo == null) {
                Logger.e(logTag, "rate info is null");
                return;
            }

            // The confirmation appears only when the coupon can be consumed and the action is 3;
            // otherwise nothing is shown.
            if ("Y".equalsIgnoreCase(result.canConsume) && action == 3) {
                SpannableStringBuilder message = new SpannableStringBuilder();

                int index = 0;
                message.append(getString(R.string.use_rate_part1));
                message.append(result.rateCouponInfo.yearYield);
                message.append(getString(R.string.use_rate_part2));

                // index marks where each piece starts, so each span covers only the text appended
                // after it. For example, if the text so far is 20 chars and afterAddRate is "5.5",
                // the orange 2.5x span covers 20-23, and the "%" at 23-24 gets orange at 1.25x.
                index = message.length();
                message.append(result.rateCouponInfo.afterAddRate);
                message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.btn_orange)), index,
                        message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(new RelativeSizeSpan(2.5f), index, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                index = message.length();
                message.append("%");
                message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.btn_orange)), index,
                        message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.setSpan(new RelativeSizeSpan(1.25f), index, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // When the limit has been reached, a smaller gray note is appended after the
                // percentage.
                if ("Y".equalsIgnoreCase(result.rateCouponInfo.hasReachLimited)) {
                    index = message.length();
                    message.append(getString(R.string.use_rate_limit_up));
                    message.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.title_gray)), index,
                            message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    message.setSpan(new RelativeSizeSpan(0.67f), index, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                new AlertDialog.Builder(this)
                        .setTitle(result.rateCouponInfo.title)
                        .setMessage(message)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.use_right_now, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                if (presenter != null) {
                                    // Confirming consumes the coupon whose id was captured from
                                    // the precheck; the outcome returns through showConsumeResult
                                    // or an error callback.
                                    presenter.consumeCoupon(couponId);
                                }
                            }
                        })
                        .show();
            }
        } else {
            Logger.d(logTag, "Unknown display template");
        }
    }

    @Override
    public void showConsumeError(final long couponId, int errId, String errDesc) {
        if (isFinishing()) {
            return;
        }

        JFUtils.showError(this, errId, errDesc);
    }

    @Override
    public void showConsumeResult(final long couponId, CouponConsumeResult result) {
        if (isFinishing() || result == null) {
            return;
        }

        // The refresh starts before the dialog, so the consumed coupon drops out of the unused
        // list.
        mSwipeLayout.startRefresh();

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(result.displayTitle)
                .setMessage(result.displayMessage)
                .setNegativeButton(R.string.btn_finish, null);

        int action = result.action;
        // show() is called only inside the action 2 and action 4 branches, so other actions
        // refresh the list without showing a dialog.
        if (action == 2) {
            builder.setPositiveButton(R.string.more_rate_coupon, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    String couponUrl = mApplication.getAppConfig().getForMoreCouponsUrl();
                    if (!TextUtils.isEmpty(couponUrl)) {
                        JFUtils.openUrl(CouponActivity.this, couponUrl);
                    }
                }
            }).show();
        } else if (action == 4) {
            builder.setPositiveButton(R.string.coupon_buy_more, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    BuyFinancingActivity.start(CouponActivity.this);
                }
            }).show();
        }
    }

    @Override
    public void dismissConsumeError(final long couponId, int errId, final String errDesc) {
        if (isFinishing()) {
            return;
        }

        // Errors that the common handler takes are not shown again here, and an empty description
        // shows nothing.
        if (JFUtils.handleCommonError(this, errId, errDesc)) {
            return;
        }

        if (TextUtils.isEmpty(errDesc)) {
            return;
        }

        // errId 1 gets a plain acknowledgement dialog; every other code also offers a
        // contact-customer-service button.
        if (errId == 1) {
            new AlertDialog.Builder(this).setMessage(errDesc)
                    .setPositiveButton(R.string.got_it, null).show();
        } else {
            new AlertDialog.Builder(this).setMessage(errDesc)
                    .setNegativeButton(R.string.btn_cancel, null)
                    .setPositiveButton(R.string.contact_customer_service, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            JFUtils.contactCustomerService(CouponActivity.this);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void hideLoading() {
        // Loading callbacks from the presenter map onto the base activity's wait dialog.
        dismissWaitDialog();
    }

    @Override
    public void showLoading() {
        showWaitDialog();
    }

    @Override
    public void onUseCoupon(final Coupon coupon) {
        if (coupon == null || presenter == null) {
            return;
        }

        // Only unused coupons respond to a tap. Rate coupons go through the presenter's precheck,
        // whose answer arrives in showPreCheckResult. Other coupon types get a prompt to check for
        // an app update.
        if ("N".equalsIgnoreCase(coupon.status)) {
            if (CouponPresenter.isRateCoupon(coupon.type)) { // special logic for rate coupon
                presenter.precheckCoupon(coupon.couponId, coupon.type);
            } else {
                new AlertDialog.Builder(CouponActivity.this)
                        .setMessage(R.string.not_supported_coupon)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.update_right_now, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                showWaitDialog();
                                // This local presenter hides the field of the same name and is
                                // used only for the update check. The wait dialog opened above is
                                // dismissed on error, when the update check finishes, or when an
                                // UpdateInfo event arrives.
                                CommonPresenter presenter = new CommonPresenter(CouponActivity.this);
                                presenter.checkAppUpdate(new ICheckUpdateView() {
                                    @Override
                                    public void onError(int errId, String errDesc) {
                                        if (!isFinishing()) {
                                            dismissWaitDialog();
                                            JFUtils.showError(CouponActivity.this, errId, errDesc);
                                        }
                                    }

                                    @Override
                                    public void onUpdateChecked() {
                                        if (!isFinishing()) {
                                            dismissWaitDialog();
                                            CommonUtils.showToast(CouponActivity.this, R.string.about_is_already_last_version);
                                        }
                                    }
                                }, true);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Dismisses the wait dialog when the update info arrives.
     *
     * @param updateInfo
     */
    public void onEventMainThread(UpdateInfo updateInfo) {
        // Named for EventBus's main-thread delivery. It closes the wait dialog opened by the
        // update check unless the activity is finishing.
        if (!isFinishing()) {
            dismissWaitDialog();
        }
    }
}
