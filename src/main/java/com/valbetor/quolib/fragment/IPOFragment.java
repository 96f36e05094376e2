/*
 * Shows an IPO's subscription timeline of five steps: offering start, offering end, bid
 * publication, grey trading and listing. initData builds the presenter with this fragment as its
 * IpoCallback and asks it for the quote of the asset named in the arguments, so the result comes
 * back through showIpo or onIpoEmpty. initView gives every step the theme's unreached look first.
 * showIpo then paints the steps whose date has come in the main brand colour, and hides the card
 * once the listing day has passed.
 */
package com.valbetor.quolib.fragment;

import android.view.View;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.vo.IpoVO;

import app.theme.ThemeManager;
import app.ui.DateUtils;
import app.ui.UiUtils;
import app.ui.ViewAnimations;
import app.quote.callback.IpoCallback;
import app.quote.market.IpoDetailPresenter;
import app.quote.support.WebViewHelper;

/**
 * The views must be looked up in initView before showIpo, onIpoEmpty or updateTheme touch them.
 */
public class IPOFragment extends BaseFragment implements IpoCallback {

    public String assetId;

    public IpoDetailPresenter presenter;

    /**
     * Spots 0 to 4 mark the five steps in order; line N is tinted together with spot N, so no line
     * pairs with spot 0.
     */
    public View rootView, ipoSpot0, ipoSpot1, ipoSpot2, ipoSpot3, ipoSpot4, ipoLine1, ipoLine2, ipoLine3, ipoLine4;

    /**
     * ipoTextN is the label and ipoDayN the date for step N; the other three hold the grey-trading
     * hours and the two cutoff times.
     */
    public TextView ipoText0, ipoText1, ipoText2, ipoText3, ipoText4, ipoDay0, ipoDay1, ipoDay2, ipoDay3, ipoDay4, anpanTime, financingEnd, moneyBuyEnd;

    /**
     * Both anpan areas are shown or hidden together, depending only on whether a grey trade date
     * parsed.
     */
    public View anpanArea,anpanArea2;

    public View margin;

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_ipo_time_line;
    }

    @Override
    public void initData() {
        presenter = new IpoDetailPresenter(this);
        // The arguments must carry "assetId"; it is read here before the fetch that uses it.
        assetId = getArguments().getString("assetId");
        presenter.fetchQuote(activity, assetId);
    }

    @Override
    public void initView(View view) {
        rootView = view.findViewById(R.id.ipo_root);
        ipoSpot0 = view.findViewById(R.id.ipo_spot0);
        ipoSpot1 = view.findViewById(R.id.ipo_spot1);
        ipoSpot2 = view.findViewById(R.id.ipo_spot2);
        ipoSpot3 = view.findViewById(R.id.ipo_spot3);
        ipoSpot4 = view.findViewById(R.id.ipo_spot4);
        ipoLine1 = view.findViewById(R.id.ipo_line1);
        ipoLine2 = view.findViewById(R.id.ipo_line2);
        ipoLine3 = view.findViewById(R.id.ipo_line3);
        ipoLine4 = view.findViewById(R.id.ipo_line4);
        ipoText0 = view.findViewById(R.id.ipo_text0);
        ipoText1 = view.findViewById(R.id.ipo_text1);
        ipoText2 = view.findViewById(R.id.ipo_text2);
        ipoText3 = view.findViewById(R.id.ipo_text3);
        ipoText4 = view.findViewById(R.id.ipo_text4);
        ipoDay0 = view.findViewById(R.id.ipo_day0);
        ipoDay1 = view.findViewById(R.id.ipo_day1);
        ipoDay2 = view.findViewById(R.id.ipo_day2);
        ipoDay3 = view.findViewById(R.id.ipo_day3);
        ipoDay4 = view.findViewById(R.id.ipo_day4);
        anpanTime = view.findViewById(R.id.ipo_anpan_time);
        financingEnd = view.findViewById(R.id.ipo_financing_end);
        moneyBuyEnd = view.findViewById(R.id.ipo_money_buy_end);
        anpanArea = view.findViewById(R.id.ipo_anpan_area);
        anpanArea2 = view.findViewById(R.id.ipo_anpan_area2);
        margin = view.findViewById(R.id.ipo_margin);
        // 线
        ipoLine1.setBackgroundColor(bgColor);
        ipoLine2.setBackgroundColor(bgColor);
        ipoLine3.setBackgroundColor(bgColor);
        ipoLine4.setBackgroundColor(bgColor);
        //点
        ThemeManager themeManager = this.themeManager;
        // The spot drawable is the theme attribute's value in the current quotes theme style.
        int res = themeManager.getAttrResId(activity, R.attr.quo_ipo_spot, WebViewHelper.getThemeStyle(themeManager));
        ipoSpot0.setBackgroundResource(res);
        ipoSpot1.setBackgroundResource(res);
        ipoSpot2.setBackgroundResource(res);
        ipoSpot3.setBackgroundResource(res);
        ipoSpot4.setBackgroundResource(res);
        //文字
        ipoDay0.setTextColor(subColor);
        ipoDay1.setTextColor(subColor);
        ipoDay2.setTextColor(subColor);
        ipoDay3.setTextColor(subColor);
        ipoDay4.setTextColor(subColor);
        financingEnd.setTextColor(subColor);
        moneyBuyEnd.setTextColor(subColor);
        anpanTime.setTextColor(subColor);
    }

    @Override
    public void updateTheme() {
        // Only the background and the divider follow theme changes; step colours are set in
        // initView and showIpo.
        rootView.setBackgroundColor(foregroundColor);
        margin.setBackgroundColor(lineColor);
    }

    @Override
    public void showIpo(IpoVO ipoVO) {
        // A null VO or a missing stock detail leaves the views as they were, so a card shown
        // earlier stays visible.
        if (ipoVO != null && ipoVO.getStockDetail() != null) {
            rootView.setVisibility(View.VISIBLE);
            margin.setVisibility(View.VISIBLE);
            IpoVO.StockDetail detail = ipoVO.getStockDetail();
            // Compact dates from the same helpers are compared as plain numbers, and a later day
            // compares greater. A value of 0 is treated below as a date that is absent.
            long timelineNowDay = DateUtils.millisToCompactDate(System.currentTimeMillis());
            long listingDate = DateUtils.parseToCompactDateLong(detail.getListingDate(), "yyyy/MM/dd");
            // On listing day the comparison is equal, so the card still shows; from the next day
            // on it is hidden and nothing else is filled in.
            if (DateUtils.millisToCompactDate(System.currentTimeMillis()) > listingDate) {
                rootView.setVisibility(View.GONE);
                margin.setVisibility(View.GONE);
                return;
            } else {
                rootView.setVisibility(View.VISIBLE);
                margin.setVisibility(View.VISIBLE);
                // The card grows from 0 to 135 dp on every showIpo call that gets this far.
                ViewAnimations.animateHeight(rootView, 0, UiUtils.dpToPx(activity, 135.0F));
            }
            // Each date field is parsed with its own pattern: offering and listing dates use
            // slashes, bid and grey-trade dates use dashes. Swapping a pattern makes that field
            // fall back to the dash text.
            ipoDay0.setText(DateUtils.reformatDateOrDash(detail.getOfferingStartDate(), "yyyy/MM/dd", "MM/dd"));
            ipoDay1.setText(DateUtils.reformatDateOrDash(detail.getOfferingEndDate(), "yyyy/MM/dd", "MM/dd"));
            ipoDay2.setText(DateUtils.reformatDateOrDash(detail.getPublicationBidDate(), "yyyy-MM-dd", "MM/dd"));
            ipoDay4.setText(DateUtils.reformatDateOrDash(detail.getListingDate(), "yyyy/MM/dd", "MM/dd"));
            //截止付款
            String financing = DateUtils.reformatDateOrDash(detail.getFinancingCutofftime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            // When the cutoff reformats to the "--" placeholder the row is hidden, though its text
            // is still set below.
            if ("--".equals(financing)) {
                financingEnd.setVisibility(View.GONE);
            } else {
                financingEnd.setVisibility(View.VISIBLE);
            }
            financingEnd.setText(getString(R.string.quo_ipo_financing_end, financing));
            //截止认购
            moneyBuyEnd.setText(getString(R.string.quo_ipo_money_buy_end, DateUtils.reformatDateOrDash(detail.getInternetCutofftime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")));
            long offeringStartDate = DateUtils.parseToCompactDateLong(detail.getOfferingStartDate(), "yyyy/MM/dd");
            long offeringEndDate = DateUtils.parseToCompactDateLong(detail.getOfferingEndDate(), "yyyy/MM/dd");
            long publicationBidDate = DateUtils.parseToCompactDateLong(detail.getPublicationBidDate(), "yyyy-MM-dd");
            long greyTradeDate = DateUtils.parseToCompactDateLong(detail.getGreyTradeDate(), "yyyy-MM-dd");
            if (timelineNowDay >= offeringStartDate && offeringStartDate != 0) {
                ipoSpot0.setBackgroundResource(R.drawable.shape_ipo_spot_red);
                ipoText0.setTextColor(getResources().getColor(R.color.com_main_b_color));
            }
            if (timelineNowDay >= offeringEndDate && offeringEndDate != 0) {
                ipoSpot1.setBackgroundResource(R.drawable.shape_ipo_spot_red);
                ipoLine1.setBackgroundColor(getResources().getColor(R.color.com_main_b_color));
                ipoText1.setTextColor(getResources().getColor(R.color.com_main_b_color));
            }
            if (timelineNowDay >= publicationBidDate && publicationBidDate != 0) {
                ipoSpot2.setBackgroundResource(R.drawable.shape_ipo_spot_red);
                ipoLine2.setBackgroundColor(getResources().getColor(R.color.com_main_b_color));
                ipoText2.setTextColor(getResources().getColor(R.color.com_main_b_color));
            }
            if (timelineNowDay >= greyTradeDate && greyTradeDate != 0) {
                ipoSpot3.setBackgroundResource(R.drawable.shape_ipo_spot_red);
                ipoLine3.setBackgroundColor(getResources().getColor(R.color.com_main_b_color));
                ipoText3.setTextColor(getResources().getColor(R.color.com_main_b_color));
            }
            if (timelineNowDay >= listingDate && listingDate != 0) {
                ipoSpot4.setBackgroundResource(R.drawable.shape_ipo_spot_red);
                ipoLine4.setBackgroundColor(getResources().getColor(R.color.com_main_b_color));
                ipoText4.setTextColor(getResources().getColor(R.color.com_main_b_color));
            }
            // Without a grey trade date the grey-trading rows are hidden, and ipoDay3 and the time
            // range are left unset.
            if (greyTradeDate == 0) {
                anpanArea.setVisibility(View.GONE);
                anpanArea2.setVisibility(View.GONE);
            } else {
                anpanArea.setVisibility(View.VISIBLE);
                anpanArea2.setVisibility(View.VISIBLE);
                ipoDay3.setText(DateUtils.reformatDateOrDash(detail.getGreyTradeDate(), "yyyy-MM-dd", "MM/dd"));
                String greyTradeStartTime = DateUtils.reformatDateOrDash(detail.getGreyTradeStartTime(), "HH:mm:ss", "HH:mm");
                String greyTradeEndTime = DateUtils.reformatDateOrDash(detail.getGreyTradeEndTime(), "HH:mm:ss", "HH:mm");
                // The range joins the two times with "~"; either side can be the dash placeholder
                // if its time does not parse.
                anpanTime.setText(greyTradeStartTime + "~" + greyTradeEndTime);
            }
        }
    }

    @Override
    public void onIpoEmpty() {
        // Hides the card and its divider the same way the passed-listing case does.
        rootView.setVisibility(View.GONE);
        margin.setVisibility(View.GONE);
    }
}
