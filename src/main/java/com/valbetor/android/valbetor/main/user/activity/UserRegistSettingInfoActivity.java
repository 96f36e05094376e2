/*
 * Collects the avatar, nickname and password that finish a phone-number registration, then
 * registers the user and uploads the avatar. Tapping the head image or edit button opens a photo
 * action sheet. Its DialogEvent starts the camera (request 2) or the gallery (request 1).
 * onActivityResult sends either image to a 640x640 crop (request 3), and the result is shown in
 * headImageView. The register button sends the phone, nickname, password and captcha id to
 * UserManager. A successful UserEvent 262 saves the shown avatar to a file and uploads it, and
 * CommonEvent 258 then stores the profile data and moves to MainActivity.
 */
package com.valbetor.android.valbetor.main.user.activity;

import app.ui.FileUriUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.CommonEvent;
import com.valbetor.android.valbetor.common.message.event.DialogEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.root.MainActivity;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.CertVo;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.ActivityManagerUtil;
import com.valbetor.android.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册完善信息界面
 */

public class UserRegistSettingInfoActivity extends BaseNaviBarActivity {
    private String navTitle = "";
    // 手机号
    private String loginAccount = "";
    /**
     * Captcha event id passed in from the previous step as a string; it is parsed to a long when
     * the register request is sent.
     */
    private String captchaEventId = "";
    private ImageView editHeadButton = null;
    private MarkCircleImageView headImageView = null;
    private EditText nicknameEdit = null;
    private EditText passwordEdit = null;
    private TextView loginButton = null;

    /**
     * 相机拍照的文件
     **/
    private File cameraFile = null;
    /**
     * 剪切输出的文件
     **/
    private File cropFile = null;
    /**
     * File URI of cropFile, set in onContentReady. It is the crop output target and is later
     * loaded into headImageView, so both uses need onContentReady to have run first.
     */
    private Uri cropUri = null;

    private ImageView passwordEyeImage = null;

    @Override
    protected int getLayoutId() {
        return R.layout.user_regist_setting_info;
    }

    @Override
    protected void initViews() {
        // Each extra falls back to an empty string when it is absent.
        navTitle = getStringExtraOrDefault("nav_title", "");
        loginAccount = getStringExtraOrDefault("login_account", "");
        captchaEventId = getStringExtraOrDefault("captcha_eventid", "");
        headNaviBar.setTvCenterText(navTitle);
        headImageView = (MarkCircleImageView) findViewById(R.id.user_setting_info_headimg);
        headImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 选择头像
                DialogManager.showPhotoActionSheet(UserRegistSettingInfoActivity.this);
            }
        });
        editHeadButton = (ImageView) findViewById(R.id.user_setting_info_editbtn);
        editHeadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 选择头像
                DialogManager.showPhotoActionSheet(UserRegistSettingInfoActivity.this);
            }
        });

        nicknameEdit = (EditText) findViewById(R.id.user_setting_info_edit_nikename);
        nicknameEdit.setFilters(new InputFilter[]{new ChineseCharacterLengthFilter(20)});
        passwordEdit = (EditText) findViewById(R.id.user_setting_info_edit_pwd);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Filters run in order. The character check drops bad insertions first, then
        // LengthFilter(16) caps the text at 16 characters, which matches the upper bound in
        // isInputValid.
        passwordEdit.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Every character of each insertion is checked. If any is disallowed, the
                // whole insertion is dropped (""). Otherwise null keeps the text as typed.
                for (int i = start; i < end; i++) {
                    if (StringUtils.isDisallowedChar(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }, new InputFilter.LengthFilter(16)});
        passwordEyeImage = (ImageView) findViewById(R.id.user_setting_info_edit_eye);
        passwordEyeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 切换密码明文/密文显示
                Object tag = v.getTag();
                // A null tag, on the first tap, counts as hidden, so the first tap shows plain
                // text. The tag then alternates true/false and records the current mode.
                if (tag != null && (Boolean) tag) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type can move the cursor, so the cursor is put back at
                    // the end of the text.
                    Selection.setSelection(passwordEdit.getText(), passwordEdit.length());
                    v.setTag(false);
                } else {
                    v.setTag(true);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    Selection.setSelection(passwordEdit.getText(), passwordEdit.length());
                }
            }
        });

        loginButton = (TextView) findViewById(R.id.user_setting_info_btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wait dialog stays up until a failed UserEvent or the CommonEvent 258 handler
                // dismisses it. The phone number is the only certificate, and the other string
                // arguments are passed empty.
                if (isInputValid()) {
                    showWaitDialog(false);
                    List<CertVo> list = new ArrayList<CertVo>();
                    list.add(new CertVo(CertVo.CertType.PHONE, loginAccount));
                    String nickname = nicknameEdit.getText().toString();
                    UserManager.getInstance(UserRegistSettingInfoActivity.this).userRegister(list, "", nickname, passwordEdit.getText().toString(),
                            Long.parseLong(captchaEventId), "", "", JFUtils.getClientInfo((Context) UserRegistSettingInfoActivity.this));
                } else {
                    CommonUtils.showToast(UserRegistSettingInfoActivity.this,"昵称或者密码不能为空");
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        // Both paths are in the disk cache dir and are reused for every pick, so each new photo or
        // crop overwrites the previous one.
        cameraFile = CommonUtils.getDiskCacheDir(this, "camera.png");
        cropFile = CommonUtils.getDiskCacheDir(this, "crop.jpg");
        cropUri = Uri.fromFile(cropFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip every case and only reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: // 相册选择
                    Uri photoUri = data.getData();
                    if (null != photoUri) {
                        // The gallery image is cropped to 640x640 under request code 3, so its
                        // result returns to case 3 below.
                        startCrop(photoUri, 640, 640, 3);
                    } else {
                        CommonUtils.showToast(this, R.string.crop_image_failed);
                    }
                    break;
                case 2: // 相机拍照
                    // The camera wrote its image into cameraFile through EXTRA_OUTPUT, so data is
                    // not read here.
                    startCrop(Uri.fromFile(cameraFile), 640, 640, 3);
                    break;
                case 3: // 剪切回调
                    if (cropUri != null) {
                        // Caching is off because cropUri is the same for every crop; a cached copy
                        // would keep showing the old avatar.
                        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).build();
                        ImageLoader.getInstance().displayImage(cropUri.toString(), headImageView, options);
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开相机和照片的弹窗
     *
     */
    public void onEventMainThread(DialogEvent e) {
        // Type 2 is the photo action sheet. The request codes used here (2 for camera, 1 for
        // gallery) must match the cases in onActivityResult.
        switch (e.dialogType) {
            case 2:
                if (e.dialogResult == R.id.from_camera) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes the full image to cameraFile, which case 2 of
                    // onActivityResult then crops.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(UserRegistSettingInfoActivity.this, cameraFile));
                    startActivityForResult(intent, 2);
                } else if (e.dialogResult == R.id.from_photo) {

                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    /**
     * 注册成功后保存并上传头像
     *
     */
    @Override
    public void onEventMainThread(UserEvent e) {
        switch (e.eventType) {
            case 262:

                if (e.eventSubType == 0) {
                    // Whatever headImageView currently shows is saved, whether or not a photo was
                    // picked. Width and height come from the drawable itself; see
                    // drawableToBitmap.
                    Bitmap bmp = drawableToBitmap(headImageView.getDrawable());
                    File file = CommonUtils.getDiskCacheDir(this, "tempHeadBmpFile.png");
                    OutputStream os = null;
                    try {
                        // The old file is deleted and recreated so no earlier avatar data is left
                        // in it.
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        os = new FileOutputStream(file);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    } catch (Exception ex) {
                        // Errors are only printed; the upload below still runs with whatever the
                        // file holds.
                        ex.printStackTrace();
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException exc) {
                                exc.printStackTrace();
                            }
                        }
                    }
                    // 传输到web端
                    CommonPresenter presenter = new CommonPresenter(mActivity);
                    // The CommonEvent 258 handler treats the reply as the avatar upload outcome.
                    presenter.uploadDeviceInfo(file);
                } else {
                    // Registration failed: the error is shown, the dialog is closed and the user
                    // stays on this screen to retry.
                    JFUtils.showErrorTip(this, e.eventSubType, e.text);
                    dismissWaitDialog();
                }

                break;
        }
    }

    /**
     * 注册相关的广播
     *
     */
    public void onEventMainThread(CommonEvent e) {
        switch (e.eventType) {
            // A nonzero subtype still ends registration, as success with a failed upload. Only on
            // zero is the new icon URL from extraOne stored.
            case 258:
                if (e.eventSubType != 0) {
                    JFUtils.showErrorTip(this, e.eventSubType, "注册成功,头像上传失败\n错误原因:" + e.text);
                } else {
                    mApplication.getMyInfo().setUserIcon((String) e.extraOne);
                }
                //保存手机号
                mApplication.getMyInfo().setPhoneNum(loginAccount);
                // Every tracked activity except these two is closed. This one ends with finish()
                // below, after setResult, so any caller receives RESULT_OK.
                ActivityManagerUtil.getInstance().finishActivitiesExcept(UserRegistSettingInfoActivity.class, UserRegistActivity.class);
                startActivity(new Intent(this, MainActivity.class));
                dismissWaitDialog();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 头像剪切
     */
    private void startCrop(Uri sourceUri, int outputX, int outputY, int requestCode) {
        // The crop writes a JPEG to cropUri instead of returning data in the intent ("return-data"
        // false); case 3 then reads it from there.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // Integer division: 640 / 640 = 1, so with aspectY 1 the crop frame is square.
        intent.putExtra("aspectX", outputX / outputY);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * DRAWABLE转BITMAP
     */
    @SuppressWarnings("deprecation")
    private Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable must be non-null and report a positive intrinsic size, because
        // Bitmap.createBitmap rejects a width or height of zero or less.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Non-opaque drawables get ARGB_8888; opaque ones use the smaller RGB_565.
        Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // White is drawn first, so transparent areas of the avatar come out white rather than
        // black in the saved JPEG.
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private boolean isInputValid() {
        // The password must be 6 to 16 characters. For example, 5 fails and 16 passes, and 16 is
        // also the most the length filter allows.
        if(TextUtils.isEmpty(nicknameEdit.getText().toString()) || TextUtils.isEmpty(passwordEdit.getText().toString())
                || !(passwordEdit.length() > 5 && passwordEdit.length() < 17)){
            return false;
        }else{
            return true;
        }
    }

}
