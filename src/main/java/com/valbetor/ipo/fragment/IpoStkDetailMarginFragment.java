/*
 * Shows one stock's margin figures and embeds two child fragments, one for the margin breakdown
 * and one for its history. onLazyLoad reads the stock from the arguments, creates a MarginPresent
 * on first use and asks it to load by asset id. The presenter reports back through onMarginLoaded
 * or onError, and both end in bindMarginInfo. That method replaces the children in
 * rl_margin_detail and rl_margin_timeshare and fills the value labels and the header, using "--"
 * when data is missing. updateTheme recolours labels and divider lines from theme attributes.
 */
package com.valbetor.ipo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.widget.InterceptTouchEventLayout;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.quolib.R;

import app.ui.NumberFormats;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.detail.MarginPresent;
import app.ipo.apply.IpoApplyNoteHelper;
import ipo.callback.IpoStkMarginCallback;

public class IpoStkDetailMarginFragment extends IpoBaseStkDetailFragment implements IpoStkMarginCallback {

    @BindView(R.id.intercept_event_layout)
    public InterceptTouchEventLayout interceptEventLayout;

    @BindView(R.id.line_1)
    public View line1;

    @BindView(R.id.tv_margin_total_title)
    public TextView tvMarginTotalTitle;

    @BindView(R.id.tv_margin_fund_total_title)
    public TextView tvMarginFundTotalTitle;
    @BindView(R.id.tv_margin_fund_total)
    public TextView tvMarginFundTotal;

    @BindView(R.id.tv_margin_pool_title)
    public TextView tvMarginPoolTitle;
    @BindView(R.id.tv_margin_pool)
    public TextView tvMarginPool;

    @BindView(R.id.tv_margin_purchase_title)
    public TextView tvMarginPurchaseTitle;
    @BindView(R.id.tv_margin_purchase)
    public TextView tvMarginPurchase;

    @BindView(R.id.line_2)
    public View line2;
    @BindView(R.id.tv_margin_detail_title)
    public TextView tvMarginDetailTitle;
    @BindView(R.id.rl_margin_detail)
    public FrameLayout rlMarginDetail;

    @BindView(R.id.line_3)
    public View line3;
    @BindView(R.id.tv_margin_now_title)
    public TextView tvMarginNowTitle;
    @BindView(R.id.rl_margin_timeshare)
    public FrameLayout rlMarginTimeline;

    @BindView(R.id.tv_warring)
    public TextView tvWarring;

    @BindView(R.id.line_4)
    public View line4;
    @BindView(R.id.line_11)
    public View line11;
    @BindView(R.id.line_22)
    public View line22;
    @BindView(R.id.line_3_3)
    public View line33;

    /**
     * Created in onLazyLoad only while null, so repeated lazy loads reuse one presenter with this
     * fragment as its callback.
     */
    public MarginPresent presenter;

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_stkdetail_margin;
    }

    @Override
    public void onMarginLoaded(IpoStkMarginVo response) {
        // Results can arrive after the host activity has begun finishing; returning early skips
        // fragment transactions and text updates on a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        bindMarginInfo(response);
    }

    @Override
    public void onError(String err) {
        if (activity.isFinishing()) {
            return;
        }
        // A null or empty message shows no toast, but the screen is still reset below.
        if (!TextUtils.isEmpty(err)) {
            ToastHelper.showToastText(activity, err);
        }
        // Passing null makes bindMarginInfo show placeholders and hand null data to both child
        // fragments.
        bindMarginInfo(null);
    }

    /*绑定数据*/
    public final void bindMarginInfo(IpoStkMarginVo response) {
        // Each call creates new child fragments, and replace swaps out the previous child in its
        // container. commitAllowingStateLoss lets the transaction run even after state has been
        // saved, though it may then be lost on restore.
        Fragment marginDetail = new IpoStkDetailMarginInfoFragment();
        Bundle data = new Bundle();
        // The child reads the "data" key: the margin part of the response, or null when there is
        // no response.
        data.putSerializable("data", response == null ? null : response.getMargin());
        marginDetail.setArguments(data);
        getChildFragmentManager().beginTransaction().replace(R.id.rl_margin_detail, marginDetail).commitAllowingStateLoss();
        Fragment marginTimeline = new IpoStkDetailMarginTimeshareFragment();
        Bundle data2 = new Bundle();
        // The timeshare child gets the history part under the same key.
        data2.putSerializable("data", response == null ? null : response.getMarginHis());
        marginTimeline.setArguments(data2);
        getChildFragmentManager().beginTransaction().replace(R.id.rl_margin_timeshare, marginTimeline).commitAllowingStateLoss();

        // Covers both a failed load and a response without margin; the history passed to the
        // timeshare child above is unaffected.
        if (response == null || response.getMargin() == null) {
            tvMarginFundTotal.setText(getString(R.string.IPO148, "--"));
            tvMarginPool.setText(getString(R.string.IPO148, "--"));
            tvMarginPurchase.setText(getString(R.string.IPO149, "--"));

            tvMarginTotalTitle.setText(getString(R.string.IPO141, "--"));
        } else {
            tvMarginFundTotal.setText(getString(R.string.IPO148, NumberFormats.formatDecimalString(response.getMargin().getTotalmargin(), 3, true)));
            tvMarginPool.setText(getString(R.string.IPO148, NumberFormats.formatDecimalString(response.getMargin().getRaisemoney(), 3, true)));
            // Subscribed arrives as a string, and the literal "--" stands for no figure. For
            // example, "--" shows string IPO010 unformatted, while a numeric string is passed
            // through formatDecimalString with 2 and false.
            if (TextUtils.equals("--", response.getMargin().getSubscribed())) {
                tvMarginPurchase.setText(getString(R.string.IPO010));
            } else {
                tvMarginPurchase.setText(getString(R.string.IPO149, NumberFormats.formatDecimalString(response.getMargin().getSubscribed(), 2, false)));
            }
            // The header argument is the size of the margininfo list: a list of 4 entries yields
            // "4", and a null list yields "--".
            tvMarginTotalTitle.setText(getString(R.string.IPO141, response.getMargin().getMargininfo() != null ? String.valueOf(response.getMargin().getMargininfo().size()) : "--"));
        }
    }

    @Override
    public void initView(View view) {
        // ButterKnife finds the matching _ViewBinding class for this fragment. Binding must come
        // before enableIntercept, which uses interceptEventLayout.
        ButterKnife.bind(this, view);
        // contentView is inherited; here it is pointed at the inner root_view2 rather than the
        // whole view.
        contentView = view.findViewById(R.id.root_view2);
        enableIntercept(true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onLazyLoad() {
        // stock is an inherited field; without a stock the activity is closed and nothing is
        // loaded.
        stock = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (stock == null) {
            activity.finish();
            return;
        }
        if (presenter == null) {
            presenter = new MarginPresent(activity, this);
        }
        // The outcome comes back through onMarginLoaded or onError.
        presenter.loadMarginInfo(stock.getAssetId());
    }

    public void enableIntercept(boolean t) {
        interceptEventLayout.setIntercept(true);
    }

    @Override
    public void updateTheme() {
        // Base theming runs first. Two colours then come from the IPO theme resource and one from
        // the common theme.
        super.updateTheme();
        int primary = themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        int textType1 = themeManager.getColor(activity,
                R.attr.ipo_purchase_title_text,
                IpoApplyNoteHelper.getThemeRes(themeManager));
        int divider = themeManager.getColor(activity, R.attr.ipo_tabs_colors, IpoApplyNoteHelper.getThemeRes(themeManager));
        int divider2 = themeManager.getColor(activity, R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(themeManager));

        tvMarginTotalTitle.setTextColor(textType1);
        tvMarginNowTitle.setTextColor(textType1);

        tvMarginFundTotal.setTextColor(textType1);
        tvMarginPurchase.setTextColor(textType1);
        tvMarginPool.setTextColor(textType1);
        tvMarginDetailTitle.setTextColor(textType1);

        tvMarginPoolTitle.setTextColor(primary);
        tvMarginPurchaseTitle.setTextColor(primary);
        tvMarginFundTotalTitle.setTextColor(primary);
        tvWarring.setTextColor(primary);
        tvWarring.setBackgroundColor(divider);

        line1.setBackgroundColor(divider);
        line2.setBackgroundColor(divider);
        line3.setBackgroundColor(divider);
        line4.setBackgroundColor(divider);

        // line11, line22 and line33 take the second divider colour, while line1 to line4 use the
        // IPO tab colour.
        line11.setBackgroundColor(divider2);
        line22.setBackgroundColor(divider2);
        line33.setBackgroundColor(divider2);
    }
}
