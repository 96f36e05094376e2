/*
 * Binds a list of trade orders to rows that show each order's status, direction, name, amounts,
 * time and prices, with an action menu to cancel it, change it or open its quote page. Cancelling
 * goes through the presenter's withdraw call. Changing either re-orders, for session type "2", or
 * sends a withdraw with the new values. A change starts from the change dialog, which reports back
 * through onConfirm, or from the row's +/- price buttons. Those quick-change taps pass through
 * canModified, wait on a shared Handler until the taps stop, and then run quickChangeOrder. A row
 * claim, a busy flag and a single pending Runnable are shared by all rows, so only one row can be
 * quick-changed at a time. Requests that succeed refresh the list through the refreshable and post
 * a trade-data-changed event.
 */
package com.valbetor.trade.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.db.StockInfoDBHelper;
import app.trade.dialog.OrderCancelDialog;
import com.valbetor.trade.dialog.ChangeOrderDialog;
import com.valbetor.trade.fragment.EntrustFragment;
import com.valbetor.trade.iview.CallBack;
import com.valbetor.trade.iview.IRefreshable;
import com.valbetor.trade.presenter.EntrustPresenter;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.ChangeOrderVo;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.ivew.IdualVerificationSuccess;
import com.valbetor.userlib.ivew.OnTradePwdListener;
import com.valbetor.userlib.presenter.TradUnLockPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 当日委托适配器
 */

public class CashAccountEntrustAdapter2 extends BaseQuickAdapter<EF01100806VO, CashAccountEntrustAdapter2.ViewHolder>
        implements ChangeOrderDialog.ConfirmListener {

    /**
     * Time of the last click that isFastDoubleClick accepted. It is shared by every row and
     * button, so an accepted click on one row makes a click on any other row within one second
     * count as a repeat.
     */
    private long lastClickTime;
    /**
     * Window in milliseconds inside which isFastDoubleClick reports a second click as a repeat.
     */
    private static final long CLICK_INTERVAL = 1000;
    private Context context;
    /**
     * Adapter position of the row whose action menu is open, or -1 when no menu is open. It is
     * read in convert and toggled by setShowMenu.
     */
    private int lastPos;
    private ThemeManager themeManager;
    /**
     * Notified after the menu is toggled and after the cancel-success dialog is dismissed.
     */
    private InvalidateListener invalidateListener;
    /**
     * Asked to reload right after any cancel, change or re-order succeeds.
     */
    private IRefreshable refreshable;

    /**
     * Sends the withdraw and change requests. Re-orders go through a static EntrustPresenter
     * method instead.
     */
    private EntrustPresenter presenter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so
     * delayed quick changes run on that thread. removeHandle nulls it.
     */
    private Handler mHandler = new Handler();
    /**
     * The one pending quick-change task across all rows. Each +/- tap removes it before posting a
     * new one.
     */
    private Runnable mRunnable;
    /**
     * 当前正在修改的订单位置
     */
    private int mCurrentModifiedPosition = -1;
    /**
     * Order the change-order dialog was last opened for.
     */
    private EF01100806VO mChangingOrder;
    /**
     * 是否正在修改订单，限制快速+-调整价格
     */
    private boolean mModifiedIng = false;
    /**
     * 延迟多长时间修改订单
     */
    private int DELAY_MODIFIED_TIME = 2000;

    /**
     * Receives each bound row's horizontal scroll view so its offset can be synced with the other
     * rows.
     */
    private EntrustFragment.OnSyncListViewListener onSyncListener;

    /**
     * Takes the list, the presenter used for withdraw requests, and the scroll-sync listener.
     */
    public CashAccountEntrustAdapter2(Context context, List<EF01100806VO> list,
                                      EntrustPresenter presenter, EntrustFragment.OnSyncListViewListener onSyncListViewListener) {
        super(R.layout.tra_cash_account_entrust_item2, list);
        // Copies the caller's list into a fresh ArrayList, so the clear, addAll and sort calls
        // below change only the adapter's copy and never the caller's list.
        mData = new ArrayList<>();
        mData.addAll(list);
        this.context = context;
        // No action menu is open at first.
        this.lastPos = -1;
        this.presenter = presenter;
        this.themeManager = ThemeManager.getInstance();
        this.onSyncListener = onSyncListViewListener;
    }

    /**
     * Gate for each +/- tap. It returns true only when trading is unlocked, the tapped row is the
     * one already claimed (or becomes the claim because none is held), and no quick change is in
     * flight. Otherwise it shows the reason and returns false. For example, with row 3 claimed, a
     * tap on row 5 shows the do-not-modify toast and leaves the claim on row 3. The
     * isFastDoubleClick checks keep repeated taps within one second from stacking toasts or unlock
     * prompts.
     */
    private boolean canModified(int currentPosition) {
        if (!TradeUtil.isUnlockTrade(context)) {
            if(isFastDoubleClick()){
                return false;
            }
            // Returns false even when the unlock then succeeds, so the tap that started the unlock
            // never changes the price. The user has to tap again.
            tradeUnlock();
            return false;
        }

        // The first accepted tap claims its row. The claim is released, set back to -1, only in
        // quickChangeOrder or by a delayed task that finds the price changed.
        if (mCurrentModifiedPosition == -1) {
            mCurrentModifiedPosition = currentPosition;
        }
        if (mCurrentModifiedPosition != currentPosition) {
            if(isFastDoubleClick()){
                return false;
            }
            ToastUtil.showToast(context, context.getString(R.string.tra_do_not_modified_orders));
            return false;
        }
        // The busy flag is set only inside quickChangeOrder. It is cleared when the price is
        // unchanged or when the request's callback fires, so taps are refused while a request is
        // outstanding.
        if (mModifiedIng) {
            if(isFastDoubleClick()){
                return false;
            }
            ToastUtil.showToast(context, context.getString(R.string.tra_modified_orders_too_many_times));
            return false;
        }
        return true;
    }

    /**
     * Withdraws the whole order, using its own price, entrust number, amount and exchange type
     * with the fixed code "2". A progress dialog covers the request when the context is a
     * BaseActivity.
     */
    final void cancelList(EF01100806VO vo) {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
        }
        presenter.fetchWithdraw(context, UserInfoManager.getUserInfo(context).getFundAccount(), vo.getStockCode(),
                vo.getEntrustPrice(), vo.getEntrustNo(), "2", vo.getEntrustAmount(), vo.getExchangeType(),
                new CallBack() {
                    @Override
                    public void onSuccessCode(Object obj) {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).cancelProgressDialog();
                        }
                        // Posts the trade-data-changed event before any UI feedback, so other
                        // listeners update even while the success dialog is still open.
                        TradeUtil.sendTradeDataChanged();
                        ErrorDialog.Builder builder = new ErrorDialog.Builder(context);
                        builder.setTitle(R.string.tra_del_order_success)
                                .setMessage(context.getString(R.string.tra_del_order_success))
                                .setOnDismissListener(di -> {
                                    // The invalidate listener runs only when the user dismisses
                                    // the success dialog, not when the request returns.
                                    if (invalidateListener != null) invalidateListener.invalidate();
                                });
                        builder.show();

                        // The refresh starts at once, while the success dialog is still on screen.
                        if (null != refreshable) refreshable.onRefresh();
                    }

                    @Override
                    public void onErrorId(String errorCode, String errorMsg) {
                        // On failure only the progress dialog is hidden. No message is shown here.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).cancelProgressDialog();
                        }
                    }
                });

    }

    /**
     * Maps the order's entrust-property code to a string resource for the deal-type label. Codes
     * e, h, d, g, j and u each have their own string. An empty code or any other code falls back
     * to the "e" string, and "0" depends on the money and session types.
     */
    private int getEntrusProp(EF01100806VO data) {

        int resId;
        String entrustProp = data.getEntrustProp();
        if (TextUtils.isEmpty(entrustProp)) {
            resId = R.string.tra_entrust_prop_sc_e;
        } else {
            switch (entrustProp) {
                case "e":
                    resId = R.string.tra_entrust_prop_sc_e;
                    break;
                case "h":
                    resId = R.string.tra_entrust_prop_sc_h;
                    break;
                case "d":
                    resId = R.string.tra_entrust_prop_sc_d;
                    break;
                case "0":
                    // With money type "2", code "0" shows the "0" string only for session type "2"
                    // and the "d" string otherwise. For example, money type "2" with session type
                    // "1" shows the "d" label. Any other money type shows the "0" string.
                    if (TextUtils.equals(data.getMoneyType(), String.valueOf(2))) {
                        if ("2".equals(data.getSessionType())) {
                            resId = R.string.tra_entrust_prop_sc_0;
                        } else {
                            resId = R.string.tra_entrust_prop_sc_d;
                        }
                    } else {
                        resId = R.string.tra_entrust_prop_sc_0;
                    }

                    break;
                case "g":
                    resId = R.string.tra_entrust_prop_sc_g;
                    break;
                case "j":
                    resId = R.string.tra_entrust_prop_sc_j;
                    break;
                case "u":
                    resId = R.string.tra_entrust_prop_sc_u;
                    break;
                default:
                    resId = R.string.tra_entrust_prop_sc_e;
                    break;
            }
        }
        return resId;
    }

    /**
     * Returns true when less than CLICK_INTERVAL has passed since the last accepted click.
     * Otherwise it records this click as accepted and returns false.
     */
    private boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A gap of zero or less, as when the clock has moved back, does not count as a repeat, and
        // the click is accepted and recorded.
        if (0 < timeD && timeD < CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move lastClickTime, so repeats never extend the window. For taps at
        // 0, 600 and 1100 ms, the 600 ms tap is rejected and the 1100 ms tap is accepted, because
        // it is measured from 0.
        lastClickTime = time;
        return false;
    }

    /**
     * 快速改单
     */
    final void quickChangeOrder(EditText entrust_price, EF01100806VO vo) {
        // Marks a quick change as in flight, so canModified refuses further +/- taps until this
        // method ends or its callback fires.
        mModifiedIng = true;
        String priceValue = entrust_price.getText().toString();
        String dataPrice = vo.getEntrustPrice();
        // The comparison is textual, so "10.5" in the field and "10.50" on the order count as
        // different and a request is sent. If the steps came back to the same text, nothing is
        // sent and the busy flag and row claim are both released.
        if (priceValue.equals(dataPrice)) {
            mModifiedIng = false;
            mCurrentModifiedPosition = -1;
        } else {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgressDialog();
            }
            //时段类型为2时重新下单
            if ("2".equals(vo.getSessionType())) {
                // For session type "2" a re-order is sent. It carries the order's original price
                // and amount, followed by the new field price and the same amount as the
                // replacement.
                EntrustPresenter.fetchReOrder(context, UserInfoManager.getUserInfo(context).getFundAccount(),
                        vo.getStockCode(), vo.getEntrustPrice(),
                        vo.getEntrustNo(), "2",
                        vo.getEntrustAmount(), vo.getExchangeType(), priceValue, vo.getEntrustAmount(),
                        vo.getEntrustProp(), vo.getSessionType(), vo.getEntrustBs(),
                        new CallBack() {
                            @Override
                            public void onSuccessCode(Object code) {
                                // Both callbacks clear the busy flag and the row claim, so after
                                // success or failure the next tap on any row can claim again.
                                mModifiedIng = false;
                                mCurrentModifiedPosition = -1;
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                                TradeUtil.sendTradeDataChanged();
                                ToastUtil.showToast(context, context.getString(R.string.tra_reorder_success));
                                if (null != refreshable) refreshable.onRefresh();
                            }

                            @Override
                            public void onErrorId(String errorCode, String errorMsg) {
                                mModifiedIng = false;
                                mCurrentModifiedPosition = -1;
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                            }
                        });
            } else {
                // For any other session type the withdraw call is used with code "B", the new
                // field price and the unchanged amount, which changes the order in place.
                presenter.fetchWithdraw(context, UserInfoManager.getUserInfo(context).getFundAccount(),
                        vo.getStockCode(), priceValue,
                        vo.getEntrustNo(), "B",
                        vo.getEntrustAmount(), vo.getExchangeType(),
                        new CallBack() {
                            @Override
                            public void onErrorId(String errorCode, String errorMsg) {
                                mModifiedIng = false;
                                mCurrentModifiedPosition = -1;
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                            }

                            @Override
                            public void onSuccessCode(Object obj) {
                                mModifiedIng = false;
                                mCurrentModifiedPosition = -1;
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                                TradeUtil.sendTradeDataChanged();
                                ToastUtil.showToast(context, context.getString(R.string.tra_change_order_success));
                                if (null != refreshable) refreshable.onRefresh();
                            }

                        });
            }
        }
    }

    /**
     * Runs the trade-password unlock and then the second-factor check, and only when the context
     * is a BaseActivity. For any other context the call does nothing. It is called from
     * canModified and from the cancel and change buttons.
     */
    private void tradeUnlock() {
        if (context instanceof BaseActivity) {

            final TradUnLockPresenter unlockPresenter = new TradUnLockPresenter((BaseActivity) context);
            unlockPresenter.tradePwdLogin(context, new OnTradePwdListener() {
                @Override
                public void onSuccess() {
                    //解锁成功，判断是否存在动态令牌等
                    unlockPresenter.EtokenOrDualVerification((BaseActivity) context, new IdualVerificationSuccess() {
                        @Override
                        public void onSuccess() {
                            ToastUtil.showToast(context, R.string.tra_unlock_s);
                        }

                        @Override
                        public void onFail() {
                            // When the second-factor check fails, the stored unlock time, trade
                            // password and trade token are all cleared.
                            UserInfoManager.setTradeUnlockTime(-1);
                            UserInfoManager.setTradePwd("");
                            UserInfoManager.setTradeToken("");
                        }
                    });
                }

                @Override
                public void onLockErrer() {
                    // A lock error from the password step is handed to checkoutTrdLock with this
                    // fixed code.
                    unlockPresenter.checkoutTrdLock("152011");
                }
            });
        }
    }

    /**
     * Returns the row claimed for quick change, or -1 when no row is claimed.
     */
    public int getCurrentModifiedPosition() {
        return mCurrentModifiedPosition;
    }

    //**********  弹出修改弹框的确定事件  **********
    @Override
    public void onConfirm(String amount, String price, final int position) {
        // The order is the one the dialog was opened for; the position from the dialog arguments
        // is used only when none is held. If neither amount nor price differs from the order, only a notice is shown and
        // no request is sent. This path does not touch the quick-change row claim or busy flag.
        final EF01100806VO vo = mChangingOrder != null ? mChangingOrder : mData.get(position);
        // Both fields are compared as text, so the request is skipped only when amount and price
        // both match the order's strings exactly.
        if (amount.equals(vo.getEntrustAmount()) && (price.equals(vo.getEntrustPrice()))) {
            // 弹出提示框
            ErrorDialog.Builder builder = new ErrorDialog.Builder(context);
            builder.setMessage(context.getString(R.string.tra_change_order_no_change)).show();
        } else {
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showProgressDialog();
            }
            //时段类型为2时重新下单
            if ("2".equals(vo.getSessionType())) {
                // Re-orders for session type "2", passing the order's original price and amount
                // followed by the price and amount entered in the dialog.
                EntrustPresenter.fetchReOrder(context, UserInfoManager.getUserInfo(context).getFundAccount(),
                        vo.getStockCode(), vo.getEntrustPrice(),
                        vo.getEntrustNo(), "2",
                        vo.getEntrustAmount(), vo.getExchangeType(), price, amount,
                        vo.getEntrustProp(), vo.getSessionType(), vo.getEntrustBs(),
                        new CallBack() {
                            @Override
                            public void onSuccessCode(Object code) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                                TradeUtil.sendTradeDataChanged();
                                // 弹出提示框
                                ErrorDialog.Builder builder = new ErrorDialog.Builder(context);
                                builder.setTitle(R.string.tra_reorder_success)
                                        .setMessage(context.getString(R.string.tra_reorder_success)).show();
                                // The success dialog and the refresh start together. Unlike a
                                // cancel, dismissing this dialog does not call the invalidate
                                // listener.
                                if (null != refreshable) refreshable.onRefresh();
                            }

                            @Override
                            public void onErrorId(String errorCode, String errorMsg) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                            }
                        });
            } else {
                // Unlike a quick change, this withdraw call with code "B" carries the amount from
                // the dialog as well as the price.
                presenter.fetchWithdraw(context, UserInfoManager.getUserInfo(context).getFundAccount(),
                        vo.getStockCode(), price,
                        vo.getEntrustNo(), "B",
                        amount, vo.getExchangeType(),
                        new CallBack() {
                            @Override
                            public void onSuccessCode(Object obj) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                                TradeUtil.sendTradeDataChanged();
                                // 弹出提示框
                                ErrorDialog.Builder builder = new ErrorDialog.Builder(context);
                                builder.setTitle(R.string.tra_change_order_success)
                                        .setMessage(context.getString(R.string.tra_change_order_success)).show();
                                if (null != refreshable) refreshable.onRefresh();
                            }

                            @Override
                            public void onErrorId(String errorCode, String errorMsg) {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).cancelProgressDialog();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Cancels any pending quick change without sending it and drops both the handler and the task.
     * The row claim in mCurrentModifiedPosition is left as it is.
     */
    public void removeHandle() {
        if (mHandler != null) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            mHandler = null;
            mRunnable = null;
        }
    }

    /**
     * The listener set here is called by setShowMenu and by the dismiss handler of the
     * cancel-success dialog.
     */
    public void setInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    /**
     * The target set here is refreshed after each successful cancel, change or re-order.
     */
    public void setRefreshable(IRefreshable refreshable) {
        this.refreshable = refreshable;
    }


    /**
     * 设置选中item哪个View
     *
     * @param pos 选中item的position
     */
    public void setShowMenu(int pos) {
        // Tapping the row whose menu is open closes it, and tapping any other row moves the menu
        // there. With lastPos 2, pos 2 gives -1 and pos 4 gives 4.
        if (lastPos == pos) lastPos = -1;
        else lastPos = pos;

        // A full rebind is needed because the row whose menu was open must also be redrawn to hide
        // it.
        notifyDataSetChanged();
        if (invalidateListener != null) {
            invalidateListener.invalidate();
        }
    }

    /**
     * Replaces the contents of the adapter's own list with the given items and redraws. The
     * caller's list is never kept.
     */
    public void setmList(List<EF01100806VO> mList) {
        if (this.mData != null) {
            this.mData.clear();
            this.mData.addAll(mList);
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts the adapter's list in place and redraws all rows.
     */
    public void sort(Comparator<EF01100806VO> comparator) {
        Collections.sort(mData, comparator);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final ViewHolder holder, final EF01100806VO data) {
        // Clicks on the content container go to the adapter's child-click listener, which is set
        // outside this class.
        holder.addOnClickListener(R.id.ll_content_container);

        if(onSyncListener != null){
            // Hands this row's scroll view to the sync listener 200 ms after the bind, so it can
            // be aligned with the other rows.
            UIUtils.postDelayed(() -> onSyncListener.onSyncScroll(holder.scrollView), 200);
        }
        // An exception while binding the fields is printed and the rest of the fields are skipped.
        // The row background below is still set, because it lies outside this block.
        try {
            String entrustStatus = data.getEntrustStatus();
            TradeUtil.setEntrustBsDirection(context, data.getEntrustBs(), holder.bs);
            TradeUtil.setEntrustStatus(context, entrustStatus, holder.status);
            TradeUtil.setEntrustStatusTextColor(context, entrustStatus, holder.status);
            TradeUtil.setEntrustStatusTextColor(context, entrustStatus, holder.name);

            holder.name.setText(data.getStockName());
            holder.asset_id.setText(data.getAssetId());
            holder.amount.setText(data.getEntrustAmount());
            holder.deal_amount.setText(data.getBusinessAmount());
            String entrustTime = data.getEntrustTime();
            // The time is left-padded with zeros to six digits and cut into hh:mm:ss. "93005"
            // becomes "093005", then "09:30:05". Characters beyond the sixth are ignored, and an
            // empty time clears the field.
            if (!TextUtils.isEmpty(entrustTime)) {
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder builder = new StringBuilder();
                if (entrustTime.length() < 6) {
                    int i = entrustTime.length();
                    for (; i < 6; i++) {
                        stringBuilder.append("0");
                    }
                    stringBuilder.append(entrustTime);
                } else {
                    stringBuilder.append(entrustTime);
                }
                builder.append(stringBuilder.substring(0, 2)).append(":").append(stringBuilder.substring(2, 4))
                       .append(":").append(stringBuilder.substring(4, 6));

                holder.order_time.setText(builder.toString());
            } else {
                holder.order_time.setText("");
            }

            String exchangeType = data.getExchangeType();
            // Exchange types "v" and "t" show the entrust and average prices formatted to two
            // decimals by NumberUtils. Other exchange types show the raw strings.
            if (exchangeType.equals("v") || exchangeType.equals("t")) {
                holder.entrust_price.setText(NumberUtils.format(data.getEntrustPrice(), 2, false));
                holder.av_price.setText(NumberUtils.format(data.getBusinessPrice(), 2, false));
            } else {
                holder.entrust_price.setText(data.getEntrustPrice());
                holder.av_price.setText(data.getBusinessPrice());
            }

            // Sets the label from the resource id chosen by getEntrusProp.
            holder.dealType.setText(getEntrusProp(data));
            //设置菜单的打开与关闭
            if (lastPos == mData.indexOf(data)) {
                holder.action_layout.setVisibility(View.VISIBLE);
            } else {
                holder.action_layout.setVisibility(View.GONE);
            }

            //设置菜单的背景颜色
            holder.action_layout.setBackgroundColor(themeManager.getThemeColor(context, R.attr.trade_hold_sub_bg,
                    UIUtils.getTheme(themeManager)));

            //撤单是否可点击
            if ("1".equals(data.getCancelable())) {
                Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_cancel_order,
                        UIUtils.getTheme(themeManager));
                holder.cancel.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holder.cancel.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color,
                        UIUtils.getTheme(themeManager)));
                // The unlock check runs before the repeat check, so a locked user gets the unlock
                // flow on every tap. Confirming the cancel dialog dismisses it first and then
                // calls cancelList for this order.
                holder.cancel.setOnClickListener(v -> {
                    if (!TradeUtil.isUnlockTrade(context)) {
                        tradeUnlock();
                        return;
                    }
                    if (isFastDoubleClick()) {
                        return;
                    }

                    OrderCancelDialog cancelOrderDialog = new OrderCancelDialog(context, data) {
                        @Override
                        public void onConfirm() {
                            dismiss();
                            cancelList(data);
                        }
                    };
                    cancelOrderDialog.show();

                });
            } else {
                holder.cancel.setTextColor(themeManager.getThemeColor(context, R.attr.color_unclick,
                        UIUtils.getTheme(themeManager)));
                holder.cancel.setClickable(false);
                Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_cancel_order_u,
                        UIUtils.getTheme(themeManager));
                holder.cancel.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            //改单是否可点击
            if ("2".equals(data.getSessionType())) {
                holder.change.setText(context.getString(R.string.tra_re_order));
            } else {
                holder.change.setText(context.getString(R.string.tra_mo_order));
            }
            // The change button and the quick +/- buttons are active only when modifiable is "1".
            if ("1".equals(data.getModifiable())) {
                // The quick-change setting is read from the "sp_data" preferences on every bind
                // and defaults to true when it was never saved.
                boolean iQuickChange = SharePreferencesUtils.getBoolean(context, "sp_data", "key_quick_change_order", true);
                if (iQuickChange) {
                    holder.num_add.setVisibility(View.VISIBLE);
                    holder.num_sub.setVisibility(View.VISIBLE);
                    holder.entrust_price.setTextSize(12);
                    holder.entrust_price.setEnabled(true);
                    holder.num_add.setOnClickListener(v -> {
                        // The holder's layout position at tap time is the key for the row claim,
                        // so it must match the position that made the claim.
                        if (!canModified((holder.getLayoutPosition()))) {
                            return;
                        }
                        // Each +/- tap cancels the pending quick change and starts the 2000 ms
                        // wait again, so only one request goes out per burst of taps. Three taps
                        // 500 ms apart send one request 2000 ms after the third tap, at the price
                        // left by all three steps.
                        // The price field changes at once; the delayed task sends it only if the
                        // field still holds that price when it runs.
                        TradeUtil.priceAddClick(holder.entrust_price, data.getStype(), data.getStepType());
                        final String stepPrice = holder.entrust_price.getText().toString();
                        if (mRunnable != null) {
                            mHandler.removeCallbacks(mRunnable);
                        }
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (stepPrice.equals(holder.entrust_price.getText().toString())) {
                                    quickChangeOrder(holder.entrust_price, data);
                                } else {
                                    // The field no longer holds the stepped price, so the claim is
                                    // released without a request. The busy flag is untouched,
                                    // because only quickChangeOrder sets it.
                                    mCurrentModifiedPosition = -1;
                                }
                            }
                        };
                        mHandler.postDelayed(mRunnable, DELAY_MODIFIED_TIME);
                    });
                    // The minus button follows the same claim, debounce and delayed-send rules as
                    // the plus button, stepping the price down through priceMinusClick.
                    holder.num_sub.setOnClickListener(v -> {
                        if (!canModified((holder.getLayoutPosition()))) {
                            return;
                        }
                        TradeUtil.priceMinusClick(holder.entrust_price, data.getStype(), data.getStepType());
                        final String stepPrice = holder.entrust_price.getText().toString();
                        if (mRunnable != null) {
                            mHandler.removeCallbacks(mRunnable);
                        }
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (stepPrice.equals(holder.entrust_price.getText().toString())) {
                                    quickChangeOrder(holder.entrust_price, data);
                                } else {
                                    mCurrentModifiedPosition = -1;
                                }
                            }
                        };
                        mHandler.postDelayed(mRunnable, DELAY_MODIFIED_TIME);
                    });
                } else {
                    // With quick change turned off, the buttons are hidden, the price field is
                    // disabled and the listeners are removed, so a recycled row cannot keep +/-
                    // handlers from an earlier bind.
                    holder.num_add.setVisibility(View.GONE);
                    holder.num_sub.setVisibility(View.GONE);
                    holder.entrust_price.setTextSize(14);
                    holder.entrust_price.setEnabled(false);
                    holder.num_add.setOnClickListener(null);
                    holder.num_sub.setOnClickListener(null);
                }

                Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_change_order,
                        UIUtils.getTheme(themeManager));
                holder.change.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holder.change.setTextColor(themeManager.getThemeColor(context, R.attr.com_title_color,
                        UIUtils.getTheme(themeManager)));
                // Builds a ChangeOrderVo copy of the order for the dialog and registers this
                // adapter as the listener, so the dialog's confirm arrives in onConfirm.
                holder.change.setOnClickListener(v -> {
                    if (!TradeUtil.isUnlockTrade(context)) {
                        tradeUnlock();
                        return;
                    }
                    if (isFastDoubleClick()) {
                        return;
                    }
                    ChangeOrderVo vo = new ChangeOrderVo();
                    vo.setAssetId(data.getAssetId());
                    vo.setStockName(data.getStockName());
                    vo.setBsFlag(data.getEntrustBs());
                    vo.setDealAmount(data.getBusinessAmount());
                    vo.setEntrustNo(data.getEntrustNo());
                    vo.setEntrustAmount(data.getEntrustAmount());
                    vo.setEntrustPrice(data.getEntrustPrice());
                    vo.setEntrustStyle(data.getEntrustProp());
                    vo.setSessionType(data.getSessionType());
                    ChangeOrderDialog dialog = new ChangeOrderDialog();
                    dialog.setConfirmListener(this);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", vo);
                    // The order at open time is kept for onConfirm; its index is passed as well.
                    mChangingOrder = data;
                    bundle.putSerializable("position", mData.indexOf(data));
                    dialog.setArguments(bundle);
                    // Only a BaseActivity context supplies a FragmentManager. With any other
                    // context the dialog is not shown, although mChangingOrder has already been
                    // set.
                    FragmentManager fm = null;
                    if (context instanceof BaseActivity) {
                        fm = ((BaseActivity) context).getSupportFragmentManager();
                    }
                    if (fm != null) {
                        dialog.show(fm, "EditNameDialog");
                    }
                });
            } else {
                // For a non-modifiable order the quick-change controls are hidden and their
                // listeners removed, exactly as when the setting is off, and the change button is
                // greyed out.
                holder.num_add.setVisibility(View.GONE);
                holder.num_sub.setVisibility(View.GONE);
                holder.entrust_price.setTextSize(14);
                holder.entrust_price.setEnabled(false);
                holder.num_add.setOnClickListener(null);
                holder.num_sub.setOnClickListener(null);
                holder.change.setTextColor(themeManager.getThemeColor(context, R.attr.color_unclick,
                        UIUtils.getTheme(themeManager)));
                holder.change.setClickable(false);
                Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_change_order_u,
                        UIUtils.getTheme(themeManager));
                holder.change.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            //跳转行情详情
            Drawable drawable = themeManager.getThemeDrawable(context, R.attr.ic_to_quotion,
                    UIUtils.getTheme(themeManager));
            holder.report.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            // Each tap starts a new thread for the stock database lookup. The detail screen opens
            // on the UI thread, and only when the stock is found and the context is an Activity.
            holder.report.setOnClickListener(v -> new Thread(() -> {
                if (isFastDoubleClick())
                    return;
                StocksInfo stocksInfo = StockInfoDBHelper.getStocksInfo(context, data.getAssetId());
                if (stocksInfo != null) {
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(() -> StockDetailActivity.start(context,
                                data.getAssetId(), data.getStockName(), stocksInfo.getT().intValue()));
                    }
                }
            }).start());

            int dividerColor = themeManager.getThemeColor(context, R.attr.com_divider_color_2,
                    UIUtils.getTheme(themeManager));
            holder.line.setBackgroundColor(dividerColor);
            int blackOrWhite = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color,
                    UIUtils.getTheme(themeManager));
            // The non-short-circuit | evaluates both comparisons, with the same result here as ||.
            // Status "6" or "9" counts as closed.
            boolean isClosed = TextUtils.equals(data.getEntrustStatus(), "6")
                    | TextUtils.equals(data.getEntrustStatus(), "9");
            // Status "G" and closed orders get a gray name. This replaces the status color set on
            // the name earlier in this bind, and every other status gets the theme's
            // black-or-white color.
            if (TextUtils.equals(data.getEntrustStatus(), "G") | isClosed) {
                holder.name.setTextColor(context.getResources().getColor(R.color.main_gray_color));
            } else {
                holder.name.setTextColor(blackOrWhite);
            }
            holder.amount.setTextColor(blackOrWhite);
            holder.entrust_price.setTextColor(blackOrWhite);
            holder.dealType.setTextColor(blackOrWhite);

            // The secondary fields all share the theme's title text color.
            int color3 = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
            holder.av_price.setTextColor(color3);
            holder.asset_id.setTextColor(color3);
            holder.order_time.setTextColor(color3);
            holder.deal_amount.setTextColor(color3);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try block, so the row background follows the theme even when binding
        // threw.
        int bgColor = themeManager.getThemeColor(context,
                R.attr.common_title_area_color, UIUtils.getTheme(themeManager));
        holder.root_layout.setBackgroundColor(bgColor);
    }

    /**
     * Callback the adapter uses to ask its host to redraw, after a menu toggle and after the
     * cancel-success dialog closes.
     */
    public interface InvalidateListener {
        void invalidate();
    }


    /**
     * Holds the views of one order row, so convert can set values without repeated lookups.
     */
    public static class ViewHolder extends BaseViewHolder {

        public TextView query;

        public TextView status;
        public TextView bs;
        public TextView name;
        public TextView amount;
        public TextView deal_amount;
        public TextView order_time;
        TextView dealType;
        public TextView asset_id;
        public EditText entrust_price;
        public ImageView num_add;
        public ImageView num_sub;
        public TextView av_price;
        public RelativeLayout display_layout;
        public LinearLayout action_layout;
        public LinearLayout root_layout;
        public TextView change;
        public TextView cancel;
        public TextView report;
        public View line;
        public HorizontalScrollView scrollView;

        /**
         * Looks up each row view once by its id, when the holder is created.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            bs = itemView.findViewById(R.id.bs);
            name = itemView.findViewById(R.id.name);
            amount = itemView.findViewById(R.id.amount);
            deal_amount = itemView.findViewById(R.id.deal_amount);
            order_time = itemView.findViewById(R.id.order_time);
            asset_id = itemView.findViewById(R.id.asset_id);
            entrust_price = itemView.findViewById(R.id.entrust_price);
            av_price = itemView.findViewById(R.id.av_price);
            display_layout = itemView.findViewById(R.id.display_layout);
            action_layout = itemView.findViewById(R.id.action_layout);
            root_layout = itemView.findViewById(R.id.root_layout);
            change = itemView.findViewById(R.id.change);
            cancel = itemView.findViewById(R.id.cancel);
            report = itemView.findViewById(R.id.report);
            line = itemView.findViewById(R.id.line);
            scrollView = itemView.findViewById(R.id.scroll_view);
            dealType = itemView.findViewById(R.id.deal_type);
            num_add = itemView.findViewById(R.id.num_add);
            num_sub = itemView.findViewById(R.id.num_sub);
        }
    }
}
