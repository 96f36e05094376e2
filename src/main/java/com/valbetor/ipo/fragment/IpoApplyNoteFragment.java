/*
 * Shows the user's subscription records for a chosen date range, spread over four pager pages that
 * are kept in step with a tab bar. initData sets a default range running from one month ago to
 * today and asks the presenter to query it. The presenter answers through the callback methods.
 * onApplyNoteLoaded hands the full list to the first page and splits the same list by apply status
 * for the other three. Tapping either date opens a picker that is bounded by the other date, and
 * any real change starts a new query. The first query runs from initData and sets the bound date
 * texts, so the views must already be bound when initData runs.
 */
package com.valbetor.ipo.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoApplyNoteVo.ResultBean;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;
import ipo.callback.IpoApplyNoteCallback;
import app.quote.support.WebViewHelper;
import app.quo.chart.tab.ChartTabEntry;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 认购记录
 */
public class IpoApplyNoteFragment extends BaseFragment implements IpoApplyNoteCallback {
    @BindView(R2.id.tabs)
    public CommonTabLayout tabLayout;
    @BindView(R2.id.tv_start_date)
    public TextView tvStartDate;
    @BindView(R2.id.view_date_line)
    public View viewDateLine;
    @BindView(R2.id.tv_end_date)
    public TextView tvEndDate;
    @BindView(R2.id.root_view)
    public LinearLayout rootView;
    @BindView(R2.id.view_pager)
    public ViewPager viewPager;
    @BindView(R2.id.refresh_layout)
    public JFRefreshLayout refreshLayout;

    /**
     * Both dates are kept as strings in DateUtils.compactDate format. Every query, picker bound
     * and displayed label is derived from these two fields.
     */
    public String startDate;
    public String endDate;

    public IpoApplyNotePresent presenter;

    /**
     * The pages are created in initPager and added to the pager in this order: all, wait, unwin,
     * win. dispatchResults depends on these four references, and each one is null-checked because
     * the pages are built only when the view is set up.
     */
    public IpoApplyNoteListFragment allFragment;
    public IpoApplyNoteListFragment waitFragment;
    public IpoApplyNoteListFragment unwinFragment;
    public IpoApplyNoteListFragment winFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_applyed_notes;
    }

    @Override
    public void initData() {
        if (presenter == null) {
            // The presenter is created only once, so a repeated initData reuses the existing one
            // instead of replacing the callback target.
            presenter = new IpoApplyNotePresent(activity, this);
        }
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = DateUtils.compactDate;
        // The start date is one calendar month before now. For example, if today is 15 March, the
        // range becomes 15 February to 15 March.
        calendar.add(Calendar.MONTH, -1);
        startDate = dateFormat.format(calendar.getTime());
        endDate = dateFormat.format(new Date());
        updateDateRange();
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);

        // The tab titles come from the same string array that initPager uses for the page titles,
        // so tab i and page i always refer to the same record list.
        setTabs(Arrays.asList(getResources().getStringArray(R.array.ipo_apply_note_tabs)));

        initPager();

        refreshLayout.g(false);
        refreshLayout.V(this::onRefresh);
    }

    /**
     * The pull-to-refresh handler. It repeats the query for the current range and does nothing
     * while no presenter exists.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            presenter.queryApplyInfo(startDate, endDate);
        }
    }

    @OnClick({R2.id.tv_start_date, R2.id.tv_end_date})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tv_start_date) {
            tvStartDate.setSelected(true);
            // The start picker opens on the current start date. It is bounded below by
            // parseDate("-1") and above by the current end date, so the start can never be picked
            // after the end.
            Calendar endCal = parseDate(endDate);
            IpoApplyNoteHelper
                    .showTimePicker(activity, parseDate(startDate), parseDate("-1"), endCal
                            , this::onStartDateSelected, this::onStartDateDismiss);

        } else if (i == R.id.tv_end_date) {
            // The selected state is set here and cleared only by the matching dismiss callback, so
            // the label stays highlighted while its picker is open.
            tvEndDate.setSelected(true);

            // The end picker is bounded below by the current start date. Its upper bound comes
            // from parseDate(""), which takes parseDate's fallback to the current time when
            // parsing fails.
            Calendar startCal = parseDate(startDate);
            IpoApplyNoteHelper.showTimePicker(activity, parseDate(endDate), startCal, parseDate("")
                    , this::onEndDateSelected, this::onEndDateDismiss);
        }
    }

    private void onStartDateDismiss(DialogInterface dialogInterface) {
        tvStartDate.setSelected(false);
    }

    /**
     * The picked date is reformatted to compactDate and compared with the stored string. Picking
     * the same day again changes nothing and sends no new query.
     */
    private void onStartDateSelected(Date date, View view) {
        String dateStr = DateUtils.compactDate.format(date);
        if (!TextUtils.equals(startDate, dateStr)) {
            startDate = dateStr;
            updateDateRange();
        }
    }

    private void onEndDateDismiss(DialogInterface dialogInterface) {
        tvEndDate.setSelected(false);
    }

    private void onEndDateSelected(Date date, View view) {
        String dateStr = DateUtils.compactDate.format(date);
        if (!TextUtils.equals(endDate, dateStr)) {
            endDate = dateStr;
            updateDateRange();
        }
    }

    /**
     * The query is sent before the labels are updated. Each label shows the stored compact date
     * converted to DateUtils.slashDate.
     */
    public final void updateDateRange() {
        presenter.queryApplyInfo(startDate, endDate);
        tvStartDate.setText(formatDate(startDate));
        tvEndDate.setText(formatDate(endDate));
    }

    /**
     * Converts a compactDate string to slashDate. An unparseable input returns an empty string
     * after printing the stack trace.
     */
    public final String formatDate(String dateStr) {
        SimpleDateFormat sf = DateUtils.compactDate;
        SimpleDateFormat df = DateUtils.slashDate;
        String dateText = "";
        try {
            dateText = df.format(sf.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateText;
    }

    /**
     * Returns a Calendar for a compactDate string. If parsing fails, the Calendar falls back to
     * the current time, and the "-1" marker is then shifted back.
     */
    public final Calendar parseDate(String date) {
        SimpleDateFormat sf = DateUtils.compactDate;
        Date d = null;
        try {
            d = sf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d == null ? new Date() : d);
        // "-1" stands for the earliest selectable date: ten years back
        if (TextUtils.equals("-1", date)) {
            calendar.add(Calendar.YEAR, -10);
        }
        return calendar;
    }

    @Override
    public void onError(String msg) {
        // The error message is ignored. The failure path only makes the same d() call on the
        // refresh layout that the success path makes.
        refreshLayout.d();
    }

    @Override
    public void onApplyNoteLoaded(IpoApplyNoteVo ipoApplyNoteVo) {
        refreshLayout.d();
        dispatchResults(ipoApplyNoteVo);
    }

    /**
     * Every record goes to the first page. A record reaches one of the other three pages only if
     * AppUtils.toInt of its status equals WAIT, UNWIN or WIN, so records in other states appear
     * only under the first tab.
     */
    public final void dispatchResults(IpoApplyNoteVo ipoApplyNoteVo) {
        if (allFragment != null) {
            allFragment.setData(ipoApplyNoteVo.getResult());
        }

        List<IpoApplyNoteVo.ResultBean> wait = new ArrayList<>();
        List<IpoApplyNoteVo.ResultBean> unwin = new ArrayList<>();
        List<IpoApplyNoteVo.ResultBean> win = new ArrayList<>();

        for (IpoApplyNoteVo.ResultBean bean : ipoApplyNoteVo.getResult()) {
            if (AppUtils.toInt(bean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.WAIT.getStatus()) {
                wait.add(bean);
            } else if (AppUtils.toInt(bean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.UNWIN.getStatus()) {
                unwin.add(bean);
            } else if (AppUtils.toInt(bean.getApplyStatus()) == IpoApplyNotePresent.APPLYSTATUS.WIN.getStatus()) {
                win.add(bean);
            }
        }

        if (winFragment != null) {
            winFragment.setData(win);
        }

        if (unwinFragment != null) {
            unwinFragment.setData(unwin);
        }
        if (waitFragment != null) {
            waitFragment.setData(wait);
        }
    }

    @Override
    public void onNoData() {
        // When the presenter reports no data, a toast is shown and the same range is queried
        // again.
        ToastHelper.showToast(activity, R.string.ipo_apply_note_back_done);
        if (presenter != null) {
            presenter.queryApplyInfo(startDate, endDate);
        }
    }

    /**
     * Called by a list page after the user confirms in the cancel dialog. The cancel request goes
     * out only after the login check passes, and only if a presenter exists.
     */
    public void confirmCancel(ResultBean bean) {
        if (presenter != null) {
            IpoApplyNoteHelper.checkLoginThen(activity, "撤销申购", () -> cancelApply(bean));
        }
    }

    private void cancelApply(ResultBean bean) {
        presenter.cancelApply(bean);
    }

    @Override
    public void onToast(String msg) {
        ToastHelper.showToastText(activity, msg);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // normalColor is read here but is not used by any of the styling below.
        int normalColor = getResources().getColor(R.color.com_main_b_color);
        int dividerColor = themeManager
                .getColor(this.activity, R.attr.divider_line_color, UiUtils.getThemeResIdFor(themeManager));
        int textColor = themeManager
                .getColor(this.activity, R.attr.ipo_purchase_title_text, IpoApplyNoteHelper.getThemeRes(themeManager));

        tabLayout.setTextUnselectColor(textColor);

        viewDateLine.setBackgroundColor(dividerColor);
        rootView.setBackgroundColor(themeManager
                .getColor(this.activity, R.attr.common_title_area_color, UiUtils.getThemeResId()));

        ColorStateList color = themeManager
                .getColorStateList(this.activity, R.attr.quo_btn_radio_color, WebViewHelper.getThemeStyle(themeManager));

        tvStartDate.setTextColor(color);
        tvEndDate.setTextColor(color);

        // Both date labels get the same filter icon on their right side, taken from the current
        // theme.
        tvStartDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager
                .getDrawable3(this.activity, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
        tvEndDate.setCompoundDrawablesWithIntrinsicBounds(null, null, themeManager
                .getDrawable3(this.activity, R.attr.ipo_submit_filter_icon, IpoApplyNoteHelper.getThemeRes(themeManager)), null);
    }

    public final void setTabs(List<String> tabs) {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (String tab : tabs) {
            // Each tab uses the same drawable for its selected and unselected icon, so only the
            // text colour tells tabs apart.
            mTabEntities.add(new ChartTabEntry(tab, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(mTabEntities);

    }

    public final void initPager() {
        List<BaseFragment> list = new ArrayList<>();
        allFragment = new IpoApplyNoteListFragment();
        waitFragment = new IpoApplyNoteListFragment();
        unwinFragment = new IpoApplyNoteListFragment();
        winFragment = new IpoApplyNoteListFragment();
        list.add(allFragment);
        list.add(waitFragment);
        list.add(unwinFragment);
        list.add(winFragment);

        IpoPagerAdapter fragmentAdapter = new IpoPagerAdapter(getChildFragmentManager());
        fragmentAdapter.setFragmentsAndTitles(list, Arrays.asList(getResources().getStringArray(R.array.ipo_apply_note_tabs)));
        viewPager.setAdapter(fragmentAdapter);
        // With four pages and an offscreen limit of 4, every page stays created. This lets
        // dispatchResults fill hidden pages without waiting for them to be shown.
        viewPager.setOffscreenPageLimit(4);
        bindPagerListeners();

    }

    /**
     * Keeps the pager and tab bar in step in both directions. A page swipe selects the tab, and a
     * tab tap moves the pager.
     */
    public final void bindPagerListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }
}
