/*
 * Lists the simulated account's stock positions, one row per JFStkBalRstVo. setBalances replaces
 * the whole list and refreshes it. Each PtfSimuVH formats the balance's name, id, market value,
 * quantity, prices, profit and loss and market icon, and sets a click listener on the row. A click
 * opens the stock detail screen, first showing a hint dialog unless a stored preference says the
 * hint was turned off. The dialog's checkbox writes that preference.
 */
package com.valbetor.android.valbetor.main.portfolio.adapter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.transaction.vo.JFStkBalRstVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 帐户-仓位适配器
 */
public class PtfSimuPositionRecyclerAdapter
        extends RecyclerView.Adapter<PtfSimuPositionRecyclerAdapter.PtfSimuVH> {

    private Context context;
    private List<JFStkBalRstVo> balances;
    /**
     * Money values use two decimals, so 1234.5 becomes "1234.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    /**
     * Quantities are rounded to whole numbers, so 300.0 becomes "300".
     */
    private DecimalFormat quantityFormat =  new DecimalFormat("#0");
    /**
     * Price and cost strings are parsed with Double.valueOf and shown with three decimals, so
     * "12.3456" becomes "12.346".
     */
    private DecimalFormat priceFormat =  new DecimalFormat("#0.000");
    /**
     * The profit rate is a fraction shown as a percent, so 0.0523 becomes "5.23%".
     */
    private DecimalFormat percentFormat =  new DecimalFormat("#0.00%");

    public PtfSimuPositionRecyclerAdapter(Context context) {
        this.context = context;
        this.balances = new ArrayList<>();
    }

    @NonNull
    @Override
    public PtfSimuVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ptf_sium_position_item_layout, parent, false);
        return new PtfSimuVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PtfSimuVH holder, int position) {
        if (balances.size() != 0) { // 保护性代码
            holder.bind(balances.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return balances.size();
    }

    // 设置数据
    public void setBalances(List<JFStkBalRstVo> balances) {
        // The new list must not be null, because addAll throws on null; the old rows are dropped
        // before the copy.
        this.balances.clear();
        this.balances.addAll(balances);

        notifyDataSetChanged();
    }

    class PtfSimuVH extends RecyclerView.ViewHolder {

        TextView stkNameText, assetIdText, mvText, qtyText, priceText, costText, profitLossText, profitLossRateText;
        ImageView marketIcon;
        View rootView;

        public PtfSimuVH(View itemView) {
            super(itemView);
            findViews(itemView);
        }


        private void findViews(View view) {
            rootView = view;
            stkNameText = view.findViewById(R.id.cash_stk_name);
            assetIdText = view.findViewById(R.id.asset_id);
            mvText = view.findViewById(R.id.mv);
            qtyText = view.findViewById(R.id.qty);
            priceText = view.findViewById(R.id.price);
            costText = view.findViewById(R.id.cost);
            profitLossText = view.findViewById(R.id.profit_loss);
            profitLossRateText = view.findViewById(R.id.profit_loss_rate);
            marketIcon = view.findViewById(R.id.market_icon);
        }

        /**
         * A value shows "--" when the market value is negative, the price or cost is null, or the
         * profit or profit rate equals -999999.99 exactly. Each binding sets a new click listener
         * that captures this balance, replacing the one from the holder's previous row.
         */
        public void bind(final JFStkBalRstVo balance) {
            // 证券名称
            stkNameText.setText(balance.getStkName());
            // 证券ID
            assetIdText.setText(JFDataManager.getPrefixBeforeDot(balance.getAssetId()));
            // 证券市值
            mvText.setText(balance.getMktVal() < 0 ? "--"
                    : moneyFormat.format(balance.getMktVal()));
            // 数量
            qtyText.setText(quantityFormat.format(balance.gettBal()));
            // 价格
            priceText.setText(balance.getPrice() == null ? "--"
                    : priceFormat.format(Double.valueOf(balance.getPrice())));
            // 成本
            costText.setText(balance.getCostPrc() == null ? "--"
                    : priceFormat.format(Double.valueOf(balance.getCostPrc())));
            // 证券浮动盈亏
            profitLossText.setText(balance.getIncBal() == -999999.99 ? "--"
                    : moneyFormat.format(balance.getIncBal()));
            // 证券浮动盈亏比例
            profitLossRateText.setText(balance.getHldYld() == -999999.99 ? "--"
                    : percentFormat.format(balance.getHldYld()));
            // 市场类型标记
            setMarketIcon(marketIcon, JFUtils.getMarketTypeByAssetId(balance.getAssetId()));

            // 持仓点击
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 查看广场时，展示提示
                    String TIPS_CHECKED = PreferencesUtils.getString3(context, "theme", "ptf_square_dialog_checked");
                    // The hint shows on every click until the preference under "theme" holds "Y";
                    // any other stored value, or none at all, shows the dialog.
                    if (!"Y".equals(TIPS_CHECKED)) {
                        new CommonDialog.Builder(context)
                                .setTitleRes(R.string.friend_hint)
                                .setContentRes(R.string.ptf_dialog_hint_1)
                                .setContentLeftAligned(false)
                                .setCheckboxVisible(true)
                                .setCheckboxTextRes(R.string.ptf_dialog_hint_2)
                                .setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                   @Override
                                   @Instrumented
                                   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                       VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                                       // The preference is written as soon as the checkbox
                                       // changes, so ticking it hides the hint on later clicks
                                       // even if this dialog is then cancelled, and unticking it
                                       // writes "N" again.
                                       if (isChecked) { // 不再显示
                                           PreferencesUtils.putString2(context, "theme", "ptf_square_dialog_checked","Y");
                                       } else {
                                           PreferencesUtils.putString2(context, "theme", "ptf_square_dialog_checked","N");
                                       }
                                   }
                               }
                                )
                                .setCancelTextRes(R.string.cancel)
                                .setConfirmTextRes(R.string.has_known2)
                                .setButtonClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        // Only the confirm button opens the stock detail screen;
                                        // the cancel button opens nothing.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            //股票行情详情
                                            StockDetailFragmentActivity.startWithAsset(
                                                    context,
                                                    balance.getAssetId(),
                                                    balance.getStkName(),//股票名称
                                                    balance.getSecStype()// 股票类型
                                            );
                                        }
                                    }
                                })
                                .show();
                    } else { // 查看详情，不展示提示
                        //股票行情详情
                        StockDetailFragmentActivity.startWithAsset(
                                context,
                                balance.getAssetId(),
                                balance.getStkName(),//股票名称
                                balance.getSecStype()// 股票类型
                        );
                    }
                }
            });
        }

        // 设置市场类型标记
        private void setMarketIcon(ImageView view, String marketType) {
            // The market type comes from the asset id. Types other than these four clear the
            // icon.
            if (EMarketType.HK.toString().equals(marketType)) { // 港股
                view.setImageResource(R.drawable.ic_tag_hk);
            } else if (EMarketType.SH.toString().equals(marketType)) { // 沪市
                view.setImageResource(R.drawable.ic_tag_sh);
            } else if (EMarketType.SZ.toString().equals(marketType)) { // 深市
                view.setImageResource(R.drawable.ic_tag_sz);
            } else if (EMarketType.US.toString().equals(marketType)) { // 美股
                view.setImageResource(R.drawable.ic_tag_us);
            } else {
                // Clearing is needed because holders are reused: without it, a row with another
                // market type would keep the tag of the row the holder last showed.
                view.setImageDrawable(null);
            }
        }
    }
}
