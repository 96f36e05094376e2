/*
 * Shows stocks for export selection in a BaseQuickAdapter, each row with a name, an asset id, a
 * divider and a check mark. A row is marked when checkedManager.getStocks() contains its stock, so
 * the selection lives in the OptionalGroupRepository and the list must be redrawn after it
 * changes. Text, divider and background colours are read from the theme once in the constructor.
 * The unchecked box, by contrast, picks its black- or white-theme drawable on each bind.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.OptionalStockVO;

import app.theme.ThemeManager;
import app.ui.UiUtils;
import app.quote.market.OptionalGroupRepository;

public class ExportStkAdapter extends BaseQuickAdapter<OptionalStockVO, ExportStkAdapter.ExportStkView> {
    @Override
    public void convert(ExportStkView helper, OptionalStockVO item) {
        helper.getNameView().setTextColor(nameTextColor);
        helper.getAssetIdView().setTextColor(assetIdTextColor);
        helper.getRootView().setBackgroundColor(rootBgColor);
        helper.getLineView().setBackgroundColor(lineColor);
        helper.getNameView().setText(item.getStockName());
        helper.getAssetIdView().setText(item.getAssetId());

        // Uses contains, so whether a row is marked depends on OptionalStockVO equality with the
        // repository's stocks.
        if (checkedManager.getStocks().contains(item)) {
            helper.getCheckView().setImageResource(R.drawable.shape_optional_checked);
        } else {
            // Only Com_Black_Theme gets the _b unchecked box; every other theme gets the _w one.
            if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
                helper.getCheckView().setImageResource(R.drawable.shape_pwd_uncheck_b);
            } else {
                helper.getCheckView().setImageResource(R.drawable.shape_pwd_uncheck_w);
            }
        }
    }

    /**
     * Public colour fields set once in the constructor and applied to every row in convert.
     */
    public int nameTextColor;
    public int assetIdTextColor;
    public int lineColor;
    public int rootBgColor;
    public ThemeManager themeManager;
    /**
     * Source of the selection that convert reads on each bind; this adapter never changes it.
     */
    public OptionalGroupRepository checkedManager;

    /**
     * Layout id 0, with no repository and no theme set, so convert would fail on checkedManager.
     */
    protected ExportStkAdapter() {
        super(0);
    }

    /**
     * Rows of layoutResId; the check marks follow checkedManager's stocks, the colours the theme.
     */
    public ExportStkAdapter(int layoutResId, OptionalGroupRepository checkedManager, Context context) {
        super(layoutResId);
        this.checkedManager = checkedManager;
        this.themeManager = ThemeManager.getInstance();
        int themeRes = UiUtils.getThemeResIdFor(themeManager);
        nameTextColor = themeManager.getColor(context, R.attr.com_text_color, themeRes);
        assetIdTextColor = themeManager.getColor(context, R.attr.com_title_sub_color, themeRes);
        lineColor = themeManager.getColor(context, R.attr.com_divider_color, themeRes);
        rootBgColor = themeManager.getColor(context, R.attr.com_foreground_color, themeRes);
    }

    /**
     * Looks up each child view once per inflated row; the layout must have the ids stkName,
     * assetId, ivCheck, root_view and line.
     */
    public class ExportStkView extends BaseViewHolder {

        private TextView nameView = null;
        private TextView assetIdView = null;
        private RelativeLayout rootView;
        private View lineView;
        private ImageView checkView;

        public ExportStkView(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.stkName);
            assetIdView = (TextView) itemView.findViewById(R.id.assetId);
            checkView = (ImageView) itemView.findViewById(R.id.ivCheck);
            rootView = itemView.findViewById(R.id.root_view);
            lineView = itemView.findViewById(R.id.line);
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getAssetIdView() {
            return assetIdView;
        }

        public RelativeLayout getRootView() {
            return rootView;
        }

        public View getLineView() {
            return lineView;
        }

        public ImageView getCheckView() {
            return checkView;
        }
    }
}
