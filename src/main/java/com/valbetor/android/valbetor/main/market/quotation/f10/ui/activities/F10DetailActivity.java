/*
 * Hosts six F10 analysis fragments for one stock in a single container and switches among them
 * with six radio buttons. onContentReady takes the stock and the starting tab from the intent and
 * calls showStep, which every button click also calls. showStep hides the fragments created so
 * far, creates the chosen one on its first visit with the stock's asset id, and shows or hides the
 * bottom bar depending on the tab. A measurement posted from initViews stores bottomOffset, which
 * getContentOffset exposes through IF10Detail alongside the bottom bar.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.activities;

import android.content.res.ColorStateList;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.f10.IF10Detail;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.BorderScrollView;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom.RadioGroupBar;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments.CapitalFragment;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments.CompFragment;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments.DividendFragment;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments.FinanceFragment;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments.ManageFragment;
import com.valbetor.android.valbetor.main.market.quotation.f10.ui.fragments.ShareholderFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.UIUtil;

/**
 * <p>Description  : F10 财务信息主页.</p>
 */
public class F10DetailActivity extends BaseNaviBarActivity implements View.OnClickListener, IF10Detail {
    private static final String TAG = F10DetailActivity.class.getSimpleName();

    private RadioButton financeAnalyzeRb;
    private RadioButton managementAnalyzeRb;
    private RadioButton shareholderAnalyzeRb;
    private RadioButton counterpartCompareRb;
    private RadioButton dividendFinancingRb;
    private RadioButton capitalStructureRb;

    private FrameLayout container;
    private ImageView backToTopIv;

    private BorderScrollView scrollView;
    private RadioGroupBar bottomBar;
    /**
     * Null until onContentReady reads it; while it is null, fragments are created with an empty
     * asset id.
     */
    private StockBaseBean stockBaseBean = null;
    private int currentTab = 0;
    private View rootView8;
    private LinearLayout layout1,layout2;

    /**
     * Zero means not yet measured; getContentOffset then falls back to 300dp.
     */
    private int bottomOffset = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_f10;
    }

    @Override
    protected void initViews() {
        headNaviBar.setBackgroundColor(ContextCompat.getColor(getBaseContext(), R.color.page_bg_color));
        financeAnalyzeRb = (RadioButton) findViewById(R.id.finance_analyze_rb);
        managementAnalyzeRb = (RadioButton) findViewById(R.id.management_analyze_rb);
        shareholderAnalyzeRb = (RadioButton) findViewById(R.id.shareholder_analyze_rb);
        counterpartCompareRb = (RadioButton) findViewById(R.id.counterpart_compare_rb);
        dividendFinancingRb = (RadioButton) findViewById(R.id.dividend_financing_rb);
        capitalStructureRb = (RadioButton) findViewById(R.id.capital_structure_rb);

        container = (FrameLayout) findViewById(R.id.container_fl);
        backToTopIv = (ImageView) findViewById(R.id.back_to_top_iv);
        scrollView = (BorderScrollView) findViewById(R.id.scrollView);

        bottomBar = (RadioGroupBar) findViewById(R.id.btnBottomBar);
        rootView8 = findViewById(R.id.root_activity_f10);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);

        financeAnalyzeRb.setOnClickListener(this);
        managementAnalyzeRb.setOnClickListener(this);
        shareholderAnalyzeRb.setOnClickListener(this);
        counterpartCompareRb.setOnClickListener(this);
        dividendFinancingRb.setOnClickListener(this);
        capitalStructureRb.setOnClickListener(this);

        //取得自适应底部偏移量
        container.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                container.getLocationOnScreen(location);
                // Runs from container.post, after layout, when the screen position and the bar's
                // measured height are real: screen height minus container top minus bar height.
                // For example, 1920 - 400 - 150 = 1370 px.
                bottomOffset = JFUtils.getScreenHeight(F10DetailActivity.this) - location[1] - getBottomBar().getMeasuredHeight();
            }
        });
        backToTopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Scrolls the shared scroll view back to the top whichever tab is showing.
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    protected void onContentReady() {
        // Reads the stock passed under stock_base_bean; if the extra is missing, the title is left
        // unchanged and fragments get an empty asset id.
        stockBaseBean = (StockBaseBean) getIntent().getSerializableExtra("stock_base_bean");
        if (stockBaseBean != null) {
            headNaviBar.setTvCenterText(stockBaseBean.getStkName() + "(" + stockBaseBean.getStkCode() + ")");
        }
        // EXTRA_TAB selects the first tab by step number and defaults to 0, the finance tab;
        // showStep needs the views bound in initViews.
        int tab = getIntent().getIntExtra("EXTRA_TAB", 0);
        showStep(tab);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Maps each button to its step: finance 0, capital structure 1, counterpart compare 2,
        // dividend financing 3, management 4, shareholder 5.
        switch (v.getId()) {
            case R.id.finance_analyze_rb:
                showStep(0);
                break;
            case R.id.management_analyze_rb:
                showStep(4);
                break;
            case R.id.shareholder_analyze_rb:
                showStep(5);
                break;
            case R.id.counterpart_compare_rb:
                showStep(2);
                break;
            case R.id.dividend_financing_rb:
                showStep(3);
                break;
            case R.id.capital_structure_rb:
                showStep(1);
                break;
        }
    }

    /**
     * Switches tabs in one fragment transaction: it unchecks all buttons, hides every fragment
     * created so far, then shows or creates the chosen one. A step outside 0 to 5 hides the bottom
     * bar and leaves all fragments hidden and no button checked.
     */
    private void showStep(int step) {
        clearTabChecked();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        hideFragments(ft);
        currentTab = step;
        switch (step) {
            case 0:
                // Steps 0 and 5 keep the bottom bar and differ only in whether its first container
                // shows; addRule with 0 removes ALIGN_PARENT_BOTTOM, so the back-to-top button
                // stops pinning to the parent bottom.
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.setShowFirstContainer(false);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backToTopIv.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                backToTopIv.setLayoutParams(params);
                break;
            case 5:
                bottomBar.setVisibility(View.VISIBLE);
                bottomBar.setShowFirstContainer(true);
                RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) backToTopIv.getLayoutParams();
                params5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                backToTopIv.setLayoutParams(params5);
                break;
            default:
                // Every other step hides the bar with GONE and pins the back-to-top button to the
                // parent bottom instead.
                bottomBar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) backToTopIv.getLayoutParams();
                params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                backToTopIv.setLayoutParams(params2);
                break;
        }
        switch (step) {
            case 0:
                financeAnalyzeRb.setChecked(true);
                // Each fragment is created once, on its first visit, and added to container_fl;
                // later visits only show the existing instance, so its state survives tab
                // switches.
                if (financeFragment == null) {
                    financeFragment = FinanceFragment.newInstance(stockBaseBean == null ? "" : stockBaseBean.getAssetId());
                    ft.add(R.id.container_fl, financeFragment);
                } else {
                    ft.show(financeFragment);
                }
                break;
            case 1:
                capitalStructureRb.setChecked(true);
                if (capitalFragment == null) {
                    capitalFragment = CapitalFragment.newInstance(stockBaseBean == null ? "" : stockBaseBean.getAssetId());
                    ft.add(R.id.container_fl, capitalFragment);
                } else {
                    ft.show(capitalFragment);
                }
                break;
            case 2:
                counterpartCompareRb.setChecked(true);
                if (compFragment == null) {
                    compFragment = CompFragment.newInstance(stockBaseBean == null ? "" : stockBaseBean.getAssetId());
                    ft.add(R.id.container_fl, compFragment);
                } else {
                    ft.show(compFragment);
                }
                break;
            case 3:
                dividendFinancingRb.setChecked(true);
                if (dividendFragment == null) {
                    dividendFragment = DividendFragment.newInstance(stockBaseBean == null ? "" : stockBaseBean.getAssetId());
                    ft.add(R.id.container_fl, dividendFragment);
                } else {
                    ft.show(dividendFragment);
                }
                break;
            case 4:
                managementAnalyzeRb.setChecked(true);
                if (manageFragment == null) {
                    manageFragment = ManageFragment.newInstance(stockBaseBean == null ? "" : stockBaseBean.getAssetId());
                    ft.add(R.id.container_fl, manageFragment);
                } else {
                    ft.show(manageFragment);
                }
                break;
            case 5:
                shareholderAnalyzeRb.setChecked(true);
                if (shareholderFragment == null) {
                    shareholderFragment = ShareholderFragment.newInstance(stockBaseBean == null ? "" : stockBaseBean.getAssetId());
                    ft.add(R.id.container_fl, shareholderFragment);
                } else {
                    ft.show(shareholderFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, so
        // this change can be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * One field per tab, null until that tab is first shown; hideFragments and showStep both treat
     * null as not yet added.
     */
    private FinanceFragment financeFragment;
    private CapitalFragment capitalFragment;
    private CompFragment compFragment;
    private DividendFragment dividendFragment;
    private ManageFragment manageFragment;
    private ShareholderFragment shareholderFragment;


    /**
     * Hides only fragments already created, so the transaction touches none that was never added.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (financeFragment != null)
            ft.hide(financeFragment);
        if (manageFragment != null)
            ft.hide(manageFragment);
        if (shareholderFragment != null)
            ft.hide(shareholderFragment);

        if (dividendFragment != null)
            ft.hide(dividendFragment);
        if (capitalFragment != null)
            ft.hide(capitalFragment);
        if (compFragment != null)
            ft.hide(compFragment);
    }


    /**
     * Unchecks all six buttons before showStep checks the new one, so no earlier tab stays
     * checked.
     */
    private void clearTabChecked() {
        financeAnalyzeRb.setChecked(false);
        managementAnalyzeRb.setChecked(false);
        shareholderAnalyzeRb.setChecked(false);

        counterpartCompareRb.setChecked(false);
        dividendFinancingRb.setChecked(false);
        capitalStructureRb.setChecked(false);
    }

    @Override
    public int getContentOffset() {
        // Returns the measured bottomOffset, or 300dp in pixels while it is still 0, that is,
        // before the posted measurement has run or when it came out exactly 0.
        return bottomOffset == 0 ? UIUtil.dpToPx(300.0F) : bottomOffset;
    }

    @Override
    public RadioGroupBar getBottomBar() {
        return bottomBar;
    }

    /**
     * Re-applies themed colors and drawables to the root, both button rows and all six tab
     * buttons; these fields must already be bound by initViews.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();

        int pageBg = themeManager.getThemeColor(this, ThemeItems.COMMON_PAGE_BG);
        rootView8.setBackgroundColor(pageBg);

        int dividerResId = themeManager.getThemeResId(this, R.attr.shape_vetical_common_divider);
        // Both rows get the same divider and background resources, so they change together when
        // the theme changes.
        layout1.setDividerDrawable(ContextCompat.getDrawable(this, dividerResId));
        layout2.setDividerDrawable(ContextCompat.getDrawable(this, dividerResId));

        int listItemWithTopBottomLineResId =  themeManager.getThemeResId(this, R.attr.list_item_with_top_bottom_line);
        layout1.setBackgroundResource(listItemWithTopBottomLineResId);
        layout2.setBackgroundResource(listItemWithTopBottomLineResId);

        ColorStateList textList = themeManager.getThemeColorStateList(this, R.attr.hot_dfl_switch_btn_txt_color);
        financeAnalyzeRb.setTextColor(textList);
        managementAnalyzeRb.setTextColor(textList);
        shareholderAnalyzeRb.setTextColor(textList);
        counterpartCompareRb.setTextColor(textList);
        dividendFinancingRb.setTextColor(textList);
        capitalStructureRb.setTextColor(textList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
