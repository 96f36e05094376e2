/*
 * Drives the US market quotation screen: index cards, a concept view, a fin-tech summary block and
 * four collapsible stock lists, each filled through the FinTechCallback methods of this fragment.
 * initPresenter builds a USMarketPresenter. onResume and the pull-to-refresh gesture both reload
 * through loadData, and onResume also subscribes to live quotes for US-live users, which onPause
 * undoes. Quote messages arrive over EventBus on the main thread and are passed to the presenter.
 * The presenter's results come back through the show* callbacks, which cache data in fields so
 * refreshAll can repaint without a new request.
 */
package com.valbetor.quolib.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braritor.litecommonlib.quotes.tcp.QuotesMessageEvent;
import com.braritor.litecommonlib.quotes.tcp.QuotesStockStatusEvent;
import com.braritor.litecommonlib.quotes.tcp.StockStatus;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.JFFinTechDetailActivity;
import com.valbetor.quolib.adapter.HotStkAdapter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.HotIndustryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.quolib.widget.MarketHotView;
import com.valbetor.quolib.widget.MarketIndexView;

import app.quote.format.StockNavigator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.market.USMarketPresenter;
import app.quote.callback.FinTechCallback;
import app.user.UserSession;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class USQuotationFragment extends QuoBaseFragment2 implements FinTechCallback, View.OnClickListener {
    /**
     * Four list/adapter pairs. The callback letters do not match the list names: showHotStocksA
     * fills techList, B fills chList, C fills hotList and D fills lhList.
     */
    public ScrollListView lhList;
    public HotStkAdapter lhAdapter;
    public ScrollListView chList;
    public HotStkAdapter chAdapter;
    public ScrollListView hotList;
    public HotStkAdapter hotAdapter;
    public ScrollListView techList;
    public HotStkAdapter techAdapter;

    /**
     * Last data received from the presenter, null until its callback first runs; refreshAll skips
     * any that are still null.
     */
    public JFFinTechVo finTechVo;
    public List<JFHotStkVo> hotStocks;
    public List<HotIndustryVo> industries;

    /**
     * Null until initPresenter runs; loadData, onResume, onPause and both event handlers check for
     * null before using it.
     */
    public USMarketPresenter marketPresenter;
    public MarketIndexView indexView;
    public MarketHotView conceptView;
    public JFRefreshLayout swipeContainer;
    public TextView finTechDes1, finTechDes2, finTechDes22, finTechPct, finTechLh,
            lhStkTitle, chStkTitle, hotStkTitle, techStkTitle;
    public LinearLayout usFintechLayout;
    public View lineB1, lineB2, lineB3, lineB4, lineB5, lineB6, lineB7, fintechLine;

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_us_quotation;
    }

    @Override
    public void initView(View rootView) {
        // Set at the start of view setup; the two @Subscribe handlers below only receive events
        // through EventBus.
        isNeedEventBus = true;
        indexView = rootView.findViewById(R.id.index_fragment_us);
        conceptView = rootView.findViewById(R.id.concept_view);
        finTechDes22 = rootView.findViewById(R.id.fin_tech_des22);
        finTechDes1 = rootView.findViewById(R.id.fin_tech_des1);
        finTechDes2 = rootView.findViewById(R.id.fin_tech_des2);
        finTechPct = rootView.findViewById(R.id.fin_tech_pct);
        lhList = rootView.findViewById(R.id.lh_list);
        // Each adapter starts with no data and receives rows later through replaceAll. The click
        // lambdas look rows up in the adapter by position rather than through the AdapterView.
        lhAdapter = new HotStkAdapter(getActivity(), null);
        lhList.setAdapter(lhAdapter);
        lhList.setOnItemClickListener((parent, view, position, id) -> {
            onLhItemClick(parent, view, position, id);
        });

        chList = rootView.findViewById(R.id.ch_list);
        chAdapter = new HotStkAdapter(getActivity(), null);
        chList.setAdapter(chAdapter);
        chList.setOnItemClickListener((parent, view, position, id) -> {
            onChItemClick(parent, view, position, id);
        });
        hotList = rootView.findViewById(R.id.hot_list);
        hotAdapter = new HotStkAdapter(getActivity(), null);
        hotList.setAdapter(hotAdapter);
        hotList.setOnItemClickListener((parent, view, position, id) -> {
            onHotItemClick(parent, view, position, id);
        });
        techList = rootView.findViewById(R.id.tech_list);
        techAdapter = new HotStkAdapter(getActivity(), null);
        techList.setAdapter(techAdapter);
        techList.setOnItemClickListener((parent, view, position, id) -> {
            onTechItemClick(parent, view, position, id);
        });
        swipeContainer = (JFRefreshLayout) rootView.findViewById(R.id.swipe_container);
        // Only pull-down refresh is used, and it reloads everything through loadData.
        swipeContainer.setEnableLoadMore(false);
        swipeContainer.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        usFintechLayout = rootView.findViewById(R.id.us_fintech_layout);
        fintechLine = rootView.findViewById(R.id.fintech_line);

        // Tapping the whole fin-tech block and tapping its title both reach the same branch in
        // onClick.
        rootView.findViewById(R.id.root_fin_tech_view).setOnClickListener(this);

        finTechLh = rootView.findViewById(R.id.jf_fin_tech_lh);
        finTechLh.setOnClickListener(this);
        chStkTitle = rootView.findViewById(R.id.ch_stk_title);
        chStkTitle.setOnClickListener(this);
        lhStkTitle = rootView.findViewById(R.id.lh_stk_title);
        lhStkTitle.setOnClickListener(this);
        hotStkTitle = rootView.findViewById(R.id.hot_stk_title);
        hotStkTitle.setOnClickListener(this);
        techStkTitle = rootView.findViewById(R.id.tech_stk_title);
        techStkTitle.setOnClickListener(this);

        lineB1 = rootView.findViewById(R.id.line_b_1);
        lineB2 = rootView.findViewById(R.id.line_b_2);
        lineB3 = rootView.findViewById(R.id.line_b_3);
        lineB4 = rootView.findViewById(R.id.line_b_4);
        lineB5 = rootView.findViewById(R.id.line_b_5);
        lineB6 = rootView.findViewById(R.id.line_b_6);
        lineB7 = rootView.findViewById(R.id.line_b_7);
    }

    /**
     * Returns without navigating when the adapter has no row at that position. Otherwise it opens
     * the stock page from the row's asset id, type and name. The other three item handlers do the
     * same against their own adapters.
     */
    private void onLhItemClick(AdapterView<?> parent, View view, int position, long id) {
        JFHotStkVo entity = (JFHotStkVo) lhAdapter.getItem(position);
        if (entity == null) return;
        StockNavigator.INSTANCE.openStock(entity.getAssetId(), entity.getStkType(), entity.getStkName());
    }

    private void onChItemClick(AdapterView<?> parent, View view, int position, long id) {
        JFHotStkVo entity = (JFHotStkVo) chAdapter.getItem(position);
        if (entity == null) return;
        StockNavigator.INSTANCE.openStock(entity.getAssetId(), entity.getStkType(), entity.getStkName());
    }

    private void onHotItemClick(AdapterView<?> parent, View view, int position, long id) {
        JFHotStkVo entity = (JFHotStkVo) hotAdapter.getItem(position);
        if (entity == null) return;
        StockNavigator.INSTANCE.openStock(entity.getAssetId(), entity.getStkType(), entity.getStkName());
    }

    private void onTechItemClick(AdapterView<?> parent, View view, int position, long id) {
        JFHotStkVo entity = (JFHotStkVo) techAdapter.getItem(position);
        if (entity == null) return;
        StockNavigator.INSTANCE.openStock(entity.getAssetId(), entity.getStkType(), entity.getStkName());
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadData();
    }

    /**
     * Does nothing before initPresenter has run. It is called from onResume and from every
     * pull-to-refresh, and passes the arguments false and 1 through unchanged.
     */
    public final void loadData() {
        if (marketPresenter != null) {
            marketPresenter.refresh(getActivity(), false, 1);
        }

    }

    /**
     * Replaces every row in the ch list, including any rows still shown from an earlier response.
     */
    @Override
    public void showHotStocksB(List<JFHotStkVo> data) {
        chAdapter.replaceAll(data);
    }

    @Override
    public void showHotStocksC(List<JFHotStkVo> data) {
        hotAdapter.replaceAll(data);
    }

    @Override
    public void showHotStocksD(List<JFHotStkVo> data) {
        lhAdapter.replaceAll(data);
    }

    @Override
    public void showHotStocksA(List<JFHotStkVo> data) {
        techAdapter.replaceAll(data);
    }

    /**
     * Stops the refresh spinner first, so a failed request does not leave the pull gesture
     * spinning.
     */
    @Override
    public void showError(int code, String msg) {
        if (swipeContainer.isRefreshing()) {
            swipeContainer.finishRefresh();
        }
        // 1006: the user session is no longer valid
        if (code == 1006) {
            BaseApplication.getInstance().showSessionInvalidDialog(msg);
        }
    }

    @Override
    public void showIndustries(List<HotIndustryVo> data) {
        // Cached so refreshAll can rebuild the concept view.
        industries = data;
        // The concept view is keyed by the US market's enum name, a localized title and the fixed
        // tag "concept"; refreshAll repeats this exact call.
        conceptView.setData(data, EMarketType.US.toString(), getActivity().getString(R.string.quo_market_concept_title), "concept");
    }

    @Override
    public void showFinTech(JFFinTechVo finTech) {
        // Cached so refreshAll can repaint the fin-tech block.
        finTechVo = finTech;
        updateFinTechView(finTech);
    }

    /**
     * Each title toggles its list. Expanding shows the list and asks the presenter for that list's
     * data under its own key; collapsing only hides it and keeps the adapter's rows. For example,
     * tapping techStkTitle while techList is gone makes it visible and fetches "usTechStks".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tech_stk_title) {
            if (techList.getVisibility() == View.VISIBLE) {
                techList.setVisibility(View.GONE);
            } else {
                techList.setVisibility(View.VISIBLE);
                marketPresenter.fetchMainDetailList(getActivity(), "usTechStks");
            }
        } else if (v.getId() == R.id.hot_stk_title) {
            if (hotList.getVisibility() == View.VISIBLE) {
                hotList.setVisibility(View.GONE);
            } else {
                hotList.setVisibility(View.VISIBLE);
                marketPresenter.fetchMainDetailList(getActivity(), "usHotStks");
            }
        } else if (v.getId() == R.id.ch_stk_title) {
            if (chList.getVisibility() == View.VISIBLE) {
                chList.setVisibility(View.GONE);
            } else {
                chList.setVisibility(View.VISIBLE);
                marketPresenter.fetchMainDetailList(getActivity(), "usChStks");
            }
        } else if (v.getId() == R.id.lh_stk_title) {
            if (lhList.getVisibility() == View.VISIBLE) {
                lhList.setVisibility(View.GONE);
            } else {
                lhList.setVisibility(View.VISIBLE);
                marketPresenter.fetchMainDetailList(getActivity(), "stks");
            }
        } else if (v.getId() == R.id.jf_fin_tech_lh || v.getId() == R.id.root_fin_tech_view) {
            // Both fin-tech views open the same detail screen with the fixed code "FINHK.JF" and
            // 0.
            JFFinTechDetailActivity.start(getActivity(), "FINHK.JF", 0);
        }
    }

    /**
     * Only ends the refresh spinner; the lists and views keep whatever they showed before.
     */
    @Override
    public void onEmpty() {
        if (swipeContainer.isRefreshing()) {
            swipeContainer.finishRefresh();
        }
    }

    @Override
    public void initPresenter() {
        marketPresenter = new USMarketPresenter(getActivity(), this);
    }

    /**
     * Replays cached data without a request. If, for example, only showFinTech has run, just the
     * fin-tech block is repainted, and all four adapters are still told to redraw.
     */
    @Override
    public void refreshAll() {
        if (hotStocks != null) {
            indexView.setData(hotStocks, false);
        }
        if (finTechVo != null) {
            updateFinTechView(finTechVo);
        }
        if (industries != null) {
            conceptView.setData(industries, EMarketType.US.toString(), getActivity().getString(R.string.quo_market_concept_title), "concept");
        }
        lhAdapter.notifyDataSetChanged();
        chAdapter.notifyDataSetChanged();
        hotAdapter.notifyDataSetChanged();
        techAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads each time the fragment comes back to the foreground. The live subscription is made
     * only for US-live users, while onPause unsubscribes without checking that condition.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
        if (marketPresenter != null && UserSession.isUsLive(getActivity())) {
            marketPresenter.subscribeMarket(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (marketPresenter != null) {
            marketPresenter.unsubscribeMarket(getActivity());
        }
    }

    /**
     * The two overloads share a name, and EventBus picks between them by event type. Raw quote
     * messages go straight to the presenter with their protocol code and body.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuotesMessage(QuotesMessageEvent event) {
        if (marketPresenter != null) {
            marketPresenter.handleResponse(event.getProtocolCode(), event.getBody());
        }
    }

    /**
     * A stock-status event refetches the summary only when its status is Success and the fragment
     * is resumed, so a paused fragment sends no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateQuotesMessage(QuotesStockStatusEvent event) {
        if (StockStatus.Success.name().equals(event.getStatus())) {
            if (marketPresenter != null && isResumed()) {
                marketPresenter.fetchSummary(getActivity());
            }
        }
    }

    /**
     * Applies the base fragment's theme colors: foreground for the container and lists, title
     * color for headings, sub color for the first fin-tech line and background color for the seven
     * divider lines.
     */
    @Override
    public void updateTheme() {
        swipeContainer.setBackgroundColor(foregroundColor);
        swipeContainer.updateTheme();
        lhStkTitle.setTextColor(titleColor);
        chStkTitle.setTextColor(titleColor);
        hotStkTitle.setTextColor(titleColor);
        techStkTitle.setTextColor(titleColor);
        finTechLh.setTextColor(titleColor);
        finTechDes22.setTextColor(titleColor);
        finTechDes2.setTextColor(titleColor);
        fintechLine.setBackgroundColor(lineColor);
        lhAdapter.updateTheme();
        chAdapter.updateTheme();
        hotAdapter.updateTheme();
        techAdapter.updateTheme();
        conceptView.updateTheme();
        finTechDes1.setTextColor(subColor);
        lineB1.setBackgroundColor(bgColor);
        lineB2.setBackgroundColor(bgColor);
        lineB3.setBackgroundColor(bgColor);
        lineB4.setBackgroundColor(bgColor);
        lineB5.setBackgroundColor(bgColor);
        lineB6.setBackgroundColor(bgColor);
        lineB7.setBackgroundColor(bgColor);
        // setCompoundDrawables uses each drawable's existing bounds, so the bounds are set to
        // intrinsic size first. The same two drawable instances are then shared by all five
        // titles.
        Drawable rightArrow = themeManager.getThemeDrawable(getActivity(), R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(themeManager));
        Drawable pieceDrawable = getActivity().getResources().getDrawable(R.drawable.shape_orange_piece);
        rightArrow.setBounds(0, 0, rightArrow.getIntrinsicWidth(), rightArrow.getIntrinsicHeight());
        pieceDrawable.setBounds(0, 0, pieceDrawable.getIntrinsicWidth(), pieceDrawable.getIntrinsicHeight());
        finTechLh.setCompoundDrawables(pieceDrawable, null, rightArrow, null);
        lhStkTitle.setCompoundDrawables(pieceDrawable, null, rightArrow, null);
        techStkTitle.setCompoundDrawables(pieceDrawable, null, rightArrow, null);
        hotStkTitle.setCompoundDrawables(pieceDrawable, null, rightArrow, null);
        chStkTitle.setCompoundDrawables(pieceDrawable, null, rightArrow, null);
        indexView.updateTheme();

        lhList.setBackgroundColor(foregroundColor);
        chList.setBackgroundColor(foregroundColor);
        hotList.setBackgroundColor(foregroundColor);
        techList.setBackgroundColor(foregroundColor);
    }

    /**
     * Caches the list for refreshAll, which replays it with isLive false whatever value arrived
     * here. It also ends the refresh spinner, because this callback marks the end of a loadData
     * cycle.
     */
    @Override
    public void showHotStocksPage(List<JFHotStkVo> data, boolean isLive) {
        this.hotStocks = data;
        indexView.setData(data, isLive);
        if (swipeContainer.isRefreshing()) {
            swipeContainer.finishRefresh();
        }

    }

    /**
     * Fills the fin-tech percentage and splits the second description across two text views.
     */
    public final void updateFinTechView(JFFinTechVo finTech) {
        // Overwritten in both branches below.
        int color = 0;
        // -999999.99 marks a missing change percentage
        if (finTech.getDayStkChgPct() != -999999.990d) {
            color = MarketUtils.getChangeColor(getActivity(), finTech.getDayStkChgPct());
            // Only strictly positive values get a "+"; for example, 1.5 is shown with a plus sign
            // and two decimals. Zero has none, and negative values keep the minus sign from
            // formatting.
            if (finTech.getDayStkChgPct() > 0d) {
                finTechPct.setText("+" + NumberFormats.formatDecimal(finTech.getDayStkChgPct(), 2, true) + "%");
            } else {
                finTechPct.setText(NumberFormats.formatDecimal(finTech.getDayStkChgPct(), 2, true) + "%");
            }
        } else {
            finTechPct.setText("--");
            // The missing-value case shows "--" in the neutral color rather than a rise or fall
            // color.
            color = ContextCompat.getColor(getActivity(), R.color.jf_other_color);
        }
        finTechPct.setTextColor(color);
        String des2 = finTech.getDes2();
        // An empty description returns early and leaves both description views with their previous
        // text.
        if (AppUtils.isEmpty(des2)) {
            return;
        }
        // Text under 9 characters goes wholly into finTechDes2, and finTechDes22 is left as it
        // was. Longer text is split at index 9: a 12-character string puts 9 characters in
        // finTechDes2 and 3 in finTechDes22. Exactly 9 characters leaves finTechDes22 empty.
        if (des2.length() < 9) {
            finTechDes2.setText(des2);
        } else {
            String s = des2.substring(0, 9);
            String s1 = des2.substring(9, des2.length());
            finTechDes2.setText(s);
            finTechDes22.setText(s1);
        }
    }

}
