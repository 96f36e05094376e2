/*
 * Shows two JFFinTechDtlFragment pages for one industry id in a ViewPager, the first for FINUS.JF
 * and the second for FINHK.JF, with titled tabs, chart-aware touch routing and a share action.
 * initView builds the pages through initPager, binds the tab titles and picks the opening tab from
 * the key_tab extra. A page listener keeps currentTab equal to the selected index, which
 * dispatchTouchEvent relies on. Tapping the title collects a header label and the current page's
 * header views and hands them to the ShareQrHelper that initData builds with this activity.
 */
package com.valbetor.quolib.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.FinTechPagerAdapter;
import com.valbetor.quolib.fragment.JFFinTechDtlFragment;

import app.quote.callback.RequestCallback;
import app.quote.market.ShareQrHelper;
import app.tabindicator.TabIndicatorHelper;
import app.ui.ToastHelper;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

@Route(path = "/quo/JFFinTechDetailActivity")
public class JFFinTechDetailActivity extends BaseTitleActivity implements RequestCallback {
    /**
     * Index of the selected page, 0 or 1. The initial 1 matches the default key_tab in initView,
     * which lowers it to 0 for any other tab value.
     */
    public int currentTab = 1;
    public ViewPager viewPager;
    public FinTechPagerAdapter pagerAdapter;
    public MagicIndicator magicIndicator;
    public List<Fragment> fragments;
    public View lineView;
    public ShareQrHelper shareHelper;

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_jf_fintech_detail;
    }

    @Override
    public void onTitleTextClick() {
        List<View> shareViews = new ArrayList<>();
        // title
        int headerHeight = UiUtils.dpToPx(this, 48.0F);
        TextView headerTV = new TextView(this);
        headerTV.setTextColor(titleColor);
        headerTV.setText(getResources().getString(R.string.quo_jf_fin_tech));
        headerTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(this, 18.0F));
        headerTV.setGravity(Gravity.CENTER);
        headerTV.setWidth(titleBar.getWidth());
        headerTV.setHeight(headerHeight);
        // The label is not attached to any window, so it is measured and laid out by hand to get a
        // real size: exactly the title bar's width by 48 dp.
        headerTV.measure(View.MeasureSpec.makeMeasureSpec(titleBar.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec
                .makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
        headerTV.layout(0, 0, headerTV.getMeasuredWidth(), headerTV.getMeasuredHeight());
        shareViews.add(headerTV);

        // header
        JFFinTechDtlFragment currentFrag = (JFFinTechDtlFragment) fragments.get(viewPager.getCurrentItem());
        // Uses the pager's current item rather than currentTab. The cast holds because initPager
        // fills the list only with JFFinTechDtlFragment pages.
        shareViews.add(currentFrag.getHeaderLayout());
        shareViews.add(currentFrag.getChartHeaderView());

        // share the collected views
        shareHelper.fetchQrCodeForViews(this, shareViews);
    }

    public final void initPager() {
        String industryId = getIntent().getStringExtra("industry_id");
        fragments = new ArrayList<>();
        fragments.add(JFFinTechDtlFragment.newInstance(industryId, "FINUS.JF"));
        fragments.add(JFFinTechDtlFragment.newInstance(industryId, "FINHK.JF"));
        pagerAdapter = new FinTechPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // initView selects the tab again right after this call, with a default of 1 instead of 0,
        // so its choice is the one that stays.
        viewPager.setCurrentItem(getIntent().getIntExtra("key_tab", 0));
    }

    @Override
    public void onStart2() {

    }

    /**
     * The request has finished, so only the progress dialog is closed.
     */
    @Override
    public void onFinish() {
        cancelProgressDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        JFFinTechDtlFragment fragment = (JFFinTechDtlFragment) fragments.get(currentTab);
        if(fragment != null) {
            // A chart that is at the top but not at the bottom takes the event itself. When it is
            // at both ends, or not at the top, the event goes through normal dispatch.
            if(fragment.isChartAtTop()) {
                if (fragment.isChartAtBottom()) {
                    return super.dispatchTouchEvent(ev);
                } else {
                    return fragment.handleChartTouch(ev);
                }
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Closes the progress dialog and shows the failure message as a toast.
     */
    @Override
    public void onFailure(String msg) {
        cancelProgressDialog();
        ToastHelper.showToastText(this, msg);
    }

    @Override
    public void initData() {
        // The five share channel keys, in the order they are handed to ShareQrHelper.
        List<String> sources = new ArrayList<>();
        String WECHAT = "wechat";
        sources.add(WECHAT);
        String TIMELINE = "timeline";
        sources.add(TIMELINE);
        String QQ = "qq";
        sources.add(QQ);
        String WEIBO = "weibo";
        sources.add(WEIBO);
        String TWITTER = "twitter";
        sources.add(TWITTER);
        shareHelper = new ShareQrHelper(getBaseContext(), this, sources);
    }

    @Override
    public void initView() {
        titleBar.setTitleTxt(R.string.quo_jf_fin_tech);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);

        initPager();
        String[] titles = getResources().getStringArray(R.array.fintech_title);
        TabIndicatorHelper tabIndicatorHelper = TabIndicatorHelper.Companion.getInstance();
        tabIndicatorHelper.bindViewPagerTabs(Arrays.asList(titles), viewPager, magicIndicator);
        // A key_tab of 1, or no key_tab, opens the second page and leaves currentTab at 1. Any
        // other value, such as 0 or 5, opens the first page and sets currentTab to 0. The
        // indicator is given the same index.
        int currentFragment = getIntent().getIntExtra("key_tab", 1);
        if (currentFragment == 1) {
            viewPager.setCurrentItem(1);
            magicIndicator.c(1);
        } else {
            viewPager.setCurrentItem(0);
            magicIndicator.c(0);
            currentTab = 0;
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentTab in step with the selected page: position 0 maps to 0 and any
                // other position maps to 1.
                if (position == 0) {
                    currentTab = 0;
                } else {
                    currentTab = 1;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        lineView = findViewById(R.id.line);
    }

    /**
     * selectedTab goes into key_tab, where 1 picks the second page and any other value picks the
     * first.
     */
    public static void start(Context context, String industryId, int selectedTab) {
        Intent it = new Intent(context, JFFinTechDetailActivity.class);
        it.putExtra("industry_id", industryId);
        it.putExtra("key_tab", selectedTab);
        context.startActivity(it);
    }
}
