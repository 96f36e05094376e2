/*
 * Drives capture of one or two identity-card sides, the front as type 4 and the back as type 5,
 * from the back camera or the photo album, and hands the result to the H5 module. A camera JPEG or
 * album image is downscaled, saved to a file, and decoded back into a preview plus a data-URI
 * base64 string held in a static field. The capture button's tag switches it between shooting and
 * recognizing. Recognizing either puts the base64 straight into IDJsonObj (uploadType 0) or
 * uploads the file for OCR and copies the parsed fields in (uploadType 1). IDJsonObj gathers front
 * and back keys across both passes and is sent as message 60050 once the last side is done, after
 * which the screen closes. The static imageType lists the sides still to shoot and is trimmed
 * after the front, so onReload restarts the camera for the back.
 */
package com.jalvirex.fxc.mobile.account.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalvirex.fxc.android.common.Common;
import com.jalvirex.fxc.android.common.Constant;
import com.jalvirex.fxc.android.ui.OpenAcBaseActivity;
import com.jalvirex.fxc.android.widget.AlphaImageView;
import com.jalvirex.fxc.android.widget.photoview.PhotoView;
import com.jalvirex.fxc.android.widget.photoview.PhotoViewAttacher;
import com.jalvirex.fxc.mobile.account.R;
import com.jalvirex.fxc.mobile.account.base.OpenJpegCallback;
import com.jalvirex.fxc.mobile.account.entity.IdentityCard;
import com.jalvirex.fxc.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.mobile.account.tools.BitmapUtils;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.account.tools.OpenPhotoView;
import com.jalvirex.fxc.mobile.account.tools.PictureUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the camera's JPEG callback in initViews, so onMyJpegCallback receives each
 * captured frame.
 */
public class IdentityPhotoActivity extends OpenAcBaseActivity implements OpenJpegCallback {
    private OpenPhotoView photoView;
    private Button takePhoto;
    private PhotoView idCard;
    private TextView reload;
    private TextView selectPhoto;
    private TextView back;
    private AlphaImageView rotationPhoto;
    private TextView tv1;
    private TextView tv2;
    private ImageView touxiang;
    private ImageView guohui;

    /**
     * Decoded saved photo shown in idCard during review; cleared on reload and recycled in
     * onDestroy.
     */
    private Bitmap idCardBM;
    /**
     * Accumulates the payload across sides: the front pass adds idNo, custName and the front
     * fields, and the back pass adds policeOrg, the validity dates and the back fields, so one
     * message can carry both.
     */
    private JSONObject IDJsonObj = new JSONObject();
    /**
     * Tag values for takePhoto that decide whether its click captures a frame or recognizes and
     * submits the reviewed one.
     */
    private static final String ACTION_TAKE_PHOTO = "0";
    private static final String ACTION_RECOGNIZE_PHOTO = "1";
    private String currentImageType; // 当前图片类型
    private PhotoViewAttacher mAttacher;
    /**
     * Degrees turned in the current rotation; rotaLoop adds 1.5 per step and resets it to 0 at
     * each multiple of 90.
     */
    private float rotateCount = 0;
    /**
     * File name of the form userId_type.jpg, rebuilt by dispatchImageType so each side saves to
     * its own file.
     */
    private String filename;
    /**
     * Save directory: the first external storage path followed by the VIDEO_SAVE_PATH config
     * value, set in initData.
     */
    private String PATH;
    /**
     * Path of the last saved photo, set by handler message 0; the OCR upload sends this file.
     */
    private String photoFilePath;
    // 上传类型：0-只把图片base64传给h5；1-先上传文件识别，再把结果传给h5
    private int uploadType = 1;
    /**
     * Comma list of sides still to capture, such as "4,5"; static, so it is shared by all
     * instances, and it is cut to "5" once the front is done.
     */
    protected static String imageType;
    /**
     * Data-URI base64 of the photo under review, written by onPhotoFinish and cleared in
     * onDestroy.
     */
    protected static String imageBase64;

    /**
     * Handler on the looper of the thread that builds the activity: what 0 carries a saved file
     * path and opens review mode; what 1 reports a failed save and re-enables the capture button
     * that was disabled on click.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    photoFilePath = (String) msg.obj;
                    onPhotoFinish(photoFilePath);
                    break;
                case 1:
                    Common.tips(IdentityPhotoActivity.this, "获取图片失败,请重新从相册选择");
                    takePhoto.setEnabled(true);
                    break;
            }
        }

    };

    // 根据图片类型分发内容显示
    private void dispatchImageType(String imageType) {
        // Only the first entry drives the screen: "4,5" makes the current type 4 and the file name
        // <userId>_4.jpg.
        String[] types = imageType.split(",");
        currentImageType = types[0];
        filename = transformer.getUserId() + "_" + currentImageType + ".jpg";
        // One or two entries are accepted; three or more, or a first entry other than 4 or 5, show
        // an error and close the screen.
        if (types.length > 0 && types.length <= 2) {
            switch (Integer.parseInt(currentImageType)) {
                case 4:
                    tv1.setText("拍摄身份证头像面照片");
                    tv2.setText("拍摄入框，四边留空，字迹清晰，避免反光");
                    touxiang.setVisibility(View.VISIBLE);
                    guohui.setVisibility(View.GONE);
                    break;
                case 5:
                    tv1.setText("拍摄身份证国徽面面照片");
                    tv2.setText("拍摄入框，四边留空，字迹清晰，避免反光");
                    touxiang.setVisibility(View.GONE);
                    guohui.setVisibility(View.VISIBLE);
                    break;
                default:
                    Common.tips(this, "数据异常");
                    finish();
                    break;
            }
        } else {
            Common.tips(this, "数据异常");
            finish();
        }
    }

    /**
     * Crops a fixed box: for a 1000x800 frame it starts at x 120, y 96 and is 700x600. Offset plus
     * size reach at most 82% of the width and 87% of the height, so the box stays inside the
     * bitmap. The crop is then saved and shown through the handler.
     */
    private void displayPhoto(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int w = (int) (width * 0.7);
        int h = (int) (height * 0.75);
        int topx = (int) (width * 0.12);
        int topy = (int) (height * 0.12);
        Bitmap cropImage = Bitmap.createBitmap(bitmap, topx, topy, w, h);
        postStoragePhoto(cropImage);
    }

    /**
     * Parses the OCR JSON: error_no "0" means success, and results[0] is mapped by Gson onto
     * IdentityCard. A non-zero code shows error_info, and a JSON error shows a retry tip; both
     * send the user back to retake the same side.
     */
    private void onOCRResult(String result) {
        Gson gson = new Gson();
        if (currentImageType.equals("4")) {
            try {
                JSONObject json = new JSONObject(result);
                String error_no = json.getString("error_no");
                String error_info = json.getString("error_info");
                if ("0".equals(error_no)) {
                    JSONArray jsonArray = json.getJSONArray("results");
                    IdentityCard identityCard = gson.fromJson(jsonArray.getJSONObject(0).toString(), IdentityCard.class);
                    IDJsonObj.put("errorNo", "0");
                    IDJsonObj.put("idNo", identityCard.getIdno());
                    IDJsonObj.put("custName", identityCard.getCustname());
                    IDJsonObj.put("native", identityCard.getNativeAdress());
                    IDJsonObj.put("birthday", identityCard.getBirthday());
                    IDJsonObj.put("ethnicName", identityCard.getEthnicname());
                    IDJsonObj.put("frontBase64", imageBase64);
                    IDJsonObj.put("frontFilePath", identityCard.getFilepath());
                    IDJsonObj.put("frontSecret", identityCard.getSecret());
                    IDJsonObj.put("userSex", identityCard.getSex());
                    // "4" alone has length 1 and nothing is left, so the data is submitted. "4,5"
                    // has length 3, substring(2) gives "5", and onReload switches the screen to
                    // the back side.
                    if (imageType.length() == 1) {
                        // 只有一张身份证照片，直接提交
                        postSendH5Message();
                    } else {
                        Common.tips(this, "识别成功");
                        // 有两张照片时，重置拍照，引导用户继续拍下一张
                        if (imageType.length() > 2) {
                            imageType = imageType.substring(2);
                            onReload(imageType);
                        }
                    }
                } else {
                    Common.tips(this, error_info);
                    onReload(imageType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Common.tips(this, "识别失败,请重试");
                onReload(imageType);
            }
        } else if (currentImageType.equals("5")) {
            try {
                JSONObject json = new JSONObject(result);
                String error_no = json.getString("error_no");
                String error_info = json.getString("error_info");
                if ("0".equals(error_no)) {
                    JSONArray jsonArray = json.getJSONArray("results");
                    IdentityCard identityCard = gson.fromJson(jsonArray.getJSONObject(0).toString(), IdentityCard.class);
                    IDJsonObj.put("errorNo", "0");
                    IDJsonObj.put("policeOrg", identityCard.getPoliceorg());
                    IDJsonObj.put("idbeginDate", identityCard.getIdbegindate());
                    IDJsonObj.put("idendDate", identityCard.getIdenddate());
                    IDJsonObj.put("backBase64", imageBase64);
                    IDJsonObj.put("backFilePath", identityCard.getFilepath());
                    IDJsonObj.put("backSecret", identityCard.getSecret());

                    postSendH5Message();
                } else {
                    Common.tips(this, error_info);
                    onReload(imageType);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Common.tips(this, "识别失败,请重试");
                onReload(imageType);
            }
        }
    }

    private void onPhotoFinish(String photoFilePath) {
        // Switches to review mode: hides the preview, shows the photo at 75% scale, and retags the
        // button so the next click recognizes instead of shooting.
        photoView.setVisibility(View.GONE);
        idCardBM = BitmapFactory.decodeFile(photoFilePath);
        imageBase64 = "data:image/jpg;base64," + BitmapUtils.bitmapToBase64(idCardBM);
        idCard.setScaleX((float) 0.75);
        idCard.setScaleY((float) 0.75);
        idCard.setImageBitmap(idCardBM);
        // A new attacher is made for each photo; onReload cleans it up when leaving review.
        mAttacher = new PhotoViewAttacher(idCard);
        mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());
        mAttacher.setOnSingleFlingListener(new SingleFlingListener());
        idCard.setVisibility(View.VISIBLE);
        reload.setVisibility(View.VISIBLE);
        tv1.setVisibility(View.INVISIBLE);
        tv2.setVisibility(View.INVISIBLE);
        touxiang.setVisibility(View.GONE);
        guohui.setVisibility(View.GONE);
        takePhoto.setText("识别");
        takePhoto.setTag(ACTION_RECOGNIZE_PHOTO);
        rotationPhoto.setVisibility(View.VISIBLE);
        rotationPhoto.startAlphaAnim();
        selectPhoto.setVisibility(View.INVISIBLE);
        back.setVisibility(View.INVISIBLE);
        takePhoto.setEnabled(true);
    }

    //照片的重拍
    private void onReload(String imageType) {
        // Album-only mode started from onCreate has no camera step, so a retake closes the screen
        // instead of restarting the preview.
        if (!TextUtils.isEmpty(transformer.getAction()) && transformer.getAction().equals("phone")) {
            finish();
            return;
        }
        photoView.startPreView();
        // Resets the prompts, the outline image and the file name for whatever side imageType now
        // starts with.
        dispatchImageType(imageType);
        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.VISIBLE);
        idCardBM = null;
        reload.setVisibility(View.INVISIBLE);
        takePhoto.setText("拍照");
        takePhoto.setTag(ACTION_TAKE_PHOTO);
        if ("true".equals(transformer.getIsAlbum()) || "1".equals(transformer.getIsAlbum())) {
            selectPhoto.setVisibility(View.VISIBLE);
        } else {
            selectPhoto.setVisibility(View.INVISIBLE);
        }
        rotationPhoto.setVisibility(View.INVISIBLE);
        back.setVisibility(View.VISIBLE);
        // The reviewed photo stays visible for 500 ms after the preview restarts, then the two
        // views swap.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                idCard.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
            }
        }, 500);
        // Relies on mAttacher having been set by onPhotoFinish, which always precedes a reload.
        mAttacher.cleanup();
        rotationPhoto.cancelAlphaAnim();
    }

    /**
     * Sends IDJsonObj to the current module as function 60050 behind a locking progress tip.
     */
    private void postSendH5Message() {
        setLockTips("数据提交中...");
        showProgress();
        AppMessage message = new AppMessage(transformer.getModuleName(), Constant.FUNCTION_60050, IDJsonObj);
        MessageManager.getInstance(this).sendMessage(message);
        // Closes the screen 1888 ms later on a fixed timer; no reply to the message is awaited
        // here.
        ThinkiveInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                IdentityPhotoActivity.this.finish();
            }
        }, 1888);
    }

    private void postStoragePhoto(final Bitmap bitmap) {
        // The save runs later on mHandler's thread, not on a worker thread; its outcome comes back
        // as message 0 with the path or as message 1.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String path = PictureUtils.saveBitmap(IdentityPhotoActivity.this, bitmap, PATH, filename);
                if (!TextUtils.isEmpty(path)) {
                    Message msg = Message.obtain();
                    msg.what = 0;
                    msg.obj = path;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        });
    }

    private Runnable rotateRunnable;

    /**
     * Each step posts a 10 ms task that turns the photo 1.5 degrees and calls rotaLoop again. It
     * runs while the count is 0 or not a multiple of 90, so 60 steps make a quarter turn in about
     * 600 ms. Multiples of 0.5 are exact in float, so the count lands on exactly 90.
     */
    private void rotaLoop() {
        if (rotateCount == 0 || rotateCount % 90 != 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rotateCount += 1.5;
                    idCard.setRotationBy(1.5f);
                    rotaLoop();
                }
            }, 10);
        } else {
            // The quarter turn is done: the counter resets and the rotate button, disabled on
            // click, works again.
            rotateCount = 0;
            rotationPhoto.setClickable(true);
            mHandler.removeCallbacks(rotateRunnable);
        }
    }

    /**
     * 上传身份证正反面
     */
    private void uploadImg() {
        // Base64-only mode: the image goes into IDJsonObj under the front or back key with no
        // upload.
        if (uploadType == 0) {
            try {
                IDJsonObj.put("errorNo", "0");
                if (currentImageType.equals("4")) {
                    IDJsonObj.put("frontBase64", imageBase64);
                } else {
                    IDJsonObj.put("backBase64", imageBase64);
                }
                // Same trimming as the OCR path: after the front, if a back is still listed,
                // reload for it. In album-only mode it submits at once instead.
                if (currentImageType.equals("4") && imageType.length() > 2 && !"phone".equals(transformer.getAction())) {
                    imageType = imageType.substring(2);
                    onReload(imageType);
                } else {
                    postSendH5Message();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        // OCR mode uploads the saved file, so it needs the path from the save step.
        if (TextUtils.isEmpty(photoFilePath)) {
            Common.tips(this, "图片路径异常,请重试!");
            finish();
            return;
        }
        showProgress();
        HashMap<String, String> parameterMap = transformer.createParameterMap();
        // image_type tells the server which side to read: idfrontimg for type 4, anything else
        // idbackimg.
        if (currentImageType.equals("4")) {
            parameterMap.put("image_type", "idfrontimg");
        } else {
            parameterMap.put("image_type", "idbackimg");
        }
        parameterMap.put("filePath", photoFilePath);
        parameterMap.put("fileUploadKey", transformer.getFileUploadKey());
        UploadFileRequest request = new UploadFileRequest(parameterMap, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(Exception error) {
                dismissProgress();
                Common.tips(IdentityPhotoActivity.this, "网络异常了，请重试！");
            }

            @Override
            public void onResponse(JSONObject response) {
                // The response is handed on as a string and parsed again by onOCRResult.
                dismissProgress();
                MyLogger.e(response.toString());
                onOCRResult(response.toString());
            }

        });
        startTask(request);
    }

    @Override
    protected void findViews() {
        photoView = (OpenPhotoView) findViewById(R.id.fxc_kh_takephoto_surface);
        takePhoto = (Button) findViewById(R.id.fxc_kh_takephoto_btn_takephoto);
        selectPhoto = (TextView) findViewById(R.id.fxc_kh_takephoto_btn_selectphoto);
        back = (TextView) findViewById(R.id.fxc_kh_takephoto_btn_back);
        tv1 = (TextView) findViewById(R.id.fxc_kh_takephoto_tv_notice1);
        tv2 = (TextView) findViewById(R.id.fxc_kh_takephoto_tv_notice2);
        idCard = (PhotoView) findViewById(R.id.fxc_kh_iv_takePhoto_idCard);
        reload = (TextView) findViewById(R.id.fxc_kh_takephoto_btn_reload);
        touxiang = (ImageView) findViewById(R.id.fxc_kh_takephoto_img_touxiang);
        guohui = (ImageView) findViewById(R.id.fxc_kh_takephoto_img_guohui);
        rotationPhoto = (AlphaImageView) findViewById(R.id.fxc_kh_takephoto_btn_rotation);
    }

    @Override
    public void finish() {
        photoView.close();
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fxc_kh_identity_photo;
    }

    @Override
    protected void initData() {
        super.initData();
        if (transformer == null) {
            Common.tips(this, "数据异常");
            finish();
            return;
        }
        try {
            // An empty path list or any failure building PATH is treated as a storage permission
            // problem and closes the screen.
            List<?> extSDCardPaths = DirectoryLoader.getExtSDCardPaths(this);
            PATH = (String) extSDCardPaths.get(0) + ConfigManager.getInstance().getSystemConfigValue("VIDEO_SAVE_PATH");
        } catch (Exception e) {
            Common.tips(this, "sd卡权限异常，请检查sd卡读写权限！");
            finish();
            return;
        }
        imageType = transformer.getImgType();
        dispatchImageType(imageType);
        // Turns the photo one degree and then starts rotaLoop.
        rotateRunnable = new Runnable() {
            @Override
            public void run() {
                idCard.setRotationBy(1f);
                rotaLoop();
            }
        };
    }

    @Override
    protected void initViews() {
        // Uses the back camera and routes its JPEG frames to onMyJpegCallback.
        photoView.setCamera_Orientation(OpenPhotoView.BEHIND_CAMERA);
        photoView.setMyJpegCallback(this);
        takePhoto.setTag(ACTION_TAKE_PHOTO);
        // The album button shows only when isAlbum is "true" or "1".
        if (transformer != null && ("true".equals(transformer.getIsAlbum()) || "1".equals(transformer.getIsAlbum()))) {
            selectPhoto.setVisibility(View.VISIBLE);
        } else {
            selectPhoto.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 2 is the album pick started by the selectPhoto click.
            if (requestCode == 2) {
                if (data != null && data.getData() != null) {
                    String imagePath = BitmapUtils.uri2FilePath(this, data.getData());
                    if (TextUtils.isEmpty(imagePath)) {
                        mHandler.sendEmptyMessage(1);
                        return;
                    }
                    Bitmap bitmap = null;
                    try {
                        System.gc();
                        int maxSize = 500;
                        // Downscaled with 500 as both limits, as camera frames are. If that
                        // throws, a null bitmap is passed on.
                        bitmap = PictureUtils.getSmallBitmap(imagePath, maxSize, maxSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Album images skip the crop in displayPhoto and go straight to the save step.
                    postStoragePhoto(bitmap);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Common.tips(this, "请选择照片或者拍照");
        } else {
            Common.tips(this, "请选择照片或者拍照");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // selectPhoto must already be bound when the album-only click below runs.
        super.onCreate(savedInstanceState);
        //弹出相册选择图片
        if (transformer != null && !TextUtils.isEmpty(transformer.getAction()) && transformer.getAction().equals("phone")) {
            // In album-only mode the picker opens at once, without a tap on the album button.
            selectPhoto.performClick();
        }
        if (null != getIntent()) {
            // The "upload_id_type" extra chooses between base64-only (0) and OCR upload (1); 1 is
            // the default.
            uploadType = getIntent().getIntExtra("upload_id_type", 1);
        } else {
            uploadType = 1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera, the bitmap and the attacher, and clears the static base64 so a
        // later instance does not start with the old image.
        photoView.close();
        dismissProgress();
        if (null != idCardBM) {
            idCardBM.recycle();
        }
        if (null != mAttacher) {
            mAttacher.cleanup();
        }
        rotationPhoto.cancelAlphaAnim();
        imageBase64 = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Closes the camera and the screen, then still passes the key to the base class.
            case KeyEvent.KEYCODE_BACK:
                photoView.close();
                IdentityPhotoActivity.this.finish();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMyJpegCallback(byte[] data, Camera camera) {
        MyLogger.e(String.format("拍照原始图片大小为:%sKB", data.length / 1024));
        int maxSize = 500;
        Bitmap takePhotoBM = PictureUtils.getSmallBitmap(data, maxSize, maxSize);
        if (null != takePhotoBM) {
            displayPhoto(takePhotoBM);
        } else {
            // Decoding failed, so the preview restarts and the capture button, disabled on click,
            // is enabled again.
            photoView.startPreView();
            takePhoto.setEnabled(true);
        }
        System.gc();
    }

    @Override
    protected void onPause() {
        MyLogger.e("camera activity onPause");
        if (idCard.getVisibility() != View.VISIBLE) {
            photoView.close();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        MyLogger.e("camera activity onRestart");
        super.onRestart();
    }

    @Override
    protected void onResume() {
        MyLogger.e("camera activity onResume");
        // The camera reopens after an 88 ms delay, and only if the preview rather than a reviewed
        // photo is showing.
        if (idCard.getVisibility() != View.VISIBLE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    photoView.open(OpenPhotoView.BEHIND_CAMERA);
                }
            }, 88);
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        MyLogger.e("camera activity onStop");
        super.onStop();
    }


    @Override
    protected void setListeners() {
        takePhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tag decides the action: in shooting mode the button is disabled until the
                // save finishes or decoding fails, so taps cannot trigger overlapping captures.
                if (takePhoto.getTag().equals(ACTION_TAKE_PHOTO)) {
                    takePhoto.setEnabled(false);
                    photoView.takePicture();
                } else {
                    uploadImg();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        selectPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tries the gallery picker first and falls back to a generic image chooser; both
                // use request code 2, which onActivityResult handles.
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                try {
                    startActivityForResult(albumIntent, 2);
                } catch (ActivityNotFoundException e) {
                    Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    getContentIntent.setType("image/*");
                    startActivityForResult(getContentIntent, 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rotationPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Starts a quarter turn from a count of 0 and blocks new clicks until rotaLoop
                // re-enables the button.
                rotaLoop();
                rotationPhoto.setClickable(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        reload.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Uses the current imageType, so after the front is accepted a retake redoes the
                // back.
                onReload(imageType);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returning true consumes single flings on the reviewed photo.
     */
    private class SingleFlingListener implements PhotoViewAttacher.OnSingleFlingListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return true;
        }
    }

    /**
     * Attached in onPhotoFinish; matrix changes are ignored.
     */
    private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {

        }
    }

    /**
     * Attached in onPhotoFinish; taps on and outside the photo are ignored.
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {

        }

        @Override
        public void onOutsidePhotoTap() {

        }
    }

}
