/*
 * Shows the detail page of one IPO stock: two child pages in a swipeable pager kept in step with a
 * tab strip, plus a purchase button whose label and tap action depend on whether the internet
 * cutoff time has passed by a server-supplied clock. The stock record comes from the arguments
 * under "data" and is passed to both child pages. setServerDate and the update methods take times
 * from outside, and refreshPurchaseButton recomputes the cutoff flag that onClick later reads.
 * Sharing uses whichever child page is showing.
 */
package com.valbetor.ipo.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.dialog.TradeUnlockDialogs;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alibaba.android.arouter.launcher.ARouter;
import app.ui.DateUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.ipo.apply.ApplyNoteManager;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ipo.apply.IpoDialogs;
import ipo.callback.ShareImageCallback;
import app.quo.chart.tab.ChartTabEntry;
import app.user.UserSession;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * IPO新股详细页,基本信息Fragment
 */
public class IpoStockDetailFragment extends BaseFragment implements ShareImageCallback {
    @BindView(R2.id.tabs)
    public CommonTabLayout tabLayout;
    @BindView(R2.id.view_pager)
    public ViewPager viewPager;
    @BindView(R2.id.tv_to_purchase_cash)
    public Button tvToPurchaseCash;
    @BindView(R2.id.root_view)
    public LinearLayout rootView;
    /**
     * Built once in setupViewPager; getCurrentShareBitmap reads pages from it by the pager's
     * current index.
     */
    public IpoPagerAdapter pagerAdapter;
    public IpoCanPurchaseVo.ResultBean stock;
    public Date serverDate;
    /**
     * Set only in refreshPurchaseButton. It picks the button label and, in onClick, whether a tap
     * goes to placing or the dialog, or to the unlock-and-subscribe flow. A failed parse leaves
     * the previous value.
     */
    public boolean internetCutoffPassed;
    public boolean financingCutoffPassed;
    /**
     * Consulted only once the cutoff has passed: true opens the placing screen, false shows the
     * IPO032 message dialog instead.
     */
    public boolean isStkDetail;

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_stockdetail;
    }

    @Override
    public void initData() {
        // The record is read under the key "data", and the same key is reused for the child pages
        // in setupViewPager.
        stock = (IpoCanPurchaseVo.ResultBean) getArguments().getSerializable("data");
        if (stock == null) {
            activity.finish();
        }
        // setupListeners attaches to viewPager and tabLayout, so both must be bound by this point.
        setupViewPager();
        setupListeners();
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // The tab titles come from the same string array the pager adapter uses, so tab i and page
        // i refer to the same page.
        setupTabData(Arrays.asList(getResources().getStringArray(R.array.ipo_stk_detail_tabs)));
    }

    @Override
    public void onShare() {
        rootView.destroyDrawingCache();
    }

    @Override
    public Bitmap getShareBitmap() {
        return getCurrentShareBitmap();
    }

    public Bitmap getCurrentShareBitmap() {
        // The cast throws ClassCastException if the page at the current index does not implement
        // ShareImageCallback.
        ShareImageCallback currentFragment = (ShareImageCallback) pagerAdapter.getItem(viewPager.getCurrentItem());
        return currentFragment.getShareBitmap();
    }

    public void setStkDetail(boolean stkDetail) {
        isStkDetail = stkDetail;
    }

    public void setFinancingFlag(int flag) {
        stock.setIsFinancingFlag(flag);
    }

    public final void refreshPurchaseButton() {
        // Skipped while the activity is finishing, so no view is touched after it starts closing.
        if (activity.isFinishing()) {
            return;
        }
        // Runs only when at least one of the two times is present; otherwise the flag keeps its
        // earlier value.
        if (!TextUtils.isEmpty(stock.getEndDate()) || !TextUtils.isEmpty(stock.getInternetCutofftime())) {
            try {
                // If the internet cutoff time is set it is used; if not, the end date is used. The
                // chosen time counts as passed when it lies strictly before the server clock,
                // which falls back to device time when no server time is stored.
                internetCutoffPassed = DateUtils.dateTimeFull.parse(TextUtils.isEmpty(stock.getInternetCutofftime()) ? stock.getEndDate() : stock.getInternetCutofftime()).before(getServerDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Passed shows IPO034 and forces the button on. Not passed shows IPO033 and leaves the
        // enabled state alone, so a disable made by updateInternetCutoff stays in effect.
        if (internetCutoffPassed) {
            tvToPurchaseCash.setText(R.string.IPO034);
            tvToPurchaseCash.setEnabled(true);
        } else {
            tvToPurchaseCash.setText(R.string.IPO033);
        }
    }

    @OnClick(R2.id.tv_to_purchase_cash)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_to_purchase_cash) {
            // Individual users are routed to the user main screen and never reach the purchase
            // logic.
            if (UserSession.isIndividualUser(requireContext())) {
                ARouter.getInstance()
                        .build("/user/UserMainActivity")
                        .navigation();
            } else {
                if (internetCutoffPassed) {
                    if (isStkDetail) {
                        IpoInfoActivity.openPlacing(activity, stock);
                    } else {
                        IpoDialogs.showStkInfoMsgDialog(activity, false, getString(R.string.dialog_title), getString(R.string.IPO032));
                    }
                } else {
                    // Type 0 is set on the record before the unlock flow, and validateAccount
                    // later receives this same object.
                    stock.setType(0);
                    //跳转解锁界面并认购
                    IpoApplyNoteHelper.checkLoginThenActivity(activity, getString(R.string.IPO033), new TradeUnlockDialogs.TradeUnlockListener() {
                        @Override
                        public void onUnlockSuccess() {
                            validateAccount(stock);
                        }

                        @Override
                        public void onUnlockFinished() {

                        }

                        @Override
                        public void onVerifyStart() {

                        }
                    });
                }
            }
        }
    }

    /**
     * Maps the account check result: 0 opens the purchase screen, -999 shows the IPO081 toast,
     * -888 does nothing, and any other code shows the generic apply error. For example, a result
     * of 5 fails all three checks and ends at showValidApplyError.
     */
    private void handleAccountResult(final IpoCanPurchaseVo.ResultBean stock, int resultCode) {
        if (resultCode == 0) {
            IpoInfoActivity.openStkPurchase(activity, stock);
        } else if (resultCode == -999) {
            ToastHelper.showToast(activity, R.string.IPO081);
        } else if (resultCode != -888) {
            ApplyNoteManager.getInstance().showValidApplyError(activity);
        }
    }

    public void updateEndDate(String endTime) {
        stock.setEndDate(endTime);
        // The new end date only affects the button when no internet cutoff time is set, because
        // refreshPurchaseButton prefers that time.
        refreshPurchaseButton();
    }

    public void updateFinancingCutoff(String financingCutofftime) {
        stock.setFinancingCutofftime(financingCutofftime);
        // This uses the same rule as the internet cutoff: a time strictly before the server clock
        // counts as passed. An empty value or a parse failure leaves the flag unchanged.
        if (!TextUtils.isEmpty(stock.getFinancingCutofftime())) {
            try {
                financingCutoffPassed = DateUtils.dateTimeFull.parse(stock.getFinancingCutofftime()).before(getServerDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void updateInternetCutoff(String internetCutoff) {
        stock.setInternetCutofftime(internetCutoff);
        // With no internet cutoff and the cutoff not yet passed, the button is turned off. Only
        // refreshPurchaseButton turns it back on, and only once the cutoff has passed.
        if (TextUtils.isEmpty(stock.getInternetCutofftime()) && !internetCutoffPassed) {
            tvToPurchaseCash.setEnabled(false);
        }
    }

    public final void setupListeners() {
        // Keeps the tab strip and the pager in step both ways: a swipe moves the selected tab, and
        // a tab tap moves the page.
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

    public final void setupTabData(List<String> titles) {
        ArrayList<CustomTabEntity> data = new ArrayList<>();
        for (String title : titles) {
            // The same drawable is used for the selected and unselected states, so the tab
            // background does not change with selection.
            data.add(new ChartTabEntry(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(data);
    }

    public void setServerDate(String serverTime) {
        try {
            // On a parse failure, the device time at this moment is stored instead, so later
            // comparisons use a fixed time rather than null.
            serverDate = DateUtils.dateTimeFull.parse(serverTime);
        } catch (ParseException e) {
            e.printStackTrace();
            serverDate = new Date();
        }
    }

    public final Date getServerDate() {
        // With no stored server time, each call returns the current device time.
        return serverDate == null ? new Date() : serverDate;
    }

    public final void setupViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        BaseFragment profileFragment = new IpoStkDetailProfileFragment();
        Bundle profileArg = new Bundle();
        profileArg.putSerializable("data", stock);
        profileFragment.setArguments(profileArg);
        fragments.add(profileFragment);
        BaseFragment partnerFragment = new IpoStkDetailPartnerFragment();
        Bundle partnerArg = new Bundle();
        partnerArg.putSerializable("data", stock);
        partnerFragment.setArguments(partnerArg);
        fragments.add(partnerFragment);
        pagerAdapter = new IpoPagerAdapter(getChildFragmentManager());
        // Title i labels fragment i, so this array's order must match the list built above:
        // profile first, partner second.
        String[] titles = getResources().getStringArray(R.array.ipo_stk_detail_tabs);
        pagerAdapter.setFragmentsAndTitles(fragments, Arrays.asList(titles));
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both pages alive while the other one is showing.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    public final void validateAccount(final IpoCanPurchaseVo.ResultBean stock) {
        // The result returns through the callback to handleAccountResult, together with the same
        // record.
        ApplyNoteManager.getInstance().validAccount(activity, stock.getAssetId(), (resultCode) -> handleAccountResult(stock, resultCode));
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        rootView.setBackgroundColor(themeManager.getColor(activity, R.attr.common_title_area_color, UiUtils.getThemeResId()));
        // Reapplies the purchase button state after the theme change; this reads the stock record,
        // so the record must already be loaded.
        refreshPurchaseButton();

    }
}
