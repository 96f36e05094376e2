/*
 * Shows the orders fetched for a start-to-end date range as a list, or a hint view when the list
 * is empty or the fetch fails. Tapping either date field opens one shared date picker. An accepted
 * date updates the range and asks the presenter to fetch again. Results come back through the view
 * callbacks, which refresh the list, the hint and the item count shown in the parent fragment's
 * title. Cancel and modify events from the event bus also trigger a fetch and a confirmation
 * dialog. The theme switch recolours the fixed views and the adapter.
 */
package com.valbetor.trade.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bigkoo.pickerview.TimePickerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.ScrollListView;
import com.valbetor.common.widget.dialog.CenterPopDialog;
import com.valbetor.quolib.R;
import com.valbetor.trade.adapter.ConditionAdapter;
import com.valbetor.trade.iview.IConditionView;
import app.trade.data.ValueHolder;
import app.trade.view.RefreshListener;
import com.valbetor.trade.presenter.ConditionPresenter;
import com.valbetor.trade.vo.EF01180005VO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionFragment extends BaseFragment implements View.OnClickListener,
		IConditionView {

	private View rootView;
	private EmptyTipsView hint;
	private ScrollListView condition_list;

	private ConditionAdapter conditionAdapter;
	private ConditionPresenter presenter;
	/**
	 * Replaced by the presenter's list on each successful fetch and handed to the adapter.
	 */
	private List<EF01180005VO> conditionList = new ArrayList<EF01180005VO>();

	/**
	 * Last count pushed to the parent title, kept so the title is updated only when the number
	 * changes.
	 */
	private int count;

	private TimePickerView pvTime;
	private String currentStartDate, currentEndDate;
	/**
	 * Records which end of the range the shared picker is editing, set just before the picker
	 * opens.
	 */
	private boolean isSelectedStartDate;
	/**
	 * The Date fields are only used to check the range order, while the string fields are what the
	 * presenter receives.
	 */
	private Date currentStartDate_d;
	private Date currentEndDate_d;
	/**
	 * Passed to the adapter with each new list: true after date changes and refreshes, false after
	 * cancel or modify events.
	 */
	private boolean resetPosition;
	private LinearLayout title_layout;
	private View header_line;

	/**
	 * Builds the picker once and reuses it for both ends, so its listener reads
	 * isSelectedStartDate when a date is chosen rather than when the picker was built.
	 */
	private void selectDate() {
		if (pvTime == null) {
			pvTime = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
				@Override
				public void onTimeSelect(Date date, View v) {
					if (isSelectedStartDate) {
						selectStartDate(date);
					} else {
						selectEndDate(date);
					}
				}
			})
					.setOutSideCancelable(false)
					.isCyclic(true)
					.setCancelColor(ContextCompat.getColor(activity, R.color.com_main_b_color))
					.setCancelText(getString(R.string.btn_cancel))
					.setSubmitText(getString(R.string.btn_sure))
					.setSubmitColor(ContextCompat.getColor(activity, R.color.com_main_b_color))
					.setType(TimePickerView.Type.YEAR_MONTH_DAY)
					.build();
		}
		// Every opening starts at today's date, not at the range end currently being edited.
		pvTime.setDate(Calendar.getInstance());
		pvTime.show();
	}
	/**
	 * An end date before the start is rejected with a toast and nothing changes. For example,
	 * start 10th and picked 5th gives the toast, while picked 12th updates both end fields and
	 * fetches with resetPosition true.
	 */
	private void selectEndDate(Date date) {
		if (date.before(currentStartDate_d)) {
			ToastUtil.showToast(getContext(), R.string.trade_query_date_error);
		} else {
			currentEndDate_d = date;
			currentEndDate = DateTimeUtils.formatSimpleFullDateTrade.format(date);
			resetPosition = true;
			presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);
		}
	}
	/**
	 * Mirror of selectEndDate: a start date later than the current end is rejected. Otherwise the
	 * start fields change and a fetch is made.
	 */
	private void selectStartDate(Date date) {
		if (currentEndDate_d.before(date)) {
			ToastUtil.showToast(getContext(), R.string.trade_query_date_error);
		} else {
			currentStartDate_d = date;
			currentStartDate = DateTimeUtils.formatSimpleFullDateTrade.format(date);
			resetPosition = true;
			presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);
		}
	}

	@Override
	protected void initData() {
		// Both range ends begin as today's date in the trade date format.
		currentStartDate = DateTimeUtils.formatSimpleFullDateTrade.format(System.currentTimeMillis());
		currentEndDate = DateTimeUtils.formatSimpleFullDateTrade.format(System.currentTimeMillis());

	}

	@Override
	protected int getLayoutResource() {
		return R.layout.asset_condition_sheet;
	}

	@Override
	protected void initView(View rootView) {
		isNeedEventBus = true;
		this.rootView = rootView;
		presenter = new ConditionPresenter(this);
		header_line = rootView.findViewById(R.id.header_line);
		condition_list = rootView.findViewById(R.id.lv);
		hint = rootView.findViewById(R.id.hint);
		title_layout = rootView.findViewById(R.id.title_layout);
		rootView.findViewById(R.id.start_data).setOnClickListener(this);
		rootView.findViewById(R.id.end_data).setOnClickListener(this);
		// Matches the string defaults, so the first date picked is checked against now.
		currentStartDate_d = new Date();
		currentEndDate_d = new Date();
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		// The analytics call runs for every click, whichever view was tapped.
		int id = v.getId();
		if (id == R.id.start_data) {
			isSelectedStartDate = true;
			selectDate();
		} else if (id == R.id.end_data) {
			isSelectedStartDate = false;
			selectDate();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void onConditionFailed(int errorCode, String msg) {
		// Only error code 1002 changes the screen: its message replaces the list. The title is
		// reset to 0 only when it showed a nonzero count.
		if (errorCode == 1002) {
			hint.setVisibility(View.VISIBLE);
			hint.setContent(msg);
			condition_list.setVisibility(View.GONE);
			if (count == 0)
				return;
			count = 0;
			updateTitle(count);
		}
	}

	/**
	 * 撤单相关操作接口回调
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ValueHolder event) {
		// Reloads without resetting the list position. An event count of 1 adds a cancel-success
		// dialog, 2 a modify-success dialog, and any other value only reloads.
		resetPosition = false;
		presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);

		if (event.getCount() == 1) {
			showActionDialog(getString(R.string.tra_cancel_list), getString(R.string.tra_del_order_success));
		}else if (event.getCount() == 2) {
			showActionDialog(getString(R.string.tra_mo_order), getString(R.string.tra_change_order_success));
		}

	}

	/**
	 * 展示弹框提醒
	 */
	private void showActionDialog(String title, String content) {
		// Both dialog buttons just dismiss it.
		CenterPopDialog dialog = new CenterPopDialog(activity, title, content, 1, getString(R.string.btn_ok), "", false) {
			@Override
			public void left() {
				dismiss();
			}

			@Override
			public void right() {
				dismiss();
			}
		};
		dialog.show();
	}

	@Override
	public void onCancelSuccess() {

	}

	@Override
	public void onModifySuccess() {

	}

	@Override
	public void onFetchOrderSuccess(List<EF01180005VO> conditionList) {
		// Results that arrive after the fragment is detached are dropped, so detached views are
		// never touched.
		if (isFragmentDetach()) {
			return;
		}
		this.conditionList = conditionList;
		// For example, going from 3 items to 3 makes no title call, while going from 3 to 2 sends
		// 2.
		if (count != this.conditionList.size()) {
			count = conditionList.size();
			updateTitle(count);
		}

		if (this.conditionList != null && this.conditionList.size() != 0) {
			hint.setVisibility(View.GONE);
			condition_list.setVisibility(View.VISIBLE);
		} else {
			hint.setVisibility(View.VISIBLE);
			hint.setContent(getContext().getString(R.string.tra_no_data, getString(R.string.tra_condition_sheet)));
			condition_list.setVisibility(View.GONE);
		}
		// The adapter is created on the first successful fetch, with a refresh hook that refetches
		// the same range. Later fetches pass the new list and the resetPosition flag.
		if (conditionAdapter == null) {
			conditionAdapter = new ConditionAdapter(activity, this.conditionList);
			conditionAdapter.setRefreshable(new RefreshListener() {
				@Override
				public void onRefresh() {
					resetPosition = true;
					presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);
				}
			});
			condition_list.setFocusable(false);
			condition_list.setAdapter(conditionAdapter);
		} else {
			conditionAdapter.setmList(this.conditionList, resetPosition);
		}

	}

	@Override
	public void refresh() {
		resetPosition = true;
		presenter.fetchConditionSheet(activity, currentStartDate, currentEndDate);
	}

	/**
	 * 切换主题
	 */
	@Override
	public void updateTheme() {
		super.updateTheme();
		rootView.setBackgroundColor(bgColor);
		title_layout.setBackgroundColor(titleBg);
		hint.updateTheme(themeManager, themeManager.getThemeValueResId(getContext(), com.valbetor.common.R.attr.com_ic_no_data_trade, UIUtils.getTheme(themeManager)));
		header_line.setBackgroundColor(lineColor);
		// Views looked up here on each theme change are not cached in fields.
		rootView.findViewById(R.id.date_line).setBackgroundColor(lineColor);
		((TextView) rootView.findViewById(R.id.stock_title1)).setTextColor(subColor);
		((TextView) rootView.findViewById(R.id.stock_title2)).setTextColor(subColor);
		((TextView) rootView.findViewById(R.id.stock_title3)).setTextColor(subColor);
		((TextView) rootView.findViewById(R.id.stock_title4)).setTextColor(subColor);

		// The adapter may not exist yet if no fetch has succeeded.
		if (conditionAdapter != null)
			conditionAdapter.updateTheme();

	}

	/**
	 * Sends the count as the third argument of the parent's updateTradeTitle, with -1 for the
	 * other three. Only the two parent types checked here receive it.
	 */
	private void updateTitle(int count) {
		Fragment fragment = getParentFragment();
		if (fragment instanceof TradeHkFragment) {
			((TradeHkFragment) fragment).updateTradeTitle(-1, -1, count, -1);
		}
		if(fragment instanceof TradeAFragment){
			((TradeAFragment) fragment).updateTradeTitle(-1, -1, count, -1);
		}
	}

}
