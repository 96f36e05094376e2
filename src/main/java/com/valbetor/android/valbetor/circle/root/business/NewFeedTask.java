/*
 * Parcelable description of a note to publish: content, portfolio id, optional note type and
 * business content, and local image paths. send uploads the images one at a time, collecting each
 * returned URL. Once none remain it calls submitNote, which posts the note with those URLs and
 * updates the local note row. Outcomes are reported as CircleEvent type 259 with localId as
 * payload: a nonzero code on failure, or 0 with the server note id on success. uploadedUrls is
 * progress state kept only in memory.
 */
package com.valbetor.android.valbetor.circle.root.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.extra.UploadRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.CircleEvent;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.dbGenerator.CircleNoteDao;
import com.valbetor.android.valbetor.utils.JFSecurityUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFeedTask implements Parcelable {
	
	/**
	 * Key of the local note row. It is echoed as the payload of result events, sent as the request
	 * id, and used to find the row to update on success.
	 */
	private long localId;
	private long ptfId;
	private String content;
	private List<String> imagePaths;
	private String noteType;
	private String businessContent;
	/**
	 * Read only after a successful submit, where true shows a success toast on the main thread.
	 */
	private boolean shouldToast;
	
	/**
	 * With this constructor noteType and businessContent stay null, so submitNote sends neither
	 * key.
	 */
	public NewFeedTask(long localId, long ptfId, String content, List<String> imagePaths) {
		this.localId = localId;
		this.ptfId = ptfId;
		this.content = content;
		this.imagePaths = imagePaths;
	}
	
	public NewFeedTask(long localId, long ptfId, String content, List<String> imagePaths, String businessType, String businessContent) {
		this.localId = localId;
		this.ptfId = ptfId;
		this.content = content;
		this.imagePaths = imagePaths;
		this.noteType = businessType;
		this.businessContent = businessContent;
	}
	
	public boolean getShouldToast() {
		return shouldToast;
	}

	public void setShouldToast(boolean shouldToast) {
		this.shouldToast = shouldToast;
	}

	/**
	 * uploaded image url list
	 */
	private List<String> uploadedUrls;

	/**
	 * The chain continues inside Volley callbacks, so this returns before any request finishes.
	 */
	public void send(Context ctx) {
		if (hasPendingImages()) { // upload image then send the note
			uploadNextImage(ctx);
		} else { // send the note directly (without images)
			submitNote(ctx);
		}
	}
	
	/**
	 * 依次上传图片
	 */
	private void uploadNextImage(Context ctx) {
		if (uploadedUrls==null) {
			// Created on the first upload, sized to the image count.
			uploadedUrls = new ArrayList<String>(imagePaths.size());
		}
		final JFApplication app = (JFApplication) ctx.getApplicationContext();
		// Checked before each image, so going offline mid-chain stops it with code -1.
		if (!app.isNetworkOnline()) {
			postResult(-1, app.getResources().getString(R.string.network_offline));
			return;
		}
		// The index equals the number already uploaded: with three paths and two stored URLs,
		// index 2, the third path, goes next.
		String imagePath = imagePaths.get(uploadedUrls.size());
		final File imageFile = new File(imagePath);
		Logger.info("NewNoteTask", "uploading image " + imageFile.getAbsolutePath());
		UploadRequest uploadRequest = new UploadRequest(APIConfig.buildApiUrl("/common_api/upload_image"), 
				new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject response) {
				handleSubmitResponse(response);
			}
			
			public void handleSubmitResponse(JSONObject response) {
				// A response without a code reads as -5, the same code used for transport errors
				// below. Any nonzero code ends the chain, and later images are not sent.
				int code = response.optInt("code", -5);
				if (code != 0) {
					String message = response.optString("message", "");
					postResult(code, message);
				} else {
					JSONObject jsonObj = response.optJSONObject("result");
					String url = jsonObj!=null ? jsonObj.optString("url", "") : "";
					uploadedUrls.add(url);
					if (hasPendingImages()) {
						// Each successful upload starts the next one from this callback, and the
						// last one starts submitNote.
						uploadNextImage(app);
					} else {
						submitNote(app);
					}
				}
			}
		},
		new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				postResult(-5, 
						app.getResources().getString(R.string.loading_fail));
			}
		});
		
		// add post file.
		String filename = String.valueOf(System.currentTimeMillis()) + getFileExtension(imageFile.getName());
		uploadRequest.a().put("version", "1.0");
		uploadRequest.a().put("sessionId", app.getSessionId());
		uploadRequest.a().put("module", "note");
		uploadRequest.a().put("fileName", filename);
		uploadRequest.b().put("fileData", imageFile);
		
		RequestQueue requestQueue = VolleyUtil.getRequestQueue();
		// Without a queue only a request_failed toast is shown and no CircleEvent is posted.
		if (requestQueue != null) {
			requestQueue.add(uploadRequest);
		} else {
			CommonUtils.showToast(ctx, R.string.request_failed);
		}
	}
	private void submitNote(final Context ctx) {
		final JFApplication app = (JFApplication) ctx.getApplicationContext();
		if (!app.isNetworkOnline()) {
			postResult(-1, app.getResources().getString(R.string.network_offline));
			return;
		}
		JSONObject bodyObject = new JSONObject();
		try {
			bodyObject.put("sessionId", app.getSessionId());
			bodyObject.put("ptfId", ptfId);
			// Empty content is left out, so an images-only note sends just urls.
			if (!TextUtils.isEmpty(content)) {
				bodyObject.put("content", content);
			}
			if (uploadedUrls!=null && uploadedUrls.size()>0) {
				JSONArray jsonArray = new JSONArray();
				for (String url : uploadedUrls) {
					// Empty strings from uploads without a url are dropped; if none remain, the
					// urls key is omitted.
					if (!TextUtils.isEmpty(url)) {
						jsonArray.put(url);
					}
				}
				if (jsonArray.length() > 0) {
					bodyObject.put("urls", jsonArray);
				}
			}
			if(!TextUtils.isEmpty(this.noteType)){
				bodyObject.put("noteType", noteType);
			}
			if(!TextUtils.isEmpty(this.businessContent)){
				bodyObject.put("busCon", businessContent);
			}
			JSONObject paramObject = ReqParamUtils.buildRequestWithDefaultId(bodyObject);
			// id is replaced with localId after the default id is set, and signRequest runs
			// afterwards on the complete object.
			paramObject.put("id", this.localId);
			JFSecurityUtils.getInstance(ctx).signRequest(paramObject);
			Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
				
				@Override
				public void onResponse(JSONObject response) {
					handleSubmitResponse(response);
				}
				
				public void handleSubmitResponse(JSONObject response) {
					int code = response.optInt("code", -5);
					if (code != 0) {
						String message = response.optString("message", "");
						postResult(code, message);
					} else {
						if(getShouldToast()){
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									CommonUtils.showToast(ctx, R.string.share_to_circle_succeed);
								}
							});
						}
						// The success event carries code 0, localId as payload and the server note
						// id in extraOne. It is posted only when the response has a result object.
						CircleEvent ce = new CircleEvent(259, 0);
						ce.payload = localId;	// post local note id here
						JSONObject jsonObj = response.optJSONObject("result");
						if (jsonObj != null) {
							// optLong gives 0 when the result has no id.
							Long noteId = jsonObj.optLong("id");
							ce.extraOne = noteId;
							EventBus.getDefault().post(ce);
							// update local db if any
							CircleNoteDao noteDao = PrivateDBHelper.getInstance(app).getCircleNoteDao();
							CircleNote localNote = noteDao.load(localId);
							if (localNote != null) {	// change status to posted, save to db.
								localNote.setStatus(1);
								localNote.setNoteId(noteId);
								// The row is deleted under localId and reinserted with status 1
								// and the server id, which makes it visible to FeedManager's local
								// reads that select status 1.
								noteDao.deleteByKey(localId);
								noteDao.insertOrReplace(localNote);
							} else {	// no local note, delete any possible local data
								noteDao.deleteByKey(localId);
							}
							
							// remove temp images
							if (imagePaths!=null && imagePaths.size()>0) {
								File extCache = app.getExternalCacheDir();
								for (int i = 0; i < imagePaths.size(); i++) {
									String path = imagePaths.get(i);
									File file = new File(path);
									if (file.exists() && extCache!=null 
											&& file.getAbsolutePath().startsWith(extCache.getAbsolutePath())
											|| file.getAbsolutePath().startsWith(ctx.getCacheDir().getAbsolutePath())) { // sure it's a temp file
										file.delete();
									}
								}
							}
						}
					}
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					postResult(-5,
							app.getResources().getString(R.string.loading_fail));
				}
			};
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					APIConfig.buildQuoteServerUrl("/ptf_api/write_note"), paramObject, listener,
					errorListener);
			RequestQueue requestQueue = VolleyUtil.getRequestQueue();
			if (requestQueue != null) {
				requestQueue.add(jsonObjectRequest);
			} else {
				CommonUtils.showToast(ctx, R.string.request_failed);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON build failure is reported as code -5 with a fixed message.
			postResult(-5, "参数错误");
		}
	}
	
	/**
	 * check if there are any images to upload
	 */
	public boolean hasPendingImages() {
		// True while some path still lacks a URL: two paths with one URL give true, two URLs give
		// false, and null or empty imagePaths give false.
		return imagePaths!=null && imagePaths.size()>0 
				&& (uploadedUrls==null || uploadedUrls.size()<imagePaths.size());
	}
	
	/**
	 * post result event
	 * @param retCode result code of the event
	 * @param message text of the event
	 */
	public void postResult(int retCode, String message) {
		// Shared failure path for uploads and submit: -1 when offline, -5 for transport or parse
		// errors, otherwise the server's code.
		CircleEvent ce = new CircleEvent(259, retCode);
		ce.text = message;
		ce.payload = localId;
		EventBus.getDefault().post(ce);
	}

	/**
	 * Returns the text from the last dot: "a.b.jpg" gives ".jpg" and "photo" gives "". A null or
	 * empty name is returned unchanged.
	 */
	private String getFileExtension(String filename) {
		if (!TextUtils.isEmpty(filename)) {
			int ext = filename.lastIndexOf('.');
			if (ext!=-1) {
				filename = filename.substring(ext);
			} else {
				filename = "";
			}
		}
		return filename;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor exactly. uploadedUrls is not written,
		// so a task rebuilt from a parcel starts uploading from the first image.
		dest.writeLong(this.localId);
		dest.writeLong(this.ptfId);
		dest.writeString(this.content);
		dest.writeStringList(this.imagePaths);
		dest.writeString(this.noteType);
		dest.writeString(this.businessContent);
		dest.writeByte(shouldToast ? (byte) 1 : (byte) 0);
	}

	protected NewFeedTask(Parcel in) {
		this.localId = in.readLong();
		this.ptfId = in.readLong();
		this.content = in.readString();
		// createStringArrayList returns null for a list written as null, so a task without images
		// stays without images.
		this.imagePaths = in.createStringArrayList();
		this.noteType = in.readString();
		this.businessContent = in.readString();
		this.shouldToast = in.readByte() != 0;
	}

	/**
	 * Used when FeedService reads the task back with getParcelableExtra.
	 */
	public static final Creator<NewFeedTask> CREATOR = new Creator<NewFeedTask>() {
		public NewFeedTask createFromParcel(Parcel source) {
			return new NewFeedTask(source);
		}

		public NewFeedTask[] newArray(int size) {
			return new NewFeedTask[size];
		}
	};
}
