/*
 * List adapter that draws one portfolio card per JFPtfVo: name, creation date, daily and total
 * yield, win rate, a sale flag and a status badge with a target yield. The badge depends on
 * whether the sale flag is "Y". For sale items it also depends on whether the current user owns
 * the portfolio; for others it depends on the buy flag. Each branch sets the badge text and
 * backgrounds. Each then builds the same styled string: the target-yield label followed by the
 * formatted number.
 */
package com.valbetor.android.valbetor.portfolio.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PtfCardAdapter extends SimpleBaseAdapter {

    public PtfCardAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ptf_card_list_item;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // Forces software rendering for the row view each time it is bound.
        convertView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        TextView ptfNameTV = (TextView) holder.findView(R.id.ptf_name);
        TextView createTimeTV = (TextView) holder.findView(R.id.create_time);
        TextView yieldTV = (TextView) holder.findView(R.id.ptf_total_yield_value);
        TextView currWinRateTV = (TextView) holder.findView(R.id.win_rate_value);
        TextView dayYieldTV = (TextView) holder.findView(R.id.day_yield);
        TextView saleFlagTV = (TextView) holder.findView(R.id.ptf_flag);
        TextView statusTV = (TextView) holder.findView(R.id.ptf_status);
        TextView targetYieldTV = (TextView) holder.findView(R.id.target_yield);
        JFPtfVo ptf = (JFPtfVo) getItem(position);
        if (ptf != null) {
            ptfNameTV.setText(ptf.getName());
            // A new formatter is made on each bind. It writes the creation time as year.month.day
            // with the Chinese locale, and the result is inserted into ptf_create_time_in_detail.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            createTimeTV.setText(context.getResources().getString(R.string.ptf_create_time_in_detail, sdf.format(ptf.getCreateTime())));
            JFDataManager.setYieldText(dayYieldTV, ptf.getTdYield());
            JFDataManager.setYieldText(yieldTV, ptf.gettYield());
            // The flag shows only for the exact string "Y". TextUtils.equals accepts a null flag,
            // which yields GONE.
            saleFlagTV.setVisibility(TextUtils.equals(ptf.getSaleInfo().getSaleFlag(), "Y")
                    ? View.VISIBLE : View.GONE);
            // The win rate is formatted with pattern "0" (no decimals) and then turned into
            // percent text.
            currWinRateTV.setText(JFDataManager.toPercentText(JFDataManager.formatNumber(ptf.ptfWinRate.rate, "0", true)));
            // Three cases follow: for sale and owned by the logged-in user, for sale and owned by
            // someone else, and not for sale.
            if (TextUtils.equals(ptf.getSaleInfo().getSaleFlag(), "Y")) {
                // Ownership compares the portfolio's user id with the current user's id held by
                // the application.
                if (ptf.getuId() == JFApplication.getApplication().getMyInfo().getUserId()) {
                    statusTV.setVisibility(View.VISIBLE);
                    targetYieldTV.setVisibility(View.VISIBLE);
                    statusTV.setText(R.string.ptf_status_selling);
                    statusTV.setBackgroundResource(R.drawable.ptf_status_selling_shape);
                    targetYieldTV.setBackgroundResource(R.drawable.ptf_status_selling_value_shape);
                    // Two leading spaces separate the label from the number. The span covers
                    // exactly this suffix, so only the number takes txt_target_yield. Example: a
                    // 4-character label with suffix "  12" gives a span from 4 to 8.
                    String targetYieldContent = "  " + JFDataManager.formatNumber(ptf.getSaleInfo().getTargetYield(), "0", true);
                    SpannableString msp = new SpannableString(context.getString(R.string.ptf_target_yield)
                            + targetYieldContent);
                    msp.setSpan(new TextAppearanceSpan(context, R.style.txt_target_yield),
                            msp.length() - targetYieldContent.length(), msp.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    targetYieldTV.setText(msp);
                } else {
                    String targetYieldContent = "";
                    // For someone else's sale the buy flag picks the badge. "U" takes its target
                    // yield from the sale info, while "B" and "S" take it from the buy info. Any
                    // other flag hides both views.
                    switch (ptf.getBuyInfo().getBuyFlag()) {
                        case "U":
                            statusTV.setVisibility(View.VISIBLE);
                            targetYieldTV.setVisibility(View.VISIBLE);
                            statusTV.setText(R.string.ptf_status_un_buy);
                            statusTV.setBackgroundResource(R.drawable.ptf_status_selling_shape);
                            targetYieldTV.setBackgroundResource(R.drawable.ptf_status_selling_value_shape);
                            targetYieldContent = "  " + JFDataManager.formatNumber(ptf.getSaleInfo().getTargetYield(), "0", true);
                            break;
                        case "B":
                            statusTV.setVisibility(View.VISIBLE);
                            targetYieldTV.setVisibility(View.VISIBLE);
                            statusTV.setText(R.string.ptf_status_processing);
                            statusTV.setBackgroundResource(R.drawable.ptf_status_processing_shape);
                            targetYieldTV.setBackgroundResource(R.drawable.ptf_status_processing_value_shape);
                            targetYieldContent = "  " + JFDataManager.formatNumber(ptf.getBuyInfo().getTargetYield(), "0", true);
                            break;
                        case "S":
                            statusTV.setVisibility(View.VISIBLE);
                            targetYieldTV.setVisibility(View.VISIBLE);
                            statusTV.setText(R.string.ptf_status_success);
                            statusTV.setBackgroundResource(R.drawable.ptf_status_success_shape);
                            targetYieldTV.setBackgroundResource(R.drawable.ptf_status_success_value_shape);
                            targetYieldContent = "  " + JFDataManager.formatNumber(ptf.getBuyInfo().getTargetYield(), "0", true);
                            break;
                        default:
                            statusTV.setVisibility(View.GONE);
                            targetYieldTV.setVisibility(View.GONE);
                            break;
                    }
                    // After the default case the suffix is empty, so the span runs from the text
                    // length to itself and styles nothing. The text is still set on the hidden
                    // view.
                    SpannableString msp = new SpannableString(context.getString(R.string.ptf_target_yield)
                            + targetYieldContent);
                    msp.setSpan(new TextAppearanceSpan(context, R.style.txt_target_yield),
                            msp.length() - targetYieldContent.length(), msp.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    targetYieldTV.setText(msp);
                }

            } else {
                // Both views are made visible first, and the default case hides them again. Only
                // "B" and "S" show a badge here, because "U" has no case in this branch.
                statusTV.setVisibility(View.VISIBLE);
                targetYieldTV.setVisibility(View.VISIBLE);
                String targetYieldContent = "";
                switch (ptf.getBuyInfo().getBuyFlag()) {
                    case "B":
                        statusTV.setText(R.string.ptf_status_processing);
                        statusTV.setBackgroundResource(R.drawable.ptf_status_processing_shape);
                        targetYieldTV.setBackgroundResource(R.drawable.ptf_status_processing_value_shape);
                        targetYieldContent = "  " + JFDataManager.formatNumber(ptf.getBuyInfo().getTargetYield(), "0", true);
                        break;
                    case "S":
                        statusTV.setText(R.string.ptf_status_success);
                        statusTV.setBackgroundResource(R.drawable.ptf_status_success_shape);
                        targetYieldTV.setBackgroundResource(R.drawable.ptf_status_success_value_shape);
                        targetYieldContent = "  " + JFDataManager.formatNumber(ptf.getBuyInfo().getTargetYield(), "0", true);
                        break;
                    default:
                        statusTV.setVisibility(View.GONE);
                        targetYieldTV.setVisibility(View.GONE);
                        break;
                }
                SpannableString msp = new SpannableString(context.getString(R.string.ptf_target_yield)
                        + targetYieldContent);
                msp.setSpan(new TextAppearanceSpan(context, R.style.txt_target_yield),
                        msp.length() - targetYieldContent.length(), msp.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                targetYieldTV.setText(msp);
            }

        }
        return convertView;
    }
}
