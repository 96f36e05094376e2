/*
 * Hong Kong index handicap panel. A click on the market area builds a popup with a market help
 * page, a quote-level page and, inside StockDetailActivity, a watchlist add/remove option.
 * initView picks the L1 or L2 live icon from the user's info.
 */
package com.valbetor.quolib.fragment;

import com.valbetor.openmodule.webview.JFWebViewActivity;

import android.view.View;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.valbetor.quolib.R;
import com.valbetor.quolib.activity.StockDetailActivity;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.QuoUtils;
import com.valbetor.quolib.widget.dialog.StockPopupDialog;
import com.valbetor.userlib.UserInfoManager;

public class IndexHKHandicapFragment extends BaseIndexHandicapFragment {

	@Override
	public void onMarketAreaClick() {
		StockPopupDialog.Builder builder = new StockPopupDialog.Builder(getLifecycleActivity());

		builder.addOption(R.string.quo_market_hk_label, R.drawable.ic_market_hk_big, v->{
			QuoUtils.openWebView(HTTPAPIConfig.getWebApiUrl("/webstatic/helpCenter1/help.html#detail-339.html"));
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		});
		// The level option's label and icon follow isHkLive when the popup is built; true, for
		// example, shows the L2 label and icon.
		boolean isHKLive = UserInfoManager.isHkLive(activity);
		builder.addOption(isHKLive?R.string.quo_l2_label:R.string.quo_l1_label,
				isHKLive?R.drawable.ic_l2_big:R.drawable.ic_l1_big, v->{
					String url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level1.html");
					// The page is chosen again at click time, so it follows the current isHkLive
					// value rather than the one used for the label.
					if(UserInfoManager.isHkLive(activity)){
						url = HTTPAPIConfig.getWebApiUrl("/webstatic/marketLevel/level2.html");
					}
					String finalUrl = url;
					JFWebViewActivity.start(getLifecycleActivity(), finalUrl, true);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				});

		if((getLifecycleActivity() instanceof StockDetailActivity)){
			final StockDetailActivity stockDetailActivity = (StockDetailActivity) getLifecycleActivity();
			// This is the same add/remove option as in the A-share panel: ret fixes the label and
			// icon at build time, and either branch calls addOrDelStk.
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
		return R.layout.quo_fragment_index_handicap;
	}

	@Override
	public void initView(View rootView) {
		super.initView(rootView);

		ImageView ivLiveIcon = (ImageView) rootView.findViewById(R.id.ivLiveIcon);
		// The icon reads getHkLive from the stored user info rather than isHkLive, and shows the
		// L2 image when that value is true.
		if(UserInfoManager.getUserInfo(activity).getEf07000001VO().getHkLive()){
			ivLiveIcon.setImageResource(R.drawable.ic_l2);
		}else{
			ivLiveIcon.setImageResource(R.drawable.ic_l1);
		}
		ivLiveIcon.setOnClickListener(this);
	}

}
