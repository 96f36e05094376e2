/*
 * Lists stock search results and lets the user pick one, either from a local search or from paged
 * remote requests of 30 rows. initData reads the arguments set by newInstance and creates the
 * presenter, and initView builds the list and the load-more footer; both must run before
 * searchLocal or searchRemote, which use the presenter and the footer. The presenter answers
 * through showStocks, showStocksB and showError. The footer click then loads the next page in
 * whichever mode the last search set. Tapping a row saves it to search history on a worker thread,
 * then either returns the stock to the calling activity or opens its detail page.
 */
package com.valbetor.quolib.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.dblib.entity.SearchHistoryEntity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockSearchActivity;
import com.valbetor.quolib.adapter.SearchStkAdapter;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.OptionalGroupItem;

import app.quote.format.StockNavigator;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.data.query.SearchHistoryUtil;
import app.optional.api.OptionalGroupPresenter;
import app.quote.market.StockSearchPresenter;
import app.quote.callback.StockPageCallback;
import app.thread.ThreadPoolManager;
import app.model.group.GroupItemInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchStkListFragment extends BaseFragment implements StockPageCallback,SearchStkAdapter.CallBack{
    public ListView listView;
    public SearchStkAdapter adapter;
    public StockSearchPresenter searchPresenter;

    public TextView loadMoreView = null;
    public String keyword;
    public int searchMode;
    /**
     * When true, set by searchLocal, a load-more click replaces the whole list with
     * presenter.loadNextPage() instead of requesting the next remote page.
     */
    public boolean replaceOnLoad; //本地搜索


    public boolean finishAfterPick; //是否搜索返回即finish页面
    /**
     * Checked before finishAfterPick in onStockItemClick, so when both are true the stock is
     * returned as a result and no detail page opens.
     */
    public boolean returnResult; //搜索并返回结果


    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_search_list;
    }

    @Override
    public void initData() {
        // Missing keys fall back to false or 0; getArguments() must be non-null, which newInstance
        // guarantees.
        finishAfterPick = getArguments().getBoolean(StockSearchActivity.KEY_IS_FINISH,false);
        returnResult = getArguments().getBoolean(StockSearchActivity.KEY_IS_FOR_RES,false);
        searchMode = getArguments().getInt(StockSearchActivity.KEY_MARKET,0);
        searchPresenter = new StockSearchPresenter(this);
    }

    @Override
    public void initView(View view) {
        isNeedEventBus = true;

        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new SearchStkAdapter(activity);
        adapter.setCallBack(this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        // No header views are added, so the click position indexes the adapter directly; the
        // footer has its own click listener.
        listView.setOnItemClickListener((parent, view1, position, id) -> onStockItemClick(parent, view1, position, id));

        // The footer is inflated without a parent, so its layout params are set below: full width
        // and 44dp tall, as AbsListView params because a ListView holds it.
        loadMoreView = (TextView) LayoutInflater.from(activity).inflate(R.layout.quo_load_more_layout,null,false)
        .findViewById(R.id.tvLoadMore);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT
                ,UiUtils.dpToPx(activity,44));
        loadMoreView.setLayoutParams(layoutParams);
        listView.addFooterView(loadMoreView);
        loadMoreView.setOnClickListener(view1 -> onLoadMoreClick(view1));
    }

    /**
     * Redraws the rows on the main thread whenever a GroupItemInfo event arrives, so row state
     * reflects changed groups.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOptionalEvent(GroupItemInfo event) {
        adapter.notifyDataSetChanged();
    }


    /**
     * Resets paging and the footer label; because the page is back at 1, the results delivered to
     * showStocks replace the list rather than append.
     */
    public void searchLocal(String search){
        if(searchPresenter == null) return;
        searchPresenter.setPage(1);
        keyword = search;
        searchPresenter.setHasMore(true);
        loadMoreView.setText(R.string.quo_load_more_label);
        replaceOnLoad = true;
        adapter.setSearchPatten(search);
        searchPresenter.searchStocks(activity,search,searchMode);
    }

    /**
     * Clears the list at once and shows a progress dialog before asking for page 1 with 30 rows;
     * showStocks or showError later dismisses the dialog.
     */
    public void searchRemote(String search){

        if(searchPresenter == null) return;
        searchPresenter.setPage(1);
        keyword = search;
        replaceOnLoad = false;
        searchPresenter.setHasMore(true);

        loadMoreView.setText(R.string.quo_load_more_label);
        adapter.setSearchPatten(search);
        adapter.replaceAll(null);
        activity.showProgressDialog(null,true);
        searchPresenter.requestSearch(activity,search,1,30,searchMode);
    }

    private void onStockItemClick(AdapterView<?> parent, View view, int position, long id){
        JFStockVo stk = adapter.getItem(position);
        //保存搜索历史
        ThreadPoolManager.getInstance().getWorkExecutor().execute(()->{
            saveSearchHistory(stk);
        });
        // In result mode the stock and its name, asset id and type go back under fixed extra keys;
        // the keyboard call and navigation are skipped.
        if(returnResult){
            Intent intent = new Intent();
            intent.putExtra("key_stk", stk);
            intent.putExtra("key_stk_name", stk.getStkName());
            intent.putExtra("key_stk_assetid", stk.getAssetId());
            intent.putExtra("key_stk_type", stk.getStkType());
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }

        if(activity instanceof StockSearchActivity){
            ((StockSearchActivity)activity).onSoftKeyboardReady();
        }

        // 跳转股票详情页
        StockNavigator.INSTANCE.openStock(stk.getAssetId(), stk.getStkType(), stk.getStkName());


        if(finishAfterPick) activity.finish();
    }

    /**
     * Builds a history entry stamped with the current wall-clock milliseconds and hands it to
     * replaceByAssetId with the activity as context.
     */
    private void saveSearchHistory(JFStockVo stk){
        SearchHistoryEntity history = new SearchHistoryEntity();
        history.setAssetId(stk.getAssetId());
        history.setStkName(stk.getStkName());
        history.setTime(System.currentTimeMillis());
        history.setType(stk.getStkType());
        SearchHistoryUtil.replaceByAssetId(activity, history);
    }

    @Override
    public void showStocks(final List<JFStockVo> objects) {
        activity.cancelProgressDialog();
        // Page 1 replaces and later pages append: after two load-more clicks the page is 3, so the
        // new rows are added after the existing ones.
        if(searchPresenter.getPage() == 1) adapter.replaceAll(objects);
        else adapter.add(objects);
        updateLoadMoreState();
    }

    @Override
    public void showStocksB(final List<JFStockVo> objects) {
        activity.cancelProgressDialog();
        adapter.replaceAll(objects);
        updateLoadMoreState();
    }

    @Override
    public void showError(int code, String message) {
        activity.cancelProgressDialog();
        ToastHelper.showToastText(activity,message);
        // Clearing hasMore makes the next load-more click show the no-more label instead of
        // requesting again; the list is left as it was.
        searchPresenter.setHasMore(false);
    }


    @Override
    public void updateTheme() {
        listView.setBackgroundColor(bgColor);
        loadMoreView.setBackgroundColor(bgColor);
        loadMoreView.setTextColor(subColor);
        adapter.notifyDataSetChanged();
    }

    /**
     * In remote mode the page is incremented before the request, so the reply reaches showStocks
     * with a page above 1 and is appended.
     */
    private void onLoadMoreClick(View view){
        if(!searchPresenter.hasMore()) {
            loadMoreView.setText(R.string.quo_no_more_label);
            return;
        }
        if(replaceOnLoad) adapter.replaceAll(searchPresenter.loadNextPage());
        else{
            activity.showProgressDialog(null,true);
            searchPresenter.setPage(searchPresenter.getPage() + 1);
            searchPresenter.requestSearch(activity,keyword,searchPresenter.getPage(),30,searchMode);
        }
    }

    /**
     * Only switches the label to no-more; searchLocal and searchRemote put the load-more label
     * back.
     */
    public final void updateLoadMoreState(){
        if(searchPresenter.hasMore()) return;
        loadMoreView.setText(R.string.quo_no_more_label);
    }

    public static SearchStkListFragment newInstance(boolean finishAfterPick,boolean returnResult, int searchMode) {
        Bundle args = new Bundle();
        args.putBoolean(StockSearchActivity.KEY_IS_FINISH,finishAfterPick);
        args.putBoolean(StockSearchActivity.KEY_IS_FOR_RES,returnResult);
        args.putInt(StockSearchActivity.KEY_MARKET,searchMode);
        SearchStkListFragment fragment = new SearchStkListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAddOptional(JFStockVo stk) {
        if(stk == null) return;

        if(activity instanceof StockSearchActivity){
            ((StockSearchActivity)activity).onSoftKeyboardReady();
        }

        OptionalGroupPresenter presenter = new OptionalGroupPresenter(activity);
        List<String> assetIds = new ArrayList<>();
        assetIds.add(stk.getAssetId());
        View anchor = ((StockSearchActivity) activity).getRootView();
        // The picker click in this dialog leads to the create-group dialog through
        // onStockPickerClick.
        presenter.showDialog(anchor,assetIds,stk.getStkName(),stk.getAssetId(),v -> onStockPickerClick(anchor,presenter,stk,v));
    }

    private void onStockPickerClick(View anchor, OptionalGroupPresenter presenter,JFStockVo stkVo,View view){
        showGroupPicker(anchor,presenter,stkVo.getAssetId());
    }

    public final void showGroupPicker(View anchor, OptionalGroupPresenter presenter, String assetId){
        presenter.showCreateDialog(anchor,new OptionalGroupPresenter.GroupActionListener(){

            @Override
            public void onSuccess(OptionalGroupItem item) {
                addItemToGroup(presenter,item,assetId);
            }

            @Override
            public void onFailure(int code,String msg) {
                ToastHelper.showToastText(activity,msg);
            }
        });
    }

    /**
     * Appends the newly created group to the list returned by getGroups and passes that whole
     * list, with a one-item asset list, to addStocksToGroups.
     */
    public final void addItemToGroup(OptionalGroupPresenter presenter,OptionalGroupItem groupItem,String assetId){
        List<String> assetIds = new ArrayList<>();
        assetIds.add(assetId);
        List<OptionalGroupItem> groupItems = presenter.getGroups();
        groupItems.add(groupItem);
        presenter.addStocksToGroups(assetIds,groupItems);
    }
}
