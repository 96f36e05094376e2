/*
 * Binds wallet bill rows grouped by month. Each row shows the bill's description, time and signed
 * amount. A month header with that month's total appears only on the first row of a run of bills
 * sharing the same monthTime, so the items must keep each month's bills together. Tapping a row's
 * content opens BillDetailActivity for its transId, and theme colors and backgrounds are reapplied
 * on every bind.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.activity.BillDetailActivity;
import com.valbetor.android.valbetor.main.user.vo.WalletBill;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class BillAdapter extends SimpleBaseAdapter {

    public BillAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bill;
    }

    @Override
    public View bindView(int position, final View convertView, SimpleBaseAdapter.ViewHolder holder) {
        View middleDividing = holder.findView(R.id.item_bill_middle_dividing);
        View monthTitle = holder.findView(R.id.item_bill_month_title);
        View content = holder.findView(R.id.item_bill_content);

        TextView month = (TextView) holder.findView(R.id.item_bill_month);
        TextView monthAmount = (TextView) holder.findView(R.id.item_bill_month_amount);
        TextView desc = (TextView) holder.findView(R.id.item_bill_desc);
        TextView time = (TextView) holder.findView(R.id.item_bill_time);
        TextView money = (TextView) holder.findView(R.id.item_bill_money);

        View lineEnd = holder.findView(R.id.line_end);

        View monthTitleBg = holder.findView(R.id.item_bill_month_title);

        // Every item must be a WalletBill, or the cast throws.
        final WalletBill bill = (WalletBill) items.get(position);

        // For a null item, the texts, header visibility and click listener keep whatever the
        // recycled view had; only the theme styling below runs.
        if (bill != null) {
            desc.setText(bill.desc);
            time.setText(CommonUtils.formatDate(bill.time, "yyyy-MM-dd HH:mm:ss"));
            money.setText(JFDataManager.formatSigned(bill.amount));

            // Compares with the previous item, which must be a non-null WalletBill. With monthTime
            // values A, A, B, the header shows on rows 0 and 2 and is hidden on row 1.
            // TextUtils.equals counts two null months as equal.
            if (position > 0
                    && TextUtils.equals(((WalletBill) items.get(position - 1)).monthTime, bill.monthTime)) {
                monthTitle.setVisibility(View.GONE);
            } else {
                monthTitle.setVisibility(View.VISIBLE);
                month.setText(bill.monthTime);

                // A positive monthly total uses the income text. Zero or a negative total uses the
                // pay text with the sign removed, so -120.5 shows as 120.50.
                if (bill.monthAmount > 0) {
                    monthAmount.setText(UIUtil.getFormattedString(R.string.bill_income_amount,
                            new Object[]{Double.valueOf(bill.monthAmount)}));
                } else {
                    monthAmount.setText(UIUtil.getFormattedString(R.string.bill_pay_amount,
                            new Object[]{Double.valueOf(Math.abs(bill.monthAmount))}));
                }
            }

            // Replaced on each bind, so a recycled row opens the bill it now shows.
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    BillDetailActivity.start(context, bill.transId);
                }
            });
        }

        // Styling runs on every bind, so rows pick up a theme change as soon as they are rebound.
        monthTitleBg.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.STOCK_BLOCK_BAR_BG));

        content.setBackgroundResource(ThemeManager.getInstance().getThemeResourceId(context, R.attr.option_stock_item_bg));

        // Time and the monthly total keep their layout colors; only month, description and amount
        // take the name color.
        int nameColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.OPTION_STOCK_NAME_TXT_COLOR);
        month.setTextColor(nameColor);
        desc.setTextColor(nameColor);
        money.setTextColor(nameColor);

        int dividerColor = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
        middleDividing.setBackgroundColor(dividerColor);
        lineEnd.setBackgroundColor(dividerColor);

        return convertView;
    }

}
