/*
 * Shows one HotDtlFragment for an industry and keeps the title bar and chart header in step with
 * titles that the fragment reports. start puts the industry id, market flag and market module into
 * the intent. initView copies them, plus a lab id that start never sets and so reads as -1, into
 * the fragment's arguments and adds the fragment. initView also stores the flag and module in
 * static fields and picks the index subtitle before it registers the title listener, so
 * updateTitle always finds indexTitle set.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.HotDtlFragment;

public class HotDetailActivity extends BaseTitleActivity {

    public HotDtlFragment hotDtlFragment;
    /**
     * Static, so every instance sees the value that the latest initView wrote; it is HK until
     * then.
     */
    public static String marketFlag = EMarketType.HK.toString();
    public static String marketModule = "indu";
    public String indexTitle;

    private void updateTitle(String title) {
        titleBar.setTitleTxt(title);
        hotDtlFragment.setChartTitle(title);
        hotDtlFragment.setChartSubtitle(indexTitle);
    }

    public static void start(Activity activity, String industryId, String marketFlag, String marketModule) {
        Intent it = new Intent(activity, HotDetailActivity.class);
        it.putExtra("industry_id", industryId);
        it.putExtra("key_market_flag", marketFlag);
        it.putExtra("key_market_module", marketModule);
        activity.startActivity(it);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once the chart is ready, every touch goes to the chart alone and skips normal dispatch
        // to the rest of the window.
        if (hotDtlFragment != null && hotDtlFragment.isChartReady())
            return hotDtlFragment.dispatchChartTouch(ev);
        else
            return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        hotDtlFragment = new HotDtlFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("lab_id", getIntent().getLongExtra("lab_id", -1));
        bundle.putString("industry_id", getIntent().getStringExtra("industry_id"));
        bundle.putString("key_market_flag", getIntent().getStringExtra("key_market_flag"));
        bundle.putString("key_market_module", getIntent().getStringExtra("key_market_module"));
        hotDtlFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(getContentView2().getId(), hotDtlFragment).commitAllowingStateLoss();
        marketFlag = getIntent() == null ? EMarketType.HK.toString() : getIntent().getStringExtra("key_market_flag");
        marketModule = getIntent() == null ? "indu" : getIntent().getStringExtra("key_market_module");

        // Maps the flag to the chart subtitle: HK gives the HSI string, US gives the US string,
        // and anything else, including a missing flag, gives the SH string.
        if (TextUtils.equals(marketFlag, EMarketType.HK.toString())) {
            indexTitle = getString(R.string.quo_hsi_index);
        } else if (TextUtils.equals(marketFlag, EMarketType.US.toString())) {
            indexTitle = getString(R.string.quo_us_index);
        } else {
            indexTitle = getString(R.string.quo_sh_index);
        }

        hotDtlFragment.setTitleListener(title -> updateTitle(title));
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    @Override
    public int getContentLayoutId() {
        // Returns 0 because the content is the fragment that initView adds to getContentView2().
        return 0;
    }
}
