/*
 * Screen for writing and posting a viewpoint inside an EditorFragment, which initData adds to the
 * layout. The activity answers the fragment's a_2 callbacks by opening stock search, the album
 * picker or the camera, or by showing a link dialog, and feeds each result back to the fragment in
 * onActivityResult. An image from the album or camera is copied to the cache and inserted into the
 * editor under a millisecond media id. It is then uploaded through ViewpointService, and
 * uploadUris lets p3 restart that upload later. The send button validates the form, then
 * saveViewpoint sends the title, a plain summary and the HTML body; on success the detail screen
 * opens and this one finishes. Camera and storage permissions pass through a PermissionDialog and
 * EditViewPointPermissions, and denials end in a toast.
 */
package com.valbetor.find.activity;

import android.Manifest;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.vo.Image;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.find.R;
import com.valbetor.find.vo.PostViewPointVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.usercenter.activity.feedback.ImageSelectorActivity;
import com.valbetor.usercenter.util.ImageUtils;

import app.ui.AppUtils;
import app.ui.FileUriUtils;
import app.ui.FileUtils;
import app.ui.ToastHelper;
import app.dialog2.PermissionDialog;
import app.find.feed.ViewpointService;
import app.find.handlers.EditViewPointPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.wordpress.android.editor.EditorFragment;
import org.wordpress.android.editor.EditorFragmentAbstract;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import org.wordpress.android.editor.helpers.MediaFile;
import org.wordpress.android.editor.utils.HtmlUtils;

import permissions.dispatcher.PermissionUtils;

@RuntimePermissions
public class EditViewPointActivity extends BaseTitleActivity implements EditorFragmentAbstract.a_2 {

    public EditorFragment editorFragment;
    /**
     * 1 for the album, 2 for the camera, -1 before either. checkPermissionAndPick reads it,
     * including later from the dialog's confirm callback.
     */
    public int pickType = -1;
    /**
     * Target of the pending camera shot. The camera writes to its Uri instead of returning the
     * file, so the 1001 result handler reads it back from here.
     */
    public File photoFile;
    //展示拍照、相册返回数据
    public ArrayList<Image> selectedImages = new ArrayList<>();
    public ViewpointService viewPointService;
    public boolean posting = false; //防止连点的一个控制
    /**
     * Source Uri for each media id, filled in by insertImage so that p3 can start the upload again
     * for an image already in the editor.
     */
    public HashMap<String, Uri> uploadUris = new HashMap<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_edit_view_point;
    }

    /**
     * Validation runs before the posting guard, so an invalid form only shows a toast. posting is
     * cleared only on error; on success the activity finishes, so repeated taps cannot send twice.
     */
    @Override
    public void onRightIconClick() {
        if (!validateInput()) {
            return;
        }
        if (posting) {
            return;
        }
        posting = true;
        showProgressDialog();
        viewPointService.saveViewpoint(this,
                editorFragment.w().toString().trim(),
                getSummary(),
                getContentHtml(),
                editorFragment.v(),
                new HttpResponseListener<PostViewPointVO>() {
                    @Override
                    public void onSuccess(PostViewPointVO postViewPointVO) {
                        cancelProgressDialog();
                        long pointId = postViewPointVO.viewpointId;
                        ToastHelper.showToast(EditViewPointActivity.this, R.string.find_post_viewpoint_success);
                        // setResult comes before finish so the caller receives RESULT_OK; the
                        // detail screen is then started with the returned viewpointId.
                        setResult(Activity.RESULT_OK);
                        finish();
                        ViewPointDetailActivity.startFromActivity(EditViewPointActivity.this, pointId);
                    }

                    @Override
                    public void onErrorCode(ApiException e) {
                        cancelProgressDialog();
                        ToastHelper.showToastText(EditViewPointActivity.this, e.getDisplayMessage());
                        posting = false;
                    }
                });
    }

    public final String getContentHtml() {
        // Result of HtmlUtils.c on editorFragment.v(); saveViewpoint also receives the unconverted
        // v() value as its fourth argument.
        return HtmlUtils.c(editorFragment.v());
    }

    // 去除HTML后的正文摘要，超过200字时截断
    public final String getSummary() {
        // Any &nbsp; entities left after HtmlUtils.a and HtmlUtils.b are turned into plain spaces
        // before the length check.
        String summary = HtmlUtils.a(HtmlUtils.b(editorFragment.v())).replaceAll("&nbsp;", " ");
        return summary.length() > 200 ? summary.substring(0, 199) : summary;
    }

    @Override
    public void j1() {
        // Opens stock search for a result under request code 1002; onActivityResult passes the
        // chosen stock's name, id and type to editorFragment.D.
        ARouter.getInstance().build("/quo/StockSearchActivity")
                .withBoolean("is_forRes", true)
                .withBoolean("is_finish", true)
                .navigation(this, 1002);
    }

    @Override
    public void l0() {
        // Album path: pickType 1 leads to EditViewPointPermissions.requestPhotoPermission.
        pickType = 1;
        checkPermissionAndPick();
    }

    @Override
    public void U2() {
        // Camera path: pickType 2 leads to EditViewPointPermissions.requestCameraPermission.
        pickType = 2;
        checkPermissionAndPick();
    }

    public final void checkPermissionAndPick(){
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // When hasSelfPermissions returns false, a PermissionDialog is shown first and the request only goes
        // out on confirm. Cancel does nothing.
        if (!PermissionUtils.hasSelfPermissions(this, perms)) {
            PermissionDialog permissionDialog = new PermissionDialog(this, getString(R.string.pub_permission_need_storage_camera_tips));
            permissionDialog.setListener(new PermissionDialog.ClickListener() {
                @Override
                public void onConfirmClick() {
                    // pickType is read when the user confirms, not when the dialog opens. A value
                    // other than 1 or 2 does nothing.
                    switch (pickType){
                        case 1:
                            EditViewPointPermissions.requestPhotoPermission(EditViewPointActivity.this);
                            break;
                        case 2:
                            EditViewPointPermissions.requestCameraPermission(EditViewPointActivity.this);
                            break;
                    }
                }

                @Override
                public void onCancelClick() {

                }
            });
            permissionDialog.show();
        } else {
            // The permissions are already held, so the dialog is skipped and the same request
            // helper is called for the chosen pick type.
            switch (pickType){
                case 1:
                    EditViewPointPermissions.requestPhotoPermission(EditViewPointActivity.this);
                    break;
                case 2:
                    EditViewPointPermissions.requestCameraPermission(EditViewPointActivity.this);
                    break;
            }
        }
    }

    /**
     * Returns at the first failed check with one toast. The checks are: a title that is blank
     * after trimming, a trimmed title over 30 characters, an empty u() body, or x() returning
     * true. The body is not trimmed, so whitespace alone passes. Example: a 31-character title
     * fails and a 30-character one passes.
     */
    public final boolean validateInput() {
        String title = editorFragment.w().toString();
        if (title.trim().isEmpty()) {
            ToastHelper.showToast(this, R.string.find_viewpoint_title_is_empty);
            return false;
        }

        if (title.trim().length() > 30) {
            ToastHelper.showToast(this, R.string.find_viewpoint_title_too_long);
            return false;
        }

        if (editorFragment.u().toString().isEmpty()) {
            ToastHelper.showToast(this, R.string.find_viewpoint_content_is_empty);
            return false;
        }

        if (editorFragment.x()) {
            ToastHelper.showToast(this, R.string.find_has_picture_uploading);
            return false;
        }

        return true;
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void takePhoto() {
        // Without mounted external storage the shot is refused with a toast before any file is
        // created.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastHelper.showToastText(this, getString(R.string.no_sdcard));
            return;
        }
        forceHideKeyboard();
        // Falls back to the app's own external Pictures directory when AppUtils.getPhotoDir
        // returns null. The file name is the current time in milliseconds plus .jpg.
        File pictureDir = AppUtils.getPhotoDir();
        if (pictureDir == null) {
            pictureDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        photoFile = new File(pictureDir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to the Uri that FileUriUtils builds for photoFile, and its result
        // arrives under request code 1001.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(this, photoFile));
        startActivityForResult(intent, 1001);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void pickImage() {
        // Declared with the same three permissions as takePhoto; opens the single-image selector.
        selectImage();
    }

    @Override
    public void p3(String mediaId) {
        // If a Uri is stored, the image is uploaded again under the same media id; if not, only
        // editorFragment.H is called for that id.
        Uri imageUri = uploadUris.get(mediaId);
        if (imageUri != null) {
            uploadImage(mediaId, imageUri);
        } else {
            editorFragment.H(mediaId);
        }
    }

    public final void uploadImage(final String mediaId, Uri imageUri) {
        ViewpointService.UploadCallback uploadCallback = new ViewpointService.UploadCallback() {
            @Override
            public void onUploadStart() {
                editorFragment.H(mediaId);
            }

            @Override
            public void onUploadSuccess(String imageUrl) {
                TextUtils.isEmpty(imageUrl);
                editorFragment.I(mediaId, imageUrl);
            }
        };

        String realPath = FileUtils.getPathFromUri(this, imageUri);
        viewPointService.uploadImage(this, new File(realPath), uploadCallback);
    }


    public final void insertImage(Uri imageUri) {
        // A null Uri is ignored, so nothing is added to the editor or to uploadUris.
        if (imageUri == null) {
            return;
        }
        MediaFile mediaFile = new MediaFile();
        // The media id is the current time in milliseconds. It is stored with the Uri before the
        // upload starts, so p3 can find it.
        String mediaId = String.valueOf(System.currentTimeMillis());
        mediaFile.E(mediaId);
        editorFragment.p(mediaFile, imageUri.toString());
        uploadUris.put(mediaId, imageUri);
        uploadImage(mediaId, imageUri);
    }

    //添加超链接
    @Override
    public void V0() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.find_dialog_insert_link, null);
        final EditText linkInput = contentView.findViewById(R.id.link_input);
        final EditText linkTextInput = contentView.findViewById(R.id.link_text_input);
        final Button cancelButton = contentView.findViewById(R.id.insert_link_cancel);
        final Button okButton = contentView.findViewById(R.id.insert_link_ok);
        linkInput.setText("http://");
        linkInput.setSelection(linkInput.length());
        builder.setView(contentView).setTitle(R.string.find_insert_link_title);
        final AlertDialog dialog = builder.create();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL and the link text are passed to editorFragment.B in that order, then the
                // dialog closes.
                editorFragment.B(linkInput.getText().toString(), linkTextInput.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void v3(MediaFile mediaFile) {
    }

    @Override
    public void f1(String url) {
    }

    @Override
    public void K2() {
    }

    @Override
    public void e0() {
    }

    @Override
    public void initData() {
        // The editor is built by EditorFragment.F with two empty strings and added to
        // edit_view_point_fl through the platform FragmentManager. The callbacks and result
        // handlers below all use editorFragment, so this must run before them.
        titleBar.setTitleTxt(R.string.find_post_viewpoint);
        titleBar.setRightButtonText(R.string.btn_send);
        viewPointService = new ViewpointService(this);
        editorFragment = EditorFragment.F("", "");
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.edit_view_point_fl, editorFragment);
        transaction.commit();
    }

    @Override
    public void w() {
        // Passes the title hint string to editorFragment.N and the content hint string to
        // editorFragment.L.
        editorFragment.N(getString(R.string.find_post_viewpoint_title_hint));
        editorFragment.L(getString(R.string.find_post_viewpoint_content_hint));
    }

    @Override
    public void initView() {
        // On API 19 and above, the editor frame fills its parent in both directions and gets a
        // negative top margin of status_bar_height, which moves it up by that height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int margin = (int) getResources().getDimension(R.dimen.status_bar_height);
            layoutParams.setMargins(0, -margin, 0, 0);
            findViewById(R.id.edit_view_point_fl).setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // editorFragment.J() runs for every result, before the result and request codes are
        // examined.
        editorFragment.J();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    // After the media scan of the original, ImageUtils.saveCacheFile copies the
                    // shot and photoFile points to that copy. The copy is then recorded in
                    // selectedImages and inserted into the editor.
                    if (photoFile != null && photoFile.exists()) {
                        AppUtils.notifyMediaScan(this, photoFile);
                        photoFile = new File(ImageUtils.saveCacheFile(this, photoFile.getAbsolutePath()));
                        if (selectedImages == null) {
                            selectedImages = new ArrayList<>(1);
                        }
                        selectedImages.add(new Image(photoFile.getAbsolutePath(), photoFile.getName(), photoFile.lastModified()));
                        insertImage(Uri.parse(photoFile.toString()));
                    }
                    break;
                case 1000:
                    // With max_select_count at 1, only the first returned image is cached and
                    // inserted; a result without select_result resets the list.
                    if (data != null && data.hasExtra("select_result")) {
                        selectedImages = data.getExtras().getParcelableArrayList("select_result");
                        if (AppUtils.isListNotEmpty(selectedImages)) {
                            File imageFile = new File(ImageUtils.saveCacheFile(getApplicationContext(), selectedImages.get(0).getPath()));
                            Uri imageUri = Uri.parse(imageFile.toString());
                            insertImage(imageUri);
                        }
                    } else {
                        selectedImages = new ArrayList<>();
                    }
                    // getParcelableArrayList may return null, so the list is recreated and
                    // selectedImages is never left null after this case.
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    break;
                case 1002:
                    if (data == null) {
                        break;
                    }
                    String stockId = data.getStringExtra("key_stk_assetid");
                    String stockName = data.getStringExtra("key_stk_name");
                    // A missing key_stk_type becomes -1.
                    int marketType = data.getIntExtra("key_stk_type", -1);
                    editorFragment.D(stockName, stockId, marketType);
                    break;
                case 1003:
                    if (data == null) {
                        break;
                    }
                    String ptfName = data.getStringExtra("ptf_name");
                    // ptf_id defaults to 0 when the extra is absent.
                    long ptfId = data.getLongExtra("ptf_id", 0);
                    editorFragment.C(ptfName, ptfId);
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled shot leaves photoFile unused, so the file is deleted if the camera
            // created it.
            if (requestCode == 1001) {
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        boolean hasChanges = false;
        // Unsaved work means a title or body with any non-whitespace text. In that case a dialog
        // asks before leaving, and only the confirm button (BUTTON_POSITIVE) finishes the
        // activity.
        if (TextUtils.getTrimmedLength(editorFragment.w()) > 0
                || TextUtils.getTrimmedLength(editorFragment.u()) > 0) {
            hasChanges = true;
        }

        if (hasChanges) {
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    }
                }
            };
            new CommonDialog.Builder(EditViewPointActivity.this)
                    .setMessage(R.string.find_edit_vp_not_saved)
                    .setCancelText(R.string.find_continue_edit_vp)
                    .setConfirmText(R.string.find_not_save_vp)
                    .setOnConfirmListener(onClickListener)
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the fragment is attached, Enter is consumed and passed to editorFragment.A();
        // otherwise the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (editorFragment.isAdded()) {
                editorFragment.A();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EditViewPointPermissions.handlePermissionResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void storageCameraPermissionDenied() {
        // Denial and never-ask-again show the same toast text, taken from the usercenter module's
        // resources.
        ToastHelper.showToastText(this, getString(com.valbetor.usercenter.R.string.pub_permission_storage_camera_permission_denied));
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void storageCameraNeverAskAgain() {
        ToastHelper.showToastText(this, getString(com.valbetor.usercenter.R.string.pub_permission_storage_camera_permission_denied));
    }

    //打开图片选择器进行选择
    public final void selectImage() {
        // The selector's result comes back under request code 1000 and is handled in
        // onActivityResult.
        Intent intent = new Intent(EditViewPointActivity.this, ImageSelectorActivity.class);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 图片选择模式
        intent.putExtra("select_count_mode", 0);
        // 不显示camera
        intent.putExtra("show_camera", false);
        startActivityForResult(intent, 1000);
    }
}
