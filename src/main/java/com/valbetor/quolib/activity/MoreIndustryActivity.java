/*
 * Shows a MoreHotIndustryFragment for one market under a title the caller supplies, with a
 * MoreIndustryTitle header whose filter changes reload that fragment. start puts the market flag,
 * title and module into the intent. initView sets the title, then either reuses the fragment the
 * fragment manager already holds under the tag more_industry or creates a new one with the flag
 * and module as its arguments and adds it.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.R;
import com.valbetor.quolib.fragment.MoreHotIndustryFragment;
import com.valbetor.quolib.widget.MoreIndustryTitle;

public class MoreIndustryActivity extends BaseTitleActivity {

    public static void start(Activity activity, String marketFlag, String marketTitle, String marketModule) {
        Intent intent = new Intent(activity, MoreIndustryActivity.class);
        intent.putExtra("key_market_flag", marketFlag);
        intent.putExtra("key_market_title", marketTitle);
        intent.putExtra("key_market_module", marketModule);
        activity.startActivity(intent);
    }

    public MoreIndustryTitle industryTitle;

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_more_industry;
    }

    @Override
    public void initView() {
        String marketTitle = getIntent().getStringExtra("key_market_title");
        titleBar.setTitleTxt(marketTitle);

        // After the activity is recreated, the fragment manager restores the earlier fragment
        // under this tag. Reusing it keeps a second copy from being added to fragment_holder.
        MoreHotIndustryFragment existing = (MoreHotIndustryFragment) getSupportFragmentManager().findFragmentByTag("more_industry");
        MoreHotIndustryFragment hotFrag = existing != null ? existing : new MoreHotIndustryFragment();
        String marketFlag = getIntent() == null ? EMarketType.HK.toString() : getIntent().getStringExtra("key_market_flag");
        String marketModule = getIntent() == null ? "indu" : getIntent().getStringExtra("key_market_module");
        Bundle bundle = new Bundle();
        bundle.putString("key_market_flag", marketFlag);
        bundle.putString("key_market_module", marketModule);
        // Only a newly created fragment gets these arguments; a reused fragment keeps the
        // arguments it already had.
        if (existing == null) {
            hotFrag.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(
                    R.id.fragment_holder, hotFrag, "more_industry").commitAllowingStateLoss();
        }
        industryTitle = (MoreIndustryTitle) findViewById(R.id.industryTitle);
        industryTitle.setName(getString(R.string.quo_hot_industry_name));
        // Filter changes from the industry title are forwarded to the fragment for a reload. The
        // lambda holds the hotFrag found or created in this call.
        industryTitle.setListener(flag -> hotFrag.reload(flag));
    }
}
