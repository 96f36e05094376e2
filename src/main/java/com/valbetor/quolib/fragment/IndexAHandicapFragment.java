/*
 * Handicap panel for an A-share index that opens a popup of options when the market area is
 * clicked. Two options open help pages in a web view. A third option, shown only when the host is
 * StockDetailActivity, adds the stock to the watchlist or removes it.
 */
package com.valbetor.quolib.fragment;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.openmodule.webview.JFWebViewActivity;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;

public class IndexAHandicapFragment extends BaseIndexHandicapFragment {

	@Override
	public void onMarketAreaClick() {
		StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getLifecycleActivity());

		builder.addOption(R.string.quo_market_a_label, R.drawable.ic_market_a_big, v->{
			String url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/introduction_cn.html");
			JFWebViewActivity.start(activity, url, true);

			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		builder.addOption(R.string.quo_l1_label, R.drawable.ic_l1_big, v->{
			String url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level1_cn.html");
			JFWebViewActivity.start(activity, url, true);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});

		if((getLifecycleActivity() instanceof StockDetailActivity)){
			final StockDetailActivity stockDetailActivity = (StockDetailActivity) getLifecycleActivity();
			// ret is read once, when the popup is built, so the label and icon show the watchlist
			// state at that moment. Both branches of the click call addOrDelStk, so the toggle is
			// left to the activity.
			boolean ret = stockDetailActivity.isAddStk();
			builder.addOption(ret?R.string.quo_del_optional_stock_label:R.string.quo_add_optional_stock_label,
					ret?R.drawable.stock_del_icon2:R.drawable.stock_add_icon2, v -> {
						if (ret) {
							stockDetailActivity.addOrDelStk();
						} else {
							stockDetailActivity.addOrDelStk();
						}
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					});
		}
		builder.setView(popupView).show();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.quo_fragment_index_a_handicap;
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);
		// The live icon uses this fragment as its click listener, so its click goes to the
		// fragment's own onClick.
		rootView.findViewById(R.id.ivLiveIcon).setOnClickListener(this);
	}
}
