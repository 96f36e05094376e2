/*
 * Hosts the IPO center screen: a banner card, a row of radio tabs, and four child list fragments
 * stacked in one frame container under a shared pull-to-refresh layout. currentTab indexes the
 * fragments list (0 submitted, 1 can purchase, 2 wait listing, 3 already listed). It decides which
 * child gets pull refresh and load more, and selectTab shows that child while hiding the others.
 * setupChildFragments must run before selectTab, because selectTab does nothing while fragments is
 * null. Children call back into finishRefreshing and updateRefreshForTab, and the presenters
 * report through onBannersLoaded and onProgress.
 */
package com.valbetor.ipo.fragment;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.dblib.entity.BannerVO;
import com.valbetor.ipo.adapter.IpoPagerAdapter;
import com.valbetor.quolib.R;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import app.ui.ImageLoader2;
import app.ui.UiUtils;
import ipo.callback.BannerListCallback;
import ipo.callback.IntCallback;
import app.ipo.apply.DelayedRunner;
import app.ipo.apply.IpoApplyNoteHelper;
import app.ipo.detail.BannerPresenter;
import app.ipo.detail.CanPredictApplyNumPresent;
import app.user.UserSession;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description ipo中心 主页
 */
public class IpoCenterFragment extends BaseFragment implements BannerListCallback, IntCallback {
    public JFRefreshLayout refreshLayout;
    /**
     * Read from the is_ipo_dark argument; when true it forces tab 2 and itemIndex is ignored.
     */
    public boolean isIpoDark = false;
    public BannerPresenter bannerPresenter;
    /**
     * 初始选中的标签序号
     */
    public int itemIndex;

    public CollapsingToolbarLayout toolbarLayout;
    public AppBarLayout appBarLayout;
    public CardView cardBanner;
    public HorizontalScrollView scrollView;
    public RelativeLayout rootView;
    public Banner banner;
    public RadioGroup radioGroup;
    public RadioButton rbAlreadyApplied;
    public RadioButton rbCanPurchase;
    public RadioButton rbWaitMarket;
    public RadioButton rbAlreadyListed;
    public CanPredictApplyNumPresent applyNumPresenter;
    public ArrayList<BaseFragment> fragments;
    public IpoSubmittedFragment submittedFragment;
    public IpoCanPurchaseFragment canPurchaseFragment;
    public IpoWaitListingFragment waitListingFragment;
    public IpoAlreadyListedFragment alreadyListedFragment;
    public IpoPagerAdapter pagerAdapter;
    /**
     * 当前选中的标签
     */
    public int currentTab = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_ipo_center;
    }

    @Override
    public void initData() {
        // Presenters are created once and reused, so refreshData can call initData again without
        // creating new ones.
        if (bannerPresenter == null)
            bannerPresenter = new BannerPresenter(this);
        bannerPresenter.loadBanners(activity);
        if (applyNumPresenter == null)
            applyNumPresenter = new CanPredictApplyNumPresent(this);
        // The count arrives through the IntCallback method onProgress, which is empty here.
        applyNumPresenter.loadPredictApplyNum(activity);

    }

    @Override
    public void initView(View view) {
        bindViews(view);
        // Must run before the tab selection below, since selectTab returns early without the
        // fragments list.
        setupChildFragments();

        if (getArguments() != null) {
            isIpoDark = getArguments().getBoolean("is_ipo_dark", false);
            itemIndex = getArguments().getInt("itemIndex", 0);
        }

        // Example: is_ipo_dark false with itemIndex 3 checks the already-listed button and selects
        // tab 3, while itemIndex 0 selects tab 1. Tab 0 is never chosen from the arguments, only
        // by a user tap.
        if (isIpoDark) {
            radioGroup.check(R.id.ipo_wait_market);
            selectTab(2);
        } else {
            if (itemIndex > 0) {
                switch (itemIndex) {
                    case 1:
                        radioGroup.check(R.id.ipo_can_purchase);
                        selectTab(1);
                        setRefreshEnabled(false);
                        break;
                    case 2:
                        radioGroup.check(R.id.ipo_wait_market);
                        selectTab(2);
                        break;
                    case 3:
                        radioGroup.check(R.id.ipo_already_listed);
                        selectTab(3);
                        break;
                }

            } else {
                radioGroup.check(R.id.ipo_can_purchase);
                selectTab(1);
                setRefreshEnabled(false);
            }
        }

        banner.setImageLoader(new BannerImageLoader());
        banner.r(1);
        banner.v(6);
        banner.y();
        // The click lambda passes the banner position to onBannerClick.
        banner.w(position -> onBannerClick(position));

        // Pull gestures are routed to onPullRefresh and onPullLoadMore, which forward to the
        // current child.
        refreshLayout.V(layout -> onPullRefresh(layout));
        refreshLayout.U(layout -> onPullLoadMore(layout));


        // Set after the initial check() calls, so those calls do not reach this listener; that is
        // why selectTab is called explicitly above.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int index) {
                if (index == R.id.ipo_already_applied) {
                    selectTab(0);
                } else if (index == R.id.ipo_can_purchase) {
                    selectTab(1);
                } else if (index == R.id.ipo_wait_market) {
                    selectTab(2);
                } else if (index == R.id.ipo_already_listed) {
                    selectTab(3);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 500 ms after each resume, moves the tab strip to its left or right edge when tab 0 or
        // tab 3 is current.
        UiUtils.postDelayed(() -> scrollToTabEdge(), 500);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    @Override
    public void onProgress(int eventId) {

    }

    /**
     * 仅在来自当前选中标签时才更新刷新布局
     *
     * @param hasFoot 传给刷新布局的开关
     * @param tab     来自哪个标签
     */
    public void updateRefreshForTab(boolean hasFoot, int tab) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Reports from tabs that are not shown are ignored; for example, a late callback from
            // tab 2 while tab 3 is current changes nothing.
            if (tab == currentTab)
                refreshLayout.g(hasFoot);
        }
    }

    public void setRefreshEnabled(boolean enable) {
        if (getActivity() != null && !getActivity().isFinishing())
            refreshLayout.g(enable);
    }

    /**
     * Called by the child fragments after each load or error, and guarded so it does nothing while
     * the activity is finishing.
     */
    public void finishRefreshing() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            refreshLayout.d();
            refreshLayout.b();
        }
    }

    @Override
    public void onBannersLoaded(List<BannerVO> list) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A null or empty list hides the whole banner card instead of showing an empty
            // carousel.
            if (list == null || list.size() < 1) {
                cardBanner.setVisibility(View.GONE);
            } else {
                cardBanner.setVisibility(View.VISIBLE);
                banner.C(list);
            }
        }
    }

    public class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object o1, ImageView imageView) {
            // Assumes every item given to the banner is a BannerVO; the same white shape drawable
            // is used for all three placeholder slots.
            BannerVO vo = (BannerVO) o1;
            ImageLoader2.loadImageWithOptions(activity, imageView, vo.getImg(), R.drawable.bg_shape_white, R.drawable.bg_shape_white, R.drawable.bg_shape_white);
        }
    }

    public final void onBannerClick(int position) {
        try {
            // position indexes the presenter's banner list; an out-of-range index or any other
            // exception is caught and printed, so the click is dropped.
            BannerVO vo = bannerPresenter.getBanners().get(position);
            //h5添加sessionId
            String url = vo.getUrl();
            if (url == null) return;
            // Example: "page?id=1" becomes "page?id=1&sessionId=<id>", while "page" becomes
            // "page?sessionId=<id>".
            if (url.contains("?")) {
                url = url + "&sessionId=" + UserSession.getSessionId(activity);
            } else {
                url = url + "?sessionId=" + UserSession.getSessionId(activity);
            }
            IpoApplyNoteHelper.openWebView(url, vo.getIsNeedHeader(), true, vo.getBottomTab());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the banners, the apply count and the list on the current tab (after a trade unlock).
     */
    public void refreshData() {
        // Guards against calls before the view and child fragments exist.
        if (activity == null || fragments == null) return;
        initData();
        fragments.get(currentTab).refresh();
    }

    private void onPullRefresh(RefreshLayout layout) {
        fragments.get(currentTab).refresh();
        // The layout is called back 10 ms later, whether or not the child's load has finished.
        Runnable task = () -> layout.d();
        DelayedRunner.runDelayed(task, 10);
    }

    private void onPullLoadMore(RefreshLayout layout) {
        fragments.get(currentTab).loadMore();
        Runnable task = () -> layout.b();
        DelayedRunner.runDelayed(task, 10);
    }

    public final void bindViews(View view) {
        refreshLayout = (JFRefreshLayout) view.findViewById(R.id.refresh_layout);
        toolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.toolbar_layout);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        cardBanner = (CardView) view.findViewById(R.id.card_banner);
        rootView = (RelativeLayout) view.findViewById(R.id.root_view);
        banner = (Banner) view.findViewById(R.id.banner);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        rbAlreadyApplied = (RadioButton) view.findViewById(R.id.ipo_already_applied);
        rbCanPurchase = (RadioButton) view.findViewById(R.id.ipo_can_purchase);
        rbWaitMarket = (RadioButton) view.findViewById(R.id.ipo_wait_market);
        rbAlreadyListed = (RadioButton) view.findViewById(R.id.ipo_already_listed);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
    }

    private void scrollToTabEdge() {
        // Only tabs 0 and 3 move the strip; the middle tabs leave its scroll position unchanged.
        switch (currentTab) {
            case 0:
                if (submittedFragment == null) return;
                scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                break;
            case 3:
                if (alreadyListedFragment == null) return;
                scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
        }
    }

    public void selectTab(int pos) {
        // Returns before setupChildFragments has filled the list, so early calls do not touch
        // views.
        if (fragments == null || fragments.size() < 1) return;
        currentTab = pos;
        // The already-listed child's touch listener is registered only while tab 3 is current.
        if (pos == 3) {
            alreadyListedFragment.registerTouchListener();
        } else {
            alreadyListedFragment.unregisterTouchListener();
        }
        if (pos == 0) {
            if (submittedFragment == null) return;
            scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
            // For tabs 0 and 3 the refresh switch follows the child's footer state; tabs 1 and 2
            // always pass false.
            setRefreshEnabled(submittedFragment.hasNoFooter());
        } else if (pos == 3) {
            if (alreadyListedFragment == null) return;
            scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
            setRefreshEnabled(alreadyListedFragment.isFooterEmpty());
        } else {
            setRefreshEnabled(false);
        }
        Fragment fragment = fragments.get(pos);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideOtherFragments(transaction, fragment);
        transaction.show(fragment);
        // commitAllowingStateLoss lets a tab switch after the state is saved go through instead of
        // throwing.
        transaction.commitAllowingStateLoss();
    }

    public final void setupChildFragments() {
        // New child instances are made on each call, replacing the references used by selectTab
        // and scrollToTabEdge.
        submittedFragment = new IpoSubmittedFragment();
        canPurchaseFragment = new IpoCanPurchaseFragment();
        waitListingFragment = new IpoWaitListingFragment();
        alreadyListedFragment = new IpoAlreadyListedFragment();
        fragments = new ArrayList<>();
        fragments.add(submittedFragment);
        fragments.add(canPurchaseFragment);
        fragments.add(waitListingFragment);
        fragments.add(alreadyListedFragment);
        pagerAdapter = new IpoPagerAdapter(getChildFragmentManager());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment old : getChildFragmentManager().getFragments())
            if (old != null && old.getId() == R.id.frameLayout) transaction.remove(old);
        for (Fragment fragment : fragments)
            transaction.add(R.id.frameLayout, fragment);
        transaction.commitAllowingStateLoss();
    }

    public final void hideOtherFragments(FragmentTransaction transaction, Fragment fragment) {
        if (fragments == null || fragments.size() < 1) return;
        // Hides every non-null child except the target; the caller then shows the target in the
        // same transaction.
        for (Fragment child : fragments) {
            if (child == null) continue;
            if (child == fragment) continue;
            transaction.hide(child);
        }
    }
}
