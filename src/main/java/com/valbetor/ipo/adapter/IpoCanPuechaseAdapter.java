/*
 * Fills each card in the list of IPOs open for subscription from an IpoCanPurchaseVo.ResultBean:
 * name, code, price range, minimum entry amount, cutoff time, remaining time, subscription
 * multiple, the purchase button, and the financing and zero-principal cards. IpoPurItemView looks
 * up every view once in its constructor, and convert reaches those views through its static
 * getters. Each call sets text or visibility on every view it uses, because rows are recycled and
 * would otherwise show an earlier item's state. Taps on btn_purchase are passed on to the
 * adapter's child click listener, not handled here.
 */
package com.valbetor.ipo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;

import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.DateUtils;

public class IpoCanPuechaseAdapter extends BaseQuickAdapter<IpoCanPurchaseVo.ResultBean, IpoCanPuechaseAdapter.IpoPurItemView> {

    public Context context;

    public IpoCanPuechaseAdapter(Context context) {
        super(R.layout.ipo_canpurchase_item);
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(IpoPurItemView helper, final IpoCanPurchaseVo.ResultBean item) {
        IpoPurItemView.getStkName(helper).setText(item.getStkName());
        IpoPurItemView.getStkCode(helper).setText(context.getString(R.string.ipo_pur_code_format,item.getAssetId()));
        // The two bounds are joined as text. For example, a floor of 10.5 and a ceiling of 12.0
        // show as 10.5~12.0.
        IpoPurItemView.getPrice(helper).setText(item.getPriceFloor() + "~" + item.getPriceCeiling());
        IpoPurItemView.getEntranceMin(helper).setText(NumberFormats.formatMoney2(AppUtils.toDouble(item.getEntranceMin())));
        // An empty cutoff shows "--". Otherwise the value is read as a millisecond count and
        // formatted as yyyy/MM/dd HH:mm.
        IpoPurItemView.getDate(helper).setText(
                AppUtils.isEmpty(item.getInternetCutofftime())? "--" : DateUtils.formatMillis(AppUtils.toLong(item.getInternetCutofftime()), "yyyy/MM/dd HH:mm"));

        // An empty remaining time, or one equal to "0", clears the text, so a recycled row does
        // not keep an old countdown.
        if (!AppUtils.isEmpty(item.getRemainTime()) && !TextUtils.equals("0", item.getRemainTime())) {

            // Split the remaining time into its digits and the remaining unit text
            String tt = item.getRemainTime();
            // s1 collects every ASCII digit and s2 every other character, each in its original
            // order. For example, 12days gives 12 and days. Digits spread through the string are
            // joined, so 1d2h gives 12 and dh.
            StringBuilder s1 = new StringBuilder();
            StringBuilder s2 = new StringBuilder();
            for (int i = 0; i < tt.length(); i++) {
                if (tt.charAt(i) >= '0' && tt.charAt(i) <= '9')
                    s1.append(tt.charAt(i));
                else
                    s2.append(tt.charAt(i));
            }

            // Only the digits are wrapped in the font tag. Html.fromHtml renders that tag, so the
            // number is coloured apart from the unit text.
            IpoPurItemView.getRemain(helper).setText(Html.fromHtml(context.getString(R.string.lite_ipo_pur_remaintime,
                    "<font color='#015FFF'>" + s1.toString() + "</font>", s2.toString())));
        } else
            IpoPurItemView.getRemain(helper).setText("");

        // A missing subscription multiple, or one given as "--", shows the fixed IPO010 text
        // instead.
        if (TextUtils.isEmpty(item.getSubscribed()) || TextUtils.equals("--", item.getSubscribed())) {
            IpoPurItemView.getMuch(helper).setText(R.string.IPO010);
        } else {
            // The multiple is formatted to 2 decimals, made bold and coloured. The two trailing
            // spaces are part of the text inserted into IPO160.
            IpoPurItemView.getMuch(helper).setText(Html.fromHtml(context.getString(R.string.IPO160,
                    "<b><font color='#015FFF'>" + NumberFormats.formatDecimalString(item.getSubscribed(), 2, false) + "</font></b>  ")));
        }

        // The button is re-enabled on every bind, so a recycled row cannot stay disabled.
        IpoPurItemView.getPurchaseButton(helper).setEnabled(true);

        // Both branches set the same background and text colour, and only the label differs. When
        // applyStatus is true, an applyStatusString of "1" shows IPO004 and any other value shows
        // IPO005. When it is false, the label is IPO_subscribe_im.
        if (item.getApplyStatus()) {
            IpoPurItemView.getPurchaseButton(helper).setBackground(context.getResources().getDrawable(R.drawable.lite_drawable_circle_ff5001_17dp));
            IpoPurItemView.getPurchaseButton(helper).setTextColor(context.getResources().getColor(R.color.indicator_color));
            if (TextUtils.equals(item.getApplyStatusString(), "1")) {
                IpoPurItemView.getPurchaseButton(helper).setText(R.string.IPO004);
            } else
                IpoPurItemView.getPurchaseButton(helper).setText(R.string.IPO005);

        } else {
            IpoPurItemView.getPurchaseButton(helper).setBackground(context.getResources().getDrawable(R.drawable.lite_drawable_circle_ff5001_17dp));
            IpoPurItemView.getPurchaseButton(helper).setTextColor(context.getResources().getColor(R.color.indicator_color));
            IpoPurItemView.getPurchaseButton(helper).setText(R.string.IPO_subscribe_im);
        }

        // Registers btn_purchase, so a tap reaches the adapter's item child click listener
        // together with this row's position.
        helper.addOnClickListener(R.id.btn_purchase);

        // Only a flag of exactly 1 shows the financing card, filled with the multiple and the
        // interest rate as a percentage with 2 decimals. Any other value sets GONE, so the card
        // takes no space.
        if (item.getIsFinancingFlag() == 1) {
            IpoPurItemView.getCardRatio(helper).setVisibility(View.VISIBLE);
            IpoPurItemView.getRatio(helper).setText(context.getString(R.string.IPO072, String.valueOf(item.getMultiple()), NumberFormats.formatPercentValue(item.getInterestRate(), 2, true)) + (TextUtils.isEmpty("") ? "" : ("，" + "")));
        } else
            IpoPurItemView.getCardRatio(helper).setVisibility(View.GONE);

        // The zero-principal card is shown or hidden on every bind, so recycled rows stay correct.
        if (item.isEnableZeroPrincipal()) {
            IpoPurItemView.getCardZero(helper).setVisibility(View.VISIBLE);
        } else {
            IpoPurItemView.getCardZero(helper).setVisibility(View.GONE);
        }
    }

    /**
     * Holds every view of the card, found once by id. convert reads the views through the static
     * getters rather than the fields.
     */
    public static class IpoPurItemView extends BaseViewHolder {

        public View line1;
        public static TextView getStkName(IpoPurItemView view) {
            return view.stkName;
        }

        public static TextView getStkCode(IpoPurItemView view) {
            return view.stkCode;
        }

        public static CardView getCardZero(IpoPurItemView view) {
            return view.cardZero;
        }

        public static TextView getPrice(IpoPurItemView view) {
            return view.price;
        }

        public static TextView getEntranceMin(IpoPurItemView view) {
            return view.entranceMin;
        }

        public static TextView getDate(IpoPurItemView view) {
            return view.date;
        }

        public static TextView getRemain(IpoPurItemView view) {
            return view.remain;
        }

        public static TextView getMuch(IpoPurItemView view) {
            return view.much;
        }

        public static Button getPurchaseButton(IpoPurItemView view) {
            return view.purchaseButton;
        }

        public static CardView getCardRatio(IpoPurItemView view) {
            return view.cardRatio;
        }

        public static TextView getRatio(IpoPurItemView view) {
            return view.ratio;
        }

        public TextView stkName;
        public TextView stkCode;
        public TextView ratio;
        public TextView zero;
        public TextView entranceMinTitle;
        public TextView entranceMin;
        public TextView priceTitle;
        public TextView price;
        public TextView dateTitle;
        public TextView date;
        public TextView remain;
        public TextView muchTitle;
        public TextView much;
        public CardView cardRatio;
        public CardView cardZero;
        public Button purchaseButton;
        public View rootView;

        /**
         * findViewById returns null for an id that is not in the inflated layout, and convert
         * would then fail on the first call to that view.
         */
        public IpoPurItemView(View view) {
            super(view);
            line1 = view.findViewById(R.id.line_1);
            stkName = view.findViewById(R.id.tv_stk_name);
            stkCode = view.findViewById(R.id.tv_stk_code);
            ratio = view.findViewById(R.id.tv_ratio);
            zero = view.findViewById(R.id.tv_zero);
            entranceMinTitle = view.findViewById(R.id.tv_entrance_min_title);
            entranceMin = view.findViewById(R.id.tv_entrance_min);
            priceTitle = view.findViewById(R.id.tv_price_title);
            price = view.findViewById(R.id.tv_price);
            dateTitle = view.findViewById(R.id.tv_date_title);
            date = view.findViewById(R.id.tv_date);
            muchTitle = view.findViewById(R.id.tv_much_title);
            much = view.findViewById(R.id.tv_much);
            cardRatio = view.findViewById(R.id.card_ratio);
            purchaseButton = view.findViewById(R.id.btn_purchase);
            remain = view.findViewById(R.id.tv_remain);
            cardZero = view.findViewById(R.id.card_zero);
            rootView = view.findViewById(R.id.root_view);
        }
    }
}
