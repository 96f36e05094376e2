/*
 * Collects a nickname, password and avatar after a phone number is bound, then registers the user
 * with the phone number and the cached "wx_open_id" as credentials. Its inputs come from intent
 * extras and from CacheUtils keys that start with "wx_", and onDestroy clears those keys. The
 * avatar is picked from a photo action sheet: its DialogEvent starts the camera or gallery, and
 * either result goes to a crop activity that writes to cropFile. A successful registration
 * (UserEvent 262) saves the shown avatar to disk and uploads it. The upload result (CommonEvent
 * 258) then opens MainActivity and finishes this screen, so onContentReady must have set the files
 * before any of this runs.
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
import com.valbetor.android.valbetor.utils.CacheUtils;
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
 * @Description: 绑定手机号后完善个人资料页面
 */
public class UserBindPhoneSettingInfoActivity extends BaseNaviBarActivity {

    /**
     * 头部标题
     */
    private String navTitle = "";
    /**
     * 手机号
     */
    private String loginAccount = "";
    /**
     * 短信验证码事件事件
     */
    private String captchaEventId = "";
    /**
     * 微信账号昵称
     */
    private String defaultNickname = "";
    /**
     * 编辑头像
     */
    private ImageView editButton = null;
    /**
     * 头像显示图
     */
    private MarkCircleImageView headImageView = null;
    /**
     * 昵称
     */
    private EditText nicknameEdit = null;
    /**
     * 密码
     */
    private EditText passwordEdit = null;
    /**
     * 登录
     */
    private TextView loginButton = null;
    /**
     * 明文密文切换
     */
    private ImageView eyeButton = null;

    /**
     * Output file for the camera capture. It is set in onContentReady and used again as the crop
     * source for request code 2.
     */
    private File cameraFile = null;

    /**
     * Crop output file. startCrop writes here, and request code 3 displays the image from here
     * through cropUri.
     */
    private File cropFile = null;

    private Uri cropUri = null;

    @Override
    protected int getLayoutId() {
        return R.layout.user_bind_phone_setting_info;
    }

    @Override
    protected void initViews() {
        navTitle = getStringExtraOrDefault("nav_title","");
        loginAccount = getStringExtraOrDefault("login_account","");
        captchaEventId = getStringExtraOrDefault("captcha_eventid","");
        // Falls back to "设置昵称" when the cache has no nickname. The value becomes the nickname
        // hint, and it is also the nickname sent when the field is left empty.
        defaultNickname = CacheUtils.getInstance().getStringOrDefault("wx_nickname", "设置昵称");
        headNaviBar.setTvCenterText(navTitle);

        headImageView = (MarkCircleImageView) findViewById(R.id.user_bind_phone_setting_info_headimg);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showPhotoActionSheet(UserBindPhoneSettingInfoActivity.this);
            }
        });
        editButton = (ImageView)findViewById(R.id.user_bind_phone_setting_info_editbtn);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogManager.showPhotoActionSheet(UserBindPhoneSettingInfoActivity.this);
            }
        });
        nicknameEdit = (EditText)findViewById(R.id.user_bind_phone_setting_info_edit_nikename);
        nicknameEdit.setFilters(new InputFilter[] { new ChineseCharacterLengthFilter(20) });
        passwordEdit = (EditText)findViewById(R.id.user_bind_phone_setting_info_edit_pwd);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD); // 设置输入框为密码类型
        passwordEdit.setFilters(new InputFilter [] {new InputFilter() {  // 过滤不允许输入的字符
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                       int dend) {
                // Every inserted character is checked. If any is invalid, the whole
                // insertion is dropped, because returning "" rejects the input and null keeps it.
                for (int i = start; i < end; i++) {
                    if(StringUtils.isInvalidPasswordChar(source.charAt(i))){
                        return "";
                    }
                }
                return null;
            }
        },new InputFilter.LengthFilter(16)});// 设置密码最大长度为16
        eyeButton = (ImageView)findViewById(R.id.user_bind_phone_setting_info_edit_eye);
        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag records the current visibility, where true means plain text. It starts
                // as null, so the first tap takes the else branch and reveals the password.
                Object tag = v.getTag();
                if(tag != null && (boolean) tag) {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Puts the cursor back at the end of the text after the input type changes.
                    Selection.setSelection(passwordEdit.getText(), passwordEdit.getText().length());
                    v.setTag(false);
                } else {
                    v.setTag(true);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    Selection.setSelection(passwordEdit.getText(), passwordEdit.getText().length());
                }
            }
        });
        loginButton = (TextView)findViewById(R.id.user_bind_phone_setting_info_btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a non-empty password of 6 to 16 characters and a nickname in the field
                // or the hint; see isInputValid.
                if(isInputValid()) {
                    // The wait dialog stays up until registration, and then the avatar upload,
                    // report back through the event handlers below.
                    showWaitDialog(false);
                    List<CertVo> authList = new ArrayList<CertVo>();
                    String openid = CacheUtils.getInstance().getStringOrDefault("wx_open_id", "");
                    String token = CacheUtils.getInstance().getStringOrDefault("wx_token", "");
                    // An empty nickname field falls back to defaultNickname, the same text shown
                    // as the hint.
                    String wxnickname = TextUtils.isEmpty(nicknameEdit.getText().toString()) ? defaultNickname : nicknameEdit.getText().toString();
                    String usericon = CacheUtils.getInstance().getStringOrDefault("wx_user_icon", "");
                    String usersex = CacheUtils.getInstance().getString("wx_user_sex");
                    // Maps the cached sex code to the request's code: "2" becomes "0", "1" stays
                    // "1", and anything else, null included, becomes an empty string.
                    String wxsex = ("2".equals(usersex))?"0":("1".equals(usersex))?"1":"";
                    // The phone number and the open id go together as the two credentials of one
                    // account.
                    authList.add(new CertVo(CertVo.CertType.PHONE, loginAccount));
                    authList.add(new CertVo(CertVo.CertType.APPOPENID, openid));
                    // Completion is picked up by onEventMainThread(UserEvent), whose 262 branch
                    // moves on to the avatar upload.
                    UserManager.getInstance(UserBindPhoneSettingInfoActivity.this).userRegister(authList, token, wxnickname, passwordEdit.getText().toString(), Long.parseLong(captchaEventId), usericon, wxsex, JFUtils.getDeviceInfo((Context) UserBindPhoneSettingInfoActivity.this));
                } else {
                    CommonUtils.showToast(UserBindPhoneSettingInfoActivity.this,"密码不能为空");
                }
            }
        });

        nicknameEdit.setHint(defaultNickname);
        String userIcon = CacheUtils.getInstance().getStringOrDefault("wx_user_icon", "");
        // Shows the cached avatar as the starting head image. If the user never picks another one,
        // this image is the one saved and uploaded after registration.
        if(!(TextUtils.isEmpty(userIcon))) {
            ImageLoader.getInstance().displayImage(userIcon, headImageView, UserManager.avatarOptions);
        }
    }

    @Override
    protected void onContentReady() {
        // Both files sit in the disk cache dir under fixed names, so every capture and crop reuses
        // the same paths.
        cameraFile = CommonUtils.getDiskCacheDir(UserBindPhoneSettingInfoActivity.this, "camera.png");
        cropFile = CommonUtils.getDiskCacheDir(UserBindPhoneSettingInfoActivity.this, "crop.jpg");
        cropUri = Uri.fromFile(cropFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 1 for a gallery pick, 2 for a camera capture and 3 for a crop. Results
        // that are not RESULT_OK only reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The picked image is cropped to 640×640, and the cropped result comes
                        // back with request code 3.
                        startCrop(uri, 640, 640, 3);
                    } else {
                        CommonUtils.showToast(UserBindPhoneSettingInfoActivity.this, getString(R.string.crop_image_failed));
                    }
                    break;
                case 2:
                    // The camera wrote into cameraFile through EXTRA_OUTPUT, so the data intent is
                    // not read here.
                    startCrop(Uri.fromFile(cameraFile), 640, 640, 3);
                    break;
                case 3:
                    if (cropUri != null) {
                        // Memory and disk caching are off because cropUri always names the same
                        // crop.jpg; a cached copy would show an earlier crop.
                        DisplayImageOptions options = new DisplayImageOptions.Builder()
                                .cacheInMemory(false)
                                .cacheOnDisk(false)
                                .build();
                        ImageLoader.getInstance().displayImage(cropUri.toString(), headImageView, options);
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the choice made in the photo action sheet (dialog type 2). A camera capture returns
     * with code 2 and a gallery pick with code 1.
     */
    public void onEventMainThread(final DialogEvent event) {
        switch (event.dialogType) {
            case 2:
                if (event.dialogResult == R.id.from_camera) {// 相机
                    Intent iamgeCapture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    iamgeCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                            FileUriUtils.getUriForFile(UserBindPhoneSettingInfoActivity.this, cameraFile));
                    startActivityForResult(iamgeCapture, 2);
                } else if (event.dialogResult == R.id.from_photo) {// 图库
                    Intent getImage = new Intent(Intent.ACTION_PICK);
                    getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(getImage, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        // Sub-type 0 means registration succeeded. Any other sub-type shows the error, hides the
        // wait dialog and keeps the user on this screen.
        switch (event.eventType) {
            case 262:
                if(event.eventSubType == 0) {
                    // Renders whatever the head image shows right now (cached avatar, crop result
                    // or its default drawable) into a bitmap.
                    Bitmap bitmap = drawableToBitmap(headImageView.getDrawable());
                    File file = CommonUtils.getDiskCacheDir(UserBindPhoneSettingInfoActivity.this, "tempHeadBmpFile.png");
                    OutputStream outStream = null;
                    boolean saved = false;
                    try {
                        // Deletes any old temp file and creates it again so the write starts from
                        // an empty file.
                        if(file.exists())
                            file.delete();
                        file.createNewFile();
                        outStream = new FileOutputStream(file);
                        // Writes JPEG at quality 100 even though the file name ends in .png. saved
                        // stays false if compress fails or an exception is thrown.
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if(outStream != null) {
                            try {
                                outStream.close();
                            } catch (IOException e) {
                                // A failed close also counts as a failed save, so the file is not
                                // uploaded.
                                saved = false;
                                e.printStackTrace();
                            }
                        }
                    }
                    if(saved) {
                        // On success the wait dialog stays open, and CommonEvent 258 finishes the
                        // flow.
                        new CommonPresenter(mActivity).uploadUserIcon(file);
                    } else {
                        CommonUtils.showToast(UserBindPhoneSettingInfoActivity.this, "注册成功,头像上传失败");
                        // Registration already succeeded, so the user still moves on. Activities
                        // other than this one and UserBindPhoneActivity are finished, MainActivity
                        // starts, and this screen closes with RESULT_OK.
                        ActivityManagerUtil.getInstance().finishActivitiesExcept(UserBindPhoneSettingInfoActivity.class, UserBindPhoneActivity.class);
                        startActivity(new Intent(UserBindPhoneSettingInfoActivity.this,MainActivity.class));
                        dismissWaitDialog();
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                    dismissWaitDialog();
                }
                break;
        }
    }

    public void onEventMainThread(CommonEvent event) {
        switch (event.eventType) {
            case 258:
                // A non-zero sub-type means only the avatar upload failed. Registration succeeded,
                // so the navigation below runs in both cases.
                if(event.eventSubType != 0) {
                    JFUtils.showErrorMessage(this, event.eventSubType, "注册成功,头像上传失败" + "\n错误原因:" + event.text);
                } else {
                    // extraOne is cast to String and stored as the icon of the cached user info.
                    mApplication.getMyInfo().setUserIcon((String)event.extraOne);
                }
                ActivityManagerUtil.getInstance().finishActivitiesExcept(UserBindPhoneSettingInfoActivity.class, UserBindPhoneActivity.class);
                startActivity(new Intent(UserBindPhoneSettingInfoActivity.this,MainActivity.class));
                dismissWaitDialog();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Launches the system crop action at the given size. The output goes to cropUri, not back in
     * the intent, because return-data is false.
     */
    private void startCrop(Uri uri, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Uses integer division: 640/640 gives an aspect of 1:1, and a width that is not a
        // multiple of the height would be truncated.
        intent.putExtra("aspectX", width / height);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        // Removes every wx_ cache key this screen reads, so they do not outlive it.
        CacheUtils.getInstance().remove("wx_nickname").remove("wx_token").remove("wx_open_id").remove("wx_user_icon").remove("wx_user_sex");
        super.onDestroy();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Translucent drawables get ARGB_8888 and opaque ones the smaller RGB_565. The bitmap
        // takes the drawable's intrinsic size.
        Bitmap bmp = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        // Fills the bitmap with white first, so transparent pixels come out white in the JPEG,
        // which has no alpha channel.
        canvas.drawColor(Color.WHITE);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bmp;
    }

    private boolean isInputValid() {
        // Valid when the password is non-empty and 6 to 16 characters long, and either the
        // nickname text or its hint is non-empty. For example, 5 characters fails and 16 passes.
        // Because of the hint, an empty nickname field still passes when a hint is set.
        if(!(TextUtils.isEmpty(passwordEdit.getText().toString())) &&
           (!(TextUtils.isEmpty(nicknameEdit.getText().toString())) || (!TextUtils.isEmpty(nicknameEdit.getHint().toString()))) &&
            passwordEdit.length() > 5 && passwordEdit.length() < 17) {
            return true;
        }
        return false;
    }

}
