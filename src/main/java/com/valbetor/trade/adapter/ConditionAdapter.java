/*
 * Backs a list of conditional orders: each record is bound into a recycled row, themed with cached
 * colours, and given an action bar that expands when the row is tapped, with at most one row
 * expanded at a time (tracked by lastPos). From that bar the user can open a modify dialog,
 * confirm a cancel, or jump to the stock's quote page. Modify and cancel requests go through an
 * OrderRequestManager built with this adapter as its listener. Its callbacks hide the progress
 * dialog and then either post a ValueHolder event or toast the reply. setmList and updateTheme
 * change the data or colours and rebind through notifyDataSetChanged.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.quolib.R;
import com.valbetor.trade.dialog.ChangeConditionDialog;
import com.valbetor.trade.vo.EF01180005VO;

import app.quote.format.StockNavigator;
import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.EventBusUtils;
import app.ui.NumberFormats;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.trade.dialog.ConditionOrderDialog;
import app.trade.data.ValueHolder;
import app.trade.view.OperationListener;
import app.trade.view.RefreshListener;
import app.trade.order.OrderRequestManager;
import app.quote.ui.TradeHelper;
import app.user.UserSession;

import java.util.List;

public class ConditionAdapter extends BaseAdapter implements ChangeConditionDialog.OnConfirmListener, OperationListener {

    private LayoutInflater mInflater;
    private List<EF01180005VO> mList;
    private Context context;
    private ThemeManager themeManager;
    /**
     * Created in the constructor with this adapter passed in, so request results come back through
     * the OperationListener callbacks further down.
     */
    private OrderRequestManager presenter;


    /**
     * Colour values are resolved once and cached here; getView applies them on every bind, so a
     * recycled row always shows the current theme after updateTheme refreshes them.
     */
    private int lineColor;
    private int titleColor;
    private int subColor;
    private int bgColor;
    private InvalidateListener invalidateListener;
    private RefreshListener refreshable;
    /**
     * Position of the one row whose action bar is open, or -1 when every row is collapsed.
     */
    private int lastPos = -1;


    /**
     * Lets the host page redraw or re-measure itself after a row expands or collapses.
     */
    public interface InvalidateListener {
        void invalidate();
    }


    public void setInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    public void setRefreshable(RefreshListener refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * The list is kept by reference, not copied, so setmList later clears this same instance.
     */
    public ConditionAdapter(Context context, List<EF01180005VO> list) {
        this.mList = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        lastPos = -1;
        //默认收起
        themeManager = ThemeManager.getInstance();

        lineColor = themeManager.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        titleColor = themeManager.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));
        subColor = themeManager.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        bgColor = themeManager.getColor(context, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager));

        presenter = new OrderRequestManager(this);
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can show no rows before any data arrives.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 根据position实例化组件
        ConditionViewHolder holder = null;

        if (convertView == null) {
            // Inflated without a parent, so the root's layout params from the XML are not applied.
            convertView = mInflater.inflate(R.layout.condition_sheet_item, null);
            holder = new ConditionViewHolder();
            holder.actionText = (TextView) convertView.findViewById(R.id.condition_action);
            holder.stateText = (TextView) convertView.findViewById(R.id.condition_state);
            holder.dateText = (TextView) convertView.findViewById(R.id.condition_date);
            holder.nameText = (TextView) convertView.findViewById(R.id.condition_name);
            holder.codeText = (TextView) convertView.findViewById(R.id.condition_code);
            holder.numText = (TextView) convertView.findViewById(R.id.condition_num);
            holder.priceText = (TextView) convertView.findViewById(R.id.condition_price);
            holder.notesText = (TextView) convertView.findViewById(R.id.condition_notes);
            holder.activePriceText = (TextView) convertView.findViewById(R.id.condition_active_price);
            holder.displayLayout = (LinearLayout) convertView.findViewById(R.id.display_layout);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.action_layout);
            holder.changeText = (TextView) convertView.findViewById(R.id.change_txt);
            holder.cancelIcon = (TextView) convertView.findViewById(R.id.cancel_ic);
            holder.offerText = (TextView) convertView.findViewById(R.id.offer_txt);
            holder.lineView = convertView.findViewById(R.id.line);
            // 将录入单条组件
            convertView.setTag(holder);
        } else {
            holder = (ConditionViewHolder) convertView.getTag();
        }

        // 绑定数据初始化
        setItemData(holder, mList.get(position), position);

        // Colours are set after setItemData on every call, which overrides any colour a
        // TradeHelper call may have set on stateText.
        holder.lineView.setBackgroundColor(lineColor);
        holder.stateText.setTextColor(subColor);
        holder.nameText.setTextColor(titleColor);
        holder.numText.setTextColor(titleColor);
        holder.notesText.setTextColor(titleColor);
        holder.priceText.setTextColor(titleColor);
        holder.activePriceText.setTextColor(titleColor);
        holder.dateText.setTextColor(subColor);
        holder.codeText.setTextColor(subColor);

        convertView.setBackgroundColor(bgColor);

        return convertView;
    }


    /**
     * Fills one row and rewires its click listeners on each bind, because the holder may have been
     * recycled from a different order.
     */
    private void setItemData(final ConditionViewHolder holder, final EF01180005VO order, final int position) {

        TradeHelper.setBsText(context, order.getEntrustBs(), holder.actionText);
        TradeHelper.setStatusText(context, order.getStrategyStatus(), order.getEntrustStatus(), holder.stateText);
        // Long status labels are shrunk to fit: a label of four or more characters is set to 10sp,
        // and one of up to three characters to 13sp.
        if (holder.stateText.getText().length() > 3) {
            holder.stateText.setTextSize(10);
        } else {
            holder.stateText.setTextSize(13);
        }

        // The end date is stored compactly and converted to an ISO date for display.
        holder.dateText.setText(DateUtils.compactToIsoDate(order.getStrategyEnddate()));

        holder.nameText.setTextSize(14);
        holder.nameText.setText(order.getStockName());
        holder.codeText.setText(order.getAssetId());

        // 委托数量，委托价格
        holder.numText.setText(order.getEntrustAmount());
        holder.priceText.setText(order.getEntrustPrice());

        holder.notesText.setText(context.getString(R.string.tra_market_price_arrive));
        // The touch price is formatted to 3 decimal places.
        holder.activePriceText.setText(NumberFormats.formatDecimalString(order.getTouchPrice(), 3, true));
        // 点击展示全部操作

        holder.displayLayout.setOnClickListener(v -> {
            // Toggles this row. Opening it moves lastPos here, and the rebind that follows
            // collapses whichever row was open before. For example, with row 1 open, tapping row 3
            // sets lastPos to 3, and on rebind row 1 gets GONE.
            if (holder.actionLayout.getVisibility() == View.VISIBLE) {
                holder.actionLayout.setVisibility(View.GONE);

                lastPos = -1;
            } else {

                holder.actionLayout.setVisibility(View.VISIBLE);
                lastPos = position;

            }
            // Rebinding is what actually closes the previously open row, since only this holder's
            // visibility was changed directly.
            notifyDataSetChanged();
            //回调给父页面
            if (null != invalidateListener) {
                invalidateListener.invalidate();
            }
        });

        // Restores the expanded state from lastPos rather than from the recycled view, so a reused
        // row does not inherit another row's open bar.
        if (lastPos == position) {
            holder.actionLayout.setVisibility(View.VISIBLE);
        } else {
            holder.actionLayout.setVisibility(View.GONE);
        }

        // The change button is enabled only when the modifiable flag equals "1"; any other value,
        // including null, disables it and greys it out.
        if ("1".equals(order.getModifiable())) {
            holder.changeText.setEnabled(true);
            holder.changeText.setTextColor(themeManager.getColor(context, R.attr.com_title_color, UiUtils.getThemeResIdFor(themeManager)));
            Drawable down = themeManager.getDrawable3(context, R.attr.ic_change_order, UiUtils.getThemeResIdFor(themeManager));
            holder.changeText.setCompoundDrawablesWithIntrinsicBounds(null, down, null, null);
            holder.changeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //改单
                    ChangeConditionDialog dialog = new ChangeConditionDialog();
                    dialog.setOnConfirmListener(ConditionAdapter.this);
                    Bundle bundle = new Bundle();
                    // The position travels with the dialog so onConfirm can look the order up
                    // again in mList.
                    bundle.putSerializable("data", order);
                    bundle.putInt("position", position);
                    dialog.setArguments(bundle);
                    // The dialog needs a FragmentManager, so it is shown only when the context is
                    // a BaseActivity; otherwise the tap does nothing.
                    if (context instanceof BaseActivity) {

                        dialog.show(((BaseActivity) context).getSupportFragmentManager(), "ConditionDialog");
                    }
                }
            });

        } else {
            holder.changeText.setEnabled(false);
            Drawable down = ContextCompat.getDrawable(context, R.drawable.tra_records_down_change);
            holder.changeText.setCompoundDrawablesWithIntrinsicBounds(null, down, null, null);
            holder.changeText.setTextColor(ContextCompat.getColor(context, R.color.tiny_gray));
        }

        // Same "1" test for the cancel flag; the enabled branch opens the cancel confirmation
        // dialog.
        if ("1".equals(order.getCancelable())) {
            holder.cancelIcon.setEnabled(true);
            holder.cancelIcon.setTextColor(themeManager.getColor(context, R.attr.com_title_color, UiUtils.getThemeResIdFor(themeManager)));
            Drawable down = themeManager.getDrawable3(context, R.attr.ic_cancel_order, UiUtils.getThemeResIdFor(themeManager));
            holder.cancelIcon.setCompoundDrawablesWithIntrinsicBounds(null, down, null, null);
            holder.cancelIcon.setOnClickListener(v -> {
                //撤单
                conditionOrderDialog(order);
            });
        } else {
            holder.cancelIcon.setTextColor(themeManager.getColor(context, R.attr.color_unclick, UiUtils.getThemeResIdFor(themeManager)));
            holder.cancelIcon.setClickable(false);
            Drawable down2 = themeManager.getDrawable3(context, R.attr.ic_cancel_order_u, UiUtils.getThemeResIdFor(themeManager));
            holder.cancelIcon.setCompoundDrawablesWithIntrinsicBounds(null, down2, null, null);
        }
        // The quote shortcut is active on every row, whatever the order's flags, and opens the
        // stock by asset id, sub-type and name.
        Drawable down1 = themeManager.getDrawable3(context, R.attr.ic_to_quotion, UiUtils.getThemeResIdFor(themeManager));
        holder.offerText.setCompoundDrawablesWithIntrinsicBounds(down1, null, null, null);
        holder.offerText.setTextColor(themeManager.getColor(context, R.attr.com_title_color, UiUtils.getThemeResIdFor(themeManager)));
        holder.offerText.setOnClickListener(v -> StockNavigator.INSTANCE.openStock(order.getAssetId(), order.getSecSType(), order.getStockName()));
    }


    /**
     * Holds the row's views so getView does not repeat the findViewById calls on recycled rows.
     */
    public final class ConditionViewHolder {
        public TextView actionText;// 买入、卖出
        public TextView stateText;// 状态
        public TextView dateText;// 生效日期
        public TextView nameText;// 资产名称
        public TextView codeText;// 资产代码
        public TextView numText;// 委托数量
        public TextView priceText;// 委托价格
        public TextView notesText;// 触发条件
        public TextView activePriceText;// 触发价格
        public LinearLayout displayLayout;// 显示部分
        public LinearLayout actionLayout;// 操作部分
        public TextView changeText;// 改单
        public TextView cancelIcon;// 撤单
        public TextView offerText;// 报价
        public View lineView;// 分割线
    }


    /**
     * Builds the cancel confirmation. The left button only closes it; the right button sends the
     * cancel request and then closes.
     */
    private void conditionOrderDialog(EF01180005VO order) {
        ConditionOrderDialog dialog = new ConditionOrderDialog(context) {
            @Override
            public void onLeftClick() {
                dismiss();
            }

            @Override
            public void onRightClick() {
                // The request starts before dismiss, and the loading dialog stays up until a
                // callback hides it.
                fetchCancelOrder(order);
                dismiss();
            }
        };
        // 账号
        dialog.setAccountText(this.context.getString(R.string.tra_cash_account, UserSession.getUserInfo(context).getFundAccount()));
        // 类型
        dialog.setTypeText(this.context.getResources().getString(R.string.entrust_prop_sc_l));
        // 触发条件
        dialog.setTriggersText(this.context.getString(R.string.tra_market_price_arrive) + NumberFormats.formatDecimalString(order.getTouchPrice(), 3, true));
        // 生效日期
        dialog.setEffectiveText(DateUtils.reformatDate(order.getStrategyEnddate(), "yyyyMMdd", "yyyy/MM/dd"));
        // 买入卖出
        dialog.setBuy("1".equals(order.getEntrustBs()));
        // 代码
        dialog.setCodeText(order.getAssetId());
        // 名称
        dialog.setNameText(order.getStockName());

        // The order's amount is shown as price times quantity with 2 decimals, followed by the
        // currency name. For example, price "10.5" and quantity "200" give 2100.00.
        String num = order.getEntrustAmount();    // 委托数量
        String price = order.getEntrustPrice();   // 委托价格
        // 委托价格
        dialog.setPriceText(price);
        // 委托数量
        dialog.setNumText(num);
        // 委托金额
        dialog.setAmountText(NumberFormats.formatDecimal(Double.valueOf(price) * Double.valueOf(num), 2, true) +
                TradeHelper.getMoneyTypeName(Integer.parseInt(order.getMoneyType())));
        // 标题
        dialog.setTitleText(this.context.getString(R.string.tra_condition_title_cancel));
        // 描述
        dialog.setDescText(this.context.getString(R.string.tra_condition_cancel_done));
        // Shown through the dialog's own show, with no FragmentManager, unlike the modify dialog.
        dialog.show();
    }

    public void onFetchOrderSuccess(List<EF01180005VO> rsp) {

    }

    /**
     * Called by the modify dialog on confirm; the position is the one stored in its arguments when
     * it was opened.
     */
    @Override
    public void onConfirm(String qty, String price, String style, int position) {
        // The loading dialog goes up before the request, and each of the three result callbacks
        // takes it down.
        showLoading();
        // Looks up the order by position in the current list, so it relies on the list not having
        // shifted since the dialog opened.
        EF01180005VO order = mList.get(position);
        presenter.modifyOrder(context, UserSession.getUserInfo(context).getFundAccount()
                , order.getStockCode()
                , price
                , order.getEntrustNo()
                , Integer.parseInt(order.getConditionType())
                , qty
                , order.getExchangeType()
                , style);
    }

    /**
     * A successful modify posts a count of 2, while a cancel posts 1, so subscribers can tell
     * which action finished.
     */
    @Override
    public void onModifySuccess() {
        dismissLoading();
        sendActionEvent(2);
    }

    @Override
    public void onCancelSuccess() {
        dismissLoading();
        sendActionEvent(1);
    }

    /**
     * On failure the server's reply text is shown as a toast and no event is posted.
     */
    @Override
    public void onConditionFailed(int errorCode, String reply) {
        dismissLoading();
        ToastHelper.showToastText(context, reply);
    }

    /**
     * Loading is shown and hidden only when the context is a BaseActivity; with any other context
     * these calls do nothing.
     */
    private void showLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
        }
    }

    private void dismissLoading() {
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).cancelProgressDialog();
        }
    }

    /**
     * Wraps the action code in a ValueHolder and hands it to EventBusUtils.postSticky for whatever
     * page is listening.
     */
    private void sendActionEvent(int count){
        ValueHolder valueHolder = new ValueHolder();
        valueHolder.setCount(count);
        EventBusUtils.postSticky(valueHolder);
    }

    /**
     * The cancel request reuses the order's own price, entrust number, amount and exchange type,
     * plus a fixed "2" argument.
     */
    private void fetchCancelOrder(final EF01180005VO order) {
        showLoading();
        presenter.cancelOrder(context,
                UserSession.getUserInfo(context).getFundAccount(),
                order.getEntrustPrice(),
                order.getEntrustNo(),
                "2",
                order.getEntrustAmount(),
                order.getExchangeType());
    }

    /**
     * Empties the previous list instance before swapping in the new one, then rebinds the rows.
     */
    public void setmList(List<EF01180005VO> mList, boolean isFirst) {
        if (this.mList != null) {
            this.mList.clear();
        }
        this.mList = mList;
        notifyDataSetChanged();
        // Only a first load clears the expanded row. A later refresh keeps lastPos, so the same
        // position stays open if it still exists.
        if (isFirst) {
            lastPos = -1;
        }
    }


    //更新皮肤
    public void updateTheme() {
        // Re-resolves the four cached colours against the current theme; the rebind then applies
        // them to every visible row.
        lineColor = themeManager.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        titleColor = themeManager.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));
        subColor = themeManager.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager));
        bgColor = themeManager.getColor(context, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager));
        notifyDataSetChanged();
    }

}
