/*
 * Shows one portfolio's details: a chart fragment, yield figures, asset totals, and a list that
 * switches between held positions and adjustment records. initData shows a progress dialog and
 * starts a portfolio-info fetch and a balance-detail fetch. Replies arrive as EventBus events
 * handled on the main thread, which bind the cached portfolio into the header views or pass stock
 * lists to one of two adapters sharing a single RecyclerView. The dialog closes once both the
 * positions reply and the portfolio reply have been handled, or on a failure. Adjust and delete
 * controls are shown to the owner, and a title click captures the title bar plus scroll content
 * into one bitmap for sharing.
 */
package com.valbetor.find.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.find.R;
import com.valbetor.find.adapter.JFSimHisOrdRecyclerAdapter;
import com.valbetor.find.adapter.PtfSimuPositionRecyclerAdapter;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.find.vo.JFBalDtlRstVo;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.find.vo.SimuHisOrdList;
import com.valbetor.find.widget.EmptyRecyclerView;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.fragment.JFFinTechChartFragment;

import app.ui.AppUtils;
import app.ui.CacheManager;
import app.ui.ImageLoader2;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.model4.FailedState;
import app.model4.RequestState;
import app.model4.SuccessState;
import app.http.PtfApi;
import app.http.PtfInfoFetcher;
import app.quote.market.ShareQrHelper;
import app.quote.callback.RequestCallback;
import app.user.UserSession;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PtfDetailActivity extends BaseTitleActivity implements View.OnClickListener, RequestCallback {
    /**
     * Turns a fraction into a two-decimal percent, so 0.1234 becomes "12.34%". bindPtfData uses it
     * for all five ratio figures.
     */
    private DecimalFormat percentFormat = new DecimalFormat("#0.00%");
    /**
     * Two-decimal amount format with no grouping, so 1234.5 becomes "1234.50". It is used for
     * total assets, market value and cash.
     */
    private DecimalFormat priceFormat = new DecimalFormat("#0.00");
    private RoundedImageView userIcon;
    private TextView userName, userType, totalYield, dayProfitLoss, volatility, winRate, maxRetracement,
            totalYieldSimulation, marketValue, cash, totalYieldSimulationTitle;
    private LinearLayout bottomLayout, emptyView;
    private JFFinTechChartFragment chartFragment;
    /**
     * Read from the intent in initView, and 0 when the extra is absent. It keys the cache lookup,
     * the chart and every request sent from this screen.
     */
    private long ptfId;
    /**
     * If the intent gives no market type, bindPtfData fills it from the loaded portfolio. It
     * chooses the HK or US labels and the search market used for adjustments.
     */
    private String marketType;
    /**
     * Stays null until a successful info event reads it from CacheManager. The null checks on the
     * profile tap, the delete tap and the dialog-closing path depend on this.
     */
    private JFPtfVo ptfVo;
    /**
     * Both adapters share recyclerView. Whichever was set last decides what the list shows and
     * whether scroll-end paging applies.
     */
    private PtfSimuPositionRecyclerAdapter positionAdapter;
    private JFSimHisOrdRecyclerAdapter orderAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll. When scrolling stops, it is compared with the record count to
     * decide whether to fetch the next page.
     */
    private int lastVisiblePosition = 0;
    /**
     * This is the offset sent with record requests. It is 0 for a fresh load, and otherwise equals
     * the number of records already listed.
     */
    private int pageIndex = 0;
    /**
     * Set by the code-35 event. onPtfDataLoaded checks it so the dialog closes only after both
     * loads are in.
     */
    private boolean positionsLoaded = false;
    private ViewSwitcher viewSwitcher;
    private EmptyRecyclerView recyclerView;
    private ShareQrHelper shareHelper;
    private ImageView shareTag;
    private NestedScrollView scrollView;

    /**
     * Child 0 is the asset view and child 1 the record view. Choosing the record tab always
     * restarts from the first page rather than appending.
     */
    private void onTabChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbAssetDetail) {
            viewSwitcher.setDisplayedChild(0);
            loadAssetDetail();
        } else if (checkedId == R.id.rbAdjustRecord) {
            viewSwitcher.setDisplayedChild(1);
            loadAdjustRecords(0);
        }
    }

    /**
     * CLEAR_TOP reuses an existing instance of this screen in the task and closes whatever sits
     * above it. NEW_TASK lets a non-activity context start it. initView reads back the two extras.
     */
    public static void start(Context context, long ptfId, String marketType) {
        Intent starter = new Intent(context, PtfDetailActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("ptfId", ptfId);
        starter.putExtra("marketType", marketType);
        context.startActivity(starter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_ptf_detail;
    }

    /**
     * The dialog is shown before both fetches so that their later replies can close it. The share
     * helper receives five platform keys for screenshot sharing.
     */
    @Override
    public void initData() {
        showProgressDialog();
        loadPositions();
        loadAssetDetail();
        List<String> platforms = new ArrayList<>();
        platforms.add("wechat");
        platforms.add("timeline");
        platforms.add("qq");
        platforms.add("weibo");
        platforms.add("twitter");
        shareHelper = new ShareQrHelper(getBaseContext(), this, platforms);
    }

    /**
     * Once this succeeds, onPtfDataLoaded reads the portfolio from CacheManager under the string
     * form of ptfId.
     */
    private void loadPositions() {
        PtfInfoFetcher.getInstance(this).fetchPtfInfo(ptfId, 8092371216498430L);
    }

    /**
     * Called at start and again each time the asset tab is chosen.
     */
    private void loadAssetDetail() {
        PtfApi.getInstance(this).fetchBalanceDetail(ptfId);
    }

    /**
     * An op of 0 starts at offset 0, and any other op continues from the current record count. For
     * example, with 20 records listed, the next request asks for 10 rows from offset 20. The op
     * itself is also forwarded to the API.
     */
    private void loadAdjustRecords(int op) {
        pageIndex = op == 0 ? 0 : orderAdapter.getItemCount();
        PtfApi.getInstance(this).fetchOrderHistory(ptfId, 10, pageIndex, op);
    }

    /**
     * EventBus is registered first so that request replies reach the subscriber methods. The
     * extras must be read before addChartFragment, because the chart is built with ptfId.
     */
    @Override
    public void initView() {
        registerEventBus();
        Intent intent = getIntent();
        if (intent != null) {
            ptfId = intent.getLongExtra("ptfId", 0);
            marketType = intent.getStringExtra("marketType");
        }
        userIcon = findViewById(R.id.ptf_detail_user_icon);
        userIcon.setOnClickListener(this);
        userName = findViewById(R.id.ptf_detail_txt_user_name);
        userName.setOnClickListener(this);
        userType = findViewById(R.id.ptf_detail_txt_user_type);
        totalYield = findViewById(R.id.ptf_detail_txt_total_yield);
        dayProfitLoss = findViewById(R.id.ptf_detail_txt_day_profit_loss);
        volatility = findViewById(R.id.ptf_detail_txt_volatility);
        winRate = findViewById(R.id.ptf_detail_txt_win_rate);
        maxRetracement = findViewById(R.id.ptf_detail_txt_max_retracement);
        totalYieldSimulation = findViewById(R.id.ptf_detail_txt_total_yield_simulation);
        marketValue = findViewById(R.id.ptf_detail_txt_market_value);
        cash = findViewById(R.id.ptf_detail_txt_cash);
        viewSwitcher = findViewById(R.id.ptf_detail_view_switcher);
        bottomLayout = findViewById(R.id.ptf_detail_ll_bottom);
        addChartFragment();
        emptyView = findViewById(R.id.ptf_detail_empty_view);
        ((ImageView) emptyView.findViewById(R.id.data_empty_img)).setImageResource(R.drawable.data_empty);
        ((TextView) emptyView.findViewById(R.id.data_empty_txt)).setText(R.string.find_short_position_state);
        recyclerView = findViewById(R.id.ptf_detail_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(emptyView);
        positionAdapter = new PtfSimuPositionRecyclerAdapter(this);
        orderAdapter = new JFSimHisOrdRecyclerAdapter(this);
        // Positions are shown first. The record adapter only replaces them when a code-47 event
        // arrives.
        recyclerView.setAdapter(positionAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.find_shape_linear_divider));
        // With nested scrolling off, the list scrolls together with the enclosing NestedScrollView
        // instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A further page is requested only when scrolling has stopped, the record adapter
                // is attached, and the last visible row is the final record. For example, with 10
                // records that means row 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getAdapter() == orderAdapter
                        && lastVisiblePosition + 1 == orderAdapter.getItemCount()) {
                    loadAdjustRecords(1);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
        bindTabListener();
        findViewById(R.id.ptf_detail_img_delete).setOnClickListener(this);
        findViewById(R.id.ptf_detail_text_delete).setOnClickListener(this);
        findViewById(R.id.ptf_detail_img_adjust).setOnClickListener(this);
        findViewById(R.id.ptf_detail_text_adjust).setOnClickListener(this);
        totalYieldSimulationTitle = findViewById(R.id.ptf_detail_text_total_yield_simulation);
        shareTag = findViewById(R.id.ptf_detail_img_share_tag);
        scrollView = findViewById(R.id.ptf_detail_scrollview);
    }

    /**
     * commitAllowingStateLoss keeps the add from throwing if state has already been saved. ptfId
     * must be set before this runs.
     */
    private void addChartFragment() {
        chartFragment = JFFinTechChartFragment.newPortfolioInstance("ptf", ptfId);
        getSupportFragmentManager().beginTransaction().add(R.id.flChartFragment, chartFragment).commitAllowingStateLoss();
    }

    /**
     * ptfVo must be non-null. A ratio gets a leading "+" only when it is positive, so 0.05 shows
     * "+5.00%", -0.05 shows "-5.00%" and 0 shows "0.00%", each coloured by getYieldColor.
     */
    private void bindPtfData() {
        if (TextUtils.isEmpty(marketType)) {
            marketType = ptfVo.getMarketType();
        }
        titleBar.setTitleTxt(ptfVo.getName());
        ImageLoader2.loadImage(this, userIcon, ptfVo.getuImg(), R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        userName.setText(ptfVo.getuName());
        double totalYieldValue = ptfVo.gettYield();
        totalYield.setText(totalYieldValue > 0 ? "+" + percentFormat.format(totalYieldValue) : percentFormat.format(totalYieldValue));
        totalYield.setTextColor(getYieldColor(totalYieldValue));
        double volatilityValue = ptfVo.getVolatility();
        volatility.setText(volatilityValue > 0 ? "+" + percentFormat.format(volatilityValue) : percentFormat.format(volatilityValue));
        volatility.setTextColor(getYieldColor(volatilityValue));
        double dayProfitLossValue = ptfVo.getTdYield();
        dayProfitLoss.setText(dayProfitLossValue > 0 ? "+" + percentFormat.format(dayProfitLossValue) : percentFormat.format(dayProfitLossValue));
        dayProfitLoss.setTextColor(getYieldColor(dayProfitLossValue));
        double winRateValue = ptfVo.ptfWinRate.rate;
        winRate.setText(winRateValue > 0 ? "+" + percentFormat.format(winRateValue) : percentFormat.format(winRateValue));
        winRate.setTextColor(getYieldColor(winRateValue));
        double maxRetracementValue = ptfVo.getPtfMaxRetrace();
        maxRetracement.setText(maxRetracementValue > 0 ? "+" + percentFormat.format(maxRetracementValue) : percentFormat.format(maxRetracementValue));
        maxRetracement.setTextColor(getYieldColor(maxRetracementValue));
        // Negative totals leave the previous text in place. The fraction part, starting at the
        // decimal separator, is drawn at 17dp, so "12345.67" shows ".67" at that size.
        if (ptfVo.getTotalAssets() >= 0) {
            String simulationValue = priceFormat.format(ptfVo.getTotalAssets());
            SpannableString spannableString = new SpannableString(simulationValue);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(UiUtils.dpToPx(this, 17));
            spannableString.setSpan(span, simulationValue.indexOf(priceFormat.getDecimalFormatSymbols().getDecimalSeparator()), simulationValue.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            totalYieldSimulation.setText(spannableString);
        }
        // The HK labels apply only when marketType equals the HK enum's string. Any other value,
        // including null, takes the US labels. A negative amount shows "--" inside the same
        // template.
        if (EMarketType.HK.toString().equals(marketType)) {
            totalYieldSimulationTitle.setText(R.string.find_total_yield_simulation_hk);
            marketValue.setText(ptfVo.getMktVal() < 0 ? getString(R.string.find_cash_string_hk, "--") : getString(
                    R.string.find_cash_string_hk, priceFormat.format(ptfVo.getMktVal())));
            cash.setText(ptfVo.getTotalBalance() < 0 ? getString(R.string.find_cash_string_hk, "--") : getString(
                    R.string.find_cash_string_hk, priceFormat.format(ptfVo.getTotalBalance())));
        } else {
            totalYieldSimulationTitle.setText(R.string.find_total_yield_simulation_us);
            marketValue.setText(ptfVo.getMktVal() < 0 ? getString(R.string.find_cash_string_us, "--") : getString(
                    R.string.find_cash_string_us, priceFormat.format(ptfVo.getMktVal())));
            cash.setText(ptfVo.getTotalBalance() < 0 ? getString(R.string.find_cash_string_us, "--") : getString(
                    R.string.find_cash_string_us, priceFormat.format(ptfVo.getTotalBalance())));
        }
        // The adjust and delete bar is visible only when the portfolio owner's id equals the
        // signed-in user's id.
        if (ptfVo.getuId() != UserSession.getUserId2(this)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values below zero get the down colour, exactly zero gets the neutral colour, and values
     * above zero get the up colour.
     */
    private int getYieldColor(double yield) {
        int yieldColor = yield < 0 ? getResources().getColor(R.color.jf_down_color) : (yield == 0 ? getResources().getColor(R.color.jf_other_color) : getResources().getColor(R.color.jf_up_color));
        return yieldColor;
    }

    private void bindTabListener() {
        RadioGroup titleTab = findViewById(R.id.ptf_detail_tab);
        titleTab.setOnCheckedChangeListener((group, checkedId) -> {
            onTabChanged(group, checkedId);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPtfEvent(SuccessState event) {
        // The dialog may be dismissed more than once here. onPtfDataLoaded dismisses it on a
        // failure, or once the positions are in.
        if (event.code == 548) {
            if (positionAdapter.getItemCount() > 0) {
                cancelProgressDialog();
            }
            onPtfDataLoaded(event);
        }
    }

    /**
     * On success, the cached portfolio must already be stored under the id, because bindPtfData
     * dereferences it directly.
     */
    private void onPtfDataLoaded(SuccessState event) {
        if (positionsLoaded || event.status != 0) {
            cancelProgressDialog();
        }
        if (event.status == 0) {
            ptfVo = (JFPtfVo) CacheManager.getInstance().get(String.valueOf(ptfId));
            bindPtfData();
        }
    }

    /**
     * Any callback failure closes the dialog and toasts the message exactly as received.
     */
    @Override
    public void onFailure(String msg) {
        cancelProgressDialog();
        ToastHelper.showToastText(this, msg);
    }

    /**
     * For code 35, the stocks in the result replace the positions only when the list is present.
     * The positions adapter is reattached even when it is not, which switches the list back from
     * records. Code 45 with status 0 closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(RequestState event) {
        switch (event.code) {
            case 35:
                positionsLoaded = true;
                if (ptfVo != null) {
                    cancelProgressDialog();
                }
                if (event.result != null && ((JFBalDtlRstVo) event.result).getStks() != null) {
                    positionAdapter.setData(((JFBalDtlRstVo) event.result).getStks());
                }
                recyclerView.setAdapter(positionAdapter);
                break;
            case 45:
                if (event.status == 0) {
                    finish();
                }
                break;
        }
    }

    /**
     * Code 47 attaches the record adapter even on a non-zero status, leaving any earlier records
     * in place. Code 48 appends a further page and shows a no-more toast when the status fails or
     * no list comes back. Code 45 closes the screen on status 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransEvent(FailedState event) {
        switch (event.code) {
            case 47:
                if (event.status == 0) {
                    SimuHisOrdList result = (SimuHisOrdList) event.result;
                    if (null != result && null != result.getStkOrds()) {
                        orderAdapter.setData(result.getStkOrds());
                    }
                }
                recyclerView.setAdapter(orderAdapter);
                break;
            case 48:
                // next page of records
                if (event.status == 0) {
                    SimuHisOrdList result = (SimuHisOrdList) event.result;
                    if (null != result && null != result.getStkOrds()) {
                        orderAdapter.addData(result.getStkOrds());
                    } else {
                        ToastHelper.showToast(this, R.string.com_no_more);
                    }
                } else {
                    ToastHelper.showToast(this, R.string.com_no_more);
                }
                break;
            case 45:
                if (event.status == 0) {
                    finish();
                }
                break;
        }
    }

    /**
     * No work is needed when a callback request starts.
     */
    @Override
    public void onStart2() {

    }

    /**
     * No work is needed when a callback request finishes.
     */
    @Override
    public void onFinish() {

    }

    /**
     * Only the stock-search request from onClick with RESULT_OK is handled. The picked stock's id
     * and name open the buy/sell screen for this portfolio and market.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            String code = data.getStringExtra("key_stk_assetid");
            String name = data.getStringExtra("key_stk_name");
            PtfBuyAndSellActivity.start(PtfDetailActivity.this, ptfId, name, code, false, marketType);
        }
    }

    /**
     * Profile and delete taps do nothing until the portfolio has loaded. Adjust needs a market
     * type, and maps the HK value to search market 1 and everything else to 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ptf_detail_user_icon || id == R.id.ptf_detail_txt_user_name) {
            if (ptfVo != null) {
                UserInfoActivity.launchUserInfo(PtfDetailActivity.this, ptfVo.getuId());
            }
        } else if (id == R.id.ptf_detail_img_adjust || id == R.id.ptf_detail_text_adjust) {
            if (TextUtils.isEmpty(marketType)) {
                return;
            }
            StockSearchActivity.launchForResult(this, true, 10001,
                    TextUtils.equals(marketType, CreatePortfolioActivity.marketHk) ? 1 : 2);
        } else if (id == R.id.ptf_detail_img_delete || id == R.id.ptf_detail_text_delete) {
            if (ptfVo != null) {
                showDeleteDialog(ptfVo.getName());
            }
        }
    }

    /**
     * Only the positive button sends the delete request. Cancelling or touching outside the dialog
     * just closes it.
     */
    private void showDeleteDialog(String ptfName) {
        new CommonDialog.Builder(PtfDetailActivity.this).setTitle(R.string.find_delete).setMessage(
                getResources().getString(R.string.find_ptf_delete_hint, ptfName)).setCancelText(R.string.btn_cancel).setConfirmText(
                R.string.btn_ok).setCancelableOnTouchOutside(true).setOnConfirmListener((dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                PtfApi.getInstance(this).deletePtf(ptfId);
            }
        }).show();
    }

    /**
     * The share icon is re-read for the current theme after the base class has applied its own
     * theming.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        titleBar.setRightBtnIcon(themeManager.getDrawable3(this, com.valbetor.common.R.attr.com_ic_share, UiUtils.getThemeResIdFor(themeManager)));
    }

    /**
     * A null capture produces an error toast instead of a share.
     */
    @Override
    public void onTitleTextClick() {
        Bitmap bitmap = captureScreen();
        if (bitmap == null) {
            ToastHelper.showToast(this, R.string.share_error);
            return;
        }
        ShareQrHelper.shareBitmapFor(shareHelper, this, bitmap);
    }

    /**
     * The share tag appears and both title-bar buttons hide only for the capture, then are
     * restored. The header is cut from the window's drawing cache just below the status bar, at
     * the title bar's size. For example, a 72px status bar and a 1080x144 title bar give rows 72
     * to 215. AppUtils.combineBitmaps then joins the header and the scroll content.
     */
    private Bitmap captureScreen() {
        shareTag.setVisibility(View.VISIBLE);
        View view = getWindow().getDecorView();
        titleBar.setLeftBtnVisibility(View.INVISIBLE);
        titleBar.setRightBtnIconVisibility(View.INVISIBLE);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap headerBitmap = view.getDrawingCache();
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int width = titleBar.getWidth();
        int height = titleBar.getHeight();
        headerBitmap = Bitmap.createBitmap(headerBitmap, 0, statusBarHeight, width, height);
        Bitmap contentBitmap = captureScrollView(scrollView);
        Bitmap bitmap = AppUtils.combineBitmaps(headerBitmap, contentBitmap, true);
        titleBar.setLeftBtnVisibility(View.VISIBLE);
        titleBar.setRightBtnIconVisibility(View.VISIBLE);
        shareTag.setVisibility(View.INVISIBLE);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Adding up the children's heights gives the full content height, including parts scrolled
     * off-screen, since a NestedScrollView holds one child. RGB_565 uses 2 bytes per pixel instead
     * of ARGB_8888's 4, but it has no alpha.
     */
    private Bitmap captureScrollView(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        int count = scrollView.getChildCount();
        for (int i = 0; i < count; i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
