/*
 * Lays the three global-search result sections (stocks, cct entries and industries) into one flat
 * run of rows, with each section framed by a title row and a trailing "view more" row. getRowType
 * turns a position into a row kind from the current list sizes, and getItem maps item rows back to
 * an index in their own list. bindView first hides every child view, then shows only what that row
 * kind needs. setResults replaces all three lists and the "has more" flags together and refreshes.
 * setSearchKey and setDisplayMode only store a value, so their effect shows at the next rebind;
 * item-row clicks go to the GlobalSearchListener, while "view more" rows and the add checkbox act
 * directly.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.widget.StkBaseInfo;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.common.search.ui.activity.OptionSearchActivity;
import com.valbetor.android.valbetor.main.market.root.activity.GlobalSearchMoreActivity;
import com.valbetor.android.valbetor.main.market.root.model.BaseSearchRstBean;
import com.valbetor.android.valbetor.main.market.root.model.SearchRstStkBean;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GlobalSearchRstAdapter extends SimpleBaseAdapter {

	/**
	 * Used for string lookups, resources, the optional-list check and starting the follow-up
	 * screens.
	 */
	private BaseActivity activity;
	private JFApplication app;
	/**
	 * Highlighted inside each bound name and handed to the "view more" screens; it starts out
	 * empty.
	 */
	private String searchKey = "";
	/**
	 * These three lists are filled only by setResults and are never replaced, so they are never
	 * null.
	 */
	private List<BaseSearchRstBean> cctResults = new ArrayList<BaseSearchRstBean>();
	private List<BaseSearchRstBean> industryResults = new ArrayList<BaseSearchRstBean>();
	private List<SearchRstStkBean> stockResults = new ArrayList<SearchRstStkBean>();
	private GlobalSearchListener listener;
	/**
	 * Titles and "view more" links appear only when this is 7, which is also the default; it also
	 * decides the first item's background.
	 */
	private int displayMode = 7;
	/**
	 * Compared with "N" in bindView. They must be non-null whenever their list is non-empty and
	 * displayMode is 7, since equals is called on them.
	 */
	private String stockHasMore = "N";
	private String cctHasMore = "N";
	private String industryHasMore = "N";

	public GlobalSearchRstAdapter(BaseActivity activity) {
		super(activity, null);
		this.activity = activity;
		app = (JFApplication) activity.getApplicationContext();
	}

	@Override
	public int getCount() {
		// Six fixed rows (three titles, three "view more") are counted even for empty sections,
		// which bindView then leaves blank. Example: 2 stocks, 1 cct, 1 industry gives 10 rows.
		return cctResults.size() + industryResults.size()
				+ stockResults.size() + 3 * 2;
	}

	@Override
	public Object getItem(int position) {
		// Item rows return their bean; title and "view more" rows return null. Example with 2
		// stocks: the first cct sits at position 5, and 5 - 2 - 1 - 2 = 0; the first industry sits
		// at stocks + cct + 5.
		if (getRowType(position) == ROW_TYPE_STOCK) {
			return stockResults.get(position - 1);
		} else if (getRowType(position) == ROW_TYPE_CCT) {
			return cctResults.get(position - stockResults.size() - 1 - 2);
		} else if (getRowType(position) == ROW_TYPE_INDUSTRY)
			return industryResults.get(position - stockResults.size()
					- cctResults.size() - 2 - 3);
		else
			return null;
	}

	/**
	 * Row kinds are compared only inside getRowType and bindView.
	 */
	private static final int ROW_TYPE_STOCK = 1;
	private static final int ROW_TYPE_VIEW_MORE_STOCK = 2;
	private static final int ROW_TYPE_CCT = 3;
	private static final int ROW_TYPE_VIEW_MORE_CCT = 4;
	private static final int ROW_TYPE_INDUSTRY = 5;
	private static final int ROW_TYPE_VIEW_MORE_INDUSTRY = 6;
	private static final int ROW_TYPE_RELATED_STOCK_TITLE = 7;
	private static final int ROW_TYPE_RELATED_CCT_TITLE = 8;
	private static final int ROW_TYPE_RELATED_INDUSTRY_TITLE = 9;

	// Each section (stocks, cct, industries) is a title row, its items and a "view more" row
	private int getRowType(int position) {
		// The title checks must come before the range checks. Position stocks+2 would otherwise
		// fall in the cct range, and stocks+cct+4 would fall through to the industry "view more"
		// case. Trace for 2 stocks, 1 cct, 1 industry: 0 title, 1-2 stocks, 3 more, 4 title, 5
		// cct, 6 more, 7 title, 8 industry, 9 more.
		if (position == 0)
			return ROW_TYPE_RELATED_STOCK_TITLE;
		if (position == stockResults.size() + 1 + 1)
			return ROW_TYPE_RELATED_CCT_TITLE;
		if (position == stockResults.size() + cctResults.size() + 2 + 2)
			return ROW_TYPE_RELATED_INDUSTRY_TITLE;

		if (position > 0 && position <= stockResults.size()) {
			return ROW_TYPE_STOCK;
		} else if (position == stockResults.size() + 1) {
			return ROW_TYPE_VIEW_MORE_STOCK;
		} else if (position > stockResults.size() + 1
				&& position < stockResults.size() + cctResults.size() + 2 + 2
						- 1) {
			return ROW_TYPE_CCT;
		} else if (position == stockResults.size() + cctResults.size() + 2 + 2
				- 1) {
			return ROW_TYPE_VIEW_MORE_CCT;
		} else if (position > stockResults.size() + cctResults.size() + 2 + 2
				&& position < stockResults.size() + cctResults.size()
						+ industryResults.size() + 3 + 3 - 1) {
			return ROW_TYPE_INDUSTRY;
		} else {
			// The last row, stocks + cct + industry + 5, ends up here, and so does any position
			// past getCount.
			return ROW_TYPE_VIEW_MORE_INDUSTRY;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.global_search_list_item;
	}

	@Override
	public View bindView(final int position, View convertView, ViewHolder holder) {

		final TextView categoryView = (TextView) holder
				.findView(R.id.category_tv);
		RelativeLayout stockItemLayout = (RelativeLayout) holder
				.findView(R.id.stock_item_layout);
		TextView cctView = (TextView) holder.findView(R.id.cct_tv);
		TextView viewMoreTv = (TextView) holder.findView(R.id.view_more_tv);
		StkBaseInfo stkBaseView = (StkBaseInfo) holder
				.findView(R.id.stk_base);
		CheckBox stkAddedCb = (CheckBox) holder.findView(R.id.check);
		ImageView stkAddedIv = (ImageView) holder.findView(R.id.stk_checked_iv);
		final View verticalSpace = holder.findView(R.id.vertical_line);
		TextView stockAddedToOptionTv = (TextView) holder
				.findView(R.id.added_to_option_tv);

		// Rows are recycled across kinds, so every view and click listener is reset first.
		// Otherwise a title row could keep a previous stock row's layout or click action.
		categoryView.setVisibility(View.GONE);
		stockItemLayout.setVisibility(View.GONE);
		cctView.setVisibility(View.GONE);
		viewMoreTv.setVisibility(View.GONE);
		verticalSpace.setVisibility(View.INVISIBLE);
		stkAddedIv.setVisibility(View.INVISIBLE);
		stkAddedCb.setVisibility(View.INVISIBLE);
		stockAddedToOptionTv.setVisibility(View.INVISIBLE);
		convertView.setOnClickListener(null);
		switch (getRowType(position)) {
		case ROW_TYPE_RELATED_CCT_TITLE:
			// With an empty section or another display mode, the title row stays blank but still
			// takes its position.
			if (!cctResults.isEmpty()
					&& displayMode == 7) {
				categoryView.setVisibility(View.VISIBLE);
				categoryView.setText(activity.getString(R.string.related)
						+ activity.getString(R.string.cct));
			}
			break;
		case ROW_TYPE_RELATED_INDUSTRY_TITLE:
			if (!industryResults.isEmpty()
					&& displayMode == 7) {
				categoryView.setVisibility(View.VISIBLE);
				categoryView.setText(activity.getString(R.string.related)
						+ activity.getString(R.string.indus));
			}
			break;
		case ROW_TYPE_RELATED_STOCK_TITLE:
			if (!stockResults.isEmpty()
					&& displayMode == 7) {
				categoryView.setVisibility(View.VISIBLE);
				categoryView.setText(activity.getString(R.string.related)
						+ activity.getString(R.string.stock));
			}
			break;
		case ROW_TYPE_STOCK:
			stockItemLayout.setVisibility(View.VISIBLE);
			final SearchRstStkBean stock = (SearchRstStkBean) getItem(position);
			stkBaseView.bindStockInfoWithHighlight(
					stock.getName(),
					stock.getId(),
					stock.getStatus(),searchKey);
			// Stocks already in the optional list show the "added" label; others get the checkbox.
			// It is unchecked here because a recycled row may carry a checked state.
			if (OptionalUtils.containsAsset(activity, stock.getId())) {
				stockAddedToOptionTv.setVisibility(View.VISIBLE);
			} else {
				stkAddedCb.setVisibility(View.VISIBLE);
				stkAddedCb.setChecked(false);
				stkAddedCb.setOnClickListener(new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						SearchManager.addOptional(activity,
								stock.getId(),stock.getName(),stock.getStkType(), new VolleyResponseListener() {
									
									@Override
									public void onSuccess(JSONObject obj) {
										// Rebinding after a successful add lets containsAsset swap
										// the checkbox for the "added" label.
										notifyDataSetChanged();
										
									}
									
									@Override
									public void onFailure(int errorNo, String strMsg, JSONObject obj) {
										
									}
								});
						// A failed add never reaches the listener (SearchManager shows its own toast), so the row is
						// rebound here: containsAsset then clears the checkbox if the stock was not added.
						notifyDataSetChanged();

					}
				});
			}
			// A click on the stock row is ignored while no listener is set.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (listener != null)
						listener.onStockClick(stock);
				}
			});
			break;
		case ROW_TYPE_VIEW_MORE_STOCK:
			// The link is shown only when the list is non-empty, the mode is 7 and the flag equals
			// "N". It opens OptionSearchActivity with the key under "search_key".
			if (!stockResults.isEmpty()
					&& displayMode == 7
					&& stockHasMore.equals("N")) {
				viewMoreTv.setVisibility(View.VISIBLE);
				viewMoreTv.setText(String.format(
						activity.getString(R.string.view_more_str),
						activity.getString(R.string.stock)));
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						Intent intent = new Intent(activity,
								OptionSearchActivity.class);
						intent.putExtra("search_key", searchKey);
						activity.startActivity(intent);
					}
				});
			}
			break;
		case ROW_TYPE_CCT:
			cctView.setVisibility(View.VISIBLE);
			final BaseSearchRstBean cct = (BaseSearchRstBean) getItem(position);
			// Only the first cct row (index 0) outside mode 7 gets the top-and-bottom line
			// background, since no title is visible above it. Example with 2 stocks: position 5
			// gives 5 - 2 - 1 - 2 = 0.
			if (displayMode == 7
					|| position - stockResults.size() - 1 - 2 != 0) {
				cctView.setBackgroundResource(R.drawable.list_item_with_bottom_line_selector);
			} else {
				cctView.setBackgroundResource(R.drawable.list_item_with_top_bottom_line_selector);
			}
			// Padding and background are set on every bind because the same TextView also serves
			// industry rows.
			cctView.setPadding(UIUtil.dpToPx(15.0F), 0, 0, 0);
			// The part matching the search key is drawn in the btn_blue colour.
			cctView.setText(JFUtils.highlightText(cct.getName(), searchKey,
					activity.getResources().getColor(R.color.btn_blue)));
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (listener != null)
						listener.onCctClick(cct);

				}
			});
			break;
		case ROW_TYPE_VIEW_MORE_CCT:
			if (!cctResults.isEmpty()
					&& displayMode == 7
					&& cctHasMore.equals("N")) {
				viewMoreTv.setVisibility(View.VISIBLE);
				viewMoreTv.setText(String.format(
						activity.getString(R.string.view_more_str),
						activity.getString(R.string.cct)));
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// Opens GlobalSearchMoreActivity with the key and section number 2; the
						// industry link passes 4.
						GlobalSearchMoreActivity.start(activity, searchKey,
								2);
					}
				});
			}
			break;
		case ROW_TYPE_INDUSTRY:
			// Industry rows reuse the cct TextView and follow the same background rule, with the
			// first industry at index 0.
			cctView.setVisibility(View.VISIBLE);
			final BaseSearchRstBean industry = (BaseSearchRstBean) getItem(position);

			if (displayMode == 7
					|| position - stockResults.size() - cctResults.size() - 2
							- 3 != 0) {
				cctView.setBackgroundResource(R.drawable.list_item_with_bottom_line_selector);
			} else {
				cctView.setBackgroundResource(R.drawable.list_item_with_top_bottom_line_selector);
			}
			cctView.setPadding(UIUtil.dpToPx(15.0F), 0, 0, 0);
			cctView.setText(JFUtils.highlightText(industry.getName(), searchKey,
					activity.getResources().getColor(R.color.btn_blue)));
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					if (listener != null)
						listener.onIndustryClick(industry);
				}
			});
			break;
		case ROW_TYPE_VIEW_MORE_INDUSTRY:
			if (!industryResults.isEmpty()
					&& displayMode == 7
					&& industryHasMore.equals("N")) {
				viewMoreTv.setVisibility(View.VISIBLE);
				viewMoreTv.setText(String.format(
						activity.getString(R.string.view_more_str),
						activity.getString(R.string.indus)));
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						GlobalSearchMoreActivity.start(activity, searchKey,
								4);
					}
				});
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public void setListener(GlobalSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * Null lists become empty sections. Contents are copied into the adapter's own lists, so later
	 * changes to the caller's lists show only after another call. The flags are stored as given.
	 */
	public void setResults(List<SearchRstStkBean> stockResults,
			List<BaseSearchRstBean> cctResults,
			List<BaseSearchRstBean> industryResults, String stockHasMore,
			String cctHasMore, String industryHasMore) {
		this.stockResults.clear();
		this.cctResults.clear();
		this.industryResults.clear();
		if (stockResults != null)
			this.stockResults.addAll(stockResults);
		if (cctResults != null)
			this.cctResults.addAll(cctResults);
		if (industryResults != null)
			this.industryResults.addAll(industryResults);
		this.stockHasMore = stockHasMore;
		this.cctHasMore = cctHasMore;
		this.industryHasMore = industryHasMore;
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh the list; call it before setResults or notify afterwards.
	 */
	public void setDisplayMode(int mode) {
		this.displayMode = mode;
	}

	/**
	 * Called from row clicks in bindView, one method per item kind; title and "view more" rows
	 * never call it.
	 */
	public static interface GlobalSearchListener {
		void onStockClick(SearchRstStkBean stock);

		void onCctClick(BaseSearchRstBean cct);

		void onIndustryClick(BaseSearchRstBean industry);
	}

	public String getSearchKey() {
		return searchKey;
	}

}
