/*
 * Shows a chat group's charge setting, lets the user choose how many months to buy, and places a
 * paid group order, with results arriving as EventBus events. onContentReady reads the group id
 * from the intent and asks ImManager for the charge setting. The reply comes back as an ImEvent of
 * type 12, which fills the price views and preselects the third month option through showStep.
 * Tapping pay sends the order through ImManager, answered by an ImEvent of type 16, while a
 * WxPayEvent with code 0 starts a server order-status check and code -1 shows a failure dialog
 * that closes the screen.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.content.DialogInterface;
import android.graphics.Paint;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.message.event.WxPayEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.main.adviser.root.model.GroupPaySuccessEvent;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupChargeSetting;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class AdviserGroupOrderActivity extends BaseNaviBarActivity {
    @InjectView(R.id.adviser_group_order_name)
    TextView mName;
    @InjectView(R.id.adviser_group_order_description)
    TextView mDescription;
    @InjectView(R.id.adviser_group_order_price)
    TextView mPrice;
    @InjectView(R.id.adviser_group_order_total_price_origin)
    TextView mOriginPriceTotal;
    @InjectView(R.id.adviser_group_order_sales_label)
    TextView mSalesLabel;
    @InjectView(R.id.adviser_group_order_original_price)
    TextView mOriginalPrice;
    @InjectView(R.id.adviser_group_order_time)
    TextView mTime;
    @InjectView(R.id.adviser_group_order_time_container)
    FrameLayout mTimeContainer;
    @InjectView(R.id.adviser_group_order_time_range)
    TextView mTimeRange;
    @InjectView(R.id.adviser_group_order_total_price)
    TextView mTotalPrice;
    @InjectView(R.id.adviser_group_order_pay)
    TextView mPay;
    private final static String TAG = AdviserGroupOrderActivity.class.getSimpleName();

    private String groupId;
    /**
     * Month option labels; entry monthCount - 1 is the label for monthCount months, and the array
     * length is the upper bound showStep accepts. Null until onContentReady loads it.
     */
    private String[] times;

    /**
     * Null until a successful type 12 ImEvent for this group arrives; the time selector and pay
     * button do nothing while it is null.
     */
    private ImGroupChargeSetting chargeSetting;

    /**
     * Written only by showStep after its range check, so it stays within 1 to times.length.
     */
    private int monthCount = 1;
    
    private long orderId;
    private AlertDialog payDialog;
    /**
     * When true on resume, the user is asked whether the payment succeeded; any WxPayEvent or the
     * fail button clears it.
     */
    private boolean payPending = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adviser_group_order;
    }

    @Override
    protected void initViews() {
        // Must run before the paint flag lines below, which use the injected views.
        ButterKnife.inject(this);
        headNaviBar.setTvCenterText(R.string.title_adviser_group_order);

        // The strike-through flag is OR'd into the current flags so the other paint flags are
        // kept.
        mOriginalPrice.setPaintFlags(mOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mOriginPriceTotal.setPaintFlags(mOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void onContentReady() {
        isKeepEventBusInBackground = true;
        groupId = getIntent().getStringExtra("group_id");
        // Without a group id nothing is fetched and the screen closes, because every event handler
        // matches events against groupId.
        if (TextUtils.isEmpty(groupId)) {
            Logger.error(TAG, "Group id is empty");
            finish();
        } else {
            times = getResources().getStringArray(R.array.adviser_group_order_time);
            // This wait dialog is dismissed when the type 12 ImEvent for this group arrives.
            showWaitDialog();
            ImManager.getInstance(this).fetchChargeSetting(groupId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Payment result still unknown: let the user tell whether it succeeded
        if (payPending) {
            dismissWaitDialog();
            // The dialog cannot be cancelled, so the user must pick one button. The success button
            // posts a WxPayEvent with code 0, which runs the same order-status check as a real
            // success and also dismisses this dialog. The fail button only clears payPending.
            payDialog = new CommonDialog.Builder(this).setCancelable(false)
                    .setContent(getString(R.string.unknown_pay_status_dialog_msg))
                    .setCancelTextRes(R.string.unknown_pay_status_dialog_btn_fail).setConfirmTextRes(R.string.unknown_pay_status_dialog_btn_success)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                EventBus.getDefault().post(new WxPayEvent(0, ""));
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                payPending = false;
                            }
                        }
                    }).show();
        }
    }

    /**
     * Counts outside 1..times.length are ignored and leave the screen unchanged. For one month the
     * price string is shown as it is. For more months, prices are parsed as integers and
     * multiplied: with price type "S", sales price "30", list price "50" and 3 months, the total
     * shows 90 and the struck-through total shows 150. If a price does not parse, for example
     * "9.9", the exception is logged and the previous totals stay on screen.
     */
    private void showStep(int monthCount) {
        if (times == null || monthCount < 1 || monthCount > times.length) {
            return;
        }
        this.monthCount = monthCount;
        mTime.setText(times[this.monthCount - 1]);
        if (chargeSetting != null) {
            if (this.monthCount == 1) {
                String price = chargeSetting.getPrice();
                // The price rule is "V" for the VIP price, "S" for the sales price, and the list
                // price for anything else. Calling equalsIgnoreCase on the constant means a null
                // price type falls through to the list price.
                if ("V".equalsIgnoreCase(chargeSetting.getPriceType())) {
                    price = chargeSetting.getVipPrice();
                } else if ("S".equalsIgnoreCase(chargeSetting.getPriceType())) {
                    price = chargeSetting.getSalesPrice();
                }
                mTotalPrice.setText(getResources().getString(R.string.adviser_group_order_total_price, price));
                mOriginPriceTotal.setText(getResources().getString(R.string.adviser_group_order_sales_price, chargeSetting.getPrice()));
            } else {
                try {
                    int price = 0;
                    if ("V".equalsIgnoreCase(chargeSetting.getPriceType())) {
                        price = Integer.parseInt(chargeSetting.getVipPrice());
                    } else if ("S".equalsIgnoreCase(chargeSetting.getPriceType())) {
                        price = Integer.parseInt(chargeSetting.getSalesPrice());
                    } else {
                        price = Integer.parseInt(chargeSetting.getPrice());
                    }
                    // The struck-through total always comes from the list price, whatever the
                    // price type.
                    int originalPrice = Integer.parseInt(chargeSetting.getPrice()) * monthCount;

                    mTotalPrice.setText(getResources().getString(R.string.adviser_group_order_total_price, price * monthCount));
                    mOriginPriceTotal.setText(getResources().getString(R.string.adviser_group_order_sales_price, originalPrice));
                } catch (NumberFormatException e) {
                    Logger.warn(TAG, e);
                }
            }
        }

        // The "yyyy-M-d" pattern has no zero padding for month or day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(chargeSetting.getStartTs());
        String start = sdf.format(calendar.getTimeInMillis());
        // Adds calendar months rather than a fixed number of days; a day of month missing in the
        // target month is clamped to that month's last day.
        calendar.add(Calendar.MONTH, monthCount);
        String end = sdf.format(calendar.getTimeInMillis());
        mTimeRange.setText(start + " 到 " + end);
    }

    @OnClick(R.id.adviser_group_order_time_container)
    public void onClickTimeSelector(View v) {
        if (chargeSetting != null) {
            SelectDialog d = new SelectDialog(this);
            // Uses the same array resource as times, so a 0-based position plus one is the
            // matching month count.
            d.setItemsFromResource(R.array.adviser_group_order_time, new SelectDialog.OnSelectedItemListener() {
                @Override
                public void onItemSelected(int position, SelectDialog.ItemVO item) {
                    AdviserGroupOrderActivity.this.showStep(position + 1);
                }
            });
            d.show();
        }
    }

    @OnClick(R.id.adviser_group_order_pay)
    public void onClickPay(View v) {
        // Checks against a fixed 12, separately from the times length that limits showStep.
        if (monthCount < 1 || monthCount > 12
                || TextUtils.isEmpty(groupId) || chargeSetting == null) {
            return;
        }
        // Picks the per-month price by the same V/S/list rule as showStep. The count is sent
        // separately, so the total is not computed here.
        String price = chargeSetting.getPrice();
        if ("V".equalsIgnoreCase(chargeSetting.getPriceType())) {
            price = chargeSetting.getVipPrice();
        } else if ("S".equalsIgnoreCase(chargeSetting.getPriceType())) {
            price = chargeSetting.getSalesPrice();
        }
        
        // This wait dialog is dismissed by the type 16 ImEvent for this group.
        showWaitDialog();
        ImManager.getInstance(this).placeGroupOrder(groupId, price, monthCount, "W");
    }

    public void onEventMainThread(WxPayEvent evt) {
        // Clearing the flag and closing the pending prompt first means a real result replaces the
        // manual question. Pay codes other than 0 and -1 change nothing else.
        payPending = false;
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        
        switch (evt.getPayCode()) {
            case 0:
                // 支付成功

                // 检查状态
                JSONObject checkOrderStatusReq = new JSONObject();
                ReqParamUtils.putString(checkOrderStatusReq, "payChannel", "B");
                ReqParamUtils.putLong(checkOrderStatusReq, "orderId", orderId);
                // Both the success and failure callbacks post GroupPaySuccessEvent and show a
                // pay-success dialog; only the content differs. The failure callback shows the
                // check-order-timeout text instead of the server's message.
                HttpUtils.request(this, APIConfig.buildAccountUrl("/im_api/fetch_order_status"), ReqParamUtils.buildRequestWithDefaultId(checkOrderStatusReq), new VolleyResponseListener() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        EventBus.getDefault().post(new GroupPaySuccessEvent());
                        if (!isFinishing()) {
                            // The server's displayMessage is rendered as HTML; if it is missing,
                            // an empty string is used.
                            String extraInfo = json.optString("displayMessage", "");
                            new ErrorDialog.Builder(mActivity)
                                    .setContent(Html.fromHtml(extraInfo))
                                    .setTitle(R.string.pay_success).setIconResId(R.drawable.ord_success).setCancelable(false).show();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message, JSONObject data) {
                        EventBus.getDefault().post(new GroupPaySuccessEvent());
                        if (!isFinishing()) {
                            new ErrorDialog.Builder(mActivity)
                                    .setContent(R.string.check_order_timeout)
                                    .setTitle(R.string.pay_success).setIconResId(R.drawable.ord_success).setCancelable(false).show();
                        }
                    }
                });

                break;
            case -1:
                // The isFinishing checks keep dialogs from being shown on an activity that is
                // already closing.
                if (!isFinishing()) {
                    new AlertDialog.Builder(mActivity).setMessage(evt.getPayMessage())
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    // Confirming the failure dialog closes the order screen.
                                    AdviserGroupOrderActivity.this.finish();
                                }
                            }).setTitle(R.string.pay_fail).setIcon(R.drawable.ord_warning)
                            .setCancelable(false).show();
                }
                break;
        }
    }

    public void onEventMainThread(ImEvent evt) {
        // Only event types 12 and 16 are handled. Events whose status differs from groupId are
        // dropped before the wait dialog is touched, so another group's reply cannot dismiss it.
        if (evt.eventType == 12) {
            if (!TextUtils.equals(groupId, evt.status)) {
                return;
            }
            dismissWaitDialog();
            if (evt.eventSubType == 0) {
                // A success without an ImGroupChargeSetting payload is only logged, and
                // chargeSetting stays as it was.
                if (evt.extraOne instanceof ImGroupChargeSetting) {
                    ImGroupChargeSetting item = (ImGroupChargeSetting) evt.extraOne;
                    this.chargeSetting = item;
                    mName.setText(getResources().getString(R.string.adviser_group_name_prefix, item.getGroupName()));
                    mDescription.setText(item.getDescription());
                    // Type "V" shows the VIP price plus the sales label and the struck-through
                    // list price. Type "S" shows the sales price and the struck-through list price
                    // without the label. Any other type shows only the formatted list price.
                    if ("V".equalsIgnoreCase(item.getPriceType())) {
                        mPrice.setText(item.getVipPrice());
                        mSalesLabel.setVisibility(View.VISIBLE);
                        mOriginalPrice.setText(getResources().getString(R.string.adviser_group_order_sales_price_per, item.getPrice()));
                        mOriginalPrice.setVisibility(View.VISIBLE);
                    } else if ("S".equalsIgnoreCase(item.getPriceType())) {
                        mPrice.setText(item.getSalesPrice());
                        mOriginalPrice.setText(getResources().getString(R.string.adviser_group_order_sales_price_per, item.getPrice()));
                        mOriginalPrice.setVisibility(View.VISIBLE);
                    } else {
                        mPrice.setText(getResources().getString(R.string.adviser_group_order_price, item.getPrice()));
                    }
                    // Preselects three months; if times holds fewer than three entries, showStep
                    // returns and no option is shown.
                    showStep(3);
                } else {
                    Logger.error(TAG, "Request succeed, but result is empty");
                }
            } else {
                Logger.debug(TAG, "Request failed, code:%1$d, message:%2$s",
                        evt.eventSubType, evt.text);
                // A plain dialog with the raw error text appears only when JFUtils.handleError
                // returns false.
                if (!isFinishing() && !JFUtils.handleError(this, evt.eventSubType, evt.text)) {
                    new CommonDialog.Builder(this)
                            .setContent(evt.text).setCancelable(false).show();
                }
            }
        } else if (evt.eventType == 16) {
            if (!TextUtils.equals(groupId, evt.status)) {
                return;
            }
            dismissWaitDialog();
            // On success the screen notifies listeners, shows a toast and closes. On failure it
            // reports the error through JFUtils.showError and stays open, so the user can pay
            // again.
            if (evt.eventSubType == 0) {
                EventBus.getDefault().post(new GroupPaySuccessEvent());
                CommonUtils.showToast(this, R.string.pay_success);
                finish();
            } else {
                Logger.debug(TAG, "Request failed, code:%1$d, message:%2$s",
                        evt.eventSubType, evt.text);
                JFUtils.showError(this, evt.eventSubType, evt.text);
            }
        }
    }
}
