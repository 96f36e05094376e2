/*
 * Carries one note to publish (local id, ptfId, text, image paths and optional type fields) and
 * drives its upload as a chain of asynchronous calls. uploadOrSubmit starts the chain: while
 * hasMoreImages is true, uploadNextImage posts one image, and its callback either uploads the next
 * one or calls submitNote, so images go up one at a time in list order. submitNote sends the text
 * with the collected URLs, then posts a sticky PendingState, updates the local CircleNote row and
 * deletes cached image files. A failed step stops the chain, with no retry.
 */
package com.valbetor.find.business;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.callback.SimpleCallBack;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.request.PostRequest;

import app.ui.EventBusUtils;
import app.ui.ToastHelper;
import app.model4.RequestState;
import app.model4.PendingState;
import app.draft.editor.ApiUrls;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.multipart.MultipartBuilder;
import app.dbhelper.CircleNoteDbHelper;
import org.greenrobot.greendao.AbstractDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版动态
 */
@SuppressWarnings("ALL")
public class NewFeedTask implements Parcelable {
    /**
     * Local id of the note; used as the CircleNote key, as the payload of each posted
     * PendingState, and sent as "id" on submit.
     */
    public long noteId;
    public long ptfId;
    public String content;
    public boolean shareToCircle;
    public String noteType;
    public String busCon;
    /**
     * Local files to upload, in order; may be null or empty, in which case the note is submitted
     * without urls.
     */
    public List<String> imagePaths;
    /**
     * Server URLs received so far, one per uploaded image in the same order, so its size is the
     * index of the next image to send; it is not written to the parcel.
     */
    public List<String> uploadedUrls;

    /**
     * Leaves noteType and busCon null, so submitNote sends neither field.
     */
    public NewFeedTask(long noteId, long ptfId, String content, List<String> imagePaths) {
        this.noteId = noteId;
        this.ptfId = ptfId;
        this.content = content;
        this.imagePaths = imagePaths;
    }


    public NewFeedTask(long noteId, long ptfId, String content, List<String> imagePaths, String noteType, String busCon) {
        this.noteId = noteId;
        this.ptfId = ptfId;
        this.content = content;
        this.imagePaths = imagePaths;
        this.noteType = noteType;
        this.busCon = busCon;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; uploadedUrls is not in the
     * parcel, so a task restored here starts uploading from the first image.
     */
    public NewFeedTask(Parcel in) {
        noteId = in.readLong();
        ptfId = in.readLong();
        content = in.readString();
        imagePaths = in.createStringArrayList();
        noteType = in.readString();
        busCon = in.readString();
        shareToCircle = in.readByte() != 0;
    }

    public static final Creator<NewFeedTask> CREATOR = new Creator<NewFeedTask>() {
        @Override
        public NewFeedTask createFromParcel(Parcel in) {
            return new NewFeedTask(in);
        }

        @Override
        public NewFeedTask[] newArray(int size) {
            return new NewFeedTask[size];
        }
    };

    /**
     * 错误上报
     */
    @SuppressWarnings("all")
    public void postError(int code, String message) {
        // Posts a sticky failure state carrying the server or local error code, its message, and
        // the local noteId as payload.
        RequestState pendingState = new PendingState(259, code);
        pendingState.message = message;
        pendingState.payload = noteId;
        EventBusUtils.postSticky(pendingState);
    }

    /**
     * 上传图片
     */
    public final void uploadNextImage(Context context) {
        // Created lazily on the first upload, with room for every image.
        if (uploadedUrls == null) {
            uploadedUrls = new ArrayList<>(imagePaths.size());
        }
        // The count of URLs already received selects the next image: with 3 paths and 1 URL this
        // sends imagePaths.get(1). Callers must check hasMoreImages first, or the index is out of
        // range.
        String path = imagePaths.get(uploadedUrls.size());
        final File file = new File(path);
        // The upload name is the current time in milliseconds plus the original extension, so
        // photo.jpg is sent as <millis>.jpg.
        String fileName = String.valueOf(System.currentTimeMillis());
        fileName = fileName + getFileExtension(file.getName());
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        multipartBuilder.addParam("sessionId", UserSession.getSessionId(context));
        multipartBuilder.addParam("version", "1.0");
        multipartBuilder.addParam("module", "note");
        multipartBuilder.addParam("fileName", fileName);
        multipartBuilder.addFile("fileData", file);
        RequestBody requestBody = RequestBody.create(MediaType.parse(multipartBuilder.getContentType()), multipartBuilder.toByteArray());
        PostRequest request = EasyHttp
                .post(ApiUrls.getPort9002Url("/dynamic_api/upload_iamge"))
                .requestBody(requestBody);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                postError(-5, context.getString(R.string.unknow_error));
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject root = new JSONObject(response);
                    // A missing code counts as -5, the same local code used for network failures
                    // and parse exceptions.
                    int code = root.optInt("code", -5);
                    if (code != 0) {
                        String message = root.optString("message", "");
                        // Code 40012 also triggers FeedsUtils.handleSessionError before the
                        // failure is posted.
                        if (code == 40012) {
                            FeedsUtils.handleSessionError();
                        }
                        postError(code, message);
                        return;
                    }
                    String url = "";
                    JSONObject result = root.optJSONObject("result");
                    if (result != null) {
                        url = result.optString("url", "");
                    }
                    // An empty string is added when the result has no url, so the list still grows
                    // and the chain moves to the next image; submitNote later drops empty entries.
                    getUploadedUrls(NewFeedTask.this).add(url);
                    // Each successful upload starts the next one from inside its callback, and the
                    // last one starts submitNote.
                    if (hasMoreImages()) {
                        uploadNext(NewFeedTask.this, context);
                    } else {
                        submitNoteFromCallback(NewFeedTask.this, context);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    postError(-5, context.getString(R.string.unknow_error));
                }

            }
        });

    }

    /**
     * 提交笔记
     */
    public final void submitNote(Context context) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("sessionId", UserSession.getSessionId(context));
            bodyObj.put("ptfId", ptfId);
            // Null or empty content is sent as an empty string rather than left out.
            if (TextUtils.isEmpty(content)) {
                bodyObj.put("content", "");
            } else {
                bodyObj.put("content", content);
            }

            // urls is sent only when at least one non-empty URL was collected.
            if (uploadedUrls != null && uploadedUrls.size() > 0) {
                JSONArray array = new JSONArray();
                for (String url : uploadedUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        array.put(url);
                    }
                }
                if (array.length() > 0) {
                    bodyObj.put("urls", array);
                }
            }
            if (!TextUtils.isEmpty(noteType)) {
                bodyObj.put("noteType", noteType);
            }
            if (!TextUtils.isEmpty(busCon)) {
                bodyObj.put("busCon", busCon);
            }
            // id is put on the object returned by JsonRequestUtil.wrapParams, not inside bodyObj.
            JSONObject params = JsonRequestUtil.wrapParams(bodyObj);
            params.put("id", noteId);
            HttpServer.getInstance().postJson(ApiUrls.getPort9002Url("/ptf_api/write_note"), params, new HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException e) {
                    // Network errors on submit also show a toast, which image upload errors do
                    // not.
                    ToastHelper.showToast(context, R.string.loading_fail);
                    postError(-5, context.getString(R.string.unknow_error));
                }

                @Override
                public void onSuccess(String jsonObject) {
                    try {
                        JSONObject root = new JSONObject(jsonObject);
                        int code = root.optInt("code", -5);
                        if (code != 0) {
                            String message = root.optString("message", "");
                            if (code == 40012) {
                                FeedsUtils.handleSessionError();
                            }
                            postError(code, message);
                            return;
                        }
                        if (getShareToCircle()) {
                            ToastHelper.showToast(context, R.string.find_share_to_circle_succeed);
                        }
                        // Success state with code 0 and the local noteId as payload; it is posted
                        // only when the response has a result object.
                        RequestState pendingState = new PendingState(259, 0);
                        pendingState.payload = getNoteId(NewFeedTask.this);
                        JSONObject result = root.optJSONObject("result");
                        if (result != null) {
                            // optLong yields 0 when result has no id.
                            Long noteId = result.optLong("id");
                            pendingState.result = noteId;
                            EventBusUtils.postSticky(pendingState);
                            // The local row is looked up by the local noteId; if found, it is
                            // marked status 1 with the server id, its old key is deleted and the
                            // note is written back; otherwise any row under that key is just
                            // removed.
                            AbstractDao noteDao = CircleNoteDbHelper.getCircleNoteDao(context);
                            CircleNote note = (CircleNote) noteDao.load(getNoteId(NewFeedTask.this));
                            if (note != null) {
                                note.setStatus(1);
                                note.setNoteId(noteId);
                                noteDao.deleteByKey(getNoteId(NewFeedTask.this));
                                noteDao.insertOrReplace(note);
                            } else {
                                noteDao.deleteByKey(getNoteId(NewFeedTask.this));
                            }
                            // Image files whose path starts with the external or internal cache
                            // directory are deleted; other files are kept.
                            if (getImagePaths(NewFeedTask.this) != null && getImagePaths(NewFeedTask.this).size() > 0) {
                                File cacheDir = context.getExternalCacheDir();
                                for (int i = 0; i < getImagePaths(NewFeedTask.this).size(); i++) {
                                    File file = new File((String) getImagePaths(NewFeedTask.this).get(i));
                                    if (file.exists() && cacheDir != null && file.getAbsolutePath().startsWith(cacheDir.getAbsolutePath()) || file.getAbsolutePath().startsWith(context.getCacheDir().getAbsolutePath())) {
                                        file.delete();
                                    }
                                }
                            }
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Only a malformed response is reported; later failures follow the posted success.
                        if (ex instanceof JSONException) {
                            postError(-5, context.getString(R.string.unknow_error));
                        }
                    }

                }

            });
        } catch (JSONException e) {
            // Reached only if building the JSON body throws; no request is sent then.
            e.printStackTrace();
            postError(-5, context.getString(R.string.unknow_error));
        }
    }

    /**
     * Returns the extension with its dot: "a.jpg" gives ".jpg", "a" gives "", and null or "" is
     * returned unchanged.
     */
    public final String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        int index = path.lastIndexOf('.');
        if (index != -1) {
            return path.substring(index);
        }
        return "";
    }

    /**
     * Static accessors that take the task explicitly; the anonymous callbacks call them with
     * NewFeedTask.this.
     */
    public static List getUploadedUrls(NewFeedTask feedTask) {
        return feedTask.uploadedUrls;
    }

    public static void uploadNext(NewFeedTask feedTask, Context context) {
        feedTask.uploadNextImage(context);
    }

    public static void submitNoteFromCallback(NewFeedTask feedTask, Context context) {
        feedTask.submitNote(context);
    }

    public static long getNoteId(NewFeedTask feedTask) {
        return feedTask.noteId;
    }

    public static List getImagePaths(NewFeedTask feedTask) {
        return feedTask.imagePaths;
    }

    /**
     * True while some image has no URL yet: with 2 paths it is true for 0 or 1 URLs and false at
     * 2; null or empty imagePaths gives false.
     */
    public boolean hasMoreImages() {
        if (imagePaths != null && imagePaths.size() > 0) {
            if (uploadedUrls == null || uploadedUrls.size() < imagePaths.size()) {
                return true;
            }
        }
        return false;
    }

    public boolean getShareToCircle() {
        return shareToCircle;
    }

    /**
     * Called by FeedService; a note without images goes straight to submitNote.
     */
    public void uploadOrSubmit(Context context) {
        if (hasMoreImages()) {
            uploadNextImage(context);
        } else {
            submitNote(context);
        }
    }

    public void setShareToCircle(boolean shareToCircle) {
        this.shareToCircle = shareToCircle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor; shareToCircle is stored as one byte,
        // 1 or 0.
        dest.writeLong(noteId);
        dest.writeLong(ptfId);
        dest.writeString(content);
        dest.writeStringList(imagePaths);
        dest.writeString(noteType);
        dest.writeString(busCon);
        dest.writeByte((byte) (shareToCircle ? 1 : 0));
    }
}
