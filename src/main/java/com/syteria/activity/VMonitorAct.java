/*
 * A two-tab screen in which two text labels switch a NoScrollViewPage between two fragments, while
 * an underline image slides under the selected label. Each label's tag, 0 or 1, is its page index.
 * A tap jumps to that page without smooth scrolling; a page change recolors the labels and
 * animates the line from the position held in current_index. initViews must fill itemViews before
 * calling setCurrentItem(itemViews.get(0)).
 */
package com.syteria.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syteria.R;
import com.syteria.adapter.StrategyFragPagerAdapter;
import com.syteria.base.YQBaseActivity;
import com.syteria.fragment.FinanceKOLFrg;
import com.syteria.fragment.FinanceTalkMarketFrg;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.PreferenceHelper;
import com.syteria.views.NoScrollViewPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for both labels and dispatches in onClick, after the base
 * class handles the click.
 */
public class VMonitorAct extends YQBaseActivity {
    private TextView tv_finance_talk;
    private TextView tv_finance_kol;
    private ImageView iv_line;
    private NoScrollViewPage v_page;
    private List<View> itemViews = new ArrayList<>();
    private View currentItemView;
    /**
     * Fixed at 80 px, matching the 80 px width of the drawable made in setLineBg.
     */
    private int lineWidth;
    private int offset = 0;
    private int tabCount = 2;
    /**
     * The page the line currently sits under; it gives the start X of the next slide animation.
     */
    private int current_index = 0;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_v_monitor;
    }

    @Override
    protected void initViews() {
        tv_finance_talk = (TextView) findViewById(R.id.tv_finance_talk);
        tv_finance_kol = (TextView) findViewById(R.id.tv_finance_kol);
        iv_line = (ImageView) findViewById(R.id.iv_line);
        setLineBg(iv_line,PreferenceHelper.getString("colorbar", ""));
        v_page = (NoScrollViewPage) findViewById(R.id.v_page);

        showTitleLeftBtn();
        setTitleMiddleText("网红雷达");


        tv_finance_kol.setOnClickListener(this);
        tv_finance_talk.setOnClickListener(this);

        initImageView();
        initItemView();
        setCurrentItem(itemViews.get(0));
        initFragment();
    }

    private void initFragment() {

        List<Fragment> mFragmentList = new ArrayList<Fragment>();
        FinanceTalkMarketFrg market = new FinanceTalkMarketFrg();
        FinanceKOLFrg kol = new FinanceKOLFrg();
        mFragmentList.add(market);
        mFragmentList.add(kol);
        StrategyFragPagerAdapter pageAdapter = new StrategyFragPagerAdapter(getSupportFragmentManager(), mFragmentList);
        // A limit of 2 keeps both fragments alive, so switching tabs does not recreate them.
        v_page.setOffscreenPageLimit(2);
        v_page.setAdapter(pageAdapter);
        v_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                View itemView = itemViews.get(i);
                setCurrentItem(itemView);

                // 让图片过渡到选中的page
                Animation animation = new TranslateAnimation(current_index
                        * (offset * 2 + lineWidth), (offset * 2 + lineWidth) * i, 0, 0);
                current_index = i;
                animation.setDuration(300);
                // A TranslateAnimation does not move the view's layout, so fillAfter is what keeps
                // the line under the new tab.
                animation.setFillAfter(true);
                iv_line.startAnimation(animation);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_finance_talk || id == R.id.tv_finance_kol) {
            // The tag set in initItemView gives the page index. Changing the page also fires
            // onPageSelected, which animates the line; the repeated setCurrentItem is ignored.
            v_page.setCurrentItem((Integer) v.getTag(), false);
            setCurrentItem(v);
        }
    }


    /**
     * 初始化指示线位置
     */
    private void initImageView() {
        int lineWidthRate = 80;
        lineWidth = lineWidthRate;
        // Centers the line under the first tab. Example: a 1080px screen gives (540-80)/2 = 230,
        // so each tab step is 230*2+80 = 540px.
        offset = (DimensUtil.getScreenWidth(this) / tabCount - lineWidth) / 2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The left margin places the line under the first tab. Later moves are done only by
        // animation.
        lp.setMargins(offset, 0, 0, 0);
        iv_line.setLayoutParams(lp);
    }

    /**
     * 初始化Item
     */
    private void initItemView() {
        tv_finance_talk.setTag(0);
        tv_finance_kol.setTag(1);
        itemViews.add(tv_finance_talk);
        itemViews.add(tv_finance_kol);
    }

    private void setCurrentItem(View newItemView) {
        // Skipping the current item avoids recoloring when a tap and onPageSelected report the
        // same label.
        if (newItemView == currentItemView) {
            return;
        }
        if (currentItemView != null) {
            // setItemState recolors both labels from the given one. The call for the old item is
            // overwritten by the call for the new one.
            setItemState(currentItemView);
        }
        setItemState(newItemView);
        currentItemView = newItemView;
    }

    private void setItemState(View itemView) {
        // The selected label takes the stored theme color and the other label turns grey.
        if (itemView == tv_finance_talk) {
            tv_finance_talk.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));
            tv_finance_kol.setTextColor(Color.parseColor("#999999"));
        } else if (itemView == tv_finance_kol) {
            tv_finance_talk.setTextColor(Color.parseColor("#999999"));
            tv_finance_kol.setTextColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));
        }
    }

    private void setLineBg(View view,String type){

        int color = Color.parseColor(type);
        GradientDrawable normalTypeDrawable = new GradientDrawable();
        normalTypeDrawable.setColor(color);
        // With WRAP_CONTENT, the line's size comes from this 80x10 drawable, which keeps it in
        // step with lineWidth in the offset math.
        normalTypeDrawable.setSize(80,10);
        normalTypeDrawable.setCornerRadii(new float[] {10,10,10,10,10,10,10,10});
        view.setBackgroundDrawable(normalTypeDrawable);
    }


}
