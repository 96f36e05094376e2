/*
 * Renders IPO rows whose card and ratio-badge backgrounds cycle through three cached theme colours
 * by adapter position. The constructor resolves the seven colours from ThemeManager once. convert
 * only reads those cached values, so refreshColors must be called to pick up a theme change and
 * redraw every row. Text colours depend on whether the current style is the black theme. Other
 * styles use fixed hex colours, with the name colour also cycling by position. The ratio card
 * appears only for financing items, and the subscription multiple falls back to a string resource
 * when the value is blank or "--".
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import app.quote.support.WebViewHelper;

/**
 * Items are IpoCanPurchaseVo.ResultBean, and each row uses the item_mtk_ipo layout.
 */
public class AdapterMtkIpo extends BaseQuickAdapter<IpoCanPurchaseVo.ResultBean, AdapterMtkIpo.ViewHolder> {

    public Context context;
    /**
     * The suffix 1, 2 or 3 on the colour fields matches a position remainder of 0, 1 or 2 in
     * convert.
     */
    public int mainTextColor;
    public int rootBgColor1;
    public int rootBgColor2;
    public int rootBgColor3;
    public int ratioBgColor1;
    public int ratioBgColor2;
    public int ratioBgColor3;
    public ThemeManager themeHelper;


    public AdapterMtkIpo(Context context) {
        super(R.layout.item_mtk_ipo);
        this.context = context;
        themeHelper = ThemeManager.getInstance();
        // The main text colour is resolved against UiUtils.getThemeResIdFor, while the six
        // background colours use WebViewHelper.getThemeStyle.
        mainTextColor = themeHelper.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeHelper));
        rootBgColor1 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_1, WebViewHelper.getThemeStyle(themeHelper));
        rootBgColor2 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_2, WebViewHelper.getThemeStyle(themeHelper));
        rootBgColor3 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_3, WebViewHelper.getThemeStyle(themeHelper));
        ratioBgColor1 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_1_1, WebViewHelper.getThemeStyle(themeHelper));
        ratioBgColor2 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_2_2, WebViewHelper.getThemeStyle(themeHelper));
        ratioBgColor3 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_3_3, WebViewHelper.getThemeStyle(themeHelper));
    }

    @Override
    public void convert(ViewHolder helper, IpoCanPurchaseVo.ResultBean item) {
        // Positions 0, 3 and 6 take colour set 1, and positions 1 and 4 take set 2. A negative
        // position gives a negative remainder in Java and so takes set 3.
        if (helper.getPosition() % 3 == 0) {
            helper.cardRoot.setCardBackgroundColor(rootBgColor1);
            helper.cardRatio.setCardBackgroundColor(ratioBgColor1);

        } else if (helper.getPosition() % 3 == 1) {
            helper.cardRoot.setCardBackgroundColor(rootBgColor2);
            helper.cardRatio.setCardBackgroundColor(ratioBgColor2);

        } else {
            helper.cardRoot.setCardBackgroundColor(rootBgColor3);
            helper.cardRatio.setCardBackgroundColor(ratioBgColor3);

        }

        // The ratio text is white in every theme and at every position.
        helper.tvIpoRatio.setTextColor(Color.parseColor("#FFFFFF"));


        if (WebViewHelper.getThemeStyle(themeHelper) == R.style.Quo_Black_Theme) {
            helper.tvIpoCode.setTextColor(mainTextColor);
            helper.tvIpoDouble.setTextColor(mainTextColor);
            helper.tvIpoDoubleTitle.setTextColor(mainTextColor);
            helper.tvIpoName.setTextColor(mainTextColor);
        } else {
            helper.tvIpoCode.setTextColor(Color.parseColor("#9A6752"));
            helper.tvIpoDouble.setTextColor(Color.parseColor("#9A6752"));
            helper.tvIpoDoubleTitle.setTextColor(Color.parseColor("#9A6752"));
            // The name colour cycles by the same position remainder as the backgrounds: 0, 1, then
            // any other remainder.
            if (helper.getPosition() % 3 == 0) {
                helper.tvIpoName.setTextColor(Color.parseColor("#AD7B4D"));
            } else if (helper.getPosition() % 3 == 1) {
                helper.tvIpoName.setTextColor(Color.parseColor("#58616F"));
            } else {
                helper.tvIpoName.setTextColor(Color.parseColor("#857152"));
            }
        }

        // Any flag value other than 1 hides the card. A recycled holder therefore never shows a
        // stale ratio.
        if (item.getIsFinancingFlag() != 1) {
            helper.cardRatio.setVisibility(View.GONE);
        } else {
            helper.cardRatio.setVisibility(View.VISIBLE);
            // The multiple is passed into the format string as its plain String.valueOf form.
            helper.tvIpoRatio.setText(context.getString(R.string.mtk_ipo_ratio_title_2
                    , String.valueOf(item.getMultiple())));
        }

        helper.tvIpoName.setText(item.getStkName());
        helper.tvIpoCode.setText(item.getAssetId());
        // A value counted as blank by AppUtils.isBlankValue, or exactly "--", shows
        // ipo_margin_double2. Any other value is formatted with two decimal places.
        helper.tvIpoDouble.setText(AppUtils.isBlankValue(item.getSubscribed()) ? context.getString(R.string.ipo_margin_double2) :
                (TextUtils.equals("--", item.getSubscribed()) ?
                        context.getString(R.string.ipo_margin_double2) :
                        NumberFormats.formatDecimalString(item.getSubscribed(), 2, false)));
    }

    /**
     * Re-reads all seven cached colours from the current theme, using the same sources as the
     * constructor.
     */
    public void refreshColors() {
        mainTextColor = themeHelper.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeHelper));
        rootBgColor1 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_1, WebViewHelper.getThemeStyle(themeHelper));
        rootBgColor2 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_2, WebViewHelper.getThemeStyle(themeHelper));
        rootBgColor3 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_3, WebViewHelper.getThemeStyle(themeHelper));
        ratioBgColor1 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_1_1, WebViewHelper.getThemeStyle(themeHelper));
        ratioBgColor2 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_2_2, WebViewHelper.getThemeStyle(themeHelper));
        ratioBgColor3 = themeHelper.getColor(context, R.attr.mtk_ipo_bg_3_3, WebViewHelper.getThemeStyle(themeHelper));
        // Rebinds every visible row so that convert applies the new colours.
        notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.tv_ipo_name)
        public TextView tvIpoName;
        @BindView(R2.id.tv_ipo_code)
        public TextView tvIpoCode;
        @BindView(R2.id.tv_ipo_ratio)
        public TextView tvIpoRatio;
        @BindView(R2.id.card_ratio)
        public CardView cardRatio;
        @BindView(R2.id.tv_ipo_double_title)
        public TextView tvIpoDoubleTitle;
        @BindView(R2.id.tv_ipo_double)
        public TextView tvIpoDouble;
        @BindView(R2.id.card_root)
        public CardView cardRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the seven annotated fields from itemView before convert can use them.
            ButterKnife.bind(this, itemView);
        }
    }

}
