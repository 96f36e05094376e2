/*
 * Lets a user type feedback of up to 500 characters, attach up to three images from a gallery
 * picker or the camera, and submit everything. Tapping commit shows a progress dialog and calls
 * commitFeedback, which starts one upload per attached image. Each successful upload adds its
 * returned URL to mList, and the upload that brings mList to the size of mLastAddedImages posts
 * the text and URLs to the feedback endpoint. With no images, only the text is posted. Picker,
 * preview and camera results come back through onActivityResult, which updates mLastAddedImages
 * and rebinds the grid adapter.
 */
package com.valbetor.usercenter.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.vo.Image;
import com.valbetor.common.widget.JFEditText;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.body.UIProgressResponseCallBack;
import com.valbetor.http.callback.CallBack;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.http.https.SSLHelper5;
import com.valbetor.http.request.PostRequest;
import com.valbetor.usercenter.R;
import com.valbetor.usercenter.activity.feedback.ImageSelectorActivity;
import com.valbetor.usercenter.activity.feedback.ImageSelectorPreviewActivity;
import com.valbetor.usercenter.adapter.ImageAdapter;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.usercenter.util.ResultDesc;
import com.valbetor.usercenter.vo.UrlVo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import app.ui.FileUriUtils;
import app.ui.AppUtils;
import app.ui.CacheManager;
import app.ui.ToastHelper;
import app.ui.GsonHolder;
import app.main.common.widget.SimpleTextWatcher;
import app.dialog2.PermissionDialog;
import app.dialog2.SelectDialog;
import app.usercenter.ui.FeedbackDismissListener;
import app.usercenter.ui.FeedbackPermissions;
import app.network.url.ApiUrls;
import app.user.UserSession;
import app.data.JsonRequestUtil;
import app.data.GlobalInfoUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/userCenter/UserFeedbackActivity")
@RuntimePermissions
public class UserFeedbackActivity extends BaseTitleActivity {

    /**
     * The picker and the preview both answer on REQUEST_IMAGE and replace the whole list, while
     * REQUEST_TAKE_PHOTO appends one captured file.
     */
    private static final int REQUEST_IMAGE = 1000;
    private static final int REQUEST_TAKE_PHOTO = 1001;

    public JFEditText contentEditText;

    public GridView imageGrid;
    /**
     * Attached images in grid order, and also the target count that uploadImage's success callback
     * compares mList against.
     */
    public ArrayList<Image> mLastAddedImages = new ArrayList<Image>();
    /**
     * Output file of the latest camera launch, kept so onActivityResult can add it on success or
     * delete it on cancel.
     */
    public File tempFile;

    /**
     * URLs returned by successful uploads for the current submission, cleared at the start of
     * every commit.
     */
    public ArrayList<String> mList = new ArrayList<String>();

    @Override
    public int getContentLayoutId() {
        return R.layout.uc_user_feedback;
    }

    /**
     * Configures the global Universal Image Loader singleton with memory and disk caching, three
     * loader threads, an MD5-named 50 MB disk cache and a downloader that routes https images
     * through EasyHttp's SSL helper. It is called from initView.
     */
    public void initImageLoader(Context context) {
        // UIL
        DisplayImageOptions displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).build();
        // One eighth of the maximum heap goes to the LRU memory cache, e.g. a 256 MB heap gives 32
        // MB.
        int memoryCache = (int) (Runtime.getRuntime().maxMemory() / 8);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .defaultDisplayImageOptions(displayImageOptions)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memoryCache))
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .imageDownloader(new BaseImageDownloader(UserFeedbackActivity.this) {
                    @Override
                    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // A malformed URI leaves imageUrl null and is handed to the stock
                        // downloader unchanged.
                        URL imageUrl = null;
                        try {
                            imageUrl = new URL(imageUri);
                        } catch (MalformedURLException e) {
                        }
                        if (imageUrl == null) {
                            return super.getStreamFromNetwork(imageUri, extra);
                        }

                        // Only https URIs get the custom connection, and every other scheme goes
                        // to the base implementation.
                        if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
                            HttpsURLConnection conn = (HttpsURLConnection) imageUrl.openConnection();
                            SSLHelper5 sslHelper5 = EasyHttp.sslHelper5;
                            // When EasyHttp holds an SSL helper, its socket factory is set on the
                            // connection so images use the same TLS setup as API calls. Any
                            // exception in this block leaves the connection's default factory in
                            // place.
                            if (sslHelper5 != null) {
                                TrustManager[] trustManagers = new TrustManager[] {sslHelper5.provideX509TrustManager()};
                                try {
                                    SSLContext context = SSLContext.getInstance("TLS");
                                    context.init(null, trustManagers, new SecureRandom());
                                    conn.setSSLSocketFactory(EasyHttp.sslHelper5.provideSSLSocketFactory());
                                } catch (Exception e) {
                                }
                            }
                            // connectTimeout and readTimeout are the base downloader's own fields.
                            conn.setConnectTimeout(connectTimeout);
                            conn.setReadTimeout(readTimeout);
                            // The response is buffered and wrapped in UIL's FlushedInputStream
                            // before it is decoded.
                            return new com.nostra13.universalimageloader.core.assist.FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
                        } else {
                            return super.getStreamFromNetwork(imageUri, extra);
                        }
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Entry point from the add-image cell. On Android 13 and above it checks READ_MEDIA_IMAGES and
     * CAMERA; below that it checks read and write storage plus CAMERA. If every permission in the
     * set is held, it opens the choose dialog directly. Otherwise it shows an explanation dialog
     * and requests permissions only when the user confirms. Cancelling does nothing.
     */
    public final void ensureStorageAndCameraPermission() {
        boolean granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? permissions.dispatcher.PermissionUtils.hasSelfPermissions(this,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.CAMERA)
                : permissions.dispatcher.PermissionUtils.hasSelfPermissions(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA);
        if (granted) {
            showSelectPhotoDialog();
        } else {
            PermissionDialog dialog = new PermissionDialog(this, getString(R.string.pub_permission_need_storage_camera_tips));
            dialog.setListener(new PermissionDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    // This branch mirrors the check above, so the request asks for the same
                    // permission set that was missing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        FeedbackPermissions.requestMediaPermissions(UserFeedbackActivity.this);
                    } else {
                        FeedbackPermissions.requestLegacyPermissions(UserFeedbackActivity.this);
                    }
                }

                @Override
                public void onCancelClick() {
                }
            });
            dialog.show();
        }
    }

    /**
     * Returns with a no-SD-card toast unless external storage is mounted. The photo goes to the
     * app picture directory, or to the app-specific Pictures directory when that is null, and is
     * named after the current millisecond time plus ".jpg".
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void takePhoto() {
        String status = Environment.getExternalStorageState();
        if (!Environment.MEDIA_MOUNTED.equals(status)) {
            ToastHelper.showToastText(this, getString(R.string.set_no_sdcard));
            return;
        }
        File dir = AppUtils.getPictureDir();
        if (dir == null) {
            dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        tempFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is passed as a URI in EXTRA_OUTPUT, so the camera app writes the full-size
        // photo there instead of returning it in the result Intent.
        Uri uri = FileUriUtils.getUriForFile(this, tempFile);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentFromCapture, REQUEST_TAKE_PHOTO);
    }

    public final void showSelectPhotoDialog() {
        SelectDialog dialog = new SelectDialog(this);
        dialog.setItemsFromArrayRes(R.array.uc_options_select_photo, new SelectDialog.OnSelectedItemListener() {
            @Override
            public void onSelectItem(int index, SelectDialog.SelectItem item) {
                // Index 0 opens the gallery picker and index 1 launches the camera; any other
                // index is ignored.
                if (index == 0) {
                    selectImage();
                } else if (index == 1) {
                    UserFeedbackActivity.this.takePhoto();
                }
            }
        });
        dialog.show();
    }

    /**
     * Grant callback for the legacy permission set; it ends in the same choose dialog as the media
     * grant below.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onStoragePermissionGranted() {
        showSelectPhotoDialog();
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onMediaPermissionGranted() {
        showSelectPhotoDialog();
    }

    /**
     * Posts one file as multipart form data to the image upload endpoint with version 1.0, the
     * session id, the file name and module view_back. commitFeedback calls this once per attached
     * image, and only the success that makes mList.size() equal mLastAddedImages.size() sends the
     * feedback. For example, with three images the third successful response, whichever file it
     * belongs to, triggers sendFeedback.
     */
    public void uploadImage(final Context context, File file) {
        // Upload progress is received here but not shown.
        UIProgressResponseCallBack progressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {

            }
        };
        PostRequest request = EasyHttp.post(ApiUrls.buildMainServerUrl("/common_api/upload_image"));
        request.params("version", "1.0")
                .params("sessionId", UserSession.getSessionId(context))
                .params("fileName", file.getName())
                .params("module", "view_back")
                .params("fileData", file, file.getName(), progressResponseCallBack)

        ;

        request.execute(new CallBack<UrlVo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {

            }

            // A failed upload closes the progress dialog and shows the error text. Its URL is
            // never added, so this submission's feedback is not sent.
            @Override
            public void onError(ApiException e) {
                cancelProgressDialog();
                ToastHelper.showToastText(UserFeedbackActivity.this, e.getDisplayMessage());
            }

            @Override
            public void onSuccess(UrlVo urlVo) {
                mList.add(urlVo.getUrl());
                // send the feedback once every selected image has been uploaded
                if (mList.size() == mLastAddedImages.size()) {
                    String content = contentEditText.getText().toString();

                    JSONArray urls = new JSONArray();
                    for (String url : mList) {
                        // Empty URLs are left out of the array but still counted toward the size
                        // match above.
                        if (!TextUtils.isEmpty(url)) {
                            urls.put(url);
                        }
                    }
                    sendFeedback(content, urls);
                }
            }

        });
    }

    /**
     * Shown through PermissionsDispatcher when the camera permission guarding takePhoto is denied.
     */
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void checkCameraPermissionDenied() {
        ToastHelper.showToast(this, R.string.set_camera_permission_label);
    }

    /**
     * Runs with the progress dialog already showing. With images attached the text is not checked,
     * so image-only feedback goes through. With no images, blank or whitespace-only text closes
     * the dialog and shows the empty-feedback toast; otherwise the text is sent without URLs.
     */
    public final void commitFeedback() {
        mList.clear();
        for (int i = 0; i < mLastAddedImages.size(); i++) {
            File file = new File(mLastAddedImages.get(i).getPath());
            uploadImage(mActivity, file);
        }
        if (mLastAddedImages.size() <= 0) {
            String content = contentEditText.getText().toString();
            if (TextUtils.isEmpty(content.trim())) {
                cancelProgressDialog();
                ToastHelper.showToast(this, R.string.set_user_feedback_empty);

                return;
            }
            sendFeedback(content, null);
        }

    }

    /**
     * Builds the sessionId, content and urls object, wraps it with JsonRequestUtil and posts it to
     * the alternate main-server URL. A null urls makes JSONObject.put drop that key, so text-only
     * feedback has no urls field.
     */
    public void sendFeedback(String content, JSONArray urls) {
        JSONObject action = new JSONObject();
        try {
            action.put("sessionId",  UserSession.getSessionId(this));
            action.put("content", content);
            action.put("urls", urls);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject params = JsonRequestUtil.wrapParams(action);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/user_feedback"), params, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String json) {
                cancelProgressDialog();
                ResultDesc desc = GsonHolder.getGson().fromJson(json, ResultDesc.class);
                // Code 0 counts as success: the dialog message appends the service phone, and
                // FeedbackDismissListener handles its dismissal. Any other code shows the server
                // message as a toast.
                if (desc.getCode() == 0) {
                    new CommonDialog.Builder(UserFeedbackActivity.this)
                            .setMessage(getString(R.string.set_user_feedback_success) + GlobalInfoUtil.getServicePhoneCN(UserFeedbackActivity.this))
                            .setConfirmText(R.string.acc_know_it)
                            .setOnDismissListener2(new FeedbackDismissListener(UserFeedbackActivity.this))
                            .show();
                } else {
                    ToastHelper.showToastText(UserFeedbackActivity.this, desc.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                // Both response paths close the progress dialog that the commit button opened.
                cancelProgressDialog();
                ToastHelper.showToastText(UserFeedbackActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The 3 passed to the adapter matches the three-image limit used by the grid click handler
        // and the picker.
        imageGrid.setAdapter(new ImageAdapter(this, mLastAddedImages, 3));
    }

    @Override
    public void initView() {
        initImageLoader(this);
        titleBar.setTitleTxt(R.string.set_feed_back);
        contentEditText = (JFEditText) findViewById(R.id.feedback_content);
        Button commitButton = (Button) findViewById(R.id.btn_commit);
        final TextView countView = (TextView) findViewById(R.id.feedback_count);
        // The LengthFilter caps input at 500 characters, so the remaining count shown below never
        // drops under zero, e.g. 120 typed characters show 380.
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        countView.setText("500");

        contentEditText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                countView.setText(500 - s.length() + "");
            }
        });
        // The progress dialog opens before commitFeedback. It is closed by the upload error,
        // empty-text and feedback-response paths.
        commitButton.setOnClickListener(new AvoidDoubleClickListener() {

            @Override
            public void onAvoidDoubleClick(View v) {
                showProgressDialog();
                UserFeedbackActivity.this.commitFeedback();
            }

        });

        imageGrid = (GridView) findViewById(R.id.new_note_image_grid);

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                int mSize = 0;
                if (mLastAddedImages != null) {
                    mSize = mLastAddedImages.size();
                }

                // Positions at or past the image count open the add flow, for example position 2
                // when two images are attached. Once three are attached, the limit toast shows
                // instead.
                if (position >= mSize) {
                    int messageImgLimit = 3;
                    if (mSize >= messageImgLimit) {
                        ToastHelper.showToastText(UserFeedbackActivity.this, getResources().getString(R.string.set_msg_amount_limit, messageImgLimit));
                    } else {
                        UserFeedbackActivity.this.ensureStorageAndCameraPermission();
                    }
                } else {
                    // Opens the preview at the tapped image with removal enabled. The current list
                    // is passed both through CacheManager and as an intent extra, and the result
                    // returns on REQUEST_IMAGE.
                    Intent intent = new Intent(UserFeedbackActivity.this, ImageSelectorPreviewActivity.class);
                    intent.putExtra("max_select_count", 3);
                    intent.putExtra("select_count_mode", 1);
                    // 已经选择的图片
                    CacheManager.getInstance().put("extra_images", mLastAddedImages);
                    intent.putParcelableArrayListExtra("default_list",
                            mLastAddedImages);
                    // 查看的图片的初始位置
                    intent.putExtra("extra_initial_position", position);
                    intent.putExtra("extra_is_remove", true);
                    startActivityForResult(intent, REQUEST_IMAGE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE) {
                if (data != null && data.hasExtra("select_result")) {
                    // A picker or preview result replaces the list wholesale, and a missing extra
                    // or null list becomes an empty list.
                    mLastAddedImages = data.getExtras().getParcelableArrayList("select_result");
                } else {
                    mLastAddedImages = new ArrayList<Image>();
                }

                if (null == mLastAddedImages) {
                    mLastAddedImages = new ArrayList<Image>();
                }
                // A new adapter binds the grid to whichever list object the field now holds.
                imageGrid.setAdapter(new ImageAdapter(this, mLastAddedImages, 3));
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                if (tempFile != null && tempFile.exists()) {
                    if (mLastAddedImages == null) {
                        mLastAddedImages = new ArrayList<>(1);
                    }
                    // A successful capture is appended with its path, name and modification time,
                    // then announced to the media scanner.
                    mLastAddedImages.add(new Image(tempFile.getAbsolutePath(), tempFile.getName(), tempFile.lastModified()));
                    imageGrid.setAdapter(new ImageAdapter(this, mLastAddedImages, 3));
                    AppUtils.notifyMediaScanner(this, tempFile);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled capture deletes any file the camera left at tempFile.
            if (requestCode == REQUEST_TAKE_PHOTO) {
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to FeedbackPermissions, which issued the requests from
        // ensureStorageAndCameraPermission.
        FeedbackPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Opens the picker limited to three images with its camera option off, pre-selecting the
     * current images when there are any.
     */
    public final void selectImage() {
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 3);
        intent.putExtra("select_count_mode", 1);
        // 是否显示相机功能
        intent.putExtra("show_camera", false);
        // 已经选择的图片
        if (mLastAddedImages != null && mLastAddedImages.size() > 0)
            intent.putParcelableArrayListExtra("default_list",
                    mLastAddedImages);
        startActivityForResult(intent, REQUEST_IMAGE);
    }
}
