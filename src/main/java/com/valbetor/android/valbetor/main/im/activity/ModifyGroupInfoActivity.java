/*
 * Edits a group's icon, name and description, starting from an ImGroupInfo passed as the
 * "group_info" extra. To change the icon, a dialog opens the gallery (request 11) or the camera
 * (12). The image then goes to the system crop (13), which writes crop.jpg. CommonPresenter
 * uploads that file and reports the URL in CommonEvent 264. ImManager.setGroupIcon then sends it,
 * and ImEvent 20 confirms it. Name and description are edited by SetGroupNameActivity (14) and
 * SetGroupDescriptionActivity (15), which save the change themselves and return the new text under
 * "result". Any confirmed change sets RESULT_OK for the caller.
 */
package com.valbetor.android.valbetor.main.im.activity;

import app.ui.FileUriUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.CommonEvent;
import com.valbetor.android.valbetor.common.message.event.ImEvent;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ImGroupInfo;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.io.File;

public class ModifyGroupInfoActivity extends BaseNaviBarActivity implements View.OnClickListener {
    private static final String logTag = ModifyGroupInfoActivity.class.getSimpleName();

    /**
     * Comes from the intent and is updated in place as each edit succeeds. Later edits and event
     * filtering read their group id from it.
     */
    private ImGroupInfo groupInfo;
    private ImageView iconView;
    private SettingsItem nameItem;
    private SettingsItem descriptionItem;
    private View iconContainer;

    /**
     * cameraFile, cropFile and cropUri are created in onContentReady. Because the names are fixed
     * in the disk cache dir, each new pick overwrites the previous image.
     */
    private File cameraFile;
    private File cropFile;
    /**
     * Serves both as the crop app's output target and as the path uploaded in case 13.
     */
    private Uri cropUri;

    /**
     * default_head is shown while loading, on failure and for an empty URL, so a group with no
     * icon still shows a picture.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_group_info;
    }

    @Override
    protected void initViews() {
        headNaviBar.setTvCenterText(R.string.title_modify_group_name);

        iconContainer = findViewById(R.id.modify_group_info_icon_container);
        iconView = (ImageView) findViewById(R.id.modify_group_info_icon);
        nameItem = (SettingsItem) findViewById(R.id.modify_group_info_name);
        descriptionItem = (SettingsItem) findViewById(R.id.modify_group_info_description);
    }

    @Override
    protected void onContentReady() {
        isKeepEventBusInBackground = true;

        groupInfo = getIntent().getParcelableExtra("group_info");
        // Finishing here also leaves the click listeners unattached, so onClick is never reached
        // with a null groupInfo.
        if (groupInfo == null) {
            Logger.e(logTag, "Group info is empty");
            finish();
        } else {
            cameraFile = CommonUtils.getDiskCacheDir(this, "camera.png");
            cropFile = CommonUtils.getDiskCacheDir(this, "crop.jpg");
            cropUri = Uri.fromFile(cropFile);

            ImageLoader.getInstance().displayImage(groupInfo.getIcon(), iconView, displayOptions);
            nameItem.setDesc(groupInfo.getGroupName());
            descriptionItem.setDesc(groupInfo.getDescription());

            iconContainer.setOnClickListener(this);
            nameItem.setOnClickListener(this);
            descriptionItem.setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled picker or crop, is ignored for
        // every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11:
                    // return from Gallery
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Both sources are cropped to 640x640, and the crop's result comes back as
                        // request 13.
                        startCrop(uri, 640, 640, 13);
                    } else {
                        Logger.e(logTag, "fail to get photo from gallery");
                    }
                    break;
                case 12:
                    // return from Camera
                    startCrop(Uri.fromFile(cameraFile), 640, 640, 13);
                    break;
                case 13:
                    // return from Crop
                    if (cropUri != null) {
                        // This dialog stays up through the upload and the setGroupIcon request. It
                        // is dismissed on an upload error or on ImEvent 20.
                        showWaitDialog();

                        CommonPresenter commonPresenter = new CommonPresenter(mActivity);
                        // The upload result arrives as CommonEvent 264, handled in
                        // onEventMainThread(CommonEvent).
                        commonPresenter.uploadImage(cropUri.getPath(), "imGroup");
                    }
                    break;
                case 14:
                    // Without a "result" extra, the name and the activity result stay unchanged.
                    if (data != null && data.hasExtra("result")) {
                        String newName = data.getStringExtra("result");
                        groupInfo.setGroupName(newName);
                        nameItem.setDesc(newName);
                        // update function call is in SetGroupNameActivity
                        setResult(RESULT_OK);
                    }
                    break;
                case 15:
                    // Without a "result" extra, the description and the activity result stay
                    // unchanged.
                    if (data != null && data.hasExtra("result")) {
                        String newDesc = data.getStringExtra("result");
                        groupInfo.setDescription(newDesc);
                        descriptionItem.setDesc(newDesc);
                        // update function call is in SetGroupDescriptionActivity
                        setResult(RESULT_OK);
                    }
                    break;
            }
        }
    }

    /**
     * Asks the system crop activity to write a JPEG of width x height to cropUri. return-data is
     * false, so the image is read from the file, not from the intent.
     */
    private void startCrop(Uri uri, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Integer division: 640 / 640 gives 1, so with aspectY 1 the crop box is square. A ratio
        // below 1 would truncate to 0.
        intent.putExtra("aspectX", width / height);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);

        intent.putExtra( "scale", true );
        intent.putExtra("scaleUpIfNeeded",true);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); //图像格式
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * On success, the new icon is shown at once and then sent to the server. The wait dialog stays
     * until ImEvent 20 arrives. On failure, the dialog closes and the error is shown.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.eventType) {
            case 264:
                if (event.eventSubType == 0) {
                    String fileUrl = (String) event.extraOne;
                    ImageLoader.getInstance().displayImage(fileUrl, iconView, displayOptions);
                    ImManager.getInstance(this).setGroupIcon(groupInfo.getGroupId(), fileUrl);
                } else {
                    dismissWaitDialog();
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
        }
    }

    /**
     * Events for other groups, or arriving before groupInfo is set, are dropped.
     */
    public void onEventMainThread(ImEvent event) {
        // check group id
        if (groupInfo == null || !TextUtils.equals(event.status, groupInfo.getGroupId())) {
            return;
        }

        switch (event.eventType) {
            case 20:
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    // The new icon comes back in event.payload (the icon the request sent).
                    // Without a String there, the local icon and result stay unchanged.
                    if (event.payload instanceof String) {
                        groupInfo.setIcon((String) event.payload);
                        setResult(RESULT_OK);
                    }
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent intent;
        switch (v.getId()) {
            case R.id.modify_group_info_icon_container:
                // options dialog
                SelectDialog dialog = new SelectDialog(this);

                // click listener of dialog
                SelectDialog.OnSelectedItemListener itemSelectedListener = new SelectDialog.OnSelectedItemListener() {
                    @Override
                    public void onItemSelected(int position, SelectDialog.ItemVO item) {
                        // Position 0 opens the gallery and position 1 the camera. These follow the
                        // order of R.array.options_select_photo; any other position does nothing.
                        if (position == 0) {
                            // Choose from local gallery
                            Intent pickIntent = new Intent(Intent.ACTION_PICK);
                            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(pickIntent, 11);
                        } else if (position == 1) {
                            //Launch camera app
                            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera app writes the full-size image to cameraFile, which case
                            // 12 reads back with Uri.fromFile.
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(ModifyGroupInfoActivity.this, cameraFile));
                            startActivityForResult(captureIntent, 12);
                        }
                    }
                };

                dialog.setItemsFromResource(R.array.options_select_photo, itemSelectedListener);
                dialog.show();
                break;
            case R.id.modify_group_info_name:
                intent = new Intent(v.getContext(), SetGroupNameActivity.class);
                // Passing the current value lets the child prefill its field and finish without a
                // request when nothing changed.
                intent.putExtra("group_id", groupInfo.getGroupId());
                intent.putExtra("initial_name", groupInfo.getGroupName());
                startActivityForResult(intent, 14);
                break;
            case R.id.modify_group_info_description:
                intent = new Intent(v.getContext(), SetGroupDescriptionActivity.class);
                intent.putExtra("group_id", groupInfo.getGroupId());
                intent.putExtra("initial_description", groupInfo.getDescription());
                startActivityForResult(intent, 15);
                break;
        }
    }
}
