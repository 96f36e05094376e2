/*
 * Runs the network side of a feed detail screen and reports every outcome to an IFeedDetailView.
 * The operations are fetching a note, deleting, replying, liking and unliking, reporting, and
 * uploading images. Each request puts the session id and its fields into a JSONObject, wraps it
 * with ReqParamUtils.getReqParam, and posts it through HttpServer or EasyHttp; a response "code"
 * of 0 means success and any other code goes to view.onFetchFailed or to a toast. The single-image
 * uploadPic chains into reply. The multi-image uploadPic uploads one file per call, recurses
 * through the shared mPicList and mUploadedPicList until every picture is sent, then calls rePort
 * with the collected URLs.
 */
package com.valbetor.find.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.vo.Image;
import com.valbetor.dblib.entity.CircleComment;
import com.valbetor.find.R;
import com.valbetor.find.http.UploadRequest;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.IFeedDetailView;
import com.valbetor.find.vo.CircleRequest;
import com.valbetor.find.vo.CircleRequest.CircleRequestType;
import com.valbetor.find.vo.JFCircleFeedDetailVo;
import com.valbetor.find.vo.JFCircleFeedVo.CircleFeed;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.request.PostRequest;
import com.valbetor.userlib.UserInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedDetailPresenter {
	/**
	 * Receives every success and failure callback; each request method's response handlers call
	 * back into it.
	 */
	private IFeedDetailView view;

	public FeedDetailPresenter(IFeedDetailView view) {
		this.view = view;
	}

	/**
	 * Builds a local CircleComment for the current user from the server-assigned id, so reply and
	 * likeFeed can add the new entry to the feed without refetching it.
	 */
	private CircleComment makeComment(Context mContext, CircleRequestType type, long id, String content, CircleFeed feed, CircleComment comment) {
		return FeedsUtils.makeComment(type, UserInfoManager.getUserInfo(mContext), id, content, feed, comment);
	}

	/**
	 * Asks the server to delete the item of the given type and id. On code 0 the view gets a
	 * CircleRequest built before sending, carrying requestType, feed and cmt, so it knows what was
	 * removed; a response that cannot be parsed is reported as code -1 with the no-data message.
	 */
	public void deleteNote(final Context context, long noteId, final CircleFeed feed, final CircleComment cmt, String type, CircleRequestType requestType) {
		JSONObject jb = new JSONObject();
		try {
			jb.put("sessionId", UserInfoManager.getSessionId(context));
			jb.put("type", type);
			jb.put("id", noteId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = ReqParamUtils.getReqParam(jb);

		final CircleRequest request = new CircleRequest(this, requestType, feed, cmt, null);
		HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/delete_note"), jsonObject, new HttpResponseListener<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					int code = json.optInt("code");
					String msg = json.optString("message");
					if (code != 0) {
						view.onFetchFailed(code, msg);
						return;
					}
					view.onDelSuccess(request, feed);
				} catch (Exception e) {
					e.printStackTrace();
					view.onFetchFailed(-1, context.getString(R.string.no_data_available));
				}
			}
			
			@Override
			public void onErrorCode(ApiException error){
				view.onFetchFailed(error.getCode(), error.getDisplayMessage());
			}
		});
	}
	
	/**
	 * Unlike the other fetches, this passes the raw response straight to the caller's listener and
	 * does no code check or parsing of its own.
	 */
	public void fetchFeedCommentList(final Context context, long noteId, HttpResponseListener<String> listener){
		JSONObject jb = new JSONObject();
		try {
			jb.put("sessionId", UserInfoManager.getSessionId(context));
			jb.put("noteId", noteId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = ReqParamUtils.getReqParam(jb);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/dynamic_api/get_comment_detail"), jsonObject, listener);
	}

	/**
	 * Loads one note and hands the view a CircleFeed plus a flag saying whether the note is
	 * limited.
	 */
	public void fetchFeedDetail(final Context context, long noteId) {
		JSONObject jb = new JSONObject();
		try {
			jb.put("sessionId", UserInfoManager.getSessionId(context));
			jb.put("noteId", noteId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = ReqParamUtils.getReqParam(jb);

		HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/get_note_info"), jsonObject, new HttpResponseListener<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					int code = json.optInt("code");
					String msg = json.optString("message");
					if (code != 0) {
						view.onFetchFailed(code, msg);
						return;
					}
					// A missing "result" object leaves jResult null, so the next line throws and
					// the catch below reports code -1.
					JSONObject jResult = json.optJSONObject("result");
					JFCircleFeedDetailVo vo = GsonManager.getInstance().fromJson(jResult.toString(), JFCircleFeedDetailVo.class);

					// 去掉 status 为 0 的评论
					List<CircleComment> comments = vo.getComments();
					if (comments != null && comments.size() > 0) {
						// Matching comments are collected first and removed afterwards, because
						// removing inside the for-each loop would throw
						// ConcurrentModificationException.
						List<CircleComment> tempComments = new LinkedList<CircleComment>();
						for (CircleComment comment : comments) {
							if (comment.getStatus() == 0)
								tempComments.add(comment);
						}
						comments.removeAll(tempComments);
					}
					// 获取动态是否有所限制
					JSONObject jNote = jResult.optJSONObject("note");
					// Only "isLimit" equal to 1 counts as limited; a missing "note" object, a
					// missing field or any other value leaves it false.
					boolean isLimit = false;
					if (jNote != null) {
						if (jNote.optInt("isLimit") == 1) {
							isLimit = true;
						} else {
							isLimit = false;
						}
					}
					view.onFetchSuccess(vo.convertToCircleFeed(), isLimit);
				} catch (Exception e) {
					e.printStackTrace();
					view.onFetchFailed(-1, context.getString(R.string.no_data_available));
				}
			}
			
			@Override
			public void onErrorCode(ApiException error){
				view.onFetchFailed(error.getCode(), error.getDisplayMessage());
			}
		});
	}

	/**
	 * Uploads one image and, on success, posts the reply with the returned URL. The server file
	 * name is the current time in milliseconds plus the original extension, so "photo.jpg" is sent
	 * as "<millis>.jpg".
	 */
	public void uploadPic(final Context context, final CircleFeed feed, final CircleComment comment, final String content, final String type, String filePath) {
		File file = new File(filePath);
		String suffix = getFileNameSuffix(file.getName());
		String fileName = String.valueOf(System.currentTimeMillis())+suffix;
		UploadRequest request = new UploadRequest();

		request.putParam("sessionId", UserInfoManager.getSessionId(context));
		request.putParam("version", "1.0");
		request.putParam("module", "note");
		request.putParam("fileName", fileName);
		request.putFile("fileData", file);

		RequestBody requestBody = RequestBody.create(MediaType.parse(request.getBodyContentType()), request.getBody());

		String url = FindAPIConfig.getPtfApiUrl("/dynamic_api/upload_iamge");
		EasyHttp.post(url).requestBody(requestBody).execute(new SimpleCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					// The default of -5 makes a response without a "code" field a failure; the
					// plain optInt("code") used elsewhere returns 0 when the field is absent,
					// which those handlers treat as success.
					int code = json.optInt("code", -5);
					if (code != 0) {
						String msg = json.optString("message", "");
						view.onFetchFailed(code, msg);
						return;
					}
					JSONObject jResult = json.optJSONObject("result");
					// A missing result or url gives an empty string, and reply then leaves out
					// "imgUrl" entirely.
					String imageUrl = jResult != null ? jResult.optString("url", "") : "";
					FeedDetailPresenter.this.reply(context, feed, comment, content, type, imageUrl);

				} catch (Exception e) {
					e.printStackTrace();
					view.onFetchFailed(-1, e.getMessage());
				}
			}

			@Override
			public void onError(ApiException error) {
				view.onFetchFailed(error.getCode(), error.getDisplayMessage());
			}
		});
	}

	/**
	 * Posts a comment on the feed, or a reply when comment is non-null. A null feed returns
	 * without any callback to the view.
	 */
	public void reply(final Context context, final CircleFeed feed, final CircleComment comment, final String content, String type, String imageUrl) {
		if (feed == null) {
			return;
		}
		String str = StringUtils.trimBlankLines(content);
		final CircleRequest request = new CircleRequest(this, CircleRequestType.COMMENT, feed, comment, str);
		JSONObject jb = new JSONObject();
		try {
			jb.put("sessionId", UserInfoManager.getSessionId(context));
			jb.put("type", type);
			jb.put("noteId", feed.getNote().getNoteId());
			if (!TextUtils.isEmpty(imageUrl)) {
				jb.put("imgUrl", imageUrl);
			}
			// uId is 0 when commenting on the feed itself; otherwise it is the author of the
			// comment being answered, and cmtId is added alongside it.
			jb.put("uId", comment == null ? 0 : comment.getFromUId());
			if (comment != null) {
				jb.put("cmtId", comment.getCmtId());
			}
			jb.put("content", str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = ReqParamUtils.getReqParam(jb);
		HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/post_comment"), jsonObject, new HttpResponseListener<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					int code = json.optInt("code");
					String msg = json.optString("message");
					if (code != 0) {
						view.onFetchFailed(code, msg);
						return;
					}
					JSONObject jResult = json.optJSONObject("result");
					// optLong yields 0 when "id" is missing, so the local comment would then carry
					// id 0.
					Long cmtId = jResult.optLong("id");
					CircleComment c = makeComment(context, request.getType(), cmtId, content, feed, comment);
					// The feed is changed in place before the view is told, so onReplySuccess sees
					// the new comment already attached.
					feed.addComment(c);
					view.onReplySuccess(feed);
				} catch (Exception e) {
					e.printStackTrace();
					view.onFetchFailed(-1, context.getString(R.string.find_loading_fail));
				}
			}
			
			@Override
			public void onErrorCode(ApiException error){
				view.onFetchFailed(error.getCode(), error.getDisplayMessage());
			}
		});
	}

	/**
	 * An id of -1 means the like targets the feed itself rather than one of its comments.
	 */
	public void likeFeed(final Context context, final CircleFeed feed) {
		likeFeed(context, feed, -1);
	}

	public void unLikeFeed(final Context context, final CircleFeed feed) {
		unLikeFeed(context, feed, -1);
	}
	
	/**
	 * Returns the extension including its dot, taken from the last dot: "a.tar.gz" gives ".gz",
	 * "readme" gives "", and an empty or null name is returned unchanged.
	 */
	private String getFileNameSuffix(String fileName){
		if (TextUtils.isEmpty(fileName)) {
			return fileName;
		}
		int index = fileName.lastIndexOf('.');
		if (index == -1) {
			return "";
		} else {
			return fileName.substring(index);
		}
	}
	
	/**
	 * Uploads the picture at index mUploadedPicList.size() and recurses on success until all
	 * pictures are sent, then files the report. With three pictures, the first call sends index 0;
	 * after its URL is stored the size is 1, hasImageToUpload is true, and the next call sends
	 * index 1; after the third, size 3 is no longer below 3, so rePort runs. pics must be
	 * non-empty, because get(0) throws on an empty list.
	 */
	public void uploadPic(final BaseActivity activity, final CircleFeed feed, final CircleComment comment, final String statement, final int reason, final ArrayList<Image> pics){
		// mPicList is rebuilt from pics on every recursive call, so the list length stays the same
		// while only mUploadedPicList grows.
		mPicList = new ArrayList<Image>();
		mPicList.addAll(pics);
		if (mUploadedPicList == null) {
			mUploadedPicList = new ArrayList<String>(mPicList.size());
		}
		String filePath = mPicList.get(mUploadedPicList.size()).getPath();
		File file = new File(filePath);
		String suffix = getFileNameSuffix(file.getName());
		String fileName = String.valueOf(System.currentTimeMillis())+suffix;
		UploadRequest request = new UploadRequest();

		request.putParam("sessionId", UserInfoManager.getSessionId(activity));
		request.putParam("version", "1.0");
		request.putParam("module", "note");
		request.putParam("fileName", fileName);
		request.putFile("fileData", file);

		RequestBody requestBody = RequestBody.create(MediaType.parse(request.getBodyContentType()), request.getBody());

		String url = FindAPIConfig.getPtfApiUrl("/dynamic_api/upload_iamge");
		EasyHttp.post(url).requestBody(requestBody).execute(new SimpleCallBack<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					int code = json.optInt("code", -5);
					if (code != 0) {
						String msg = json.optString("message", "");
						// Clearing the uploaded list on any failure makes the next attempt start
						// again from the first picture.
						mUploadedPicList = null;
						view.onFetchFailed(code, msg);
						return;
					}
					JSONObject jResult = json.optJSONObject("result");
					String imageUrl = jResult != null ? jResult.optString("url", "") : "";
					mUploadedPicList.add(imageUrl);
					if (hasImageToUpload()) {
						FeedDetailPresenter.this.uploadPic(activity, feed, comment, statement, reason, pics);
					} else {
						JSONArray jsonArray = new JSONArray();
						for(String tempImageUrl : mUploadedPicList){
							jsonArray.put(tempImageUrl);
						}
						rePort(activity, feed, comment, statement, reason, jsonArray);
						// rePort only starts an asynchronous request, so the list is cleared right
						// away and a later multi-image upload starts fresh.
						mUploadedPicList = null;
					}

				} catch (Exception e) {
					e.printStackTrace();
					mUploadedPicList = null;
					view.onFetchFailed(-1, activity.getString(R.string.find_loading_fail));
				}
			}

			@Override
			public void onError(ApiException error) {
				mUploadedPicList = null;
				view.onFetchFailed(error.getCode(), error.getDisplayMessage());
			}
		});
	}
	
	/**
	 * Files a report against a comment when comment is non-null ("C", comment id and its author)
	 * or else against the note ("B", note id and its author). Screenshot URLs are sent only when
	 * the array has entries; a null feed returns silently.
	 */
	public void rePort(final BaseActivity activity, final CircleFeed feed, final CircleComment comment, final String statement, int reason, JSONArray jsonArray) {
		if (feed == null) {
			return;
		}
		JSONObject jb = new JSONObject();
		try {
			jb.put("sessionId", UserInfoManager.getSessionId(activity));
			if (jsonArray != null) {
				if (jsonArray.length() > 0) {
					jb.put("imgUrl", jsonArray);
				}
			}
			if (comment != null) {
				jb.put("busId", comment.getCmtId());
				jb.put("reportUserId", comment.getFromUId());
				jb.put("reportType", "C");
				jb.put("reportReason", reason);
			} else {
				jb.put("busId", feed.getNote().getNoteId());
				jb.put("reportUserId", feed.getNote().getUId());
				jb.put("reportType", "B");
				jb.put("reportReason", reason);
			}
			jb.put("reasonDetail", statement);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = ReqParamUtils.getReqParam(jb);

		HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/dynamic_api/report_user"), jsonObject, new HttpResponseListener<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					int code = json.optInt("code");
					String msg = json.optString("message");
					if (code != 0) {
						view.onFetchFailed(code, msg);
						return;
					}
					// Only success closes the progress dialog here; on failure the view's
					// onFetchFailed is the only callback this method makes.
					ToastUtil.showToast(activity, R.string.report_done_done_done);
					activity.cancelProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
					view.onFetchFailed(-1, activity.getString(R.string.find_loading_fail));
				}
			}

			@Override
			public void onErrorCode(ApiException error){
				view.onFetchFailed(error.getCode(), error.getDisplayMessage());
			}
		});
	}
	
	/**
	 * Likes the feed, or one of its comments when mCmtId is not -1, by posting a type "L" entry to
	 * the comment endpoint with uId 0. Failures appear only as toasts.
	 */
	public void likeFeed(final Context context, final CircleFeed feed, final long mCmtId) {
		final CircleRequest request = new CircleRequest(FeedDetailPresenter.this, CircleRequestType.LIKE, feed, null, null);
		JSONObject jb = new JSONObject();
		try {
			jb.put("sessionId", UserInfoManager.getSessionId(context));
			jb.put("type", "L");
			jb.put("noteId", feed.getNote().getNoteId());
			jb.put("uId", 0);
			if (mCmtId != -1) {
				jb.put("cmtId", mCmtId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = ReqParamUtils.getReqParam(jb);
		HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/post_comment"), jsonObject, new HttpResponseListener<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					int code = json.optInt("code");
					String msg = json.optString("message");
					if (code != 0) {
						ToastUtil.showToast(context, msg);
						// 返回 40012 时发送事件
						if(code == 40012){
							FeedsUtils.postEvent();
						}
						return;
					}
					JSONObject jResult = json.optJSONObject("result");
					Long id = jResult.optLong("id");
					// Scanning the existing likes for the returned id keeps a repeated like from
					// adding a duplicate entry to the feed.
					List<CircleComment> likes = feed.getLikes();
					boolean isLike = false;
					if (id != null && likes != null) {
						for (CircleComment comment2 : likes) {
							if (id.equals(comment2.getCmtId())) {
								isLike = true;
								break;
							}
						}
					}
					// A comment like notifies the view even when the id is already present.
					if (mCmtId != -1) {
						view.onLikeSuccessComment(mCmtId);
					}
					if (!isLike) {
						CircleComment c = makeComment(context, request.getType(), id, null, feed, request.getComment());
						// A new like entry is added to the feed for comment likes too, but only a
						// feed like triggers onLikeSuccess.
						feed.addLike(c);
						if (mCmtId == -1) {
							view.onLikeSuccess(feed);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(context, context.getString(R.string.find_loading_fail));
				}
			}
			
			@Override
			public void onErrorCode(ApiException error){
				ToastUtil.showToast(context, error.getDisplayMessage());
			}
		});
	}
	
	/**
	 * Removes a like by posting type "L" with the note id to the delete endpoint, adding cmtId for
	 * a comment like. The feed's local like list is not changed; the view is told which like went
	 * away.
	 */
	public void unLikeFeed(final Context context, final CircleFeed feed, final long mCmtId) {
		new CircleRequest(FeedDetailPresenter.this, CircleRequestType.UNKILE, feed, null, null);
		JSONObject jb = new JSONObject();
		try {
			jb.put("sessionId", UserInfoManager.getSessionId(context));
			jb.put("type", "L");
			jb.put("id", feed.getNote().getNoteId());
			if (mCmtId != -1) {
				jb.put("cmtId", mCmtId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject jsonObject = ReqParamUtils.getReqParam(jb);

		HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/delete_note"), jsonObject, new HttpResponseListener<String>() {
			@Override
			public void onSuccess(String data) {
				try {
					JSONObject json = new JSONObject(data);
					int code = json.optInt("code");
					String msg = json.optString("message");
					if (code != 0) {
						ToastUtil.showToast(context, msg);
						// 返回 40012 时发送事件
						if(code == 40012){
							FeedsUtils.postEvent();
						}
						return;
					}

					if (mCmtId == -1) {
						view.onUnLikeSuccess(feed);
					} else {
						view.onUnLikeSuccessComment(mCmtId);
					}

				} catch (Exception e) {
					// A response that cannot be parsed is only logged, with no toast or view
					// callback.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onErrorCode(ApiException error){
				ToastUtil.showToast(context, error.getDisplayMessage());
			}
		});
	}
	
	/**
	 * Pictures of the multi-image upload in progress, copied from the caller's list on each call.
	 */
	private List<Image> mPicList;
	/**
	 * URLs returned so far; its size is the index of the next picture to send, and null means no
	 * upload is in progress.
	 */
	private List<String> mUploadedPicList;
	
	/**
	 * True while pictures remain to send. With two pictures it is true when the list is null or
	 * holds one URL, and false once it holds two; with no pictures it is always false.
	 */
	public boolean hasImageToUpload(){
		return (mPicList != null && mPicList.size() > 0) && (mUploadedPicList == null || mUploadedPicList.size() < mPicList.size());
	}
}
