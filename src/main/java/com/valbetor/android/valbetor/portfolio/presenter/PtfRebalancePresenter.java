/*
 * Drives a portfolio rebalance screen. It loads a rebalance check (holdings, assets, available and
 * total balance), then keeps availableBalance and totalBalance as running figures that change each
 * time a stock's pending order is set, replaced or dropped. For simulated portfolios the check
 * comes from JFTransManager and returns through EventBus as a TransEvent of type 13; otherwise it
 * comes from an HTTP request. Stock choices and trade entries come back through handleResult, and
 * showPositionOptions turns whole-lot share counts into a picker of target percentages. reset or a
 * successful check must set rebalCheck before any method reads its stock list, and release stops
 * event and network delivery.
 */
package com.valbetor.android.valbetor.portfolio.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.common.root.widget.dialog.CheckableAlertDialogBuilder;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.common.search.ui.fragment.DiscoverSearchRstFragment;
import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck.StkOrdInfo;
import com.valbetor.android.valbetor.portfolio.view.IPtfRebalanceView;
import com.valbetor.android.valbetor.transaction.activity.StockTransActivity;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.base.IBasePresenter;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * @title 调仓提交的Presenter
 */
public class PtfRebalancePresenter implements IBasePresenter {
	private IPtfRebalanceView view;
	private Context context;
	/**
	 * Starts as the check's avlBal. A buy order reserves cash here, undoing that order returns the
	 * cash, and the value is clamped at zero after each order change.
	 */
	public double availableBalance;	// 可用余额
	/**
	 * Starts as the check's ttlBal and moves by order shares times the last price for buys and
	 * sells alike, so a sell order (negative orderNum) raises it.
	 */
	public double totalBalance;	// 可用市值
	/**
	 * Null until reset runs or a check result arrives.
	 */
	private PtfRebalCheck rebalCheck;	// 调仓检验信息
	/**
	 * Host passed to the chooser and trade activities, so their results return to this fragment
	 * and then to handleResult.
	 */
	private Fragment fragment;
	
	// 存放所有仓位对应的股数，key是调仓百分比,value是对应的股数
	private SparseIntArray percentToShares = new SparseIntArray();
	// 本次选中的仓位
	private int selectedIndex = -1;
	// 是否是模拟组合
	private boolean simulated = false;
	/**
	 * Stays -1 until checkAdjust stores an id. openChooseStk and handleResult treat -1 as editing
	 * a fresh list that is replaced wholesale; any other id means chosen stocks are added to the
	 * existing list.
	 */
	private long ptfId = -1;
	// 当前（绝对）误差
	private double currentError;
	// （绝对）误差最小值
	private double bestError;
	
	/**
	 * 构造函数
	 * @param context 上下文对象
	 * @param view view层
	 * @param fragment 管理此Presenter的Fragment
	 */
	public PtfRebalancePresenter(Context context, IPtfRebalanceView view, Fragment fragment) {
		super();
		init(context, view, fragment);
	}

	/**
	 * The guard keeps a repeated init from registering the same subscriber twice on the default
	 * bus.
	 */
	private void init(Context context, IPtfRebalanceView view, Fragment fragment) {
		this.context = context;
		this.fragment = fragment;
		this.view = view;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Requests were tagged with this presenter, so they are cancelled together. Clearing view
	 * makes late callbacks and the dialog's OK button return early.
	 */
	public void release() {
		HttpUtils.cancelRequests(this);
		view = null;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	/**
	 * 重置，预设资产数目为母本金，将持仓配置置空
	 */
	public void reset() {
		// Builds an empty check in which assets, available balance and total balance all equal the
		// app's configured initial amount; ptfId is left as it was.
		rebalCheck = new PtfRebalCheck();
		double amount = JFApplication.getApplication().getAppConfig().getInitAmount();
		rebalCheck.assets = amount;
		rebalCheck.avlBal = amount;
		rebalCheck.ttlBal = amount;
		rebalCheck.stks = new ArrayList<>();

		availableBalance = rebalCheck.avlBal;
		totalBalance = rebalCheck.ttlBal;
		simulated = false;
	}
	
	public PtfRebalCheck getRebalCheck() {
		return rebalCheck;
	}

	/**
	 * 调仓校验
	 */
	public void checkAdjust(long ptfId, String simu) {
		if (view == null) {
			return;
		}
		// Only the exact string "Y" selects the simulated path; null or any other value goes to
		// the HTTP request.
		simulated = TextUtils.equals(simu, "Y");
		this.ptfId = ptfId;
		// Both paths end in hideLoading: the callbacks below for HTTP, and onEventMainThread for
		// the simulated path.
		view.showLoading(false);
		if (simulated) {
			// The result arrives asynchronously as a TransEvent whose eventType matches the 13
			// passed here.
			JFTransManager.getInstance(context).checkPtfTrans(ptfId, 13);
		} else {
			JSONObject reqParam = new JSONObject();
			ReqParamUtils.putLong(reqParam, "ptfId", ptfId);
			JSONObject req = ReqParamUtils.buildRequestWithDefaultId(reqParam);
			
			HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/check_simu_adjust_trans"), req,
				new VolleyResponseListener() {

					@Override
					public void onSuccess(JSONObject response) {
						if (view == null) {
							return;
						}
						view.hideLoading();				
						if (response != null) {
							// The whole response is mapped onto PtfRebalCheck, replacing any
							// earlier check and discarding local order edits.
							rebalCheck = GsonManager.getGson().fromJson(response.toString(), PtfRebalCheck.class);
							availableBalance = rebalCheck.avlBal;
							totalBalance = rebalCheck.ttlBal;
							view.showRebalanceCheck(rebalCheck, availableBalance, totalBalance);
						}
					}
					
					@Override
					public void onFailure(int errCode, String errMsg,
					        JSONObject errResponse) {
						if (view == null) {
							return;
						}
						view.hideLoading();
						view.showError(errCode, errMsg);
					}
				}, this);
		}
	}
	
	/*************************** EventBus *****************************/
	public void onEventMainThread(TransEvent event) {
		// Reacts to every posted TransEvent of type 13. Subtype 0 carries the check in extraOne,
		// and any other subtype is shown as an error code with the event text.
		switch(event.eventType) {
		case 13:
			switch(event.eventSubType) {
			case 0:
				if (view == null) {
					break;
				}
				view.hideLoading();
				if (event.extraOne != null) {
					rebalCheck = (PtfRebalCheck) event.extraOne;
					availableBalance = rebalCheck.avlBal;
					totalBalance = rebalCheck.ttlBal;
					view.showRebalanceCheck(rebalCheck, availableBalance, totalBalance);
				}
				break;
			default:
				if (view == null) {
					break;
				}
				view.hideLoading();
				view.showError(event.eventSubType, event.text);
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/** 选择股票 */
	public void openChooseStk() {
		// Both launches use request code 2 and pass the current stock count; the chosen list comes
		// back through handleResult case 2.
		if (ptfId == -1) {
			ChooseStkActivity.launchForEdit(context, 2, fragment, ptfId, simulated ? "Y" : "N", rebalCheck.stks.size());
		} else {
			ChooseStkActivity.launchForPortfolio(context, 2, fragment, ptfId, simulated ? "Y" : "N", rebalCheck.stks.size());
		}
	}
	
	public void handleResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or empty results leave the list and the balances untouched.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case 2:
			if (ptfId == -1) {
				replaceStocks(DiscoverSearchRstFragment.getRebalAddList(data));
			} else {
				addStocks(DiscoverSearchRstFragment.getRebalAddList(data));
			}
			break;
		case 1:
			// Result from the trade screen. The probe object carries only assetId, so finding the
			// listed stock depends on how StkOrdInfo equality is defined.
			String assetId = StockTransActivity.getAssetId(data);
			StkOrdInfo stk = new StkOrdInfo();
			stk.assetId = assetId;
			int index = rebalCheck.stks.indexOf(stk);
			stk = rebalCheck.stks.get(index);
			// 先还原之前的挂单
			boolean orderIsMarketMode = TextUtils.equals(stk.orderProp, "M");
			// Only a buy reserved cash, so only a buy refunds it. Example: a previous limit buy of
			// 200 shares at 10.50 with a last price of 10.00 returns 2100 to available and adds
			// 2000 to total. Market orders reserve at buyCalPrc instead of the order price.
			if (stk.orderNum > 0) {
				availableBalance += stk.orderNum * (orderIsMarketMode ? stk.buyCalPrc : Double.parseDouble(stk.orderPrice));
			}
			totalBalance += stk.orderNum * Double.parseDouble(stk.price);

			// 再更新最新挂单
			stk.ordBS = StockTransActivity.getOrderBs(data);
			long currOrderNum = StockTransActivity.getShares(data);
			// Sell orders are stored as a negative count, so the shared formulas below raise
			// totalBalance for sells and never reserve cash for them.
			if (TextUtils.equals(stk.ordBS, "S")) {
				currOrderNum = -currOrderNum;
			}
			stk.orderProp = StockTransActivity.getOrderMode(data);
			boolean currOrderTransType = TextUtils.equals(stk.orderProp, "M");
			if (!currOrderTransType) {
				// Market orders keep the earlier orderPrice; the balance math for them uses
				// buyCalPrc instead.
				stk.orderPrice = StockTransActivity.getInputPrice(data);
			}
			if (currOrderNum > 0) {
				availableBalance -= currOrderNum * (currOrderTransType ? stk.buyCalPrc : Double.parseDouble(stk.orderPrice)); 
			}
			totalBalance -= currOrderNum * Double.parseDouble(stk.price);
			availableBalance = availableBalance < 0 ? 0 : availableBalance;
			totalBalance = totalBalance < 0 ? 0: totalBalance;
			// The target weight is the post-order holding at last price as a share of assets, kept
			// to three decimals of the fraction. Example: 1000 held plus a 500 buy at 10.00
			// against assets of 100000 gives 0.150, stored as 15.0.
			double currPercent = 100 * ArithmeticUtil.divideToScale((stk.tBal + currOrderNum) * Double.parseDouble(stk.price), rebalCheck.assets, 3);
			stk.tarWeight = currPercent;
			stk.orderNum = currOrderNum;
			view.showRebalanceCheck(rebalCheck, availableBalance, totalBalance);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 添加股票
	 */
	public void addStocks(List<StkOrdInfo> addStks) {
		if (addStks == null) {
			return; 
		}
		// Each incoming stock is inserted at index 0, so the last one in addStks ends up first.
		for (StkOrdInfo stk : addStks) {
			// A stock that is already listed moves to the front as a clone of the listed entry,
			// which keeps its existing order data rather than the incoming object's. If cloning
			// fails, the stock stays where it was.
			if (rebalCheck.stks.contains(stk)) {
				int index = rebalCheck.stks.indexOf(stk);
				try {
					StkOrdInfo clone = rebalCheck.stks.get(index).clone();
				    rebalCheck.stks.remove(stk);
					rebalCheck.stks.add(0, clone);
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}  else {
				rebalCheck.stks.add(0, stk);
			} 
		}
		if (view != null) {
			view.showRebalanceCheck(rebalCheck, availableBalance, totalBalance);
		}
	}
	
	/**
	 * 替换股票
	 */
	public void replaceStocks(List<StkOrdInfo> addStks) {
		// Differences are collected first so that rebalCheck.stks is not changed while it is being
		// iterated.
		List<StkOrdInfo> needAddStks = new ArrayList<>();
		List<StkOrdInfo> needRemoveStks = new ArrayList<>();
		for (StkOrdInfo stk : addStks) {
			if (!rebalCheck.stks.contains(stk)) {
				needAddStks.add(stk);
			}
		}
		for (StkOrdInfo stk : rebalCheck.stks) {
			if (!addStks.contains(stk)) {
				needRemoveStks.add(stk);
			}
		}
		// Before removal, each dropped stock has its pending order undone as in handleResult, so
		// its reserved cash returns to the balances.
		for (StkOrdInfo stk : needRemoveStks) {
			// 移除的挂单笔数最新成交价退回
			if (stk.orderNum > 0) {
				availableBalance += stk.orderNum * (TextUtils.equals(stk.orderProp, "M") ? stk.buyCalPrc : Double.parseDouble(stk.orderPrice));
			}
			totalBalance += stk.orderNum * Double.parseDouble(stk.price);
			rebalCheck.stks.remove(stk);
		}
		for (StkOrdInfo stk : needAddStks) {
			rebalCheck.stks.add(0, stk);
		}
		if (view != null) {
			// Balances are capped at the configured initial amount after the undo, but only when a
			// view is attached.
			double amount = JFApplication.getApplication().getAppConfig().getInitAmount();
			totalBalance = totalBalance > amount ? amount : totalBalance;
			availableBalance = availableBalance > amount ? amount : availableBalance;
			view.showRebalanceCheck(rebalCheck, availableBalance, totalBalance);
		}
	}
	
	/** 打开交易 */
	public void openTrans(StkOrdInfo stk) {
		// Cash already reserved by this stock's buy order at buyCalPrc is added back, so the trade
		// screen can re-enter an order of the same size.
		double availableFunds = availableBalance;
		if (stk.orderNum > 0) {
			availableFunds += stk.orderNum * stk.buyCalPrc;
		}
		// Side is 1 for an existing buy, 2 for an existing sell and 0 when no order is set; the
		// order size is passed as an absolute count.
		int side = 0;
		if (stk.orderNum > 0) {
			side = 1;
		} else if (stk.orderNum < 0) {
			side = 2;
		}
		StockTransActivity.startWithFragment(context, fragment, simulated, ptfId, "", stk.assetId, stk.stkName, side, true, 
				1, availableFunds, Math.abs(stk.orderNum), stk.orderProp, stk.orderPrice);
	}
	
	/** 查看调仓指令 */
	public void showPositionOptions(final StkOrdInfo stk) {
		// Set when two percentages give the same share count and one is dropped; it triggers the
		// explanatory tip.
		boolean needTips = false;
		// 每次进入查看调仓指令，要清空可以改变的股数
		percentToShares.clear();
		final boolean orderTransType = TextUtils.equals(stk.orderProp, "M");
		int canSellVol = stk.aBal;
		int currVol = stk.tBal;	// 当前持仓
		double marketLastPrice = Double.parseDouble(stk.price);	// 市价
		double priceProposal = Double.parseDouble(stk.orderPrice);
		double totalAmount = rebalCheck.assets;
		double availableFunds = availableBalance;
		if (stk.orderNum > 0) {
			availableFunds += stk.orderNum * stk.buyCalPrc;
		}
		double canBuyShareMax = 0;
		double buyLockedPrice = stk.buyCalPrc;
		
		// The current weight of the holding at last price. A non-zero holding that rounds to 0% is
		// shown as 1%.
		double currPositionPercent =  ArithmeticUtil.divide2(currVol * marketLastPrice, totalAmount) * 100;
		int currDisplayMinPercent = (int)Math.round(currPositionPercent);
		if (currDisplayMinPercent == 0 && currVol > 0) {
			currDisplayMinPercent = 1;
		}
		Logger.debug(getClass().getSimpleName(), "当前仓位：" + currDisplayMinPercent + "%");		
		
		// This is the value of the whole holding. Subtracting the sellable part leaves the locked
		// shares, whose weight is the lowest reachable target. Example: assets of 100000, price
		// 10, 1000 held and 600 sellable give 4%.
		double canSellMarketValue = ArithmeticUtil.multiply2(marketLastPrice, currVol);
		int canSellPositionPercent = (int)Math.round(ArithmeticUtil.divide2(canSellMarketValue - canSellVol * marketLastPrice, totalAmount) * 100);
		// At least 100 locked shares still count as 1% when rounding gives 0.
		if (canSellPositionPercent == 0 && currVol - canSellVol >= 100) {
			canSellPositionPercent = 1;
		}
		Logger.debug(getClass().getSimpleName(), "最小仓位：" + canSellPositionPercent + "%");		
		
		
		// Counts whole lots affordable with the funds, priced at buyCalPrc for market orders or at
		// the order price for limit orders. With 5000 at 10.50 that is 400 shares, so the top
		// target is (4000 + 10000) / 100000 = 14%.
		canBuyShareMax = calcMaxShares(availableFunds, orderTransType ? buyLockedPrice : priceProposal);
		
		currPositionPercent =  calcPositionPercent(totalAmount, canSellMarketValue,
				canBuyShareMax, marketLastPrice);
		int maxPercent = (int)Math.round(currPositionPercent);
		Logger.debug(getClass().getSimpleName(), "最大仓位：" + maxPercent + "%");		

		// 遍历所有的变量情况，注意不同情况的边界值
		for (int i = canSellPositionPercent; i <= maxPercent; i++) {
			int changeVol = 0;
			// Each whole percent from the lowest to the highest target maps to a share change:
			// above the current weight it buys, below it sells, and equal is zero with no error.
			// Continuing the example, 7% sells 300, 4% sells all 600, and 11% buys 100.
			switch (Double.compare(currDisplayMinPercent, i)) {
			case -1:
				changeVol = calcBuyShares(totalAmount, availableFunds, canSellMarketValue, i, 
						orderTransType ? marketLastPrice : priceProposal, (int)canBuyShareMax);
				break;
			case 1:
				changeVol = calcSellShares(totalAmount, canSellMarketValue, i,
						marketLastPrice, canSellVol);
				break;
			case 0:
				currentError = 0;
				break;
			}
			
			// 若不相等，可以显示
			if (percentToShares.size() == 0 || changeVol != percentToShares.valueAt(percentToShares.size() - 1)) {
				Logger.debug(getClass().getSimpleName(), "仓位：" + i + "%，股数：" + changeVol);
				percentToShares.put(i, changeVol);
				bestError = currentError;
				continue;
			}
			
			// 若相等, 则判断误差，用误差最小的仓位显示
			if (changeVol == percentToShares.valueAt(percentToShares.size() - 1)) {
				// When a percent gives the same shares as the previous one, only the percent with
				// the smaller rounding error is kept.
				if (currentError < bestError) {
					Logger.debug(getClass().getSimpleName(), "进行误差校正，用" + i + "%仓位替换 :" + (i - 1) + "%仓位");
					percentToShares.removeAt(percentToShares.size() - 1);
					percentToShares.put(i, changeVol);
					bestError = currentError;
				}
				needTips = true;
			}
		}
		// The picker shows the kept percents as labels, and its index selects the same position in
		// percentToShares.
		final String[] displayValues = new String[percentToShares.size()];
		for (int i = 0; i < percentToShares.size(); i++) {
			displayValues[i] = String.valueOf(percentToShares.keyAt(i));
		}
		
		if (displayValues.length == 0) {
			Logger.error(getClass().getSimpleName(), "error!! no display value!!!");
			return;
		}
		// A final copy so the anonymous listener can pass it on.
		final int currentPercent = currDisplayMinPercent;
		// The tip preference defaults to true. The checkbox stores its inverse, so ticking it
		// suppresses the tip next time. Both branches end in showPositionDialog with the current
		// weight.
		if (needTips && PreferencesUtils.getBoolean4(context, "sp_data", 
				"chagne_position_tips", true)) {
			final CheckableAlertDialogBuilder builder = new CheckableAlertDialogBuilder(context);
			builder.setMessageRes(R.string.change_pos_tips)
				.setCheckText(R.string.do_not_show_next_time)
				.setChecked(false)
				.setPositiveButton(R.string.btn_i_know, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PreferencesUtils.putBoolean2(context, "sp_data", 
								"chagne_position_tips", !builder.isChecked());
						showPositionDialog(stk, displayValues, currentPercent);
						
					}
			}).show();
		} else {// 否则不用提示
			showPositionDialog(stk, displayValues, currDisplayMinPercent);
		}
	}

	/**
	 * 显示查看仓位弹窗
	 * @param stk 股票
	 */
	private void showPositionDialog(final StkOrdInfo stk,
			final String[] displayValues, final int currDisplayMinPercent) {
		View v = LayoutInflater.from(context).inflate(R.layout.dialog_change_position, null);
		final NumberPicker np = (NumberPicker) UIUtil.findViewById(v, R.id.position_num_picker);
		final TextView actualStk = (TextView) UIUtil.findViewById(v, R.id.position_actual_stk);
		// Blocking focus and setting TYPE_NULL on the picker's first child stop the keyboard from
		// editing the labels, so only scrolling changes the choice.
		np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		final EditText editText = (EditText) np.getChildAt(0);
		editText.setInputType(InputType.TYPE_NULL);
		np.setDisplayedValues(displayValues);
		np.setMaxValue(displayValues.length - 1);
		np.setMinValue(0);
		np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				selectedIndex = newVal;
				updatePositionText(actualStk, selectedIndex);
			}
		});
		
		// The default is the stored target weight, rounded, or the current weight when no target
		// is set (-1).
		int deafultIndex = stk.tarWeight != -1 ? (int)Math.round(stk.tarWeight) : currDisplayMinPercent;
		np.setValue(percentToShares.indexOfKey(deafultIndex));
		// -1 makes OK a no-op until the user scrolls, for a stock with no target yet or a target not listed.
		selectedIndex = stk.tarWeight == -1 || percentToShares.indexOfKey(deafultIndex) < 0 ? -1 : percentToShares.indexOfKey(deafultIndex);
		updatePositionText(actualStk, np.getValue());
		
		new AlertDialog.Builder(context)
		.setTitle(R.string.change_pos_dialog_title)
		.setView(v)
		.setNegativeButton(R.string.btn_cancel, null)
		.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (view == null) {
					return;
				}
				if (selectedIndex == -1) {
					return;
				}
				// Uses the same undo-then-apply balance steps as handleResult, with the new count
				// read from the table. The stored target becomes the whole-percent label.
				boolean orderTransType = TextUtils.equals(stk.orderProp, "M");
				if (stk.orderNum > 0) {	// 原先是买，做还原
					availableBalance += stk.orderNum * (orderTransType ? stk.buyCalPrc : Double.parseDouble(stk.orderPrice));
				}
				totalBalance += stk.orderNum * Double.parseDouble(stk.price);
				
				// 再进行最新仓位的计算
				int currOrderNum = percentToShares.valueAt(selectedIndex);
				if (currOrderNum > 0) {
					availableBalance -= currOrderNum * (orderTransType ? stk.buyCalPrc : Double.parseDouble(stk.orderPrice));
				}
				totalBalance -= currOrderNum * Double.parseDouble(stk.price);
				availableBalance = availableBalance < 0 ? 0 : availableBalance;
				totalBalance = totalBalance < 0 ? 0: totalBalance;
				
				int nextIndex = percentToShares.keyAt(selectedIndex);
				stk.tarWeight = nextIndex;
				stk.orderNum = currOrderNum;
				view.showRebalanceCheck(rebalCheck, availableBalance, totalBalance);
			}
			
		}).show();
	}

	/**
	 * percent here is a position in percentToShares. Positive counts are labelled as buys and
	 * negative counts as sells, both with the absolute count; zero clears the text.
	 */
	private void updatePositionText(final TextView actualStk, final int percent) {
		if (percentToShares.valueAt(percent) > 0) {
			actualStk.setText(String.format(Locale.getDefault(), "(买%d股)", Math.abs(percentToShares.valueAt(percent))));
		} else if (percentToShares.valueAt(percent) < 0) {
			actualStk.setText(String.format(Locale.getDefault(), "(卖%d股)", Math.abs(percentToShares.valueAt(percent))));					
		} else {
			actualStk.setText("");
		}
	}

	/**
	 * 计算需要卖股票
	 */
	private int calcSellShares(
			double totalAmount,
			double canSellMarketValue, int i,
			double marketLastPrice, int canSellVol) {
		// Takes the difference between target value and holding value and rounds it to the nearest
		// 100-share lot. If fewer than 100 sellable shares would remain, all sellable shares are
		// sold: with 650 sellable, a 600 sell becomes 650.
		int changeNum = calcRoundedShares(ArithmeticUtil.multiply2(totalAmount, ((double)i) / 100) - canSellMarketValue, marketLastPrice);
		if (canSellVol - Math.abs(changeNum) < 100) {// 若剩余挂卖股票数小于100股，则全卖
			changeNum = -canSellVol;
		}
		return changeNum;
	}

	/**
	 * 计算需要买股票
	 */
	private int calcBuyShares(
			double totalAmount, double availableFunds,
			double canSellMarketValue, int i, double marketLastPrice,
			int canBuyShareMax) {
		// Target money is capped at the available funds before rounding to the nearest lot. The
		// result is capped again at canBuyShareMax, because rounding can go up.
		double expectMoney = ArithmeticUtil.multiply2(totalAmount, ((double)i) / 100) - canSellMarketValue;
		if (expectMoney > availableFunds) {
			expectMoney = availableFunds;
		}
		int changeNum = calcRoundedShares(expectMoney, marketLastPrice);
		if (changeNum > canBuyShareMax) {// 若超出最大可买股票数，用最大可买股票
			changeNum = canBuyShareMax;
		}
		return changeNum;
	}

	// 计算股数，股数取int，保留误差！
	private int calcRoundedShares(double money, double marketLastPrice) {
		// money divided by price is a raw share count. It is rounded to the nearest lot, and the
		// gap is left in currentError for showPositionOptions. Example: 1550 at 10.00 gives 155
		// shares, rounded to 200, with an error of 45.
		double hands = ArithmeticUtil.divide2(money, marketLastPrice);
		int changeHand = (int) Math.round(ArithmeticUtil.divide2(hands, 100));
		int changeNum = changeHand * 100;
		currentError = Math.abs(changeNum - hands);
		return changeNum;
	}

	// 计算仓位百分比
	private int calcPositionPercent(double totalAmount, double canSellMarketValue,
			double canBuyShareMax, double marketLastPrice) {
		double currPositionPercent;
		// The weight if every affordable lot were bought on top of the holding, at last price,
		// rounded to a whole percent.
		currPositionPercent = ArithmeticUtil.divide2(ArithmeticUtil.multiply2(canBuyShareMax, marketLastPrice) + canSellMarketValue, totalAmount);
		currPositionPercent = currPositionPercent * 100;	
		int currDisplayPercent = (int) Math.round(currPositionPercent);
		return currDisplayPercent;
	}

	// 计算最大可买股票数
	private int calcMaxShares(double availableFunds, double marketLastPrice) {
		double currCanBuyShareMax;
		int currCanBuyShareMax1;
		currCanBuyShareMax = ArithmeticUtil.divide2(availableFunds, marketLastPrice);
		currCanBuyShareMax = ArithmeticUtil.divide2(currCanBuyShareMax, 100);
		// Rounds down to whole lots so the cost stays within the funds: 5000 at 10.50 is about 476
		// shares, or 4.76 lots, which floors to 4 lots, 400 shares.
		currCanBuyShareMax1 = (int) Math.floor(currCanBuyShareMax);
		currCanBuyShareMax1 *= 100;
		return currCanBuyShareMax1;
	}
}
