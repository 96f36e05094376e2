/*
 * Shows a list of JFStockVo rows in a RecyclerView, each row with name, code, price, change
 * percentage and a market tag, all from one item layout. The RecyclerView calls
 * onCreateViewHolder, which inflates through createStockViewHolder, and onBindViewHolder, which
 * hands the stock at that position to the holder's bindData. Tapping a row opens the stock detail
 * screen. A confirmation dialog comes first unless a stored preference flag equals "Y". The
 * dialog's checkbox writes that flag, so one setting governs every row.
 */
package com.valbetor.android.valbetor.main.portfolio.adapter;

import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.List;

public class PtfStockInfoRecyclerAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied, so the caller must notify the adapter after changing this
     * list.
     */
    private List<JFStockVo> stockList;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a PtfStockInfoVH. viewType is
        // never read, so every row uses the same layout.
        this.bindStockViewHolder((PtfStockInfoVH) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createStockViewHolder(parent, viewType);
    }

    public PtfStockInfoRecyclerAdapter(Context con, List<JFStockVo> list) {
        this.context = con;
        this.stockList = list;
    }

    @NonNull
    public PtfStockInfoVH createStockViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the view itself while the
        // parent's layout params still apply.
        View itemView = LayoutInflater.from(context).inflate(R.layout.main_market_hot_stk_item, parent, false);
        return new PtfStockInfoVH(itemView);
    }

    public void bindStockViewHolder(@NonNull PtfStockInfoVH holder, int position) {
        // getItemCount reports 0 for a null list, so no bind is expected then. This check still
        // keeps get(position) from running on a null or empty list.
        if (stockList == null || stockList.size() == 0) {
            return;
        }

        JFStockVo stockItem = stockList.get(position);
        holder.bindData(stockItem);
    }

    @Override
    public int getItemCount() {
        return stockList == null ? 0 : stockList.size();
    }


    /**
     * Inner rather than static, so it can use the adapter's context for resources, preferences,
     * the dialog and starting the detail activity.
     */
    class PtfStockInfoVH extends RecyclerView.ViewHolder {
        private View rootView;
        private LinearLayout itemLayout;
        private TextView nameView;
        private TextView codeView;
        private TextView priceView;
        private TextView changePctView;
        private ImageView marketTagView;
        private View dividerView;

        public PtfStockInfoVH(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.bindViews(itemView);
        }

        /**
         * Looks views up once per holder, so each bind only sets values. The styling set here is
         * also fixed per holder: the divider is hidden, the inner layout gets the click-selector
         * drawable, the root is white and the name text is black.
         */
        private void bindViews(View itemView) {

            nameView = (TextView) itemView.findViewById(R.id.stock_name);
            codeView = (TextView) itemView.findViewById(R.id.stock_code);
            priceView = (TextView) itemView.findViewById(R.id.stk_price);
            changePctView = (TextView) itemView.findViewById(R.id.stk_change_pct);
            marketTagView = (ImageView) itemView.findViewById(R.id.tag_market);
            dividerView = itemView.findViewById(R.id.divider_line);
            dividerView.setVisibility(View.GONE);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.stock_list_item);

            itemLayout.setBackground(context.getResources().getDrawable(R.drawable.ptf_item_click_selector));
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            nameView.setTextColor(context.getResources().getColor(R.color.main_black_color));
        }

        /**
         * Runs on every bind, including when a recycled holder gets a new stock, so every text and
         * the click listener are set again here. A null stock leaves the views as they were.
         */
        public void bindData(final JFStockVo stock) {
            if (stock != null) {
                nameView.setText(stock.getStkName());
                setStockCode(stock.getAssetId(), codeView);
                // The price is formatted according to the stock's stype, then shown through
                // setColoredText together with the change percentage.
                JFDataManager.setColoredText(priceView, stock.getChangePct(), NumberUtils.formatPrice(stock.getPrice(), stock.getStype()));
                JFDataManager.setChangePctText(changePctView, stock.getChangePct());
                setMarketTag(stock.getAssetId(), marketTagView);

                // A new listener is created on each bind and captures this stock, so a recycled
                // row never opens the stock it showed before.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Ask for confirmation unless the user chose not to be reminded again
                        String stringByKey = PreferencesUtils.getString(context, "theme", "ptf_square_dialog_checked");
                        // Any result other than "Y" shows the dialog, so the reminder stays on
                        // until the box is ticked.
                        if (!"Y".equals(stringByKey)) {
                            CommonDialog.Builder builder = new CommonDialog.Builder(context);
                            builder.setTitleRes(R.string.friend_hint).setMessage(R.string.ptf_dialog_hint_1).setCancelable(false).setCheckboxVisible(true).setCheckboxTextRes(R.string.ptf_dialog_hint_2).setCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                @Instrumented
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                                    // The flag is written as soon as the box changes, whichever
                                    // button later closes the dialog. Ticking the box and then
                                    // pressing cancel still skips the dialog on later taps.
                                    if (isChecked) {
                                        PreferencesUtils.putString(context, "theme", "ptf_square_dialog_checked", "Y");
                                    } else {
                                        PreferencesUtils.putString(context, "theme", "ptf_square_dialog_checked", "N");
                                    }
                                }
                            }
                            ).setNegativeButton(R.string.cancel).setPositiveButton(R.string.has_known2).setButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    // Only the positive button opens the detail screen. The
                                    // negative button leads to no further action here.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        StockDetailFragmentActivity.startWithAsset(context, stock.getAssetId(), stock.getStkName(), stock.getStkType());
                                    }
                                }
                            }).showDialog();

                        } else {
                            // The same call as the positive button, made directly once the flag is
                            // "Y".
                            StockDetailFragmentActivity.startWithAsset(context, stock.getAssetId(), stock.getStkName(), stock.getStkType());
                        }

                    }
                });
            }
        }

        /**
         * Picks one of four tag icons by comparing the market string with EMarketType names. For
         * an empty or unmatched market no image is set, so the view keeps whatever it showed last.
         */
        private void setMarketTag(String assetId, ImageView marketTagView) {
            String market = JFUtils.getMarketType(assetId);
            if (!TextUtils.isEmpty(market)) {
                if (EMarketType.HK.toString().equals(market)) {
                    marketTagView.setImageResource(R.drawable.ic_tag_hk);
                } else if (EMarketType.SH.toString().equals(market)) {
                    marketTagView.setImageResource(R.drawable.ic_tag_sh);
                } else if (EMarketType.SZ.toString().equals(market)) {
                    marketTagView.setImageResource(R.drawable.ic_tag_sz);
                } else if (EMarketType.US.toString().equals(market)) {
                    marketTagView.setImageResource(R.drawable.ic_tag_us);
                }
            }
        }

        private void setStockCode(String assetId, TextView codeView) {
            String stkCode = JFUtils.getStockCode(assetId);
            // Shows "--" when no code can be derived from the asset id.
            if (TextUtils.isEmpty(stkCode)) {
                codeView.setText("--");
            } else {
                codeView.setText(stkCode);
            }
        }
    }

}
