/*
 * Shows search results as JFStockVo rows using BaseQuickAdapter. Each bind takes the text,
 * secondary and line colors from the host BaseFragment, then sets the stock name and asset id.
 * StockViewHolder looks up its three views once, when it is created.
 */
package com.valbetor.quolib.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.JFStockVo;

public class AdapterBSSearch extends BaseQuickAdapter<JFStockVo, AdapterBSSearch.StockViewHolder> {

    /**
     * Provides the row colors. They are read again on every bind, so a refresh picks up the
     * fragment's current colors.
     */
    public BaseFragment fragment;

    public AdapterBSSearch(BaseFragment fragment) {
        super(R.layout.item_bs_search_stock);
        this.fragment = fragment;
    }

    @Override
    public void convert(StockViewHolder helper, JFStockVo item) {
        // Colors are applied on every bind, because a recycled row keeps the last values set on
        // it.
        StockViewHolder.getNameView(helper).setTextColor(fragment.getTextColor());
        StockViewHolder.getCodeView(helper).setTextColor(fragment.getSubColor());
        StockViewHolder.getLineView(helper).setBackgroundColor(fragment.getLineColor());
        StockViewHolder.getNameView(helper).setText(item.getStkName());
        StockViewHolder.getCodeView(helper).setText(item.getAssetId());
    }

    public static class StockViewHolder extends BaseViewHolder {

        public TextView nameView;
        public TextView codeView;
        public View lineView;

        /**
         * The three views are found once here. convert reaches them through the static accessors.
         */
        public StockViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_stk_name);
            codeView = itemView.findViewById(R.id.tv_stk_code);
            lineView = itemView.findViewById(R.id.line);
        }

        public static TextView getNameView(StockViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getCodeView(StockViewHolder holder) {
            return holder.codeView;
        }

        public static View getLineView(StockViewHolder holder) {
            return holder.lineView;
        }
    }
}
