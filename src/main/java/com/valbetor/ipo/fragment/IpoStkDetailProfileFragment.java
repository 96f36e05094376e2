/*
 * Shows the profile tab of an IPO stock detail screen. initData reads the stock from the fragment
 * arguments and asks IpoStkDetailPresenter for its profile, and the presenter answers through
 * onProfileLoaded or onError. On success, bindProfile stores the response in profileVo and fills
 * the name, code, cut-off times and offering figures. It also pushes flags and deadlines to a
 * parent IpoStockDetailFragment, and calls updateDates to colour the subscription timeline up to
 * the latest passed stage. Later, profileVo is read by the click handlers and by updateTheme, and
 * every bound view field stays null until initView has run ButterKnife.bind.
 */
package com.valbetor.ipo.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoStkProfileVo;
import com.valbetor.ipo.widget.CollapsibleTextView;
import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.quote.format.StockNavigator;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.PdfOpener;
import app.ui.DateUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.detail.IpoStkDetailPresenter;
import app.ipo.apply.IpoApplyNoteHelper;
import ipo.callback.IpoStkProfileCallback;

import java.util.Calendar;
import java.util.Date;

/**
 * The presenter created in initData receives this fragment as its callback, so profile results and
 * errors come back here; stock, activity, contentView and themeManager are inherited from the base
 * fragment.
 */
public class IpoStkDetailProfileFragment extends IpoBaseStkDetailFragment implements IpoStkProfileCallback {
    /**
     * Holds the last response passed to bindProfile, even one whose result is null, so each reader
     * checks result and stock detail for null before use.
     */
    public IpoStkProfileVo profileVo;
    /**
     * Created lazily in initData, so a repeated initData reuses the same instance; it also serves
     * the industry and sponsor history queries.
     */
    public IpoStkDetailPresenter presenter;

    /**
     * The drawable is swapped in updateTheme to follow the current theme.
     */
    @BindView(R2.id.iv_arrow)
    public ImageView ivArrow;
    /**
     * line1 to line4 are coloured together with the ipo_tabs_colors attribute in updateTheme.
     */
    @BindView(R2.id.line_1)
    public View line1;
    @BindView(R2.id.line_2)
    public View line2;
    @BindView(R2.id.line_3)
    public View line3;
    @BindView(R2.id.line_4)
    public View line4;
    @BindView(R2.id.rec_layout)
    public LinearLayout recLayout;

    @BindView(R2.id.ipo_pro_layout)
    public IpoProLayout ipoProLayout;

    @BindView(R2.id.tv_start)
    public AppCompatTextView tvStart;
    @BindView(R2.id.tv_start_date)
    public AppCompatTextView tvStartDate;
    @BindView(R2.id.tv_end)
    public AppCompatTextView tvEnd;
    @BindView(R2.id.tv_end_date)
    public AppCompatTextView tvEndDate;
    @BindView(R2.id.tv_public)
    public AppCompatTextView tvPublic;
    @BindView(R2.id.tv_public_date)
    public AppCompatTextView tvPublicDate;
    @BindView(R2.id.tv_dark)
    public AppCompatTextView tvDark;
    @BindView(R2.id.tv_dark_date)
    public AppCompatTextView tvDarkDate;
    @BindView(R2.id.tv_dark_date_time)
    public AppCompatTextView tvDarkDateTime;
    @BindView(R2.id.tv_listing)
    public AppCompatTextView tvListing;
    @BindView(R2.id.tv_listing_date)
    public AppCompatTextView tvListingDate;
    @BindView(R2.id.tv_listing_btm)
    public AppCompatTextView tvListingBtm;
    @BindView(R2.id.tv_listing_date_btm)
    public AppCompatTextView tvListingDateBtm;
    /**
     * Two alternative listing rows: updateDates shows the top one when a grey-market date exists
     * and the bottom one otherwise, writing the same listing date into both.
     */
    @BindView(R2.id.mListingLayoutTop)
    public LinearLayout mListingLayoutTop;
    @BindView(R2.id.mListingLayoutBtm)
    public LinearLayout mListingLayoutBtm;
    /**
     * The grey-market row, which updateDates shows only when a grey trade date was parsed.
     */
    @BindView(R2.id.darkLayout)
    public LinearLayout darkLayout;
    /**
     * bindProfile only ever makes this row visible, and only when isFinancing is "Y".
     */
    @BindView(R2.id.ll_finance_date)
    public LinearLayout llFinanceDate;
    @BindView(R2.id.tv_finance_date_title)
    public TextView tvFinanceDateTitle;
    @BindView(R2.id.ll_cash_date)
    public LinearLayout llCashDate;
    @BindView(R2.id.tv_cash_date_title)
    public TextView tvCashDateTitle;
    @BindView(R2.id.view_date_line)
    public View viewDateLine;

    @BindView(R2.id.tv_stk_name)
    public TextView tvStkName;
    @BindView(R2.id.tv_stk_code)
    public TextView tvStkCode;
    /**
     * The box holding the financing and cash cut-off times, hidden when both cut-off times are
     * empty.
     */
    @BindView(R2.id.dateView)
    public LinearLayout dateView;

    @BindView(R2.id.tv_finance_date)
    public TextView tvFinanceDate;
    @BindView(R2.id.tv_cash_date)
    public TextView tvCashDate;
    /**
     * A collapsible copy of the principal activities text, filled alongside tvProflieComDesc.
     */
    @BindView(R2.id.tv_desc)
    public CollapsibleTextView tvDesc;

    @BindView(R2.id.tv_proflie_price_title)
    public TextView tvProfliePriceTitle;
    @BindView(R2.id.tv_proflie_price)
    public TextView tvProfliePrice;
    @BindView(R2.id.tv_proflie_hand_title)
    public TextView tvProflieHandTitle;
    @BindView(R2.id.tv_proflie_hand)
    public TextView tvProflieHand;
    @BindView(R2.id.tv_proflie_low_title)
    public TextView tvProflieLowTitle;
    @BindView(R2.id.tv_proflie_low)
    public TextView tvProflieLow;
    @BindView(R2.id.tv_proflie_pe_title)
    public TextView tvProfliePeTitle;
    @BindView(R2.id.tv_proflie_pe)
    public TextView tvProfliePe;
    @BindView(R2.id.tv_proflie_value_title)
    public TextView tvProflieValueTitle;
    @BindView(R2.id.tv_proflie_value)
    public TextView tvProflieValue;
    @BindView(R2.id.tv_proflie_industry_title)
    public TextView tvProflieIndustryTitle;
    @BindView(R2.id.tv_proflie_industry)
    public TextView tvProflieIndustry;
    @BindView(R2.id.tv_proflie_rec_title)
    public TextView tvProflieRecTitle;
    @BindView(R2.id.tv_proflie_rec)
    public TextView tvProflieRec;
    @BindView(R2.id.tv_proflie_com_desc_title)
    public TextView tvProflieComDescTitle;
    /**
     * Clicking it raises tvProflieComDesc to 200 max lines.
     */
    @BindView(R2.id.tv_proflie_com_desc_open)
    public TextView tvProflieComDescOpen;
    @BindView(R2.id.tv_proflie_com_desc)
    public TextView tvProflieComDesc;
    @BindView(R2.id.tv_proflie_sum_title)
    public TextView tvProflieSumTitle;
    @BindView(R2.id.tv_proflie_sum)
    public TextView tvProflieSum;
    @BindView(R2.id.tv_proflie_punlic_title)
    public TextView tvProfliePunlicTitle;
    @BindView(R2.id.tv_proflie_punlic)
    public TextView tvProfliePunlic;
    @BindView(R2.id.tv_proflie_funds_title)
    public TextView tvProflieFundsTitle;
    @BindView(R2.id.tv_proflie_funds)
    public TextView tvProflieFunds;
    @BindView(R2.id.tv_proflie_ipo_doc_title)
    public TextView tvProflieIpoDocTitle;
    @BindView(R2.id.tv_proflie_ipo_doc)
    public TextView tvProflieIpoDoc;
    /**
     * Twelve dividers, line11 to line1212, are recoloured together in updateTheme with the
     * com_divider_color_2 attribute.
     */
    @BindView(R2.id.line_1_1)
    public View line11;
    @BindView(R2.id.line_2_2)
    public View line22;
    @BindView(R2.id.line_3_3)
    public View line33;
    @BindView(R2.id.line_4_4)
    public View line44;

    @BindView(R2.id.line_5_5)
    public View line55;
    @BindView(R2.id.line_6_6)
    public View line66;
    @BindView(R2.id.line_7_7)
    public View line77;
    @BindView(R2.id.line_8_8)
    public View line88;
    @BindView(R2.id.line_9_9)
    public View line99;

    @BindView(R2.id.line_10_10)
    public View line1010;
    @BindView(R2.id.line_11_11)
    public View line1111;
    @BindView(R2.id.line_12_12)
    public View line1212;

    @Override
    public int getLayoutResource() {
        // The layout must contain every id bound above plus root_view2, because ButterKnife.bind
        // in initView needs the required bindings.
        return R.layout.ipo_fragment_stkdetail_profile;
    }

    @Override
    public void initData() {
        // Needs an arguments bundle holding a serializable ResultBean under the key "data".
        stock = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        // Without a stock there is no asset id to query, so the host activity is closed and no
        // request is made.
        if (stock == null) {
            activity.finish();
            return;
        }

        // The presenter is created only once and reused; its queryStockDetail answer arrives later
        // through onProfileLoaded or onError, not as a return value.
        if (presenter == null) {
            presenter = new IpoStkDetailPresenter(activity, this);
        }
        // 请求详情profile
        presenter.queryStockDetail(stock.getAssetId());
    }

    @Override
    public void initView(View view) {
        // Binding must come first: every @BindView field stays null until this call, and the
        // @OnClick handler is attached here too.
        ButterKnife.bind(this, view);
        // contentView is the inherited root reference, taken from root_view2 inside the inflated
        // layout.
        contentView = view.findViewById(R.id.root_view2);
    }

    /**
     * Fills the whole page from a response whose code was 0; onProfileLoaded calls it, and it
     * returns early, leaving views untouched, if result or stock detail is null.
     */
    @SuppressLint("SetTextI18n")
    public final void bindProfile(IpoStkProfileVo vo) {
        // Stored before the null checks, so even an empty response replaces the previous one, and
        // later taps then stop at their own null checks.
        profileVo = vo;
        IpoStkProfileVo.ResultBean result = vo.getResult();
        if (result == null) return;
        // The placing-result flag is first taken from the top-level result; if a stock detail
        // exists it is sent again below from the detail, and that later value is the one that
        // stands.
        if (getParentFragment() instanceof IpoStockDetailFragment) {
            ((IpoStockDetailFragment) getParentFragment()).setStkDetail(TextUtils.equals(result.getPlacingResult(), "Y"));
        }

        IpoStkProfileVo.ResultBean.StockDetailBean stockDetail = result.getStockDetail();
        if (stockDetail == null) return;
        // The host IpoInfoActivity receives the stock sub-type.
        if (getActivity() instanceof IpoInfoActivity) {
            ((IpoInfoActivity) getActivity()).setStockType(stockDetail.getStkSubType());
        }
        // The timeline runs before the text fields; its parse failures are caught inside, so a bad
        // date only shows "--" and the rest still binds.
        updateDates(stockDetail);
        tvStkName.setText(stockDetail.getStkName());
        // The asset id is shown in formatted stock-code form.
        tvStkCode.setText(AppUtils.formatStockCode(stockDetail.getAssetId()));

        // 暗盘 融资 现金 日期

        if (AppUtils.isEmptyValue(stockDetail.getInternetCutofftime()) && AppUtils.isEmptyValue(stockDetail.getFinancingCutofftime())) {
            // When both cut-offs are empty, the whole date box is hidden and both values show
            // "--". If only one is present the box is shown, and the empty one still goes through
            // toSlashDateTimeFromFull.
            dateView.setVisibility(View.GONE);
            tvFinanceDate.setText("--");
            tvCashDate.setText("--");
        } else {
            // The financing row and its divider are shown only for "Y"; any other value leaves
            // them as they were.
            if ("Y".equals(stockDetail.getIsFinancing())) {
                llFinanceDate.setVisibility(View.VISIBLE);
                viewDateLine.setVisibility(View.VISIBLE);
                tvFinanceDate.setText(DateUtils.toSlashDateTimeFromFull(stockDetail.getFinancingCutofftime()));
            }
            dateView.setVisibility(View.VISIBLE);
            tvCashDate.setText(stockDetail.getInternetCutofftime());
            tvCashDate.setText(DateUtils.toSlashDateTimeFromFull(stockDetail.getInternetCutofftime()));
        }
        // The parent receives the server date, a financing flag of 1 for "Y" and 0 otherwise, the
        // placing-result flag, the cash cut-off and the end date. The financing cut-off is passed
        // only for "Y" stocks, so for others the parent keeps whatever value it had.
        if (getParentFragment() instanceof IpoStockDetailFragment) {
            // 通知上层页面更新认购信息
            ((IpoStockDetailFragment) getParentFragment()).setServerDate(result.getSysDate());
            ((IpoStockDetailFragment) getParentFragment()).setFinancingFlag(TextUtils.equals(stockDetail.getIsFinancing(), "Y") ? 1 : 0);
            ((IpoStockDetailFragment) getParentFragment()).setStkDetail(TextUtils.equals(stockDetail.getPlacingResult(), "Y"));
            ((IpoStockDetailFragment) getParentFragment()).updateInternetCutoff(stockDetail.getInternetCutofftime());// 现金认购截止时间
            ((IpoStockDetailFragment) getParentFragment()).updateEndDate(stockDetail.getEndDate());
            if (TextUtils.equals(stockDetail.getIsFinancing(), "Y")) {
                // 融资认购截止时间
                ((IpoStockDetailFragment) getParentFragment()).updateFinancingCutoff(stockDetail.getFinancingCutofftime());
            }
        }

        // The price is shown as floor~ceiling, each with 3 decimals; only the floor is checked for
        // emptiness before both are formatted.
        tvProfliePrice.setText(AppUtils.isEmptyValue(stockDetail.getPriceFloor()) ? "--" :
                NumberFormats.formatDecimalString(stockDetail.getPriceFloor(), 3, false) + "~" +
                NumberFormats.formatDecimalString(stockDetail.getPriceCeiling(), 3, false));
        // A share count of 0 shows "--"; otherwise the grouped integer is placed into the IPO116
        // string.
        tvProflieHand.setText(stockDetail.getShares() == 0 ? "--" :
                getString(R.string.IPO116, NumberFormats.formatGroupedInt(stockDetail.getShares())));
        // The minimum entrance amount is parsed to a double and money-formatted into the IPO117
        // string.
        tvProflieLow.setText(AppUtils.isEmptyValue(stockDetail.getEntranceMin()) ? "--" :
                getString(R.string.IPO117, NumberFormats.formatMoney2(AppUtils.parseDouble(stockDetail.getEntranceMin()))));
        tvProfliePe.setText(AppUtils.isEmptyValue(stockDetail.getPe()) ? "--" :
                NumberFormats.formatDecimalString(stockDetail.getPe(), 2, false));
        tvProflieValue.setText(AppUtils.isEmptyValue(stockDetail.getMarketcap()) ? "--" :
                stockDetail.getMarketcap());
        tvProflieIndustry.setText(AppUtils.isEmptyValue(stockDetail.getIndustry()) ? "--" :
                stockDetail.getIndustry());
        tvProflieRec.setText(stockDetail.getSponsor());
        tvProflieComDesc.setText(AppUtils.isEmptyValue(stockDetail.getPrincipalactivities()) ?
                "--" : stockDetail.getPrincipalactivities());

        // The same trade038 string wraps both the total offering and the public offering values.
        tvProflieSum.setText(AppUtils.isEmptyValue(stockDetail.getTotalOffering()) ? "--" :
                getString(R.string.trade038, stockDetail.getTotalOffering()));
        tvProfliePunlic.setText(AppUtils.isEmptyValue(stockDetail.getOpenIssuePrice()) ? "--" :
                getString(R.string.trade038, stockDetail.getOpenIssuePrice()));
        tvProflieFunds.setText(AppUtils.isEmptyValue(stockDetail.getRaiseCapital()) ? "--" :
                getString(R.string.IPO117, stockDetail.getRaiseCapital()));
        // The document label takes the stock name from the arguments, not from the profile detail.
        tvProflieIpoDoc.setText(getString(R.string.IPO118, stock.getStkName()));

        // tvDesc gets the raw principal activities text, unlike tvProflieComDesc, which shows "--"
        // for an empty value.
        tvDesc.setDesc(stockDetail.getPrincipalactivities(), TextView.BufferType.NORMAL);

        // Only a non-empty sponsor string is split into clickable link rows.
        if (!AppUtils.isEmptyValue(stockDetail.getSponsor()))
            addRecommenders(stockDetail.getSponsor());
    }

    /**
     * One handler serves all five clickable views, branching on the view id.
     */
    @OnClick({R2.id.tv_proflie_industry, R2.id.tv_proflie_rec, R2.id.tv_proflie_ipo_doc, R2.id.tv_proflie_com_desc_open, R2.id.rl_stk_click})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_proflie_industry) {
            // The industry link is disabled for 1000 ms before any check, so the delayed
            // enableIndustryView runs even when a null check below returns early. Taps within that
            // second start no further queries.
            tvProflieIndustry.setEnabled(false);
            UiUtils.postDelayed(() -> enableIndustryView(), 1000);
            if (profileVo == null) return;
            IpoStkProfileVo.ResultBean result = profileVo.getResult();
            if (result == null) return;
            IpoStkProfileVo.ResultBean.StockDetailBean stockDetail = result.getStockDetail();
            if (stockDetail == null) return;
            if (presenter != null) {
                // The progress dialog opens before the query; onError dismisses it on failure.
                showProgressDialog();
                presenter.queryIndustryHistory(stockDetail.getIndustryCode(), stockDetail.getIndustry());
            }
        } else if (i == R.id.tv_proflie_ipo_doc) {
            if (profileVo == null) return;
            IpoStkProfileVo.ResultBean result = profileVo.getResult();
            if (result == null) return;
            IpoStkProfileVo.ResultBean.StockDetailBean stockDetail = result.getStockDetail();
            if (stockDetail == null) return;
            // The document opens only when a link exists; the label then stays disabled until
            // onResume enables it again.
            if (!AppUtils.isEmptyValue(stockDetail.getLink())) {
                tvProflieIpoDoc.setEnabled(false);
                PdfOpener.downloadAndOpen(activity, stockDetail.getLink(), tvProflieIpoDoc.getText().toString());
            }
        } else if (i == R.id.tv_proflie_com_desc_open) {
            // Raises the line limit to 200 so the full company description is shown.
            tvProflieComDesc.setMaxLines(200);
        } else if (i == R.id.rl_stk_click) {
            if (profileVo == null) return;
            IpoStkProfileVo.ResultBean result = profileVo.getResult();
            if (result == null) return;
            IpoStkProfileVo.ResultBean.StockDetailBean stockDetail = result.getStockDetail();
            if (stockDetail == null) return;
            // Opens the quote page for this asset, with its sub-type and name and an empty final
            // argument.
            StockNavigator.INSTANCE.openStockIfValid(stockDetail.getAssetId(), stockDetail.getStkSubType(), stockDetail.getStkName(), "");
        }
    }

    /**
     * 行业可继续点击
     */
    private void enableIndustryView() {
        // Runs through UiUtils.postDelayed 1000 ms after an industry tap.
        tvProflieIndustry.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before initView has bound the views; enabling here undoes
        // the disable set by a document tap.
        if (tvProflieIpoDoc != null) tvProflieIpoDoc.setEnabled(true);
    }

    /**
     * Formats epoch millis with DateUtils.monthDaySlash, the formatter used for every displayed
     * timeline date in updateDates.
     */
    public static String formatDate(long date) {
        long nowTimeMills = System.currentTimeMillis();
        Calendar nowCal = Calendar.getInstance(DateUtils.chinaLocale);
        nowCal.setTimeInMillis(nowTimeMills);
        Calendar nowZeroCal = Calendar.getInstance(DateUtils.chinaLocale);
        nowZeroCal.set(Calendar.HOUR_OF_DAY, 0);
        nowZeroCal.set(Calendar.MINUTE, 0);
        nowZeroCal.set(Calendar.SECOND, 0);
        Calendar calendar = Calendar.getInstance(DateUtils.chinaLocale);
        calendar.setTimeInMillis(date);
        // 按照斜杠显示
        return DateUtils.monthDaySlash.format(date);
    }


    /**
     * Parses the five timeline dates: start, end and listing use slashDate, while publication and
     * grey trade use isoDate. It then highlights each stage whose date is before the device's
     * current time, advances ipoProLayout, writes the date texts and picks the grey-market or
     * listing layout.
     */
    public final void updateDates(IpoStkProfileVo.ResultBean.StockDetailBean stockDetailBean) {
        // 认购开始
        Date startDate = null;
        // 认购结束
        Date endDate = null;
        // 结果公布
        Date publicDate = null;
        // 暗盘
        Date darkDate = null;
        // 上市
        Date listingDate = null;

        // Each parse has its own try block. If one parse throws, only that date stays null, and
        // each null date is shown as "--".
        try {
            startDate = DateUtils.slashDate.parse(stockDetailBean.getOfferingStartDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            endDate = DateUtils.slashDate.parse(stockDetailBean.getOfferingEndDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            publicDate = DateUtils.isoDate.parse(stockDetailBean.getPublicationBidDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            listingDate = DateUtils.slashDate.parse(stockDetailBean.getListingDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The grey trade date is parsed only when it is non-null, non-empty and not the
            // literal text "null"; otherwise darkDate stays null and the grey-market row is
            // hidden.
            if (stockDetailBean.getGreyTradeDate() != null && !AppUtils.isEmptyValue(stockDetailBean.getGreyTradeDate()) && !TextUtils.equals("null", stockDetailBean.getGreyTradeDate()))
                darkDate = DateUtils.isoDate.parse(stockDetailBean.getGreyTradeDate());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Date nowDate = new Date();
        // A single highlight colour marks every passed stage.
        int statusColor = getResources().getColor(R.color.app_main_btn_bg);
        // 认购开始状态
        if (startDate != null && startDate.before(nowDate)) {
            tvStartDate.setTextColor(statusColor);
            tvStart.setTextColor(statusColor);
            ipoProLayout.setProgress(1);
        }
        // 认购结束
        if (endDate != null && endDate.before(nowDate)) {
            tvEndDate.setTextColor(statusColor);
            tvEnd.setTextColor(statusColor);
            ipoProLayout.setProgress(2);
        }
        // 结果公布
        if (publicDate != null && publicDate.before(nowDate)) {
            tvPublic.setTextColor(statusColor);
            tvPublicDate.setTextColor(statusColor);
            ipoProLayout.setProgress(3);
        }
        // 暗盘 darkDate
        if (darkDate != null && darkDate.before(nowDate)) {
            tvDarkDate.setTextColor(statusColor);
            tvDarkDateTime.setTextColor(statusColor);
            tvDark.setTextColor(statusColor);
            ipoProLayout.setProgress(4);
        }
        // A passed listing date also highlights the grey-market labels and sets progress 4 and
        // then 5, which covers stocks without a grey-market date.
        if (listingDate != null && listingDate.before(nowDate)) {
            tvDarkDate.setTextColor(statusColor);
            tvDarkDateTime.setTextColor(statusColor);
            tvDark.setTextColor(statusColor);
            ipoProLayout.setProgress(4);
            // 上市
            tvListingDate.setTextColor(statusColor);
            tvListingDateBtm.setTextColor(statusColor);
            tvListing.setTextColor(statusColor);
            tvListingBtm.setTextColor(statusColor);
            ipoProLayout.setProgress(5);
        }

        // 赋值
        if (startDate != null) {
            tvStartDate.setText(formatDate(startDate.getTime()));
        } else {
            tvStartDate.setText("--");
        }
        if (endDate != null) {
            tvEndDate.setText(formatDate(endDate.getTime()));
        } else {
            tvEndDate.setText("--");
        }
        if (publicDate != null) {
            tvPublicDate.setText(formatDate(publicDate.getTime()));
        } else {
            tvPublicDate.setText("--");
        }
        // darkDate
        if (darkDate != null) {
            // With a grey date the timeline has 5 points and the listing label moves to the top
            // layout; without one it has 4 points and uses the bottom layout.
            darkLayout.setVisibility(View.VISIBLE);
            ipoProLayout.setShowPoint(5);
            // The date line uses start and end times with seconds trimmed, while tvDarkDateTime
            // gets the times exactly as received.
            tvDarkDate.setText(getString(R.string.ipo_stk_detail_profile_dark_date_text, formatDate(darkDate.getTime()), DateUtils.trimSecondsFromTime(stockDetailBean.getGreyTradeStartTime()), DateUtils.trimSecondsFromTime(stockDetailBean.getGreyTradeEndTime())));
            tvDarkDateTime.setText(getString(R.string.ipo_stk_detail_profile_dark_date_text_2, stockDetailBean.getGreyTradeStartTime(), stockDetailBean.getGreyTradeEndTime()));
            mListingLayoutBtm.setVisibility(View.GONE);
            mListingLayoutTop.setVisibility(View.VISIBLE);
        } else {
            ipoProLayout.setShowPoint(4);
            darkLayout.setVisibility(View.GONE);
            tvDarkDate.setText("--");
            mListingLayoutBtm.setVisibility(View.VISIBLE);
            mListingLayoutTop.setVisibility(View.GONE);
        }
        // The listing date is written to both rows, so whichever row is visible shows it.
        if (listingDate != null) {
            tvListingDate.setText(formatDate(listingDate.getTime()));
            tvListingDateBtm.setText(formatDate(listingDate.getTime()));
        } else {
            tvListingDate.setText("--");
            tvListingDateBtm.setText("--");
        }
    }

    /**
     * 推荐人
     */
    @SuppressLint("RtlHardcoded")
    public final void addRecommenders(String sponsor) {
        // Splits on commas without trimming: "A,B" gives rows "A" and "B", while "A, B" keeps a
        // leading space in " B".
        String[] sponsors = sponsor.split(",");
        for (final String name : sponsors) {
            final TextView textView = new TextView(activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(getResources().getColor(R.color.ipo_link_color));
            textView.setText(name);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Each row captures its own name, so a tap queries that sponsor's history.
            textView.setOnClickListener((View view) -> onRecommenderClick(textView, name, view));
            textView.setGravity(Gravity.RIGHT);
            recLayout.addView(textView);
            // Layout params are read only after addView, because a new TextView has none until the
            // LinearLayout assigns its own; the cast then holds, and a 10 dp top margin is
            // applied.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            lp.setMargins(0, UiUtils.dpToPx(activity, 10), 0, 0);
            textView.setLayoutParams(lp);
        }
    }

    /**
     * 点击保荐人查看推荐历史
     */
    private void onRecommenderClick(final TextView textView, final String name, View view) {
        // Only the tapped row is disabled, for 1000 ms. The presenter exists by now because rows
        // are added only from bindProfile, which runs on a presenter callback.
        showProgressDialog();
        textView.setEnabled(false);
        UiUtils.postDelayed(() -> textView.setEnabled(true), 1000);
        presenter.querySponsorHistory(name);
    }

    @Override
    public void updateTheme() {
        // Re-applies theme colours to every styled view. Most are attributes resolved against
        // IpoApplyNoteHelper.getThemeRes, the two divider colours use UiUtils.getThemeResIdFor,
        // and linkColor is a fixed resource.
        super.updateTheme();

        int titleColor = themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        int contentColor = themeManager.getColor(activity, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));
        int line = (themeManager.getColor(activity, R.attr.ipo_tabs_colors, IpoApplyNoteHelper.getThemeRes(themeManager)));
        int dateLineColor = (themeManager.getColor(activity, R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager)));
        int dateBg = (themeManager.getColor(activity, R.attr.ipo_submit_title_bg, IpoApplyNoteHelper.getThemeRes(themeManager)));
        int linkColor = activity.getResources().getColor(R.color.ipo_link_color);
        int colorUpDown = themeManager.getColor(activity, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        line1.setBackgroundColor(line);
        line2.setBackgroundColor(line);
        line3.setBackgroundColor(line);
        line4.setBackgroundColor(line);

        line11.setBackgroundColor(colorUpDown);
        line22.setBackgroundColor(colorUpDown);
        line33.setBackgroundColor(colorUpDown);
        line44.setBackgroundColor(colorUpDown);
        line55.setBackgroundColor(colorUpDown);
        line66.setBackgroundColor(colorUpDown);
        line77.setBackgroundColor(colorUpDown);
        line88.setBackgroundColor(colorUpDown);
        line99.setBackgroundColor(colorUpDown);
        line1010.setBackgroundColor(colorUpDown);
        line1111.setBackgroundColor(colorUpDown);
        line1212.setBackgroundColor(colorUpDown);

        dateView.setBackgroundColor(dateBg);
        viewDateLine.setBackgroundColor(dateLineColor);
        tvStkName.setTextColor(contentColor);
        tvStkCode.setTextColor(titleColor);
        tvDarkDateTime.setTextColor(titleColor);


        // The listing labels and tvDarkDateTime are set back to titleColor here. When a profile is
        // bound, updateDates runs again below to restore their passed-stage highlight. The start,
        // end and publication labels are not reset.
        tvListing.setTextColor(titleColor);
        tvListingBtm.setTextColor(titleColor);
        tvListingDate.setTextColor(titleColor);
        tvListingDateBtm.setTextColor(titleColor);
        tvFinanceDateTitle.setTextColor(titleColor);
        tvFinanceDate.setTextColor(titleColor);
        tvCashDateTitle.setTextColor(titleColor);
        tvCashDate.setTextColor(titleColor);
        if (profileVo != null && profileVo.getResult() != null && profileVo.getResult().getStockDetail() != null) {
            updateDates(profileVo.getResult().getStockDetail());
        }


        tvProfliePriceTitle.setTextColor(titleColor);
        tvProfliePrice.setTextColor(contentColor);
        tvProflieHandTitle.setTextColor(titleColor);
        tvProflieHand.setTextColor(contentColor);
        tvProflieLowTitle.setTextColor(titleColor);
        tvProflieLow.setTextColor(contentColor);
        tvProfliePeTitle.setTextColor(titleColor);
        tvProfliePe.setTextColor(contentColor);
        tvProflieValueTitle.setTextColor(titleColor);
        tvProflieValue.setTextColor(contentColor);
        tvProflieIndustryTitle.setTextColor(titleColor);
        // Industry, sponsor and document values take linkColor to mark them as tappable.
        tvProflieIndustry.setTextColor(linkColor);
        tvProflieRecTitle.setTextColor(titleColor);
        tvProflieRec.setTextColor(linkColor);
        tvProflieComDescTitle.setTextColor(titleColor);
        tvProflieComDescOpen.setTextColor(titleColor);
        tvProflieComDesc.setTextColor(contentColor);
        tvProflieSumTitle.setTextColor(titleColor);
        tvProflieSum.setTextColor(contentColor);
        tvProfliePunlicTitle.setTextColor(titleColor);
        tvProfliePunlic.setTextColor(contentColor);
        tvProflieFundsTitle.setTextColor(titleColor);
        tvProflieFunds.setTextColor(contentColor);
        tvProflieIpoDocTitle.setTextColor(titleColor);
        tvProflieIpoDoc.setTextColor(linkColor);

        // The arrow drawable is resolved from the current theme.
        ivArrow.setImageDrawable(themeManager.getDrawable3(activity, R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager)));

    }


    @Override
    public void onProfileLoaded(IpoStkProfileVo profileVo) {
        // Results that arrive while the activity is finishing are dropped, so the views of a
        // closing screen are not touched.
        if (activity.isFinishing()) return;
        // A code of 0 means success. A null response or any other code only dismisses the progress
        // dialog and shows no message, unlike onError.
        if (profileVo != null && profileVo.getCode() == 0) {
            // 加载成功，绑定简况信息
            bindProfile(profileVo);
        } else {
            // 加载失败，关闭进度框
            dismisProgressDialog();
        }
    }

    /**
     * Left empty: the profile request is issued from initData instead.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onError(String errorMsg) {
        // Closes the progress dialog and shows the presenter's error text as a toast, unless the
        // activity is finishing.
        if (activity.isFinishing()) return;
        dismisProgressDialog();
        ToastHelper.showToastText(activity, errorMsg);

    }
}
