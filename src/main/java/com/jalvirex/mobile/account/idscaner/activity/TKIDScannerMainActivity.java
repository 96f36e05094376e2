/*
 * Drives identity-card capture for one or two card sides and reports the combined fields to the
 * calling web module. The comma-separated side list from the transformer is walked by
 * nextImageType, and image_type ("4" front, "5" back) steers scanning, orientation checks, upload
 * parameters and which JSON keys are filled. A card arrives from the live scanner (onResult), a
 * camera activity or the gallery; photos are recognised on a worker thread in recPhoto and
 * returned through mHandle. Every path ends in onRecSuccess, which saves the image, fills the
 * shared idJsonObj, then uploads or advances. onUploadSuccess either starts the next side or,
 * after the last one, sends idJsonObj as message 60050 and finishes.
 */
package com.jalvirex.mobile.account.idscaner.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.network.ResponseListener;
import com.google.gson.Gson;
import com.jalvirex.fxc.open.base.OpenAcBaseActivity;
import com.jalvirex.fxc.open.base.common.BaseConstant;
import com.jalvirex.fxc.open.base.common.Common;
import com.jalvirex.fxc.open.base.common.TKOpenPluginManager;
import com.jalvirex.fxc.mobile.account.activitys.IdentityPhotoActivity;
import com.jalvirex.fxc.mobile.account.entity.IdentityCard;
import com.jalvirex.fxc.mobile.account.requests.UploadFileRequest;
import com.jalvirex.fxc.mobile.account.tools.BitmapUtils;
import com.jalvirex.fxc.mobile.account.tools.DirectoryLoader;
import com.jalvirex.fxc.mobile.account.tools.PictureUtils;
import com.jalvirex.mobile.account.idscaner.IDScannerHolder;
import com.jalvirex.mobile.account.idscaner.R;

import dalravex.engine.EngineManager;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.IDCardManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKIDScannerMainActivity extends OpenAcBaseActivity {
    @Deprecated
    private static final int REQ_CODE_CAPTURE = 100;
    /**
     * Request codes matched in onActivityResult: camera results carry a "filePath" extra, gallery
     * results a content Uri.
     */
    private static final int REQ_CODE_TAKEPIC = 101;
    private static final int REQ_CODE_ALBUM = 102;
    /**
     * What the recPhoto worker posts to mHandle; a failure message carries its tip text in obj, a
     * success message carries the EXIDCardResult.
     */
    private static final int MSG_PHOTO_REC_SUCCESS = 0;
    private static final int MSG_PHOTO_REC_FAILED = -1;

    /**
     * -1 means no side chosen yet; nextImageType moves it to 0, then 1.
     */
    private int currentImageIndex = -1;
    /**
     * onRecSuccess sets this to true before every upload, which sends is_ocr "0" and reads only
     * filepath and secret from the reply; false would route the reply through onOCRResult.
     */
    private boolean isAutoMode = true;
    /**
     * Side being processed, "4" or "5", taken from image_types by nextImageType.
     */
    private String image_type;
    private ImageView image;
    /**
     * Static, so the last recognition result outlives this instance; onRecSuccess overwrites it on
     * each result.
     */
    public static EXIDCardResult result;
    private IDScannerHolder scannerHolder;
    /**
     * 1 means upload the saved image after recognition; any other value skips straight to
     * onUploadSuccess. An "upload_id_type" intent extra overrides the transformer value.
     */
    private int uploadType = 1;
    private String[] image_types;
    /**
     * Save directory: external SD card path plus the "VIDEO_SAVE_PATH" system config value.
     */
    private String PATH;
    /**
     * Path of the last saved jpg; onRecSuccess resets it to null first, so uploadImg stops if
     * saving did not happen.
     */
    private static String filePath;
    /**
     * Data-URI of the last saved image, stored as frontBase64 or backBase64.
     */
    String base64Str = null;

    /**
     * Collects fields from both sides; the front pass and back pass write different keys into this
     * one object, which postMessageToH5 sends whole.
     */
    private JSONObject idJsonObj = new JSONObject();

    /**
     * Splits the side list, e.g. "4,5" gives a front pass then a back pass and "5" a back pass
     * only; more than two entries shows a tip and finishes.
     */
    private void dispatchImageType(String imageType) {
        image_types = imageType.split(",");
        if(image_types.length <= 0 || image_types.length > 2) {
            Toast.makeText(TKIDScannerMainActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
    }

    /**
     * With isUpload true it crops fixed fractions: a 1000x600 bitmap gives left 145, top 73, width
     * 728, height 458, which ends at 873 and 531, inside the bitmap. onRecSuccess passes false, so
     * its image is saved uncropped. The result is a "data:image/jpg;base64," string.
     */
    private String displayPhoto(Bitmap bitmap, boolean isUpload) {
        if (isUpload) {
            int left, top, width, height;
            int img_width = bitmap.getWidth();
            int img_height = bitmap.getHeight();
            left = (int) (img_width * 0.145);
            top = (int) (img_height * 0.123);
            width = (int) (img_width * 0.728);
            height = (int) (img_height * 0.764);
            bitmap = Bitmap.createBitmap(bitmap, left, top, width, height);
            Log.e("asos", "corners  [ " + left + ", " + top + ", " + width + ", " + height + "]");
        }
        // The file name is userId plus side, so a retry of the same side reuses the same name.
        filePath = PictureUtils.saveBitmap(this, bitmap, PATH, transformer.getUserId() + "_" + image_type + ".jpg");
        // Encodes the file as written to disk, so the Base64 matches the file whose path uploadImg
        // later sends.
        String base64Str = BitmapUtils.bitmapToBase64(PictureUtils.loadBitmapWithFile(filePath));
        return "data:image/jpg;base64," + base64Str;
    }

    /**
     * Turns "20150101" into "2015-01-01"; text that does not parse as yyyyMMdd is returned
     * unchanged.
     */
    private String formatDate(String date) {
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = "";
        try {
            Date date1 = myFmt.parse(date);
            dateStr = myFmt2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            dateStr = date;
        }
        return dateStr;
    }

    /**
     * 下一张
     */
    private boolean nextImageType() {
        // For ["4","5"] the first call selects "4", the second "5", the third returns false and
        // leaves the index at 1. A null or empty list returns false without touching image_type.
        String next = null;
        if(image_types == null || image_types.length < 1) return false;
        if (currentImageIndex == -1) {
            currentImageIndex = 0;
        } else if (currentImageIndex < image_types.length - 1) {
            currentImageIndex = currentImageIndex + 1;
        } else {
            return false;
        }

        next = image_types[currentImageIndex];
        image_type = next;
        return true;
    }

    /**
     * Handles a server reply that carries recognition data: on error_no "0" the first "results"
     * entry is mapped through Gson and copied into idJsonObj under front keys for "4" or back keys
     * for "5", then the flow advances. A non-zero code shows error_info and rescans after a delay;
     * malformed JSON shows a tip and finishes. Any other image_type does nothing.
     */
    private void onOCRResult(String response) {
        Gson gson = new Gson();
        if ("4".equals(image_type)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws when a key is absent, so error_no and error_info must both be
                // present, even on success.
                String errorNo = jsonObject.getString("error_no");
                String errorInfo = jsonObject.getString("error_info");
                if ("0".equals(errorNo)) {
                    JSONArray resultsArray = jsonObject.getJSONArray("results");
                    JSONObject idObj = resultsArray.getJSONObject(0);
                    IdentityCard idEntity = gson.fromJson(idObj.toString(), IdentityCard.class);
                    idJsonObj.put("errorNo", "0");
                    idJsonObj.put("idNo", idEntity.getIdno());
                    idJsonObj.put("custName", idEntity.getCustname());
                    idJsonObj.put("native", idEntity.getNativeAdress());
                    idJsonObj.put("birthday", idEntity.getBirthday());
                    idJsonObj.put("ethnicName", idEntity.getEthnicname());
                    idJsonObj.put("frontBase64", base64Str);
                    idJsonObj.put("frontFilePath", idEntity.getFilepath());
                    idJsonObj.put("frontSecret", idEntity.getSecret());
                    onUploadSuccess();
                } else {
                    Common.tips(this, errorInfo);
                    restartScannerDelay();
                }
            } catch (JSONException e) {
                Common.tips(this, "获取身份证识别信息出错");
                finish();
            }
        } else if ("5".equals(image_type)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                String errorNo = jsonObject.getString("error_no");
                String errorInfo = jsonObject.getString("error_info");
                if ("0".equals(errorNo)) {
                    JSONArray resultsArray = jsonObject.getJSONArray("results");
                    JSONObject idObj = resultsArray.getJSONObject(0);
                    IdentityCard idEntity = gson.fromJson(idObj.toString(), IdentityCard.class);
                    idJsonObj.put("errorNo", "0");
                    idJsonObj.put("policeOrg", idEntity.getPoliceorg());
                    idJsonObj.put("idbeginDate", idEntity.getIdbegindate());
                    idJsonObj.put("idendDate", idEntity.getIdenddate());
                    idJsonObj.put("backBase64", base64Str);
                    idJsonObj.put("backFilePath", idEntity.getFilepath());
                    idJsonObj.put("backSecret", idEntity.getSecret());
                    onUploadSuccess();
                } else {
                    Common.tips(this, errorInfo);
                    restartScannerDelay();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Common.tips(this, "获取身份证识别信息出错");
                finish();
            }
        }
    }


    /**
     * After a side is complete: with no side left it reports the result; otherwise it waits 800
     * ms, hides the progress and starts the scanner for the next side.
     */
    private void onUploadSuccess() {
        setLockTips("身份证识别成功");
        if (!nextImageType()) {
            postMessageToH5();
        } else {
            ThinkiveInitializer.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissProgress();
                    startScanner();
                }
            }, 800);
        }
    }

    /**
     * Sends idJsonObj as message 60050 to the transformer's module through MessageManager, then
     * hides the progress and finishes after 666 ms.
     */
    private void postMessageToH5() {
        AppMessage msg = new AppMessage(transformer.getModuleName(), 60050, idJsonObj);
        MessageManager.getInstance(this).sendMessage(msg);
        ThinkiveInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                finish();
            }
        }, 666);
    }

    /**
     * Runs the engine on a worker thread so the UI thread stays free. The worker prepares its own
     * Looper so Handlers can be created on it, and loop() then blocks that thread until a callback
     * quits the Looper. All outcomes are handed back through mHandle.
     */
    private void recPhoto(Bitmap bitmap) {
        System.gc();
        if (bitmap != null) {
            setLockTips("正在识别，请稍等");
            showProgress();
            // The engine is started here and finished in each callback, so each recognition pairs
            // one init with one finish.
            EngineManager.getInstance().initEngine(TKIDScannerMainActivity.this);

            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    final Looper looper = Looper.myLooper();
                    IDCardManager.getInstance().setScanMode(2, 20);
                    IDCardManager.getInstance().recPhoto(bitmap, new IDCardManager.PhotoCallBack() {
                        @Override
                        public void onPhotoRecSuccess(EXIDCardResult exidCardResult) {
                            System.gc();
                            dismissProgress();
                            EngineManager.getInstance().finishEngine();
                            Message msg = null;
                            //识别了，但是识别结果不对
                            if (exidCardResult.type == 0) {
                                msg = mHandle.obtainMessage(MSG_PHOTO_REC_FAILED);
                                msg.obj = "识别失败";
                            } else {
                                //校验正反面
                                String checkResult = checkOrientation(exidCardResult);
                                //如果返回的不是空就说明正反面放错了
                                if (checkResult != null) {
                                    msg = mHandle.obtainMessage(MSG_PHOTO_REC_FAILED);
                                    msg.obj = checkResult;
                                } else {//正反面放对了
                                    msg = mHandle.obtainMessage(MSG_PHOTO_REC_SUCCESS);
                                    // Attaches the supplied photo so onRecSuccess (isScanner true)
                                    // saves that image rather than stdCardIm.
                                    exidCardResult.previewImg = bitmap;
                                    msg.obj = exidCardResult;
                                }
                            }

                            mHandle.sendMessage(msg);
                            // Quitting lets Looper.loop() return so the worker thread ends;
                            // without it the thread would stay blocked.
                            looper.quit();

                        }

                        @Override
                        public void onPhotoRecFailed(Bitmap failedBitmap) {
                            bitmap.recycle();
                            System.gc();
                            dismissProgress();
                            EngineManager.getInstance().finishEngine();
                            Message msg = mHandle.obtainMessage(MSG_PHOTO_REC_FAILED);
                            msg.obj = "识别失败";

                            mHandle.sendMessage(msg);
                            looper.quit();

                        }

                        // Returns null when the side matches: "4" needs type 1 and "5" needs type
                        // 2, so a back scan while "4" is active yields the portrait-side tip.
                        // Other image_type values always pass.
                        private String checkOrientation(EXIDCardResult result) {
                            String msg = null;
                            String image_type = TKIDScannerMainActivity.this.image_type;
                            if (image_type.equals("4") && result.type != 1) {
                                msg = "请扫描身份证人像面";
                            } else if (image_type.equals("5") && result.type != 2)
                                msg = "请扫描身份证国徽面";
                            return msg;
                        }


                    });
                    Looper.loop();
                }
            }.start();
        } else {
            // A null bitmap never starts the worker; the failure is posted straight to mHandle.
            Message msg = mHandle.obtainMessage(MSG_PHOTO_REC_FAILED);
            msg.obj = "图片读取失败";
            mHandle.sendMessage(msg);
        }
    }

    /**
     * Bound to the main looper, so results from the worker thread are handled on the UI thread. A
     * failure shows the message text, or a default, then rescans after 800 ms.
     */
    private Handler mHandle = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PHOTO_REC_SUCCESS:
                    onRecSuccess((EXIDCardResult) msg.obj, true);
                    break;
                case MSG_PHOTO_REC_FAILED:
                    Object obj = msg.obj;
                    String exception = obj != null ? String.valueOf(obj) : "识别失败";
                    Common.tips(TKIDScannerMainActivity.this, exception);
                    restartScannerDelay();
                    break;
            }
        }
    };

    private void restartScannerDelay() {
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                startScanner();
            }
        }, 800);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lc_fxc_kh_id_card_view;
    }

    @Override
    protected boolean enableStatusBarColor() {
        return false;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * If PATH cannot be built it toasts and finishes. It then loads the side list and upload mode;
     * a null img_type makes split throw, and the catch shows a parameter-error toast.
     */
    @Override
    protected void initData() {
        super.initData();
        try {
            PATH = DirectoryLoader.getExtSDCardPath() + ConfigManager.getInstance().getSystemConfigValue("VIDEO_SAVE_PATH");
        } catch (IOException e) {
            Toast.makeText(TKIDScannerMainActivity.this, "启动拍照失败，请检查是否开启SD卡读写权限", Toast.LENGTH_SHORT).show();
            finish();
        }
        try {
            if (transformer != null) {
                String img_type = transformer.getImgType();
                Log.e("asos", "img_type == " + img_type);
                dispatchImageType(img_type);
                if (getIntent().hasExtra("upload_id_type")) {
                    uploadType = getIntent().getIntExtra("upload_id_type", 1);
                } else {
                    uploadType = transformer.getIsAppUpload();
                }
            } else {
                Toast.makeText(TKIDScannerMainActivity.this, "参数异常!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(TKIDScannerMainActivity.this, "参数异常!", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    protected void initViews() {
        setLockTips("正在识别身份证照片,请稍后...");
    }


    /**
     * Scanning starts only on a fresh launch, not when restoring saved state; if nextImageType
     * finds no sides, no scanner starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // 获取身份证类型并开始扫描
            if (nextImageType()) {
                startScanner();
            }
        }
    }

    /**
     * Camera: cancel finishes, OK with no data finishes, and an unreadable file gives a tip and a
     * delayed rescan. Gallery: no selection rescans at once, and an unreadable image gives a tip
     * and a delayed rescan. Readable images go to recPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 拍照返回
            case REQ_CODE_TAKEPIC:
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        finish();
                        return;
                    }
                    String photoPath = data.getStringExtra("filePath");
                    Bitmap bitmap = BitmapUtils.loadBitmapWithUri(TKIDScannerMainActivity.this, Uri.fromFile(new File(photoPath)), 800, 480);
                    if (bitmap == null) {
                        Common.tips(this, "获取照片路径失败，请重试");
                        restartScannerDelay();
                        return;
                    }
                    recPhoto(bitmap);
                } else {
                    finish();
                }

                break;

            // 相册选取返回
            case REQ_CODE_ALBUM:
                if (data == null || data.getData() == null) {
                    startScanner();
                    return;
                }
                Uri photoUri = data.getData();
                System.gc();
                Bitmap bitmap = BitmapUtils.loadBitmapWithUri(TKIDScannerMainActivity.this, photoUri, 800, 480);
                if (bitmap == null) {
                    Common.tips(this, "获取照片路径失败，请重试");
                    restartScannerDelay();
                    return;
                }
                recPhoto(bitmap);
                break;
        }
    }

    /**
     * Releases the scanner and clears the reference so it is not reused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scannerHolder != null) {
            scannerHolder.release();
            scannerHolder = null;
        }
    }

    /**
     * Removes the exit animation and stops the scanner; onDestroy releases it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
        if (scannerHolder != null) {
            scannerHolder.stop();
        }
    }

    /**
     * 识别结果回调
     *
     * @param isScanner 是否为拍照或相册照片的识别结果
     */
    public void onRecSuccess(EXIDCardResult res, boolean isScanner) {
        // Stored in the static field, so the rest of the method reads the field.
        result = res;
        if (result != null) {
            // 是否自动识别默认为true
            isAutoMode = true;
            Bitmap newBitmap;
            // Photo results use previewImg set in recPhoto; live scanner results use the engine's
            // stdCardIm.
            if (isScanner) {
                newBitmap = result.previewImg;
            } else {
                newBitmap = result.stdCardIm;
            }

            // Cleared first, so when there is no bitmap or saving throws, uploadImg finds an empty
            // path and finishes.
            filePath = null;
            try {
                if (newBitmap != null) {
                    Log.e("asos", "newBitmap != null");
                    base64Str = displayPhoto(newBitmap, false);
                } else {
                    Log.e("asos", "newBitmap == null");
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Type 1 fills the front keys; any other type is treated as the back.
            if (result.type == 1) {
                try {
                    idJsonObj.put("errorNo", "0");
                    idJsonObj.put("img_type", "4");
                    idJsonObj.put("idNo", result.cardnum);
                    idJsonObj.put("custName", result.name);
                    idJsonObj.put("native", result.address);
                    idJsonObj.put("birthday", result.birth);
                    idJsonObj.put("ethnicName", result.nation);
                    idJsonObj.put("userSex", result.sex);
                    idJsonObj.put("frontBase64", base64Str);
                    idJsonObj.put("isComplete", result.isComplete);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Expects "begin-end", e.g. "20150101-20350101" gives 2015-01-01 and 2035-01-01.
                // With no '-', datePeriod[1] throws after img_type and policeOrg are stored, so
                // neither date is stored; a null validdate stores nothing from this branch.
                String validDate = result.validdate;
                String beginDate = "";
                String endDate = "";

                try {
                    String[] datePeriod = validDate.split("-");

                    idJsonObj.put("img_type", "5");
                    //签发机关
                    idJsonObj.put("policeOrg", result.office);
                    //开始时间
                    beginDate = formatDate(datePeriod[0]);
                    //结束时间
                    endDate = formatDate(datePeriod[1]);
                    idJsonObj.put("idbeginDate", beginDate);
                    idJsonObj.put("idendDate", endDate);
                    idJsonObj.put("backBase64", base64Str);
                    idJsonObj.put("isComplete", result.isComplete);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 开始上传识别后的身份证照片
            if (1 == uploadType) {
                uploadImg();
            } else {
                onUploadSuccess();
            }
        } else {
            // A null result shows a tip and finishes.
            Common.tips(this, "识别失败,请重试!");
            finish();
        }
    }

    /**
     * Opens the camera activity with result_type 1 and the transformer; the result returns under
     * REQ_CODE_TAKEPIC.
     */
    private void startTakePhoto() {
        Intent intent = new Intent(TKIDScannerMainActivity.this, IdentityPhotoActivity.class);
        intent.putExtra("result_type", 1);
        intent.putExtra(BaseConstant.INTENT_TRANS_PARAMS, transformer);
        startActivityForResult(intent, REQ_CODE_TAKEPIC);
    }

    /**
     * Uses ACTION_PICK on external images and falls back to ACTION_GET_CONTENT if no activity
     * handles the pick.
     */
    private void startAlbum() {
        Intent intent = new Intent();
        try {
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_PICK);
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQ_CODE_ALBUM);
        } catch (ActivityNotFoundException ex) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQ_CODE_ALBUM);
        }
    }

    /**
     * 开始扫描
     */
    private void startScanner() {
        // The holder is created and set up from the transformer only once; later sides and retries
        // reuse it and only call start.
        if (scannerHolder == null) {
            scannerHolder = new IDScannerHolder(this);
            scannerHolder.setUseAlbum("1".equals(transformer.getIsAlbum()));
            scannerHolder.setUseTake("1".equals(transformer.getIsTake()));
            scannerHolder.setTopTips(transformer.getTopTips());
            scannerHolder.setBottomTips(transformer.getBottomTips());
            // Back finishes, a live result goes to onRecSuccess with isScanner false, and the two
            // switches open the camera or gallery.
            scannerHolder.setViewEvent(new IDScannerHolder.ScannerEventListener() {
                @Override
                public void onBack(View view) {
                    finish();
                }

                @Override
                public void onResult(EXIDCardResult exidCardResult) {
                    onRecSuccess(exidCardResult, false);
                }

                @Override
                public void onSwitchTake(View view) {
                    startTakePhoto();
                }

                @Override
                public void onSwitchAlbum(View view) {
                    startAlbum();
                }
            });
            scannerHolder.init();
        }
        scannerHolder.start("4".equals(image_type));//是否是扫描身份证正面
    }

    /**
     * 开始上传图片
     */
    private void uploadImg() {
        // An empty path means no image was saved, so the upload is dropped and the activity
        // finishes.
        if (TextUtils.isEmpty(filePath)) {
            Common.tips(this, "图片路径异常,请重试!");
            finish();
            return;
        }
        setLockTips("正在上传身份证照片,请稍后...");
        showProgress();
        HashMap<String, String> paramsMap = transformer.createParameterMap();
        // "4" sends idfrontimg; any other value, including "5", sends idbackimg.
        if ("4".equals(image_type)) {
            paramsMap.put("image_type", "idfrontimg");
        } else {
            paramsMap.put("image_type", "idbackimg");
        }
        // Auto mode sends "0" because the fields are already in idJsonObj; "1" makes the reply go
        // through onOCRResult.
        if (isAutoMode) {
            paramsMap.put("is_ocr", "0");
        } else {
            paramsMap.put("is_ocr", "1");
        }
        // The saved path is sent as both filePath and fileName.
        paramsMap.put("filePath", filePath);
        paramsMap.put("fileUploadKey", transformer.getFileUploadKey());
        paramsMap.put("fileName", filePath);
        UploadFileRequest request = new UploadFileRequest(paramsMap, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // A missing error_no counts as "-1", a failure with a default message.
                    String errorNo = jsonObject.optString("error_no", "-1");
                    String errorInfo = jsonObject.optString("error_info", "上传照片失败");
                    if (errorNo.equals("0")) {
                        if (isAutoMode) {
                            JSONArray resultsArray = jsonObject.getJSONArray("results");
                            JSONObject idObj = resultsArray.getJSONObject(0);
                            Gson gson = new Gson();
                            IdentityCard idEntity = gson.fromJson(idObj.toString(), IdentityCard.class);
                            String filepath = idEntity.getFilepath();
                            String secret = idEntity.getSecret();
                            if ("4".equals(image_type)) {
                                idJsonObj.put("frontFilePath", filepath);
                                idJsonObj.put("frontSecret", secret);
                            } else if ("5".equals(image_type)) {
                                idJsonObj.put("backFilePath", idEntity.getFilepath());
                                idJsonObj.put("backSecret", idEntity.getSecret());
                            }
                            onUploadSuccess();
                            return;
                        } else {
                            //拿到OCR识别结果
                            onOCRResult(jsonObject.toString());
                            return;
                        }
                    } else if (errorNo.equals("-999")) {
                        if (!TKOpenPluginManager._notifyLoginTimeout(TKIDScannerMainActivity.this, transformer.getUrl())) {
                            Common.tips(TKIDScannerMainActivity.this, errorInfo);
                        }
                    } else {
                        Common.tips(TKIDScannerMainActivity.this, errorInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after an upload error or a JSONException.
                dismissProgress();
                finish();
            }

            @Override
            public void onErrorResponse(Exception volleyError) {
                dismissProgress();
                Toast.makeText(TKIDScannerMainActivity.this, "网络异常了，请重试！", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        startTask(request);
    }

}
