/*
 * Binds each portfolio row with its name, owner, a sale marker, the total yield, and a clickable
 * block. Depending on the adapter-wide mode, the block shows either the day change or the month
 * yield. Items come from the SimpleBaseAdapter list and are cast to OptionalPtfBean in bindView.
 * nextMode flips the mode between 1 and 2 but does not refresh the list, so rows keep their old
 * block until they are drawn again. A click on the block reports the current mode to the
 * registered listener.
 */
package com.valbetor.android.valbetor.main.optional.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class OptionalPtfAdapter extends SimpleBaseAdapter {

    /**
     * Shared by every row. It starts at 1, and nextMode keeps it within 1..2.
     */
    private int mode = 1;
    //设置为1 日涨跌幅模式
    //设置为2 月收益率模式

    public interface OnBlockClickListener {
        void onBlockClick(int pos, TextView textView);
    }

    private OnBlockClickListener blockClickListener = null;

    public void setBlockClickListener(OnBlockClickListener blockClickListener) {
        this.blockClickListener = blockClickListener;
    }

    public OptionalPtfAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Cycles 1 → 2 → 1. It does not call notifyDataSetChanged, so visible rows keep the old block
     * text until the list redraws them.
     */
    public void nextMode() {
        ++mode;
        if (mode > 2) {
            mode = 1;
        }
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_optional_ptflist_item;
    }

    /**
     * Fills the row whose child views are looked up through holder, and returns convertView as
     * received. When the item is null, the text views keep whatever an earlier bind left in them,
     * but the block still gets a new click listener.
     */
    @Override
    public View bindView(final int position, View convertView, ViewHolder holder) {
        TextView nameTv = holder.findView(R.id.ptfitem_name);
        TextView subname = holder.findView(R.id.ptfitem_subname);
        TextView subnameflag = holder.findView(R.id.ptfitem_subnameflag);
        TextView index = holder.findView(R.id.ptfitem_index);
        final TextView block = holder.findView(R.id.ptfitem_block);

        OptionalPtfBean ptfBean = (OptionalPtfBean) getItem(position);
        if (ptfBean != null) {
            nameTv.setText(ptfBean.getName());
            // Forces the name to wrap its text on every bind, whatever width the layout gave it.
            LinearLayout.LayoutParams  p = (LinearLayout.LayoutParams)nameTv.getLayoutParams();
            p.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            nameTv.setLayoutParams(p);

            // The sale marker shows only for the exact flag "Y". Any other value, including null,
            // hides it.
            subnameflag.setVisibility(TextUtils.equals(ptfBean.saleInfo.getSaleFlag(), "Y") ? View.VISIBLE : View.GONE);

            subname.setText(ptfBean.getOwnerName());

            double totalYeid = Double.parseDouble(ptfBean.getTotalYeid());
            
            // The raw ratio goes to formatPercent, and the text color is picked by JFDataManager
            // from the same value.
            index.setText(JFDataManager.formatPercent(totalYeid, true));
            index.setTextColor(UIUtil.getColor(JFDataManager.getChangeColorRes(totalYeid)));

            // Holds -1, 0 or 1 for falling, flat or rising. It stays 0 when the chosen value is
            // zero or cannot be parsed, which gives the gray block.
            int changeType = 0;
            double change;
            switch (mode) {
                case 1:
                    double dayChange = 0.0;
                    try {
                        // Unparsable text leaves dayChange at 0, so the block shows a flat value.
                        dayChange = Double.parseDouble(ptfBean.getDayChange());
                    } catch (NumberFormatException e) {
                    }
                    // The ratio is scaled to percent before formatting, so 0.0123 becomes 1.23 and
                    // gets a leading plus. Zero and negative values get no added sign.
                    if (dayChange > 0) {
                        block.setText("+" + NumberUtils.formatNumber(dayChange * 100, 2, false) + "%");
                    } else {
                        block.setText(NumberUtils.formatNumber(dayChange * 100, 2, false) + "%");
                    }
                    if (dayChange > 0) {
                        changeType = 1;
                    } else if (dayChange < 0) {
                        changeType = -1;
                    }
                    break;

                case 2:

                    change = 0.0;
                    try {
                        // Uses the same parsing, scaling and sign rules as mode 1, applied to the
                        // month yield.
                        change = Double.parseDouble(ptfBean.getMonthYeid());
                    } catch (NumberFormatException e) {
                    }
                    if (change > 0) {
                        block.setText("+" + NumberUtils.formatNumber(change * 100, 2, false) + "%");
                    } else {
                        block.setText(NumberUtils.formatNumber(change * 100, 2, false) + "%");
                    }
                    if (change > 0) {
                        changeType = 1;
                    } else if (change < 0) {
                        changeType = -1;
                    }
                    break;
            }

            // Red for a rise, green for a fall, gray for flat or unparsable input.
            switch (changeType) {
                case -1:
                    block.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_green));
                    break;
                case 0:
                    block.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_gray));
                    break;
                case 1:
                    block.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_shape_red));
                    break;
            }
        }

        // The listener receives the adapter mode rather than the row position, so the callback
        // learns which value the blocks currently show.
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (blockClickListener != null) {
                    blockClickListener.onBlockClick(mode, (TextView) view);
                }

            }
        });
        return convertView;
    }

    /**
     * Returns the adapter's own items reference, so changes made through it alter what the adapter
     * shows.
     */
    public List<OptionalPtfBean> getPtfList() {
        return items;
    }

}
