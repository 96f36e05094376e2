/*
 * Runs a front-camera head-shot screen: capture, compress and save the photo, upload it, and then
 * optionally run a face check. The JPEG callback posts the compression to mHandler, which saves
 * the file under PATH with filename and then sends message 0 to switch the bottom bar to retake
 * and submit. Submit uploads photoFilePath. The secret and filepath in the reply go to faceVerify
 * when getIsFace is "1"; otherwise the screen skips straight to a success result. The reload
 * button's tag, "cancel" or "reload", decides whether it closes the screen or restarts the
 * preview.
 */
package com.jalvirex.fxc.mobile.account.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.android.widget.CommonAlertDialog;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.base.OpenJpegCallback;
import com.jalvirex.fxc.mobile.account.requests.FaceVerifyRequest;
import com.jalvirex.fxc.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.mobile.account.tools.BitmapUtils;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.account.tools.OpenPhotoView;
import com.jalvirex.fxc.mobile.account.tools.PictureUtils;
import com.jalvirex.fxc.mobile.video.activities.SingleWayVideoActivity;
import com.jalvirex.fxc.mobile.video.tchat.video.queue.TChatQueueWitnessActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸识别
 */
public class FaceVerifyActivity extends OpenAcBaseActivity implements
        OpenJpegCallback {

    /**
     * Set in initData to the first entry from DirectoryLoader's external storage list joined with
     * the VIDEO_SAVE_PATH config value, with no separator added between them.
     */
    private String PATH;

    /**
     * Built in initData as userId + "_" + imgType + ".jpg", so user "1001" with type "3" gives
     * "1001_3.jpg"; every capture in this activity uses the same name.
     */
    private String filename;

    private OpenPhotoView photoView;

    private TextView reload;

    private TextView submitPhoto;

    private Button takePhoto;

    private RelativeLayout bottomLay;

    private TextView notice;

    /**
     * Set true only by message 0 and false on retake, failed capture or finish.
     */
    private boolean hasPhoto;

    /**
     * Static, so one value is shared by all instances; it holds the "data:image/jpg;base64,"
     * prefix followed by the encoded downscaled bitmap.
     */
    private static String base64Str;

    private ImageView mQrLineView;

    private View faceResultView;

    private TextView noticeResult;

    private Button resultBtn1;

    private Button resultBtn2;

    /**
     * Returned by qualityCompressAndSaveBitmap; uploadImg refuses to start while it is null or
     * empty.
     */
    private String photoFilePath;

    /**
     * Created in a field initializer on the main thread, so this no-argument Handler runs both its
     * messages and its posted runnables on the main looper, where views may be touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0: // 照片压缩成功
                    // The "reload" tag makes the reload button retake instead of finishing; submit
                    // is shown and the shutter hidden.
                    hasPhoto = true;
                    reload.setTag("reload");
                    reload.setText("重拍");
                    submitPhoto.setVisibility(View.VISIBLE);
                    takePhoto.setVisibility(View.GONE);
                    break;
                case 1:
                    Common.tips(FaceVerifyActivity.this, "拍取大头照失败,请重试!");
                    // A failed capture goes back to a live preview with the controls reset.
                    onReload();
                    hasPhoto = false;
                    break;
            }
        }
    };

    /**
     * 人脸识别
     */
    private void faceVerify(String... params) {
        // Expects the upload's secret key at index 0 and its file path at index 1, in the order
        // uploadImg passes them.
        if (params == null || params.length < 2) {
            showFaceFairNotice("图片参数异常!");
            return;
        }

        // Starts from the transformer's face parameter map, then adds its URL and the secret and
        // path returned by the upload.
        HashMap<String, String> parameters = transformer.createParameterMapFace();
        parameters.put("url", transformer.getUrl());
        parameters.put("img_secret_key", params[0]);
        parameters.put("img_path", params[1]);
        startTask(new FaceVerifyRequest(parameters, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(Exception error) {
                // Stops the scan line that uploadImg started before returning to the preview.
                mQrLineView.clearAnimation();
                Common.tips(FaceVerifyActivity.this, "网络异常了，请重试！");
                onReload();
            }

            @Override
            public void onResponse(JSONObject response) {
                MyLogger.e(response.toString());
                // A missing error_no reads as -1, so an unexpected reply falls through to the
                // failure notice.
                int error_no = response.optInt("error_no", -1);
                String error_info = response.optString("error_info", "人脸识别验证失败!");

                if (error_no == 0) {
                    try {
                        // Only the first result's pass_flag is used; a missing or empty results
                        // array throws and is treated as a failed check.
                        JSONArray resultsJson = response
                                .getJSONArray("results");
                        JSONObject json = resultsJson.getJSONObject(0);
                        String result = json.optString("pass_flag");
                        // 识别进行下一步
                        showMyFaceResult(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mQrLineView.clearAnimation();
                        Common.tips(FaceVerifyActivity.this, "人脸识别验证失败!");
                        onReload();
                    }
                } else if (-999 == error_no) {
                    // Code -999 goes to the base class's logout dialog, carrying the server's
                    // text.
                    showLogoutNoticeDialog(-999, error_info);
                } else {
                    // Any other code shows the dialog with error_info, or with the default failure
                    // text when error_info is absent.
                    showFaceFairNotice(error_info);
                }
            }
        }));
    }

    /**
     * 拍照界面的UI刷新
     */
    private void onRefreshViewState() {
        // Returns the controls to shutter-ready: shutter visible and enabled, the reload button
        // labelled cancel with tag "cancel" so it closes the screen, and the scan line, notice and
        // submit hidden.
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

    /**
     * 重新拍照
     */
    private void onReload() {
        // Restarts the preview before resetting the controls, so the shutter enabled here works on
        // a live preview.
        photoView.startPreView();
        onRefreshViewState();
        hasPhoto = false;
    }

    /**
     * 拍照
     */
    private void onTakePhoto() {
        // The shutter stays disabled until onRefreshViewState runs again, so repeated taps cannot
        // request a second picture while one is pending.
        takePhoto.setEnabled(false);
        photoView.takePicture();
    }

    /**
     * 展示识别结果
     */
    private void showMyFaceResult(final String result) {
        // Wrapped in runOnUiThread because this is reached from request callbacks, whose thread
        // this class does not set.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bottomLay.setVisibility(View.GONE);
                mQrLineView.clearAnimation();
                mQrLineView.setVisibility(View.GONE);
                // The result overlay is inflated once and added over the content with
                // addContentView; later calls just show it again and reuse the text view and
                // buttons found here.
                if (null == faceResultView) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    faceResultView = inflater.inflate(
                            R.layout.fxc_kh_single_verify_result, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    FaceVerifyActivity.this.addContentView(faceResultView, lp);

                    noticeResult = (TextView) faceResultView
                            .findViewById(R.id.fxc_kh_face_result_notice);
                    resultBtn1 = (Button) faceResultView
                            .findViewById(R.id.fxc_kh_face_result_record);
                    resultBtn2 = (Button) faceResultView
                            .findViewById(R.id.fxc_kh_face_result_try_again);
                    faceResultView.setVisibility(View.VISIBLE);
                } else {
                    faceResultView.setVisibility(View.VISIBLE);
                }

                // optString returns "" when pass_flag is missing, so neither branch runs in that
                // case and only the retry listener below is attached.
                if (result.equals("1")) { // 认证成功
                    noticeResult
                            .setText("这些年过去,您还是一如既往的美\n接下来请您自助完成一段录制");
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.fxc_kh_single_verify_success);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    noticeResult.setCompoundDrawables(null, drawable, null,
                            null);
                    // On success only the first button shows; it closes the camera, opens
                    // SingleWayVideoActivity carrying transformer, and finishes this screen.
                    resultBtn1.setText("录制视频");
                    resultBtn1.setVisibility(View.VISIBLE);
                    resultBtn2.setVisibility(View.INVISIBLE);
                    resultBtn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoView.close();
                            Intent intent = new Intent(
                                    FaceVerifyActivity.this,
                                    SingleWayVideoActivity.class);
                            intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else if (result.equals("0")) {// 认证失败
                    // The failure branch shows the failure image and text and leaves only the
                    // second button visible for retrying.
                    noticeResult.setText("这些您动刀次数过多,系统已无法识别");
                    Drawable drawable = getResources().getDrawable(
                            R.drawable.fxc_kh_single_verify_fair);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    noticeResult.setCompoundDrawables(null, drawable, null,
                            null);
                    resultBtn1.setText("联系客服");
                    resultBtn1.setText("再试一次");
                    resultBtn1.setVisibility(View.INVISIBLE);
                    resultBtn2.setVisibility(View.VISIBLE);
                    resultBtn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoView.close();
                            Intent intent = new Intent(
                                    FaceVerifyActivity.this,
                                    TChatQueueWitnessActivity.class);
                            intent.putExtra(Constant.INTENT_TRANS_PARAMS, transformer);
                            startActivity(intent);
                            finish();
                        }
                    });
                }

                // Attached again on every call; it hides the overlay and returns to the preview.
                resultBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        faceResultView.setVisibility(View.GONE);
                        onReload();
                    }
                });
            }
        });
    }

    /**
     * 启动扫描线动画
     */
    private void startScanAnimation() {
        mQrLineView.setVisibility(View.VISIBLE);
        // Scales Y from 0 to full height over 2000 ms and restarts from 0 forever, so the line
        // keeps sweeping until a response or error calls clearAnimation.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0f, 1.0f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2000);
        mQrLineView.startAnimation(animation);
    }

    /**
     * 上传到服务器的方法
     */
    private void uploadImg() {

        // Blocks submission before a compressed photo has been saved.
        if (TextUtils.isEmpty(photoFilePath)) {
            Common.tips(FaceVerifyActivity.this, "图片路径异常!");
            onReload();
            return;
        }

        startScanAnimation();

        // The general parameter map plus image type "otherimg", the local file path and the
        // transformer's upload key.
        HashMap<String, String> parameters = transformer.createParameterMap();
        parameters.put("image_type", "otherimg");
        parameters.put("filePath", photoFilePath);
        parameters.put("fileUploadKey", transformer.getFileUploadKey());

        startTask(new UploadFileRequest(parameters, new ResponseListener<JSONObject>() {
            public void onErrorResponse(Exception error) {
                dismissProgress();
                mQrLineView.clearAnimation();
                Common.tips(FaceVerifyActivity.this, "网络异常了，请重试！");
                onReload();
            }

            @Override
            public void onResponse(JSONObject response) {
                // 响应中含有图片密钥，只记录错误码
                MyLogger.e("error_no=" + response.optInt("error_no", -1));
                JSONObject json;
                try {

                    int error_no = response.optInt("error_no", -1);
                    String error_info = response.optString("error_info",
                            "上传大头照失败!");

                    // On success the first result supplies secret and filepath; when getIsFace is
                    // "1" they go to faceVerify, otherwise the face check is skipped and success
                    // is shown directly.
                    if (error_no == 0) {
                        JSONArray resultsJson = response.getJSONArray("results");
                        json = resultsJson.getJSONObject(0);
                        String secret_key = json.optString("secret");
                        String file_path = json.optString("filepath");

                        // 进行人脸验证
                        if (transformer.getIsFace().equals("1")) {
                            faceVerify(secret_key, file_path);
                        } else {
                            showMyFaceResult("1");
                        }

                    } else {
                        mQrLineView.clearAnimation();
                        Common.tips(FaceVerifyActivity.this, error_info);
                        onReload();
                    }

                } catch (JSONException e) {
                    // A malformed results section is handled like a failed upload: progress
                    // dismissed, scan stopped, preview restored.
                    dismissProgress();
                    e.printStackTrace();
                    mQrLineView.clearAnimation();
                    Common.tips(FaceVerifyActivity.this, "上传大头照失败!");
                    onReload();
                }

            }
        }));
    }

    @Override
    protected void findViews() {
        // setListeners and initViews use these references, so they must be bound before either
        // runs.
        mQrLineView = (ImageView) findViewById(R.id.fxc_kh_picture_scan_line);
        photoView = (OpenPhotoView) findViewById(R.id.fxc_kh_face_verify_sv);
        takePhoto = (Button) findViewById(R.id.fxc_kh_face_verify_take_photo);
        reload = (TextView) findViewById(R.id.fxc_kh_face_verify_reload);
        submitPhoto = (TextView) findViewById(R.id.fxc_kh_face_verify_submit_photo);
        notice = (TextView) findViewById(R.id.fxc_kh_face_verify_notice);
        bottomLay = (RelativeLayout) findViewById(R.id.fxc_kh_face_verify_take_lay);
    }

    @Override
    public void finish() {
        // The camera is released before finishing; the back key, the cancel button and the result
        // buttons all reach this method.
        photoView.close();
        hasPhoto = false;
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_face_verify;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without transformer no parameters or file name can be built, so the screen closes at
        // once.
        if (null == transformer) {
            Common.tips(this, "数据异常");
            finish();
            return;
        }
        PATH = DirectoryLoader.getExtSDCardPaths(FaceVerifyActivity.this).get(
                0)
                + ConfigManager.getInstance().getSystemConfigValue(
                        "VIDEO_SAVE_PATH");
        filename = transformer.getUserId() + "_" + transformer.getImgType() + ".jpg";
    }

    @Override
    protected void initViews() {
        // Selects the front camera and registers this activity so that captures arrive in
        // onMyJpegCallback; reload starts in cancel mode.
        photoView.setCamera_Orientation(OpenPhotoView.FRONT_CAMERA);
        photoView.setMyJpegCallback(this);
        reload.setTag("cancel");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拍照的回调
     */
    public void onMyJpegCallback(final byte[] data, Camera camera) {
        // A null data array marks a failed capture and becomes message 1.
        if (data == null) { // 拍照失败
            mHandler.sendEmptyMessage(1);
        } else { // 拍照成功
            // Decode, encode and save run in one posted runnable, and message 0 is sent only after
            // photoFilePath is assigned, so submit appears only once a path exists.
            mHandler.post(new Runnable() {
                public void run() {
                    // IMG_SIZE must be a numeric config value; parseInt throws
                    // NumberFormatException otherwise.
                    int photoW = Integer.parseInt(ConfigManager.getInstance()
                            .getSystemConfigValue("IMG_SIZE")); // 获取配置文件的大小
                    // Downscaled within 666 by 666 before it is encoded and saved.
                    Bitmap photo = PictureUtils.getSmallBitmap(data, 666, 666);
                    base64Str = "data:image/jpg;base64,"
                            + BitmapUtils.bitmapToBase64(photo);
                    photoFilePath = PictureUtils.qualityCompressAndSaveBitmap(
                            photo, photoW, PATH, filename);
                    mHandler.sendEmptyMessage(0);
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        // The camera is reopened in both branches; the controls are reset only when the result
        // overlay is not showing, so a visible result keeps its state.
        if (null != faceResultView
                && faceResultView.getVisibility() == View.VISIBLE) {
            photoView.open(OpenPhotoView.FRONT_CAMERA);
        } else {
            photoView.open(OpenPhotoView.FRONT_CAMERA);
            onRefreshViewState();
        }
        super.onRestart();
    }

    @Override
    protected void onStop() {
        // The camera is closed whenever the activity stops; onRestart reopens it.
        photoView.close();
        super.onStop();
    }

    @Override
    protected void setListeners() {

        takePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onTakePhoto();
            }
        });

        reload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The tag is "cancel" until a photo is compressed and "reload" afterwards, so the
                // same button either leaves the screen or retakes.
                if (reload.getTag().equals("cancel")) { // 取消
                    finish();
                } else { // 重拍
                    onReload();
                }
            }
        });

        submitPhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the capture controls and shows the notice while the upload runs.
                takePhoto.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                notice.setVisibility(View.VISIBLE);
                submitPhoto.setVisibility(View.GONE);
                uploadImg();
            }
        });

    }

    public void showFaceFairNotice(String errorInfo) {
        // A null or empty message is replaced by the default no-face text.
        String desc_str = (TextUtils.isEmpty(errorInfo) ? "亲，您拍摄的大头照没有有效的人脸哦！" : errorInfo);

        // The listener is set on CommonAlertDialog before showDialog is called.
        CommonAlertDialog.setOnClickListener(new CommonAlertDialog.OnUserClickListener() {

            @Override
            public boolean onClick(DialogInterface dialog, int which) {
                // Only a which value of 24 finishes the activity; every click returns true.
                if (which == 24) {
                    finish();
                }
                return true;
            }
        });

        CommonAlertDialog.showDialog(this, desc_str, "确定", null);
    }
}
