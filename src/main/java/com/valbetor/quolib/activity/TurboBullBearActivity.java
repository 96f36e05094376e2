/*
 * Shows three pages in a ViewPager: TurboFragments with type 1 and type 2, and an InsideFragment
 * with type 3. Each is given the intent's asset id through its arguments. ViewPager's private
 * mScroller field is replaced by reflection with a DurationScroller, so page changes animate over
 * 1200 ms; if that fails the stack trace is printed and the default scroller stays. Tabs built
 * from R.array.warrants_title are shown in a custom title view, with the first tab chosen from the
 * intent's type. A returned result replaces assetId.
 */
package com.valbetor.quolib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.TurboBullBearPagerAdapter;
import com.valbetor.quolib.fragment.InsideFragment;
import com.valbetor.quolib.fragment.TurboFragment;
import com.valbetor.quolib.vo.JFStockVo;

import app.chart.render2.DurationScroller;
import app.tabindicator.TabIndicatorHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TurboBullBearActivity extends BaseTitleActivity {

    public TurboFragment turboFragment1;
    public TurboFragment turboFragment2;
    public InsideFragment insideFragment;
    public ViewPager viewPager;
    public int type;
    public String assetId;
    public MagicIndicator magicIndicator;

    /**
     * The type picks the first tab shown, and assetId is handed to all three pages.
     */
    public static void launch(Activity activity, int type, String assetId) {
        Intent intent = new Intent(activity, TurboBullBearActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("assetId", assetId);
        activity.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.quo_activity_turbo_bull_bear;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onRightIconClick() {
        // Opens QuoInfoActivity.startStreetRatio with the current assetId, which may have been
        // replaced by onActivityResult.
        QuoInfoActivity.startStreetRatio(mActivity, assetId);
    }

    public final void setupIndicator() {
        // Inflated without a parent and then set as the title bar's custom view at the end of this
        // method.
        View customView = LayoutInflater.from(this).inflate(R.layout.quo_turbo_bull_rbtn_2, null);

        magicIndicator = customView.findViewById(R.id.magicIndicator);
        String[] titles = getResources().getStringArray(R.array.warrants_title);

        // Binds the string array to the pager, so viewPager must already be set; initView calls
        // this method last.
        TabIndicatorHelper.Companion.getInstance().bindViewPagerTabs(Arrays.asList(titles), viewPager, magicIndicator);

        // Type 2 passes 1, type 1 passes 0, and any other type passes 2 to magicIndicator.c.
        if (type == 2) {
            magicIndicator.c(1);
        } else if (type == 1) {
            magicIndicator.c(0);
        } else {
            magicIndicator.c(2);
        }
        titleBar.setCustomView(customView);

    }

    @Override
    public void initView() {
        // Defaults to type 1 when the extra is missing.
        type = getIntent().getIntExtra("type", 1);
        assetId = getIntent().getStringExtra("assetId");

        List<Fragment> fragments = new ArrayList<>();

        turboFragment1 = new TurboFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("assetId", assetId);
        bundle1.putInt("type", 1);//认购 认沽
        turboFragment1.setArguments(bundle1);
        fragments.add(turboFragment1);

        turboFragment2 = new TurboFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("assetId", assetId);
        bundle2.putInt("type", 2);//牛熊
        turboFragment2.setArguments(bundle2);
        fragments.add(turboFragment2);

        insideFragment = new InsideFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("assetId", assetId);
        bundle3.putInt("type", 3);//内街
        insideFragment.setArguments(bundle3);
        fragments.add(insideFragment);

        // The fragments are added in page order 0, 1, 2, which matches the indexes used in
        // setupIndicator.
        TurboBullBearPagerAdapter stockRankListPagerAdapter = new TurboBullBearPagerAdapter(getSupportFragmentManager());
        stockRankListPagerAdapter.setFragments(fragments);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(stockRankListPagerAdapter);

        // Looks up the private mScroller field on the androidx ViewPager class and swaps in a
        // DurationScroller with a linear-out-slow-in curve.
        try {
            Class<?> viewpagerClass = Class.forName("androidx.viewpager.widget.ViewPager");
            Field scroller = viewpagerClass.getDeclaredField("mScroller");
            DurationScroller mScroller = new DurationScroller(this, new LinearOutSlowInInterpolator());
            //设置切换动画的时间
            mScroller.setDuration(1200);
            scroller.setAccessible(true);
            scroller.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();

        }
        setupIndicator();
    }

    /**
     * 取回所选股票的 assetId
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads a JFStockVo from "key_stk". A null intent or a missing extra throws inside the
        // try, and the exception is printed. Only the assetId field changes; the arguments the
        // fragments already received are not updated here.
        if (resultCode == RESULT_OK) {
            try {
                JFStockVo stk = (JFStockVo) data.getSerializableExtra("key_stk");
                assetId = stk.getAssetId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
