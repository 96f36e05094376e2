/*
 * Hosts a two-tab switcher that puts either a ThirtyDaySimFrg or a SixtyDaySimFrg into the child
 * container R.id.fragment. initViews binds the two tab layouts and reads the accent colour stored
 * under "colorbar". It then paints the 30-day tab as selected, sets isPrepared and calls lazyLoad,
 * which installs the 30-day child once the fragment is both prepared and visible and no child
 * exists yet. onClick restyles both tabs and replaces the container with the tapped tab's child,
 * creating each child on first use and reusing it afterwards. The selected tab gets a filled
 * rounded background with white text, and the other gets an outlined background with
 * accent-coloured text.
 */
package com.syteria.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.base.BaseFragment;
import com.syteria.utils.PreferenceHelper;

/**
 * 相似K线图的Fragment
 */
public class SimilarKlineFrg extends BaseFragment {
    private LinearLayout ll_three_day;//选择30天步骤
    private LinearLayout ll_six_day;//选择60天步骤
    private TextView tv_three_day;
    private TextView tv_six_day;
    /**
     * Created on first demand and then kept, so switching back to a tab reuses the same child
     * instance instead of building a new one.
     */
    private ThirtyDaySimFrg thirtyDaySimFrg;
    private SixtyDaySimFrg sixtyDaySimFrg;
    /**
     * Set only at the end of initViews; until then lazyLoad returns early, because the tab views
     * and colour are not bound yet.
     */
    private boolean isPrepared;
    /**
     * Accent colour read once in initViews and reused by every later restyle; Color.parseColor
     * needs it in a form such as "#RRGGBB".
     */
    private String color;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.frg_similar_kline;
    }

    @Override
    protected void initViews() {
        Log.e("TAG", "SimilarKlineFrg  initViews");
        tv_three_day = (TextView) mView.findViewById(R.id.tv_three_day);
        tv_six_day = (TextView) mView.findViewById(R.id.tv_six_day);
        ll_three_day = (LinearLayout) mView.findViewById(R.id.ll_three_day);
        ll_six_day = (LinearLayout) mView.findViewById(R.id.ll_six_day);
        ll_three_day.setOnClickListener(this);
        ll_six_day.setOnClickListener(this);
        color = PreferenceHelper.getString("colorbar", "");
        setCheckedBg(ll_three_day, color);
        tv_three_day.setTextColor(Color.parseColor("#ffffff"));
        setNoCheckedBg(ll_six_day, color);
        tv_six_day.setTextColor(Color.parseColor(color));
        // Marked ready before calling lazyLoad, so the guard there can pass on this call when the
        // fragment is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        Log.e("TAG", "SimilarKlineFrg  lazyLoad");
        // Three guards: the views must be bound, the fragment must be visible (isVisible comes
        // from BaseFragment), and no 30-day child may exist yet; the last guard stops repeated
        // lazyLoad calls from replacing the container again.
        if (!isPrepared || !isVisible ||  thirtyDaySimFrg != null) {
            return;
        }
        //设置初始化的页面
        setDefaultFragment();
    }

    /**
     * 设置默认的页面
     */
    private void setDefaultFragment() {
        FragmentManager childFragmentManager = getChildFragmentManager();
        //开启一个事务
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        //赋值
        thirtyDaySimFrg = new ThirtyDaySimFrg();
        // replace removes whatever child is already in R.id.fragment before adding this one, so
        // only one tab's child is ever attached to the container.
        fragmentTransaction.replace(R.id.fragment, thirtyDaySimFrg);
        // commitAllowingStateLoss lets the commit run even after the host's state has been saved;
        // the trade-off is that the change can be lost if that saved state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        FragmentManager childFragmentManager = getChildFragmentManager();
        //开启一个事务
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Each branch restyles both tabs in mirror order (selected: filled with white text; other:
        // outlined with accent text) before swapping in the matching child.
        if (i == R.id.ll_three_day) {//第一步
            setCheckedBg(ll_three_day, color);
            tv_three_day.setTextColor(Color.parseColor("#ffffff"));
            setNoCheckedBg(ll_six_day, color);
            tv_six_day.setTextColor(Color.parseColor(color));
            if (thirtyDaySimFrg == null) {
                thirtyDaySimFrg = new ThirtyDaySimFrg();
            }
            fragmentTransaction.replace(R.id.fragment, thirtyDaySimFrg);
        } else if (i == R.id.ll_six_day) {//第二步
            setCheckedBg(ll_six_day, color);
            tv_six_day.setTextColor(Color.parseColor("#ffffff"));
            setNoCheckedBg(ll_three_day, color);
            tv_three_day.setTextColor(Color.parseColor(color));
            if (sixtyDaySimFrg == null) {
                sixtyDaySimFrg = new SixtyDaySimFrg();
            }
            fragmentTransaction.replace(R.id.fragment, sixtyDaySimFrg);
        }
        // One commit serves both branches; a click coming from any other view commits an empty
        // transaction.
        fragmentTransaction.commitAllowingStateLoss();
        // Reports the click to the Sensors Data analytics SDK, matching the
        // @SensorsDataInstrumented mark on this method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    //隐藏标题栏
    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("TAG", "SimilarKlineFrg  onResume");
    }

    /**
     * 设置当前步骤选中的背景色
     */
    private void setCheckedBg(View v, String bg) {
        // Converts 1 dp to pixels (for example, 3 px at density 3.0); the value is used only as
        // the corner radius in this method.
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        int parseColor = Color.parseColor(bg);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(parseColor);
        float radio = (float) strokeWidth;
        // Eight values are the x and y radii of the four corners, all equal, so every corner is
        // rounded by the same 1 dp.
        gradientDrawable.setCornerRadii(new float[]{radio, radio, radio, radio, radio, radio, radio, radio});
        v.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * 设置当前步骤非选中的背景色
     */
    private void setNoCheckedBg(View v, String bg) {
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        int parseColor = Color.parseColor(bg);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Only a stroke is set and no fill, so the unselected tab shows an accent-coloured outline
        // around a transparent body.
        gradientDrawable.setStroke(strokeWidth, parseColor);
        float radio = (float) strokeWidth;
        gradientDrawable.setCornerRadii(new float[]{radio, radio, radio, radio, radio, radio, radio, radio});
        v.setBackgroundDrawable(gradientDrawable);
    }
}
