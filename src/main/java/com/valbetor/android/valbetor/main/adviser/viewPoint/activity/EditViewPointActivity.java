/*
 * Lets the user compose a viewpoint in an embedded rich editor, insert images, stocks, portfolios
 * and links, and publish it through ViewPointPresenter. initData adds the EditorFragment. The
 * activity then receives the editor's callbacks as its EditorFragmentListener and answers several
 * of them by starting pickers for a result. onActivityResult routes each result by request code
 * back into editorFragment: 1000 for the image picker, 1001 for the camera, 1002 for a stock and
 * 1003 for a portfolio. Each inserted image gets a millisecond-based media id, is recorded in
 * uploadedUris and is uploaded at once, and the upload outcome goes back to the editor under that
 * id. Sending validates the input, blocks repeats with isPosting, and on success finishes and
 * opens ViewPointDetailActivity.
 */
package com.valbetor.android.valbetor.main.adviser.viewPoint.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.ImageSelectorActivity;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.main.adviser.viewPoint.presenter.ViewPointPresenter;
import com.valbetor.android.valbetor.main.optional.activity.ChoosePtfActivity;
import com.valbetor.android.valbetor.utils.DialogManager;
import com.valbetor.android.valbetor.utils.FileUtils;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import app.ui.FileUriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.wordpress.android.editor.EditorFragment;
import org.wordpress.android.editor.EditorFragmentAbstract;
import org.wordpress.android.editor.helpers.MediaFile;
import org.wordpress.android.editor.utils.HtmlUtils;

/**
 * 编辑观点
 */
public class EditViewPointActivity extends BaseTitleBarActivity implements EditorFragmentAbstract.EditorFragmentListener {

    private static final String TAG = EditViewPointActivity.class.getSimpleName();

    private EditorFragment editorFragment;

    /**
     * The picker replaces this list and the camera appends to it; onActivityResult keeps it
     * non-null. Only the first picked image is inserted.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();

    /**
     * The camera writes its capture here. After capture it is swapped for the compressed file, and
     * it is deleted if the capture is cancelled.
     */
    private File photoFile;

    private ViewPointPresenter presenter;

    private boolean isPosting = false;
    private Dialog progressDialog;
    /**
     * Maps each inserted image's media id to its local Uri so that a(String mediaId) can upload
     * the same file again; entries are never removed.
     */
    private HashMap<String, Uri> uploadedUris = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_view_point;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        titleBar.setTitleTxt(R.string.post_viewpoint);
        titleBar.setRightButtonText(R.string.btn_send);

        presenter = new ViewPointPresenter(mActivity);

        // Added through the framework FragmentManager with an ordinary commit, which runs
        // asynchronously, so the fragment is not attached the moment initData returns; onKeyDown
        // checks isAdded for this reason.
        editorFragment = org.wordpress.android.editor.EditorFragment.a("", "");
        FragmentTransaction mTransaction = getFragmentManager().beginTransaction();
        mTransaction.add(R.id.edit_view_point_fl, editorFragment);
        mTransaction.commit();
    }

    @Override
    public void j() {
        editorFragment.c(getString(R.string.post_viewpoint_title_hint));
        editorFragment.d(getString(R.string.post_viewpoint_content_hint));
    }

    @Override
    public void k() {
    }

    @Override
    public void l() {
        // This editor callback starts a camera capture.
        takePhoto();
    }

    /**
     * 拍照
     */
    private void takePhoto() {
        // The camera path needs mounted external storage; otherwise only the no_sdcard message is
        // shown and no capture starts.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            forceHideKeyboard();

            File dir = JFUtils.getCameraCacheDir();// 用于缓存摄像头拍照的图片
            // If the camera cache directory is unavailable, the app's own external Pictures
            // directory is used instead.
            if (dir == null) {
                // 退而求其次
                dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            // The file is named from the current time in milliseconds plus ".jpg".
            photoFile = new File(dir, System.currentTimeMillis() + ".jpg");

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes straight into photoFile through a Uri from FileUriUtils; the 1001
            // handler reads photoFile, not the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(this, photoFile));
            startActivityForResult(intent, 1001);
        } else {
            CommonUtils.showMessage(mActivity, getString(R.string.no_sdcard));
        }
    }

    /**
     * 打开图片选择
     */
    private void openImageSelector() {
        Intent intent = new Intent(mActivity, ImageSelectorActivity.class);
        // 最大可选数
        intent.putExtra("max_select_count", 1);
        // 选择模式
        intent.putExtra("select_count_mode", 0);
        // 是否显示照相功能
        intent.putExtra("show_camera", false);
        // The picker result comes back under request code 1000 in the select_result extra.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void m() {
        openImageSelector();
    }

    @Override
    public void n() {
        Intent intent = new Intent(mActivity, ChoosePtfActivity.class);
        intent.putExtra("choose_ptf_purpose", 3);
        // The chosen portfolio comes back under 1003 in the ptf_name and ptf_id extras.
        startActivityForResult(intent, 1003);
    }

    @Override
    public void o() {
        ChooseStkActivity.launch(mActivity, 6, 1002, -1L, "N", false, 0);
    }

    @Override
    public void p() {
        androidx.appcompat.app.AlertDialog.Builder dailog = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_insert_link, null);
        final EditText linkInput = (EditText) view.findViewById(R.id.link_input);
        final EditText linkTextInput = (EditText) view.findViewById(R.id.link_text_input);
        Button cancelbtn = (Button) view.findViewById(R.id.insert_link_cancel);
        Button okbtn = (Button) view.findViewById(R.id.insert_link_ok);

        linkInput.setText("http://");
        linkInput.setSelection(linkInput.length());
        dailog.setView(view).setTitle(R.string.insert_link_title);
        // The buttons belong to the inflated layout rather than to the builder, so their listeners
        // must dismiss the dialog themselves.
        final AlertDialog alertDialog = dailog.create();

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields go to editorFragment.d(String, String) exactly as typed, and then
                // the dialog closes.
                editorFragment.d(linkInput.getText().toString(), linkTextInput.getText().toString());
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    @Override
    public void a(String mediaId) {
        // A known id re-uploads its stored Uri; an unknown id gets editorFragment.a(mediaId), the
        // same call made when an upload fails.
        Uri uri = uploadedUris.get(mediaId);
        if (uri != null) {
            uploadImage(mediaId, uri);
        } else {
            editorFragment.a(mediaId);
        }

    }

    @Override
    public void b(String mediaId) {

    }

    @Override
    public void a(org.wordpress.android.editor.helpers.MediaFile file) {

    }

    @Override
    protected void onRightButtonClick() {
        // isPosting blocks a second send while one is in flight. It is cleared on failure and on an
        // empty success response, because only a full success finishes the screen.
        if(validateInput() && !isPosting){
            isPosting = true;
            // DialogManager receives the previous dialog and returns the one to keep, and the
            // callbacks dismiss that stored instance.
            progressDialog = DialogManager.showProgressDialogCancelable(this, progressDialog, false);
            // Sends the trimmed text of editorFragment.c(), the summary from getContentTitle, the
            // body from getContentBody and the raw editorFragment.g() value.
            presenter.saveViewPoint(editorFragment.c().toString().trim(), getContentTitle(), getContentBody(), editorFragment.g(),
                    new VolleyResponseListener() {
                        @Override
                        public void onSuccess(JSONObject s) {
                            progressDialog.dismiss();
                            if (s != null) {
                                // optLong yields -1 when the response has no viewpointId key.
                                long viewPointId = s.optLong("viewpointId", -1);
                                Logger.e(TAG, "viewpointId" + viewPointId);
                                CommonUtils.showToast(mActivity, R.string.post_viewpoint_success);
                                // The result is set before finish so the caller receives
                                // RESULT_OK. finish only schedules the close, so mActivity can
                                // still start the detail screen right after it.
                                setResult(Activity.RESULT_OK);
                                finish();
                                ViewPointDetailActivity.start(mActivity, viewPointId);
                            } else {
                                isPosting = false;
                            }
                        }

                        @Override
                        public void onFailure(int i, String s, JSONObject errorResponse) {
                            progressDialog.dismiss();
                            JFUtils.showError(mActivity, i, s);
                            isPosting = false;
                        }
                    });
        }
    }

    /**
     * Runs the checks in order, and the first failure shows its toast and returns false. The
     * trimmed editorFragment.c() text must be non-empty and at most 30 characters, so 30 passes
     * and 31 fails. The editorFragment.d() text must be non-empty, checked untrimmed.
     * editorFragment.e() must be false.
     */
    private boolean validateInput(){
        if(editorFragment.c().toString().trim().isEmpty()){
            CommonUtils.showToast(this, R.string.viewpoint_title_is_empty);
            return false;
        }

        if(editorFragment.c().toString().trim().length() > 30){
            CommonUtils.showToast(this, R.string.viewpoint_title_too_long);
            return false;
        }

        if(editorFragment.d().toString().isEmpty()){
            CommonUtils.showToast(this, R.string.viewpoint_content_is_empty);
            return false;
        }

        if(editorFragment.e()){
            CommonUtils.showToast(this, R.string.has_picture_uploading);
            return false;
        }

        return true;
    }

    /**
     * Summary text taken from the editor HTML, with &nbsp; turned into spaces. Text over 200
     * characters is cut to its first 199, so 250 gives 199, while exactly 200 is kept.
     */
    private String getContentTitle() {
        // The editorFragment.g() value passes through HtmlUtils.b and then HtmlUtils.a before the
        // entity replacement and the cut.
        String body = HtmlUtils.b(editorFragment.g());
        body = HtmlUtils.a(body);
        body = body.replaceAll("&nbsp;", " ");
        if (body.length() > 200) {
            body = body.substring(0, 199);
        }

        return body;
    }

    private String getContentBody() {
        // Built from the same editorFragment.g() value as getContentTitle, but through
        // HtmlUtils.c.
        return HtmlUtils.c(editorFragment.g());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // editorFragment.i() runs for every result, cancels and unknown request codes included,
        // before any branch is taken.
        editorFragment.i();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // When select_result is absent, the list is reset to empty and nothing is
                    // inserted.
                    if (data != null && data.hasExtra("select_result")) {
                        selectedImages = data.getExtras().getParcelableArrayList("select_result");
                        if (JFUtils.isNotEmpty(selectedImages)) {
                            String compressImg = ImageUtils.compressImage(mActivity, selectedImages.
                                    get(0).getPath());
                            // The compressed path becomes a Uri through File.toString, so it has
                            // no scheme; uploadImage turns it back into a path with
                            // FileUtils.getPath.
                            Uri fileUri = Uri.parse(new File(compressImg).toString());
                            insertImage(fileUri);
                        }
                    } else {
                        selectedImages = new ArrayList<>();
                    }
                    // getParcelableArrayList can return null, so the list is reset here to keep it
                    // non-null.
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    break;
                case 1001:
                    // Existence is checked because the camera reports only completion; the image
                    // is whatever it wrote into photoFile.
                    if (photoFile != null && photoFile.exists()) {
                        // 刷新相册
                        JFUtils.refreshGallery(this, photoFile);

                        // 处理图片：压缩大小
                        String path = photoFile.getAbsolutePath();
                        String compressImg = ImageUtils.compressImage(mActivity, path);
                        photoFile = new File(compressImg);

                        if (selectedImages == null) {
                            selectedImages = new ArrayList<>(1);
                        }

                        // Built from the compressed file's path, name and modification time, and
                        // appended rather than replacing the list as the picker does.
                        Image image = new Image(photoFile.
                                getAbsolutePath(), photoFile.getName(), photoFile.lastModified());
                        selectedImages.add(image);
                        insertImage(Uri.parse(photoFile.toString()));
                    }
                    break;
                case 1002://股票
                    if (data != null) {
                        String stockname = data.getStringExtra("stock_name");
                        String assetid = data.getStringExtra("asset_id");
                        int type = data.getIntExtra("stock_type", -1);
                        // A missing stock_type is passed on as -1.
                        editorFragment.a(stockname, assetid, type);
                    }
                    break;
                case 1003://组合
                    if (data != null) {
                        String planName = data.getStringExtra("ptf_name");
                        // A missing ptf_id is passed on as 0.
                        long uuid = data.getLongExtra("ptf_id", 0L);
                        editorFragment.a(planName, uuid);
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == 1001) { // 取消拍照
                // A cancelled capture can still leave photoFile on disk, so it is deleted here.
                if (photoFile != null && photoFile.exists()) {
                    photoFile.delete();
                }
            }
        }
    }

    /**
     * A null Uri is ignored. Otherwise the editor receives a MediaFile carrying a
     * millisecond-string id and the local Uri, the id is recorded in uploadedUris, and the upload
     * starts at once.
     */
    private void insertImage(Uri fileUri) {
        if (fileUri != null) {
            MediaFile mf = new MediaFile();
            String mediaId = String.valueOf(System.currentTimeMillis());
            mf.a(mediaId);
            editorFragment.a(mf, fileUri.toString(), null);
            Logger.log(TAG, fileUri.toString());
            uploadedUris.put(mediaId, fileUri);

            uploadImage(mediaId, fileUri);
        }
    }

    private void uploadImage(final String mediaId, final Uri imageUri){

        // Both outcomes report back under the same mediaId. On success newUrl goes to
        // editorFragment.b even when it is empty, since only the log line is skipped; on failure
        // editorFragment.a(mediaId) is called.
        ViewPointPresenter.UploadFileListener uploadFileListener = new ViewPointPresenter.UploadFileListener(){
            @Override
            public void onUploadSuccess(String newUrl){
                if (!TextUtils.isEmpty(newUrl)) {
                    Logger.e(TAG, "new url:" + newUrl);
                }
                editorFragment.b(mediaId, newUrl);
            }

            @Override
            public void onUploadFailed(){
                editorFragment.a(mediaId);
            }
        };
        // The Uri is turned back into a file-system path because the presenter uploads a File.
        File file = new File(FileUtils.getPath(this, imageUri));
        presenter.uploadImage(file, uploadFileListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the fragment is attached, the Enter key is consumed and routed to
        // editorFragment.h(); otherwise default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (editorFragment.isAdded()) {
                editorFragment.h();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Confirms when either editorFragment.c() or editorFragment.d() has non-whitespace text.
        // The positive button, labelled not_save_vp, finishes and discards the text, while the
        // cancel button, labelled continue_edit_vp, keeps the editor open.
        if (TextUtils.getTrimmedLength(editorFragment.c()) > 0 || TextUtils.getTrimmedLength(editorFragment.d()) > 0) {
            new CommonDialog.Builder(this).setContentRes(R.string.edit_vp_not_saved)
                    .setCancelTextRes(R.string.continue_edit_vp)
                    .setConfirmTextRes(R.string.not_save_vp)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    }).show();
        } else {
            super.onBackPressed();
        }
    }
}
