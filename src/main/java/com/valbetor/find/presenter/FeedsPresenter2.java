/*
 * Drives a social feed screen through an IFeedsView2. It pulls pages of notes and comments from
 * the ptf_api endpoints, keeps a local greenDAO copy in step with them, and applies delete, like,
 * unlike and comment actions to the in-memory feed list before asking the view to redraw.
 * fetchFeeds replaces mFeeds and resets the paging cursor mLastNoteId. fetchMoreFeeds appends to
 * mFeeds and sends that cursor, so it should only follow a successful fetchFeeds. Each response
 * carries a "code" field: any nonzero code stops handling, and most actions then toast the
 * server's "message".
 */
package com.valbetor.find.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.EventBusUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.dblib.dbgen.CircleNoteDao;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.db.CircleCommentDBHelper;
import com.valbetor.find.db.CircleNoteDBHelper;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.IFeedsView2;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.CircleRequest.CircleRequestType;
import com.valbetor.find.vo.JFCircleFeedVo;
import com.valbetor.find.vo.JFCircleFeedVo.CircleFeed;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.util.RedPointUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedsPresenter2 {
	private IFeedsView2 mView;
	/**
	 * These four fields are the view filter sent with every page request. In fetchFeeds, "M" with
	 * a positive user id and "P" with a nonzero ptf id also narrow the local status-2 notes that
	 * are merged in.
	 */
	private long mUserIdToView;
	private List<JFCircleFeedVo.CircleFeed> mFeeds;
	private String mViewType;
	private long mPtfId;
	private String assetId;
	/**
	 * Page size sent as "count" on both first-page and next-page requests.
	 */
	private static final int COUNT = 20;
	private String mCaller;
	/**
	 * Paging cursor holding the note id of the last raw note in the latest page. While it is 0,
	 * fetchMoreFeeds omits "noteId" from its request.
	 */
	private long mLastNoteId;

	public FeedsPresenter2(Context context, IFeedsView2 mView, long userId,
			String mViewType, long mPtfId, String assetId) {
		super();
		this.mView = mView;
		this.mUserIdToView = userId;
		this.mViewType = mViewType;
		this.mPtfId = mPtfId;
		this.assetId = assetId;
		mCaller = JFUtils.getRequestId(context);
	}

	/**
	 * Creates the list lazily so that remove and addAll calls in the callbacks cannot hit a null
	 * list before the first fetch has finished.
	 */
	private void ensureFeedList() {
		if (mFeeds == null) {
			mFeeds = new ArrayList<JFCircleFeedVo.CircleFeed>();
		}
	}

	/**
	 * Null-safe size, used to decide whether the empty view is shown.
	 */
	private int getFeedsCount() {
		return mFeeds == null ? 0 : mFeeds.size();
	}

	/**
	 * Builds a local comment stamped with the current user's info, so a posted comment or like can
	 * be shown at once without fetching the feed again.
	 */
	private CircleComment makeComment(Context context,
			CircleRequestType commentType, long cmtId, String content,
			JFCircleFeedVo.CircleFeed feed, CircleComment upLayerComment) {
		return FeedsUtils.makeComment(commentType,
				UserInfoManager.getUserInfo(context), cmtId, content, feed,
				upLayerComment);
	}

	/**
	 * Returns null when "code" is nonzero or result.data is absent, which callers treat as a
	 * failed fetch. Otherwise it syncs notes and comments into the database and returns the
	 * filtered value object.
	 */
	private JFCircleFeedVo parseFeedsData(Context context, String dataString)
			throws JSONException {
		JSONObject outerObj = new JSONObject(dataString);
		int code = outerObj.optInt("code");
		outerObj.optString("message");
		if (code != 0) {
			return null;
		}
		JSONObject feedsResultObj = outerObj.optJSONObject("result");
		JSONObject dataObj = feedsResultObj.optJSONObject("data");
		if (dataObj == null) {
			return null;
		}
		JFCircleFeedVo feedsData = GsonManager.getInstance().fromJson(
				dataObj.toString(), JFCircleFeedVo.class);
		// Gson can yield null, for example for a JSON null body, so an empty object is used and
		// the rest of the method still runs.
		if (feedsData == null) {
			feedsData = new JFCircleFeedVo();
		}
		List<CircleNote> notes = feedsData.getNotes();
		if (notes != null && notes.size() > 0) {
			AbstractDao<CircleNote, Long> notesDao = CircleNoteDBHelper
					.getDao(context);
			List<CircleNote> okNotes = new LinkedList<CircleNote>();
			List<CircleNote> failNotes = new LinkedList<CircleNote>();
			// Items with status 0 are split off. They are deleted locally and dropped from the
			// result, and every other status is upserted.
			for (CircleNote note : notes) {
				if (note.getStatus() == 0) {
					failNotes.add(note);
				} else {
					okNotes.add(note);
				}
			}
			// The cursors come from the unfiltered list, so a status-0 note at the end still
			// advances paging. For example, raw ids [50, 49, ..., 31] give newest 50 and last 31,
			// even if 31 is then dropped.
			feedsData.setLastNoteId(notes.get(notes.size() - 1).getNoteId());
			feedsData.setNewestNoteId(notes.get(0).getNoteId());
			notesDao.insertOrReplaceInTx(okNotes);
			notesDao.deleteInTx(failNotes);
			feedsData.getNotes().removeAll(failNotes);
		}

		List<CircleComment> comments = feedsData.getComments();
		if (comments != null && comments.size() > 0) {
			AbstractDao<CircleComment, Long> comosDao = CircleCommentDBHelper
					.getDao(context);
			List<CircleComment> okCmts = new LinkedList<CircleComment>();
			List<CircleComment> failCmts = new LinkedList<CircleComment>();
			for (CircleComment comment : comments) {
				if (comment.getStatus() == 0) {
					failCmts.add(comment);
				} else {
					okCmts.add(comment);
				}
			}
			comosDao.insertOrReplaceInTx(okCmts);
			comosDao.deleteInTx(failCmts);
			feedsData.getComments().removeAll(failCmts);
		}
		// Runs only after both lists are filtered, so it sees just the kept notes and comments.
		feedsData.relateNoteAndComment();
		return feedsData;
	}

	/**
	 * Silently ignores a null feed or comment. Otherwise it asks the server to delete the comment
	 * (type "C" with its cmtId) and removes it from the feed only after the server reports code 0.
	 */
	public void deleteComment(final Context context,
			final JFCircleFeedVo.CircleFeed feed, final CircleComment comment) {
		if (feed == null) {
			return;
		}
		if (comment == null) {
			return;
		}
		// The dialog is dismissed at the start of both callbacks, so it closes on success, on a
		// server error code and on a transport error.
		mView.showWaitDialog(true);
		final CircleRequest request = new CircleRequest(this,
				CircleRequestType.DELETE_COMMENT, feed, comment, null);
		JSONObject dataOfRequest = new JSONObject();
		try {
			dataOfRequest.put("sessionId", UserInfoManager.getSessionId(context));
			dataOfRequest.put("type", "C");
			dataOfRequest.put("id", comment.getCmtId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject req = ReqParamUtils.getReqParam(dataOfRequest);
		HttpServer.getInstance().post(
				FindAPIConfig.getPtfApiUrl("/ptf_api/delete_note"), req,
				new HttpResponseListener<String>() {
					@Override
					public void onSuccess(String s) {
						mView.dismissWaitDialog();
						try {
							JSONObject outerObj = new JSONObject(s);
							int code = outerObj.optInt("code");
							String message = outerObj.optString("message");
							if (code != 0) {
								ToastUtil.showToast(context, message);
								return;
							}
							// The feed and comment are read back from the request object built
							// before the call.
							CircleFeed thisFeed = request.getFeed();
							if (thisFeed == null) {
								return;
							}
							thisFeed.removeComment(request.getComment());
							mView.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorCode(ApiException e) {
						mView.dismissWaitDialog();
						ToastUtil.showToast(context, e.getDisplayMessage());
					}
				});
	}

	/**
	 * The local row is deleted before any server call, so it is gone from the database even if the
	 * server request later fails.
	 */
	public void deleteNote(final Context context, final CircleFeed feed) {
		if (feed == null) {
			return;
		}
		CircleNoteDBHelper.getDao(context).delete(feed.getNote());
		// Notes with status 2 exist only locally, as the merge in fetchFeeds shows. They are
		// removed from the list at once with no request. Every other status goes to the server as
		// type "N".
		if (feed.getNote().getStatus() != 2) {
			mView.showWaitDialog(false);
		} else {
			ensureFeedList();
			mFeeds.remove(feed);
			mView.onFeedRemoved(feed);
			mView.setEmptyViewVisibility(getFeedsCount() > 0 ? View.GONE
					: View.VISIBLE);
			return;
		}
		new CircleRequest(this, CircleRequestType.DELETE_NOTE, feed, null,
				null);
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("sessionId", UserInfoManager.getSessionId(context));
			dataObj.put("type", "N");
			dataObj.put("id", feed.getNote().getNoteId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject req = ReqParamUtils.getReqParam(dataObj);
		HttpServer.getInstance().post(
				FindAPIConfig.getPtfApiUrl("/ptf_api/delete_note"), req,
				new HttpResponseListener<String>() {
					@Override
					public void onSuccess(String s) {
						mView.dismissWaitDialog();
						try {
							JSONObject outerObj = new JSONObject(s);
							int code = outerObj.optInt("code");
							String message = outerObj.optString("message");
							if (code != 0) {
								ToastUtil.showToast(context, message);
								return;
							}
							ensureFeedList();
							// remove returns false when the feed is no longer in mFeeds, for
							// instance after a refresh has replaced the list. In that case the
							// view is left untouched.
							if (mFeeds.remove(feed)) {
								mView.onFeedRemoved(feed);
								mView.notifyDataSetChanged();
								mView.setEmptyViewVisibility(getFeedsCount() > 0 ? View.GONE
										: View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorCode(ApiException e) {
						mView.dismissWaitDialog();
						ToastUtil.showToast(context, e.getDisplayMessage());
					}
				});
	}

	/**
	 * Requests the first page with action 0 and no noteId. On success it replaces the whole list
	 * and the cursor.
	 */
	public void fetchFeeds(final Context context) {
		JSONObject obj = new JSONObject();
		ReqParamUtils.putValue(obj, "sessionId",
				UserInfoManager.getSessionId(context));
		ReqParamUtils.putValue(obj, "uType", mViewType);
		ReqParamUtils.putValue(obj, "userId", mUserIdToView);
		ReqParamUtils.putValue(obj, "ptfId", mPtfId);
		ReqParamUtils.putValue(obj, "assetId", assetId);
		ReqParamUtils.putValue(obj, "action", 0);
		ReqParamUtils.putValue(obj, "count", COUNT);
		JSONObject req = ReqParamUtils.getReqParam(obj);

		HttpServer.getInstance().post(
				FindAPIConfig.getPtfApiUrl("/ptf_api/get_ptf_note"), false,
				req, new HttpResponseListener<String>() {
					@Override
					public void onSuccess(String s) {
						try {
							JFCircleFeedVo feedVo = parseFeedsData(context, s);
							mView.hideLoadingView();
							if (feedVo != null) {
								// locally stored notes with status 2 are put in front of the fetched feeds
								AbstractDao<CircleNote, Long> dao = CircleNoteDBHelper
										.getDao(context);
								QueryBuilder<CircleNote> queryBuilder = dao
										.queryBuilder().where(
												CircleNoteDao.Properties.Status
														.eq(2));
								if ("M".equals(mViewType)
										&& mUserIdToView > 0) {
									queryBuilder.where(CircleNoteDao.Properties.UId
											.eq(mUserIdToView));
								}
								if ("P".equals(mViewType)
										&& mPtfId != 0) {
									queryBuilder.where(CircleNoteDao.Properties.PtfId
											.eq(mPtfId));
								}
								List<CircleNote> failNotes = queryBuilder
										.orderDesc(CircleNoteDao.Properties.Ts)
										.list();
								if (failNotes != null && failNotes.size() > 0) {
									// The query is ordered by Ts descending, so walking from the
									// end and inserting each note at index 0 keeps that order at
									// the front. With [C, B, A], A goes in first, then B before
									// it, then C, giving [C, B, A, ...fetched].
									for (int i = failNotes.size() - 1; i >= 0; i--) {
										CircleNote note = failNotes.get(i);
										note.setTs(System.currentTimeMillis());
										CircleFeed feed = new CircleFeed(note);
										feedVo.getFeeds().add(0, feed);
									}
									dao.insertOrReplaceInTx(failNotes);
								}
								// Replaces rather than merges: any earlier pages in mFeeds are
								// dropped. ensureFeedList covers a null feed list from the parsed
								// object.
								mFeeds = feedVo != null ? feedVo.getFeeds()
										: new ArrayList<CircleFeed>();
								ensureFeedList();
								mView.setFeeds(mFeeds);
								
								if (getFeedsCount() == 0) {
									mView.setFooterState(false);
								}else{
									mView.setFooterState(false);
								}
								// The cursor is reset to the first page's value, so the next
								// fetchMoreFeeds continues from this page.
								mLastNoteId = feedVo != null ? feedVo
										.getLastNoteId() : 0L;
								// For view type "G", a successful refresh zeroes the
								// circle-message red-point count and posts the shared red-point
								// object on the event bus.
								if (TextUtils.equals(mViewType, "G")) {
									RedPointUtil.getRedPointNum().circleMsgRpHolder.rpNum = 0;
									EventBusUtil.post(RedPointUtil.getRedPointNum());
								}
							} else {
								mView.onFetchFeedFailed();
							}
							// Also runs after a failed parse (null feedVo). In that case
							// visibility depends on whatever list was already held.
							mView.setEmptyViewVisibility(getFeedsCount() > 0 ? View.GONE
									: View.VISIBLE);
						} catch (Exception e) {
							e.printStackTrace();
							mView.onFetchFeedFailed();
						}
					}

					@Override
					public void onErrorCode(ApiException e) {
						mView.onFetchFeedFailed();
					}
				});
	}

	/**
	 * Requests the next page with action 1, using mLastNoteId as "noteId" when it is set, and
	 * appends the result to mFeeds.
	 */
	public void fetchMoreFeeds(final Context context) {
		JSONObject obj = new JSONObject();
		ReqParamUtils.putValue(obj, "sessionId",
				UserInfoManager.getSessionId(context));
		ReqParamUtils.putValue(obj, "uType", mViewType);
		ReqParamUtils.putValue(obj, "userId", mUserIdToView);
		ReqParamUtils.putValue(obj, "ptfId", mPtfId);
		ReqParamUtils.putValue(obj, "assetId", assetId);
		ReqParamUtils.putValue(obj, "action", 1);
		ReqParamUtils.putValue(obj, "count", COUNT);
		ReqParamUtils.putValue(obj, "sessionId",
				UserInfoManager.getSessionId(context));
		if (mLastNoteId > 0) {
			ReqParamUtils.putValue(obj, "noteId", mLastNoteId);
		}
		JSONObject req = ReqParamUtils.getReqParam(obj);

		HttpServer.getInstance().post(
				FindAPIConfig.getPtfApiUrl("/ptf_api/get_ptf_note"), false,
				req, new HttpResponseListener<String>() {
					@Override
					public void onSuccess(String s) {
						try {
							JFCircleFeedVo feedVo = parseFeedsData(context, s);
							mView.hideLoadingView();
							// The footer is reset before the result is examined, so a loading
							// footer closes on both full and empty pages.
							mView.setFooterState(false);
							if (feedVo != null) {
								List<CircleFeed> feeds = feedVo.getFeeds();
								// An empty or missing page is taken as the end of the data. A
								// non-empty page keeps hasMoreData true, even if it holds fewer
								// than COUNT items.
								if (feeds != null && feeds.size() != 0) {
									ensureFeedList();
									mFeeds.addAll(feeds);
									mView.notifyDataSetChanged();
									mView.hasMoreData(true);
								} else {
									mView.hasMoreData(false);
								}
								// The cursor only advances for a positive id, so an empty page
								// leaves the previous cursor in place for a retry.
								if (feedVo.getLastNoteId() > 0) {
									mLastNoteId = feedVo.getLastNoteId();
								}
							} else {
								mView.hasMoreData(false);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// Exceptions raised locally are passed to the view as code -1 with an
							// empty message. Server errors pass their own code and display
							// message.
							mView.onFailed(-1, "");
						}
					}

					@Override
					public void onErrorCode(ApiException e) {
						mView.onFailed(e.getCode(), e.getDisplayMessage());
					}
				});
	}

	public long getUserIdToView() {
		return mUserIdToView;
	}

	public String getViewType() {
		return mViewType;
	}

	/**
	 * Only notes with status 1 can be liked; any other status returns without a request or
	 * message. The like is posted as type "L" with uId 0 and no content.
	 */
	public void likeFeed(final Context context, final CircleFeed feed) {
		if (feed.getNote().getStatus() != 1) {
			return;
		}
		final CircleRequest request = new CircleRequest(this, CircleRequestType.LIKE,
				feed, null, null);
		JSONObject dataOfRequest = new JSONObject();
		try {
			dataOfRequest.put("sessionId", UserInfoManager.getSessionId(context));
			dataOfRequest.put("type", "L");
			dataOfRequest.put("noteId", feed.getNote().getNoteId());
			dataOfRequest.put("uId", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject req = ReqParamUtils.getReqParam(dataOfRequest);

		HttpServer.getInstance().post(
				FindAPIConfig.getPtfApiUrl("/ptf_api/post_comment"), req,
				new HttpResponseListener<String>() {
					@Override
					public void onSuccess(String s) {
						try {
							JSONObject outerObj = new JSONObject(s);
							int code = outerObj.optInt("code");
							String message = outerObj.optString("message");
							if (code != 0) {
								ToastUtil.showToast(context, message);
								return;
							}
							JSONObject result = outerObj.optJSONObject("result");
							Long cmtId = result.optLong("id");
							boolean isLiked = false;
							List<CircleComment> likes = feed.getLikes();
							// A like whose cmtId matches the returned id is not added twice. So a
							// repeated success for the same like leaves the list unchanged.
							if (cmtId != null && likes != null) {
								for (CircleComment comment : likes) {
									if (cmtId.equals(comment.getCmtId())) {
										isLiked = true;
										break;
									}
								}
							}
							if (!isLiked) {
								// request.getComment() is the null passed to the constructor, so
								// the new like has no parent comment.
								CircleComment newLike = makeComment(context,
										request.getType(), cmtId, null, feed, request.getComment());
								feed.addLike(newLike);
								mView.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorCode(ApiException e) {
						ToastUtil.showToast(context, e.getDisplayMessage());
					}

				});
	}

	/**
	 * savedState must be non-null. Defaults are the current user's id, view type "G" when the
	 * saved type is empty, and ptf id 0. The feed list and cursor are not restored, so a
	 * fetchFeeds call is needed afterwards.
	 */
	public void onRestoreInstanceState(Context context, Bundle savedState) {
		mUserIdToView = savedState.getLong("user_id",
				UserInfoManager.getUserId(context));
		mViewType = savedState.getString("view_type");
		assetId = savedState.getString("asset_id");
		if (TextUtils.isEmpty(mViewType)) {
			mViewType = "G";
		}
		mPtfId = savedState.getLong("ptf_id", 0);
	}

	public void postComment(final Context context, final CircleFeed feed,
			final CircleComment upLayerComment, final String src, String type) {
		// Blank lines are trimmed before both checks, so input made only of blank lines counts as
		// empty.
		final String content = StringUtils.trimBlankLines(src);
		if (TextUtils.isEmpty(content)) {
			ToastUtil.showToast(
					context,
					context.getResources().getString(
							R.string.find_note_empty_comment));
			return;
		}
		// Content longer than 1000 by StringUtils.length is rejected before any request. Both
		// validation toasts appear even when feed is null, because the null check comes after
		// them.
		if (StringUtils.length(content) > 1000) {
			ToastUtil.showToast(
					context,
					context.getString(R.string.find_circle_comment_over_500));
			return;
		}
		if (feed == null) {
			return;
		}
		final CircleRequest request = new CircleRequest(this, CircleRequestType.COMMENT,
				feed, upLayerComment, content);
		mView.showWaitDialog(false);
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("sessionId", UserInfoManager.getSessionId(context));
			dataObj.put("type", type);
			dataObj.put("noteId", feed.getNote().getNoteId());
			// uId is the author of the comment being replied to, or 0 for a top-level comment on
			// the note.
			dataObj.put("uId",
					upLayerComment != null ? upLayerComment.getFromUId() : 0);
			if (!"L".equals(type)) // 点赞无需添加内容
				dataObj.put("content", content);
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject req = ReqParamUtils.getReqParam(dataObj);

		HttpServer.getInstance().post(
				FindAPIConfig.getPtfApiUrl("/ptf_api/post_comment"), req,
				new HttpResponseListener<String>() {
					@Override
					public void onSuccess(String s) {
						mView.dismissWaitDialog();
						// The keyboard is hidden as soon as a response arrives, even when the
						// server then returns a nonzero code.
						mView.hideInputMethod();
						try {
							JSONObject outerObj = new JSONObject(s);
							int code = outerObj.optInt("code");
							String message = outerObj.optString("message");
							if (code != 0) {
								ToastUtil.showToast(context, message);
								return;
							}
							JSONObject result = outerObj.optJSONObject("result");
							// The server-assigned id becomes the local comment's cmtId, which is
							// what deleteComment later sends as "id".
							Long cmtId = result.optLong("id");
							CircleComment newCmt = makeComment(context,
									request.getType(), cmtId, content, feed,
									upLayerComment);
							feed.addComment(newCmt);
							mView.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorCode(ApiException e) {
						mView.dismissWaitDialog();
						ToastUtil.showToast(context, e.getDisplayMessage());
					}
				});
	}

	/**
	 * A request with no result handling: both callbacks are empty, so neither success nor failure
	 * reaches the view. The assetId parameter shadows the field of the same name.
	 */
	public void saveStockFancy(final Context context, String assetId,
			int isUp, String cost) {
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("sessionUserId", UserInfoManager.getUserId(context));
			dataObj.put("sessionId", UserInfoManager.getSessionId(context));
			dataObj.put("assetId", assetId);
			dataObj.put("isUp", isUp);
			dataObj.put("cost", cost);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject req = ReqParamUtils.getReqParam(dataObj);
		HttpServer.getInstance().post(
				FindAPIConfig.getUserApiUrl("/user_api/save_guess_stock_isup"),
				req, new HttpResponseListener<String>() {
					@Override
					public void onSuccess(String s) {
					}

					@Override
					public void onErrorCode(ApiException e) {
					}
				});
	}

	/**
	 * Sends the note id with type "L" to the delete endpoint. On code 0 it removes the first like
	 * authored by the current user. For example, with likes from users [7, 12] and current user
	 * 12, the second like is removed.
	 */
	public void unLikeFeed(final Context context, final CircleFeed feed) {
		if (feed.getNote().getStatus() != 1) {
			return;
		}
		new CircleRequest(this, CircleRequestType.UNKILE, feed, null, null);
		JSONObject dataOfRequest = new JSONObject();
		try {
			dataOfRequest.put("sessionId", UserInfoManager.getSessionId(context));
			dataOfRequest.put("type", "L");
			dataOfRequest.put("id", feed.getNote().getNoteId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject req = ReqParamUtils.getReqParam(dataOfRequest);
		HttpServer.getInstance().post(
				FindAPIConfig.getPtfApiUrl("/ptf_api/delete_note"), req,
				new HttpResponseListener<String>() {
					@Override
					public void onSuccess(String s) {
						try {
							JSONObject outerObj = new JSONObject(s);
							int code = outerObj.optInt("code");
							String message = outerObj.optString("message");
							if (code != 0) {
								ToastUtil.showToast(context, message);
								return;
							}
							List<CircleComment> likes = feed.getLikes();
							long id = UserInfoManager.getUserId(context);
							// A feed without a like list has nothing to remove, so the view is not
							// refreshed.
							if (likes == null) {
								return;
							}
							CircleComment thisLiked = null;
							for (CircleComment like : likes) {
								if (like.getFromUId() == id) {
									thisLiked = like;
									break;
								}
							}
							// When no like from the current user is found, the list and view are
							// left as they were, even though the server accepted the request.
							if (thisLiked != null) {
								feed.removeLike(thisLiked);
								mView.notifyDataSetChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onErrorCode(ApiException e) {
						ToastUtil.showToast(context, e.getDisplayMessage());
					}
				});
	}
}
