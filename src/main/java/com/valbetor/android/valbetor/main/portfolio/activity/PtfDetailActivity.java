/*
 * Shows one portfolio's detail screen: header statistics, a chart, and a list that switches
 * between current positions and paged order history. onContentReady shows a wait dialog and starts
 * three requests (portfolio info, position balances, chart). The answers arrive through the
 * onEventMainThread handlers: a PtfEvent binds the header from the application's portfolio map, a
 * balance event fills the position adapter, and order events replace or extend the order adapter.
 * The wait dialog closes once both info and positions are in, or when the info event carries a
 * non-zero subtype. Both tabs share one RecyclerView and swap its adapter, and the share action
 * captures the header bar and the whole scroll content as one bitmap.
 */
package com.valbetor.android.valbetor.main.portfolio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.common.message.event.BaseEvent;
import com.valbetor.android.valbetor.common.message.event.PtfEvent;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.SharePresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IShareView;
import com.valbetor.android.valbetor.main.market.root.fragment.JFFinTechChartFragment;
import com.valbetor.android.valbetor.main.portfolio.adapter.JFSimHisOrdRecyclerAdapter;
import com.valbetor.android.valbetor.main.portfolio.adapter.PtfSimuPositionRecyclerAdapter;
import com.valbetor.android.valbetor.main.user.activity.UserInfoActivity;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.portfolio.business.PtfManager;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFBalDtlRstVo;
import com.valbetor.android.valbetor.transaction.vo.SimuHisOrdList;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.widget.EmptyRecyclerView;
import com.valbetor.android.utils.CommonUtils;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PtfDetailActivity extends BaseNaviBarActivity implements View.OnClickListener, IShareView {
    
    /**
     * The pattern multiplies by 100 and keeps two decimals, so 0.1234 shows as "12.34%" and 0.005
     * as "0.50%". The "#0" part keeps at least one integer digit.
     */
    private DecimalFormat percentFormat = new DecimalFormat("#0.00%");
    /**
     * Uses two fixed decimals and no grouping, so 12345.678 becomes "12345.68". bindData also asks
     * it for its decimal separator to place the size span.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    
    private ScrollView scrollView;
    private RoundedImageView userIcon;
    private TextView userName;
    private TextView userType;
    private TextView totalYield;
    private TextView dayProfitLoss;
    private TextView volatility;
    private TextView winRate;
    private TextView maxRetracement;
    private TextView totalYieldSimulation;
    private TextView totalYieldSimulationLabel;
    private TextView marketValue;
    private TextView cash;
    private ImageView shareTagImage;
    private ViewSwitcher viewSwitcher;
    private TabLayout tabLayout;
    
    private EmptyRecyclerView recyclerView;
    private LinearLayout emptyView;
    private LinearLayoutManager layoutManager;
    private PtfSimuPositionRecyclerAdapter positionAdapter;
    private JFSimHisOrdRecyclerAdapter hisOrdAdapter;
    /**
     * Updated on every scroll and compared with the order adapter's item count when scrolling
     * stops, to detect that the end of the list was reached.
     */
    private int lastVisiblePosition = 0;
    /**
     * The offset sent with the next order request: 0 for a first page, otherwise the number of
     * orders already held by hisOrdAdapter.
     */
    private int pageStart = 0;
    /**
     * Set when the balance event arrives, even if it carries no data, and never reset. The
     * PtfEvent handler uses it to decide whether the wait dialog can close.
     */
    private boolean positionsLoaded = false;
    
    /**
     * Read from the "ptfId" extra and 0 when the extra is absent. Every request on this screen is
     * keyed by it.
     */
    private long ptfId;
    /**
     * May be null from the intent. bindData fills it from the portfolio when empty, and it gates
     * the adjust action and picks the HK or US labels.
     */
    private String marketType;
    /**
     * Stays null until a PtfEvent with subtype 0 is bound. The click handlers check it so that
     * taps before then do nothing.
     */
    private JFPtfVo ptfVo;
    private LinearLayout bottomLayout;
    
    private SharePresenter sharePresenter;
    private JFFinTechChartFragment chartFragment;

    /**
     * The default head drawable is shown while loading, on failure and for an empty URI, and the
     * image is cached in memory and on disk.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    /**
     * FLAG_ACTIVITY_NEW_TASK allows a non-Activity context to be passed. FLAG_ACTIVITY_CLEAR_TOP
     * removes activities above an existing instance of this screen in the task.
     */
    public static void start(Context context, long ptfId, String marketType) {
        Intent intent = new Intent(context, PtfDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ptfId", ptfId);
        intent.putExtra("marketType",marketType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ptf_detail;
    }

    @Override
    protected void initViews() {
        // Extras are read first because onContentReady and the click handlers rely on ptfId and
        // marketType.
        Intent intent = getIntent();
        if (null != intent) {
            ptfId = intent.getLongExtra("ptfId", 0);
            marketType = intent.getStringExtra("marketType");
        }

        headNaviBar.setRightIcon(true, themeManager.getThemeResId(mActivity, R.attr.benben_share_icon));

        userIcon = (RoundedImageView) findViewById(R.id.ptf_detail_user_icon);
        userIcon.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.ptf_detail_txt_user_name);
        userName.setOnClickListener(this);
        userType = (TextView) findViewById(R.id.ptf_detail_txt_user_type);
        totalYield = (TextView) findViewById(R.id.ptf_detail_txt_total_yield);
        dayProfitLoss = (TextView) findViewById(R.id.ptf_detail_txt_day_profit_loss);
        volatility= (TextView) findViewById(R.id.ptf_detail_txt_volatility);
        winRate = (TextView) findViewById(R.id.ptf_detail_txt_win_rate);
        maxRetracement = (TextView) findViewById(R.id.ptf_detail_txt_max_retracement);
        totalYieldSimulation = (TextView) findViewById(R.id.ptf_detail_txt_total_yield_simulation);
        marketValue = (TextView) findViewById(R.id.ptf_detail_txt_market_value);
        cash = (TextView) findViewById(R.id.ptf_detail_txt_cash);

        viewSwitcher = (ViewSwitcher) findViewById(R.id.ptf_detail_view_switcher);
        bottomLayout = (LinearLayout) findViewById(R.id.ptf_detail_ll_bottom);
        // The chart fragment comes from the layout, so it exists only after setContentView. Its
        // type is fixed before any chart load.
        initChart();

        emptyView = (LinearLayout) findViewById(R.id.ptf_detail_empty_view);
        ((ImageView) emptyView.findViewById(R.id.data_empty_img)).setImageResource(R.drawable.data_empty);
        ((TextView) emptyView.findViewById(R.id.data_empty_txt)).setText(R.string.short_position_state);

        // One list serves both tabs. Adapters are swapped in the event handlers rather than
        // creating a second RecyclerView.
        recyclerView = (EmptyRecyclerView) findViewById(R.id.ptf_detail_recyclerview);
        layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(emptyView);
        // Both adapters are created once and kept, so switching tabs keeps their data. The
        // position adapter is attached first, matching tab 0.
        positionAdapter = new PtfSimuPositionRecyclerAdapter(mActivity);
        hisOrdAdapter = new JFSimHisOrdRecyclerAdapter(mActivity);
        recyclerView.setAdapter(positionAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(mActivity.getResources().getDrawable(R.drawable.shape_vertical_linear_layout_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Paging for the order list. lastVisiblePosition is refreshed on every scroll. When
        // scrolling settles on the last row counted by hisOrdAdapter while it is attached, the next
        // page is requested with direction 1.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 10 orders loaded and row 9 last visible, 9 + 1 == 10 triggers
                    // loadOrders(1), which requests from offset 10. The adapter identity check
                    // prevents paging while positions are shown.
                    if (recyclerView.getAdapter() == hisOrdAdapter && lastVisiblePosition + 1 == hisOrdAdapter.getItemCount()) {
                        loadOrders(1);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        // Runs after viewSwitcher and the adapters exist, because the tab click listeners call
        // showStep, which uses both.
        initTabs();

        findViewById(R.id.ptf_detail_img_delete).setOnClickListener(this);
        findViewById(R.id.ptf_detail_text_delete).setOnClickListener(this);
        findViewById(R.id.ptf_detail_img_adjust).setOnClickListener(this);
        findViewById(R.id.ptf_detail_text_adjust).setOnClickListener(this);

        totalYieldSimulationLabel = (TextView)findViewById(R.id.ptf_detail_text_total_yield_simulation);

        // This tag image is made visible only for the length of a screenshot and hidden again
        // afterwards.
        shareTagImage = (ImageView) findViewById(R.id.ptf_detail_img_share_tag);
        scrollView = (ScrollView) findViewById(R.id.ptf_detail_scrollview);
    }

    private void initChart() {
        chartFragment = (JFFinTechChartFragment)mFragmentManager.findFragmentById(R.id.ptf_detail_chart);
        // 图表类型固定为 ptf
        chartFragment.setChartType("ptf");
    }

    @Override
    protected void onContentReady() {
        // The dialog is opened once here and closed in the event handlers, depending on which
        // responses have arrived.
        showWaitDialog();
        requestDetail();
        loadTransactions();
        loadChart();
    }

    @Override
    public void onClick(View v) {
        // Icon and name open the owner's profile, both delete controls ask for confirmation, and
        // both adjust controls open the stock editor.
        switch (v.getId()) {
            case R.id.ptf_detail_user_icon:
            case R.id.ptf_detail_txt_user_name:
                if(null != ptfVo) {
                    UserInfoActivity.start(mActivity, ptfVo.getuId());
                }
                break;
            case R.id.ptf_detail_text_delete:
            case R.id.ptf_detail_img_delete:
                if(null != ptfVo) {
                    confirmDelete(ptfVo.getName());
                }
                break;
            case R.id.ptf_detail_text_adjust:
            case R.id.ptf_detail_img_adjust:
                // marketType can still be empty when the intent had none and the portfolio info
                // has not been bound yet. In that case adjust does nothing.
                if(!TextUtils.isEmpty(marketType))
                    AddConstituentStockActivity.start(mActivity, marketType, ptfId);
                break;
            default:
                break;
        }
    }

    private void initTabs() {
        tabLayout = (TabLayout)findViewById(R.id.ptf_detail_tab);

        // Posting defers the margin change until the TabLayout has been attached and laid out, so
        // its tab strip already holds the tab views.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Give every tab view the same left and right margins
                setTabIndicatorPadding(tabLayout, 40, 40);
            }
        });

        // Tab views are reached through the tab's view field so that each one gets its own
        // click listener. The tab index is stored as the view tag and read back as the
        // ViewSwitcher child to show, so tab order must match child order. The loop stops at the
        // first null tab or null view, and a reflection failure is printed and skips only that
        // tab.
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(null == tab) break;

            Class<?> tabClass = tab.getClass();
            Field mViewField = null;
            try {
                mViewField = tabClass.getDeclaredField("view");
                mViewField.setAccessible(true);

                View mView = (View)mViewField.get(tab);
                if (mView != null) {
                    mView.setTag(i);

                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag set in the loop is an Integer, and unboxing it yields the
                            // tab index.
                            int position = (int) v.getTag();
                            showStep(position);
                        }
                    });

                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the private slidingTabIndicator field of TabLayout to reach the tab views. Each tab gets zero
     * padding, width 0 with weight 1 so all tabs share the width equally, and the given margins
     * converted from dp to px with the system display metrics. For example, 40 dp at density 2.0
     * becomes 80 px.
     */
    public void setTabIndicatorPadding (TabLayout tabLayout, int leftMarginDp, int rightMarginDp) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip;
        try {
            // The material TabLayout keeps its tab strip in slidingTabIndicator (the support
            // library's TabLayout called it mTabStrip).
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            tabStrip = null;
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);

        LinearLayout llTab;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            llTab = null;
            e.printStackTrace();
        }

        // The cast truncates, so 13 dp at density 1.5 gives 19.5 and then 19 px. The metrics come
        // from the system resources rather than the activity's.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMarginDp, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMarginDp, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * The argument is a tab index, not a view id. Tab 0 refetches balances, and any other tab
     * restarts order paging from offset 0. The adapter is swapped only when the response event
     * arrives, so the old rows stay visible until then.
     */
    private void showStep(int viewId) {
        viewSwitcher.setDisplayedChild(viewId);

        if (viewId == 0) {
            loadTransactions();
        } else {
            loadOrders(0);
        }
    }

    @Override
    protected void onCenterClick(View v) {
        // The navigation bar's center click is routed to sharing.
        share();
    }

    private void confirmDelete(String ptfName) {
        // The portfolio name fills the hint text. Deleting happens only on the positive button,
        // and the screen then closes when an event of type 45 with subtype 0 arrives.
        new CommonDialog.Builder(mActivity)
                .setTitleRes(R.string.delete)
                .setContent(getResources().getString(R.string.ptf_delete_hint, ptfName))
                .setCancelTextRes(R.string.btn_cancel)
                .setConfirmTextRes(R.string.btn_ok)
                .setContentLeftAligned(true)
                .setButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            JFTransManager.getInstance(mActivity).deletePtf(ptfId);
                        }
                    }
                }).buildWithStyle(1).show();
    }

    private void share() {
        // Five channel keys are handed to the presenter, and the capacity matches their count.
        List<String> list = new ArrayList<>(5);
        list.add("wechat");
        list.add("timeline");
        list.add("qq");
        list.add("weibo");
        list.add("twitter");

        // Created lazily on the first share and reused afterwards. wbShareHandler comes from the
        // base activity.
        if(null == sharePresenter) {
            sharePresenter = new SharePresenter(PtfDetailActivity.this, wbShareHandler, list);
        }

        // A fresh capture is taken on every share, so the image always reflects the current
        // content.
        Bitmap contentBitmap = captureScreenshot();
        if (null == contentBitmap) {
            CommonUtils.showToast(mActivity, R.string.get_stock_share_bitmap_failed);
            return;
        }

        sharePresenter.shareStockAnalysisBitmap(mActivity, contentBitmap);
    }

    private Bitmap captureScreenshot() {
        // The tag is shown and the two navigation icons hidden before the drawing cache is built,
        // so the capture includes the tag but not the icons. All three are restored after the
        // merge.
        shareTagImage.setVisibility(View.VISIBLE);

        View rootView = getWindow().getDecorView();
        ImageView headerBarLeft = (ImageView) headNaviBar.findViewById(R.id.header_bar_icon_left);
        ImageView headerBarRight = (ImageView) headNaviBar.findViewById(R.id.menu_more);
        headerBarLeft.setVisibility(View.INVISIBLE);
        headerBarRight.setVisibility(View.INVISIBLE);
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap headerBarBitmap = rootView.getDrawingCache();

        Rect frame = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The window bitmap is cropped to the header bar, starting at the top of the visible
        // frame, below the status bar. With a 72 px status bar and a 1080 x 168 bar, rows 72 to
        // 239 are kept.
        headerBarBitmap = Bitmap.createBitmap(headerBarBitmap, 0, frame.top, headNaviBar.getWidth(), headNaviBar.getHeight());
        // The scroll content is drawn separately so that the part scrolled off screen is included
        // too.
        Bitmap scrollContentBitmap = captureScrollView(scrollView);

        // The cropped header and the full scroll content bitmap are passed to JFUtils.mergeBitmap,
        // and its result is returned.
        headerBarBitmap = JFUtils.mergeBitmap(headerBarBitmap, scrollContentBitmap, true);
        headerBarLeft.setVisibility(View.VISIBLE);
        headerBarRight.setVisibility(View.VISIBLE);
        shareTagImage.setVisibility(View.INVISIBLE);
        // Releases the window drawing cache once the cropped copy exists. Drawing cache stays
        // enabled on the decor view.
        rootView.destroyDrawingCache();
        return headerBarBitmap;
    }

    private Bitmap captureScrollView(ScrollView scrollView) {
        // The height is the sum of the children's heights, which is the full content height rather
        // than the visible height. For example, 3200 px of content in a 1600 px viewport gives a
        // 3200 px tall bitmap.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }

        // RGB_565 takes 2 bytes per pixel and has no alpha channel, so a 1080 x 3200 capture needs
        // about 6.9 MB.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    @Override
    public void shareText(String text) {

    }

    @Override
    public void onShareSuccess() {

    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    /**
     * 请求组合详情
     */
    private void requestDetail() {
        // The answer is handled by onEventMainThread(PtfEvent) under event type 548.
        PtfManager.getInstance(mActivity).requestPtfInfo(ptfId, 8092371216498430L);
    }

    /**
     * 组合持仓事件
     */
    public void onEventMainThread(BaseEvent baseEvent) {
        // Type 45 with subtype 0 closes the screen. Type 35 carries a JFBalDtlRstVo in extraOne.
        switch (baseEvent.eventType) {
            case 45:
                if(baseEvent.eventSubType == 0) {
                    finish();
                }
                break;
            case 35:
                // The dialog closes here only when the portfolio info has already been bound.
                // Otherwise handlePtfEvent closes it later, because this flag is now set.
                positionsLoaded = true;
                if(null != ptfVo) {
                    dismissWaitDialog();
                }
                // Existing balances are kept when the payload or its stock list is null.
                if(null != baseEvent.extraOne && null != ((JFBalDtlRstVo)baseEvent.extraOne).getStks()){
                    positionAdapter.setBalances(((JFBalDtlRstVo) baseEvent.extraOne).getStks());
                }
                // Attaching here means any balance response switches the shared list back to
                // positions.
                recyclerView.setAdapter(positionAdapter);
                break;
        }
    }

    public void onEventMainThread(TransEvent transEvent) {
        // Type 47 replaces the order list with a first page, and type 48 appends a following page.
        switch (transEvent.eventType) {
            case 45:
                if(transEvent.eventSubType == 0) {
                    finish();
                }
                break;
            case 47: // 模拟赛历史交易信息
                if (transEvent.eventSubType == 0) {
                    SimuHisOrdList simuHisOrdList = (transEvent.extraOne != null) ? (SimuHisOrdList) transEvent.extraOne : null;
                    if (simuHisOrdList != null && simuHisOrdList.getStkOrds() != null) {
                        hisOrdAdapter.replaceOrders(simuHisOrdList.getStkOrds());
                    }
                }

                // The order adapter is attached even for a non-zero subtype, so the list then
                // shows whatever orders it already held.
                recyclerView.setAdapter(hisOrdAdapter);
                break;
            case 48:
                if (transEvent.eventSubType == 0) {
                    SimuHisOrdList simuHisOrdList = (transEvent.extraOne != null) ? (SimuHisOrdList) transEvent.extraOne : null;
                    if (simuHisOrdList != null && simuHisOrdList.getStkOrds() != null) {
                        // 上拉分页
                        hisOrdAdapter.appendOrders(simuHisOrdList.getStkOrds());
                    } else {
                        // The same toast appears for an empty page and for a non-zero subtype. The
                        // adapter is not re-attached, since paging only starts while it is already
                        // showing.
                        CommonUtils.showToast(mActivity, R.string.more);
                    }
                } else {
                    CommonUtils.showToast(mActivity, R.string.more);
                }
                break;
        }
    }

    /**
     * 组合基本信息事件
     */
    public void onEventMainThread(PtfEvent ptfEvent) {
        // Only type 548 is handled. Every other PtfEvent is ignored.
        switch (ptfEvent.eventType) {
            case 548:
                // This closes the dialog if positions are already shown. handlePtfEvent then
                // applies its own check as well.
                if(positionAdapter.getItemCount() > 0)
                    dismissWaitDialog();
                handlePtfEvent(ptfEvent);
                break;
            default:
                break;
        }
    }

    private void handlePtfEvent(PtfEvent ptfEvent) {
        // The dialog also closes on a non-zero subtype. No data is bound in that case, and ptfVo
        // keeps its previous value.
        if (positionsLoaded || ptfEvent.eventSubType != 0)
            dismissWaitDialog();
        switch (ptfEvent.eventSubType) {
            case 0: {
                // bindData dereferences ptfVo without a check, so the application's map must hold
                // an entry for ptfId when subtype 0 arrives.
                ptfVo = mApplication.getPtfMap().get(ptfId);
                bindData();
                break;
            }
        }
    }

    private void bindData() {
        // The portfolio's own market type is used only when the intent supplied none.
        if(TextUtils.isEmpty(marketType))
            marketType = ptfVo.getMarketType();
        headNaviBar.setTvCenterText(ptfVo.getName());
        ImageLoader.getInstance().displayImage(ptfVo.getuImg(), userIcon, displayOptions);
        userName.setText(ptfVo.getuName());

        double yield = ptfVo.gettYield();
        // Only positive values get a "+", while negatives already carry "-" from the format. For
        // example, 0.0525 shows "+5.25%" and 0 shows "0.00%". The same pattern repeats for the
        // other four statistics.
        totalYield.setText(yield > 0 ? "+" + percentFormat.format(yield) : percentFormat.format(yield));
        totalYield.setTextColor(getChangeColor(yield));

        yield = ptfVo.getVolatility();
        volatility.setText(yield > 0 ? "+" + percentFormat.format(yield) : percentFormat.format(yield));
        volatility.setTextColor(getChangeColor(yield));

        yield = ptfVo.getTdYield();
        dayProfitLoss.setText(yield > 0 ? "+" + percentFormat.format(yield) : percentFormat.format(yield));
        dayProfitLoss.setTextColor(getChangeColor(yield));

        // The win rate is read straight from the ptfWinRate field instead of through a getter.
        yield = ptfVo.ptfWinRate.rate;
        winRate.setText(yield > 0 ? "+" + percentFormat.format(yield) : percentFormat.format(yield));
        winRate.setTextColor(getChangeColor(yield));

        yield = ptfVo.getPtfMaxRetrace();
        maxRetracement.setText(yield > 0 ? "+" + percentFormat.format(yield) : percentFormat.format(yield));
        maxRetracement.setTextColor(getChangeColor(yield));

        // Shown only when total assets are not negative. The span runs from the decimal separator to the end, so
        // for 12345.67 the characters ".67" at indices 5 to 8 are drawn at 17 dp.
        if (ptfVo.getTotalAssets() >= 0) {
            // With "#0.00" the text always has a decimal separator, so start is never -1 here.
            String text = decimalFormat.format(ptfVo.getTotalAssets());
            SpannableString spannableString = new SpannableString(text);
            int start = text.indexOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator());
            int end = text.length();
            // UIUtils.dp2px converts the 17 dp size to pixels before the span is built.
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(UIUtils.dp2px(17.0F));
            spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            totalYieldSimulation.setText(spannableString);
        }

        // Only an exact match with EMarketType.HK's string picks the HK labels. Any other value,
        // including null, uses the US labels.
        if(EMarketType.HK.toString().equals(marketType)){
            totalYieldSimulationLabel.setText(R.string.total_yield_simulation_hk);
            // A negative market value or balance is shown as "--" inside the same currency format
            // string.
            marketValue.setText(ptfVo.getMktVal() < 0 ? getString(R.string.cash_string_hk, "--") : getString(R.string.cash_string_hk, decimalFormat.format(ptfVo.getMktVal())));
            cash.setText(ptfVo.getTotalBalance() < 0 ? getString(R.string.cash_string_hk, "--") : getString(R.string.cash_string_hk, decimalFormat.format(ptfVo.getTotalBalance())));
        } else {
            totalYieldSimulationLabel.setText(R.string.total_yield_simulation_us);
            marketValue.setText(ptfVo.getMktVal() < 0 ? getString(R.string.cash_string_us, "--") : getString(R.string.cash_string_us, decimalFormat.format(ptfVo.getMktVal())));
            cash.setText(ptfVo.getTotalBalance() < 0 ? getString(R.string.cash_string_us, "--") : getString(R.string.cash_string_us, decimalFormat.format(ptfVo.getTotalBalance())));
        }
        // The delete and adjust bar is shown only when the portfolio owner's id equals the
        // signed-in user's id.
        if(ptfVo.getuId() != JFApplication.getApplication().getMyInfo().getUserId()) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the down color below zero, the neutral color at exactly zero and the up color above
     * zero.
     */
    private int getChangeColor(double changeRate) {
        if(changeRate < 0) {
            return getResources().getColor(R.color.jf_down_color);
        } else if(changeRate == 0) {
            return getResources().getColor(R.color.jf_other_color);
        }else {
            return getResources().getColor(R.color.jf_up_color);
        }
    }

    /**
     * 加载组合持仓信息
     */
    private void loadTransactions() {
        // The result comes back as a BaseEvent of type 35, which fills the position adapter.
        JFTransManager.getInstance(mActivity).fetchSimuBalanceDetail(ptfId);
    }

    /**
     * 加载组合曲线图
     */
    private void loadChart() {
        chartFragment.loadPtfChart(ptfId);
    }

    /**
     * 加载组合历史交易记录
     * @param direction 加载方向
     */
    private void loadOrders(int direction) {
        // Direction 0 restarts from offset 0, and any other value continues after the loaded rows.
        // With 20 orders held, the next request asks for 10 orders starting at 20.
        pageStart = direction == 0 ? 0 : hisOrdAdapter.getItemCount();
        JFTransManager.getInstance(mActivity).fetchSimuHisOrderList(ptfId, 10, pageStart, direction);
    }
}
