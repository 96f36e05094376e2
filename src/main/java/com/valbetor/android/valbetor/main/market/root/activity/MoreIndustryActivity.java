/*
 * Shows a hot industry list in a MoreHotIndustryFragment under a title bar whose sort direction is
 * forwarded to the fragment. The fragment is configured with a market flag and module taken from
 * the launching intent. initViews injects the views, sets the navi title, then reuses or adds the
 * fragment. updateTheme afterwards recolors the title, divider and root and resets the back arrow.
 */
package com.valbetor.android.valbetor.main.market.root.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.fragment.MoreHotIndustryFragment;
import com.valbetor.android.valbetor.main.market.root.widget.MarketMoreHotTitle;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.trade.vo.TradeAEvent;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

public class MoreIndustryActivity extends BaseNaviBarActivity {

    @InjectView(R.id.title)
    MarketMoreHotTitle title;
    @InjectView(R.id.fragment_holder)
    FrameLayout fragmentHolder;

    private ThemeManager mThemeManager;

    @Override
    protected int getLayoutId() {
        return R.layout.market_more_hot_list;
    }

    @Override
    protected void initViews() {

        mThemeManager = ThemeManager.getInstance();
        isKeepEventBusInBackground = true;
        // Must run before title is used below, because it fills the injected fields.
        ButterKnife.inject(this);

        // Falls back to the hot_industry string when there is no intent, or when the
        // "key_market_title" extra is missing or empty.
        final String title2 = getIntent() == null ? getResources().getString(R.string.hot_industry) : getIntent()
                .getStringExtra("key_market_title");
        if (TextUtils.isEmpty(title2)) {
            headNaviBar.setTvCenterText(R.string.hot_industry);
        } else {
            headNaviBar.setTvCenterText(title2);
        }

        headNaviBar.setTabGroupVisible(false);

        // Reusing the fragment held under "more_industry" avoids adding a second one when the
        // activity is rebuilt. Only a new fragment receives the arguments, so a reused one keeps
        // its earlier ones.
        MoreHotIndustryFragment existing = (MoreHotIndustryFragment) mFragmentManager.findFragmentByTag("more_industry");
        MoreHotIndustryFragment fragment = existing != null ? existing : new MoreHotIndustryFragment();
        // Without an intent the defaults are the HK market and "indu". An intent that lacks these
        // extras makes getStringExtra return null, and that null is stored in the arguments.
        final String marketFlag = getIntent() == null ? EMarketType.HK.toString()
                : getIntent().getStringExtra("key_market_flag");
        final String marketModule = getIntent() == null ? "indu" : getIntent().getStringExtra(
                "key_market_module");
        Bundle args = new Bundle();
        args.putString("key_market_flag", marketFlag);
        args.putString("key_market_module", marketModule);
        if (existing == null) {
            fragment.setArguments(args);
            mFragmentManager.beginTransaction().add(R.id.fragment_holder, fragment, "more_industry")
                    .commitAllowingStateLoss();
        }

        title.setName(getString(R.string.hot_industry_name));
        title.setListener(new MarketMoreHotTitle.Listener() {
            @Override
            public void onSortChanged(boolean descending) {
                fragment.setDescending(descending);
            }
        });
    }

    @Override
    protected void onBackClick(View v) {
        super.onBackClick(v);
        // Closes the screen after the base back handling.
        finish();
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);
    }

    public void onEventMainThread(TradeAEvent event) {
        // Any TradeAEvent closes this screen.
        finish();
    };

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Uses mThemeManager, which initViews sets, so this must run after initViews.
        title.setBackgroundColor(mThemeManager.getThemeColor(mActivity, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        findViewById(R.id.line).setBackgroundColor(mThemeManager.getThemeColor(mActivity, ThemeItems.COMMON_LINE_COLOR));
        findViewById(R.id.root).setBackgroundColor(
                mThemeManager.getThemeColor(mActivity, ThemeItems.COMMON_PAGE_BG_COLOR));
        headNaviBar.setLeftButton(true, mThemeManager.getThemeResourceId(mActivity, R.attr.common_left_arrow));
    }
}
