/*
 * Binds TurboVo.Derivative rows showing a name, a code, the value from getExpireNum, the change
 * percent, the last price and a market subtype tag. The name comes from a stock lookup by the
 * derivative code. A delayed-data marker shows whenever UserSession.refreshHkLive returns false
 * for the adapter's context.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braritor.litecommonlib.room.entity.StockInfoKt;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.market.root.model.TurboVo;

import app.data.query.StockSearchHelper;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.user.UserSession;
import app.util.StockTypeKt;

public class AdapterDoomsday extends BaseQuickAdapter<TurboVo.Derivative, AdapterDoomsday.ViewHolder> {

    public AdapterDoomsday(Context context) {
        super(R.layout.item_doomsday_layot);
    }

    @Override
    public void convert(ViewHolder helper, TurboVo.Derivative item) {
        // delayedFlag is not one of the holder's bound fields, so it is fetched through getView on
        // each bind. Both branches set its visibility because rows are recycled.
        TextView delayedFlag = helper.getView(R.id.delayedFlag);
        if(!UserSession.refreshHkLive(mContext)){
            delayedFlag.setVisibility(View.VISIBLE);
        } else {
            delayedFlag.setVisibility(View.GONE);
        }

        // The name lookup uses the raw derivative code, while the code column shows it through
        // AppUtils.formatCode.
        helper.tvStkName.setText(StockInfoKt.name(StockSearchHelper.getStockByAssetId(item.getDvtCode())));
        helper.tvStkCode.setText(AppUtils.formatCode(item.getDvtCode()));
        helper.tvStkDate.setText(item.getExpireNum());
        MarketUtils.setPercentTextPlain(helper.tvStkChangepct, AppUtils.parseNumber(item.getChangePct()));
        // The next line replaces tvStkPrice's text with the last price at three decimals, so that
        // value, not the percent, is what stays shown.
        MarketUtils.setPercentTextPlain(helper.tvStkPrice, AppUtils.parseNumber(item.getChangePct()));
        helper.tvStkPrice.setText(NumberFormats.formatDecimal(item.getLastPrice(), 3, true));
        StockTypeKt.setStockText(helper.stockMktSubType, AppUtils.getMarketSubType(item.getDvtCode()));
    }

     public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_stk_name)
        public TextView tvStkName;
        @BindView(R2.id.tv_stk_code)
        public TextView tvStkCode;
        @BindView(R2.id.tv_stk_date)
        public TextView tvStkDate;
        @BindView(R2.id.tv_stk_price)
        public TextView tvStkPrice;
        @BindView(R2.id.tv_stk_changepct)
        public TextView tvStkChangepct;
        @BindView(R2.id.stockMktSubType)
        public TextView stockMktSubType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
