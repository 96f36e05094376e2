/*
 * Lists stocks that match a search keyword and hands the tapped one back to the calling activity
 * as a trade request. startSearch stores the keyword, empties the adapter and shows the loading
 * state, and the loading page then calls loadData, which issues the search through QuotManager.
 * Results arrive as QuotEvent messages on the main thread; they fill the adapter and switch the
 * page to success, empty or error.
 */
package com.valbetor.android.valbetor.trade.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.message.event.QuotEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.common.search.ui.adapter.SearchStkAdapterTrade;
import com.valbetor.android.valbetor.portfolio.business.QuotManager;
import com.valbetor.android.valbetor.trade.vo.StockTradeVo;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.List;

public class SearchStkListFragment extends SearchListBaseFragment {
	private SearchStkAdapterTrade adapter;
	private String keyword;

	@Override
	protected View createEmptyView() {
		EmptyTipsView emptyTipsView = new EmptyTipsView(getActivity());
		emptyTipsView.setStyle(6);
		emptyTipsView.updateView();
		return emptyTipsView;
	}

	@Override
	protected void loadData() {
		// Uses the keyword saved by startSearch or searchStocks, which is null until one of them
		// has run.
		loadStocks(keyword);
	}

	@Override
	protected void initContent() {
		// Relies on listView having been created through getListView. The ViewStub header takes
		// position 0, so the list's own adapter wraps the search adapter and returns null for that
		// row, which the click handler skips.
		listView.setHeaderDividersEnabled(true);
		listView.addHeaderView(new ViewStub(getActivity()));
		adapter = new SearchStkAdapterTrade(getActivity(), null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				// Positions count the header, which is why the item is read through the list's
				// adapter rather than the search adapter.
				JFStockVo curStk = (JFStockVo) listView.getAdapter().getItem(position);
				if (curStk != null) {
					Intent intent = new Intent();
					StockTradeVo vo = new StockTradeVo();
					vo.setAssetId(curStk.getAssetId());
					vo.setType(curStk.getStkType());
					vo.setStockName(curStk.getStkName());
					vo.setLotSize(curStk.getLotSize());
					// The chosen stock goes back under the "data" extra with RESULT_OK, and the
					// activity then finishes.
					intent.putExtra("data", vo);
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * 显示搜索结果
	 */
	public void showSearchResults(String keyword) {
		adapter.setKeyword(keyword);
		adapter.notifyDataSetChanged();
	}
	/**
	 * 输入搜索关键字查询股票数据
	 * @param keyword 搜索关键字
	 */
	public void searchStocks(String keyword) {
		this.keyword = keyword;
		showSearchResults(keyword);
		// Unlike loadStocks, this posts the search with the OPTION function; in both cases the
		// list is only filled when the matching QuotEvent arrives.
		QuotManager.getInstance(context).postSearchResult(keyword, SearchManager.SearchFuntion.OPTION);
	}
	
	/**
	 * 保存关键字，清空列表并显示加载中
	 * @param keyword 搜索关键字
	 */
	public void startSearch(String keyword) {
		this.keyword = keyword;
		adapter.setItems(null);
		setListState(ListState.LOADING);
	}

	/**
	 * 加载股票数据
	 * @param keyword 搜索关键字
	 */
	public void loadStocks(String keyword){
		showSearchResults(keyword);
		QuotManager.getInstance(context).searchStkCctFirstPage(keyword, 5);
	}

	/**
	 * 重新设置适配器并回到列表顶部
	 */
	public void resetList(){
		
		listView.setAdapter(adapter);
		listView.setSelection(0);
	}
	
	@SuppressWarnings("unchecked")
	public void onEventMainThread(QuotEvent event) {
		List<JFStockVo> list = null;
		switch (event.eventType) {
		// Type 263 carries a list only in sub-type 0, and any other sub-type marks the page as
		// failed and shows the error text. Type 769 always takes its list, and other types are
		// ignored.
		case 263:
			// 搜索or选项数据
			switch (event.eventSubType) {
				case 0:
					list = (List<JFStockVo>) event.extraOne;
					break;

				default:
					setListState(ListState.ERROR);
					JFUtils.showError(getActivity(), event.eventSubType, event.text);
					break;
			}
			break;
		case 769:
			list = (List<JFStockVo>) event.extraOne;
			break;
		default:
			break;
		}
		// A null list leaves the adapter and the state untouched; an empty list is still set, so
		// the page shows the empty view.
		if (list != null) {
			adapter.setItems(list);
			if (list != null && list.size() > 0) {
				setListState(ListState.SUCCESS);
			} else {
				setListState(ListState.EMPTY);
			}
		}
	}
	
	public void refreshAdapter(){
		adapter.notifyDataSetChanged();
	}
}
