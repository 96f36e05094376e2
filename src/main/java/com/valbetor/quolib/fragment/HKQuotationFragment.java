/*
 * Builds the Hong Kong market home screen: an index strip, seven ranking lists, a three-slot IPO
 * strip, a fintech index tile, turnover and bull/bear pie charts, and industry and concept panels.
 * An HkHomeLoader presenter does the fetching and calls back through the StockListCallback
 * methods, which fill the adapters and views wired up in initView. Those callbacks dereference
 * view fields without checks, so they assume initView has already run. onResume reloads data and
 * subscribes to market pushes when refreshHkLive allows it, and onPause unsubscribes. EventBus
 * events pass push bodies to the presenter. The last index list, fintech value, industries and
 * concepts are kept in fields so refreshAll can redraw them without a new request.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braritor.litecommonlib.message.SettingEvent;
import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent;
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent;
import com.braritor.litecommonlib.quotes.tcp.StockStatus;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.ImageTextView;
import com.valbetor.common.widget.RatioView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.ipo.activity.IpoInfoActivity;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.JFFinTechDetailActivity;
import com.valbetor.quolib.activity.QuoInfoActivity;
import com.valbetor.quolib.activity.StockUpDownListActivity;
import com.valbetor.quolib.activity.TurboBullBearActivity;
import com.valbetor.quolib.adapter.AdapterMtkIpo;
import com.valbetor.quolib.adapter.HotStkAdapter;
import com.valbetor.quolib.adapter.HotStkAdapter2;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.ArgumentCenterVO;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.quolib.vo.IPOStockVO;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.vo.UpDownVO;
import com.valbetor.quolib.widget.MarketHotView;
import com.valbetor.quolib.widget.MarketIndexView;

import app.quote.format.StockNavigator;
import app.ui.AppUtils;
import app.ui.LogUtil;
import app.ui.NumberFormats;
import app.ui.SpHelper;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.market.HkHomeLoader;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;
import app.quote.callback.StockListCallback;
import app.user.UserSession;
import app.quo.chart.format.LargePercentFormatter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's callback, and as the single click listener for every tappable title,
 * icon and area; onClick tells them apart by view id.
 */
public class HKQuotationFragment extends QuoBaseFragment2 implements StockListCallback, View.OnClickListener {

    /**
     * 大盘指数
     */
    public MarketIndexView indexView;
    /**
     * Bound to the fin_tech_des22 view. It holds the part of des2 after the ninth character; see
     * showFinTech2.
     */
    public TextView finTechDes2;
    public TextView finTechDes1;
    public ImageTextView adrIcon;
    public TextView finTechLh;
    public LinearLayout fintechLayout;
    public TextView mainStkTitle;
    public TextView gemStkTitle;
    public TextView highRiskTitle;
    public TextView etfStkTitle;
    public TextView lhStkTitle;
    public TextView turboTitle;
    public TextView bullBearTitle;
    public TextView mktAdrTitle;
    public View dividerLine11;
    public View dividerLine13;
    public View dividerLine14;
    public View dividerLine15;
    public View dividerLine2;
    public View dividerLine3;
    public View dividerLine4;
    public View dividerLine5;
    public View dividerLine6;
    public View dividerLine7;

    public TextView mtkUpDownTitle;

    public View dividerLine8;
    public View dividerLine12;
    public View dividerLine9;
    public View dividerLine10;

    public LinearLayout pieLayout;
    public LinearLayout pieTitleLayout;
    /**
     * 免责声明
     */
    public TextView disclaimerText;


    /**
     * 主板股票排行
     */
    public RecyclerView mainStkList;
    /**
     * Unlike the four HotStkAdapter lists, the three HotStkAdapter2 lists are updated row by row
     * by the diffing in showStockListE, F and G, not replaced wholesale.
     */
    public HotStkAdapter2 mainStkAdapter;

    /**
     * 创业板股票排行
     */
    public RecyclerView gemStkList;
    public HotStkAdapter2 gemStkAdapter;

    public RecyclerView lhStkList;
    public HotStkAdapter2 lhStkAdapter;

    /**
     * 高风险排行
     */
    public ScrollListView highRiskList;
    public HotStkAdapter highRiskAdapter;

    /**
     * ETF
     */
    public ScrollListView etfStkList;
    public HotStkAdapter etfAdapter;

    /**
     * 窝轮
     */
    public ScrollListView turboList;
    public HotStkAdapter turboAdapter;

    /**
     * 牛熊证
     */
    public ScrollListView bullBearList;
    public HotStkAdapter bullBearAdapter;

    public JFRefreshLayout refreshLayout;

    /**
     * 概念板块
     */
    public MarketHotView conceptView;

    /**
     * 热门行业
     */
    public MarketHotView industryView;

    public RatioView indexRatioView;

    public TextView indexUpLabel;

    public TextView indexDownLabel;

    public View indexArea;

    public View bullBearArea;

    public View calendarLayout;

    public TextView calendarTitle;

    public TextView marketTurnoverLabel;

    public TextView marketTurnoverValue;

    public TextView argumentTurnoverValue;

    public TextView indexBbLabel;

    public TextView bullRatio;

    public TextView bearRatio;

    public PieChart marketVolPie;

    public PieChart bullBearPie;

    public ImageView calendarIcon;

    /**
     * ipo
     */
    public RecyclerView ipoRecyclerView;
    public TextView calendarNumDes;
    public AdapterMtkIpo ipoAdapter;
    public View calendarView;
    public View ipoArea;

    public ImageView argumentIcon;
    public TextView argumentTitle;
    public View argumentLine;
    /**
     * Bound to the fin_tech_des2 view, despite the field order above. It holds the first nine
     * characters of des2.
     */
    public TextView finTechDes3;
    public TextView finTechPct;
    public View newCalendarLine;
    public View fintechLine;

    /**
     * Latest industries from showIndustries, kept so refreshAll can redraw the panel. It stays
     * null until the first callback, which makes refreshAll skip the panel.
     */
    public List<HotIndustryVo> industryList;

    public List<HotIndustryVo> conceptList;

    /**
     * Created in createPresenter. onPause and the two quote handlers check it for null, but
     * loadData and onSettingEvent use it directly.
     */
    public HkHomeLoader presenter;

    public LinearLayout menuView;

    /*菜单icon*/
    public ImageTextView cbbcIcon;
    public ImageTextView indexIcon;
    public ImageTextView lineModelIcon;
    public ImageTextView supportIcon;
    /**
     * Last index list from showStockListPage. refreshAll replays it with the orientation flag
     * fixed to false.
     */
    public List<JFHotStkVo> indexStockList;
    /**
     * Last fintech value from showFinTech, replayed by refreshAll through showFinTech2.
     */
    public JFFinTechVo finTechVo;

    @Override
    public void createPresenter() {
        presenter = new HkHomeLoader(getActivity(), this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_hk_quotation;
    }

    @Override
    public void initView(View view) {
        // The three @Subscribe handlers below only receive quote and setting events while the
        // fragment is registered with EventBus; this flag is set on the base fragment before any
        // views are bound.
        isNeedEventBus = true;
        indexView = view.findViewById(R.id.index_fragment_hk);
        // The view ids cross over here: finTechDes2 gets the fin_tech_des22 view, and finTechDes3
        // gets fin_tech_des2.
        finTechDes2 = view.findViewById(R.id.fin_tech_des22);//设置2行
        finTechDes1 = view.findViewById(R.id.fin_tech_des1);
        finTechDes3 = view.findViewById(R.id.fin_tech_des2);
        finTechPct = view.findViewById(R.id.fin_tech_pct);

        // The whole fintech tile and its link text (finTechLh) go to the same branch in onClick
        // and open the same fintech detail screen.
        view.findViewById(R.id.root_fin_tech_view).setOnClickListener(this);

        finTechLh = view.findViewById(R.id.jf_fin_tech_lh);
        finTechLh.setOnClickListener(this);
        // fintech
        fintechLayout = view.findViewById(R.id.hk_fintech_layout);
        mainStkTitle = view.findViewById(R.id.main_stk_title);
        mainStkTitle.setOnClickListener(this);
        gemStkTitle = view.findViewById(R.id.gem_stk_title);
        gemStkTitle.setOnClickListener(this);
        highRiskTitle = view.findViewById(R.id.high_risk_title);
        highRiskTitle.setOnClickListener(this);
        etfStkTitle = view.findViewById(R.id.etf_stk_title);
        etfStkTitle.setOnClickListener(this);
        lhStkTitle = view.findViewById(R.id.lh_stk_title);
        lhStkTitle.setOnClickListener(this);
        turboTitle = view.findViewById(R.id.turbo_title);
        turboTitle.setOnClickListener(this);
        bullBearTitle = view.findViewById(R.id.bull_bear_title);
        bullBearTitle.setOnClickListener(this);
        mktAdrTitle = view.findViewById(R.id.mkt_adr_title);
        mktAdrTitle.setOnClickListener(this);
        // The pie area and its title row have separate click branches: the pie opens the
        // turbo/bull-bear screen for the HSI index, and the title opens the derivatives center.
        pieLayout = (LinearLayout) view.findViewById(R.id.ll_pie);
        pieLayout.setOnClickListener(this);
        pieTitleLayout = (LinearLayout) view.findViewById(R.id.ll_pie_title);
        pieTitleLayout.setOnClickListener(this);
        calendarLayout = view.findViewById(R.id.ns_calendar_lay);
        calendarNumDes = view.findViewById(R.id.ns_calendar_num_des);
        calendarView = view.findViewById(R.id.ns_calendar);
        ipoArea = view.findViewById(R.id.ipoArea);
        calendarTitle = view.findViewById(R.id.ns_calendar_title);
        fintechLine = view.findViewById(R.id.fintech_line);
        newCalendarLine = view.findViewById(R.id.newCalLine);
        // ipo
        calendarView.setOnClickListener(this);
        ipoArea.setOnClickListener(this);

        // disclaimer
        disclaimerText = view.findViewById(R.id.disclaimer_text);

        mainStkList = view.findViewById(R.id.main_stk_list);
        // With nested scrolling off, these RecyclerViews stop handling scroll on their own, so the
        // page scrolls as one unit inside its scrolling parent.
        mainStkList.setNestedScrollingEnabled(false);
        mainStkList.setLayoutManager(new LinearLayoutManager(getActivity()));
        gemStkList = view.findViewById(R.id.gem_stk_list);
        gemStkList.setNestedScrollingEnabled(false);
        gemStkList.setLayoutManager(new LinearLayoutManager(getActivity()));
        lhStkList = view.findViewById(R.id.lh_stk_list);
        lhStkList.setNestedScrollingEnabled(false);
        lhStkList.setLayoutManager(new LinearLayoutManager(getActivity()));

        highRiskList = view.findViewById(R.id.high_risk_list);
        etfStkList = view.findViewById(R.id.etf_stk_list);
        turboList = view.findViewById(R.id.turbo_list);
        bullBearList = view.findViewById(R.id.bull_bear_list);

        refreshLayout = view.findViewById(R.id.swipe_container);
        conceptView = view.findViewById(R.id.concept_view);
        industryView = view.findViewById(R.id.industry_view);
        industryView.setTitle(getActivity().getString(R.string.quo_hot_industry));
        conceptView.setTitle(getActivity().getString(R.string.quo_market_concept_title));
        // Concept and industry panels are shown only when refreshHkLive is true. onResume uses the
        // same check to decide whether to subscribe to market pushes.
        if (!UserSession.refreshHkLive(getActivity())) {
            conceptView.setVisibility(View.GONE);
            industryView.setVisibility(View.GONE);
        } else {
            conceptView.setVisibility(View.VISIBLE);
            industryView.setVisibility(View.VISIBLE);
        }
        indexRatioView = view.findViewById(R.id.indexRatioView);
        indexUpLabel = view.findViewById(R.id.tvIndexUpLabel);
        indexDownLabel = view.findViewById(R.id.tvIndexDownLabel);
        indexArea = view.findViewById(R.id.llIndexArea);
        bullBearArea = view.findViewById(R.id.bullBearArea);
        bullBearArea.setOnClickListener(this);
        marketTurnoverLabel = view.findViewById(R.id.tvMarketTurnoverL);
        marketTurnoverValue = view.findViewById(R.id.tvMarketTurnoverV);
        argumentTurnoverValue = view.findViewById(R.id.tvArgumentTurnoverV);
        indexBbLabel = view.findViewById(R.id.tvIndexBBLabel);
        bullRatio = view.findViewById(R.id.tvBullRatio);
        bearRatio = view.findViewById(R.id.tvBearRatio);
        argumentIcon = view.findViewById(R.id.argument_icon);
        argumentTitle = view.findViewById(R.id.argumentTitle);
        argumentLine = view.findViewById(R.id.argumentLine);
        marketVolPie = view.findViewById(R.id.pieMarketVolRatio);
        bullBearPie = view.findViewById(R.id.pieBullBearRatio);
        // Called only once both pie fields are bound, because initCharts configures marketVolPie
        // and bullBearPie directly.
        initCharts();
        menuView = view.findViewById(R.id.quo_menu_view);
        cbbcIcon = view.findViewById(R.id.hk_icon_cbbc);
        indexIcon = view.findViewById(R.id.hk_icon_index);
        adrIcon = view.findViewById(R.id.hk_icon_adr);
        lineModelIcon = view.findViewById(R.id.hk_icon_linemodel);
        supportIcon = view.findViewById(R.id.hk_icon_support);
        cbbcIcon.setOnClickListener(this);
        indexIcon.setOnClickListener(this);
        adrIcon.setOnClickListener(this);
        lineModelIcon.setOnClickListener(this);
        supportIcon.setOnClickListener(this);
        calendarIcon = view.findViewById(R.id.ns_calendar_icon);
        disclaimerText.setOnClickListener(this);

        dividerLine2 = view.findViewById(R.id.line_b_2);
        dividerLine3 = view.findViewById(R.id.line_b_3);
        dividerLine4 = view.findViewById(R.id.line_b_4);
        dividerLine5 = view.findViewById(R.id.line_b_5);
        dividerLine6 = view.findViewById(R.id.line_b_6);
        dividerLine7 = view.findViewById(R.id.line_b_7);
        dividerLine8 = view.findViewById(R.id.line_b_8);
        dividerLine9 = view.findViewById(R.id.line_b_9);
        dividerLine10 = view.findViewById(R.id.line_b_10);
        dividerLine11 = view.findViewById(R.id.line_b_11);
        dividerLine12 = view.findViewById(R.id.line_b_12);
        dividerLine13 = view.findViewById(R.id.line_b_13);
        dividerLine14 = view.findViewById(R.id.line_b_14);
        dividerLine15 = view.findViewById(R.id.line_b_15);

        mtkUpDownTitle = view.findViewById(R.id.tv_mtk_up_down_titile);

        ipoRecyclerView = view.findViewById(R.id.rec_ipo_data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The IPO list runs horizontally. Tapping a card opens that stock's IPO detail through
        // onIpoItemClick.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ipoRecyclerView.setLayoutManager(linearLayoutManager);
        ipoAdapter = new AdapterMtkIpo(getActivity());
        ipoRecyclerView.setAdapter(ipoAdapter);
        ipoAdapter.setOnItemClickListener((adapter, view1, position) -> onIpoItemClick(adapter, view1, position));

        // Every adapter starts with no data, and rows arrive later through the showStockList
        // callbacks. The RecyclerView adapters take a BaseQuickAdapter item listener, while the
        // ScrollListViews take an AdapterView listener set on the list itself.
        mainStkAdapter = new HotStkAdapter2(getActivity(), null);
        gemStkAdapter = new HotStkAdapter2(getActivity(), null);
        lhStkAdapter = new HotStkAdapter2(getActivity(), null);
        highRiskAdapter = new HotStkAdapter(getActivity(), null);
        etfAdapter = new HotStkAdapter(getActivity(), null);
        turboAdapter = new HotStkAdapter(getActivity(), null);
        bullBearAdapter = new HotStkAdapter(getActivity(), null);

        mainStkList.setAdapter(mainStkAdapter);
        gemStkList.setAdapter(gemStkAdapter);
        lhStkList.setAdapter(lhStkAdapter);
        highRiskList.setAdapter(highRiskAdapter);
        etfStkList.setAdapter(etfAdapter);
        turboList.setAdapter(turboAdapter);
        bullBearList.setAdapter(bullBearAdapter);

        mainStkAdapter.setOnItemClickListener((adapter, view1, position) -> onMainStkItemClick(adapter, view1, position));
        gemStkAdapter.setOnItemClickListener((adapter, view1, position) -> onGemStkItemClick(adapter, view1, position));
        lhStkAdapter.setOnItemClickListener((adapter, view1, position) -> onLhStkItemClick(adapter, view1, position));
        highRiskList.setOnItemClickListener((parent, view1, position, id) -> onHighRiskItemClick(parent, view1, position, id));
        etfStkList.setOnItemClickListener((parent, view1, position, id) -> onEtfItemClick(parent, view1, position, id));
        turboList.setOnItemClickListener((parent, view1, position, id) -> onTurboItemClick(parent, view1, position, id));
        bullBearList.setOnItemClickListener((parent, view1, position, id) -> onBullBearItemClick(parent, view1, position, id));
        // Pull-to-refresh is turned off, but a listener is still installed, so if refresh is
        // turned on later a pull calls loadData. showError and onEmpty stop the spinner.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            onRefreshRequested(refreshLayout);
        });
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Two rows count as the same when asset id, price text and stkChange all match; every other
     * field is ignored. For example, rows with equal id, price and change but a different name are
     * treated as the same, so the old row stays on screen.
     */
    public static boolean isSameStock(JFHotStkVo newStk, JFHotStkVo oldStk) {
        return TextUtils.equals(newStk.getAssetId(), oldStk.getAssetId())
                && TextUtils.equals(newStk.getPrice(), oldStk.getPrice())
                && newStk.getStkChange() == oldStk.getStkChange();
    }

    /**
     * Uses the adapter field directly, not the adapter argument, to look up the tapped IPO record
     * before opening its detail page.
     */
    private void onIpoItemClick(BaseQuickAdapter adapter, View view1, int position) {
        IpoCanPurchaseVo.ResultBean resultBean = ipoAdapter.getItem(position);
        IpoInfoActivity.openStockDetail(getActivity(), resultBean);
    }

    /**
     * The null check skips rows the adapter can't supply, so a tap on a missing row opens nothing.
     */
    private void onMainStkItemClick(BaseQuickAdapter adapter, View view1, int position) {
        JFHotStkVo stkVo = mainStkAdapter.getItem(position);
        if (stkVo != null) {
            StockNavigator.INSTANCE.openStock(stkVo.getAssetId(), stkVo.getStkType(), stkVo.getStkName());
        }
    }

    private void onGemStkItemClick(BaseQuickAdapter adapter, View view1, int position) {
        JFHotStkVo stkVo = gemStkAdapter.getItem(position);
        if (stkVo != null) {
            StockNavigator.INSTANCE.openStock(stkVo.getAssetId(), stkVo.getStkType(), stkVo.getStkName());
        }
    }

    private void onLhStkItemClick(BaseQuickAdapter adapter, View view1, int position) {
        JFHotStkVo stkVo = lhStkAdapter.getItem(position);
        if (stkVo != null) {
            StockNavigator.INSTANCE.openStock(stkVo.getAssetId(), stkVo.getStkType(), stkVo.getStkName());
        }
    }

    private void onHighRiskItemClick(AdapterView<?> parent, View view, int position, long id) {
        // HotStkAdapter.getItem is declared with a wider return type than JFHotStkVo, so the row
        // is cast before use. The same applies to the three handlers below.
        JFHotStkVo stkVo = (JFHotStkVo) highRiskAdapter.getItem(position);
        if (stkVo != null) {
            StockNavigator.INSTANCE.openStock(stkVo.getAssetId(), stkVo.getStkType(), stkVo.getStkName());
        }
    }

    private void onEtfItemClick(AdapterView<?> parent, View view, int position, long id) {
        JFHotStkVo stkVo = (JFHotStkVo) etfAdapter.getItem(position);
        if (stkVo != null) {
            StockNavigator.INSTANCE.openStock(stkVo.getAssetId(), stkVo.getStkType(), stkVo.getStkName());
        }
    }

    private void onTurboItemClick(AdapterView<?> parent, View view, int position, long id) {
        JFHotStkVo stkVo = (JFHotStkVo) turboAdapter.getItem(position);
        if (stkVo != null) {
            StockNavigator.INSTANCE.openStock(stkVo.getAssetId(), stkVo.getStkType(), stkVo.getStkName());
        }
    }

    private void onBullBearItemClick(AdapterView<?> parent, View view, int position, long id) {
        JFHotStkVo stkVo = (JFHotStkVo) bullBearAdapter.getItem(position);
        if (stkVo != null) {
            StockNavigator.INSTANCE.openStock(stkVo.getAssetId(), stkVo.getStkType(), stkVo.getStkName());
        }
    }

    /**
     * Called from onResume and from the refresh listener, so every resume asks again for the full
     * home data and restarts market observation.
     */
    public final void loadData() {
        presenter.requestHomeData(getActivity(), false, 0);
        presenter.observeMarket(getActivity());
    }

    @Override
    public void onResume() {
        // Loads first, then subscribes to live pushes only when refreshHkLive allows it. This
        // mirrors the panel visibility check in initView.
        super.onResume();
        loadData();
        if (UserSession.refreshHkLive(getActivity())) {
            presenter.subscribeMarket(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the market subscription that onResume may have made. The null guard covers a pause
        // that arrives before createPresenter has run.
        if (presenter != null) {
            presenter.unsubscribeMarket(getActivity());
        }
    }

    @Override
    public void refreshAll() {
        // Redraws every section from the cached fields and the data already held by the adapters,
        // without asking the presenter again. Sections whose cache is still null are left alone.
        if (this.indexStockList != null) {
            this.indexView.setData(this.indexStockList, false);
        }
        if (this.finTechVo != null) {
            showFinTech2(this.finTechVo);
        }
        if (this.conceptList != null) {
            this.conceptView.setData(this.conceptList, EMarketType.HK.toString(), getActivity().getString(R.string.quo_market_concept_title), "concept");
        }
        if (this.industryList != null) {
            this.industryView.setData(this.industryList, EMarketType.HK.toString(), getActivity().getString(R.string.quo_hot_industry), "indu");
        }
        mainStkAdapter.notifyDataSetChanged();
        gemStkAdapter.notifyDataSetChanged();
        lhStkAdapter.notifyDataSetChanged();
        highRiskAdapter.notifyDataSetChanged();
        etfAdapter.notifyDataSetChanged();
        turboAdapter.notifyDataSetChanged();
        bullBearAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int code, String msg) {
        // Any error stops a running refresh spinner. Code 1006 also shows the app's
        // session-invalid dialog with the server message; every other code only stops the spinner.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        if (code == 1006) {
            BaseApplication.getInstance().showSessionInvalidDialog(msg);
        }


    }

    @Override
    public void showMessage(String msg) {
        // Puts the server message into the formatted label and makes the disclaimer visible.
        // Tapping it opens the help page from onClick.
        disclaimerText.setText(getActivity().getString(R.string.quo_quo_server_label, msg));
        disclaimerText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIpoPurchase(List<IpoCanPurchaseVo.ResultBean> ipoCanPurchases) {
        // An empty list sets the count text to 0, hides the horizontal list and returns.
        // calendarLayout and the three fixed slots are not touched, so they keep whatever state
        // they had before.
        if (ipoCanPurchases.size() == 0) {
            String find = getActivity().getString(R.string.mtk_ipo_can_apply, String.valueOf(0));
            ipoRecyclerView.setVisibility(View.GONE);
            calendarNumDes.setText(find);
            return;
        }
        // The count label shows the full list size. For example, five records give a count of 5,
        // even though only three slots are filled below.
        String find = getActivity().getString(R.string.mtk_ipo_can_apply, String.valueOf(ipoCanPurchases.size()));
        calendarNumDes.setText(find);

        ipoAdapter.setNewData(ipoCanPurchases);
        calendarLayout.setVisibility(View.VISIBLE);
        ipoRecyclerView.setVisibility(View.VISIBLE);
        dividerLine4.setVisibility(View.VISIBLE);

        // The three fixed slots take items 0, 1 and 2. A slot whose getItemAt result is null is
        // set to INVISIBLE rather than GONE, so it keeps its space and the other slots don't
        // shift.
        IpoCanPurchaseVo.ResultBean item3 = (IpoCanPurchaseVo.ResultBean) AppUtils.getItemAt(ipoCanPurchases, 2);
        View view3 = ipoArea.findViewById(R.id.llIPO3);
        if (item3 == null) {
            view3.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ipoArea.findViewById(R.id.tvStkName3)).setText(item3.getStkName());
            ((TextView) ipoArea.findViewById(R.id.tvCode3)).setText(item3.getAssetId());
            view3.setVisibility(View.VISIBLE);
        }

        IpoCanPurchaseVo.ResultBean item2 = (IpoCanPurchaseVo.ResultBean) AppUtils.getItemAt(ipoCanPurchases, 1);
        View view2 = ipoArea.findViewById(R.id.llIPO2);
        if (item2 == null) {
            view2.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ipoArea.findViewById(R.id.tvStkName2)).setText(item2.getStkName());
            ((TextView) ipoArea.findViewById(R.id.tvCode2)).setText(item2.getAssetId());
            view2.setVisibility(View.VISIBLE);
        }

        IpoCanPurchaseVo.ResultBean item1 = (IpoCanPurchaseVo.ResultBean) AppUtils.getItemAt(ipoCanPurchases, 0);
        View view1 = ipoArea.findViewById(R.id.llIPO1);
        if (item1 == null) {
            view1.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) ipoArea.findViewById(R.id.tvStkName1)).setText(item1.getStkName());
            ((TextView) ipoArea.findViewById(R.id.tvCode1)).setText(item1.getAssetId());
            view1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onIpoEmpty() {
        // Hides the whole IPO block. Only a non-empty showIpoPurchase makes calendarLayout visible
        // again.
        calendarLayout.setVisibility(View.GONE);
    }

    @Override
    public void showStockListA(List<JFHotStkVo> stockList) {
        // Lists A to D replace their whole adapter on every call with no diffing: A fills turbo, B
        // high risk, C bull/bear and D ETF.
        turboAdapter.replaceAll(stockList);
    }

    @Override
    public void showStockListB(List<JFHotStkVo> stockList) {
        highRiskAdapter.replaceAll(stockList);
    }

    @Override
    public void showStockListC(List<JFHotStkVo> stockList) {
        bullBearAdapter.replaceAll(stockList);
    }

    @Override
    public void showStockListD(List<JFHotStkVo> stockList) {
        etfAdapter.replaceAll(stockList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuotesMessage(QuotesMessageEvent event) {
        // ThreadMode.MAIN delivers this on the UI thread, so the presenter can update views while
        // handling the pushed protocol code and body.
        if (presenter != null) {
            presenter.dispatchPush(event.getProtocolCode(), event.getBody());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuotesMessage(QuotesStockStatusEvent event) {
        // Subscribes to quotes again only when the stock status reports Success and the fragment
        // is resumed, so no subscription is made while paused after onPause has dropped it.
        if (TextUtils.equals(event.getStatus(), StockStatus.Success.name())
                && presenter != null && isResumed()) {
            presenter.subscribeQuotes(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        // Redraws the argument section from the value the presenter keeps. Because
        // showBullBearRatio reads the stock_color_setting preference, this brings in a changed
        // red/green choice. Nothing is drawn before the first argument result exists.
        if (presenter.getArgumentCenter() == null) {
            return;
        }
        showArgument(presenter.getArgumentCenter());
    }

    @Override
    public void showStockListPage(List<JFHotStkVo> stockList, boolean isOrientationA) {
        // Cached for refreshAll, which replays it with false instead of the orientation flag given
        // here.
        this.indexStockList = stockList;
        indexView.setData(stockList, isOrientationA);
    }

    @Override
    public void showStockListE(List<JFHotStkVo> stockList) {
        // The null guard only matters if this runs before initView has created the adapter.
        if (mainStkAdapter == null) {
            return;
        }
        // 更新指定字段
        if (mainStkAdapter.getData().size() < 1) {
            mainStkAdapter.setNewData(stockList);
        } else {
            if (stockList.size() != mainStkAdapter.getData().size()) {
                mainStkAdapter.setNewData(stockList);
                return;
            }
            // With equal lengths, rows are compared by position, and only those that isSameStock
            // rejects are replaced and refreshed. For example, if only the price at index 2
            // changed among 5 rows, only row 2 is redrawn.
            int position = 0;
            for (JFHotStkVo newStkVo : stockList) {
                JFHotStkVo oldStkVo = mainStkAdapter.getItem(position);
                // 跳过相同项目，对其他列的不同项进行更新
                if (oldStkVo != null && !isSameStock(newStkVo, oldStkVo)) {
                    LogUtil.printLongAtLevel5("AdapterDataChange", "" + position);
                    mainStkAdapter.getData().set(position, newStkVo);
                    mainStkAdapter.refreshItem(position);
                }
                position++;
            }
        }
    }

    @Override
    public void showStockListF(List<JFHotStkVo> stockList) {
        // Same diff-or-replace scheme as showStockListE, applied to the lh list.
        if (lhStkAdapter == null) {
            return;
        }
        // 更新指定字段
        if (lhStkAdapter.getData().size() < 1) {
            lhStkAdapter.setNewData(stockList);
        } else {
            if (stockList.size() != lhStkAdapter.getData().size()) {
                lhStkAdapter.setNewData(stockList);
                return;
            }
            int position = 0;
            for (JFHotStkVo newStkVo : stockList) {
                JFHotStkVo oldStkVo = lhStkAdapter.getItem(position);
                // 跳过相同项目，对其他列的不同项进行更新
                if (oldStkVo != null && !isSameStock(newStkVo, oldStkVo)) {
                    LogUtil.printLongAtLevel5("AdapterDataChange", "" + position);
                    lhStkAdapter.getData().set(position, newStkVo);
                    lhStkAdapter.refreshItem(position);
                }
                position++;
            }
        }
    }

    @Override
    public void showStockListG(List<JFHotStkVo> stockList) {
        // Same diff-or-replace scheme as showStockListE, applied to the GEM list.
        if (gemStkAdapter == null) {
            return;
        }
        // 更新指定字段
        if (gemStkAdapter.getData().size() < 1) {
            gemStkAdapter.setNewData(stockList);
        } else {
            if (stockList.size() != gemStkAdapter.getData().size()) {
                gemStkAdapter.setNewData(stockList);
                return;
            }
            int position = 0;
            for (JFHotStkVo newStkVo : stockList) {
                JFHotStkVo oldStkVo = gemStkAdapter.getItem(position);
                // 跳过相同项目，对其他列的不同项进行更新
                if (oldStkVo != null && !isSameStock(newStkVo, oldStkVo)) {
                    LogUtil.printLongAtLevel5("AdapterDataChange", "" + position);
                    gemStkAdapter.getData().set(position, newStkVo);
                    gemStkAdapter.refreshItem(position);
                }
                position++;
            }
        }
    }

    @Override
    public void onEmpty() {
        // Only stops the refresh spinner. Every section keeps the content it had before.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showFinTech(JFFinTechVo finTech) {
        // Keeps the value for refreshAll before drawing it, so a later full redraw shows the same
        // tile.
        this.finTechVo = finTech;
        showFinTech2(finTech);
    }

    public final void showFinTech2(JFFinTechVo finTech) {
        int color;
        // A percentage equal to -999999.99 shows "--" in jf_other_color. Any other value is
        // colored by MarketUtils.getChangeColor; positive values get an explicit "+", and others
        // rely on the formatter for any sign.
        if (finTech.getDayStkChgPct() != -999999.99) {
            color = MarketUtils.getChangeColor(getActivity(), finTech.getDayStkChgPct());
            if (finTech.getDayStkChgPct() > 0) {
                finTechPct.setText("+" + NumberFormats.formatDecimal(finTech.getDayStkChgPct(), 2, true) + "%");
            } else {
                finTechPct.setText(NumberFormats.formatDecimal(finTech.getDayStkChgPct(), 2, true) + "%");
            }
        } else {
            finTechPct.setText("--");
            color = ContextCompat.getColor(getActivity(), R.color.jf_other_color);
        }
        finTechPct.setTextColor(color);
        String finTechDes = finTech.getDes2();
        // When des2 is empty the method returns after the percentage is set, so both description
        // lines keep their earlier text.
        if (AppUtils.isEmpty(finTechDes)) {
            return;
        }
        // Splits des2 after nine characters. A 12-character text puts characters 1 to 9 in
        // finTechDes3 and the last 3 in finTechDes2. A text shorter than 9 fills only finTechDes3
        // and leaves finTechDes2 unchanged, and exactly 9 characters sets finTechDes2 to an empty
        // string.
        if (finTechDes.length() < 9) {
            finTechDes3.setText(finTechDes);
        } else {
            finTechDes3.setText(finTechDes.substring(0, 9));
            finTechDes2.setText(finTechDes.substring(9, finTechDes.length()));
        }
    }

    @Override
    public void showUpDown(UpDownVO upDown) {
        // The ratio bar is weighted by the raw up and down counts. For example, 600 up and 400
        // down split it 3:2. The labels show the same counts.
        setUpDownRatio(indexRatioView, upDown.getUpCount(), upDown.getDownCount());
        indexUpLabel.setText(getActivity().getString(R.string.quo_up_down_vol, String.valueOf(upDown.getUpCount())));
        indexDownLabel.setText(getActivity().getString(R.string.quo_up_down_vol, String.valueOf(upDown.getDownCount())));

    }

    @Override
    public void showIndustries(List<HotIndustryVo> plateizes) {
        this.industryList = plateizes;
        industryView.setData(plateizes, EMarketType.HK.toString(), getActivity().getString(R.string.quo_hot_industry), "indu");
    }

    @Override
    public void showIndustriesB(List<HotIndustryVo> concepts) {
        this.conceptList = concepts;
        conceptView.setData(concepts, EMarketType.HK.toString(), getActivity().getString(R.string.quo_market_concept_title), "concept");
    }

    @Override
    public void showArgument(ArgumentCenterVO argumentCenterVO) {
        // Both turnover strings are parsed to doubles, then formatted as Chinese-unit amounts with
        // two decimals.
        marketTurnoverValue.setText(getActivity().getString(R.string.quo_market_turnover, NumberFormats.formatChineseAmount(getActivity(), com.valbetor.common.utils.JFUtils.parseDouble(argumentCenterVO.marketTradeVol), 2, true)));
        argumentTurnoverValue.setText(getActivity().getString(R.string.quo_argument_turnover, NumberFormats.formatChineseAmount(getActivity(), com.valbetor.common.utils.JFUtils.parseDouble(argumentCenterVO.argumentTradeVol), 2, true)));
        String cbbcCallRatioStr = "--";
        // Ratios arrive as fractions and are scaled by 100. For example, "0.6234" becomes 62.34
        // before formatting. A value of "--" leaves the label with its previous text, and "--"
        // only appears when the formatter returns empty. The same local variable is reused for the
        // put ratio.
        if (!TextUtils.equals("--", argumentCenterVO.cbbcCallRatio)) {
            cbbcCallRatioStr = NumberFormats.formatDecimal(AppUtils.parseDouble(argumentCenterVO.cbbcCallRatio) * 100.0, 2, true);
            if (AppUtils.isEmpty(cbbcCallRatioStr)) {
                cbbcCallRatioStr = "--";
            }
            bullRatio.setText(getActivity().getString(R.string.quo_bull_ratio, cbbcCallRatioStr) + "%");
        }
        if (!TextUtils.equals("--", argumentCenterVO.cbbcPutRatio)) {
            cbbcCallRatioStr = NumberFormats.formatDecimal(AppUtils.parseDouble(argumentCenterVO.cbbcPutRatio) * 100.0, 2, true);
            if (AppUtils.isEmpty(cbbcCallRatioStr)) {
                cbbcCallRatioStr = "--";
            }
            bearRatio.setText(getActivity().getString(R.string.quo_bear_ratio, cbbcCallRatioStr) + "%");

        }
        // Both pies are drawn from the same value object, after the text labels are set.
        showMarketVolRatio(argumentCenterVO);
        showBullBearRatio(argumentCenterVO);
    }

    public final void setUpDownRatio(RatioView ratioView, int upCount, int downCount) {
        // The RatioView gets the raw counts as weights and computes the proportions itself.
        ratioView.setWeights(upCount, downCount);
    }

    public final void initCharts() {
        // Percent mode makes each slice value show its share of the total, not the raw number.
        // With touch, legend and description turned off and an empty no-data text, the chart is a
        // static, blank area until data arrives.
        marketVolPie.setUsePercentValues(true);
        marketVolPie.getDescription().setEnabled(false);
        marketVolPie.setHoleColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        marketVolPie.setDrawHoleEnabled(false);
        marketVolPie.setExtraOffsets(0, 6, 0, 6);
        marketVolPie.setDragDecelerationFrictionCoef(0.95f);
        Legend vol_leg = marketVolPie.getLegend();
        vol_leg.setEnabled(false);
        marketVolPie.setTouchEnabled(false);
        marketVolPie.setNoDataText("");

        bullBearPie.setUsePercentValues(true);
        bullBearPie.getDescription().setEnabled(false);
        bullBearPie.setExtraOffsets(0, 6, 0, 6);
        // bullBearPie is drawn as a ring with a 60 percent hole filled with bgColor, which is read
        // once here. updateTheme does not recolor this hole.
        bullBearPie.setDrawHoleEnabled(true);
        bullBearPie.setHoleColor(bgColor);
        bullBearPie.setHoleRadius(60);
        bullBearPie.setTransparentCircleRadius(60);
        bullBearPie.setDragDecelerationFrictionCoef(0.95f);
        Legend leg = bullBearPie.getLegend();
        leg.setEnabled(false);
        bullBearPie.setTouchEnabled(false);
        bullBearPie.setNoDataText("");
    }

    /**
     * Draws argument volume against the rest of the market. For example, a market volume of 100
     * and an argument volume of 25 give slices of 25 and 75, shown as 25% and 75%. Value labels
     * use the slice colors, sit outside the slices, and any highlight is cleared before the
     * redraw.
     */
    public final void showMarketVolRatio(ArgumentCenterVO argumentCenterVO) {
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(AppUtils.toDoubleOrZero(argumentCenterVO.argumentTradeVol), ""));
        entries.add(new PieEntry(AppUtils.toDoubleOrZero(argumentCenterVO.marketTradeVol) - AppUtils.toDoubleOrZero(argumentCenterVO.argumentTradeVol), ""));
        PieDataSet dataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(getActivity(), R.color.quo_argument_ration_color));
        colors.add(ContextCompat.getColor(getActivity(), R.color.quo_market_ration_color));
        dataSet.setColors(colors);
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(2f);
        dataSet.setValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new LargePercentFormatter());
        pieData.setValueTextSize(11);
        pieData.setValueTextColors(colors);
        marketVolPie.setData(pieData);
        // undo all highlights
        marketVolPie.highlightValues(null);
        marketVolPie.invalidate();
    }

    /**
     * Call and put ratios become the two slices, and percent mode normalises them. For example,
     * 0.6 and 0.4 show as 60% and 40%. The entry order is always call first; only the colors and
     * the label flag drawables swap.
     */
    public final void showBullBearRatio(ArgumentCenterVO argumentCenterVO) {
        List<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(AppUtils.toDoubleOrZero(argumentCenterVO.cbbcCallRatio), ""));
        entries.add(new PieEntry(AppUtils.toDoubleOrZero(argumentCenterVO.cbbcPutRatio), ""));
        PieDataSet dataSet = new PieDataSet(entries, "");
        List<Integer> colors = new ArrayList<>();
        // A stock_color_setting of 0 (also the default) gives the bull label the bull flag and the
        // call slice red. Any other value swaps both flags and colors, so the call slice turns
        // green.
        if (SpHelper.getIntOrDefault(getActivity(), "sp_data", "stock_color_setting", 0) == 0) {
            bullRatio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quo_bull_vol_flag, 0, 0, 0);
            bearRatio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quo_bear_vol_flag, 0, 0, 0);
            colors.add(ContextCompat.getColor(getActivity(), R.color.quo_ratio_red));
            colors.add(ContextCompat.getColor(getActivity(), R.color.quo_ratio_greed));
        } else {
            bullRatio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quo_bear_vol_flag, 0, 0, 0);
            bearRatio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quo_bull_vol_flag, 0, 0, 0);
            colors.add(ContextCompat.getColor(getActivity(), R.color.quo_ratio_greed));
            colors.add(ContextCompat.getColor(getActivity(), R.color.quo_ratio_red));
        }
        dataSet.setColors(colors);
        dataSet.setSliceSpace(1f);
        dataSet.setSelectionShift(2f);
        dataSet.setValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData pieData = new PieData(dataSet);
        pieData.setValueFormatter(new LargePercentFormatter());
        pieData.setValueTextSize(11);
        pieData.setValueTextColors(colors);
        bullBearPie.setData(pieData);
        // undo all highlights
        bullBearPie.highlightValues(null);
        bullBearPie.invalidate();
    }

    @Override
    public void updateTheme() {
        // Applies the base fragment's current foreground, title, line, bg and sub colors, then
        // asks each adapter and the panel views to restyle themselves.
        refreshLayout.setBackgroundColor(foregroundColor);
        refreshLayout.updateTheme();
        //设置文字颜色
        calendarTitle.setTextColor(titleColor);
        finTechLh.setTextColor(titleColor);
        finTechDes3.setTextColor(titleColor);
        finTechDes2.setTextColor(titleColor);
        lhStkTitle.setTextColor(titleColor);
        mainStkTitle.setTextColor(titleColor);
        gemStkTitle.setTextColor(titleColor);
        etfStkTitle.setTextColor(titleColor);
        turboTitle.setTextColor(titleColor);
        bullBearTitle.setTextColor(titleColor);
        highRiskTitle.setTextColor(titleColor);
        marketTurnoverLabel.setTextColor(titleColor);
        marketTurnoverValue.setTextColor(titleColor);
        argumentTurnoverValue.setTextColor(titleColor);
        indexBbLabel.setTextColor(titleColor);
        bullRatio.setTextColor(titleColor);
        bearRatio.setTextColor(titleColor);
        argumentTitle.setTextColor(titleColor);
        mktAdrTitle.setTextColor(titleColor);
        //设置线条颜色
        newCalendarLine.setBackgroundColor(lineColor);
        fintechLine.setBackgroundColor(lineColor);
        argumentLine.setBackgroundColor(lineColor);
        lhStkAdapter.updateTheme();
        gemStkAdapter.updateTheme();
        mainStkAdapter.updateTheme();
        highRiskAdapter.updateTheme();
        etfAdapter.updateTheme();
        turboAdapter.updateTheme();
        bullBearAdapter.updateTheme();

        conceptView.updateTheme();
        industryView.updateTheme();


        //基本按钮颜色
        adrIcon.setTextColor(subColor);
        cbbcIcon.setTextColor(subColor);
        indexIcon.setTextColor(subColor);
        lineModelIcon.setTextColor(subColor);
        supportIcon.setTextColor(subColor);

        dividerLine2.setBackgroundColor(bgColor);
        dividerLine3.setBackgroundColor(bgColor);
        dividerLine4.setBackgroundColor(bgColor);
        dividerLine5.setBackgroundColor(bgColor);
        dividerLine6.setBackgroundColor(bgColor);
        dividerLine7.setBackgroundColor(bgColor);
        dividerLine8.setBackgroundColor(bgColor);
        dividerLine9.setBackgroundColor(bgColor);
        dividerLine10.setBackgroundColor(bgColor);
        dividerLine11.setBackgroundColor(bgColor);
        dividerLine12.setBackgroundColor(bgColor);
        dividerLine13.setBackgroundColor(bgColor);
        dividerLine14.setBackgroundColor(bgColor);
        dividerLine15.setBackgroundColor(bgColor);
        mtkUpDownTitle.setTextColor(titleColor);

        //设置默认图标颜色
        adrIcon.setCompoundDrawablesWithIntrinsicBounds(null, themeManager.getDrawable3(getActivity(), R.attr.quo_ic_adr, WebViewHelper.getThemeStyle(themeManager)), null, null);

        cbbcIcon.setCompoundDrawablesWithIntrinsicBounds(null, themeManager.getDrawable3(getActivity(), R.attr.quo_ic_cbbc, WebViewHelper.getThemeStyle(themeManager)), null, null);

        indexIcon.setCompoundDrawablesWithIntrinsicBounds(null, themeManager.getDrawable3(getActivity(), R.attr.quo_ic_index, WebViewHelper.getThemeStyle(themeManager)), null, null);

        lineModelIcon.setCompoundDrawablesWithIntrinsicBounds(null, themeManager.getDrawable3(getActivity(), R.attr.quo_ic_linemoel, WebViewHelper.getThemeStyle(themeManager)), null, null);

        supportIcon.setCompoundDrawablesWithIntrinsicBounds(null, themeManager.getDrawable3(getActivity(), R.attr.quo_ic_support, WebViewHelper.getThemeStyle(themeManager)), null, null);

        // setCompoundDrawablesWithIntrinsicBounds sizes the drawable itself. The titles below use
        // setCompoundDrawables instead, which draws with whatever bounds the drawable already has.
        calendarNumDes.setCompoundDrawablesWithIntrinsicBounds(null, null,
                themeManager.getDrawable3(getActivity(), R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager)), null);

        // Despite its name, leftDrawable is the themed arrow and goes in the right-hand slot.
        // leftDrawable1 is the orange marker on the left. The same two instances are shared by all
        // ten views below.
        Drawable leftDrawable = themeManager.getDrawable3(getActivity(), R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager));
        Drawable leftDrawable1 = getActivity().getResources().getDrawable(R.drawable.shape_orange_piece);

        // 这一步必须要做,否则不会显示.
        leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(),
                leftDrawable.getIntrinsicHeight());
        leftDrawable1.setBounds(0, 0, leftDrawable1.getIntrinsicWidth(),
                leftDrawable1.getIntrinsicHeight());

        finTechLh.setCompoundDrawables(null, null, leftDrawable, null);
        lhStkTitle.setCompoundDrawables(leftDrawable1, null, leftDrawable, null);
        mainStkTitle.setCompoundDrawables(leftDrawable1, null, leftDrawable, null);
        gemStkTitle.setCompoundDrawables(leftDrawable1, null, leftDrawable, null);
        highRiskTitle.setCompoundDrawables(leftDrawable1, null, leftDrawable, null);
        etfStkTitle.setCompoundDrawables(leftDrawable1, null, leftDrawable, null);
        turboTitle.setCompoundDrawables(leftDrawable1, null, leftDrawable, null);
        bullBearTitle.setCompoundDrawables(leftDrawable1, null, leftDrawable, null);
        argumentTitle.setCompoundDrawables(leftDrawable1, null, leftDrawable, null);
        mktAdrTitle.setCompoundDrawables(leftDrawable1, null, leftDrawable, null);
        finTechDes1.setTextColor(subColor);
        disclaimerText.setTextColor(subColor);
        calendarNumDes.setTextColor(subColor);

        //设置指数比例view颜色
        Drawable drawable = themeManager.getDrawable3(getActivity(), R.attr.quo_ratio_middle, WebViewHelper.getThemeStyle(themeManager));
        // The middle drawable comes from the current theme, so the ratio bar follows theme changes
        // along with the rest of the screen.
        indexRatioView.setMiddleDrawable(drawable, 30);

        //设置默认图标颜色
        Drawable drawableCalendar = themeManager.getDrawable3(getActivity(), R.attr.quo_ic_ipo, WebViewHelper.getThemeStyle(themeManager));
        calendarIcon.setImageDrawable(drawableCalendar);

        //设置默认图标颜色
        Drawable drawableArgument = themeManager.getDrawable3(getActivity(), R.attr.quo_quo_ic_argument, WebViewHelper.getThemeStyle(themeManager));
        argumentIcon.setImageDrawable(drawableArgument);

        indexView.updateTheme();
        // Restyles existing IPO cards only if the adapter has been created.
        if(ipoAdapter != null){
            ipoAdapter.refreshColors();
        }
    }

    @Override
    public void onClick(View v) {
        // hkLive is read from the stored user info on every click and is passed to the ranking
        // list screens.
        boolean hkLive = UserSession.getUserInfo(getActivity()).getEf07000001VO().getHkLive();
        final int viewId = v.getId();
        // Each ranking title opens the same up/down list screen with its own type code, from 7 for
        // the main list to 13 for bull/bear.
        if (viewId == R.id.main_stk_title) {
            StockUpDownListActivity.startWithLoad(getActivity(), 7, hkLive);
        } else if (viewId == R.id.gem_stk_title) {
            StockUpDownListActivity.startWithLoad(getActivity(), 8, hkLive);
        } else if (viewId == R.id.high_risk_title) {
            StockUpDownListActivity.startWithLoad(getActivity(), 9, hkLive);
        } else if (viewId == R.id.lh_stk_title) {
            StockUpDownListActivity.startWithLoad(getActivity(), 10, hkLive);
        } else if (viewId == R.id.etf_stk_title) {
            StockUpDownListActivity.startWithLoad(getActivity(), 11, hkLive);
        } else if (viewId == R.id.turbo_title) {
            StockUpDownListActivity.startWithLoad(getActivity(), 12, hkLive);
        } else if (viewId == R.id.bull_bear_title) {
            StockUpDownListActivity.startWithLoad(getActivity(), 13, hkLive);
        } else if (viewId == R.id.jf_fin_tech_lh || viewId == R.id.root_fin_tech_view) {
            JFFinTechDetailActivity.start(getActivity(), "FINHK.JF", 1);
        } else if (viewId == R.id.ns_calendar || viewId == R.id.ipoArea) {
            ARouter.getInstance().build("/ipo/IpoInfoCenterActivity").navigation();
        } else if (viewId == R.id.bullBearArea) {
            // no action for this area
        } else if (viewId == R.id.ll_pie) {
            TurboBullBearActivity.launch(getActivity(), 1, "HSI.IDX.HK");
        } else if (viewId == R.id.ll_pie_title) {
            QuoInfoActivity.startDerivativesCenter(getActivity());
        } else if (viewId == R.id.disclaimer_text) {
            // Opens the help page on the port-9003 host in a web view titled with
            // quo_quo_server_title.
            WebViewHelper.openWebViewWithOptions(UrlBuilder.buildPort9003Url("/webstatic/helpCenter1/help.html#detail-432.html"),
                    true, false, true, true,
                    getActivity().getString(R.string.quo_quo_server_title));
        } else if (viewId == R.id.mkt_adr_title) {
            // The market ADR title and the ADR menu icon open the same list screen.
            QuoInfoActivity.startMtkArdList(getActivity());
        } else if (viewId == R.id.hk_icon_cbbc) {// 衍生品中心
            QuoInfoActivity.startDerivativesCenter(getActivity());
        } else if (viewId == R.id.hk_icon_index) {
            JFFinTechDetailActivity.start(getActivity(), "FINHK.JF", 1);
        } else if (viewId == R.id.hk_icon_adr) {// ADR列表
            QuoInfoActivity.startMtkArdList(getActivity());
        } else if (viewId == R.id.hk_icon_linemodel) {
            QuoInfoActivity.startTradOrderList(getActivity());
        } else if (viewId == R.id.hk_icon_support) {
            QuoInfoActivity.startRecommendStk(getActivity());
        }
    }
}
