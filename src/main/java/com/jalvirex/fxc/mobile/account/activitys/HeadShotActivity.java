/*
 * Takes a head photo with the front camera, or lets the user pick one from the gallery when the
 * incoming action is "phone". The photo is shrunk, turned into a base64 data URI and saved as a
 * compressed JPEG. When uploadType is 0 only the base64 is sent to the web module. Otherwise the
 * file is uploaded first, and the returned secret and filepath are sent along with the base64.
 * mHandler messages switch the screen between capture state and review state. base64Str,
 * photoFilePath, hasPhoto and reload's tag are shared by the callbacks, and PATH and filename must
 * be set by initData before any photo is processed.
 */
package com.jalvirex.fxc.mobile.account.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.base.OpenJpegCallback;
import com.jalvirex.fxc.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.mobile.account.tools.BitmapUtils;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.account.tools.OpenPhotoView;
import com.jalvirex.fxc.mobile.account.tools.PictureUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大头照页面
 */
public class HeadShotActivity extends OpenAcBaseActivity implements OpenJpegCallback {
    /**
     * Folder where the compressed JPEG is saved: the first external storage path joined with the
     * configured VIDEO_SAVE_PATH. It is set in initData.
     */
    private String PATH;
    /**
     * Static, so one value is shared by all instances of this screen. Both capture paths write it,
     * and uploadImg and the upload response read it.
     */
    private static String base64Str;

    /**
     * Built from user id and image type, so user "123" with type "3" gives "123_3.jpg". The same
     * user and type always give the same name.
     */
    private String filename;
    /**
     * Set true only by handler message 0, and cleared by onReload, by message 1 and by finish.
     */
    private boolean hasPhoto;
    private String photoFilePath;
    private TextView reload, submitPhoto, notice;
    private RelativeLayout bottomLay;
    private ImageView mQrLineView;

    private Button takePhoto;
    private OpenPhotoView photoView;
    /**
     * Overwritten in onCreate from the "upload_id_type" intent extra, which defaults to 1.
     */
    private int uploadType = 1;        // 0为base64上传，其他为文件上传

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_face_verify;
    }

    @Override
    protected void findViews() {
        mQrLineView = (ImageView) findViewById(R.id.fxc_kh_picture_scan_line);
        photoView = ((OpenPhotoView) findViewById(R.id.fxc_kh_face_verify_sv));
        takePhoto = ((Button) findViewById(R.id.fxc_kh_face_verify_take_photo));
        reload = ((TextView) findViewById(R.id.fxc_kh_face_verify_reload));
        submitPhoto = ((TextView) findViewById(R.id.fxc_kh_face_verify_submit_photo));
        notice = ((TextView) findViewById(R.id.fxc_kh_face_verify_notice));
        bottomLay = ((RelativeLayout) findViewById(R.id.fxc_kh_face_verify_take_lay));
    }

    @Override
    protected void initData() {
        super.initData();
        // Without transformer there is no user id or image type. Returning here also skips the
        // lines that would read them.
        if (transformer == null) {
            Common.tips(this, "数据异常");
            finish();
            return;
        }
        // get(0) needs the loader to return at least one path.
        PATH = DirectoryLoader.getExtSDCardPaths(this).get(0) + ConfigManager.getInstance().getSystemConfigValue("VIDEO_SAVE_PATH");
        filename = transformer.getUserId() + "_" + transformer.getImgType() + ".jpg";
    }

    @Override
    protected void initViews() {
        photoView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        photoView.setMyJpegCallback(this);
        // While the tag is "cancel", the left button closes the screen instead of retaking.
        reload.setTag("cancel");
    }

    @Override
    public void finish() {
        // Releases the camera before leaving, whatever path led to finish.
        photoView.close();
        hasPhoto = false;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the gallery pick started by albumSelect.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2 && data != null && data.getData() != null) {
                final String filePath = BitmapUtils.uri2FilePath(this, data.getData());
                if (TextUtils.isEmpty(filePath)) {
                    // Message 1 shows a failure tip and resets to capture state.
                    mHandler.sendEmptyMessage(1);
                    return;
                }
                // Resets the UI to capture state before the picked image is processed.
                onReload();
                // Unlike the camera path, a picked image skips the review state and goes straight
                // to uploadImg.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // IMG_SIZE must be a parseable integer. It is the JPEG quality passed to
                        // the save step.
                        final int compressQuality = Integer.parseInt(ConfigManager.getInstance().getSystemConfigValue("IMG_SIZE"));
                        // Decodes the picture shrunk toward an 800 by 480 bound, which keeps the
                        // base64 string and the saved file small.
                        Bitmap bit = PictureUtils.getSmallBitmap(filePath, 800, 480);
                        base64Str = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bit);
                        photoFilePath = PictureUtils.qualityCompressAndSaveBitmap(bit, compressQuality, PATH, filename);
                        uploadImg();
                    }
                });
            } else if (requestCode == 2) {
                mHandler.sendEmptyMessage(1);
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled pick and any other non-OK result both show a tip and close the screen.
            Common.tips(this, "请选择照片或者拍照");
            finish();
        } else {
            Common.tips(this, "请选择照片或者拍照");
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the "phone" action opens the gallery at start. Every other action uses the camera
        // preview.
        if (transformer != null && !TextUtils.isEmpty(transformer.getAction()) && transformer.getAction().equals("phone")) {
            albumSelect();
        }

        if (getIntent() != null) {
            // A value of 0 selects the base64-only upload, and any other value selects the file
            // upload.
            uploadType = getIntent().getIntExtra("upload_id_type", 1);
        } else {
            uploadType = 1;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the screen, and the key event is still passed to super.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMyJpegCallback(final byte[] data, Camera camera) {
        if (data == null) {
            // A null JPEG is reported through message 1 and puts the screen back into capture
            // state.
            mHandler.sendEmptyMessage(1);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    final int compressQuality = Integer.parseInt(ConfigManager.getInstance().getSystemConfigValue("IMG_SIZE"));
                    Bitmap bit = PictureUtils.getSmallBitmap(data, 800, 480);
                    base64Str = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(bit);
                    photoFilePath = PictureUtils.qualityCompressAndSaveBitmap(bit, compressQuality, PATH, filename);
                    // Message 0 shows the review state. The upload waits until the user presses
                    // submit.
                    mHandler.sendEmptyMessage(0);
                }
            });

        }
    }

    @Override
    protected void onRestart() {
        // onStop closed the camera, so it is reopened here and the buttons return to capture
        // state.
        photoView.open(OpenPhotoView.FRONT_CAMERA);
        onRefreshViewState();
        super.onRestart();

    }

    @Override
    protected void onStop() {
        photoView.close();
        super.onStop();
    }

    @Override
    protected void setListeners() {
        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onTakePhoto();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag, not the button text, decides the action: "cancel" closes the screen,
                // and "reload" discards the photo and restarts the preview.
                if (reload.getTag().equals("cancel"))
                    finish();
                else
                    onReload();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        submitPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hides every action button so the user cannot retake or resubmit while the upload
                // runs.
                takePhoto.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                notice.setText(" ");
                notice.setVisibility(View.VISIBLE);
                submitPhoto.setVisibility(View.GONE);
                uploadImg();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void onTakePhoto() {
        // Stays disabled until onRefreshViewState runs, so a second tap cannot start another
        // takePicture before the JPEG callback arrives.
        takePhoto.setEnabled(false);
        photoView.takePicture();
    }

    /**
     * Capture state: the take and cancel buttons are visible, and the scan line, notice and submit
     * button are hidden.
     */
    private void onRefreshViewState() {
        bottomLay.setVisibility(View.VISIBLE);
        mQrLineView.setVisibility(View.GONE);
        takePhoto.setVisibility(View.VISIBLE);
        reload.setVisibility(View.VISIBLE);
        reload.setText("取消");
        reload.setTag("cancel");
        notice.setVisibility(View.GONE);
        submitPhoto.setVisibility(View.GONE);
        takePhoto.setEnabled(true);
    }

    private void onReload() {
        // Restarts the camera preview, which stays frozen on the last shot after takePicture.
        photoView.startPreView();
        onRefreshViewState();
        hasPhoto = false;
    }

    /**
     * Message 0 means a photo is ready for review, and message 1 means capture or decode failed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hasPhoto = true;
                    reload.setTag("reload");
                    reload.setText("重拍");
                    submitPhoto.setVisibility(View.VISIBLE);
                    takePhoto.setVisibility(View.GONE);
                    break;
                case 1:
                    Common.tips(HeadShotActivity.this, "获取大头照失败,请重试!");
                    onReload();
                    hasPhoto = false;
                    break;
            }
        }
    };

    /**
     * 上传大头照
     */
    private void uploadImg() {
        // With the base64 path no network request is made, and only the data URI is forwarded.
        if (uploadType == 0) {
            JSONObject requestParam = new JSONObject();
            try {
                requestParam.put("base64", base64Str);
                postSendH5Message(requestParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // An empty path means the JPEG was not saved. The user is sent back to capture.
        if (TextUtils.isEmpty(photoFilePath)) {
            Common.tips(this, "图片路径异常!");
            onReload();
            return;
        }

        setLockTips("影像上传中，请稍后...");
        showProgress();
        // Starts from the transformer's parameter map and adds the image type, the local file path
        // and the upload key.
        HashMap<String, String> postParams = transformer.createParameterMap();
        postParams.put("image_type", "otherimg");
        postParams.put("filePath", photoFilePath);
        postParams.put("fileUploadKey", transformer.getFileUploadKey());

        UploadFileRequest request = new UploadFileRequest(postParams, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(Exception error) {
                // A network failure drops the progress dialog and returns to capture, so the user
                // can retake.
                dismissProgress();
                Common.tips(getBaseContext(), "网络异常了，请重试！");
                onReload();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // optInt yields -1 when error_no is absent, which is treated as failure below.
                MyLogger.e("error_no: " + jsonObject.optInt("error_no", -1));
                try {
                    int error_no = jsonObject.optInt("error_no", -1);
                    // Falls back to a generic failure text when the server gives no error_info.
                    String error_info = jsonObject.optString("error_info", "上传大头照失败!");

                    if (error_no == 0) {
                        // A success response must carry a non-empty "results" array. Otherwise
                        // getJSONArray or getJSONObject(0) throws, and the outer catch returns to
                        // the capture state.
                        JSONArray result = jsonObject.getJSONArray("results");
                        JSONObject jsonObj = result.getJSONObject(0);

                        // optString returns an empty string for a missing key, so a response
                        // without secret or filepath is still forwarded.
                        String secret = jsonObj.optString("secret");
                        String filepath = jsonObj.optString("filepath");

                        JSONObject requestParam = new JSONObject();
                        try {
                            requestParam.put("secret", secret);
                            requestParam.put("filepath", filepath);
                            // Sends the server's file reference together with the local base64.
                            requestParam.put("base64", base64Str);
                            postSendH5Message(requestParam);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-zero error_no shows the server's message and returns to capture
                        // state.
                        dismissProgress();
                        Common.tips(getBaseContext(), error_info);
                        onReload();
                    }
                } catch (JSONException e) {
                    // Reached when "results" is missing or empty: progress is dropped and capture
                    // restarts.
                    dismissProgress();
                    e.printStackTrace();
                    Common.tips(getBaseContext(), "上传大头照失败!");
                    onReload();
                }
            }
        });
        startTask(request);
    }

    private void albumSelect() {
        // Opens the gallery picker. If no app handles ACTION_PICK, the code falls back to
        // ACTION_GET_CONTENT with the same request code 2.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        }
    }

    private void postSendH5Message(JSONObject requestParam) {
        setLockTips("数据提交中...");
        showProgress();
        // Sends function 60050 to the module named by transformer, carrying base64 and, for file
        // uploads, secret and filepath.
        AppMessage message = new AppMessage(transformer.getModuleName(), Constant.FUNCTION_60050, requestParam);
        MessageManager.getInstance(this).sendMessage(message);
        // Closes the screen 1888 ms after sending, without waiting for any reply to the message.
        ThinkiveInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                finish();
            }
        }, 1888);
    }
}
