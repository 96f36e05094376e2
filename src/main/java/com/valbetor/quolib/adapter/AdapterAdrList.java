/*
 * Lists stocks that have both an H price and an ADR price, one row per AdrListVo, using
 * BaseQuickAdapter. convert registers two child click areas, shows or hides the stk_lab label, and
 * binds the name through EthStockDBManager from the H asset id. It then fills in the H price and
 * change, the ADR price and change, and the difference between them, coloring each by its own
 * change value. The ViewHolder fields are filled by ButterKnife.bind.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braritor.litecommonlib.room.stock.EthStockDBManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.AdrListVo;

import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.user.UserSession;
import app.util.StockTypeKt;

public class AdapterAdrList extends BaseQuickAdapter<AdrListVo, AdapterAdrList.ViewHolder> {

    public Context context;

    public AdapterAdrList(Context context) {
        super(R.layout.item_adr_list_layout);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder helper, AdrListVo item) {
        // Registers the two click areas so BaseQuickAdapter's item-child click callback fires for
        // them. This runs again on every bind.
        helper.addOnClickListener(R.id.view_click_us, R.id.view_click_hk);
        TextView stockLabView = helper.getView(R.id.stk_lab);
        // The label depends only on UserSession.refreshHkLive: it is visible when that returns
        // false and hidden otherwise.
        if (!UserSession.refreshHkLive(mContext)){
            stockLabView.setVisibility(View.VISIBLE);
        }else{
            stockLabView.setVisibility(View.GONE);
        }

        // The name comes from EthStockDBManager keyed by the H asset id, not from a field of the
        // item.
        EthStockDBManager.Companion.getInstance().bindStockName(helper.tvStkName, item.getHkAssetId());
        helper.tvStkCode.setText(AppUtils.getStockCode(item.getHkAssetId()));

        // Both the H price and the H change take their color from the H change value.
        MarketUtils.setChangeTextColor(context, helper.tvHkPrice, item.getHkChangePct());
        MarketUtils.setChangeTextColor(context, helper.tvHkChangePct, item.getHkChangePct());
        // Prices show three decimals.
        helper.tvHkPrice.setText(NumberFormats.formatDecimal(item.getHkPrice(), 3,
                false));
        helper.tvHkChangePct.setText(MarketUtils.formatChangeRate(item.getHkChangePct(), true));

        MarketUtils.setChangeTextColor(context, helper.tvAdrPrice, item.getUsChangePct());
        MarketUtils.setChangeTextColor(context, helper.tvAdrChangePct, item.getUsChangePct());
        helper.tvAdrPrice.setText(NumberFormats.formatDecimal(item.getAdrPrice(), 3,
                false));
        helper.tvAdrChangePct.setText(MarketUtils.formatChangeRate(item.getUsChangePct(), true));

        MarketUtils.setChangeTextColor(context, helper.tvChangeToHk, item.getAdrChange());
        // adrChangePct is divided by 100 for both color and text, unlike the H and US change
        // values, which are passed as is. For example, 2.5 becomes 0.025.
        MarketUtils.setChangeTextColor(context, helper.tvChangePctToHk, item.getAdrChangePct() / 100.0);
        // Only a positive change gets a "+"; zero shows no sign.
        helper.tvChangeToHk.setText((item.getAdrChange() > 0 ? "+" : "")
                + NumberFormats.formatDecimal(item.getAdrChange(), 3, true));
        helper.tvChangePctToHk.setText(MarketUtils.formatChangeRate(item.getAdrChangePct() / 100.0, true));

        StockTypeKt.setStockText(helper.stockMktSubType, AppUtils.getMarketSubType(item.getHkAssetId()));
    }

    public class ViewHolder extends BaseViewHolder {

        /**
         * These fields are filled when ButterKnife.bind runs in the constructor, through the
         * matching ViewBinding class that looks them up by R.id.
         */
        @BindView(10337)
        public TextView tvStkName;
        @BindView(10331)
        public TextView tvStkCode;
        @BindView(10086)
        public TextView tvHkPrice;
        @BindView(10084)
        public TextView tvHkChangePct;
        @BindView(9898)
        public TextView tvAdrPrice;
        @BindView(9895)
        public TextView tvAdrChangePct;
        @BindView(9967)
        public TextView tvChangeToHk;
        @BindView(9964)
        public TextView tvChangePctToHk;
        @BindView(10372)
        public TextView tvToHk;
        @BindView(10374)
        public TextView tvToUs;
        @BindView(10634)
        public View viewClickHk;
        @BindView(10635)
        public View viewClickUs;
        @BindView(9296)
        public TextView stockMktSubType;

        public ViewHolder(View view) {
            super(view);
            // Must run before convert uses any of the annotated fields.
            ButterKnife.bind(this, view);
        }
    }
}
