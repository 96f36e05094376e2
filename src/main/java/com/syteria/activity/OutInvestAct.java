/*
 * Shows the investment map for the code passed in the "code" extra. The title bar is themed from
 * PreferenceHelper values, and two toggle buttons swap OutInvestFrg and InvestDnaFrg inside the
 * R.id.fragment container. setDefaultFragment adds or reuses OutInvestFrg at start. onClick
 * creates InvestDnaFrg the first time a toggle is pressed, then shows one fragment and hides the
 * other in one transaction. The right icon opens WebViewAct with an explanation URL from
 * preferences, and a false FinishEvent closes the screen.
 */
package com.syteria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.FinishEvent;
import com.syteria.fragment.InvestDnaFrg;
import com.syteria.fragment.OutInvestFrg;
import com.syteria.utils.PreferenceHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutInvestAct extends YQBaseActivity {

    /**
     * Intent extra key for the title text; MyStockDetailAct fills it with the holder name.
     */
    public static final String code = "code";
    private LinearLayout ll_stock_holder, ll_rele_map;
    private TextView tv_stock_holder, tv_rele_map;
    /**
     * color is the theme color read once in initViews and reused for every toggle repaint in
     * onClick.
     */
    private String color, title;
    private InvestDnaFrg investDnaFrg;
    private OutInvestFrg outInvestFrg;
    private ImageView mIvTitleLeft;
    private TextView mTvTitle;
    private ImageView mIvTitleRight;
    private RelativeLayout public_title;

    /**
     * Outline-only background: a 2-pixel border in the given color and no fill color set, used for
     * whichever toggle is unselected.
     */
    private void setCheckedBg(View view, String len) {
        int vbgcolor = Color.parseColor(len);
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(2, vbgcolor);
        view.setBackgroundDrawable(shape);
    }

    @Override
    protected int getChildInflateLayout() {
        return R.layout.activity_invest_map;
    }

    @Override
    protected void initViews() {
        public_title = (RelativeLayout) findViewById(R.id.public_title);
        //设置标题栏高度
        int titlebarheight = PreferenceHelper.getInt("titlebarheight", 0);
        // The title bar's params are cast to LinearLayout.LayoutParams here, while the back icon's
        // below are RelativeLayout params.
        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) public_title.getLayoutParams();
        layout.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titlebarheight, getResources().getDisplayMetrics());
        public_title.setLayoutParams(layout);
        color = PreferenceHelper.getString("colorbar", "");
        public_title.setBackgroundColor(Color.parseColor(color));
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置 Activity 的状态栏为可绘制状态
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //改变状态栏的背景颜色
            window.setStatusBarColor(Color.parseColor(color));

        }
        mIvTitleLeft = (ImageView) findViewById(R.id.iv_title_left);
        mIvTitleLeft = (ImageView) findViewById(R.id.iv_title_left);
        int imagebackheight = PreferenceHelper.getInt("imagebackheight", 0);
        int imagebackwidth = PreferenceHelper.getInt("imagebackwidth", 0);
        int imagebackmleft = PreferenceHelper.getInt("imagebackmleft", 0);
        mIvTitleLeft.getLayoutParams().width = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imagebackwidth, getResources().getDisplayMetrics()));
        mIvTitleLeft.getLayoutParams().height = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imagebackheight, getResources().getDisplayMetrics()));
        mIvTitleLeft.requestLayout();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvTitleLeft.getLayoutParams();
        layoutParams.leftMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imagebackmleft, getResources().getDisplayMetrics()));
        mIvTitleLeft.setLayoutParams(layoutParams);
        mIvTitleLeft.setImageResource(PreferenceHelper.getInt("imageback", 0));
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvTitleRight = (ImageView) findViewById(R.id.iv_title_right);

        tv_stock_holder = (TextView) findViewById(R.id.tv_stock_holder);
        tv_rele_map = (TextView) findViewById(R.id.tv_rele_map);
        ll_stock_holder = (LinearLayout) findViewById(R.id.ll_stock_holder);
        ll_rele_map = (LinearLayout) findViewById(R.id.ll_rele_map);
        // 设置按钮背景色
        ll_stock_holder.setBackgroundColor(Color.parseColor(color));
        // 设置字体颜色
        tv_stock_holder.setTextColor(Color.parseColor("#ffffff"));
        setCheckedBg(ll_rele_map, color);
        tv_rele_map.setTextColor(Color.parseColor(color));
        String titlecolor = PreferenceHelper.getString("titlcolor", "");
        title = getIntent().getStringExtra(code);
        mTvTitle.setText(title);
        mTvTitle.setTextColor(Color.parseColor(titlecolor));

        mIvTitleLeft.setOnClickListener(this);
        mIvTitleRight.setOnClickListener(this);
        ll_stock_holder.setOnClickListener(this);
        ll_rele_map.setOnClickListener(this);
        // Besides adding OutInvestFrg when needed, this fills outInvestFrg and investDnaFrg from
        // fragments the manager already holds.
        setDefaultFragment();


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A transaction is begun for every click but committed only in the two toggle branches.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        super.onClick(v);
        int id = v.getId();
        if (outInvestFrg == null) {
            outInvestFrg = new OutInvestFrg();
            transaction.add(R.id.fragment, outInvestFrg);
        }
        // InvestDnaFrg is created only on the first toggle press; after that the field keeps the
        // same instance, so later presses only show or hide it.
        if (investDnaFrg == null && (id == R.id.ll_stock_holder || id == R.id.ll_rele_map)) {
            investDnaFrg = new InvestDnaFrg();
            transaction.add(R.id.fragment, investDnaFrg);
        }
        // Pressed button gets a filled background and white text, the other gets an outline and
        // theme-colored text; the matching fragment is shown and the other hidden.
        if (id == R.id.ll_stock_holder) {
            ll_stock_holder.setBackgroundColor(Color.parseColor(color));
            tv_stock_holder.setTextColor(Color.parseColor("#ffffff"));
            setCheckedBg(ll_rele_map, color);
            tv_rele_map.setTextColor(Color.parseColor(color));

            transaction.show(outInvestFrg).hide(investDnaFrg);
            // commitAllowingStateLoss lets the switch go through even after the activity state is
            // saved, though the change may then be lost on restore.
            transaction.commitAllowingStateLoss();
        } else if (id == R.id.ll_rele_map) {
            ll_rele_map.setBackgroundColor(Color.parseColor(color));
            tv_rele_map.setTextColor(Color.parseColor("#ffffff"));
            setCheckedBg(ll_stock_holder, color);
            tv_stock_holder.setTextColor(Color.parseColor(color));
            transaction.show(investDnaFrg).hide(outInvestFrg);
            transaction.commitAllowingStateLoss();
        } else if (id == R.id.iv_title_left) {
            finish();
        } else if (id == R.id.iv_title_right) {
            // Nothing opens when no explanation URL is stored.
            String url = PreferenceHelper.getString("investmap_url", "");
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(OutInvestAct.this, WebViewAct.class);
                intent.putExtra(WebViewAct.URL, url);
                intent.putExtra(WebViewAct.TITLE, "投资图谱说明");
                startActivity(intent);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 默认提交一个fragment
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the manager can still hold both fragments; picking them up here keeps
        // onClick and the code below from adding duplicates into the same container.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof OutInvestFrg) {
                outInvestFrg = (OutInvestFrg) f;
            } else if (f instanceof InvestDnaFrg) {
                investDnaFrg = (InvestDnaFrg) f;
            }
        }
        // An OutInvestFrg already present means nothing is added; otherwise a new one is added and
        // committed.
        if (outInvestFrg != null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // 将第一个显示的界面fragment加载到transaction
        outInvestFrg = new OutInvestFrg();
        transaction.add(R.id.fragment, outInvestFrg);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        // Closes on a false flag, the opposite of MyStockDetailAct; MyStockDetailAct posts false
        // right after starting a new OutInvestAct.
        if (!event.isFinish()) {
            finish();
        }
    }

}
