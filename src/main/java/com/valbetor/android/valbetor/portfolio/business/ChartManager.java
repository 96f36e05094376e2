/*
 * Turns portfolio and benchmark index responses into chart line sets and publishes them as
 * ChartEvents for four views: trial create, trial adjust, historical detail and real-time detail.
 * A PtfEvent with successful index data becomes a portfolio line in the matching list, and the
 * handler then asks QuotManager for the benchmark series. That series arrives as a QuotEvent whose
 * type routes it back to the same list. There it is added as a second line, all lines are trimmed
 * to a shared timestamp prefix, and the list is posted. Handlers only run while the instance is
 * registered on the default EventBus.
 */
package com.valbetor.android.valbetor.portfolio.business;

import android.content.Context;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.ChartEvent;
import com.valbetor.android.valbetor.common.message.event.PtfEvent;
import com.valbetor.android.valbetor.common.message.event.QuotEvent;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChartManager {

	/**
	 * Lazily created shared instance, returned by getInstance.
	 */
	private static ChartManager instance = null;
	static final Object LOCK = new Object();
	private JFApplication app = null;
	private PtfManager ptfManager;
	private QuotManager quotManager;

	// 创建组合、编辑组合、组合详情、详情走势
	private List<LineEntity<DateValueEntity>> adjustLines = new ArrayList<LineEntity<DateValueEntity>>();
	/**
	 * Together with adjustLines above, each list holds the lines of one chart. The portfolio line
	 * comes first, and the benchmark line is appended later by addLine.
	 */
	private List<LineEntity<DateValueEntity>> trialLines = new ArrayList<LineEntity<DateValueEntity>>();
	private List<LineEntity<DateValueEntity>> detailLines = new ArrayList<LineEntity<DateValueEntity>>();
	private List<LineEntity<DateValueEntity>> rtDetailLines = new ArrayList<LineEntity<DateValueEntity>>();

	/**
	 * First and last timestamps of the most recent portfolio line for each chart; adjustStartTs is
	 * the start point of the benchmark request in processTrialIndexAdjust.
	 */
	private long adjustStartTs;
	private long adjustEndTs;
	private long trialStartTs;
	private long trialEndTs;
	private long detailStartTs;
	private long detailEndTs;

	/**
	 * Keeps the application context, not the passed context, so the singleton holds no activity;
	 * it also fetches the shared PtfManager and QuotManager.
	 */
	public ChartManager(Context context) {
		if (app == null) {
			app = (JFApplication) context.getApplicationContext();
		}

		ptfManager = PtfManager.getInstance(context);
		quotManager = QuotManager.getInstance(context);
	}

	/**
	 * Double-checked lazy init on the class monitor; the context of the first caller decides which
	 * application object is kept.
	 */
	public static ChartManager getInstance(Context context) {
		if (instance == null) {
			synchronized (ChartManager.class) {
				if (instance == null) {
					instance = new ChartManager(context);
				}
			}
		}

		return instance;
	}

	/**
	 * Removes the onEventMainThread handlers from the default bus; the isRegistered check makes
	 * repeated calls harmless.
	 */
	public void unregisterEventBus() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * Must be called before any index response arrives, otherwise PtfEvents and QuotEvents pass by
	 * and no ChartEvent is ever posted.
	 */
	public void registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * A negative id is only logged: no request is sent and no event is posted, so a waiting view
	 * gets no reply.
	 */
	public void loadRtIndex(long ptfId) {
		if (ptfId < 0) {
			Logger.error("ChartManager",
					"Error ptf parameters, can not get index.");
		} else {
			ptfManager.requestPtfRtIndex(ptfId);
		}
	}

	/**
	 * Requests the default historical index, which PtfManager tags as type 518, so its result
	 * comes back to processDetailHdIndex.
	 */
	public void loadHdIndex(long ptfId) {
		if (ptfId < 0) {
			Logger.error("ChartManager",
					"Error ptf parameters, can not get index.");
		} else {
			ptfManager.requestDefaultHdIndex(ptfId);
		}
	}

	/**
	 * Routes portfolio index results by event type; any type not listed is ignored.
	 */
	public void onEventMainThread(PtfEvent event) {
		switch (event.eventType) {
		case 515:
			processTrialIndexCreate(event);
			break;
		case 516:
			processTrialIndexAdjust(event);
			break;
		case 517:
			processAdjustHdIndex(event);
			break;
		case 518:
			processDetailHdIndex(event);
			break;
		case 519:
			processDetailRtIndex(event);
			break;
		default:
			break;
		}
	}

	/**
	 * Routes benchmark results. 514, 513 and 512 are the reply types this class passes to
	 * loadDayIndexOfBch for the create, adjust and detail charts.
	 */
	public void onEventMainThread(QuotEvent event) {
		switch (event.eventType) {
		case 514:
			processBchForCreate(event);
			break;
		case 513:
			processBchForAdjust(event);
			break;
		case 512:
			processHdBchForDetail(event);
			break;
		case 528:
			processRtBchForDetail(event);
			break;
		default:
			break;
		}
	}

	/**
	 * Subtype 0 means success. The line data is in extraOne and the base index is in extraTwo.
	 */
	private void processTrialIndexCreate(PtfEvent event) {
		switch (event.eventSubType) {
		case 0:
			Logger.debug("ChartManager",
					"processGetTrialIndexCreateEvent EVENT_REQUEST_SUCCESS");
			LineEntity<DateValueEntity> trialPtfLine = new LineEntity<DateValueEntity>();
			@SuppressWarnings("unchecked")
			List<DateValueEntity> ptfTrialValues = (List<DateValueEntity>) event.extraOne;

			// Null or empty data posts an error for the create chart and does not touch
			// trialLines, so earlier lines stay in place.
			if (ptfTrialValues == null || ptfTrialValues.size() == 0) {
				EventBus.getDefault().post(
						buildErrorEvent(257));
			} else {
				trialPtfLine.setTitle("HIGH");
				trialPtfLine.setLineColor(app.getResources().getColor(
						R.color.ptf_index_line));
				trialPtfLine.setPointColor(app.getResources().getColor(
						R.color.ptf_index_line_point));
				trialPtfLine.setLineData((List<DateValueEntity>) event.extraOne);
				trialPtfLine
						.setLineDisplayMode(1);
				trialPtfLine.setBaseIndex((Double) event.extraTwo);

				// A new create result replaces the whole chart: old portfolio and benchmark lines
				// are dropped before the new line is added.
				if (!trialLines.isEmpty()) {
					trialLines.clear();
				}

				trialStartTs = trialPtfLine.getLineData().get(0).getTs();
				int size = trialPtfLine.getLineData().size();
				trialEndTs = trialPtfLine.getLineData().get(size - 1).getTs();

				trialLines.add(trialPtfLine);

				// Asks for the fixed benchmark id from the first portfolio timestamp on, tagged
				// 514 so the reply reaches processBchForCreate.
				quotManager.loadDayIndexOfBch(trialStartTs, 0, "000300.IDX.SH",
						514);
			}

			break;

		// Any non-success subtype, including the -1 that PtfManager uses when offline, is passed
		// on as a ChartEvent with the same subtype and text.
		default:
			ChartEvent chartEvent = buildEvent(
					257, event.text,
					event.eventSubType);
			EventBus.getDefault().post(chartEvent);
			break;
		}
	}

	/**
	 * Adds the trial line to adjustLines without clearing it, after the line placed there by
	 * processAdjustHdIndex. This relies on a 517 result having arrived first, both for that line
	 * and for adjustStartTs.
	 */
	private void processTrialIndexAdjust(PtfEvent event) {
		switch (event.eventSubType) {
		case 0:
			Logger.debug("ChartManager",
					"processGetTrialIndexAdjustEvent EVENT_REQUEST_SUCCESS");

			LineEntity<DateValueEntity> trialAdjustLine = new LineEntity<DateValueEntity>();
			@SuppressWarnings("unchecked")
			List<DateValueEntity> ptfTrialAdjustValues = (List<DateValueEntity>) event.extraOne;

			if (ptfTrialAdjustValues == null
					|| ptfTrialAdjustValues.size() == 0) {
				Logger.debug("ChartManager",
						"processGetTrialIndexCreateEvent empty data");
				EventBus.getDefault().post(
						buildErrorEvent(256));
			} else {
				trialAdjustLine.setTitle("HIGH");
				trialAdjustLine.setLineColor(app.getResources().getColor(
						R.color.ptf_adjust_index_line));
				trialAdjustLine.setPointColor(app.getResources().getColor(
						R.color.ptf_adjust_index_line_point));
				trialAdjustLine
						.setLineData((List<DateValueEntity>) event.extraOne);
				trialAdjustLine
						.setLineDisplayMode(0);
				trialAdjustLine.setBaseIndex((Double) event.extraTwo);

				adjustLines.add(trialAdjustLine);

				// A missing payload leaves ptfId at -1, which selects the fixed benchmark with
				// type 0 instead of a lookup in the application's portfolio map.
				long ptfId = -1;
				if (event.payload != null) {
					ptfId = (long) event.payload;
				}

				String bchId = "";
				int bchType = 0;

				if (ptfId == -1) {
					bchId = "000300.IDX.SH";
				} else {
					bchType = app.getPtfMap().get(ptfId).getBchType();
					bchId = app.getPtfMap().get(ptfId).getBchId();
				}

				// Uses adjustStartTs, set by processAdjustHdIndex, not a timestamp of the trial
				// line just built.
				quotManager.loadDayIndexOfBch(adjustStartTs, bchType, bchId,
						513);
			}

			break;

		default:
			ChartEvent chartEvent = buildEvent(
					256, event.text,
					event.eventSubType);
			EventBus.getDefault().post(chartEvent);
			break;
		}
	}

	/**
	 * Same flow as the create chart, but it fills detailLines and takes the benchmark from the
	 * portfolio when the payload carries an id.
	 */
	private void processDetailHdIndex(PtfEvent event) {
		switch (event.eventSubType) {
		case 0:
			Logger.debug("ChartManager",
					"processGetPtfHdIndexForDetail EVENT_REQUEST_SUCCESS");
			LineEntity<DateValueEntity> detailPtfLine = new LineEntity<DateValueEntity>();
			@SuppressWarnings("unchecked")
			List<DateValueEntity> ptfDetailValues = (List<DateValueEntity>) event.extraOne;

			if (ptfDetailValues == null || ptfDetailValues.size() == 0) {
				Logger.debug("ChartManager",
						"processGetTrialIndexCreateEvent empty data");
				EventBus.getDefault().post(
						buildErrorEvent(258));
			} else {
				detailPtfLine.setTitle("HIGH");
				detailPtfLine.setLineColor(app.getResources().getColor(
						R.color.ptf_index_line));
				detailPtfLine.setPointColor(app.getResources().getColor(
						R.color.ptf_index_line_point));
				detailPtfLine
						.setLineData((List<DateValueEntity>) event.extraOne);
				detailPtfLine
						.setLineDisplayMode(1);
				detailPtfLine.setBaseIndex((Double) event.extraTwo);

				if (!detailLines.isEmpty()) {
					detailLines.clear();
				}

				detailStartTs = detailPtfLine.getLineData().get(0).getTs();
				int size = detailPtfLine.getLineData().size();
				detailEndTs = detailPtfLine.getLineData().get(size - 1)
						.getTs();

				detailLines.add(detailPtfLine);

				long ptfId = -1;
				if (event.payload != null) {
					ptfId = (long) event.payload;
				}

				String bchId = "";
				int bchType = 0;

				if (ptfId == -1) {
					bchId = "000300.IDX.SH";
				} else {
					bchType = app.getPtfMap().get(ptfId).getBchType();
					bchId = app.getPtfMap().get(ptfId).getBchId();
				}

				// Tagged 512 so the benchmark reply reaches processHdBchForDetail.
				quotManager.loadDayIndexOfBch(detailStartTs, bchType, bchId,
						512);
			}

			break;

		default:
			ChartEvent chartEvent = buildEvent(
					258, event.text,
					event.eventSubType);
			EventBus.getDefault().post(chartEvent);
			break;
		}
	}

	/**
	 * Builds the base line of the adjust chart and stops there. Its benchmark is requested later
	 * by processTrialIndexAdjust after the trial line is appended.
	 */
	private void processAdjustHdIndex(PtfEvent event) {
		switch (event.eventSubType) {
		case 0:
			Logger.debug("ChartManager",
					"processGetAdjustHdIndexEvent EVENT_REQUEST_SUCCESS");

			// Cleared before the empty check, so an empty or null result also leaves the adjust
			// chart with no lines.
			if (!adjustLines.isEmpty()) {
				adjustLines.clear();
			}

			@SuppressWarnings("unchecked")
			List<DateValueEntity> ptfAdjustValues = (List<DateValueEntity>) event.extraOne;

			if (ptfAdjustValues == null || ptfAdjustValues.size() == 0) {
				Logger.debug("ChartManager",
						"processGetTrialIndexCreateEvent empty data");
				EventBus.getDefault().post(
						buildErrorEvent(256));
			} else {
				LineEntity<DateValueEntity> adjustLine = new LineEntity<DateValueEntity>();
				adjustLine.setTitle("HIGH");
				adjustLine.setLineColor(app.getResources().getColor(
						R.color.ptf_index_line));
				adjustLine.setPointColor(app.getResources().getColor(
						R.color.ptf_index_line_point));
				adjustLine.setLineData((List<DateValueEntity>) event.extraOne);
				adjustLine
						.setLineDisplayMode(1);
				adjustLine.setBaseIndex((Double) event.extraTwo);

				adjustStartTs = adjustLine.getLineData().get(0).getTs();
				int size = adjustLine.getLineData().size();
				adjustEndTs = adjustLine.getLineData().get(size - 1).getTs();

				adjustLines.add(adjustLine);
			}

			break;

		default:
			ChartEvent chartEvent = buildEvent(
					256, event.text,
					event.eventSubType);
			EventBus.getDefault().post(chartEvent);
			break;
		}
	}

	/**
	 * Real-time variant of the detail chart. It clears rtDetailLines first, even when the new data
	 * turns out to be empty.
	 */
	private void processDetailRtIndex(PtfEvent event) {
		switch (event.eventSubType) {
		case 0:
			Logger.debug("ChartManager",
					"processGetPtfRtIndexForDetail EVENT_REQUEST_SUCCESS");

			if (!rtDetailLines.isEmpty()) {
				rtDetailLines.clear();
			}

			@SuppressWarnings("unchecked")
			List<DateValueEntity> ptfRtDetailValues = (List<DateValueEntity>) event.extraOne;

			if (ptfRtDetailValues == null || ptfRtDetailValues.size() == 0) {
				Logger.debug("ChartManager",
						"processGetTrialIndexCreateEvent empty data");
				EventBus.getDefault().post(
						buildErrorEvent(259));
			} else {
				LineEntity<DateValueEntity> rtPtfLine = new LineEntity<DateValueEntity>();
				rtPtfLine.setTitle("HIGH");
				rtPtfLine.setLineColor(app.getResources().getColor(
						R.color.ptf_index_line));
				rtPtfLine
						.setLineData(ptfRtDetailValues);
				rtPtfLine
						.setLineDisplayMode(1);
				rtPtfLine.setBaseIndex((Double) event.extraTwo);
				rtPtfLine.setPointColor(app.getResources().getColor(
						R.color.ptf_index_line_point));

				// Writes the same detailStartTs/detailEndTs fields as processDetailHdIndex, so
				// whichever detail result arrives last decides their values.
				detailStartTs = rtPtfLine.getLineData().get(0).getTs();
				int size = rtPtfLine.getLineData().size();
				detailEndTs = rtPtfLine.getLineData().get(size - 1).getTs();

				rtDetailLines.add(rtPtfLine);

				long ptfId = -1;
				if (event.payload != null) {
					ptfId = (long) event.payload;
				}

				String bchId = "";
				int bchType = 0;

				if (ptfId == -1) {
					Logger.info("ChartManager", "get ptf id error");
					bchId = "000300.IDX.SH";
				} else {
					Logger.info("ChartManager", "get ptf id = " + ptfId);
					bchType = app.getPtfMap().get(ptfId).getBchType();
					bchId = app.getPtfMap().get(ptfId).getBchId();
				}

				// The real-time benchmark request has no start timestamp, unlike the daily
				// requests in the other handlers.
				quotManager.loadRtIndexOfBch(bchType, bchId);
			}

			break;

		default:
			ChartEvent chartEvent = buildEvent(
					259, event.text,
					event.eventSubType);
			EventBus.getDefault().post(chartEvent);
			break;
		}
	}

	/**
	 * Completes the create chart. The benchmark line is appended after the portfolio line, the
	 * lines are trimmed, and success or failure is posted with type 257.
	 */
	private void processBchForCreate(QuotEvent event) {
		switch (event.eventSubType) {
		case 0:
			Logger.debug("ChartManager",
					"processGetBchForCreateEvent EVENT_REQUEST_SUCCESS");

			@SuppressWarnings("unchecked")
			List<DateValueEntity> bchCreateValues = (List<DateValueEntity>) event.extraOne;
			addLine(trialLines, bchCreateValues, (Double) event.extraTwo);

			// Trim all lines to their common length.
			if (trimToCommonLength(trialLines)) {
				// The event carries the trialLines object itself, so the next create result, which
				// clears that list, also changes what earlier subscribers hold.
				EventBus.getDefault().post(buildTrialCreateEvent());
			} else {
				EventBus.getDefault().post(buildTrialCreateFailEvent());
			}

			break;

		default:
			ChartEvent chartEvent = buildEvent(
					257, event.text,
					event.eventSubType);
			EventBus.getDefault().post(chartEvent);
			break;
		}
	}

	/**
	 * Completes the historical detail chart in the same way as processBchForCreate, using
	 * detailLines and type 258.
	 */
	private void processHdBchForDetail(QuotEvent event) {
		switch (event.eventSubType) {
		case 0:
			@SuppressWarnings("unchecked")
			List<DateValueEntity> hdBchDetailValues = (List<DateValueEntity>) event.extraOne;

			addLine(detailLines, hdBchDetailValues, (Double) event.extraTwo);

			Logger.debug("ChartManager",
					"processGetHdBchForDetailEvent EVENT_REQUEST_SUCCESS");
			if (trimToCommonLength(detailLines)) {
				EventBus.getDefault().post(buildDetailHdEvent());
			} else {
				EventBus.getDefault().post(buildDetailHdFailEvent());
			}

			break;

		default:
			ChartEvent chartEvent = buildEvent(
					258, event.text,
					event.eventSubType);
			EventBus.getDefault().post(chartEvent);
			break;
		}
	}

	/**
	 * Completes the adjust chart. After a normal 517 then 516 sequence, adjustLines holds the
	 * adjust line, the trial line and the benchmark line, and all three are trimmed together.
	 */
	private void processBchForAdjust(QuotEvent event) {
		switch (event.eventSubType) {
		case 0:
			@SuppressWarnings("unchecked")
			List<DateValueEntity> bchAdjustValues = (List<DateValueEntity>) event.extraOne;

			addLine(adjustLines, bchAdjustValues, (Double) event.extraTwo);

			// Trim all lines to their common length.
			if (trimToCommonLength(adjustLines)) {
				EventBus.getDefault().post(buildTrialAdjustEvent());
			} else {
				EventBus.getDefault().post(buildTrialAdjustFailEvent());
			}

			Logger.debug("ChartManager",
					"processGetBchForAdjustEvent EVENT_REQUEST_SUCCESS");
			break;

		default:
			ChartEvent chartEvent = buildEvent(
					256, event.text,
					event.eventSubType);
			EventBus.getDefault().post(chartEvent);
			break;
		}
	}

	/**
	 * Completes the real-time detail chart with rtDetailLines and type 259.
	 */
	private void processRtBchForDetail(QuotEvent event) {
		switch (event.eventSubType) {
		case 0:
			@SuppressWarnings("unchecked")
			List<DateValueEntity> rtBchDetailValues = (List<DateValueEntity>) event.extraOne;

			addLine(rtDetailLines, rtBchDetailValues, (Double) event.extraTwo);

			// Trim all lines to their common length.
			if (trimToCommonLength(rtDetailLines)) {
				EventBus.getDefault().post(buildDetailRtEvent());
			} else {
				EventBus.getDefault().post(buildDetailRtFailEvent());
			}
			Logger.debug("ChartManager",
					"processGetRtBchForDetailEvent EVENT_REQUEST_SUCCESS");

			break;

		default:
			ChartEvent chartEvent = buildEvent(
					259, event.text,
					event.eventSubType);
			EventBus.getDefault().post(chartEvent);
			break;
		}
	}

	/**
	 * Builds a benchmark-styled line (bch colours, display mode 0) and appends it. The values list
	 * is used as it is, so later trimming removes items from that same list.
	 */
	private void addLine(List<LineEntity<DateValueEntity>> linesOfCurrentEvent,
			List<DateValueEntity> values, double baseValue) {
		LineEntity<DateValueEntity> line = new LineEntity<DateValueEntity>();
		line.setTitle("HIGH");
		line.setLineColor(app.getResources().getColor(R.color.bch_index_line));
		line.setLineData(values);
		line.setLineDisplayMode(0);
		line.setBaseIndex(baseValue);
		line.setPointColor(app.getResources().getColor(
				R.color.bch_index_line_point));
		linesOfCurrentEvent.add(line);
	}

	/**
	 * Success events (subtype 0) carry the live chart list in extraOne.
	 */
	private ChartEvent buildTrialCreateEvent() {
		ChartEvent chartEvent = new ChartEvent(
				257,
				0);
		chartEvent.extraOne = trialLines;

		return chartEvent;
	}

	private ChartEvent buildTrialAdjustEvent() {
		ChartEvent chartEvent = new ChartEvent(
				256,
				0);
		chartEvent.extraOne = adjustLines;

		return chartEvent;
	}

	private ChartEvent buildDetailHdEvent() {
		ChartEvent chartEvent = new ChartEvent(
				258,
				0);
		chartEvent.extraOne = detailLines;

		return chartEvent;
	}

	private ChartEvent buildDetailRtEvent() {
		ChartEvent chartEvent = new ChartEvent(
				259,
				0);
		chartEvent.extraOne = rtDetailLines;

		return chartEvent;
	}

	/**
	 * Posted when trimming reports failure. They use subtype -9999 and the loading_fail text and
	 * carry no lines.
	 */
	private ChartEvent buildDetailRtFailEvent() {
		ChartEvent event = new ChartEvent(
				259,
				-9999);
		event.text = app.getResources().getString(R.string.loading_fail);

		return event;
	}

	private ChartEvent buildTrialAdjustFailEvent() {
		ChartEvent event = new ChartEvent(
				256,
				-9999);
		event.text = app.getResources().getString(R.string.loading_fail);

		return event;
	}

	private ChartEvent buildDetailHdFailEvent() {
		ChartEvent event = new ChartEvent(
				258,
				-9999);
		event.text = app.getResources().getString(R.string.loading_fail);

		return event;
	}

	private ChartEvent buildTrialCreateFailEvent() {
		ChartEvent event = new ChartEvent(
				257,
				-9999);
		event.text = app.getResources().getString(R.string.loading_fail);

		return event;
	}

	/**
	 * Used for a successful response with no data. It has subtype -4 and the loading_fail text.
	 */
	private ChartEvent buildErrorEvent(int eventType) {
		ChartEvent chartEvent = new ChartEvent(eventType,
				-4);
		chartEvent.text = app.getResources().getString(R.string.loading_fail);
		return chartEvent;
	}

	/**
	 * Passes an upstream failure on, keeping its status as the subtype and its text unchanged.
	 */
	private ChartEvent buildEvent(int eventType, String msg, int status) {
		ChartEvent chartEvent = new ChartEvent(eventType, status);
		chartEvent.text = msg;

		return chartEvent;
	}

	private boolean trimToCommonLength(
			List<LineEntity<DateValueEntity>> inputLines) {
		if (inputLines == null || inputLines.isEmpty()) {
			return false;
		}

		// minLength becomes the smallest line size; index 0 seeds it so the -1 start value is
		// never compared.
		int minLength = -1;
		for (int i = 0; i < inputLines.size(); i++) {
			if (i == 0 || minLength > inputLines.get(i).getLineData().size()) {
				minLength = inputLines.get(i).getLineData().size();
			}
		}

		if (minLength >= 0) {
			int lineCount = inputLines.size();
			int targetLength = minLength;
			// For each later line, the first index whose timestamp differs from line 0 lowers
			// targetLength to it. If no timestamps differ, targetLength stays minLength.
			for (int i = 0; i < lineCount; i++) {
				for (int j = 0; j < minLength; j++) {
					if (i != 0
							&& (inputLines.get(0).getLineData().get(j).getTs() != inputLines
									.get(i).getLineData().get(j).getTs())) {
						targetLength = Math.min(targetLength, j);
						break;
					}
				}
			}

			// Every line is cut to targetLength. A line already that long has rightRemove 0 and is
			// left unchanged.
			for (int i = 0; i < inputLines.size(); i++) {
				int size = inputLines.get(i).getLineData().size();
				int rightRemove = size - targetLength;

				if (rightRemove != 0) {
					for (int j = 0; j < rightRemove; j++) {
						// Removes from the tail, one index at a time, so the items that remain
						// keep their positions.
						int index = size - j - 1;
						inputLines.get(i).getLineData().remove(index);
					}
				}
			}
		} else {
			return false;
		}

		return true;
	}
}
