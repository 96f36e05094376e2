/*
 * Shows one IPO subscription record. initData reads a serialized ResultBean from the fragment
 * arguments under "data" and finishes the host activity if it is absent. Otherwise bindApplyNote
 * fills the detail rows and then calls updateDateProgress, which draws a timeline on IpoProLayout:
 * the apply date, a middle node picked by status, and a listing or end node, marking each node
 * reached against the record's current time. initView must run first, because it binds the views
 * and sets context and titleTextColor, which the binding and updateTheme both read. updateTheme
 * recolors the rows and shares the mainColor field with the timeline code.
 */
package com.valbetor.ipo.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.widget.IpoProLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.DateUtils;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * IPO申购记录详情页
 */
public class IpoNoteDetailFragment extends BaseFragment  {
    @BindView(R2.id.tv_stk_name)
    public TextView tvStkName;
    @BindView(R2.id.tv_stk_code)
    public TextView tvStkCode;
    @BindView(R2.id.tv_apply_type)
    public TextView tvApplyType;
    @BindView(R2.id.tv_apply_number)
    public TextView tvApplyNumber;
    @BindView(R2.id.tv_apply_win)
    public TextView tvApplyWin;
    @BindView(R2.id.tv_apply_update_time)
    public TextView tvApplyUpdateTime;
    @BindView(R2.id.pro_ipo)
    public IpoProLayout proIpo;
    @BindView(R2.id.tv_apply_status)
    public TextView tvApplyStatus;
    @BindView(R2.id.tv_first_date)
    public AppCompatTextView tvFirstDate;
    @BindView(R2.id.tv_middle_date)
    public AppCompatTextView tvMiddleDate;
    @BindView(R2.id.tv_end_date)
    public AppCompatTextView tvEndDate;
    @BindView(R2.id.tv_apply_use_cash)
    public TextView tvApplyUseCash;
    @BindView(R2.id.tv_apply_use_financing)
    public TextView tvApplyUseFinancing;
    @BindView(R2.id.tv_apply_use_financing_interest)
    public TextView tvApplyUseFinancingInterest;
    @BindView(R2.id.tv_apply_handing)
    public TextView tvApplyHanding;
    @BindView(R2.id.tv_apply_amount)
    public TextView tvApplyAmount;
    @BindView(R2.id.tv_apply_amount_2)
    public AppCompatTextView tvApplyAmount2;
    @BindView(R2.id.viewSwitcher)
    public ViewSwitcher viewSwitcher;
    @BindView(R2.id.btn_option)
    public Button btnOption;
    @BindView(R2.id.tv_apply_amount_title_2)
    public AppCompatTextView tvApplyAmountTitle2;
    @BindView(R2.id.tv_apply_use_cash_title)
    public TextView tvApplyUseCashTitle;
    @BindView(R2.id.tv_apply_use_financing_interest_title)
    public TextView tvApplyUseFinancingInterestTitle;
    @BindView(R2.id.tv_apply_use_financing_title)
    public TextView tvApplyUseFinancingTitle;
    @BindView(R2.id.tv_apply_handing_title)
    public TextView tvApplyHandingTitle;
    @BindView(R2.id.tv_apply_amount_title)
    public TextView tvApplyAmountTitle;
    @BindView(R2.id.tv_apply_status_title)
    public TextView tvApplyStatusTitle;
    @BindView(R2.id.tv_apply_type_title)
    public TextView tvApplyTypeTitle;
    @BindView(R2.id.tv_apply_number_title)
    public TextView tvApplyNumberTitle;
    @BindView(R2.id.tv_apply_update_time_title)
    public TextView tvApplyUpdateTimeTitle;
    @BindView(R2.id.tv_apply_win_title)
    public TextView tvApplyWinTitle;
    @BindView(R2.id.tv_first_date_title)
    public AppCompatTextView tvFirstDateTitle;
    @BindView(R2.id.tv_middle_date_title)
    public AppCompatTextView tvMiddleDateTitle;
    @BindView(R2.id.tv_end_date_title)
    public AppCompatTextView tvEndDateTitle;
    @BindView(R2.id.line_1)
    public View line1;
    @BindView(R2.id.line_11)
    public View line11;
    @BindView(R2.id.dark_tag)
    public TextView darkTag;
    @BindView(R2.id.rootView)
    public LinearLayout rootView;
    @BindView(R2.id.financingLayout)
    public RelativeLayout financingLayout;
    @BindView(R2.id.llFirstDate)
    public LinearLayout llFirstDate;
    @BindView(R2.id.llMiddleDate)
    public LinearLayout llMiddleDate;
    @BindView(R2.id.llEndDate)
    public LinearLayout llEndDate;
    /**
     * Record read in initData; bindApplyNote and updateDateProgress take it as a parameter and do
     * not read this field.
     */
    public IpoApplyNoteVo.ResultBean applyNote;

    /**
     * Set to the host activity in initView; bindApplyNote uses it for string formatting and
     * updateTheme uses it for theme lookups.
     */
    public Context context;
    public int purchaseTitleColor;
    /**
     * Resolved from the same color resource in both initView and updateTheme; marks reached
     * timeline nodes and the status text.
     */
    public int mainColor;
    /**
     * Resolved only in initView; updateTheme applies it to titles but never reloads it.
     */
    public int titleTextColor;
    /**
     * Filled only by updateTheme, which paints line1 with it.
     */
    public int tabsColor;
    /**
     * Filled only by updateTheme, which paints line11 with it.
     */
    public int dividerColor;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_ipo_apply_note_detail;
    }

    @Override
    public void initData() {
        // Depends on the caller having put the record in the arguments bundle under "data"; a
        // missing key yields null, which the next check handles.
        applyNote = (IpoApplyNoteVo.ResultBean) getArguments().getSerializable("data");
        if (applyNote == null) {
            // Every step in bindApplyNote dereferences the note, so the screen is closed instead
            // of being bound with a null record.
            activity.finish();
        } else {
            bindApplyNote(applyNote);
        }

    }

    @Override
    public void initView(View view) {
        // Binding must come before any view access, and context is taken from activity right
        // after, which bindApplyNote and updateTheme depend on.
        ButterKnife.bind(this, view);
        context = activity;
        mainColor = context.getResources().getColor(R.color.com_main_b_color);
        // These default date colors hold only until updateDateProgress repaints reached nodes with
        // mainColor.
        titleTextColor = themeManager.getColor(context, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        tvFirstDate.setTextColor(titleTextColor);
        tvEndDate.setTextColor(titleTextColor);
        tvMiddleDate.setTextColor(titleTextColor);
        tvFirstDateTitle.setTextColor(titleTextColor);
        tvMiddleDateTitle.setTextColor(titleTextColor);
        tvEndDateTitle.setTextColor(titleTextColor);

    }


    //绑定申购单数据
    public void bindApplyNote(IpoApplyNoteVo.ResultBean note) {
        tvStkName.setText(note.getStkName());
        // The asset id is inserted into a formatted code string instead of being shown raw.
        tvStkCode.setText(context.getString(R.string.ipo_pur_code_format, note.getAssetId()));
        // Type "1" with a positive useAmount picks the financing label, and type "1" with
        // useAmount "0" picks the _333 variant. Any other type, including null, picks the cash
        // label, because TextUtils.equals is false for null.
        int typeText;
        if (TextUtils.equals("1", note.getType())) {
            if (AppUtils.parseDouble(note.getUseAmount()) > 0) {
                typeText = R.string.ipo_puchase_type_fincing;
            } else {
                typeText = R.string.ipo_puchase_type_fincing_333;
            }
        } else {
            typeText = R.string.ipo_puchase_type_cash;
        }
        tvApplyType.setText(typeText);
        // The quantity and the formatted applyAmount go into one combined string.
        tvApplyNumber.setText(context.getString(R.string.ipo_puchase_number_check_text, note.getQuantityApply(), NumberFormats.formatAmountString(note.getApplyAmount())));
        tvApplyUpdateTime.setText(DateUtils.toSlashDateTime(note.getApplyTime(), "yyyy-MM-dd HH:mm:ss"));
        // The status string is parsed to int, and getApplyStatusText maps it to a resource id.
        tvApplyStatus.setText(getApplyStatusText(AppUtils.parseInt(note.getApplyStatus()), note));
        // The financing block is shown only for type "1" and is hidden for every other type.
        if (TextUtils.equals("1", note.getType())) {
            financingLayout.setVisibility(View.VISIBLE);
            // A rate that parses to zero shows "--" in the title instead of a zero percentage.
            if (AppUtils.parseDouble(note.getFinanceRate()) == 0) {
                tvApplyUseFinancingInterestTitle.setText(getString(R.string.ipo_puchase_comfirm_use_finacing_interest_title_3, "--"));
            } else {
                tvApplyUseFinancingInterestTitle.setText(getString(R.string.ipo_puchase_comfirm_use_finacing_interest_title_3, NumberFormats.formatPercent(AppUtils.parseDouble(note.getFinanceRate()))));
            }
            tvApplyUseCash.setText(getString(R.string.tra_ipo_money, NumberFormats.formatAmountString(note.getUseAmount())));
            tvApplyUseFinancing.setText(getString(R.string.tra_ipo_money, NumberFormats.formatAmountString(note.getFinanceAmount())));
            // Unlike the other amounts, the interest string is inserted without passing through
            // NumberFormats.
            tvApplyUseFinancingInterest.setText(getString(R.string.tra_ipo_money, note.getFinanceInterest()));
        } else {
            financingLayout.setVisibility(View.GONE);
        }
        // The handling charge is formatted to two decimal places; the other amounts go through
        // formatAmountString.
        tvApplyHanding.setText(getString(R.string.tra_ipo_money, NumberFormats.formatDecimalString(note.getHandlingCharge(), 2, true)));
        // The first amount row shows the total, and tvApplyAmount2 shows applyAmount alone.
        tvApplyAmount.setText(getString(R.string.tra_ipo_money, NumberFormats.formatAmountString(note.getApplyAmountTotal())));
        tvApplyAmount2.setText(getString(R.string.tra_ipo_money, NumberFormats.formatAmountString(note.getApplyAmount())));
        // The button ends up GONE in both branches; isEnableApplyCancel only decides whether its
        // label is set.
        if (note.isEnableApplyCancel()) {
            btnOption.setVisibility(View.GONE);
            btnOption.setText(R.string.ipo_apply_note_back);
        } else {
            btnOption.setVisibility(View.GONE);
        }
        // Runs last, so its status branches can overwrite tvApplyWin and, for CANCEL and the
        // remaining statuses, set btnOption again.
        updateDateProgress(note);
    }

    /**
     * Compares status against each APPLYSTATUS value in turn, and the first match wins. SUBMIT
     * splits by type: type 0 gives ipo_apply_status_0, and any other parsed type gives the
     * _0_0_0_0 variant. A status matching none of these, including FAILURE, which is not tested
     * here, falls to ipo_apply_status_7.
     */
    public final int getApplyStatusText(int status, IpoApplyNoteVo.ResultBean applyNote) {
        int applyTextId;
        if (status == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus()) {
            applyTextId = R.string.ipo_apply_status_11;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()) {
            if (AppUtils.parseInt(applyNote.getType()) == 0) {
                applyTextId = R.string.ipo_apply_status_0;
            } else {
                applyTextId = R.string.ipo_apply_status_0_0_0_0;
            }
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()) {
            applyTextId = R.string.ipo_apply_status_1;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.REFUSE.getStatus()) {
            applyTextId = R.string.ipo_apply_status_2;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
            applyTextId = R.string.ipo_apply_status_3;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus()) {
            applyTextId = R.string.ipo_apply_status_4;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus()) {
            applyTextId = R.string.ipo_apply_status_5;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus()) {
            applyTextId = R.string.ipo_apply_status_666;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.QUEUE.getStatus()) {
            applyTextId = R.string.ipo_apply_status_8;
        } else if (status == IpoApplyNotePresent.APPLYSTATUS.QUEUEFAILURE.getStatus()) {
            applyTextId = R.string.ipo_apply_status_9;
        } else {
            applyTextId = R.string.ipo_apply_status_7;
        }
        return applyTextId;
    }

    //更新时间进度
    public final void updateDateProgress(IpoApplyNoteVo.ResultBean applyNote) {
        //申购时间
        Date applyTime = null;
        //截止时间
        Date ipoEndTime = null;
        //进度中间节点时间
        Date darkTime = null;
        Date listTime = null;
        // Starts as device time but is replaced by the record's currDate once parsing gets that
        // far. All the "reached" checks below compare against this value.
        Date currTime = new Date();
        //申购单状态
        int applyStatus = AppUtils.parseInt(applyNote.getApplyStatus());
        // All parses share one try block, so an exception stops every later assignment. If
        // listingDate fails, listTime stays null, currTime keeps device time, and darkTime is
        // never set, so the guard below returns.
        try {
            applyTime = DateUtils.dateTimeFull.parse(applyNote.getApplyTime());
            ipoEndTime = DateUtils.slashDateTimeSeconds.parse(applyNote.getEndDate());
            listTime = DateUtils.slashDate.parse(applyNote.getListingDate());
            currTime = DateUtils.dateTimeFull.parse(applyNote.getCurrDate());
            // Statuses still in progress use today's date as the middle node. WAIT and any
            // unlisted status use resultDate, CANCEL and FAILURE use updateTime, and REFUSE uses
            // endDate.
            if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus()
                    || applyStatus == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()
                    || applyStatus == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()
                    || applyStatus == IpoApplyNotePresent.APPLYSTATUS.QUEUE.getStatus()
                    || applyStatus == IpoApplyNotePresent.APPLYSTATUS.QUEUEFAILURE.getStatus()) {
                // Formatting and then reparsing with slashDate drops every field that pattern does
                // not print, so darkTime is currTime truncated and never later than it.
                darkTime = DateUtils.slashDate.parse(DateUtils.slashDate.format(currTime));
            } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
                darkTime = DateUtils.slashDate.parse(applyNote.getResultDate());
            } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus() || applyStatus == IpoApplyNotePresent.APPLYSTATUS.FAILURE.getStatus()) {
                darkTime = DateUtils.dateTimeFull.parse(applyNote.getUpdateTime());
            } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.REFUSE.getStatus()) {
                darkTime = DateUtils.slashDateTimeSeconds.parse(applyNote.getEndDate());
            } else {
                darkTime = DateUtils.slashDate.parse(applyNote.getResultDate());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // applyTime is not listed, but it is parsed before ipoEndTime in the same try block, so a
        // failure on it leaves ipoEndTime null and also returns here. On return, the timeline
        // keeps its earlier texts and colors.
        if ((darkTime == null || ipoEndTime == null || listTime == null
                || currTime == null || TextUtils.isEmpty(applyNote.getApplyStatus()))) {
            return;
        }


        //申请时间
        tvFirstDateTitle.setText(R.string.ipo_puchase_title);
        tvFirstDate.setText(formatDate(applyTime.getTime()));
        // The apply node is always treated as reached, so it gets mainColor unconditionally.
        tvFirstDateTitle.setTextColor(mainColor);
        tvFirstDate.setTextColor(mainColor);
        //上市时间
        tvEndDateTitle.setText(R.string.ipo_apply_note_listing_trad);
        tvEndDate.setText(formatDate(listTime.getTime()));
        // These are the defaults for a three-node timeline: middle row visible, progress 1,
        // switcher child 1. The CANCEL branch and the final else switch back to child 0.
        llMiddleDate.setVisibility(View.VISIBLE);
        proIpo.setProgress(1);
        viewSwitcher.setDisplayedChild(1);
        tvMiddleDate.setText(formatDate(darkTime.getTime()));
        // The middle node counts as reached only once its date is strictly before currTime. For a
        // resultDate of day D and a currTime on day D+2, progress becomes 2.
        if (darkTime.getTime() < currTime.getTime()) {
            tvMiddleDateTitle.setTextColor(mainColor);
            tvMiddleDate.setTextColor(mainColor);
            proIpo.setProgress(2);
        }
        // The raw greyTradeDate field is compared as a string with currTime printed as yyyy-MM-dd.
        // The dark tag shows only when these match and the status is WAIT, UNWIN, WIN or SUBMIT;
        // otherwise the tag is hidden.
        if (TextUtils.equals(new SimpleDateFormat("yyyy-MM-dd", DateUtils.chinaLocale).format(currTime), applyNote.greyTradeDate) &&
                (applyStatus == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()
                        || applyStatus == IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus()
                        || applyStatus == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus()
                        || applyStatus == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus())) {
            darkTag.setVisibility(View.VISIBLE);
            try {
                Date greyTradeDate = null;
                // Parsing is skipped when the value is null, empty, or the literal text "null",
                // which leaves greyTradeDate null and the middle row unchanged.
                if (applyNote.getGreyTradeDate() != null && !AppUtils.isEmptyString(applyNote.getGreyTradeDate()) && !TextUtils.equals("null", applyNote.getGreyTradeDate())) {
                    greyTradeDate = DateUtils.isoDate.parse(applyNote.getGreyTradeDate());
                }
                if (greyTradeDate != null) {
                    tvMiddleDateTitle.setText(R.string.quo_ipo_anpan);
                    // The middle date becomes the grey-trade date plus start and end times with
                    // seconds trimmed. The status switch below sets tvMiddleDateTitle again for
                    // all four statuses that reach here, so only this date text survives.
                    tvMiddleDate.setText(getString(R.string.ipo_stk_detail_profile_dark_date_text, formatDate(greyTradeDate.getTime()), DateUtils.trimSecondsFromTime(applyNote.getGreyTradeStartTime()), DateUtils.trimSecondsFromTime(applyNote.getGreyTradeEndTime())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            darkTag.setVisibility(View.GONE);
        }
        // Default win text, replaced only for WIN and UNWIN with the allotted quantity.
        tvApplyWin.setText(R.string.ipo_apply_note_listing_un_request);
        // Once the listing date is strictly before currTime, the end node is colored and progress
        // moves to 3, whether or not the middle node was reached.
        if (listTime.getTime() < currTime.getTime()) {
            tvEndDateTitle.setTextColor(mainColor);
            tvEndDate.setTextColor(mainColor);
            proIpo.setProgress(3);
        }
        // Statuses with a middle node keep three points and get a status title. CANCEL and the
        // final else collapse to two points, hide the middle row, and reuse the end node for the
        // status label and darkTime.
        if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.HANDLE.getStatus()) {
            proIpo.setShowPoint(3);
            tvMiddleDateTitle.setText(R.string.ipo_apply_status_11);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.QUEUE.getStatus()) {
            proIpo.setShowPoint(3);
            tvMiddleDateTitle.setText(R.string.ipo_apply_status_0);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.QUEUEFAILURE.getStatus()) {
            proIpo.setShowPoint(3);
            tvMiddleDateTitle.setText(R.string.ipo_apply_status_0);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.SUBMIT.getStatus()) {
            proIpo.setShowPoint(3);
            tvMiddleDateTitle.setText(R.string.ipo_apply_status_0);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.ACCEPT.getStatus()) {
            proIpo.setShowPoint(3);
            tvMiddleDateTitle.setText(R.string.ipo_apply_status_1);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
            proIpo.setShowPoint(3);
            tvMiddleDateTitle.setText(R.string.ipo_apply_status_3);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus()) {
            proIpo.setShowPoint(3);
            tvMiddleDateTitle.setText(R.string.ipo_apply_status_4);
            // WIN and UNWIN both fill the win row from getQuantityAllotted.
            tvApplyWin.setText(context.getString(R.string.tra_gift_stock_2222, applyNote.getQuantityAllotted()));
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus()) {
            proIpo.setShowPoint(3);
            tvMiddleDateTitle.setText(R.string.ipo_apply_status_5);
            tvApplyWin.setText(context.getString(R.string.tra_gift_stock_2222, applyNote.getQuantityAllotted()));
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.REFUSE.getStatus()) {
            proIpo.setShowPoint(3);
            tvMiddleDateTitle.setText(R.string.ipo_apply_status_2);
        } else if (applyStatus == IpoApplyNotePresent.APPLYSTATUS.CANCEL.getStatus()) {
            llMiddleDate.setVisibility(View.GONE);
            proIpo.setShowPoint(2);
            tvEndDateTitle.setText(R.string.ipo_apply_status_66);
            // For CANCEL, darkTime came from updateTime, so the end node shows when the record was
            // cancelled instead of the listing date.
            tvEndDate.setText(formatDate(darkTime.getTime()));
            tvEndDateTitle.setTextColor(mainColor);
            tvEndDate.setTextColor(mainColor);
            // The button stays GONE either way; isOverApplyTime only decides whether the re-apply
            // label is set.
            if (!applyNote.isOverApplyTime()) {
                btnOption.setVisibility(View.GONE);
                btnOption.setText(R.string.ipo_apply_note_reback_apply);
            } else {
                btnOption.setVisibility(View.GONE);
            }
            // Ended records show switcher child 0, while every status handled above keeps child 1.
            viewSwitcher.setDisplayedChild(0);
        } else {
            llMiddleDate.setVisibility(View.GONE);
            proIpo.setShowPoint(2);
            tvEndDateTitle.setText(R.string.ipo_apply_status_7);
            tvEndDate.setText(formatDate(darkTime.getTime()));
            tvEndDateTitle.setTextColor(mainColor);
            tvEndDate.setTextColor(mainColor);
            if (!applyNote.isOverApplyTime()) {
                btnOption.setVisibility(View.GONE);
                btnOption.setText(R.string.ipo_apply_note_reback_apply);
            } else {
                btnOption.setVisibility(View.GONE);
            }
            viewSwitcher.setDisplayedChild(0);
        }
    }

    /**
     * 根据时间戳格式化日期(是否同一年都使用同一格式)
     */
    public static String formatDate(long date) {

        // Both branches below return DateUtils.slashDate.format, so the output never depends on
        // whether the timestamp is in the current year. The calendars built here do not change the
        // result.
        long curTime = System.currentTimeMillis();
        Calendar curCal = Calendar.getInstance(DateUtils.chinaLocale);
        curCal.setTimeInMillis(curTime);

        Calendar todayCal = Calendar.getInstance(DateUtils.chinaLocale);
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);

        Calendar tempCal = Calendar.getInstance(DateUtils.chinaLocale);
        tempCal.setTimeInMillis(date);

        if (tempCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
            return DateUtils.slashDate.format(date);
        } else {
            return DateUtils.slashDate.format(date);
        }
    }


    @Override
    public void updateTheme() {
        // Base theming runs first, then the IPO colors are reloaded through the theme manager.
        super.updateTheme();
        // Resolved against the IPO theme resource from IpoApplyNoteHelper, while the divider and
        // background colors use UiUtils.getThemeResIdFor.
        purchaseTitleColor = themeManager.getColor(context, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));
        mainColor = context.getResources().getColor(R.color.com_main_b_color);
        tabsColor = themeManager.getColor(context, R.attr.ipo_tabs_colors, IpoApplyNoteHelper.getThemeRes(themeManager));
        dividerColor = themeManager.getColor(context, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));
        tvStkName.setTextColor(purchaseTitleColor);
        // titleTextColor is the value cached in initView, since this method does not re-resolve
        // it.
        tvStkCode.setTextColor(titleTextColor);
        tvApplyType.setTextColor(purchaseTitleColor);
        tvApplyNumber.setTextColor(purchaseTitleColor);
        tvApplyWin.setTextColor(purchaseTitleColor);
        tvApplyUpdateTime.setTextColor(purchaseTitleColor);
        tvApplyStatus.setTextColor(mainColor);
        tvApplyUseCash.setTextColor(purchaseTitleColor);
        tvApplyUseFinancingInterest.setTextColor(purchaseTitleColor);
        tvApplyUseFinancing.setTextColor(purchaseTitleColor);
        tvApplyHanding.setTextColor(purchaseTitleColor);
        tvApplyAmount.setTextColor(purchaseTitleColor);
        tvApplyAmount2.setTextColor(purchaseTitleColor);
        tvApplyUseCashTitle.setTextColor(titleTextColor);
        tvApplyUseFinancingInterestTitle.setTextColor(titleTextColor);
        tvApplyUseFinancingTitle.setTextColor(titleTextColor);
        tvApplyHandingTitle.setTextColor(titleTextColor);
        tvApplyAmountTitle.setTextColor(titleTextColor);
        tvApplyAmountTitle2.setTextColor(titleTextColor);
        tvApplyStatusTitle.setTextColor(titleTextColor);
        tvApplyTypeTitle.setTextColor(titleTextColor);
        tvApplyNumberTitle.setTextColor(titleTextColor);
        tvApplyWinTitle.setTextColor(titleTextColor);
        tvApplyUpdateTimeTitle.setTextColor(titleTextColor);
        // The date texts are not recolored here, so the reached-node colors set by
        // updateDateProgress remain after a theme change.
        tvApplyStatus.setTextColor(mainColor);
        line1.setBackgroundColor(tabsColor);
        line11.setBackgroundColor(dividerColor);
        // The root background is looked up from the foreground attribute on each call instead of
        // being cached in a field.
        rootView.setBackgroundColor(themeManager.getColor(activity, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager)));
    }
}
