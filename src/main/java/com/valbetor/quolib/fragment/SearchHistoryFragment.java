/*
 * Shows the search screen's recent-search list and a grid of hot recommended stocks. Tapping a
 * stock either opens it or, in single-select mode, returns it to the calling activity as a result.
 * newInstance packs a select flag, a market id and a market string into the arguments. initData
 * reads them, starts the hot-recommend fetch, loads recent history, refreshes names from the local
 * stock lookup and filters by market. HotRecommendFetcher answers through showRecommend, which may
 * also show a guide card for the first stock, and a per-row action adds a history stock to a watch
 * group through OptionalGroupPresenter dialogs.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.braritor.litecommonlib.room.entity.StockInfo;
import com.braritor.litecommonlib.room.entity.StockInfoKt;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.HotRecommendAdapter;
import com.valbetor.quolib.adapter.SearchStkHistoryAdapter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.HotRecommendVO;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import app.quote.format.StockNavigator;
import app.ui.AppUtils;
import app.ui.ToastHelper;
import app.data.query.SearchHistoryUtil;
import app.data.query.StockSearchHelper;
import app.optional.api.OptionalGroupPresenter;
import app.quote.market.HotRecommendFetcher;
import app.quote.callback.RecommendCallback;
import app.model.group.GroupItemInfo;
import app.quote.support.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 历史搜索
 */
public class SearchHistoryFragment extends BaseFragment implements RecommendCallback {

    public ImageView clearButton;
    public ListView historyListView;
    public SearchStkHistoryAdapter historyAdapter;
    public View titleArea;
    public TextView titleText;
    public View line;

    public View hotListArea;
    public TextView hotTitleText;
    public GridView hotGridView;
    public View hotLine1;
    public View hotLine2;
    public View rootView;
    public HotRecommendAdapter hotAdapter;

    public HotRecommendFetcher searchPresenter;

    /**
     * When true, a tap returns the stock through setResult and finishes the activity instead of
     * navigating.
     */
    public boolean isSingleStkSelectOnly = false;

    /**
     * input 交易品种
     */
    public int market;
    /**
     * Passed to the hot-recommend fetch. It is "ALL" when the argument is absent.
     */
    public String marketOptional;

    /**
     * initData reads the three values back under the same keys. Market 0, its default, means the
     * history list is not filtered.
     */
    public static SearchHistoryFragment newInstance(boolean isSingleStkSelectOnly, int marketId, String marketOptional) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StockSearchActivity.KEY_IS_FOR_RES, isSingleStkSelectOnly);
        bundle.putInt(StockSearchActivity.KEY_MARKET, marketId);
        bundle.putString(StockSearchActivity.KEY_MARKET_OPTIONAL, marketOptional);

        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Acts only when the host is StockSearchActivity and is called before every navigation away
     * from this screen. Other hosts are skipped.
     */
    private void onClickCheckSoftILsn() {
        if (activity instanceof StockSearchActivity) {
            ((StockSearchActivity) activity).onSoftKeyboardReady();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_search_history;
    }

    @Override
    public void initData() {
        // getArguments must be non-null, so the fragment has to be created through newInstance.
        isSingleStkSelectOnly = getArguments().getBoolean(StockSearchActivity.KEY_IS_FOR_RES, false);
        market = getArguments().getInt(StockSearchActivity.KEY_MARKET, 0);
        marketOptional = getArguments().getString(StockSearchActivity.KEY_MARKET_OPTIONAL,"ALL");

        //check hotstk
        searchPresenter = new HotRecommendFetcher(this);
        // The hot list is requested before history is loaded, and its result arrives separately
        // through showRecommend.
        searchPresenter.fetchHotRecommend(activity,marketOptional);

        List<SearchHistoryEntity> list = SearchHistoryUtil.loadRecent(activity);
        // 加载名字
        for (SearchHistoryEntity entity : list) {
            // Names are refreshed by asset id from the local stock lookup. Entries with no match
            // keep their stored name.
            StockInfo info = StockSearchHelper.getStockByAssetId(entity.getAssetId());
            if (info != null){
                entity.setStkName(StockInfoKt.name(info));
            }
        }
        // Market 1 keeps only entries whose type passes isHkStkType, and market 2 only those
        // passing isCode120To140. Any other value shows the full list.
        if (market == 1) {
            List<SearchHistoryEntity> hkEntities = new ArrayList<>();
            for (SearchHistoryEntity entity : list) {
                if (MarketUtils.isHkStkType(entity.getType())) {
                    hkEntities.add(entity);
                }
            }
            historyAdapter.replaceAll(hkEntities);
        }
        else if(market == 2){
            List<SearchHistoryEntity> usEntities = new ArrayList<>();
            for (SearchHistoryEntity entity : list) {
                if (MarketUtils.isCode120To140(entity.getType())) {
                    usEntities.add(entity);
                }
            }
            historyAdapter.replaceAll(usEntities);
        }
        else {
            historyAdapter.replaceAll(list);
        }

        // Uses historyAdapter, which is created in initView, so initView must have run before
        // initData.
        updateEmptyState();
    }

    @Override
    public void initView(View root) {

        isNeedEventBus = true;

        rootView = root.findViewById(R.id.root_view);
        titleArea = root.findViewById(R.id.rlTitleArea);
        titleText = root.findViewById(R.id.tvTitle);
        clearButton = root.findViewById(R.id.tvClear);
        line = root.findViewById(R.id.line);
        historyListView = root.findViewById(R.id.lvHistory);
        historyListView.setDividerHeight(0);

        historyAdapter = new SearchStkHistoryAdapter(activity);
        historyListView.setAdapter(historyAdapter);


        // The adapter's per-row callback is separate from the row tap and opens the watch-group
        // dialog for that entry.
        historyAdapter.setCallBack(entity -> onHistoryEntityClick(entity));

        // 点击历史记录系统切换底层页面
        historyListView.setOnItemClickListener((parent, view, position, id) -> onHistoryItemClick(parent,view,position,id));

        // 清空button
        root.findViewById(R.id.tvClear).setOnClickListener(v -> {
            onClearClicked(v);
        });

        hotListArea = root.findViewById(R.id.hotListArea);
        hotTitleText = root.findViewById(R.id.tvHotTitle);
        hotLine1 = root.findViewById(R.id.hotLine1);
        hotLine2 = root.findViewById(R.id.hotLine2);

        hotAdapter = new HotRecommendAdapter(activity);
        hotGridView = root.findViewById(R.id.hotListView);
        hotGridView.setAdapter(hotAdapter);


        hotGridView.setOnItemClickListener((parent, view, position, id) -> onHotItemClick(parent, view, position, id));
    }

    private void onHotItemClick(AdapterView parent, View view, int position, long id) {
        HotRecommendVO item = hotAdapter.getItem(position);

        if (isSingleStkSelectOnly) {

            // In single-select mode, market 1 and 2 reject a mismatched hot stock with a toast and
            // return no result. Other market values accept any stock.
            if (market == 1 && !MarketUtils.isHkStkType(item.getSecStype())) {
                ToastHelper.showToast(activity, R.string.quo_select_hk_stk);
                return;
            } else if (market == 2 && !MarketUtils.isCode120To140(item.getSecStype())) {
                ToastHelper.showToast(activity, R.string.quo_select_us_stk);
                return;
            }
            // The result carries the whole JFStockVo under "key_stk" and also its name, asset id
            // and type as separate extras.
            JFBaseStkVo vo = new JFStockVo();
            vo.setStkName(item.getStkName());
            vo.setAssetId(item.getAssetId());
            vo.setStkType(item.getSecStype());
            Intent data = new Intent();
            data.putExtra("key_stk", vo);
            data.putExtra("key_stk_name", vo.getStkName());
            data.putExtra("key_stk_assetid", vo.getAssetId());
            data.putExtra("key_stk_type", vo.getStkType());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            // Outside single-select mode, a hot stock is opened with no market check.
            onClickCheckSoftILsn();
            StockNavigator.INSTANCE.openStock(item.getAssetId(), item.getSecStype(), item.getStkName());
        }
    }

    private void onClearClicked(View view) {
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        builder.setMessage(R.string.quo_del_search_his_msg);
        builder.setOnConfirmListener((dialog, which) -> {
            onClearConfirmed(dialog,which);
        });

        builder.show();
    }

    private void onClearConfirmed(DialogInterface dialog, int which) {
        // Only the positive button clears. The stored history and the adapter are emptied, and
        // then the title area is hidden.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SearchHistoryUtil.clearAll(activity);
            historyAdapter.clear();
            updateEmptyState();
        }
    }

    private void onHistoryItemClick(AdapterView parent, View view, int position, long id) {
        SearchHistoryEntity entity = historyAdapter.getItem(position);

        // History taps need no market check here because initData has already filtered the list.
        if (isSingleStkSelectOnly) {
            JFBaseStkVo vo = new JFStockVo();
            vo.setStkName(entity.getStkName());
            vo.setAssetId(entity.getAssetId());
            vo.setStkType(entity.getType());
            Intent data = new Intent();
            data.putExtra("key_stk", vo);
            data.putExtra("key_stk_name", vo.getStkName());
            data.putExtra("key_stk_assetid", vo.getAssetId());
            data.putExtra("key_stk_type", vo.getStkType());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            onClickCheckSoftILsn();
            StockNavigator.INSTANCE.openStock(entity.getAssetId(), entity.getType(), entity.getStkName());
        }
    }

    private void onHistoryEntityClick(SearchHistoryEntity entity) {
        onClickCheckSoftILsn();
        OptionalGroupPresenter presenter = new OptionalGroupPresenter(activity);
        List<String> assId = new ArrayList<>();
        assId.add(entity.getAssetId());
        // The cast requires the host to be StockSearchActivity; any other host throws
        // ClassCastException here.
        View rootView = ((StockSearchActivity) activity).getRootView();

        // The clicked view v is not used, so any pick leads to the create-group popup for this
        // entry's asset id.
        View.OnClickListener groupClickLsn = v -> onGroupPicked(rootView,presenter,entity,v);

        // 切换group弹框
        presenter.showDialog(rootView, assId, entity.getStkName(), entity.getAssetId(), groupClickLsn);
    }

    private void onGroupPicked(View rootView, OptionalGroupPresenter presenter, SearchHistoryEntity entity, View v) {
        showGroupPopup(rootView, presenter, entity.getAssetId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(GroupItemInfo item) {
        // Any GroupItemInfo event redraws the existing history rows without reloading their data.
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Static bridge used by the anonymous listener in showGroupPopup to reach addItemToGroup.
     */
    public static void addToGroup(SearchHistoryFragment fragment, OptionalGroupPresenter presenter, OptionalGroupItem groupItem, String assetId) {
        fragment.addItemToGroup(presenter, groupItem, assetId);
    }

    public static BaseActivity getBaseActivity(SearchHistoryFragment fragment) {
        return fragment.activity;
    }

    /**
     * 切换G 创建的G的回调
     * @param root
     * @param presenter
     * @param assetId
     */
    public final void showGroupPopup(View root, OptionalGroupPresenter presenter, String assetId) {
        // On success the stock is added to the new group. On failure the error message is shown as
        // a toast.
        presenter.showCreateDialog(root, new OptionalGroupPresenter.GroupActionListener() {
            @Override
            public void onSuccess(OptionalGroupItem data) {
                addToGroup(SearchHistoryFragment.this,presenter,data,assetId);
            }

            @Override
            public void onFailure(int i, String msg) {
                ToastHelper.showToastText(getBaseActivity(SearchHistoryFragment.this),msg);
            }
        });
    }

    public final void addItemToGroup(OptionalGroupPresenter presenter,OptionalGroupItem groupItem,String assetId){
        List<String> assId = new ArrayList<>();
        assId.add(assetId);
        // The new group is appended to the list returned by getGroups, and that list is passed
        // with the one-element asset list to addStocksToGroups.
        List<OptionalGroupItem> list = presenter.getGroups();
        list.add(groupItem);
        presenter.addStocksToGroups(assId,list);
    }

    public final void updateEmptyState() {
        // Hides the title when the data is null or empty. Nothing here shows it again, so after a
        // clear it stays gone for the life of the view.
        if (historyAdapter.getData() == null || historyAdapter.getData().size() < 1) {
            titleArea.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecommend(List<HotRecommendVO> hotRecommendVOS) {
        // The hot area is made visible even when the list is null or empty. The guide below needs
        // at least one item.
        hotListArea.setVisibility(View.VISIBLE);
        hotAdapter.setData(hotRecommendVOS);

        // Guide card for the first hot stock
        if(null != hotRecommendVOS && hotRecommendVOS.size() >= 1 )
            showGuide(hotRecommendVOS.get(0));
    }

    public final void showGuide(HotRecommendVO vo) {
        // Nothing more happens unless AppUtils.needShowGuide allows it. The guide state is then
        // updated before the page is built.
        if(!AppUtils.needShowGuide(activity))
            return;

        AppUtils.updateGuideState(activity,true,false);
        // The soft keyboard is hidden before the guide overlay appears.
        hideSoftInput(rootView);

        // Tapping outside does not dismiss the page. Both btn_view and card open the stock, remove
        // the guide and finish the activity.
        GuidePage builder = GuidePage.newInstance()
            .setEverywhereCancelable(false)
            .setLayoutRes(R.layout.view_guide_main_page_2)
            .setOnLayoutInflatedListener((view, guideController) -> {
                view.<TextView>findViewById(R.id.tv_name).setText(vo.getStkName());
                view.<TextView>findViewById(R.id.tv_code).setText(vo.getAssetId());

                view.<LinearLayout>findViewById(R.id.btn_view).setOnClickListener(v -> {
                    StockNavigator.INSTANCE.openStock(vo.getAssetId(), vo.getSecStype(), vo.getStkName());
                    guideController.remove();
                    activity.finish();
                });
                view.findViewById(R.id.card).setOnClickListener(v -> {
                    StockNavigator.INSTANCE.openStock(vo.getAssetId(), vo.getSecStype(), vo.getStkName());
                    guideController.remove();
                    activity.finish();
                });
            });

        NewbieGuide.with(this)
                .setLabel("SearchHistoryFragment")
                .alwaysShow(true)
                .setShowCounts(10)
                .addGuidePage(builder).show();
    }

    @Override
    public void updateTheme() {
        titleText.setTextColor(titleColor);
        hotTitleText.setTextColor(titleColor);
        titleArea.setBackgroundColor(foregroundColor);
        hotListArea.setBackgroundColor(foregroundColor);
        // The delete icon is resolved from a theme attribute for the current theme style instead
        // of a fixed drawable.
        int res =  themeManager.getResourceId(activity,R.attr.quo_ic_del, WebViewHelper.getThemeStyle(themeManager));
        clearButton.setImageResource(res);
        line.setBackgroundColor(lineColor);
        hotLine1.setBackgroundColor(lineColor);
        rootView.setBackgroundColor(bgColor);
        // hotLine2 takes the background colour, unlike hotLine1, which uses the line colour.
        hotLine2.setBackgroundColor(bgColor);
        hotGridView.setBackgroundColor(foregroundColor);
    }
}
