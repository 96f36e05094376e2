/*
 * Lets the user write feedback of up to 500 characters, attach up to three images from a gallery
 * selector or the camera, and submit them. The chosen images are kept in selectedImages, which the
 * grid adapter renders and which the selector, preview and camera results replace or extend.
 * Submitting first uploads each image, and every CommonEvent 264 adds one returned URL to
 * uploadedUrls. Once that count matches selectedImages, the feedback is sent with the URLs, and
 * the outcome arrives as UserEvent 312. Camera access goes through the permission dispatcher
 * before openCamera runs.
 */
package com.valbetor.android.valbetor.main.user.activity;

import app.ui.FileUriUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.ImageSelectorActivity;
import com.valbetor.android.valbetor.circle.image.ImageSelectorPreviewActivity;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.common.message.event.CommonEvent;
import com.valbetor.android.valbetor.common.message.event.UserEvent;
import com.valbetor.android.valbetor.common.root.presenter.CommonPresenter;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.SelectDialog;
import com.valbetor.android.valbetor.main.user.adapter.ImageAdapter;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * Description: 用户意见反馈页面
 */
@RuntimePermissions
public class UserFeedbackActivity extends BaseNaviBarActivity {

    private JFEditText contentEdit;
    private GridView imageGrid;

    /**
     * Shared with the grid adapter and passed to the selector and preview screens.
     * onActivityResult may swap in a new list, after which it sets a new adapter.
     */
    private ArrayList<Image> selectedImages = new ArrayList<Image>();//已选择的图片

    /**
     * Set for each capture, and deleted again if the capture is cancelled.
     */
    private File cameraFile;//拍照文件

    /**
     * Holds the URLs from the image uploads of one submit. Its size is compared with
     * selectedImages to tell when all uploads are done.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.user_feedback;
    }

    @Override
    protected void initViews() {
        applyNaviBarStyle();

        headNaviBar.setTvCenterText(R.string.feedback_suggestion);

        contentEdit = (JFEditText) findViewById(R.id.feedback_content);

        final TextView countText = (TextView) findViewById(R.id.feedback_count);
        contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(500)});
        countText.setText("500");

        final Button button = (Button) findViewById(R.id.btn_commit);
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters are left; for example, 120 characters typed shows 380.
                countText.setText(500-s.length()+"");
            }
        });
        button.setOnClickListener(new AvoidDoubleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog stays up through the uploads and is dismissed on an error path or
                // when the feedback result arrives.
                showWaitDialog();
                submitFeedback();
            }
        });
        imageGrid = (GridView) findViewById(R.id.new_note_image_grid);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions past the selected images are the add slot, and positions inside open a
                // preview. With 3 images already picked, the add slot only shows the limit toast.
                int size = selectedImages != null ? selectedImages.size() : 0;
                if(position >= size) {
                    if (size >= 3) {
                        CommonUtils.showToast(UserFeedbackActivity.this, getResources().getString(R.string.msg_amount_limit, 3));
                        return;
                    }
                    showPhotoSourceDialog();
                }else{
                    Intent intent = new Intent(UserFeedbackActivity.this, ImageSelectorPreviewActivity.class);
                    intent.putExtra("max_select_count", 3);
                    intent.putExtra("select_count_mode", 1);
                    // The list is both cached under extra_images and passed as default_list to the
                    // preview.
                    CacheUtils.getInstance().put("extra_images", selectedImages);
                    intent.putParcelableArrayListExtra("default_list", selectedImages);

                    intent.putExtra("extra_initial_position", position);
                    // The preview may remove images. Its result comes back with code 1000 and
                    // replaces selectedImages.
                    intent.putExtra("extra_is_remove", true);
                    startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        imageGrid.setAdapter(new ImageAdapter(this , selectedImages , 3));
    }

    /**
     * 图片来源选择
     */
    private void showPhotoSourceDialog() {
        SelectDialog selectDialog = new SelectDialog(this);
        selectDialog.setItemsFromResource(R.array.options_select_photo, new SelectDialog.OnSelectedItemListener() {
            @Override
            public void onItemSelected(int index, SelectDialog.ItemVO item) {
                // Index 0 opens the gallery selector. Index 1 opens the camera, but only after the
                // permission check passes.
                if (index == 0) {
                    openImageSelector();
                } else if(index == 1) {
                    UserFeedbackActivityPermissionsDispatcher.requestCameraPermissionWithCheck(UserFeedbackActivity.this);
                }
            }
        });
        selectDialog.show();
    }

    private void openImageSelector() {
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        intent.putExtra("max_select_count", 3);
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("show_camera", false);
        // Preselects the current images, because the selector's result replaces the whole
        // selection in onActivityResult.
        if(selectedImages != null && selectedImages.size()>0)intent.putParcelableArrayListExtra("default_list", selectedImages);
        startActivityForResult(intent, 1000);
    }

    @NeedsPermission("android.permission.CAMERA")
    void openCamera() {
        // Without mounted external storage no file is created, and a toast is shown instead.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File outDir = JFUtils.getPictureDir();
            if (outDir == null) {
                // Falls back to the app's own pictures directory when JFUtils returns none.
                outDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            // The timestamp gives each capture its own file name.
            cameraFile = new File(outDir, System.currentTimeMillis() + ".jpg");
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(UserFeedbackActivity.this, cameraFile));
            startActivityForResult(cameraIntent, 1001);
        } else {
            CommonUtils.showToast(this, getString(R.string.no_sdcard));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // A missing or null result clears the selection, since the result stands for
                    // the whole selection.
                    if (data != null && data.hasExtra("select_result")) {
                        selectedImages = data.getExtras().getParcelableArrayList("select_result");
                    } else {
                        selectedImages = new ArrayList<Image>();
                    }
                    if(selectedImages == null) {
                        selectedImages = new ArrayList<Image>();
                    }
                    imageGrid.setAdapter(new ImageAdapter(this , selectedImages , 3));
                    break;
                case 1001:
                    if (cameraFile != null && cameraFile.exists()) {
                        if (selectedImages == null) {
                            selectedImages = new ArrayList<Image>(1);
                        }
                        // Adds the capture as a new Image built from the file's path, name and
                        // modification time.
                        selectedImages.add(new Image(cameraFile.getAbsolutePath(), cameraFile.getName(), cameraFile.lastModified()));
                        imageGrid.setAdapter(new ImageAdapter(this , selectedImages , 3));
                        // notify system
                        JFUtils.notifyMediaScanner(this, cameraFile);
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED && requestCode == 1001) {
            if (cameraFile != null && cameraFile.exists()) {
                cameraFile.delete();
            }
        }
    }

    private void submitFeedback() {
        // Cleared so that counting starts again from zero for this submit.
        uploadedUrls.clear();
        if (selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size() ; i++) {
                File file = new File(selectedImages.get(i).getPath());
                // Upload results are collected by the 264 branch of
                // onEventMainThread(CommonEvent).
                new CommonPresenter(mActivity).uploadImage(selectedImages.get(i).getPath(), "view_back");
            }
        } else {
            String content = contentEdit.getText().toString();
            // Text made only of whitespace counts as empty when there are no images. With images
            // attached, empty text is allowed.
            if(TextUtils.isEmpty(content.trim())) {
                dismissWaitDialog();
                CommonUtils.showToast(UserFeedbackActivity.this, R.string.user_feedback_empty);
                return;
            }
            // No images are attached, so the image list argument is null.
            UserManager.getInstance(this).userFeedback(content, (JSONArray) null);
        }
    }

    @Override
    public void onEventMainThread(UserEvent event) {
        switch (event.eventType) {
            case 312:
                dismissWaitDialog();
                if (event.eventSubType == 0) {
                    // Success shows a dialog with the success text plus a suffix from JFUtils, and
                    // dismissing it closes the screen.
                    new CommonDialog.Builder(this)
                            .setContent(mActivity.getString(R.string.user_feedback_success) + JFUtils.getFeedbackSuccessSuffix())
                            .setConfirmTextRes(R.string.btn_i_know)
                            .setDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            })
                            .show();
                } else {
                    JFUtils.showErrorMessage(this, event.eventSubType, event.text);
                }
                break;
        }
    }

    public void onEventMainThread(CommonEvent event) {
        // Every event type except 264 dismisses the wait dialog, so it stays visible while image
        // uploads are still coming in.
        if (event.eventType != 264) dismissWaitDialog();
        switch (event.eventType) {
            case 264:
                uploadedUrls.add(event.extraOne.toString());
                // Sends only once the number of URLs equals the number of images; for example,
                // with 3 images the third 264 event sends the request.
                if(uploadedUrls.size() == selectedImages.size()) {
                    String content = contentEdit.getText().toString();
                    JSONArray imageUris = new JSONArray();
                    for(String url : uploadedUrls) {
                        // Empty URLs are left out of the JSON array, but they were still counted
                        // above.
                        if(!TextUtils.isEmpty(url)) imageUris.put(url);
                    }
                    UserManager.getInstance(this).userFeedback(content, imageUris);
                }
                break;
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Applies the background and divider colours from resources again, along with the themed
        // back arrow.
        int bgColor = getResources().getColor(R.color.common_white_bg_color);
        findViewById(R.id.root_view).setBackgroundColor(bgColor);

        int lineColor = getResources().getColor(R.color.common_line_white_color);
        View line1 = findViewById(R.id.line1);
        View line2 = findViewById(R.id.line2);
        line1.setBackgroundColor(lineColor);
        line2.setBackgroundColor(lineColor);
        headNaviBar.setLeftButton(true, themeManager.getThemeAttr(mActivity, R.attr.common_left_arrow));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so the dispatcher can open the camera or report the denial.
        UserFeedbackActivityPermissionsDispatcher.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied("android.permission.CAMERA")
    void onCameraPermissionDenied() {
        CommonUtils.showToast(this, R.string.camera_permission_label);
    }

}
