/*
 * Loads circle notes from a local database and the quote server, and sends comment, note deletion,
 * note info and trade-note adjust requests. Results are reported as CircleEvent posts on the
 * default EventBus. One shared instance holds the application object, which supplies the session
 * id, network state, thread pool and database. Each network method first checks connectivity; when
 * offline it posts an event with code -1 under the same event type its request would use.
 * Otherwise it builds a JSON body, wraps it with common request parameters and hands it to
 * HttpUtils with a ResponseHandler keyed by that type.
 */
package com.valbetor.android.valbetor.circle.root.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.ResponseHandler;
import com.valbetor.android.valbetor.circle.root.vo.CircleRequest;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.message.event.BaseEvent;
import com.valbetor.android.valbetor.common.message.event.CircleEvent;
import com.valbetor.android.valbetor.common.root.business.CommonRequestParam;
import com.valbetor.android.valbetor.dbGenerator.CircleComment;
import com.valbetor.android.valbetor.dbGenerator.CircleCommentDao;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.dbGenerator.CircleNoteDao;
import com.valbetor.android.valbetor.portfolio.model.JFWriteTransNoteReqVo;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedManager {
	private static final String TAG = FeedManager.class.getSimpleName();
	private JFApplication app;
	private static volatile FeedManager instance;
	/**
	 * The volatile field and the second null check inside the lock let any thread see one fully
	 * built instance. Only the Context of the first call is used; later arguments are ignored.
	 */
	public static FeedManager getInstance(Context context) {
		if (instance==null) {
			synchronized (FeedManager.class) {
				if (instance==null) {
					instance = new FeedManager(context);
				}
			}
		}
		return instance;
	}
	private FeedManager(Context context) {
		// Keeps the application context, not the passed one, so the singleton does not hold an
		// Activity; the cast requires the application to be a JFApplication.
		this.app = ((JFApplication) context.getApplicationContext());
	}
	
	public void loadNotes(final String uType, final int action, final long ptfId, 
			final long userId, final long noteId, final String assetId,
			String status, final boolean localOnly) {
		// Uses a fixed page size of 20; every other argument is passed through unchanged.
		fetchNotes(uType, action, ptfId, userId, noteId, 20, assetId, status, localOnly);
	}

	public void fetchNotes(final String uType, final int action, final long ptfId, 
			final long userId, final long noteId, final int count, final String assetId,
			final String status, final boolean localOnly) {
		final int eventType;
		// Event type is 258 when paging from a given note (noteId > 0) and 257 otherwise. The
		// local result and the remote handler both use it, so listeners receive both under one
		// type.
		if (noteId > 0) {
			eventType = 258;
		} else {
			eventType = 257;
		}
		final ResponseHandler handler = new ResponseHandler(eventType,
				app, 10, true, status, null);
		// Work starts on the application thread pool so the database query stays off the caller's
		// thread.
		app.getThreadPool().execute(new Runnable() {
			
			@Override
			public void run() {
				// read locally
				if (localOnly) {
					CircleNoteDao noteDao = PrivateDBHelper.getInstance(app).getCircleNoteDao();
					QueryBuilder<CircleNote> queryBuilder = noteDao.queryBuilder().limit(count);
					// A user filter applies only for type "M" with a positive userId.
					if ("M".equals(uType) && userId > 0) {
						queryBuilder.where(CircleNoteDao.Properties.UId.eq(userId));
					}
					if ("P".equals(uType) && ptfId != 0) {	// otherwise take the notes without a ptfId
						queryBuilder.where(CircleNoteDao.Properties.PtfId.eq(ptfId));
					} else {
						// Reached for every type except "P", and for "P" with ptfId 0; it matches
						// notes whose ptfId is null or 0.
						queryBuilder.whereOr(CircleNoteDao.Properties.PtfId.isNull(), CircleNoteDao.Properties.PtfId.eq(0));
					}
					// With action 1 the page continues past the reference note by keeping only
					// notes with an earlier ts. If that note is not in the database, no ts filter
					// is added.
					if (action == 1) {
						// load note older than this one
						CircleNote refNote = noteDao.queryBuilder().where(CircleNoteDao.Properties.NoteId.eq(noteId)).unique();
						if (refNote != null) {
							queryBuilder.where(CircleNoteDao.Properties.Ts.lt(refNote.getTs()));
						}
					}
					// Only status 1 rows are read. NewFeedTask sets this status when the server
					// accepts a note.
					queryBuilder.where(CircleNoteDao.Properties.Status.eq(1));
					List<CircleNote> notes = queryBuilder.orderDesc(CircleNoteDao.Properties.Ts).build().list();
					JFCircleFeedVo feedVo = new JFCircleFeedVo();
					feedVo.setNotes(notes);
					// Comments for the whole page come from one IN query over the collected note
					// ids. With no notes this is skipped and no comments are set.
					if (notes != null && notes.size() > 0) {
						List<Long> noteIds = new ArrayList<Long>();
						for (CircleNote circleNote : notes) {
							noteIds.add(circleNote.getNoteId());
						}
						List<CircleComment> comments = PrivateDBHelper.getInstance(app).getCircleCommentDao().queryBuilder()
								.where(CircleCommentDao.Properties.NoteId.in(noteIds)).build().list();
						feedVo.setComments(comments);
					}
					// Called even for an empty page, so the local event still carries a feed
					// object.
					feedVo.relateNoteAndComment();
					BaseEvent e = new BaseEvent(eventType, 0);
					e.status = status;
					CircleEvent ce = new CircleEvent(e);
					ce.extraOne = feedVo;
					EventBus.getDefault().post(ce);
				}
				// Runs whether or not localOnly is set, so a local read is always followed by a
				// server request. It is posted to the main looper, so HttpUtils.request is called
				// on the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					
					@Override
					public void run() {
						// fetch remotely
						JSONObject jsonBody = new JSONObject();
						try {
							jsonBody.put("sessionId", app.getSessionId());
							jsonBody.put("uType", uType);
							// Numbers are sent as strings here. noteId is added only when
							// positive, matching the event type chosen above.
							jsonBody.put("userId", Long.toString(userId));
							jsonBody.put("ptfId", Long.toString(ptfId));
							jsonBody.put("assetId", assetId);
							jsonBody.put("action", Integer.toString(action));
							jsonBody.put("count", Integer.toString(count));
							if (noteId > 0) {
								jsonBody.put("noteId", Long.toString(noteId));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						JSONObject param = CommonRequestParam.withCommonParams(jsonBody);
						HttpUtils.request(app, APIConfig.buildQuoteServerUrl("/ptf_api/get_ptf_note"), param, handler);
					}
				});
			}
		});
	}
	
	/**
	 * post network offline event
	 */
	private void postNetworkOffline(int eventTypeCode) {
		// Code -1 marks the offline result, and the text comes from the network_offline string
		// resource.
		CircleEvent ce = new CircleEvent(eventTypeCode, -1);
		ce.text = app.getResources().getString(R.string.network_offline);
		EventBus.getDefault().post(ce);
	}
	
	/**
	 * 调整交易对应的笔记
	 */
	public void adjustComment(long ptfTransId, String comment, String isReal, List<String> groupIds) {
		if (!app.isNetworkOnline()) {
			postNetworkOffline(266);
		} else {
			JFWriteTransNoteReqVo reqVo = new JFWriteTransNoteReqVo();
			reqVo.setSessionId(app.getSessionId());
			reqVo.setPtfTransId(ptfTransId);
			reqVo.setComment(comment);
			reqVo.setIsReal(isReal);
			reqVo.setGroupIds(groupIds);
			Gson gson = new Gson();
			// Gson leaves out null fields by default, so the three-argument overload sends no
			// groupIds key.
			JSONObject jsonBody = ReqParamUtils.buildRequestFromJson(gson.toJson(reqVo));
			String url = APIConfig.buildQuoteServerUrl("/ptf_api/adjust_comment");
			ResponseHandler handler = new ResponseHandler(266, app, 
					10, false, null, null);
			HttpUtils.request(app, url, jsonBody, handler);
		}
	}
	
	// 调整交易对应的笔记
	public void adjustComment(long ptfTransId, String comment, String isReal) {
		adjustComment(ptfTransId, comment, isReal, null);
	}
	
	public void postComment(final String uType,final long noteId,final long replyId, final String content, CircleRequest req) {
		if (!app.isNetworkOnline()) {
			postNetworkOffline(260);
		} else {
			JSONObject body = new JSONObject();
			try {
				body.put("sessionId", app.getSessionId());
				body.put("type", uType);
				body.put("noteId", noteId);
				body.put("uId", replyId);
				// Content is sent for every type except "L". noteId and uId go out as JSON
				// numbers, unlike fetchNotes, which sends strings.
				if (!"L".equals(uType)) {
					body.put("content", content);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject paramObject = ReqParamUtils.buildRequestWithDefaultId(body);
			String url = APIConfig.buildQuoteServerUrl("/ptf_api/post_comment");
			ResponseHandler handler = new ResponseHandler(260, app, 
					10, false, null, req);
			HttpUtils.request(app, url, paramObject, handler);
		}
	}
	
	public void deleteNote(String uType, long id, CircleRequest req) {
		if (!app.isNetworkOnline()) {
			postNetworkOffline(261);
		} else {
			JSONObject body = new JSONObject();
			try {
				body.put("sessionId", app.getSessionId());
				body.put("type", uType);
				body.put("id", id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject param = ReqParamUtils.buildRequestWithDefaultId(body);
			ResponseHandler handler = new ResponseHandler(261, app, 
					10, false, null, req);
			HttpUtils.request(app, APIConfig.buildQuoteServerUrl("/ptf_api/delete_note"), param, handler);
		}
	}

	public void getNoteInfo(long noteId) {
		if (!app.isNetworkOnline()) {
			postNetworkOffline(262);
		} else {
			JSONObject jsonBody = new JSONObject();
			try {
				jsonBody.put("sessionId", app.getSessionId());
				jsonBody.put("noteId", noteId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JSONObject param = CommonRequestParam.withCommonParams(jsonBody);
			String url = APIConfig.buildQuoteServerUrl("/ptf_api/get_note_info");
			ResponseHandler handler = new ResponseHandler(262, app, 
					10, false, null, Long.valueOf(noteId));
			HttpUtils.request(app, url, param, handler);
		}
	}
}
