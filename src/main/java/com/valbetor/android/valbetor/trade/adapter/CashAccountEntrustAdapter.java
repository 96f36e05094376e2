/*
 * Backs a list of orders for one fund account. Each row shows direction, status, name, asset id,
 * ordered and dealt amounts, the order time as HH:mm:ss, and the order and deal prices. Tapping a
 * row toggles its action bar, and selectedPosition is checked on each bind so that at most one bar
 * stays open. Cancel and change are active only when the order's flags are "1". Cancel confirms in
 * a dialog and then submits through TradeUtils.submitEntrustOrder. Change opens ChangeOrderDialog,
 * whose onConfirm callback submits the edited amount and price. Both success paths post a refresh
 * event, show a success dialog and call the refresh listener.
 */
package com.valbetor.android.valbetor.trade.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.AutoScaleTextView;
import com.valbetor.android.valbetor.common.root.widget.dialog.ChangeOrderDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.util.TradeUtils;
import com.valbetor.android.valbetor.trade.vo.ChangeOrderVo;
import com.valbetor.android.valbetor.trade.vo.EF01100806VO;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

/**
 * 委托
 */
public class CashAccountEntrustAdapter extends BaseAdapter implements ChangeOrderDialog.onConfirmListener {

    /**
     * Current orders. A null list yields zero rows.
     */
    private List<EF01100806VO> entrustList;

    /**
     * Supplies the fund account sent with every cancel or change request. updateData replaces it
     * along with the list.
     */
    private FundAccountInfo fundAccountInfo;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Index of the row whose action bar is open, or -1 when none is open. Because it is a list
     * index, updateData resets it, so a new list starts with every bar closed.
     */
    private int selectedPosition = -1;

    /**
     * Order the change-order dialog was last opened for.
     */
    private EF01100806VO changingOrder;

    /**
     * The context must supply the layout inflater. The wait dialog and the change dialog's
     * fragment manager are used only when it is a BaseActivity. The stock detail step runs only
     * when it is an Activity.
     */
    public CashAccountEntrustAdapter(Context context, List<EF01100806VO> entrustList, FundAccountInfo fundAccountInfo) {
        this.fundAccountInfo = fundAccountInfo;
        this.entrustList = entrustList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        selectedPosition = -1;
    }

    /**
     * Called after a cancel or change succeeds, so the owner can reload the orders.
     */
    private IRefreshable refreshListener;

    /**
     * Notified when a row's action bar is toggled and when the cancel-success dialog is dismissed.
     */
    private InvalidateListener invalidateListener;

    public void setInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    /**
     * Clears the old list only when a different instance is passed, so handing back the same list
     * keeps its contents. selectedPosition is reset after notifyDataSetChanged, and the later
     * rebind of the rows reads the reset value.
     */
    public void updateData(List<EF01100806VO> entrustList, FundAccountInfo fundAccountInfo) {
        this.fundAccountInfo = fundAccountInfo;
        if (this.entrustList != null && this.entrustList != entrustList) {
            this.entrustList.clear();
        }
        this.entrustList = entrustList;
        notifyDataSetChanged();
        selectedPosition = -1;
    }

    public void setRefreshListener(IRefreshable refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public int getCount() {
        return entrustList == null ? 0 : entrustList.size();
    }

    @Override
    public Object getItem(int position) {
        return entrustList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids follow list order rather than the orders themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means a new row is inflated and its sixteen views are cached in a
        // holder. Otherwise the holder stored as the recycled view's tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cash_account_entrust_item, null);
            holder = new ViewHolder();
            holder.status = (AutoScaleTextView) convertView.findViewById(R.id.status);
            holder.bs = (TextView) convertView.findViewById(R.id.bs);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.dealAmount = (TextView) convertView.findViewById(R.id.deal_amount);
            holder.orderNo = (TextView) convertView.findViewById(R.id.order_no);
            holder.assetId = (TextView) convertView.findViewById(R.id.asset_id);
            holder.entrustPrice = (TextView) convertView.findViewById(R.id.entrust_price);
            holder.avPrice = (TextView) convertView.findViewById(R.id.av_price);
            holder.displayLayout = (LinearLayout) convertView.findViewById(R.id.display_layout);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.action_layout);
            holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            holder.change = (TextView) convertView.findViewById(R.id.change);
            holder.cancel = (TextView) convertView.findViewById(R.id.cancel);
            holder.report = (TextView) convertView.findViewById(R.id.report);
            holder.line = convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            final ViewHolder capturedHolder = holder;// final 引用，供匿名内部类使用

            // Recycled rows keep the listeners from earlier binds, so every listener below is set
            // again on each bind. This makes it refer to this position and this order.
            final EF01100806VO entrustVo = entrustList.get(position);

            // TradeUtils fills in the direction and status views from the order's codes.
            TradeUtils.updateOrderDirectionView(context, entrustVo.getEntrustBs(), holder.bs);
            TradeUtils.updateOrderStatusView(context, entrustVo.getEntrustStatus(), holder.status);

            holder.name.setTextSize(14);// 名称字体大小设为 14
            holder.name.setText(entrustVo.getStockName());
            holder.assetId.setText(entrustVo.getAssetId());

            holder.amount.setText(entrustVo.getEntrustAmount());
            holder.dealAmount.setText(entrustVo.getBusinessAmount());

            // 委托时间，补足 6 位后显示为 HH:mm:ss
            String time = entrustVo.getEntrustTime();
            // Times shorter than six digits are left-padded with zeros. For example, "93015"
            // becomes "093015" and is shown as "09:30:15". Longer values use only their first six
            // characters. An empty time clears this field.
            if (!TextUtils.isEmpty(time)) {
                StringBuffer strbTime = new StringBuffer();
                StringBuffer sb = new StringBuffer();
                if (time.length() < 6) {
                    for (int i = time.length(); i < 6; i++) {
                        strbTime.append("0");
                    }
                    strbTime.append(time);
                } else {
                    strbTime.append(time);
                }
                // The three slices are hours, minutes and seconds. For example, "143005" gives
                // "14", "30" and "05", shown as "14:30:05".
                sb.append(strbTime.substring(0, 2)).append(":").append(strbTime.substring(2, 4)).append(":").append(strbTime.substring(4, 6));
                // The formatted time is shown in the orderNo view.
                holder.orderNo.setText(sb.toString());
            } else {
                holder.orderNo.setText("");
            }

            holder.entrustPrice.setText(entrustVo.getEntrustPrice());
            holder.avPrice.setText(entrustVo.getBusinessPrice());

            // A tap sets or clears selectedPosition, then notifyDataSetChanged rebinds every row.
            // A bar open on another row closes because its position no longer matches.
            holder.displayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {// 给整个 list item 添加点击事件
                    VdsAgent.onClick(this, v);

                    if (capturedHolder.actionLayout.getVisibility() == View.VISIBLE) {
                        capturedHolder.actionLayout.setVisibility(View.GONE);
                        selectedPosition = -1;
                    } else {
                        capturedHolder.actionLayout.setVisibility(View.VISIBLE);
                        selectedPosition = position;
                    }

                    notifyDataSetChanged();// 重新加载布局
                    if(invalidateListener != null){
                    	invalidateListener.onInvalidate();
                    }
                }
            });

            // Visibility is restored from selectedPosition on every bind, because a recycled view
            // may still show another row's open bar.
            if (selectedPosition == position) {
                holder.actionLayout.setVisibility(View.VISIBLE);
            } else {
                holder.actionLayout.setVisibility(View.GONE);
            }

            // 是否可以撤单 1-可撤单
            if ("1".equals(entrustVo.getCancelable())) {
                // A row is cancellable only when the flag is exactly "1". A null flag counts as
                // not cancellable.
                holder.cancel.setTextColor(UIUtil.getColorStateList2(R.color.color_blue_selector));

                Drawable cancelDrawable = ContextCompat.getDrawable(context, R.drawable.records_withdraw);
                holder.cancel.setCompoundDrawablesWithIntrinsicBounds(null, cancelDrawable, null, null);

                // Shows a confirmation dialog first. Only the positive button goes on to send the
                // cancel request.
                holder.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                    	// 撤单确认弹框
                        new CommonDialog.Builder(context).setContentRes(R.string.confirm_del_order).setCancelable3(true)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {

                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // The wait dialog is shown only for a BaseActivity
                                        // context. Both callbacks dismiss it under the same check.
                                        if (context instanceof BaseActivity) {
                                            ((BaseActivity) context).showWaitDialog(false);
                                        }

                                        // The cancel request reuses the order's own price, entrust
                                        // number, amount and exchange type, with the literal "2"
                                        // as the action argument. The change path in onConfirm
                                        // passes "B" instead.
                                        TradeUtils.submitEntrustOrder(context, fundAccountInfo.getFundAccount(), entrustVo.getStockCode(),
                                            entrustVo.getEntrustPrice(), entrustVo.getEntrustNo(),
                                            "2", entrustVo.getEntrustAmount(),
                                            entrustVo.getExchangeType(), new TradeUtils.CallBack() {
                                                @Override
                                                public void onSuccess(Object obj) {
                                                    if (context instanceof BaseActivity) {
                                                        ((BaseActivity) context).dismissWaitDialog();
                                                    }
                                                    // The refresh event is posted before the success
                                                    // dialog appears. The invalidate listener fires only
                                                    // once that dialog is dismissed.
                                                    TradeUtils.postRefreshEvent();
                                                    // 撤单成功提示
                                                    new ErrorDialog.Builder(context)
                                                        .setTitle(R.string.del_order_success)
                                                        .setContent(context.getString(R.string.del_order_success))
                                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                                @Override
                                                                public void onDismiss(DialogInterface dialog) {
                                                                	if(invalidateListener != null){
                                                                		invalidateListener.onInvalidate();
                                                                	}
                                                                }
                                                            }).show();
                                                    // The refresh listener runs right after the success
                                                    // dialog is shown, not when it closes.
                                                    if (refreshListener != null) {
                                                        refreshListener.refresh();
                                                    }
                                                }

                                                // On error only the wait dialog is closed. No
                                                // message or refresh comes from this adapter.
                                                @Override
                                                public void onError(String errorCode, String errorMessage) {
                                                    if (context instanceof BaseActivity) {
                                                        ((BaseActivity) context).dismissWaitDialog();
                                                    }
                                                }
                                            });
                                    }
                                }
                            }).show();
                    }
                });
            } else {
                // Disabled state, with gray text and a different icon.
                holder.cancel.setTextColor(context.getResources().getColor(R.color.tiny_gray));
                // setClickable(false) matters for recycled rows. A listener attached by an earlier
                // bind stays on the view, and marking it unclickable keeps touches from triggering
                // it. setOnClickListener in the enabled branch makes it clickable again.
                holder.cancel.setClickable(false);

                Drawable cancelDrawable = ContextCompat.getDrawable(context, R.drawable.records_down_withdraw);
                holder.cancel.setCompoundDrawablesWithIntrinsicBounds(null, cancelDrawable, null, null);
            }

            // The change action follows the same exact "1" rule, using the modifiable flag.
            if ("1".equals(entrustVo.getModifiable())) {
                holder.change.setTextColor(UIUtil.getColorStateList2(R.color.color_blue_selector));

                Drawable changeDrawable = ContextCompat.getDrawable(context, R.drawable.records_change);
                holder.change.setCompoundDrawablesWithIntrinsicBounds(null, changeDrawable, null, null);

                holder.change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The dialog receives a snapshot of the order plus the row position.
                        // The order itself is kept for onConfirm.
                        ChangeOrderVo changeOrderVo = new ChangeOrderVo();
                        changeOrderVo.setAssetId(entrustVo.getAssetId());
                        changeOrderVo.setStockName(entrustVo.getStockName()); // 股票名称
                        changeOrderVo.setBsFlag(entrustVo.getEntrustBs()); // 买卖方向
                                                                           // (B/S)
                        changeOrderVo.setDealAmount(entrustVo.getBusinessAmount()); // 成交数量
                        changeOrderVo.setEntrustNo(entrustVo.getEntrustNo()); // 委托编号
                        changeOrderVo.setEntrustAmount(entrustVo.getEntrustAmount()); // 委托数量
                        changeOrderVo.setEntrustPrice(entrustVo.getEntrustPrice()); // 委托价格
                        changeOrderVo.setEntrustStyle(entrustVo.getEntrustProp());//委托类别

                        ChangeOrderDialog changeOrderDialog = new ChangeOrderDialog();
                        // The adapter itself is the listener, so the edited values come back
                        // through onConfirm below.
                        changeOrderDialog.setConfirmListener(CashAccountEntrustAdapter.this);

                        Bundle bundle = new Bundle();
                        // The snapshot goes into the arguments under "data" and the row index
                        // under "position".
                        bundle.putSerializable("data", changeOrderVo);
                        // Recorded before the dialog opens. onConfirm prefers it over indexing by
                        // position, which could land on a different order if the list changed
                        // while the dialog was open.
                        changingOrder = entrustVo;
                        bundle.putSerializable("position", position);
                        changeOrderDialog.setArguments(bundle);

                        FragmentManager fragmentManager = null;
                        // Only a BaseActivity provides a fragment manager. With any other context
                        // the dialog is not shown.
                        if (context instanceof BaseActivity) {
                            fragmentManager = ((BaseActivity) context).getSupportFragmentManager();
                        }
                        if (fragmentManager != null) {
                            // The dialog is shown through VdsAgent.showDialogFragment with the tag
                            // "EditNameDialog".
                            VdsAgent.showDialogFragment(changeOrderDialog, fragmentManager, "EditNameDialog");
                        }

                    }
                });
            } else {
                holder.change.setTextColor(context.getResources().getColor(R.color.tiny_gray));
                holder.change.setClickable(false);

                Drawable changeDrawable = ContextCompat.getDrawable(context, R.drawable.records_down_change);
                holder.change.setCompoundDrawablesWithIntrinsicBounds(null, changeDrawable, null, null);
            }

            holder.report.setOnClickListener(new View.OnClickListener() { // 进入实时详情
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The stock info lookup runs on a new background thread. The detail
                            // screen is then started back on the UI thread.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    final StocksInfo stocksInfo = OptionalUtils.getStocksInfo(context, entrustVo.getAssetId());
                                    // Nothing opens if the lookup returns null or the context is
                                    // not an Activity.
                                    if (stocksInfo != null && context instanceof Activity) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            	StockDetailFragmentActivity.startWithAsset(context, entrustVo.getAssetId(), entrustVo.getStockName(), stocksInfo.getT());
                                            }
                                        });
                                    }
                                }
                            }).start();
                        }
                    });
            
            // These theme colors are set inside the try block, so a row whose binding throws
            // earlier does not get them. The background color after the catch is applied either
            // way.
            int lineColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_LINE_COLOR);
			holder.line.setBackgroundColor(lineColor);

			int textColor = ThemeManager.getInstance().getThemeColor(context,
					ThemeItems.COMMON_TEXT_COLOR);
			holder.name.setTextColor(textColor);

			holder.amount.setTextColor(textColor);
			holder.dealAmount.setTextColor(textColor);
        } catch (Exception e) {
            // Any exception while binding is only printed, and the row view is still returned.
            e.printStackTrace();
        }
        
        // The background is reset on every bind, because a recycled row keeps its last color.
        convertView.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        return convertView;
    }

    /**
     * Caches every view of one order row, including the action bar and its three buttons.
     */
    public final class ViewHolder {

        public TextView bs;

        public AutoScaleTextView status;

        public TextView name;

        public TextView amount;

        public TextView dealAmount;

        public TextView orderNo;

        public TextView assetId;

        public TextView entrustPrice;

        public TextView avPrice;

        public TextView cancel;

        public TextView change;

        public TextView report;

        public LinearLayout displayLayout;

        public LinearLayout actionLayout;

        public LinearLayout rootLayout;

        public View line;
    }

    /**
     * Called by ChangeOrderDialog with the edited amount, the edited price and a row position.
     */
    @Override
    public void onConfirm(String amount, String price, int position) {

        // Falls back to the order at the given position only when no order was recorded as the one
        // being changed.
        EF01100806VO entrustVo = changingOrder != null ? changingOrder : entrustList.get(position);

        // 判断数量跟价格如果都没改则不提交
        if (amount.equals(entrustVo.getEntrustAmount()) && price.equals(entrustVo.getEntrustPrice())) {
            new ErrorDialog.Builder(context).setContent(context.getString(R.string.change_order_no_change)).show();
            return;
        }

        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showWaitDialog(false);
        }

        // Submits the new price and amount against the original entrust number and exchange type,
        // with the literal "B" as the action argument.
        TradeUtils.submitEntrustOrder(context, fundAccountInfo.getFundAccount(), entrustVo.getStockCode(), price, entrustVo.getEntrustNo(),
            "B", amount, entrustVo.getExchangeType(), new TradeUtils.CallBack() {

                @Override
                public void onSuccess(Object obj) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).dismissWaitDialog();
                    }
                    // Unlike the cancel path, this success dialog has no dismiss listener, so the
                    // invalidate listener is not called here.
                    TradeUtils.postRefreshEvent();
                    // 修改成功提示
                    new ErrorDialog.Builder(context).setTitle(R.string.change_order_success)
                        .setContent(context.getString(R.string.change_order_success)).show();

                    if (refreshListener != null) {
                        refreshListener.refresh();
                    }

                }

                // On error only the wait dialog is dismissed. No refresh follows.
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).dismissWaitDialog();
                    }
                }
            });
    }


	/**
	 * Implemented by the owner, which is notified when a row's action bar toggles or when the
	 * cancel-success dialog closes.
	 */
	public interface InvalidateListener {
		public void onInvalidate();
	}

	/**
	 * Rebinds the rows without changing the data, which reapplies the current theme colors.
	 */
	public void refresh() {
		this.notifyDataSetChanged();
	}
}
