/*
 * Shows one stock's detail screen. The title bar is styled from values kept in PreferenceHelper.
 * The stock code, name and watchlist flag come from the launching Intent. Four fragment pages sit
 * in a ViewPager bound to a TabLayout, and each tab's underline is resized to the width of its
 * text. The right title button adds the stock to the watchlist or removes it through DealDataTool,
 * and on success it flips the inMySelf flag and its label. EventBus handlers on the main thread
 * close this screen on a true FinishEvent, open OutInvestAct for a holder name, or reopen this
 * screen for another stock.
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

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.syteria.R;
import com.syteria.adapter.TabAdapter;
import com.syteria.base.BaseResponse;
import com.syteria.base.YQBaseActivity;
import com.syteria.bean.FinishEvent;
import com.syteria.bean.HolderNameBean;
import com.syteria.bean.StockNameBean;
import com.syteria.factory.DealDataTool;
import com.syteria.fragment.FocusPeopleFrg;
import com.syteria.fragment.MyStockDetailFrg;
import com.syteria.fragment.RoboTraderFrg;
import com.syteria.fragment.SimilarKlineFrg;
import com.syteria.net.VolleyCallBack;
import com.syteria.utils.DimensUtil;
import com.syteria.utils.PreferenceHelper;
import com.syteria.utils.Tips;
import com.syteria.utils.TypeConverUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStockDetailAct extends YQBaseActivity {
    private String stockName = "";
    private String stockCode = "";
    /**
     * Watchlist flag read from the INMYSELF extra: "1" means the stock is in the watchlist and the
     * right button deletes it, while any other value makes the button add it; the flag is
     * rewritten after each successful add or delete.
     */
    private String inMySelf = "";
    private ImageView iv_title_left;
    private TextView iv_title_right, tv_title, tv_title_code;
    private RelativeLayout public_title;
    private TabLayout tablayout;
    private ViewPager stock_page;
    /**
     * Page titles in the same order as the fragments built in initFragment; TabAdapter receives
     * both, so their length and order must match.
     */
    public static final String[] tabTitle = {"变盘预警", "小量操盘", "关注的人", "相似K线"};
    public static final String STOCKNAME = "stockname";
    public static final String STOCKCODE = "stockcode";
    public static final String STOCKTAB = "stocktab";
    // 是否是自选股
    public static final String INMYSELF = "inmyself";
    public static final String ISSHOW = "isshow";

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_stock_detail;
    }

    @Override
    protected void initViews() {
        //设置标题栏高度
        public_title = (RelativeLayout) findViewById(R.id.public_title);
        // Stored in dp and converted to pixels for the current display; with no stored value the
        // height falls back to 0.
        int titlebarheight = PreferenceHelper.getInt("titlebarheight", 0);
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) public_title.getLayoutParams();
        layout.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, titlebarheight, getResources().getDisplayMetrics());
        public_title.setLayoutParams(layout);
        // Theme color string reused for the title bar, status bar, right button fill and tab
        // colors; Color.parseColor expects a form such as "#RRGGBB".
        String color = PreferenceHelper.getString("colorbar", "");
        public_title.setBackgroundColor(Color.parseColor(color));
        Window window = getWindow();
        // setStatusBarColor is only available from Lollipop on and needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both calls sit under this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置 Activity 的状态栏为可绘制状态
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //改变状态栏的背景颜色
            window.setStatusBarColor(Color.parseColor(color));

        }
        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        // Back icon width, height and left margin are stored in dp and converted to pixels like
        // the title height; its image is a drawable resource id from preferences.
        int imagebackheight = PreferenceHelper.getInt("imagebackheight", 0);
        int imagebackwidth = PreferenceHelper.getInt("imagebackwidth", 0);
        int imagebackmleft = PreferenceHelper.getInt("imagebackmleft", 0);
        iv_title_left.getLayoutParams().width = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imagebackwidth, getResources().getDisplayMetrics()));
        iv_title_left.getLayoutParams().height = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imagebackheight, getResources().getDisplayMetrics()));
        iv_title_left.requestLayout();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_title_left.getLayoutParams();
        layoutParams.leftMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imagebackmleft, getResources().getDisplayMetrics()));
        iv_title_left.setLayoutParams(layoutParams);
        iv_title_left.setImageResource(PreferenceHelper.getInt("imageback", 0));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title_code = (TextView) findViewById(R.id.tv_title_code);

        iv_title_right = (TextView) findViewById(R.id.iv_title_right);
        // Right button gets the theme color as fill and a white border.
        setCheckedBg(iv_title_right, PreferenceHelper.getString("colorbar", ""), "#ffffff");
        iv_title_left = (ImageView) findViewById(R.id.iv_title_left);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        // Unselected tabs show grey text; the selected tab's text and underline use the theme
        // color.
        tablayout.setTabTextColors(Color.parseColor("#999999"), Color.parseColor(PreferenceHelper.getString("colorbar", "")));
        tablayout.setSelectedTabIndicatorColor(Color.parseColor(PreferenceHelper.getString("colorbar", "")));
        stock_page = (ViewPager) findViewById(R.id.stock_page);
        stockCode = getIntent().getStringExtra(STOCKCODE);
        stockName = getIntent().getStringExtra(STOCKNAME);
        // Strips a two-letter exchange prefix so only the code digits remain, e.g. "SH600000"
        // becomes "600000"; the title and both watchlist calls use the stripped code.
        if (stockCode.startsWith("SZ") || stockCode.startsWith("SH")) {
            stockCode = stockCode.substring(2, stockCode.length());
        }

        String titlecolor = PreferenceHelper.getString("titlcolor", "");
        tv_title.setText(stockName);
        tv_title.setTextColor(Color.parseColor(titlecolor));
        tv_title_code.setText(stockCode);
        tv_title_code.setTextColor(Color.parseColor(titlecolor));
        inMySelf = getIntent().getStringExtra(INMYSELF);
        // Label follows the flag: "0" offers adding, any other value offers deleting.
        if (inMySelf.equals("0")) {
            iv_title_right.setText("加自选");
        } else {
            iv_title_right.setText("删自选");
        }
        initFragment();

        // "InvestMap" is the value the StockNameBean handler sends when it reopens this screen; it
        // selects index 4, and any other value selects the first page.
        String tab = TypeConverUtils.convertToString(getIntent().getStringExtra(STOCKTAB), "");
        if (tab.equals("InvestMap")) {
            stock_page.setCurrentItem(4, false);
        } else {
            stock_page.setCurrentItem(0, false);
        }
        iv_title_left.setOnClickListener(this);
        iv_title_right.setOnClickListener(this);

    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The order of this list fixes the tab order and must line up with tabTitle.
        List<Fragment> fragments = new ArrayList<>();
        MyStockDetailFrg myStockFrg = new MyStockDetailFrg();
        RoboTraderFrg roboTraderFrg = new RoboTraderFrg();
        FocusPeopleFrg focusPeopleFrg = new FocusPeopleFrg();
        SimilarKlineFrg similarKlineFrg = new SimilarKlineFrg();
        fragments.add(myStockFrg);
        fragments.add(roboTraderFrg);
        fragments.add(focusPeopleFrg);
        fragments.add(similarKlineFrg);
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments, tabTitle);
        stock_page.setAdapter(adapter);
        // reflex only posts its work to the TabLayout's message queue, so the resizing runs after
        // setupWithViewPager below has created the tab views.
        reflex(tablayout);
        tablayout.setupWithViewPager(stock_page);
    }

    /**
     * 设置按钮背景
     */
    private void setCheckedBg(View view, String len, String strokecolor) {
        // len is the fill color and strokecolor the border color; the border width and corner
        // radius are each 1 dp converted to pixels.
        int vbgcolor = Color.parseColor(len);
        int vbdrawable = Color.parseColor(strokecolor);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(vbgcolor);
        shape.setStroke(DimensUtil.dip2px(this, 1), vbdrawable);
        shape.setCornerRadius(DimensUtil.dip2px(this, 1));
        view.setBackgroundDrawable(shape);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Back icon closes the screen; the right button picks delete or add from inMySelf.
        if (id == R.id.iv_title_left) {
            finish();
        } else if (id == R.id.iv_title_right) {
            if (inMySelf.equals("1")) {
                // Delete path: a successful response sets the flag to "0" and switches the label
                // to adding. An unsuccessful response only shows a tip. A null result or
                // loadFailed changes nothing, so the flag and label stay as they were.
                DealDataTool.getInstance().deleteSelectStock(true, MyStockDetailAct.this, stockCode, new VolleyCallBack<BaseResponse>() {
                    @Override
                    public void loadSucceed(BaseResponse result) {
                        if (result != null) {
                            if (result.isSucc()) {
                                inMySelf = "0";
                                iv_title_right.setText("加自选");
                                Tips.instance.tipShort("删除成功");
                            } else {
                                Tips.instance.tipShort("删除失败");
                            }
                        }
                    }

                    @Override
                    public void loadFailed(VolleyError error) {

                    }
                });
            } else {
                // Add path mirrors the delete path and sends the name with the stripped code:
                // success sets the flag to "1" and the label to deleting.
                DealDataTool.getInstance().addSelectStock(true, MyStockDetailAct.this, stockName, stockCode, new VolleyCallBack<BaseResponse>() {
                    @Override
                    public void loadSucceed(BaseResponse result) {
                        if (result != null) {
                            if (result.isSucc()) {
                                inMySelf = "1";
                                iv_title_right.setText("删自选");
                                Tips.instance.tipShort("添加成功");
                            } else {
                                Tips.instance.tipShort("添加失败");
                            }
                        }
                    }

                    @Override
                    public void loadFailed(VolleyError error) {

                    }
                });
            }
        }
        // Analytics click tracking runs after the branches above for every click, including the
        // back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishEvent event) {
        // Only a FinishEvent with a true flag closes this screen; OutInvestAct closes on a false
        // flag, so the same event type can close either screen.
        if (event.isFinish()) {
            finish();
        }
    }

    @Override
    protected boolean isUseDefaultTitleLayout() {
        return false;
    }

    /**
     * Resizes each tab so that the underline, which follows the tab view's width, spans just the
     * tab's text, with 13 dp of spacing on each side.
     */
    public void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // Holds 13 dp in pixels, used as each tab's left and right margin.
                    int dp10 = DimensUtil.dip2px(MyStockDetailAct.this, 13);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的textView属性  tab的字数不固定一定用反射取textView

                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab view's width equals the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out yet; measure(0,
                        // 0) passes UNSPECIFIED specs, which gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HolderNameBean event) {
        // A non-empty name opens OutInvestAct, whose title shows it through the "code" extra. The
        // false FinishEvent then reaches subscribed OutInvestAct screens, which close on false,
        // while this screen ignores it.
        if (!TextUtils.isEmpty(event.getName())) {
            Intent intent = new Intent(MyStockDetailAct.this, OutInvestAct.class);
            intent.putExtra("code", event.getName());
            startActivity(intent);
            EventBus.getDefault().post(new FinishEvent(false));
        }
    }

    /**
     * 更多股票跳转监听
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StockNameBean event) {
        // The name packs three fields: character 0 is the watchlist flag, characters 1 to 6 the
        // code, and the rest the stock name. For example, "1600000ABC" gives flag "1", code
        // "600000" and name "ABC". A name shorter than 7 characters makes substring throw.
        if (!TextUtils.isEmpty(event.getName())) {
            String inSelf = event.getName().substring(0, 1);
            String stockCode = event.getName().substring(1, 7);
            String stockName = event.getName().substring(7, event.getName().length());
            Intent intent = new Intent(MyStockDetailAct.this, MyStockDetailAct.class);
            intent.putExtra(MyStockDetailAct.STOCKCODE, stockCode);
            intent.putExtra(MyStockDetailAct.STOCKNAME, stockName);
            intent.putExtra(MyStockDetailAct.INMYSELF, inSelf);
            intent.putExtra(MyStockDetailAct.STOCKTAB, "InvestMap");
            // A new instance opens on the "InvestMap" tab and this one finishes, so each jump
            // replaces the current detail screen.
            startActivity(intent);
            finish();
        }
    }
}
