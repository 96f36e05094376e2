/*
 * Shows one watchlist group as a sortable list or as a grid inside a parent
 * QuoOutOptionalFragment, which picks the style and receives reload and delete calls. An
 * OptionalStockPresenter, created once in loadData, owns the group's stock objects and asset ids.
 * The fragment asks the presenter for quotes covering the rows on screen and redraws through
 * switchStyle when the presenter calls back. Each header column cycles through three sort states
 * held in orderColIndex, currentOrder and blockType. The same state drives the local comparator
 * and the field and direction sent to the presenter. Long-press menus, footer buttons and EventBus
 * group events move, delete, regroup or add stocks, then refetch or redraw.
 */
package com.valbetor.quolib.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.vo.PageConfigVO;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.SortView;
import com.valbetor.common.widget.TriangleView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.OptionalStockGridAdapter;
import com.valbetor.quolib.adapter.OptionalStockListAdapter;
import com.valbetor.quolib.db.OptionalDBHelper;
import com.valbetor.quolib.db.StockInfoDBHelper;
import com.valbetor.quolib.event.OptionalGroupEvent;
import com.valbetor.quolib.manager.OptionalGroupView;
import com.valbetor.quolib.presenter.AIStkPresenter;
import com.valbetor.quolib.presenter.OptionalStockPresenter;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.view.IAIStkView;
import com.valbetor.quolib.view.IOPtionalStk;
import com.valbetor.quolib.view.IOptionalStockView;
import com.valbetor.quolib.vo.AIStkVO;
import com.valbetor.quolib.vo.OptionalGroupItem;
import com.valbetor.quolib.vo.OptionalStockVO;
import com.valbetor.quolib.vo.StockSearchVO;
import com.valbetor.quolib.widget.dialog.AIStockDialog;
import com.valbetor.quolib.widget.dialog.AIStockGuideDialog;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.usercenter.event.SettingEvent;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.util.WebUtil;
import com.zyyoona7.popup.EasyPopup;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OptionalStockFragment extends QuoBaseFragment implements IAIStkView, IOptionalStockView, IOPtionalStk{
    public static final int REQ_CODE = 10000;
    private static final String KEY_UID = "key_tarUid";
    private static final String KEY_GROUP_ITEM = "key_group_item";
    /**
     * Adapter positions of the first and last visible list rows. They are refreshed when scrolling
     * stops, or when a forced refetch finds the list idle, and showFetDatas uses them to choose
     * which rows need quotes.
     */
    int firstVisiblePos, lastVisiblePos;
    /**
     * Created once in loadData and null until then; several methods check it to decide whether to
     * start loading or only refetch.
     */
    private OptionalStockPresenter presenter;

    private JFRefreshLayout refreshLayout;
    private OptionalStockListAdapter mStockListAdapter;
    private OptionalStockGridAdapter mStockGridAdapter;

    private ShimmerRecyclerView listView;
    private GridViewWithHeaderAndFooter gridView;
    private LinearLayout addsLayout,addsLayout2;
    private TextView bpmTips,gridbpmTips;
    private View listTitle;
    private View llLine;
    private SortView mStockTitlePrice;
    private SortView mStockTitleBlock;
    private TextView stockName;

    /**
     * Sorted column: -1 before any header tap, 1 for the price column, 2 for the block column,
     * whose metric depends on blockType.
     */
    private int orderColIndex = -1;
    /**
     * Tap counter for the sorted column. Only its value modulo 3 matters: 0 keeps the stored
     * order, 1 sorts high to low and 2 sorts low to high.
     */
    private int currentOrder = 0;
    /**
     * Metric shown in the block column, kept in step with the list adapter's type: 1 change
     * percent, 2 change, 3 total market value.
     */
    private int blockType = 1;
    /**
     * Target user id from the arguments, -1 when absent, handed to the presenter.
     */
    private long tarUid;
    private OptionalGroupItem groupItem;
    private View listFooterView, gridFooterView;
    private View rlAIStock,rlAIStock2,tvAIStk2, gridFootTvAIStk,footLine,footLine2,listFootTvAIStk;
    private View rl_add_stock,add_stock_area;
    private TextView listFooterDisclainmer;
    private TextView gridFooterDisclainmer;
    private View rlDddStockGrid,rlDddStock;
    /**
     * viewSwitcher shows child 1 when the presenter has no stocks and child 0 otherwise;
     * viewSwitcher2 shows child 0 for list style and child 1 for grid style.
     */
    private ViewSwitcher viewSwitcher;
    private ViewSwitcher viewSwitcher2;
    private EmptyTipsView emptyTipsView;
    private boolean isManual;
    /**
     * Created alongside the presenter in loadData; it serves all three AI buttons.
     */
    private AIStkPresenter aiStkPesenter;

    /**
     * Packs the user id and group into the arguments that initView reads back. initView
     * dereferences the group item, so it must be present in the bundle.
     */
    public static OptionalStockFragment newFragment(long uid, OptionalGroupItem groupItem) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_UID, uid);
        bundle.putSerializable(KEY_GROUP_ITEM, groupItem);
        OptionalStockFragment fragment = new OptionalStockFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.quo_fragment_optional2;
    }

    @Override
    public OptionalGroupItem getOptionalGroupItem(){
        return groupItem;
    }

    @Override
    protected void initView(View rootView) {
        isNeedEventBus = true;
        emptyTipsView= (EmptyTipsView) rootView.findViewById(R.id.emptyTipsView);
        emptyTipsView.setContent(R.string.quo_optional_non_msg);
        rl_add_stock=rootView.findViewById(R.id.rl_add_stock);
        add_stock_area=rootView.findViewById(R.id.add_stock_area);
        listView = (ShimmerRecyclerView) rootView.findViewById(R.id.optional_stock_list_view);
        gridView = rootView.findViewById(R.id.optional_stock_grid_view);
        viewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.view_switcher);
        viewSwitcher2 = (ViewSwitcher) rootView.findViewById(R.id.view_switcher_2);
        // Top-level add button; setAddBtnShow turns it visible when the cached page config enables
        // ADD_STOCK.
        rl_add_stock.setOnClickListener(v -> {
            startToSearch();
            //埋点
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        refreshLayout = (JFRefreshLayout) rootView.findViewById(R.id.optional_stock_refresh_view);
        // Load-more is off; the whole group is loaded at once.
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh refreshes the parent, then forces a quote refetch that also re-reads the
        // visible range if the list is idle.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            ((QuoOutOptionalFragment) getParentFragment()).refresh();
            showFetDatas(true);
        });
        mStockListAdapter = new OptionalStockListAdapter(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(mStockListAdapter);
        // The shimmer placeholder stays until switchStyle has real stocks and calls
        // hideShimmerAdapter.
        listView.showShimmerAdapter();
        mStockListAdapter.setOnItemClickListener((adapter, v, position) -> {
            // A position with no stock behind it returns null here, and the click is ignored.
            OptionalStockVO stk = mStockListAdapter.getItem(position);
            if (stk == null){
                return;
            }
            StockDetailActivity.start(activity, stk.getAssetId(), stk.getStockName(), stk.getStockType());
        });

        mStockGridAdapter = new OptionalStockGridAdapter(activity);

        // The grid looks its stock up by row id, not by position; the click is tracked for
        // analytics whether or not a stock is found.
        gridView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->{
                OptionalStockVO stk = mStockGridAdapter.getItem((int) id);
                if (stk == null){
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                StockDetailActivity.start(activity, stk.getAssetId(), stk.getStockName(), stk.getStockType());
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            });
        // Both footers are inflated from the same disclaimer layout, so each copy's AI, add-stock
        // and disclaimer views are found and wired separately.
        gridFooterView = LayoutInflater.from(activity).inflate(R.layout.quo_optional_disclaimer_layout, null);
        gridFootTvAIStk = gridFooterView.findViewById(R.id.tvAIStk);
        rlAIStock2=gridFooterView.findViewById(R.id.rl_al_stock);
        // Uses aiStkPesenter, which only loadData creates; the result comes back through
        // updateAIStkView or onFetchAIFailed.
        gridFootTvAIStk.setOnClickListener(v -> {//AI智能选股
            aiStkPesenter.fetchAIStkList(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        gridFooterDisclainmer = gridFooterView.findViewById(R.id.optional_bottom_text);
        rlDddStockGrid=gridFooterView.findViewById(R.id.rl_add_stock);
        footLine=gridFooterView.findViewById(R.id.foot_line);
        addsLayout=gridFooterView.findViewById(R.id.ll_adds_layout);
        rlDddStockGrid.setOnClickListener(v -> {
            startToSearch();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        gridFooterDisclainmer.setOnClickListener(v -> {
            //底部法律免责
            //升级服务器协议
            String SERVER_AGREEMENT_URL = "/webstatic/helpCenter1/help.html#detail-432.html";
            // Opens the service agreement help page under the quote web API base URL, titled with
            // the server title string.
            QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl(SERVER_AGREEMENT_URL),
                    true, false, true, true, getString(R.string.quo_quo_server_title));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The footer is added before setAdapter because this grid wraps its adapter for headers
        // and footers at the moment the adapter is set.
        gridView.addFooterView(gridFooterView);
        gridView.setAdapter(mStockGridAdapter);

        listFooterView = LayoutInflater.from(activity).inflate(R.layout.quo_optional_disclaimer_layout, null);
        rlDddStock=listFooterView.findViewById(R.id.rl_add_stock);//添加股票
        rlAIStock=listFooterView.findViewById(R.id.rl_al_stock);//ai
        footLine2=listFooterView.findViewById(R.id.foot_line);
        addsLayout2=listFooterView.findViewById(R.id.ll_adds_layout);
        rlDddStock.setOnClickListener(v -> {
            startToSearch();//去搜索
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        listFootTvAIStk = listFooterView.findViewById(R.id.tvAIStk);
        listFootTvAIStk.setOnClickListener(v -> {//AI智能选股
            aiStkPesenter.fetchAIStkList(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        listFooterDisclainmer = listFooterView.findViewById(R.id.optional_bottom_text);
        listFooterDisclainmer.setOnClickListener(v -> {
            //底部法律免责
            //升级服务器协议
            String SERVER_AGREEMENT_URL = "/webstatic/helpCenter1/help.html#detail-432.html";
            QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl(SERVER_AGREEMENT_URL),
                    true, false, true, true, getString(R.string.quo_quo_server_title));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The list adapter carries its footer itself, unlike the grid, which takes the footer as a
        // view.
        mStockListAdapter.addFooterView(listFooterView);

        // Header row holding the stock name label and the two sortable columns; updateTheme colors
        // it.
        listTitle = LayoutInflater.from(activity).inflate(R.layout.quo_optional_list_title, null);
        mStockListAdapter.addHeaderView(listTitle);
        llLine = listTitle.findViewById(R.id.llLine);
        stockName = (TextView) listTitle.findViewById(R.id.stock_market_name);
        mStockTitlePrice = (SortView) listTitle.findViewById(R.id.optional_stock_title_price);
        mStockTitlePrice.setSortName(R.string.quo_stk_new_price);
        mStockTitleBlock = (SortView) listTitle.findViewById(R.id.optional_stock_title_block);
        mStockTitleBlock.setSortName(R.string.quo_stk_change_pct);
        // changeOrderIndex resets the counter only when the column changes, then the counter
        // advances. Example: after sorting the block column, the first price tap gives value 1,
        // icon code 4, field "price" and direction 1. A second tap gives value 2, icon 3 and
        // direction 0. A third gives value 0, icon 2, an empty field, direction -1 and no progress
        // dialog.
        mStockTitlePrice.setOnClickListener(v -> {
            changeOrderIndex(1);
            updateCurrentOrder();
            mStockTitleBlock.setDefualtIcon();
            int direction = getSortDirection(getCurrentOrderValue());
            mStockTitlePrice.updateSortIcon(direction);

            // Sorts the rows already loaded at once, asks the presenter for the same order so the
            // next data matches, then scrolls back to the first row.
            mStockListAdapter.sort(stockComparator);
            presenter.fetOrderStks(getSortField(), getDirecTion());
            scrollToListviewTop(listView);
            // Progress appears only for a real sort direction; updateOptionalView or loadFailed
            // dismisses it.
            showSortProgress();//有排序方向时才显示
            //排序埋点
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Same cycle as the price column. The server field here depends on blockType, so this
        // column sorts by change percent, change or total market value.
        mStockTitleBlock.setOnClickListener(v -> {
            changeOrderIndex(2);
            updateCurrentOrder();

            mStockTitlePrice.setDefualtIcon();
            int direction = getSortDirection(getCurrentOrderValue());
            mStockTitleBlock.updateSortIcon(direction);

            mStockListAdapter.sort(stockComparator);
            presenter.fetOrderStks(getSortField(), getDirecTion());
            scrollToListviewTop(listView);
            showSortProgress();
            //排序埋点
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Tapping a block cell steps the adapter to its next metric and copies that type into
        // blockType. orderColIndex and currentOrder are left as they are, so an active
        // block-column sort is reapplied to the new metric in the same direction. Example: block
        // column at value 1 with blockType 1; one tap gives blockType 2, field "change", direction
        // 1.
        mStockListAdapter.setOnBlockClickListener((position, v) -> {
            mStockTitlePrice.setDefualtIcon();
            mStockListAdapter.nextType();
            int type = mStockListAdapter.getCurrentType();
            setBlockType(type);

            mStockListAdapter.sort(stockComparator);
            presenter.fetOrderStks(getSortField(), getDirecTion());
            scrollToListviewTop(listView);
            showSortProgress();
            // The header label follows the new metric; any other type leaves the label unchanged.
            switch (type) {
                case 1:
                    mStockTitleBlock.setSortName(R.string.quo_stk_change_pct);
                    break;
                case 2:
                    mStockTitleBlock.setSortName(R.string.quo_stk_change);
                    break;
                case 3:
                    mStockTitleBlock.setSortName(R.string.quo_stk_tmv);
                    break;
            }
        });
        // AI button in the main layout, separate from the two footer copies.
        tvAIStk2=rootView.findViewById(R.id.tvAIStk);//AI智能选股
        tvAIStk2.setOnClickListener(v -> {
            aiStkPesenter.fetchAIStkList(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Runs after both footers are inflated, because setBpmTips looks up its views inside them.
        setBpmTips();
        setListViewListener();
        // The arguments are read only here, after the listeners are set; the listeners read
        // groupItem later, when they fire.
        tarUid = getArguments().getLong(KEY_UID, -1);
        groupItem = (OptionalGroupItem) getArguments().getSerializable(KEY_GROUP_ITEM);

        // The ALL group starts loading at once; other groups wait for loadData or
        // setOptionalGroupItem.
        if(TextUtils.equals(groupItem.groupType,"ALL")){
            getDatas();
        }

        mStockListAdapter.setOnItemLongClickListener((adapter, v, position) -> {
            // Returning false leaves the long press unconsumed when the presenter disallows it or
            // no stock sits at the position; returning true marks it handled once the menu opens.
            if (!presenter.isLongPressEnable()){
                return false;
            }
            OptionalStockVO stk = mStockListAdapter.getItem(position);
            if (stk == null){
                return false;
            }
            showGroupOperate(v, stk, position);
            return true;
        });
    }

    /**
     * The first call builds the presenter, loads the group from local storage and starts the
     * presenter's visible state. Later calls only refetch visible quotes, and only for groups
     * other than ALL.
     */
    @Override
    protected void loadData() {
        if (presenter != null) {
            if (!TextUtils.equals(groupItem.groupType, "ALL")){
                showFetDatas(false);
            }
            return;
        }
        // Everything below runs once per fragment, since later calls return above.
        presenter = new OptionalStockPresenter(activity, this, groupItem, tarUid);
        presenter.loadOptionStockFromLocal(activity);
        presenter.viewShow();

        aiStkPesenter = new AIStkPresenter(this);

        mStockListAdapter.setGroupId(groupItem.groupId);
        setAIBtnShow();
        setAddBtnShow();
    }

    /**
     * Pops a dimmed menu anchored at the long-pressed row, with move-to-top, delete and
     * change-group actions, colored from the base fragment's theme fields.
     */
    private void showGroupOperate(View view, final OptionalStockVO vo, final int position) {
        EasyPopup popup = (EasyPopup)EasyPopup.create()
                .setContentView(activity, R.layout.quo_optioanl_item_opertate)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
        View llMenu = popup.findViewById(R.id.llMenu);
        llMenu.setBackgroundColor(foregroundColor);
        View line1 = popup.findViewById(R.id.line1);
        line1.setBackgroundColor(lineColor);
        View line2 = popup.findViewById(R.id.line2);
        line2.setBackgroundColor(lineColor);
        TextView tvTop = (TextView)popup.findViewById(R.id.tvTop);
        tvTop.setTextColor(titleColor);
        tvTop.setOnClickListener(v -> {
            popup.dismiss();
            // Position 0 counts as already at the top, so only a toast is shown and nothing is
            // sent.
            if(position == 0){
                ToastUtil.showToast(activity, R.string.quo_move_top_label);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            OptionalGroupView groupView = new OptionalGroupView(activity);
            // On success, visible quotes are refetched with a forced range update, and any
            // exception from that refetch is printed and swallowed. A failed move leaves the list
            // as it is.
            groupView.topGroup(activity, presenter.getGroupItem(), vo.getAssetId(), true, new OptionalGroupView.ITopCallBack() {
                @Override
                public void onTopSuccess(OptionalGroupItem groupItem) {
                    try {
                        showFetDatas(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                }
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView tvDel = (TextView)popup.findViewById(R.id.tvDel);
        tvDel.setTextColor(titleColor);
        tvDel.setOnClickListener(v -> {
            popup.dismiss();
            // Deletion is handed to the presenter together with the whole stock object.
            presenter.delStock(activity, vo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TextView tvModify = (TextView)popup.findViewById(R.id.tvModify);
        tvModify.setTextColor(titleColor);
        tvModify.setOnClickListener(v -> {
            popup.dismiss();
            OptionalGroupView groupView = new OptionalGroupView(activity);
            List<String> assetIds = new ArrayList<>();
            assetIds.add(vo.getAssetId());
            // Opens the group picker for this one stock. The picker's create-group button chains
            // into createGroup, which adds the stock once the new group exists.
            groupView.addStkToGroup(refreshLayout, assetIds, vo.getStockName(), vo.getAssetId(), v1 -> {
                createGroup(groupView, vo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            });
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        TriangleView triangleView = (TriangleView)popup.findViewById(R.id.triangle_view);
        triangleView.updateTheme();
        popup.showAtAnchorView(view, 1, 0);
    }

    /**
     * Creates a new group from the picker. On success the stock joins it; on failure the server
     * message is shown as a toast.
     */
    private void createGroup(final OptionalGroupView view, final OptionalStockVO stk){
        view.createGroup(refreshLayout, new OptionalGroupView.ICreateCallBack() {
            @Override
            public void onCreateSuccess(OptionalGroupItem item) {
                addStkToGroup(view, item, stk);
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });
    }

    /**
     * Adds the new group to the picker's checked groups and submits them together, so the stock
     * joins the new group and every group already ticked in one call.
     */
    private void addStkToGroup(OptionalGroupView view, final OptionalGroupItem item, final OptionalStockVO vo){
        List<String> assetIds = new ArrayList<>();
        assetIds.add(vo.getAssetId());
        List<OptionalGroupItem> items = view.getCheckedGroups();
        items.add(item);
        view.addStkToGroup(assetIds, items);
    }

    /**
     * The grid footer tip is always hidden. The list footer tip is hidden for HK-live users and
     * otherwise shows a fully clickable tip.
     */
    private void setBpmTips() {
        bpmTips = (TextView) listFooterView.findViewById(R.id.optional_bpm);
        gridbpmTips = (TextView) gridFooterView.findViewById(R.id.optional_bpm);
        gridbpmTips.setVisibility(View.GONE);
        if (UserInfoManager.isHkLive(activity)) {
            bpmTips.setVisibility(View.GONE);
        } else {
            bpmTips.setVisibility(View.VISIBLE);
            SpannableString string = new SpannableString(getString(R.string.quo_bpm_tips_spannable));
            // The span covers the whole text. Users with a bound trade account go to the quotes
            // page; others go to the open-account page.
            string.setSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    if (UserInfoManager.isBindTrade(activity)) {
                        WebUtil.openWebView(APIConfig.getWebApiUrl("/valbetor/others/quotes/index.html"));
                    } else {
                        WebUtil.openWebView(APIConfig.getOpenAccountUrl(false));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(activity, R.color.com_main_b_color));
                    ds.setUnderlineText(false);
                }
            }, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Appended, so any text the layout already holds stays in front of the tip.
            bpmTips.append(string);
            // A ClickableSpan only receives taps once LinkMovementMethod is set; the transparent
            // highlight hides the pressed-link background.
            bpmTips.setMovementMethod(LinkMovementMethod.getInstance());
            bpmTips.setHighlightColor(Color.TRANSPARENT);
        }
    }

    /**
     * Advances the sort cycle. Callers run changeOrderIndex first, so a new column starts from 0
     * and lands on 1.
     */
    private void updateCurrentOrder() {
        currentOrder++;
    }

    /**
     * Folds the counter into three sort states: 0 stored order, 1 descending, 2 ascending.
     */
    private int getCurrentOrderValue() {
        return (currentOrder % 3);
    }

    /**
     * Re-tapping the same column keeps the counter, so the cycle continues; switching columns
     * restarts it at 0.
     */
    private void changeOrderIndex(int orderColIndex) {
        if (this.orderColIndex == orderColIndex) {
            return;
        }
        this.orderColIndex = orderColIndex;
        currentOrder = 0;
    }

    private void setBlockType(int blockType) {
        this.blockType = blockType;
    }

    /**
     * Direction sent to the presenter: value 0 gives -1 (no sort), 1 gives 1 (descending), 2 gives
     * 0 (ascending).
     */
    private int getDirecTion() {
        int currentOrderValue = getCurrentOrderValue();
        int direction = 0;
        if (currentOrderValue == 0) {
            direction = -1;
        } else if (getCurrentOrderValue() == 1) {
            direction = 1;
        }
        return direction;
    }

    /**
     * Icon code passed to SortView.updateSortIcon for each cycle value; anything outside 0 to 2
     * falls back to the code for 0.
     */
    private int getSortDirection(int currentOrderValue) {
        switch (currentOrderValue) {
            case 0:
                return 2;
            case 1:
                return 4;

            case 2:
                return 3;

            default:
                return 2;
        }
    }

    /**
     * Server sort field, empty when the cycle is at 0 or no column is chosen. Example:
     * orderColIndex 2, blockType 3 and value 2 give "totalVal", sent with direction 0.
     */
    private String getSortField() {
        String key = "";
        final int currentOrderValue = getCurrentOrderValue();
        if (currentOrderValue != 0) {

            if (this.orderColIndex == 1) {
                key = "price";
            } else if (this.orderColIndex == 2 && this.blockType == 1) {
                key = "changePct";
            } else if (this.orderColIndex == 2 && this.blockType == 2) {
                key = "change";
            } else if (this.orderColIndex == 2 && this.blockType == 3) {
                key = "totalVal";
            }

        }
        return key;
    }

    /**
     * Float.compare(a, b) orders ascending on a against b, so each branch sets the direction by
     * which stock feeds a. Value 0 puts the larger orderIndex first, value 1 puts larger values
     * first and value 2 puts smaller values first. Example at value 1 on price, with vo "10" and
     * another "12": a is 12 and b is 10, the result is positive, so the 12 row comes first.
     */
    private Comparator<OptionalStockVO> stockComparator = (vo, another) -> {
        float a;
        float b;
        final int currentOrderValue = getCurrentOrderValue();
        if (currentOrderValue == 0) {
            a = another.getOrderIndex();
            b = vo.getOrderIndex();
        } else if (orderColIndex == 1 && getCurrentOrderValue() == 1) {
            a = JFUtils.parseFloat(another.getPrice());
            b = JFUtils.parseFloat(vo.getPrice());
        } else if (orderColIndex == 1 && getCurrentOrderValue() == 2) {
            a = JFUtils.parseFloat(vo.getPrice());
            b = JFUtils.parseFloat(another.getPrice());
        } else if (orderColIndex == 2 && blockType == 1 && getCurrentOrderValue() == 1) {
            // Stocks that fail isValidStock get -99999 when descending and 99999 when ascending,
            // so they sink to the bottom in both directions. The price branches apply no such
            // check.
            a = (isValidStock(another.getStockStatus()) ? JFUtils.parseFloat(another.getChangePercent()) : -99999f);
            b = (isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getChangePercent()) : -99999f);
        } else if (orderColIndex == 2 && blockType == 1 && getCurrentOrderValue() == 2) {
            a = (isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getChangePercent()) : 99999f);
            b = (isValidStock(another.getStockStatus()) ? JFUtils.parseFloat(another.getChangePercent()) : 99999f);
        } else if (orderColIndex == 2 && blockType == 2 && getCurrentOrderValue() == 1) {
            a = (isValidStock(another.getStockStatus()) ? JFUtils.parseFloat(another.getChange()) : -99999f);
            b = (isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getChange()) : -99999f);
        } else if (orderColIndex == 2 && blockType == 2 && getCurrentOrderValue() == 2) {
            a = (isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getChange()) : 99999f);
            b = (isValidStock(another.getStockStatus()) ? JFUtils.parseFloat(another.getChange()) : 99999f);
        } else if (orderColIndex == 2 && blockType == 3 && getCurrentOrderValue() == 1) {
            a = (isValidStock(another.getStockStatus()) ? JFUtils.parseFloat(another.getMarketValue()) : -99999f);
            b = (isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getMarketValue()) : -99999f);
        } else if (orderColIndex == 2 && blockType == 3 && getCurrentOrderValue() == 2) {
            a = (isValidStock(vo.getStockStatus()) ? JFUtils.parseFloat(vo.getMarketValue()) : 99999f);
            b = (isValidStock(another.getStockStatus()) ? JFUtils.parseFloat(another.getMarketValue()) : 99999f);
        } else {
            // Any state no branch matches compares as equal and keeps its relative order.
            a = 0;
            b = 0;
        }
        return Float.compare(a, b);
    };

    /**
     * Statuses 3, 4, 5, 13, 14 and 15 count as not valid. Every other value counts as valid,
     * including the -1 given to placeholder rows.
     */
    private boolean isValidStock(int status) {
        return (3 != status
                && 4 != status
                && 5 != status
                && 13 != status
                && 14 != status
                && 15 != status);
    }
    /**
     * 设置AI智能选股按钮显示与否
     */
    private void setAIBtnShow() {
        // Reads the cached page config; a missing cache or an empty list leaves the buttons as
        // they are.
        Object page_config = CacheUtils.getInstance().get("key_page_config_optional");
        if (page_config == null) {
            return;
        }
        PageConfigVO pageConfigVO = (PageConfigVO) page_config;
        List<PageConfigVO.PageConfigItem> configItems = pageConfigVO.getData();
        if (configItems == null || configItems.size() == 0) {
            return;
        }
        PageConfigVO.PageConfigItem pageConfigItem = null;
        // There is no break, so when several AI_ADVISE entries exist, the last one decides.
        for (PageConfigVO.PageConfigItem item : configItems) {
            if (TextUtils.equals(item.functionCode, "AI_ADVISE")) {
                pageConfigItem = item;
            }
        }
        // Only ever switches the two footer AI rows on; a disabled entry does not hide them.
        if (pageConfigItem != null && pageConfigItem.isDisplay) {
            rlAIStock.setVisibility(View.VISIBLE);
            rlAIStock2.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 设置添加自选按钮显示与否
     */
    private void setAddBtnShow() {
        // Same cached-config check as setAIBtnShow, but for the ADD_STOCK entry and the top-level
        // add button; it also only switches the button on.
        Object page_config = CacheUtils.getInstance().get("key_page_config_optional");
        if (page_config == null) {
            return;
        }
        PageConfigVO pageConfigVO = (PageConfigVO) page_config;
        List<PageConfigVO.PageConfigItem> configItems = pageConfigVO.getData();
        if (configItems == null || configItems.size() == 0) {
            return;
        }
        PageConfigVO.PageConfigItem pageConfigItem = null;
        for (PageConfigVO.PageConfigItem item : configItems) {
            if (TextUtils.equals(item.functionCode, "ADD_STOCK")) {
                pageConfigItem = item;
            }
        }
        if (pageConfigItem != null && pageConfigItem.isDisplay) {
            rl_add_stock.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens stock search scoped to the group's market. US and HK map directly, ML maps to A, and
     * any other group, or no group, searches ALL.
     */
    private void startToSearch() {
        String market = "ALL";
        if (groupItem != null) {
            market = "ALL";
            switch(groupItem.groupType) {
                case "US":
                    market = "US";
                    break;
                case "HK":
                    market = "HK";
                    break;
                case "ML":
                    market = "A";
                    break;
                default:
                    market = "ALL";
                    break;
            }
        }
        StockSearchActivity.start(activity, market);
    }

    /**
     * Retries every 100 ms on the UI handler until a group item is set, then prepares and loads.
     */
    public void getDatas() {
        if (groupItem == null) {
            UIUtils.postDelayed(() -> {getDatas();},100);
        } else {
            setDatas();
        }
    }

    /**
     * Runs the base fragment's prepare step before the first loadData.
     */
    private void setDatas() {
        prepare();
        loadData();
    }

    private void setListViewListener() {
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so quotes are requested only once scrolling
                // stops, for the rows then on screen.
                if (newState == 0) {
                    RecyclerView.LayoutManager lsm = listView.getLayoutManager();
                    // Only a LinearLayoutManager can report the visible range; initView sets one.
                    if (lsm instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) lsm;
                        firstVisiblePos = llm.findFirstVisibleItemPosition();
                        lastVisiblePos = llm.findLastVisibleItemPosition();
                        LogUtil.e("Tim", "firstViewShow=" + firstVisiblePos + "\nlastViewShow"
                                + lastVisiblePos);
                        showFetDatas(false);
                    }
                }
            }
        });

    }

    /**
     * 传入true时，强制刷新当前Item
     *
     * @param isNeedRefresh
     */
    final void showFetDatas(boolean isNeedRefresh) {
        // With an empty adapter, the refresh animation stops and the group is reloaded from local
        // storage instead of asking for quotes. Otherwise the id list sent to the presenter holds
        // the visible rows still in the group, plus every group asset missing from the adapter.
        if (mStockListAdapter.getDataList() == null || mStockListAdapter.getDataList().size() < 1) {
            UIUtils.post(() -> refreshLayout.finishRefresh());
            presenter.loadOptionStockFromLocal(activity);
        } else {
            // The visible range is re-read only for a forced refresh on an idle list; otherwise
            // the range saved by the scroll listener is reused.
            if (listView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE &&
                    isNeedRefresh) {
                RecyclerView.LayoutManager lsm = listView.getLayoutManager();
                if (lsm instanceof LinearLayoutManager) {
                    LinearLayoutManager llm = (LinearLayoutManager) lsm;
                    firstVisiblePos = llm.findFirstVisibleItemPosition();
                    lastVisiblePos = llm.findLastVisibleItemPosition();
                }
            }
            LogUtil.e("listView", "firstViewShow=" + firstVisiblePos + "\nlastViewShow"
                    + lastVisiblePos);
            // A last position of 0 means no range was recorded yet, so the loop covers the whole
            // data list. Example: 12 rows with first 0 and last 0 cover indexes 0 to 11.
            if (lastVisiblePos == 0 ){
                lastVisiblePos = mStockListAdapter.getDataList().size();
            }
            List<String> list = new ArrayList<>();
            boolean flag = false;
            // The upper bound is exclusive, and the loop also stops at the end of the data list,
            // so a stale range after deletions cannot read past it.
            for (int i = firstVisiblePos; i < lastVisiblePos; i++) {
                if (i >= mStockListAdapter.getDataList().size()) {
                    break;
                }
                OptionalStockVO vo = mStockListAdapter.getDataList().get(i);
                //根据每屏条数来获取状态
                for (String assetId : presenter.getAGroupssetIds()) {
                    if (TextUtils.equals(assetId, (vo.getAssetId()))) {
                        flag = true;
                        break;
                    } else {
                        flag = false;
                    }
                }
                if (flag) {
                    list.add(vo.getAssetId());
                }
            }
            // A group with no ids goes to the empty page through loadFailed with code 0.
            if (presenter.getAGroupssetIds().size() == 0) {
                //关注是空
                loadFailed(0, "");
                return;
            }
            // When the presenter's stock count differs from its group id count, every id from
            // getAssetIds with no row in the adapter is added too. This way, new stocks get quotes
            // even when they are off screen.
            if (presenter.getStockVOS().size() != presenter.getAGroupssetIds().size()) {
                for (String assetId : presenter.getAssetIds()) {
                    boolean flag2 = false;
                    for (OptionalStockVO vo : mStockListAdapter.getDataList()) {
                        if (TextUtils.equals(assetId, vo.getAssetId())) {
                            flag2 = true;
                        }
                    }
                    if (!flag2) {
                        list.add(assetId);
                    }
                }
            }

            if (null != presenter) {
                presenter.fetchQuotationData(activity, list, isNeedRefresh);
            }
        }
    }

    @Override
    public void loadFailed(int code, String msg) {
        // The work is posted to the UI handler. Code 1006 raises the app's session-invalid dialog.
        // Code 0 shows the empty page and rechecks the add and AI buttons, but only when the
        // presenter has no stocks. Other codes just stop the refresh and the progress dialog.
        UIUtils.post(() -> {
            refreshLayout.finishRefresh();
            dismisProgressDialog();
            if (code == 1006) {
                BaseApplication.getAppContext().showSessionInvalidDialog(msg);
            } else if (code == 0) {
                if (presenter.getStockVOS() == null || presenter.getStockVOS().size() == 0) {
                    viewSwitcher.setDisplayedChild(1);
                    setAddBtnShow();
                    setAIBtnShow();
                }
            }
        });
    }

    @Override
    public void updateOptionalView(List<OptionalStockVO> vos, boolean isManual) {
        dismisProgressDialog();//手动排序刷新
        this.isManual = isManual;
        UIUtils.post(() -> {
            refreshLayout.finishRefresh();
            mStockListAdapter.setPush(false);
            switchStyle(((QuoOutOptionalFragment) getParentFragment()).isListStyle());
            if (TextUtils.equals(groupItem.groupType, "ALL")) {
                if (getParentFragment() instanceof QuoOutOptionalFragment) {
                    ((QuoOutOptionalFragment) getParentFragment()).loadOptionalDatas();
                }
            }
        });
    }

    @Override
    public void updateOptionalPushView(List<OptionalStockVO> vos) {
        // Pushes that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        int i;
        for (OptionalStockVO vo : vos) {
            i = 0;
            for (OptionalStockVO stockVO : mStockListAdapter.getDataList()) {
                if (TextUtils.equals(stockVO.getAssetId(), vo.getAssetId())) {
                    stockVO.setStockStatus(vo.getStockStatus());
                    stockVO.setMarketValue(vo.getMarketValue());
                    stockVO.setPrice(vo.getPrice());
                    stockVO.setChange(vo.getChange());
                    stockVO.setChangePercent(vo.getChangePercent());
                    stockVO.setFlash(true);
                    mStockListAdapter.refreshNotifyItemChanged2(i);
                }
                i++;
            }
        }

        for (OptionalStockVO vo : vos) {
            for (OptionalStockVO stockVO : mStockGridAdapter.getDataList()) {
                if (stockVO.equals(vo)) {
                    stockVO.setStockStatus(vo.getStockStatus());
                    stockVO.setMarketValue(vo.getMarketValue());
                    stockVO.setPrice(vo.getPrice());
                    stockVO.setChange(vo.getChange());
                    stockVO.setChangePercent(vo.getChangePercent());
                }
            }
        }
        mStockGridAdapter.notifyDataSetChanged();
    }

    /**
     * @param isListStyle 是否是列表模式
     */
    public void switchStyle(boolean isListStyle) {
        if (!isAdded()) {
            return;
        }
        if (presenter == null) {
            loadData();
            return;
        }
        if (presenter.getStockVOS() == null || presenter.getStockVOS().size() == 0) {
            viewSwitcher.setDisplayedChild(1);
            setAddBtnShow();
            setAIBtnShow();
        } else {
            // When stocks and ids disagree, the list is rebuilt in asset-id order. Ids without a
            // stock become placeholders looked up by code in the local stock table, with status -1
            // and "--" prices; ids the table does not know are dropped.
            if (presenter.getStockVOS().size() != presenter.getAssetIds().size()) {
                List<OptionalStockVO> vos = new ArrayList<>();
                for (String assetId : presenter.getAssetIds()) {
                    boolean flag = false;
                    for (OptionalStockVO vo : presenter.getStockVOS()) {
                        if (TextUtils.equals(vo.getAssetId(), assetId)) {
                            vos.add(vo);
                            flag = true;
                        }
                    }
                    if (!flag) {
                        StockSearchVO stockSearchVO = StockInfoDBHelper.searchStock(activity, JFUtils.getStockCode(assetId));
                        List<StocksInfo> searchStks = new ArrayList<>();
                        searchStks.addAll(stockSearchVO.matchingStk);
                        if (searchStks.size() > 0) {
                            StocksInfo stocksInfo = searchStks.get(0);
                            OptionalStockVO vo = new OptionalStockVO();
                            vo.setAssetId(assetId);
                            vo.setStockName(stocksInfo.getZh());
                            vo.setStockType(stocksInfo.getT());
                            vo.setStockStatus(-1);
                            vo.setPrice("--");
                            vo.setChange("--");
                            vo.setChangePercent("--");
                            vos.add(vo);
                        }
                    }
                }
                presenter.updateStock(vos);
            }

            // The ALL group's stocks are copied into a new list and saved on a background thread,
            // so later edits to the presenter's list do not reach the write.
            if (TextUtils.equals(groupItem.groupType, "ALL")) {
                ExecutorHandler.getInstance().forBackgroundTasks().execute(() ->
                        OptionalDBHelper.saveOptionalStock(activity,new ArrayList<OptionalStockVO>(presenter.getStockVOS())));
            }
            listView.hideShimmerAdapter();
            mStockListAdapter.addAll(presenter.getStockVOS());
            // The stored order comes from the presenter, so the comparator only needs reapplying
            // for a non-default cycle value.
            if (getCurrentOrderValue() != 0) {
                mStockListAdapter.sort(stockComparator);
            }
            mStockGridAdapter.setData(presenter.getStockVOS());
            if (isListStyle) {
                if (viewSwitcher2.getDisplayedChild() == 1) {
                    viewSwitcher2.setDisplayedChild(0);
                }
            } else {
                if (viewSwitcher2.getDisplayedChild() == 0) {
                    viewSwitcher2.setDisplayedChild(1);
                }
            }
            // Leaves the empty page if it was showing.
            if (viewSwitcher.getDisplayedChild() == 1) {
                viewSwitcher.setDisplayedChild(0);
            }
        }
    }

    @Override
    public void viewShow() {
        // Forwards visibility only once the fragment is attached and prepared; showing again also
        // refetches visible quotes.
        if (isAdded() && isPrepared) {
            if (presenter != null) {
                presenter.viewShow();
                showFetDatas(false);
            }
        }
    }

    @Override
    public void viewHidden() {
        if (isAdded() && isPrepared) {
            if (presenter != null) {
                presenter.viewHidden(activity);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is told the view is hidden when the view is destroyed, unless loadData
        // never ran.
        if (presenter == null) {
            return;
        }
        presenter.viewHidden(activity);
    }


    @Override
    public void updateTheme() {
        // Recolors the adapters, header, footers and tips from the theme fields. The two footer
        // blocks get flat colors on the black theme, and a drawable with a fixed gray line
        // otherwise.
        mStockListAdapter.updateTheme();
        mStockGridAdapter.updateTheme();
        refreshLayout.updateTheme();
        listTitle.setBackgroundColor(titleBg);
        listFooterDisclainmer.setTextColor(subColor);
        gridFooterDisclainmer.setTextColor(subColor);
        stockName.setTextColor(subColor);
        mStockTitlePrice.updateTheme();
        mStockTitleBlock.updateTheme();
        llLine.setBackgroundColor(lineColor);
        bpmTips.setTextColor(subColor);

        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            addsLayout.setBackgroundColor(foregroundColor);
            footLine.setBackgroundColor(lineColor);
        } else {
            addsLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_optional_adds_bg));
            footLine.setBackgroundColor(getResources().getColor(R.color.tiny_gray_1));
        }
        if (UIUtils.getTheme(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            addsLayout2.setBackgroundColor(foregroundColor);
            footLine2.setBackgroundColor(lineColor);
        } else {
            addsLayout2.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_shape_optional_adds_bg));
            footLine2.setBackgroundColor(getResources().getColor(R.color.tiny_gray_1));
        }
        emptyTipsView.updateTheme(themeManager, themeManager.getThemeValueResId(getContext(), com.valbetor.common.R.attr.com_ic_no_data_trade, UIUtils.getTheme(themeManager)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(OptionalGroupEvent event) {
        // Only event codes 8, 3 and 4 pass this check.
        if (event.getCode() != 8 && event.getCode() != 3 && event.getCode() != 4){
            return;
        }
        if (event.getCode() == 7){
            if (TextUtils.equals(event.getGroupItem().groupType, "ALL")){
                showFetDatas(false);
            }
            return;
        }
        // Applies when the event targets the ALL group or this fragment's group. Each asset id is
        // removed from the presenter's list by equality with a fresh stock object carrying only
        // that id, and the parent is told about the event. Then the presenter drops the ids and
        // the view is redrawn.
        if (TextUtils.equals(event.getGroupItem().groupType, "ALL") ||
                presenter.getGroupItem().groupId == event.getGroupItem().groupId){
            for (String assetId : event.getAssetId()) {
                OptionalStockVO vo = new OptionalStockVO();
                vo.setAssetId(assetId);
                presenter.getStockVOS().remove(vo);
                if (getParentFragment() instanceof QuoOutOptionalFragment){
                    ((QuoOutOptionalFragment) getParentFragment()).delStk(event);
                }
            }
            presenter.delOptionStk(event.getAssetId());
            switchStyle(((QuoOutOptionalFragment) getParentFragment()).isListStyle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent event) {
        // Code 1000 redraws both adapters without touching their data.
        switch (event.code){
            case 1000:
                mStockListAdapter.notifyDataSetChanged();
                mStockGridAdapter.notifyDataSetChanged();
                break;
        }
    }

    public static void scrollToListviewTop(final RecyclerView listview) {
        listview.smoothScrollToPosition(0);
    }
    /**
     * Shown only when the cycle is not at 0, matching direction -1 for stored order.
     */
    protected void showSortProgress(){
        if(getDirecTion()!=-1) {
            showProgressDialog();
        }
    }

    @Override
    public Set<String> assetIds() {
        // Returns the parent's asset-id set, or null when the fragment is not hosted by
        // QuoOutOptionalFragment.
        if (getParentFragment() instanceof QuoOutOptionalFragment) {
            return ((QuoOutOptionalFragment)getParentFragment()).getAssetIds();
        }
        return null;
    }

    @Override
    public void setAssetIds() {
        if (getParentFragment() instanceof QuoOutOptionalFragment) {
            ((QuoOutOptionalFragment)getParentFragment()).setAssetIds();
        }
    }

    @Override
    public void setOptionalGroupItem(OptionalGroupItem groupItem){
        // Swaps the group. With a presenter, a group that has ids refetches visible quotes, while
        // an empty group clears the stocks and redraws the empty page. Without a presenter,
        // loading starts through getDatas.
        this.groupItem = groupItem;
        if (presenter != null) {
            presenter.setGroupItem(groupItem);
            List<String> assetIds = groupItem.assetIds;
            if (assetIds != null && assetIds.size() > 0){
                showFetDatas(false);
            } else {
                presenter.clearStockVOS();
                switchStyle(((QuoOutOptionalFragment) getParentFragment()).isListStyle());
            }
        } else {
            getDatas();
        }
    }

    @Override
    public void delStkForList(List<String> assetIds) {
        // Removes the ids from the presenter's list by equality, only when it already holds
        // stocks; nothing is redrawn here.
        if (presenter != null && presenter.getStockVOS() != null && presenter.getStockVOS().size() >= 1){
            for (String assetId : assetIds) {
                OptionalStockVO vo = new OptionalStockVO();
                vo.setAssetId(assetId);
                presenter.getStockVOS().remove(vo);
            }
        }
    }
    @Override
    public void updateAIStkView(List<AIStkVO.AIStkVOItem> stkList) {
        //显示ai推荐
        AIStockDialog diaLogAI= new AIStockDialog(activity,R.style.Dialog_Style_1);
        diaLogAI.setStkList(stkList);
        diaLogAI.show();
        if (!SharePreferencesUtils.getBoolean(activity,"sp_data","key_ai_guide",false)) {
            AIStockGuideDialog aiStockGuidView = new AIStockGuideDialog(activity, R.style.Dialog_Style_1);
            aiStockGuidView.show();
        }
    }

    /**
     * 显示copyright信息
     * @param copyright
     */
    @Override
    public void updateCopyrightView(String copyright) {
        if (!JFUtils.isEmpty(copyright)) {
            listFooterDisclainmer.setText(getString(R.string.quo_copyright_label, copyright));
            gridFooterDisclainmer.setText(getString(R.string.quo_copyright_label, copyright));
        }
    }

    @Override
    public void onFetchAIFailed(int code, String message) {
        // AI fetch errors appear as a toast of the server message.
        ToastUtil.showToast(activity,message);
    }
}
