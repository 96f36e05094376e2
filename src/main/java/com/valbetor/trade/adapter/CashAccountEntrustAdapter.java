/*
 * Binds a list of order records to expandable rows, and lets the user cancel an order, change its
 * price or amount, or jump to the quote or trade screen for its stock. Each bind of getView fills
 * a row from the record at that index and wires its buttons. The open action panel is tracked by
 * one index, lastPos, and every toggle redraws the whole list, so at most one panel is shown.
 * Cancel and change first require a trade unlock, then go through a confirm dialog before reaching
 * TradeRequests; the change dialog calls back into onConfirm. One shared click timestamp debounces
 * all buttons, and successful trades post a close event and ask the refresh listener to reload.
 */
package com.valbetor.trade.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.data.query.StockSearchHelper;
import app.trade.dialog.OrderCancelDialog;
import app.quote.ui.TradeHelper;
import app.trade.view.RefreshListener;
import app.trade.view.ResultListener;
import app.trade.order.TradeRequests;
import app.user.UserSession;
import com.braritor.litecommonlib.base.EthBaseActivity;
import com.braritor.litecommonlib.data.StockTradeParamBean;
import com.braritor.litecommonlib.room.entity.StockInfo;
import app.dialog.TradeUnlockDialogs;
import app.quote.format.StockNavigator;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.dialog.ErrorDialog;
import com.valbetor.quolib.R;
import com.valbetor.trade.dialog.ChangeOrderDialog;
import com.valbetor.trade.vo.ChangeOrderVo;
import com.valbetor.trade.vo.EF01100806VO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 委托列表的适配器(查询)
 *
 */
public class CashAccountEntrustAdapter extends BaseAdapter implements ChangeOrderDialog.ConfirmListener {
    /**
     * Holds the adapter's own copy of the records; the constructor and setList copy into it, so
     * later changes to the caller's list are not seen here.
     */
    private List<EF01100806VO> mList = new ArrayList<EF01100806VO>();
    private Handler mHandler = new Handler();
    /**
     * 当前界面是从哪里进入的
     */
    private int mFromWhere = 0;
    /**
     * FROM_WHERE_TRADE is 0, the same as the default of mFromWhere, so rows offer the quote jump
     * until setFromWhere is given FROM_WHERE_STOCK_DETAIL.
     */
    public static final int FROM_WHERE_TRADE = 0;                //交易界面列表
    public static final int FROM_WHERE_STOCK_DETAIL = 1;          //行情界面列表
    /**
     * 当前已经修改委托数目开启的面板的position
     */
    private int mCurrentModifiedPosition = -1;
    /**
     * Order the change-order dialog was last opened for.
     */
    private EF01100806VO mChangingOrder;
    /**
     * 是否正在修改委托
     */
    private boolean mModifiedIng = false;

    /**
     * The handler and runnable are only torn down in removeHandle; DELAY_MODIFIED_TIME below is
     * 2000 ms.
     */
    private Runnable mRunnable;
    private int DELAY_MODIFIED_TIME = 2 * 1000;

    private LayoutInflater mInflater;
    /**
     * Shared by every button in every row, so a click on one row also debounces clicks on other
     * rows for one second.
     */
    private long lastClickTime;
    private static final long CLICK_INTERVAL = 1000;
    private RefreshListener refreshable;
    /**
     * Asset id of the stock the host screen already shows; an empty value hides every row's quote
     * button.
     */
    private String currentAssetIds = "";

    private Context context;
    /**
     * Index of the row whose action panel is open; -1 means no panel is open.
     */
    private int lastPos;
    private TradeRequests presenter;
    private ThemeManager themeManager;

    /**
     * Starts with no panel open and creates one TradeRequests instance that all cancel and change
     * calls share.
     */
    public CashAccountEntrustAdapter(Context context, List<EF01100806VO> orderList) {
        this.mList.addAll(orderList);
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        lastPos = -1;
        presenter = new TradeRequests();
        themeManager = ThemeManager.getInstance();
    }

    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        // The id is the index, so ids follow the current order of mList and change after sort or
        // setList.
        return position;
    }

    public void setRefreshable(RefreshListener refreshable) {
        this.refreshable = refreshable;
    }


    /**
     * Gates a quick price change. A locked account opens the unlock dialog and claims no row.
     * Otherwise the first caller claims its row index, another row gets a toast, and a change
     * already in flight gets a toast. isFastDoubleClick keeps repeated taps inside one second from
     * stacking toasts or dialogs.
     */
    private boolean canModified(int currentPostion) {
        if (!TradeHelper.isTradeUnlocked(context)) {
            if (isFastDoubleClick()) return false;
            tradeUnlock("快捷改单");
            return false;
        }
        //第一次进来修改的position为-1
        if (mCurrentModifiedPosition == -1) {
            mCurrentModifiedPosition = currentPostion;
        }
        //修改的不是一个委托单
        if (mCurrentModifiedPosition != currentPostion) {
            if (isFastDoubleClick()) return false;
            ToastHelper.showToastText(context, context.getString(R.string.trade028));
            return false;
        }
        //是否正在修改中
        if (mModifiedIng) {
            if (isFastDoubleClick()) return false;
            ToastHelper.showToastText(context, context.getString(R.string.trade029));
            return false;
        }
        return true;
    }

    /**
     * 撤回委托
     */
    private void cancelList(EF01100806VO vo) {
        // Loading is shown only when the host is an EthBaseActivity; both callbacks hide it again
        // under the same check.
        if (context instanceof EthBaseActivity) {
            ((EthBaseActivity) context).showLoading();
        }
        // Sends the record's own price, amount, order number and exchange type with the literal
        // flag "2".
        presenter.submitEntrust(context, UserSession.getUserInfo(context).getFundAccount(), vo.getStockCode(), vo.getEntrustPrice(), vo.getEntrustNo(), "2", vo.getEntrustAmount(), vo.getExchangeType(), new ResultListener() {
            @Override
            public void onResult(Object result) {
                if (context instanceof EthBaseActivity)
                    ((EthBaseActivity) context).hideLoading();
                // Marks the record not cancelable, so the redraw below turns its cancel button
                // gray.
                vo.setCancelable("0");
                notifyDataSetChanged();
                TradeHelper.postCloseEvent();
                ToastHelper.showToast(CashAccountEntrustAdapter.this.context, R.string.trade025);
            }

            @Override
            public void showMessage(String errorNo, String message) {
                // On failure only the loading view is hidden; the record and the list stay as they
                // were.
                if (context instanceof EthBaseActivity)
                    ((EthBaseActivity) context).hideLoading();
            }

        });
    }

    //判断是否属于快速点击
    private boolean isFastDoubleClick() {
        // Returns true when the previous accepted click was between 1 and 999 ms ago. The time is
        // stored only for accepted clicks. With lastClickTime 1000, a click at 1500 gives 500 and
        // is rejected with 1000 kept, and a click at 2001 gives 1001 and is accepted. A gap of 0
        // ms is also accepted.
        long curTime = System.currentTimeMillis();
        long dt = curTime - lastClickTime;
        /*防止重复点击*/
        if (CLICK_INTERVAL > dt && 0 < dt) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }





    /**
     * 快速改单
     */
    private void quickChangeOrder(EditText price, EF01100806VO vo) {
        // Sets the in-progress flag first, so canModified refuses other attempts while this one
        // runs.
        this.mModifiedIng = true;

        // A price text equal to the record's price sends nothing and releases the claim on the
        // row. The check is a plain string comparison, so "10" and "10.00" count as different.
        if (price.getText().toString().equals(vo.getEntrustPrice())) {
            this.mModifiedIng = false;
            this.mCurrentModifiedPosition = -1;
            return;
        }
        if (context instanceof EthBaseActivity) {
            ((EthBaseActivity) context).showLoading();
        }

        // Session type "2" goes through reorder, which sends both the old and the new price and
        // keeps the amount; any other type resubmits through submitEntrust with the literal flag
        // "B".
        if ("2".equals(vo.getSessionType())) {
            TradeRequests.reorder(context, UserSession.getUserInfo(context).getFundAccount(), vo.getStockCode(), vo.getEntrustPrice(), vo.getEntrustNo(), "2",
                    vo.getEntrustAmount(), vo.getExchangeType(), price.getText().toString(), vo.getEntrustAmount(), vo.getEntrustProp(), vo.getSessionType(), vo.getEntrustBs(), new ResultListener() {
                        @Override
                        public void onResult(Object result) {
                            // Both callbacks clear the flag and the claimed row, so a later change
                            // on any row can pass canModified.
                            mModifiedIng = false;
                            mCurrentModifiedPosition = -1;
                            if (context instanceof EthBaseActivity)
                                ((EthBaseActivity) context).hideLoading();

                            // 刷新账户和持仓
                            TradeHelper.postCloseEvent();
                            ToastHelper.showToastText(context, context.getString(R.string.trade027));
                            if (refreshable != null)
                                refreshable.onRefresh();
                        }

                        @Override
                        public void showMessage(String errorNo, String message) {
                            mModifiedIng = false;
                            mCurrentModifiedPosition = -1;
                            if (context instanceof EthBaseActivity)
                                ((EthBaseActivity) context).hideLoading();
                            // Redraws so the row shows the record's unchanged price again after
                            // the failed change.
                            notifyDataSetChanged();
                        }
                    });
        } else {
            presenter.submitEntrust(context, UserSession.getUserInfo(context).getFundAccount(), vo.getStockCode(), price.getText().toString(),
                    vo.getEntrustNo(), "B", vo.getEntrustAmount(), vo.getExchangeType(), new ResultListener() {
                        @Override
                        public void onResult(Object result) {
                            mModifiedIng = false;
                            mCurrentModifiedPosition = -1;
                            if (context instanceof EthBaseActivity)
                                ((EthBaseActivity) context).hideLoading();
                            // 刷新账户和持仓
                            TradeHelper.postCloseEvent();
                            ToastHelper.showToastText(context, context.getString(R.string.tra_change_order_success));
                            if (refreshable != null)
                                refreshable.onRefresh();
                        }

                        @Override
                        public void showMessage(String errorNo, String message) {
                            mModifiedIng = false;
                            mCurrentModifiedPosition = -1;
                            if (context instanceof EthBaseActivity)
                                ((EthBaseActivity) context).hideLoading();
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Opens the unlock dialog only when the context is an Activity; otherwise the tap does
     * nothing. A successful unlock only shows a toast, and the user must tap the button again.
     */
    private void tradeUnlock(String title) {
        if (context instanceof Activity) {
            TradeUnlockDialogs.INSTANCE.showTradeUnlock((Activity) context, new TradeUnlockDialogs.TradeUnlockListener() {
                @Override
                public void onVerifyStart() {

                }

                @Override
                public void onUnlockSuccess() {
                    ToastHelper.showToast(context, R.string.tra_unlock_success);
                }

                @Override
                public void onUnlockFinished() {
                }
            });

        }
    }

    /**
     * Caches the row's views in the view tag so recycled rows skip findViewById.
     */
    public final static class ViewHolder {
        public TextView statusText;// 委托状态
        public TextView bsText;//买或者卖
        public TextView nameText;//股票名称
        public TextView amountText;//委托数量
        public TextView dealAmountText;//成交数量
        public TextView orderTimeText;//委托时间
        public TextView assetIdText; //股票代码
        public TextView entrustPriceText; //委托价格
        public TextView avPriceText; //成交均价
        public TextView quoOrderText; //进入行情
        public TextView changeText;//改单
        public TextView cancelText;//撤单
        public TextView reportText;//报单
        public ImageView addImage, subImage;
        public LinearLayout displayLayout;
        public LinearLayout rootLayout;
        public LinearLayout actionLayout;//面板层
        public View dividerLine;
    }

    /**
     * True for status codes "0", "2" and "7". equals is called on the argument, so a null status
     * throws NullPointerException.
     */
    public boolean isEntrustEnable(String entrustStatue) {
        return (entrustStatue.equals("0")
                || entrustStatue.equals("2")
                || entrustStatue.equals("7"));
    }


    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {

        /** 1.初始化 */
        final ViewHolder holder;
        // Recycled views keep the state of their previous row, so every branch below sets
        // visibility, colors, text and listeners again rather than relying on defaults.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tra_cash_account_entrust_item, null);
            holder = new ViewHolder();
            holder.statusText = (TextView) convertView.findViewById(R.id.status);
            holder.bsText = (TextView) convertView.findViewById(R.id.bs);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.amountText = (TextView) convertView.findViewById(R.id.amount);
            holder.dealAmountText = (TextView) convertView.findViewById(R.id.deal_amount);
            holder.orderTimeText = (TextView) convertView.findViewById(R.id.order_time);
            holder.assetIdText = (TextView) convertView.findViewById(R.id.asset_id);
            holder.entrustPriceText = (TextView) convertView.findViewById(R.id.entrust_price);
            holder.avPriceText = (TextView) convertView.findViewById(R.id.av_price);
            holder.displayLayout = (LinearLayout) convertView.findViewById(R.id.display_layout);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.action_layout);
            holder.rootLayout = convertView.findViewById(R.id.root_layout);
            holder.changeText = (TextView) convertView.findViewById(R.id.change);
            holder.cancelText = (TextView) convertView.findViewById(R.id.cancel);
            holder.reportText = (TextView) convertView.findViewById(R.id.report);
            holder.addImage = (ImageView) convertView.findViewById(R.id.num_add);
            holder.subImage = (ImageView) convertView.findViewById(R.id.num_sub);
            holder.dividerLine = convertView.findViewById(R.id.line);
            holder.quoOrderText = (TextView) convertView.findViewById(R.id.tv_quo_order);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is printed and the row is still returned, with whatever it
        // held before, plus the background set after the catch.
        try {

            int Color2 = themeManager.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
            holder.dividerLine.setBackgroundColor(Color2);   // 分割线

            // Reads the record by index at bind time; the click lambdas below capture this record
            // and the index.
            final EF01100806VO vo = mList.get(position);
            /** 1.委托的买卖方向 */
            TradeHelper.setDirectionText(context, vo.getEntrustBs(), holder.bsText);

            /** 2.委托状态 */
            TradeHelper.setStatusText(context, vo.getEntrustStatus(), holder.statusText);
            TradeHelper.setStatusColor(context, vo.getEntrustStatus(), holder.statusText);

            holder.nameText.setText(vo.getStockName());
            holder.assetIdText.setText(vo.getAssetId());
            holder.amountText.setText(vo.getEntrustAmount());
            holder.dealAmountText.setText(vo.getBusinessAmount());

            /** 4.委托时间 */
            String entrustTime = vo.getEntrustTime();
            // The substring calls assume the time text is made of digits; anything else is passed
            // through as text.
            if (!TextUtils.isEmpty(entrustTime)) {
                StringBuilder sbTime= new StringBuilder();
                StringBuilder formatTime = new StringBuilder();
                // 时间补足6位 如92511---》092511
                if (entrustTime.length() < 6) {
                    for (int i = entrustTime.length(); i < 6; i++) {
                        sbTime.append("0");
                    }

                    sbTime.append(entrustTime);
                } else {
                    sbTime.append(entrustTime);
                }

                // Pads the time to six digits on the left, then splits it as HH:mm:ss. For example
                // "92511" becomes "092511" and then "09:25:11". Digits past the sixth are dropped.
                // An empty or null time clears the field.
                formatTime.append(sbTime.substring(0, 2)).append(":").append(sbTime.substring(2, 4)).append(":").append(sbTime.substring(4, 6));

                holder.orderTimeText.setText(formatTime.toString());
            } else {
                holder.orderTimeText.setText("");
            }

            /** 5.委托价格 */
            String entrustPrice;
            String avPrice;

            // Only Shanghai and Shenzhen stocks have their prices reformatted; other markets show
            // the raw strings from the record.
            String marketType = AppUtils.getStockMarket(vo.getAssetId());


            boolean flag = TextUtils.equals(marketType, EMarketType.SH.toString())
                    || TextUtils.equals(marketType, EMarketType.SZ.toString());


            // 1.沪深市场处理方式，保留后两位小数
            // 2.所有的处理方式
            entrustPrice = flag ? NumberFormats.formatDecimalString(vo.getEntrustPrice(), 2, false) : vo.getEntrustPrice();
            avPrice = flag ? NumberFormats.formatDecimalString(vo.getBusinessPrice(), 2, false) : vo.getBusinessPrice();

            holder.entrustPriceText.setText(entrustPrice);
            holder.avPriceText.setText(avPrice);

            // The quote button shows only when the screen is tied to a stock and this row is a
            // different stock; it hides for the same asset id by exact string match.
            if (TextUtils.isEmpty(currentAssetIds)) {
                holder.quoOrderText.setVisibility(View.GONE);
            } else {
                holder.quoOrderText.setVisibility(currentAssetIds.equals(vo.getAssetId()) ? View.GONE : View.VISIBLE);
            }


            // Opens the quote page directly from the record's own type code, with no lookup,
            // unlike the report button below.
            holder.quoOrderText.setOnClickListener(v -> StockNavigator.INSTANCE.openStock(vo.getAssetId(), vo.getStype(), vo.getStockName()));

            /** 6.委托的是否可以改单，撤单 */
            //查询委托
            holder.displayLayout.setOnClickListener(v -> {
                // While a quick change holds a row index, taps on any row neither open nor close
                // panels.
                if (mCurrentModifiedPosition != -1) return;//如果正在改单就不能收起
                if (holder.actionLayout.getVisibility() == View.VISIBLE) {
                    holder.actionLayout.setVisibility(View.GONE);
                    lastPos = -1;
                } else {
                    holder.actionLayout.setVisibility(View.VISIBLE);
                    lastPos = position;
                }
                // Redrawing the whole list is what closes the panel on the row that was open
                // before, because each bind sets visibility from lastPos.
                notifyDataSetChanged();
            });


            // Visibility comes from lastPos on every bind, so a recycled view cannot carry an open
            // panel into another row.
            if (lastPos == position) {
                holder.actionLayout.setVisibility(View.VISIBLE);
            } else {
                holder.actionLayout.setVisibility(View.GONE);
            }


            //撤单
            if ("1".equals(vo.getCancelable())) {
                holder.cancelText.setTextColor(themeManager.getColor(context, R.attr.com_title_color, UiUtils.getThemeResIdFor(themeManager)));
                Drawable drawable=themeManager.getDrawable3(context, R.attr.ic_cancel_order, UiUtils.getThemeResIdFor(themeManager));
                holder.cancelText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holder.cancelText.setOnClickListener(v -> {
                    // The unlock check runs before the debounce, so a locked tap never records a
                    // click time.
                    if (!TradeHelper.isTradeUnlocked(context)) {
                        tradeUnlock("撤单");
                        return;
                    }
                    if (isFastDoubleClick()) return;//防止连续点击出现2次撤单提醒
                    // The dialog's confirm closes the dialog first, then sends the cancel for the
                    // record this row was bound to.
                    new OrderCancelDialog(context, vo) {

                        @Override
                        public void onConfirm() {
                            dismiss();
                            cancelList(vo);
                        }
                    }.show();
                });
            } else {
                holder.cancelText.setTextColor(themeManager.getColor(context, R.attr.color_unclick, UiUtils.getThemeResIdFor(themeManager)));
                holder.cancelText.setClickable(false);
                Drawable drawable=themeManager.getDrawable3(context, R.attr.ic_cancel_order_u, UiUtils.getThemeResIdFor(themeManager));
                holder.cancelText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            //改单 getModifiable
            if ("2".equals(vo.getSessionType())) {
                holder.changeText.setText(context.getString(R.string.trade023));
            } else {
                holder.changeText.setText(context.getString(R.string.tra_change_order));
            }

            if ("1".equals(vo.getModifiable())) {
                // Read from the sp_data preference store on every bind, passing true as the
                // default.
                boolean flagQuickChangeOrder = SpHelper.getBoolOrDefault(context, "sp_data", "key_quick_change_order", true);
                if (flagQuickChangeOrder) {
                    holder.addImage.setVisibility(View.GONE);
                    holder.subImage.setVisibility(View.GONE);
                    // Both branches hide the plus and minus icons; only the price field's size and
                    // enabled state differ, 12 and enabled for quick change, 14 and disabled
                    // otherwise.
                    holder.entrustPriceText.setTextSize(12);//快速改单的情况下 输入框字体大小为12
                    holder.entrustPriceText.setEnabled(true);
                } else {
                    holder.addImage.setVisibility(View.GONE);
                    holder.subImage.setVisibility(View.GONE);
                    holder.entrustPriceText.setTextSize(14);
                    holder.entrustPriceText.setEnabled(false);
                    holder.addImage.setOnClickListener(null);
                    holder.subImage.setOnClickListener(null);
                }
                holder.changeText.setTextColor(themeManager.getColor(context, R.attr.com_title_color, UiUtils.getThemeResIdFor(themeManager)));
                Drawable drawable=themeManager.getDrawable3(context, R.attr.ic_change_order, UiUtils.getThemeResIdFor(themeManager));
                holder.changeText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                // Inside this lambda, this is the adapter, so the dialog reports back to onConfirm
                // below.
                holder.changeText.setOnClickListener(v -> {
                    if (!TradeHelper.isTradeUnlocked(context)) {
                        tradeUnlock("改单");
                        return;
                    }
                    if (isFastDoubleClick()) return;
                    // Copies the record's fields into a separate value object for the dialog's
                    // arguments.
                    ChangeOrderVo changeOrderVo = new ChangeOrderVo();
                    changeOrderVo.setAssetId(vo.getAssetId());
                    changeOrderVo.setStockName(vo.getStockName());
                    changeOrderVo.setBsFlag(vo.getEntrustBs());
                    changeOrderVo.setDealAmount(vo.getBusinessAmount());
                    changeOrderVo.setEntrustNo(vo.getEntrustNo());
                    changeOrderVo.setEntrustAmount(vo.getEntrustAmount());
                    changeOrderVo.setEntrustPrice(vo.getEntrustPrice());
                    changeOrderVo.setEntrustStyle(vo.getEntrustProp());
                    changeOrderVo.setSessionType(vo.getSessionType());
                    ChangeOrderDialog changeOrderDia = new ChangeOrderDialog();
                    changeOrderDia.setConfirmListener(this);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", changeOrderVo);
                    // The order at open time is kept for onConfirm; its index is passed as well.
                    mChangingOrder = vo;
                    bundle.putSerializable("position", position);
                    changeOrderDia.setArguments(bundle);
                    // The dialog is shown only when the host is an EthBaseActivity; otherwise the
                    // click does nothing after the fields are copied.
                    FragmentManager fm = null;
                    if (context instanceof EthBaseActivity) {
                        fm = (((EthBaseActivity) context).getSupportFragmentManager());
                    }
                    if (fm != null) {
                        changeOrderDia.show(fm, "EditNameDialog");
                    }
                });
            } else {
                // Not modifiable: shows the price as plain 14-size text and grays out the change
                // button.
                holder.addImage.setVisibility(View.GONE);
                holder.subImage.setVisibility(View.GONE);
                holder.entrustPriceText.setTextSize(14);
                holder.entrustPriceText.setEnabled(false);
                holder.addImage.setOnClickListener(null);
                holder.subImage.setOnClickListener(null);
                holder.changeText.setTextColor(themeManager.getColor(context, R.attr.color_unclick, UiUtils.getThemeResIdFor(themeManager)));
                holder.changeText.setClickable(false);
                Drawable drawable=themeManager.getDrawable3(context, R.attr.ic_change_order_u, UiUtils.getThemeResIdFor(themeManager));
                holder.changeText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }

            //报单
            if (FROM_WHERE_STOCK_DETAIL == mFromWhere) {
                Drawable drawable=themeManager.getDrawable3(context, R.attr.ic_to_trade, UiUtils.getThemeResIdFor(themeManager));
                holder.reportText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holder.reportText.setTextColor(themeManager.getColor(context, R.attr.com_title_color, UiUtils.getThemeResIdFor(themeManager)));
                holder.reportText.setText(context.getString(R.string.trade024));
                holder.reportText.setOnClickListener(v -> {
                    if (isFastDoubleClick()) return;
                    if (context instanceof Activity)
                    ((Activity) context).runOnUiThread(() -> {
                        // The first argument to StockTradeParamBean is passed as 1, together with
                        // the asset id and the OTHER source page name.
                        ARouter.getInstance()
                                .build("/ethMain/stockTrade")
                                .withSerializable("StockTradeParam", new StockTradeParamBean(1, vo.getAssetId(), StockTradeParamBean.FormPage.OTHER.name()))
                                .navigation();
                    });
                });
            } else {
                Drawable drawable=themeManager.getDrawable3(context, R.attr.ic_to_quotion, UiUtils.getThemeResIdFor(themeManager));
                holder.reportText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                holder.reportText.setTextColor(themeManager.getColor(context, R.attr.com_title_color, UiUtils.getThemeResIdFor(themeManager)));
                holder.reportText.setText(context.getString(R.string.tra_quotes));
                holder.reportText.setOnClickListener(v -> {
                    if (isFastDoubleClick()) return;
                    //进入行情
                    new Thread(() -> {
                        StockInfo stockInfo = StockSearchHelper.getStockByAssetId(vo.getAssetId());
                        if (stockInfo != null) {
                            if (context instanceof Activity)
                            ((Activity) context).runOnUiThread(() -> StockNavigator.INSTANCE.openStock(vo.getAssetId(), stockInfo.getT(), vo.getStockName()));
                        }
                    }).start();
                });
            }
            


            // Default text color; statuses "6", "9" and "G" replace it with gray for every text
            // field, and other statuses split fields between two theme colors.
            int color = themeManager.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));

            // 这些状态下文字置灰
            if (TextUtils.equals(vo.getEntrustStatus(), "6")
                    | TextUtils.equals(vo.getEntrustStatus(), "9")
                    | TextUtils.equals(vo.getEntrustStatus(), "G")) {

                color = context.getResources().getColor(R.color.main_gray_color);
                holder.nameText.setTextColor(color);
                holder.entrustPriceText.setTextColor(color);
                holder.amountText.setTextColor(color);
                holder.avPriceText.setTextColor(color);
                holder.assetIdText.setTextColor(color);
                holder.orderTimeText.setTextColor(color);
                holder.dealAmountText.setTextColor(color);
            } else {


                // Name, price and amount keep the default color, while the secondary fields switch
                // to the title color fetched next.
                holder.nameText.setTextColor(color);
                holder.entrustPriceText.setTextColor(color);
                holder.amountText.setTextColor(color);

                color = themeManager.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));

                holder.avPriceText.setTextColor(color);
                holder.assetIdText.setTextColor(color);
                holder.orderTimeText.setTextColor(color);
                holder.dealAmountText.setTextColor(color);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set outside the try, so the background is applied even when binding the row throws.
        int Color1 = themeManager.getColor(context, R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager));
        convertView.setBackgroundColor(Color1);
        return convertView;
    }

    /**
     * mList is created at construction, so the null check always passes; the old contents are
     * dropped and the new ones copied in.
     */
    public void setList(List<EF01100806VO> list) {
        if (mList != null) {
            mList.clear();
            mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 排序
     */
    public void sort(Comparator<EF01100806VO> comparator) {
        // Sorts in place; lastPos keeps its index, so an open panel stays on the same row
        // position, not with the same order.
        Collections.sort(mList, comparator);
        notifyDataSetChanged();
    }

    /**
     * 移除线程
     */
    public void removeHandle() {
        // After the first call mHandler is null, so later calls do nothing.
        if (mHandler != null) {
            if (mRunnable != null) {
                mHandler.removeCallbacks(mRunnable);
            }
            mHandler = null;
            mRunnable = null;
        }
    }

    public void setFromWhere(int fromWhere) {
        mFromWhere = fromWhere;
    }


    /**
     * 更新主题
     */
    public void updateTheme() {
        // Theme colors are fetched in getView, so redrawing is enough to apply a new theme.
        notifyDataSetChanged();
    }

    /**
     * 改单弹窗确认回调
     *
     * @param amount   委托数量
     * @param price    委托价格
     * @param position 列表位置
     */
    @Override
    public void onConfirm(String amount, String price, int position) {
        // Prefers the record saved when the dialog opened, so the right order is used even if the
        // list was replaced or sorted; the index is only a fallback.
        EF01100806VO vo = mChangingOrder != null ? mChangingOrder : mList.get(position);
        //什么都没有改
        if (amount.equals(vo.getEntrustAmount()) && price.equals(vo.getEntrustPrice())) {
            ErrorDialog.Builder error = new ErrorDialog.Builder(context);
            error.setMessage(context.getString(R.string.trade026)).show();
            return;
        }

        if (context instanceof EthBaseActivity)
            ((EthBaseActivity) context).showLoading();
        if ("2".equals(vo.getSessionType())) {
            // Session type "2" sends the old price plus the new price and amount through reorder;
            // other types resubmit through submitEntrust with flag "B" and the new values.
            TradeRequests.reorder(context, UserSession.getUserInfo(context).getFundAccount(), vo.getStockCode(), vo.getEntrustPrice(), vo.getEntrustNo(), "2",
                    vo.getEntrustAmount(), vo.getExchangeType(), price, amount, vo.getEntrustProp(), vo.getSessionType(), vo.getEntrustBs(), new ResultListener() {
                        @Override
                        public void onResult(Object result) {
                            if (context instanceof EthBaseActivity)
                                ((EthBaseActivity) context).hideLoading();

                            // 刷新账户和持仓
                            TradeHelper.postCloseEvent();
                            ErrorDialog.Builder error = new ErrorDialog.Builder(context);
                            error.setTitle(R.string.trade027).setMessage(context.getString(R.string.trade027)).show();
                            if (refreshable != null)
                                refreshable.onRefresh();
                        }

                        @Override
                        public void showMessage(String errorNo, String message) {
                            // On failure only loading is hidden and nothing is redrawn.
                            if (context instanceof EthBaseActivity)
                                ((EthBaseActivity) context).hideLoading();
                        }
                    });
        } else {
            presenter.submitEntrust(context, UserSession.getUserInfo(context).getFundAccount(), vo.getStockCode(), price, vo.getEntrustNo(), "B", amount, vo.getExchangeType(), new ResultListener() {
                @Override
                public void onResult(Object result) {
                    if (context instanceof EthBaseActivity)
                        ((EthBaseActivity) context).hideLoading();

                    // 刷新账户和持仓
                    TradeHelper.postCloseEvent();
                    ErrorDialog.Builder error = new ErrorDialog.Builder(context);
                    error.setTitle(R.string.tra_change_order_success).setMessage(context.getString(R.string.tra_change_order_success)).show();
                    if (refreshable != null)
                        refreshable.onRefresh();
                }

                @Override
                public void showMessage(String errorNo, String message) {
                    if (context instanceof EthBaseActivity)
                        ((EthBaseActivity) context).hideLoading();
                }
            });
        }


    }

    /**
     * A value equal to a row's asset id hides that row's quote button; an empty value hides all of
     * them.
     */
    public void setCurrentAssetIds(String assetIds) {
        this.currentAssetIds = assetIds;
    }
}
