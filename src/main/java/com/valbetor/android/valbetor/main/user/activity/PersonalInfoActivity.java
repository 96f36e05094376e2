/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, signature, email and
 * phone. initViews wires the row clicks, initData fills the rows from mApplication.getMyInfo() and
 * requests adviser verification info, and onClick opens a picker, dialog or editor screen for each
 * row. Results come back through onActivityResult keyed by request code, and asynchronous answers
 * arrive as EventBus events in the onEventMainThread handlers. infoChanged records successful
 * edits so that leaving the screen reports RESULT_OK to the caller.
 */
package com.valbetor.android.valbetor.main.user.activity;

import app.ui.FileUriUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.AdviserEvent;
import com.valbetor.android.valbetor.common.message.event.CommonEvent;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.RatioGroupDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.main.adviser.root.activity.verify.AdviserEditInfoActivity;
import com.valbetor.android.valbetor.main.adviser.root.business.AdviserManager;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserVerifyInfo;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 个人资料
 */
@Route(path = "/userCenter/PersonalInfoActivity")
@RuntimePermissions
public class PersonalInfoActivity extends BaseTitleBarActivity
        implements View.OnClickListener {

    RelativeLayout userHead;

    private SettingsItem nicknameItem;
    private SettingsItem genderItem;
    private SettingsItem signatureItem;
    private RoundedImageView headIcon;

    /**
     * Reference taken from mApplication.getMyInfo() in initData; the gender, phone and email paths
     * read and modify it directly.
     */
    private JFUserInfoVo userInfo;
    @InjectView(R.id.modify_email)
    SettingsItem modifyEmail;

    @InjectView(R.id.modify_phone)
    SettingsItem modifyPhone;
    @InjectView(R.id.root_view)
    View root_view;
    @InjectView(R.id.header_title)
    TextView header_title;

    /**
     * cameraFile receives the camera's shot; cropFile, reachable as cropUri, receives the cropped
     * JPEG that is uploaded and then shown as the avatar.
     */
    private File cameraFile;
    private File cropFile;
    private Uri cropUri;

    /**
     * Being final and initialized with constants, these are constant variables, which is what lets
     * them serve as case labels in onActivityResult; without final that switch would not compile.
     */
    private final int requestCodeModifyPhone = 100;
    private final int requestCodeModifyEmail = 101;

    /**
     * Filled from the AdviserEvent answer to fetchAdviserVerify and null until a successful answer
     * arrives; the nickname branch checks for null before reading it.
     */
    private AdviserVerifyInfo adviserVerifyInfo;
    private AdviserManager adviserManager;

    /**
     * Set by the nickname, signature, avatar, phone and email paths; onBack and onBackPressed turn
     * it into RESULT_OK.
     */
    private boolean infoChanged = false;

    @Override
    protected int getLayoutId() {
        return R.layout.user_personal_info;
    }

    @InjectView(R.id.line2)
    View line2;

    @InjectView(R.id.line3)
    View line3;

    @InjectView(R.id.line5)
    View line5;

    @InjectView(R.id.line6)
    View line6;



    @Override
    protected void initViews() {
        userHead = (RelativeLayout)findViewById(R.id.user_head);
        userHead.setOnClickListener(this);
        headIcon = (RoundedImageView) findViewById(R.id.head_icon);

        nicknameItem = (SettingsItem)findViewById(R.id.user_nickname);
        nicknameItem.setOnClickListener(this);

        genderItem = (SettingsItem)findViewById(R.id.user_gender);
        genderItem.setOnClickListener(this);

        signatureItem = (SettingsItem)findViewById(R.id.user_signature);
        signatureItem.setOnClickListener(this);
        // Must run before the two setOnClickListener calls below, because modifyEmail and
        // modifyPhone are only assigned by this injection.
        ButterKnife.inject(this);
        modifyEmail.setOnClickListener(this);
        modifyPhone.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        // Both files come from CommonUtils.getDiskCacheDir with fixed names; cropUri is derived
        // once here and reused as the crop output and as the image reloaded after an upload.
        cameraFile = CommonUtils.getDiskCacheDir(this, "camera.png");
        cropFile = CommonUtils.getDiskCacheDir(this, "crop.jpg");
        cropUri = Uri.fromFile(cropFile);
        titleBar.setTitleTxt(R.string.title_personal_info);
        userInfo = mApplication.getMyInfo();

        // When userInfo is null, or a nickname or signature is empty, those rows keep their layout
        // text.
        if(userInfo != null) {

            ImageLoader.getInstance().displayImage(userInfo.getUserIcon(),
                    headIcon, UserManager.avatarOptions);

            if (!TextUtils.isEmpty(userInfo.getNickname())) {
                nicknameItem.descView.setText(userInfo.getNickname());
            }

            updateGenderText();

            if (!TextUtils.isEmpty(userInfo.getSignature())) {
                signatureItem.descView.setText(userInfo.getSignature());
            }

            modifyEmail.setDesc(userInfo.getEmail());
            modifyPhone.setDesc(userInfo.getPhoneNum());
        }

        // The simple class name is passed as a tag; the AdviserEvent handler accepts only answers
        // whose status equals this same name, so answers meant for other screens are ignored.
        adviserManager = new AdviserManager(this);
        adviserManager.fetchAdviserVerify(getClass().getSimpleName());

    }


    /**
     * A reused instance fetches verification info again so the nickname rule works on the current
     * status.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        adviserManager.fetchAdviserVerify(getClass().getSimpleName());
    }

    /**
     * Both back paths set RESULT_OK only after an edit; otherwise the caller receives the default
     * result.
     */
    @Override
    protected void onBack() {
        if(infoChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if(infoChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        switch (v.getId()) {

            case R.id.user_head:

                SelectDialog dialog = new SelectDialog(this);
                dialog.setItemsFromResource(R.array.options_select_photo, new SelectDialog.OnSelectedItemListener() {
                    @Override
                    public void onItemSelected(int position, SelectDialog.ItemVO item) {
                        // Position 0 picks from the gallery with request 11; position 1 goes
                        // through the permission dispatcher, which calls showLoading either at
                        // once or after the user grants the camera.
                        if (position == 0) {
                            //get from gallery
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, 11);

                        }
                        else if(position == 1){
                            //get from camera
                            PersonalInfoActivityPermissionsDispatcher.requestCameraPermissionWithCheck(PersonalInfoActivity.this);
                        }
                    }
                });
                dialog.show();

                break;

            case R.id.user_nickname:
                // A verified adviser (status 1) or a user of type 2 is not sent to
                // SetNickNameActivity: a confirmation dialog opens AdviserEditInfoActivity with
                // the current verify info on the positive button only. That screen is started
                // without a result, so infoChanged is not touched on this path.
                if ((adviserVerifyInfo != null && adviserVerifyInfo.getIsStatus() == 1)
                        || mApplication.getMyInfo().getuType() == 2) {
                    new CommonDialog.Builder(this)
                            .setContentRes(R.string.adviser_modify_nickname_prompt)
                            .setCancelTextRes(R.string.cancel)
                            .setConfirmTextRes(R.string.ok)
                            .setButtonClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        Intent intent = new Intent(PersonalInfoActivity.this, AdviserEditInfoActivity.class);
                                        intent.putExtra("adviser_verify_info", adviserVerifyInfo);
                                        startActivity(intent);
                                    }
                                }
                            }).show();
                } else {
                    // Request 4 makes onActivityResult re-read the nickname from the app's info.
                    Intent it = new Intent(this, SetNickNameActivity.class);
                    startActivityForResult(it, 4);
                }
                break;

            case R.id.user_gender:
                new RatioGroupDialog.Builder(this).setTitle(R.string.user_gender)
                        .addRatio(JFUserInfoVo.GENDER_MALE, R.string.gender_male)
                        .addRatio(JFUserInfoVo.GENDER_FEMALE, R.string.gender_female)
                        .setCheckedId(userInfo.getGender())
                        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            @Instrumented
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                VdsAgent.onCheckedChanged(this, group, checkedId);
                                // Choosing the current value again does nothing; a change is sent
                                // through UserManager, mirrored into userInfo, persisted by
                                // saveMyInfo and redrawn. This path does not set infoChanged.
                                if (userInfo.getGender() != checkedId) {
                                    UserManager.getInstance(PersonalInfoActivity.this).setUserGender(checkedId);
                                    userInfo.setGender(checkedId);
                                    mApplication.saveMyInfo();
                                    updateGenderText();
                                }
                            }
                        }).show();
                break;

            case R.id.user_signature:
                Intent it = new Intent(this, SetSignatureActivity.class);
                startActivityForResult(it, 1);
                break;
            case R.id.modify_email:
                Intent modifyEmail = new Intent(this,ModifyEmailActivity.class);
                startActivityForResult(modifyEmail,requestCodeModifyEmail);
                break;
            case R.id.modify_phone:

                // With no phone number, ChangePhoneActivity is launched through launch with the
                // bind title and false; otherwise it is started directly. Both use
                // requestCodeModifyPhone.
                if (TextUtils.isEmpty(userInfo.getPhoneNum())) {
                    ChangePhoneActivity.launch(this, getString(R.string.bind_phone_num), requestCodeModifyPhone, false);
                } else {
                    Intent modifyPhone = new Intent(this, ChangePhoneActivity.class);
                    startActivityForResult(modifyPhone, requestCodeModifyPhone);
                }

                break;
        }
    }




    @NeedsPermission("android.permission.CAMERA")
    void showLoading() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(PersonalInfoActivity.this, cameraFile));
        startActivityForResult(intent, 12);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results change nothing here and go straight on to super.
        if(resultCode == RESULT_OK) {

            switch (requestCode) {
                // The editor screens store the new value in mApplication's info themselves; this
                // screen re-reads it, shows it and broadcasts it.
                case 1: {
                    infoChanged = true;
                    String signature = mApplication.getMyInfo().getSignature();
                    signatureItem.descView.setText(signature);
                    sendResultEvent("", "", signature);
                }
                break;
                case 4: {
                    infoChanged = true;
                    String nickname = mApplication.getMyInfo().getNickname();
                    nicknameItem.descView.setText(nickname);
                    sendResultEvent(nickname, "", "");
                }
                break;

                case 11: {
                    // A gallery answer without a data URI is only logged, and no crop starts.
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        startCrop(selectedImage, 640, 640, 13);
                    } else {
                        Logger.e("PersonalInfoActivity", "fail to get photo from gallery");
                    }
                }
                break;

                case 12: {
                    // The camera wrote the picture to cameraFile, so the crop reads it from there
                    // by file URI.
                    startCrop(Uri.fromFile(cameraFile), 640, 640, 13);
                }
                break;

                // Uploads cropFile behind a wait dialog; the result arrives as a CommonEvent, and
                // that handler dismisses the dialog.
                case 13: {
                    if (cropUri != null) {
                        showWaitDialog();
                        CommonPresenter presenter = new CommonPresenter(mActivity);
                        presenter.uploadUserIcon(cropFile);
                    }
                }
                break;
                case requestCodeModifyPhone:
                    if(RESULT_OK == resultCode){
                        infoChanged = true;
                        modifyPhone.setDesc(mApplication.getMyInfo().getPhoneNum());
                    }
                    break;
                case requestCodeModifyEmail:
                    if(RESULT_OK == resultCode){
                        infoChanged = true;
                        modifyEmail.setDesc(userInfo.getEmail());
                    }
                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a three-element list in the fixed order nickname, icon, signature, with empty strings
     * in the slots that did not change; a new nickname posts [nickname, "", ""], so subscribers
     * must read by position.
     */
    private void sendResultEvent(String nickName, String icon, String signature) {
        List<String> list = new ArrayList<>();
        list.add(nickName);
        list.add(icon);
        list.add(signature);
        EventBus.getDefault().post(list);
    }


    /**
     * Every CommonEvent closes the wait dialog, but only type 258 is acted on, through
     * onIconUploaded.
     */
    public void onEventMainThread(CommonEvent event){
        dismissWaitDialog();
        switch (event.eventType) {
            case 258:
                   onIconUploaded(event);
                break;

        }
    }

    /**
     * Handles only type 4 answers tagged with this class's simple name. Subtype 0 stores an
     * AdviserVerifyInfo carried in extraOne; any other subtype is shown as an error and logged.
     */
    public void onEventMainThread(AdviserEvent event){
        if (event.eventType == 4
                && TextUtils.equals(event.status, getClass().getSimpleName())) {
            dismissWaitDialog();
            if (event.eventSubType == 0) {
                if (event.extraOne != null && event.extraOne instanceof AdviserVerifyInfo) {
                    saveAdviserVerifyInfo((AdviserVerifyInfo) event.extraOne);
                }
            } else {
                JFUtils.showErrorMessage(PersonalInfoActivity.this, event.eventSubType, event.text);
                Logger.d("PersonalInfoActivity", "Request adviser verify info failed");
            }
        }
    }

    private void onIconUploaded(CommonEvent event) {
        switch (event.eventSubType) {
            // On subtype 0, extraOne holds the uploaded icon URL: it is stored in the app's info
            // and saved, the avatar is reloaded from the local crop file rather than the URL, and
            // the URL is broadcast in the icon slot.
            case 0:
                String url = (String) event.extraOne;
                mApplication.getMyInfo().setUserIcon(url);
                ImageUtils.reloadImage(cropUri.toString(), headIcon);
                mApplication.saveMyInfo();
                infoChanged = true;
                sendResultEvent("", url, "");
                break;

            default:
                JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                break;

        }
    }

    /**
     * Asks the system crop activity to write a width by height JPEG to cropUri instead of
     * returning the bitmap, and reports back under reqCode.
     */
    private void startCrop(Uri uri, int width, int height, int reqCode) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX is the integer quotient width / height: 640 by 640 gives 1, paired with aspectY
        // 1; 640 by 480 would also give 1.
        intent.putExtra("aspectX", width / height);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, reqCode);
    }

    private void updateGenderText() {
        // Any gender value other than the two constants clears the text.
        if (userInfo.getGender() == JFUserInfoVo.GENDER_FEMALE) {
            genderItem.descView.setText(R.string.gender_female);
        } else if (userInfo.getGender() == JFUserInfoVo.GENDER_MALE) {
            genderItem.descView.setText(R.string.gender_male);
        }
        else {
            genderItem.descView.setText("");
        }
    }

    private void saveAdviserVerifyInfo(final AdviserVerifyInfo info) {
        // A null info keeps whatever was stored before.
        if (info != null) {
            adviserVerifyInfo = info;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }


    //-------------------------------------------------------
    //Permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to the dispatcher, which acts only on its own camera request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // delegate the permission handling to the dispatcher
        PersonalInfoActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the camera request is refused; the photo flow ends with a
     * toast.
     */
    @OnPermissionDenied("android.permission.CAMERA")
    void onCameraPermissionDenied() {
        CommonUtils.showToast(this, R.string.camera_permission_label);
    }

}
