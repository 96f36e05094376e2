/*
 * Shows a history chart comparing a hot-topic index with the HS300 index, plus a readout for the
 * point under the user's finger. A caller starts requestHotHistory or requestIndexHistory; both
 * send through MarketManager to volleyListener, whose onSuccess parses the "data" rows into
 * hotHistoryList and rebuilds the two lines drawn by mLac. Chart touch events map the finger's x
 * to the nearest row and fill the second child of viewSwitcher with date, change and stock name,
 * and leaving the chart switches back to the first child. Views are injected in onCreateView and
 * reset in onDestroyView, and configChart, run from initData, dereferences mLac, so it needs the
 * injected views.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.event.OnTouchEventListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFLineAreaChartView;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.main.market.root.model.JFHotHistoryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.UIUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点指数走势图
 *
 */
public class ChartFragment extends BaseFragment {
	@InjectView(R.id.chart_bch_index_name)
	TextView chart_bch_index_name;

	@InjectView(R.id.time)
	TextView time;
	@InjectView(R.id.change_pct)
	TextView changePct;
	@InjectView(R.id.stk_name)
	TextView stkName;

	@InjectView(R.id.view_switcher)
	ViewSwitcher viewSwitcher;
	@InjectView(R.id.lineareachart_yield)
	JFLineAreaChartView mLac;
	@InjectView(R.id.hot_name)
	TextView hotName;

	@InjectView(R.id.line1)
	View line1;

	@InjectView(R.id.line2)
	View line2;


	/**
	 * Parsed rows in server order; row i corresponds to point i of each built line, which
	 * showCrossLineInfo relies on when it maps a chart index back to a row.
	 */
	private List<JFHotHistoryVo> hotHistoryList = new ArrayList<>();

	/**
	 * The two lines handed to mLac; element 0 is the hot-index line that findNearestIndex measures
	 * against.
	 */
	private List<LineEntity<DateValueEntity>> lineEntities = new ArrayList<>();

	/**
	 * 请求不同类型的监听器
	 */
	private VolleyResponseListener volleyListener = new VolleyResponseListener() {

		// Any exception while parsing or building the chart, such as a row that is not an array,
		// is reported as error -3 instead of crashing.
		@Override
		public void onSuccess(JSONObject responseObject) {
			try {
				parseHistory(responseObject.optJSONArray("data"));
			} catch (Exception e) {
				e.printStackTrace();
				JFUtils.showError(application, -3, "数据解析失败");
			}
		}

		// Passes the server's error number and message straight through to the error display.
		@Override
		public void onFailure(int errorNo, String strMsg, JSONObject responseObject) {
			JFUtils.showError(application, errorNo, strMsg);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.hot_chart_fragment_with_hs300;
	}

	@Override
	protected void initViews(View v) {
	}

	@Override
	protected void initData() {
		configChart();
	}

	/**
	 * 请求热点历史
	 */
	public void requestHotHistory(long labId) {
		JSONObject jsonObject = new JSONObject();
		ReqParamUtils.putLong(jsonObject, "labId", labId);
		ReqParamUtils.putInt(jsonObject, "count", 60);
		MarketManager.getInstance().sendRequest(baseActivity, 18, jsonObject, volleyListener);
	}


	/**
	 * 请求根据行业代码请求行业历史行情，包括成分股信息
	 *
	 * @param category 行业代码
	 * @param reqTyp   市场代码
	 * @param subTyp   模块
	 */
	public void requestIndexHistory(String category, String reqTyp, String subTyp) {
		JSONObject jsonObject = new JSONObject();
		ReqParamUtils.putString(jsonObject, "induCode", category);
		ReqParamUtils.putInt(jsonObject, "count", 60);
		ReqParamUtils.putString(jsonObject, "mktCode", reqTyp);
		ReqParamUtils.putString(jsonObject, "module", subTyp);
		MarketManager.getInstance().sendRequest(baseActivity, 19, jsonObject, volleyListener);
	}

	public void setHotName(String hotName) {
		this.hotName.setText(hotName);
	}

	public void setChartIndexName(String name) {
		this.chart_bch_index_name.setText(name);
	}

	/**
	 * 解析历史行情数据
	 *
	 * @param jsonArray 历史行情数据
	 */
	private void parseHistory(JSONArray jsonArray) throws JSONException {
		// A missing or empty array leaves the previous rows and chart unchanged.
		if (jsonArray != null && jsonArray.length() > 0) {
			hotHistoryList.clear();
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				// Each row is positional: time in milliseconds, hot index, asset id, stock name,
				// HS300 index; the opt getters turn missing slots into 0, NaN or an empty string.
				JSONArray jsonObject = jsonArray.optJSONArray(i);
				JFHotHistoryVo vo = new JFHotHistoryVo();
				vo.setTime(jsonObject.optLong(0));
				vo.setIndex(jsonObject.optDouble(1));
				JFHotStkVo stkVo = new JFHotStkVo();
				stkVo.setAssetId(jsonObject.optString(2));
				stkVo.setStkName(jsonObject.optString(3));
				vo.setStk(stkVo);
				vo.setHs300Index(jsonObject.optDouble(4));
				hotHistoryList.add(vo);
			}
			updateChartData();
		}
	}

	/**
	 * 热点指数
	 */
	private LineEntity<DateValueEntity> buildHighLine(List<JFHotHistoryVo> vos) {
		List<DateValueEntity> dateValueEntities = new ArrayList<DateValueEntity>();

		for (JFHotHistoryVo item : vos) {
			long date = item.getTime();
			double value = item.getIndex();
			float percentValue = toPercentChange( value, 1000);
			DateValueEntity bean = new DateValueEntity(percentValue, date, value);
			dateValueEntities.add(bean);
		}
		LineEntity<DateValueEntity> lineData = new LineEntity<DateValueEntity>();
		lineData.setTitle("HIGH");
		lineData.setLineColor(ContextCompat.getColor(getActivity(), R.color.ptf_index_line));
		lineData.setPointColor(ContextCompat.getColor(getActivity(), R.color.ptf_index_line_point));
		lineData.setLineData(dateValueEntities);
		lineData.setLineDisplayMode(1);
		return lineData;
	}

	/**
	 * 沪深300指数
	 */
	private LineEntity<DateValueEntity> buildHs300Line(List<JFHotHistoryVo> vos) {
		List<DateValueEntity> dateValueEntities = new ArrayList<DateValueEntity>();

		for (JFHotHistoryVo item : vos) {
			long date = item.getTime();
			double value = item.getHs300Index();
			float percentValue = toPercentChange(value, 1000);
			DateValueEntity bean = new DateValueEntity(percentValue, date, value);
			dateValueEntities.add(bean);
		}
		LineEntity<DateValueEntity> lineData = new LineEntity<DateValueEntity>();
		lineData.setTitle("HIGH");
		lineData.setLineColor(ContextCompat.getColor(getActivity(), R.color.bch_index_line));
		lineData.setLineData(dateValueEntities);
		lineData.setLineDisplayMode(0);
		lineData.setPointColor(ContextCompat.getColor(getActivity(), R.color.bch_index_line_point));
		return lineData;
	}

	/**
	 * 计算百分比
	 */
	private float toPercentChange(double last, double preClose) {
		float res = 0f;
		if (preClose != 0) {
			float x = (float) (last - preClose);
			res = (float) (x / preClose);
			BigDecimal bd = new BigDecimal(res);
			res = bd.setScale(4, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		return res;
	}


	/**
	 * 更新
	 */
	private void updateChartData() {
		// Clearing first makes each response replace the lines instead of appending more.
		lineEntities.clear();
		lineEntities.add(buildHighLine(hotHistoryList));
		lineEntities.add(buildHs300Line(hotHistoryList));

		mLac.setLinesData(lineEntities);
		mLac.setDisplayFrom(0);
		mLac.setLatitudeNum(4);
		mLac.setDashLongitude(false);
		// Shows every point of the first line starting at index 0; both lines have the same length
		// because they come from the same list.
		mLac.setDisplayNumber(mLac.getLinesData().get(0).getLineData().size());
		mLac.invalidate();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Injection has to follow super so that the fields are bound against the root view it
		// returns.
		View root = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.inject(this, root);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this the view fields are null; dispatchChartTouch checks for that, but
		// isCrossLineShown does not, so it must only be called while the view exists.
		ButterKnife.reset(this);
	}

	public boolean isCrossLineShown() {
		return mLac.isShowCrossLine();
	}

	/**
	 * Forwards the event to the chart only while its cross line is shown and returns false
	 * otherwise, leaving the event to the caller.
	 */
	public boolean dispatchChartTouch(MotionEvent event) {
		if (mLac != null && mLac.isShowCrossLine())
			return mLac.dispatchTouchEvent(event);
		return false;
	}

	/**
	 * The y range is fixed to -0.1 to 0.1, matching the fractions from toPercentChange, so index
	 * values 900 to 1100 fill the chart height; zooming is turned off.
	 */
	private void configChart() {
		// 坐标轴
		mLac.setAxisXColor(Color.LTGRAY);
		mLac.setAxisYColor(Color.LTGRAY);
		// 横纵线
		mLac.setLongitudeFontSize(UIUtil.dpToPx(10.0F));
		mLac.setLongitudeFontColor(getResources().getColor(R.color.tiny_gray));
		mLac.setLatitudeColor(getResources().getColor(R.color.ptf_chart_latitude_color));
		mLac.setLatitudeFontColor(getResources().getColor(R.color.tiny_gray));
		mLac.setLongitudeColor(getResources().getColor(R.color.ptf_chart_longitude_color));
		mLac.setLatitudeFontSize(UIUtil.dpToPx(10.0F));

		mLac.setLineWidth(UIUtil.dpToPx(1.0F));
		mLac.setMaxValue(0.1f);
		mLac.setMinValue(-0.1f);

		mLac.setMinDisplayNumber(2);
		mLac.setLongitudeNum(4);
		mLac.setZoomBaseLine(0);
		mLac.setDisplayLongitudeTitle(true);
		mLac.setDisplayLatitudeTitle(true);
		mLac.setDisplayLatitude(true);
		mLac.setDisplayLongitude(true);

		mLac.setDataQuadrantPaddingTop(UIUtil.dpToPx(8.0F));
		mLac.setDataQuadrantPaddingBottom(0);
		mLac.setDataQuadrantPaddingLeft(0);
		mLac.setDataQuadrantPaddingRight(UIUtil.dpToPx(10.0F));
		mLac.setAxisYTitleQuadrantWidth(UIUtil.dpToPx(30.0F));
		mLac.setAxisXTitleQuadrantHeight(UIUtil.dpToPx(15.0F));

		mLac.setAxisXPosition(1);
		mLac.setAxisYPosition(4);

		mLac.setZoomAble(false);

		// Long press and move both refresh the readout for the touched x position.
		mLac.setOnTouchEventListener(new OnTouchEventListener() {

			@Override
			public void onLongPress(List<Float> rowIndexes, PointF pointF) {
				showCrossLineInfo(pointF);
			}

			@Override
			public void onLeave() {
				viewSwitcher.setDisplayedChild(0);
			}

			@Override
			public void onMove(List<Float> rowIndexes, PointF pointF) {
				showCrossLineInfo(pointF);
			}
		});
	}

	/**
	 * 找到最近的点的索引
	 */
	private int findNearestIndex(float mouseX) {
		int rowIndex = -1;
		if (lineEntities == null || lineEntities.size() < 1) {
			return rowIndex;
		}
		LineEntity<DateValueEntity> lineEntity = lineEntities.get(0);
		List<DateValueEntity> dateValueEntities = lineEntity.getLineData();
		if (dateValueEntities == null || dateValueEntities.size() < 1) {
			return rowIndex;
		}
		float lastTmp = -1;
		for (int i = 0; i < dateValueEntities.size(); i++) {
			if (dateValueEntities.get(i).getPosition() == null) {
				// 点位置尚未计算，视为没有找到
				return -1;
			}
			if (lastTmp > Math.abs(dateValueEntities.get(i).getPosition().x - mouseX) || lastTmp == -1) {
				lastTmp = Math.abs(dateValueEntities.get(i).getPosition().x - mouseX);
				rowIndex = i;
			}
		}
		return rowIndex;
	}

	/**
	 * 显示十字线信息
	 *
	 * @param point 坐标
	 */
	private void showCrossLineInfo(PointF point) {
		int index = findNearestIndex(point.x);
		// Guards against -1 and against a chart index beyond the parsed rows.
		if (index >= hotHistoryList.size() || index <= -1) {
			return;
		}
		JFHotHistoryVo vo = hotHistoryList.get(index);
		// vo2 is the comparison row: row 0 for indexes 0 and 1, otherwise the row before; at index
		// 0 the row is compared with itself, so the change shown is 0.
		JFHotHistoryVo vo2 = hotHistoryList.get(0);
		if (index - 1 > 0) {
			vo2 = hotHistoryList.get(index - 1);
		}
		if (vo != null) {
			viewSwitcher.setDisplayedChild(1);

			long date = vo.getTime();
			Calendar calendar = Calendar.getInstance(Locale.CHINA);
			calendar.setTimeInMillis(date);

			int year = calendar.get(Calendar.YEAR);
			// Calendar months are zero-based, hence the +1; the date shows unpadded as month-day,
			// for example 3-7.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			time.setText(month + "-" + day);
			// The change is the difference from the comparison row divided by that row's index via
			// ArithmeticUtil.divide2; 1050 against 1000 gives 0.05.
			JFDataManager.setColoredRateHalf(changePct, ArithmeticUtil.divide2(vo.getIndex() - vo2.getIndex(), vo2.getIndex()));
			stkName.setText(vo.getStk().getStkName());
		}
	}


	@Override
	public void updateTheme() {
		super.updateTheme();
		//更改颜色
		int commonLineColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_LINE_COLOR);
		line1.setBackgroundColor(commonLineColor);
		line2.setBackgroundColor(commonLineColor);

		int chartCrossLineTextColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK);
		stkName.setTextColor(chartCrossLineTextColor);
		time.setTextColor(chartCrossLineTextColor);

	}
}
