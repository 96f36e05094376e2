/*
 * An Android screen for composing a feed note from text, up to six images, stock or portfolio
 * tags, emotions and an optional shared news item or viewpoint, which it then either sends or
 * saves as a draft. initView binds the views and listeners, and initData fills the editor and
 * image grid from the launch intent: stock tag, shared portfolio, shared news, shared viewpoint or
 * an earlier draft. Images come back through onActivityResult from the image picker or camera into
 * selectedImages, and each change rebuilds the grid adapter and refreshes the send button.
 * publishNote trims the text, compresses large images on a background AsyncTask and then calls
 * buildAndSendNote, which builds a CircleNote with a JSON payload. That method either hands the
 * note to DraftApi or stores it locally, posts a pending event and starts FeedService, and in both
 * cases finishes the activity.
 */
package com.valbetor.find.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.utils.StringUtils;
import com.valbetor.common.vo.Image;
import com.valbetor.common.vo.ShareNewsVo;
import com.valbetor.common.widget.JFEditText;
import com.valbetor.common.widget.dialog.CommonDialog;
import com.valbetor.dblib.entity.CircleNote;
import com.valbetor.find.R;
import com.valbetor.find.business.FeedService;
import com.valbetor.find.business.NewFeedTask;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.chat.vo.ShareViewPoint;
import com.valbetor.find.vo.NoteDarftVo;
import com.valbetor.find.vo.ShareGroupModel;
import com.valbetor.find.widget.EmotionLayout;
import com.valbetor.usercenter.activity.feedback.ImageSelectorActivity;
import com.valbetor.usercenter.activity.feedback.ImageSelectorPreviewActivity;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.ui.AppUtils;
import app.ui.CacheManager;
import app.ui.EventBusUtils;
import app.ui.FileUriUtils;
import app.ui.ImageFileUtils;
import app.ui.ImageLoader2;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.core.common.widget.SimpleTextWatcher;
import app.dialog2.PermissionDialog;
import app.dbhelper.CircleNoteDbHelper;
import app.draft.editor.DraftApi;
import app.draft.editor.EmotionRegistry;
import app.draft.editor.FindHelper;
import app.model4.CodeHolder;
import app.model4.PendingState;
import app.model4.RequestState;
import app.user.UserSession;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

/**
 * RuntimePermissions makes the PermissionsDispatcher library produce
 * NewFeedActivityPermissionsDispatcher for this class, which checks and requests the permissions
 * listed on the NeedsPermission method and routes the outcome to the OnPermissionDenied or
 * OnNeverAskAgain handler.
 */
@RuntimePermissions
@Route(path = "/find/NewFeedActivity")
public class NewFeedActivity extends BaseTitleActivity {

    /**
     * Request codes for startActivityForResult; REQUEST_CODE_CAMERA is also the request code for
     * the runtime CAMERA permission, and onRequestPermissionsResult relies on that.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 1000;
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQUEST_CODE_STOCK_SELECT = 1002;
    private static final int REQUEST_CODE_PTF_SELECT = 1003;
    /**
     * Limit shared by the camera and album buttons, the picker and preview extras, and the grid
     * adapter, which shows one extra empty cell only while fewer than this many images are
     * selected.
     */
    private static final int MAX_IMAGE_COUNT = 6;
    /**
     * Values for pendingAction, which records what should happen after the camera permission is
     * granted.
     */
    private static final int PENDING_ACTION_NONE = -1;
    private static final int PENDING_ACTION_OPEN_CAMERA = 1;
    private static final int PENDING_ACTION_OPEN_IMAGE_PICKER = 2;
    /**
     * Passed as the first argument of the PendingState event that buildAndSendNote posts when a
     * note is sent.
     */
    private static final int FIRST_BUSINESS_TYPE = 267;

    /**
     * Set by the camera click listener just before requestCameraPermission, and read by
     * dispatchPendingAction.
     */
    public int pendingAction = PENDING_ACTION_NONE;
    /**
     * Target file for the camera capture; it is kept across recreation through onSaveInstanceState
     * so onActivityResult can still find the photo.
     */
    public File cameraFile;

    /**
     * Images currently attached, in grid order; album results replace the whole list, while camera
     * and single-file results append to it.
     */
    public ArrayList<Image> selectedImages = new ArrayList();
    /**
     * Set by DeleteKeyListener when DEL goes down on non-empty text, so the next afterTextChanged
     * skips the "@" completion and clears the flag.
     */
    public boolean deleteKeyPressed;
    /**
     * Note text captured by publishNote, after blank lines are trimmed and any launch stock tag is
     * added; buildAndSendNote reads it for the payload and the NewFeedTask.
     */
    public String content;
    /**
     * Portfolio id from the "ptf_id" extra, 0 when it is absent; copied into the note and the
     * task.
     */
    public long ptfId;
    public String stockName;
    public String stockAssetId;
    public int stockType;

    public ShareNewsVo shareNews;

    public ShareViewPoint shareViewPoint;
    /**
     * When true, leaving with text or images opens a save-draft dialog instead of closing at once.
     */
    public boolean needSaveDraft;

    /**
     * Filled with the compressed image paths that publishNote produces, one per selected image;
     * written to the "urls" array of the payload and passed to NewFeedTask.
     */
    public List<String> uploadedUrls = new ArrayList();
    public ShareGroupModel shareGroup;
    public NoteDarftVo.ResultBean draft;

    public JFEditText contentInput;
    public View cameraButton;
    public ImageView albumButton;
    public ImageView stockButton;
    public View emotionButton;
    public View extraInputLayout;
    public GridView imageGrid;
    public EmotionLayout emotionLayout;
    public View shareLayout;
    public TextView shareTitle;
    public ImageView shareDefaultImg;
    public TextView titleText;
    public TextView sendButton;
    public ImageView leftButton;
    public View leftArea;
    public View rootView5;

    @Override
    public int getContentLayoutId() {
        return R.layout.find_activity_new_circle;
    }

    @Override
    public void initData() {
        // Reads the stock extras and inserts their tag first, so the stock tag comes before any
        // portfolio tag or draft text added below.
        ptfId = getIntent().getLongExtra("ptf_id", 0);
        stockName = getIntent().getStringExtra("extra_stk_name");
        stockAssetId = getIntent().getStringExtra("extra_assetid");
        stockType = getIntent().getIntExtra("extra_stk_type", -1);
        insertStockTag(stockName, stockAssetId, stockType);
        long sharePtfId = getIntent().getLongExtra("share_ptf_id", 0);
        String sharePtfName = getIntent().getStringExtra("share_ptf_name");
        // A shared portfolio needs both a positive id and a name; for name "Growth" and id 12 the
        // tag is "$Growth(12.PTF)$", and it replaces the editor text with the cursor placed at the
        // end.
        if ((sharePtfId > 0) && !TextUtils.isEmpty(sharePtfName)) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("$").append(sharePtfName);
            strBuilder.append("(").append(sharePtfId).append(".PTF)");
            strBuilder.append("$");
            String ptfName = strBuilder.toString();
            contentInput.setText(FeedsUtils.formatNoteText(mApplication, ptfName, 2, 2));
            int count = contentInput.length();
            contentInput.setSelection(count);
        }
        if (getIntent().hasExtra("share_news")) {
            shareNews = (ShareNewsVo) getIntent().getSerializableExtra("share_news");
            // A shared news item swaps the image grid and the camera and album buttons for the
            // share card; no card appears if the news id is empty.
            if ((shareNews != null) && !TextUtils.isEmpty(shareNews.getNewsId())) {
                shareLayout.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                cameraButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.GONE);
                shareTitle.setText(shareNews.getTitle());
            }
        }
        if (getIntent().hasExtra("EXTRA_IS_NEED_SAVE_DRAFT")) {
            needSaveDraft = getIntent().getBooleanExtra("EXTRA_IS_NEED_SAVE_DRAFT", false);
        }
        if (getIntent().hasExtra("share_view_point")) {
            shareViewPoint = (ShareViewPoint) getIntent().getSerializableExtra("share_view_point");
            if (shareViewPoint != null) {
                shareLayout.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                cameraButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.GONE);
                shareTitle.setText(shareViewPoint.viewpointTitle);
                shareDefaultImg.setImageResource(R.drawable.ic_share_viewpoint);
            }
        }
        // Drafts store busContent as JSON whose "content" field is itself a JSON string; that
        // inner object holds the text under "content" and the image paths under "urls".
        if (getIntent().hasExtra("EXTRA_DRAFT_VO")) {
            draft = (NoteDarftVo.ResultBean) getIntent().getSerializableExtra("EXTRA_DRAFT_VO");
            try {
                JSONObject jsonObject = new JSONObject(draft.getBusContent());
                jsonObject = new JSONObject(jsonObject.optString("content"));
                String content = jsonObject.optString("content");
                this.contentInput.append(FeedsUtils.formatNoteText(this, content, 2, 2));
                this.contentInput.setSelection(contentInput.length());
                JSONArray imgArray = jsonObject.optJSONArray("urls");
                if (imgArray != null && imgArray.length() > 0) {
                    for (int i = 0; i < imgArray.length(); i++) {
                        // Draft images have no real file name or time, so the current millis
                        // string is used as the name and 0 as the modified time.
                        Image image = new Image(imgArray.optString(i), String.valueOf(System.currentTimeMillis()), 0);
                        selectedImages.add(image);
                    }
                }
            } catch (JSONException e) {
                // A malformed draft only logs the error; any text or images read before the
                // failure stay in the editor.
                e.printStackTrace();
            }
        }
        // The adapter is only created here after selectedImages may hold draft images, so the grid
        // shows them at once.
        imageGrid.setAdapter(new ImageGridAdapter2());
    }

    /**
     * 插入文本
     */
    public final void insertStockTag(String stockName, String stockAssetId, int stockType) {
        // An empty stock name adds nothing; this covers a launch without stock extras.
        if (TextUtils.isEmpty(stockName)) {
            return;
        }
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("$").append(stockName);
        // The tag has the form "$name(assetId.type)$"; for name "ABC", asset id "600000" and type
        // 1 it is "$ABC(600000.1)$", and publishNote later builds the same string to check that
        // the tag is still present.
        strBuilder.append("(").append(stockAssetId).append(".").append(stockType).append(")");
        strBuilder.append("$");
        this.contentInput.append(FeedsUtils.formatNoteText(this, strBuilder, 2, 2));
        int count = contentInput.length();
        contentInput.setSelection(count);
    }

    ////////////////////////////////////////////
    //////////////////  按钮点击事件   ///////////////
    ////////////////////////////////////////////
    private void onSendButtonClick(View v) {
        sendNote();
    }

    private void onCameraButtonClick(View v) {
        // Album and camera actions are refused with a toast once MAX_IMAGE_COUNT images are
        // attached; a null list counts as zero.
        int imageCount = selectedImages != null ? selectedImages.size() : 0;
        if (imageCount >= MAX_IMAGE_COUNT) {
            ToastHelper.showToastText(NewFeedActivity.this,
                    getResources().getString(R.string.find_msg_amount_limit, MAX_IMAGE_COUNT));
            return;
        }
        hideSoftInput(contentInput);
        emotionLayout.hide();
        emotionButton.setSelected(false);
    }

    private void onAlbumButtonClick(View v) {
        int imageCount = selectedImages != null ? selectedImages.size() : 0;
        if (imageCount >= MAX_IMAGE_COUNT) {
            ToastHelper.showToastText(NewFeedActivity.this,
                    getResources().getString(R.string.find_msg_amount_limit, MAX_IMAGE_COUNT));
            return;
        }
        hideSoftInput(contentInput);
        emotionLayout.hide();
        emotionButton.setSelected(false);
        // The dispatcher asks for camera and storage access and calls selectImageWithPermission
        // only once they are granted; a denial goes to the denied or never-ask-again toast.
        NewFeedActivityPermissionsDispatcher.selectImageWithPermissionWithPermissionCheck(this);
    }

    private void onAtButtonClick(View v) {
        // Appends the at label plus a space and puts the cursor at the end, whatever the cursor
        // position was before.
        String atStr = getResources().getString(R.string.at_benben_label);
        this.contentInput.append(atStr);
        this.contentInput.append(" ");
        contentInput.setSelection(contentInput.length());
    }

    private void onStockButtonClick(View v) {
        // Opens stock search for a result; the chosen stock comes back under
        // REQUEST_CODE_STOCK_SELECT and is appended as a tag in onActivityResult.
        ARouter.getInstance()
                .build("/quo/StockSearchActivity")
                .withBoolean("is_forRes", true)
                .withBoolean("is_finish", true)
                .navigation(NewFeedActivity.this, REQUEST_CODE_STOCK_SELECT);
    }

    private void onEmotionButtonClick(View v) {
        // Toggles between the emotion panel and the soft keyboard, so only one of them is visible
        // at a time.
        emotionButton.setSelected(!emotionButton.isSelected());
        if (emotionButton.isSelected()) {
            hideSoftInput(contentInput);
            emotionLayout.show();
        } else {
            emotionLayout.hide();
            UiUtils.toggleKeyboard(NewFeedActivity.this);
        }
    }

    /**
     * Touching the editor closes the emotion panel; returning false lets the EditText still handle
     * the touch, so the cursor and keyboard behave as usual.
     */
    private boolean onContentTouch(View v, MotionEvent event) {
        emotionLayout.hide();
        emotionButton.setSelected(false);
        return false;
    }

    private void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
        int imageCount = selectedImages != null ? selectedImages.size() : 0;
        // Positions at or beyond the image count are the empty add cell of the grid, and a tap on
        // them does nothing.
        if (position >= imageCount) {
            return;
        }
        Intent intent = new Intent(NewFeedActivity.this, ImageSelectorPreviewActivity.class);
        intent.putExtra("max_select_count", MAX_IMAGE_COUNT);
        intent.putExtra("select_count_mode", 1);
        // The current list goes to the preview both through CacheManager and as the "default_list"
        // extra; with "extra_is_remove" the preview can drop images, and its result returns under
        // REQUEST_CODE_SELECT_IMAGE and replaces selectedImages.
        CacheManager.getInstance().put("extra_images", selectedImages);
        intent.putParcelableArrayListExtra("default_list", selectedImages);
        intent.putExtra("extra_initial_position", position);
        intent.putExtra("extra_is_remove", true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * Confirm saves the draft through publishNote(false), which finishes after saving; the
     * negative button finishes without saving.
     */
    private void onSaveDraftDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            publishNote(false);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            finish();
        }
    }

    /**
     * Returns true only when the dialog is shown, which tells onBackPressed and onBackClick to
     * stop the back navigation.
     */
    public final boolean showSaveDraftDialogIfNeeded() {
        boolean shouldShow = needSaveDraft;
        if (!shouldShow) {
            return shouldShow;
        }
        //是否输入文字
        boolean isInputWord = !TextUtils.isEmpty(StringUtils.trimBlankLines(contentInput.getText().toString()));
        //是否添加图片
        boolean isAddImg = selectedImages != null && selectedImages.size() > 0;
        // With needSaveDraft set, the dialog is skipped only when there is no text, no image and
        // no shared news; for example, no text but a shared news item still asks.
        if (!isInputWord && (!isAddImg || shareNews != null)) {
            if (shareNews == null) {
                shouldShow = false;
                return shouldShow;
            }
        }
        shouldShow = true;
        //保存草稿？
        new CommonDialog.Builder(this)
                .setMessage(getString(R.string.find_prompt_save_write_note))
                .setCancelText(R.string.btn_cancel)
                .setConfirmText(R.string.btn_save)
                .setOnConfirmListener((dialog, which) -> {
                    onSaveDraftDialogClick(dialog, which);
                }).show();
        return shouldShow;
    }

    public void openCamera() {
        // Taking a photo needs mounted external storage; otherwise a toast is shown and no file is
        // created.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastHelper.showToastText(this, getString(R.string.find_no_sdcard));
            return;
        }
        hideSoftInput(contentInput);
        //调用系统相机拍照
        File folder = AppUtils.getCameraDir();
        // When AppUtils gives no camera folder, the app-specific external Pictures directory is
        // used instead.
        if (folder == null) {
            folder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // The file is named after the current millis, for example "1700000000000.jpg"; the field
        // keeps it until the result arrives.
        cameraFile = new File(folder, System.currentTimeMillis() + ".jpg");

        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The capture intent gets a Uri from FileUriUtils for the file rather than a raw path, and
        // the camera app writes the photo there.
        Uri imageUri = FileUriUtils.getUriForFile(this, cameraFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    public void openImagePicker() {
        selectImage();
    }

    /**
     * Album entry point, run by the generated dispatcher only after all three permissions are
     * granted.
     */
    @NeedsPermission({"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    public void selectImageWithPermission() {
        selectImage();
    }

    private void onBackAreaClick(View v) {
        onBackPressed();
    }

    private void insertEmotion(String emotion, int emotionId) {
        // The "none" emotion id is the panel's delete key, so it sends a real DEL down and up to
        // the editor, and the editor's own deletion and DeleteKeyListener run as for a typed
        // delete.
        if (EmotionRegistry.isNoneId(emotionId)) {
            //如果按的删除键
            long downTime = System.currentTimeMillis();
            KeyEvent downKeyEvent = new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0);
            long upTime = System.currentTimeMillis();
            KeyEvent upKeyEvent = new KeyEvent(upTime, upTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0);
            contentInput.dispatchKeyEvent(downKeyEvent);
            contentInput.dispatchKeyEvent(upKeyEvent);

        } else {
            // Replaces any selected range with the emotion text and puts the cursor right after
            // it, for example a selection from 3 to 5 with a 4-character emotion leaves the cursor
            // at 7; without a cursor (-1) the emotion is appended.
            int index = contentInput.getSelectionStart();
            if (index != -1) {
                contentInput.getText().replace(contentInput.getSelectionStart(), contentInput.getSelectionEnd(), emotion);
                contentInput.setSelection(index + emotion.length());
            } else {
                contentInput.append(emotion);
            }
        }
    }

    public static void start(Activity activity, String title) {
        start(activity, title, false);
    }

    /**
     * The needSaveDraft flag set here controls whether leaving with content shows the save-draft
     * dialog.
     */
    public static void start(Activity activity, String title, boolean needSaveDraft) {
        Intent intent = new Intent(activity, NewFeedActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("EXTRA_IS_NEED_SAVE_DRAFT", needSaveDraft);
        activity.startActivity(intent);
    }

    /**
     * A stock launch never asks to save a draft; initData inserts the tag and publishNote adds it
     * again if the user deleted it.
     */
    public static void startWithStock(Activity activity, String title, String stockName, String stockAssetId, int stockType) {
        Intent intent = new Intent(activity, NewFeedActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_stk_name", stockName);
        intent.putExtra("extra_assetid", stockAssetId);
        intent.putExtra("extra_stk_type", stockType);
        intent.putExtra("EXTRA_IS_NEED_SAVE_DRAFT", false);
        activity.startActivity(intent);
    }

    public static void startWithViewPoint(Context context, ShareViewPoint viewPoint) {
        Intent intent = new Intent(context, NewFeedActivity.class);
        intent.putExtra("share_view_point", viewPoint);
        // NEW_TASK is added because the caller may pass a non-Activity Context, and Android
        // requires that flag to start an activity from one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_IS_NEED_SAVE_DRAFT", false);
        context.startActivity(intent);
    }

    public static void startWithDraft(Context context, NoteDarftVo.ResultBean draft) {
        Intent intent = new Intent(context, NewFeedActivity.class);
        // The draft is serialized into the intent and parsed by initData; its id is later posted
        // in a CodeHolder when the note is sent or saved again.
        intent.putExtra("EXTRA_DRAFT_VO", draft);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_IS_NEED_SAVE_DRAFT", false);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            getIntent().getStringExtra("extra_title");
        }
        rootView5 = findViewById(R.id.root_view);
        contentInput = (JFEditText) findViewById(R.id.new_note_input);
        // The watcher and key listener share deleteKeyPressed to tell typed "@" characters from
        // deletions that leave "@" before the cursor.
        contentInput.addTextChangedListener(new ContentTextWatcher());
        contentInput.setOnKeyListener(new DeleteKeyListener());
        cameraButton = findViewById(R.id.new_note_camera);
        albumButton = (ImageView) findViewById(R.id.new_note_album);
        stockButton = (ImageView) findViewById(R.id.new_note_stock);
        emotionButton = findViewById(R.id.new_note_emotion_keyboard);
        extraInputLayout = findViewById(R.id.new_note_extra_input);
        imageGrid = (GridView) findViewById(R.id.new_note_image_grid);
        emotionLayout = (EmotionLayout) findViewById(R.id.new_note_emotion_panel);
        shareLayout = findViewById(R.id.new_note_share_layout);
        shareTitle = shareLayout.findViewById(R.id.new_note_share_title);
        shareDefaultImg = shareLayout.findViewById(R.id.new_note_share_default_img);
        titleText = findViewById(R.id.tv_title);
        sendButton = findViewById(R.id.btn_send_new_feed);
        leftButton = findViewById(R.id.btn_left_new_feed);
        leftArea = findViewById(R.id.btn_left_area_new_feed);
        leftArea.setOnClickListener(v -> onBackAreaClick(v));

        // The base title bar and status bar view are hidden; this layout supplies its own back
        // area, title and send button.
        titleBar.setVisibility(View.GONE);
        statusBarView.setVisibility(View.GONE);
        sendButton.setOnClickListener(v -> onSendButtonClick(v));
        cameraButton.setOnClickListener(v -> onCameraButtonClick(v));
        albumButton.setOnClickListener(v -> onAlbumButtonClick(v));
        // This listener replaces the one set just above and sends the camera through pendingAction
        // and the CAMERA permission check instead of calling openCamera directly.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int imageCount = selectedImages != null ? selectedImages.size() : 0;
                if (imageCount >= MAX_IMAGE_COUNT) {
                    ToastHelper.showToastText(NewFeedActivity.this,
                            getResources().getString(R.string.find_msg_amount_limit, MAX_IMAGE_COUNT));
                    return;
                }
                hideSoftInput(contentInput);
                emotionLayout.hide();
                emotionButton.setSelected(false);
                pendingAction = PENDING_ACTION_OPEN_CAMERA;
                // If CAMERA is already granted this opens the camera at once; otherwise it opens
                // only after the explanation dialog and the system grant.
                requestCameraPermission();
            }
        });
        findViewById(R.id.at_icon).setOnClickListener(v -> onAtButtonClick(v));
        stockButton.setOnClickListener(v -> onStockButtonClick(v));
        emotionButton.setOnClickListener(v -> onEmotionButtonClick(v));
        contentInput.setOnTouchListener((v, event) -> onContentTouch(v, event));
        emotionLayout.setOnEmotionClickListener((emotion, emotionId) -> insertEmotion(emotion, emotionId));
        imageGrid.setOnItemClickListener((parent, view, position, id) -> onImageItemClick(parent, view, position, id));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher handles the album's permission request; the camera request code is
        // handled after it and runs the pending action only if verifyPermissions accepts every
        // result.
        NewFeedActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        if (requestCode == REQUEST_CODE_CAMERA && PermissionUtils.verifyPermissions(grantResults)) {
            dispatchPendingAction();
        }
    }

    public final void selectImage() {
        Intent intent = new Intent(NewFeedActivity.this, ImageSelectorActivity.class);
        intent.putExtra("max_select_count", MAX_IMAGE_COUNT);
        intent.putExtra("select_count_mode", 1);
        // The picker is opened with its own camera entry; a photo taken there comes back as result
        // type 0 with a single File.
        intent.putExtra("show_camera", true);
        // Passing the current list lets the picker start with those images checked, because its
        // normal result replaces selectedImages.
        if (selectedImages != null && selectedImages.size() > 0) {
            intent.putParcelableArrayListExtra("default_list", selectedImages);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every case except camera cancellation needs RESULT_OK; other result codes change
        // nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_IMAGE:
                    // Type 0 carries one File under "select_result", which is appended to the
                    // list; any other type carries the full image list, which replaces the current
                    // one.
                    int type = data.getIntExtra("select_result_type", -1);
                    if (type == 0) {
                        File selectImageFile = (File) data.getExtras().getSerializable("select_result");
                        if (selectedImages == null) {
                            selectedImages = new ArrayList(1);
                        }
                        selectedImages.add(new Image(selectImageFile.getAbsolutePath(), selectImageFile.getName(), selectImageFile.lastModified()));
                        //显示出来
                        imageGrid.setAdapter(new ImageGridAdapter2());
                        //刷新一下系统相册
                        AppUtils.refreshGallery(this, selectImageFile);
                        updateSendButtonState();
                        return;
                    }
                    // 选择图片
                    if (data.hasExtra("select_result")) {
                        // A missing extra or a null list both leave an empty list, so later size
                        // checks and the adapter never see null.
                        selectedImages = data.getExtras().getParcelableArrayList("select_result");
                    } else {
                        selectedImages = new ArrayList<>();
                    }
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    imageGrid.setAdapter(new ImageGridAdapter2());

                    updateSendButtonState();
                    break;
                case REQUEST_CODE_CAMERA:
                    // The photo is added only if the camera app actually created the file at
                    // cameraFile.
                    if (cameraFile != null && cameraFile.exists()) {
                        if (selectedImages == null) {
                            selectedImages = new ArrayList<>(1);
                        }
                        selectedImages.add(new Image(cameraFile.getAbsolutePath(), cameraFile.getName(), cameraFile.lastModified()));
                        //显示出来
                        imageGrid.setAdapter(new ImageGridAdapter2());
                        //刷新一下系统相册
                        AppUtils.refreshGallery(this, cameraFile);
                    }
                    updateSendButtonState();
                    break;
                case REQUEST_CODE_STOCK_SELECT: {
                    if (data == null) {
                        break;
                    }
                    String stkName = data.getStringExtra("key_stk_name");
                    String stkAssetId = data.getStringExtra("key_stk_assetid");
                    int stkType = data.getIntExtra("key_stk_type", -1);
                    // Stock search results are added as a "$name(assetId.type)$" tag at the end of
                    // the text, the same as insertStockTag at launch.
                    insertStockTag(stkName, stkAssetId, stkType);
                }
                break;
                case REQUEST_CODE_PTF_SELECT: {
                    if (data == null) {
                        break;
                    }
                    String ptfName = data.getStringExtra("ptf_name");
                    long pftId = data.getLongExtra("ptf_id", 0);
                    // A portfolio result needs a positive id and a non-empty name; the tag is
                    // appended and the cursor moved to the end.
                    if ((pftId > 0) && !TextUtils.isEmpty(ptfName)) {
                        StringBuilder strBuilder = new StringBuilder();
                        strBuilder.append("$").append(ptfName);
                        strBuilder.append("(").append(pftId).append(".PTF)");
                        strBuilder.append("$");
                        String ptfNameTag = strBuilder.toString();
                        this.contentInput.append(FeedsUtils.formatNoteText(mApplication, ptfNameTag, 2, 2));
                        int count = contentInput.length();
                        contentInput.setSelection(count);
                    }
                }
                break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // When the camera is cancelled, any file left at cameraFile is deleted so no empty
            // capture stays on disk.
            if (requestCode == REQUEST_CODE_CAMERA) {
                if (cameraFile != null && cameraFile.exists()) {
                    cameraFile.delete();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emotion panel, then offers the save-draft dialog, and only
        // then leaves the screen.
        if (emotionButton.isSelected()) {
            emotionButton.setSelected(false);
            emotionLayout.hide();
            return;
        }
        if (showSaveDraftDialogIfNeeded()) {
            return;
        }
        super.onBackPressed();

    }

    @OnNeverAskAgain({"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    public void storageCameraNeverAskAgain() {
        // Both the never-ask-again and denied handlers show the same storage-and-camera toast and
        // do not open the picker.
        ToastHelper.showToastText(this, getString(com.valbetor.usercenter.R.string.pub_permission_storage_camera_permission_denied));
    }

    @OnPermissionDenied({"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"})
    public void storageCameraPermissionDenied() {
        ToastHelper.showToastText(this, getString(com.valbetor.usercenter.R.string.pub_permission_storage_camera_permission_denied));
    }

    /**
     * Sending goes through the same validation and compression path as saving a draft, with
     * sendNote set to true.
     */
    public void sendNote() {
        publishNote(true);
    }

    public void buildAndSendNote(boolean sendNote) {
        final CircleNote note = new CircleNote();
        // The note gets a locally generated id, which is also passed to NewFeedTask, and starts
        // with type "M" unless a share item changes it.
        long noteId = FindHelper.generateId(this);
        note.setNoteId(noteId);
        note.setIsReal(0);
        note.setNoteType("M");
        note.setPtfId(ptfId);
        note.setStatus(2);
        note.setPerm(1);
        note.setTs(System.currentTimeMillis());
        // The author fields come from the signed-in session; this method expects UserSession to
        // return a user.
        JFUserInfoVo user = UserSession.getUserInfo(this);
        note.setUId(user.getUserId());
        note.setUName(user.getNickname());
        note.setUImg(user.getUserIcon());
        note.setLikeNum(0);
        note.setIsInteraction(1);
        note.setCommentNum(0);
        note.setUType(user.getuType());
        JSONObject busJson = new JSONObject();
        JSONObject jsonContent = new JSONObject();
        String shareType = null;
        try {
            // busJson starts with the trimmed text; a shared news item then overwrites "content"
            // with the news content and adds its id, type, title and category.
            busJson.put("content", content);
            if (shareNews != null) {
                shareType = "N";
                note.setNoteType("N");
                busJson.put("artId", shareNews.getNewsId());
                busJson.put("type", shareNews.getType());
                busJson.put("title", shareNews.getTitle());
                busJson.put("content", shareNews.getContent());
                busJson.put("categoryName", shareNews.getCategoryName());

                // jsonContent holds only the share fields and is sent to NewFeedTask as the share
                // payload; busJson also holds the text and image paths for the stored note.
                jsonContent.put("artId", shareNews.getNewsId());
                jsonContent.put("type", shareNews.getType());
                jsonContent.put("title", shareNews.getTitle());
                jsonContent.put("categoryName", shareNews.getCategoryName());
            }

            // Share checks run in the order news, viewpoint, group, so if more than one is set the
            // later one decides shareType and the note type.
            if (shareViewPoint != null) {
                shareType = "V";
                note.setNoteType("V");
                busJson.put("viewpointId", shareViewPoint.viewpointId);
                busJson.put("summary", shareViewPoint.viewpointContent);
                busJson.put("title", shareViewPoint.viewpointTitle);
                busJson.put("url", shareViewPoint.viewpointUrl);

                jsonContent.put("viewpointId", shareViewPoint.viewpointId);
                jsonContent.put("summary", shareViewPoint.viewpointContent);
                jsonContent.put("title", shareViewPoint.viewpointTitle);
                jsonContent.put("url", shareViewPoint.viewpointUrl);

            }

            if (shareGroup != null) {
                shareType = "G";
                note.setNoteType("G");
                busJson.put("groupId", shareGroup.groupId);
                busJson.put("groupName", shareGroup.groupName);
                busJson.put("groupDesc", shareGroup.groupDesc);
                busJson.put("groupIcon", shareGroup.groupIcon);
                busJson.put("memberCount", shareGroup.memberCount);
                busJson.put("ownerName", shareGroup.ownerName);
                busJson.put("ownerImId", shareGroup.ownerImId);
                busJson.put("ownerUserId", shareGroup.ownerUserId);
                busJson.put("groupType", shareGroup.groupType);

                jsonContent.put("groupId", shareGroup.groupId);
                jsonContent.put("groupName", shareGroup.groupName);
                jsonContent.put("groupDesc", shareGroup.groupDesc);
                jsonContent.put("groupIcon", shareGroup.groupIcon);
                jsonContent.put("memberCount", shareGroup.memberCount);
                jsonContent.put("ownerName", shareGroup.ownerName);
                jsonContent.put("ownerImId", shareGroup.ownerImId);
                jsonContent.put("ownerUserId", shareGroup.ownerUserId);
                jsonContent.put("groupType", shareGroup.groupType);
            }

            // Empty paths are skipped, and "urls" is written only when at least one path remains.
            if (uploadedUrls != null && uploadedUrls.size() > 0) {
                JSONArray urlsJson = new JSONArray();
                for (String url : uploadedUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        urlsJson.put(url);
                    }
                }
                if (urlsJson.length() > 0) {
                    busJson.put("urls", urlsJson);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is stored even if a JSON put failed; the catch above only logs, so fields
        // put before the failure are kept.
        note.setBusCon(busJson.toString());
        if (draft != null) {
            // When editing an existing draft, its id is posted as a sticky CodeHolder for both
            // saving and sending.
            EventBusUtils.postSticky(new CodeHolder(draft.getId()));
        }

        // Saving a draft stops here: the note goes to DraftApi, nothing is stored locally and no
        // service is started.
        if (!sendNote) {
            DraftApi.saveDraft(mActivity, note);
            hideSoftInput(contentInput);
            cancelProgressDialog();
            finish();
            return;
        }
        // When sending, the note is stored locally first, and a sticky PendingState carrying it is
        // posted before FeedService is started with the task.
        CircleNoteDbHelper.saveCircleNote(this, note);
        RequestState processingState  = new PendingState(FIRST_BUSINESS_TYPE, 0);
        processingState.result = note;
        EventBusUtils.postSticky(processingState);
        Intent intent = new Intent(NewFeedActivity.this, FeedService.class);
        intent.setAction("com.valbetor.android.write_note");
        NewFeedTask newFeedTask = null;
        // A share type selects the constructor that also takes the share type and jsonContent;
        // plain notes only carry text and image paths.
        if (!TextUtils.isEmpty(shareType)) {
            newFeedTask = new NewFeedTask(noteId, ptfId, content, uploadedUrls, shareType, jsonContent.toString());
        } else {
            newFeedTask = new NewFeedTask(noteId, ptfId, content, uploadedUrls);
        }
        // Share-to-circle is set for a shared portfolio or stock in the launch intent or for
        // shared news or a viewpoint; a shared group alone does not set it.
        if (getIntent().hasExtra("share_ptf_id") || getIntent().hasExtra("share_stock")
                || shareNews != null || shareViewPoint != null) {
            newFeedTask.setShareToCircle(true);
        }
        intent.putExtra("extra_params", newFeedTask);
        startService(intent);
        hideSoftInput(contentInput);
        // The progress dialog shown during compression is closed here, after the task has been
        // handed to the service.
        cancelProgressDialog();
        finish();
    }

    public void publishNote(boolean sendNote) {
        content = StringUtils.trimBlankLines(contentInput.getText().toString());
        // For a stock launch, the formatted stock tag is put in front of the text unless the text
        // still contains it, so removing the tag in the editor does not drop it from the note.
        if (!TextUtils.isEmpty(stockName)) {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("$").append(stockName);
            strBuilder.append("(").append(stockAssetId).append(".").append(stockType).append(")");
            strBuilder.append("$");
            CharSequence tags = FeedsUtils.formatNoteText(this, strBuilder, 2, 2);
            if (!content.contains(tags)) {
                content = tags + content;
            }
        }
        //是否输入文字
        boolean isInputWord = !TextUtils.isEmpty(content);
        //是否添加图片
        boolean isAddImg = selectedImages != null && selectedImages.size() > 0;
        // As written this rejects only when there is no text, no image and no shared news,
        // viewpoint or group; any one of those lets the note through.
        if (!isInputWord && ((!isAddImg || shareNews != null || shareGroup != null || shareViewPoint != null)
                && shareNews == null && shareViewPoint == null && shareGroup == null)) {
            ToastHelper.showToastText(this, getString(R.string.find_note_cannot_be_empty));
            return;
        } else if (isAddImg && shareNews == null && shareViewPoint == null && shareGroup == null) {
            //只要有图，都要压缩
            showProgressDialog("", false);
            AsyncTask<Void, String, Void> asyncTask = new AsyncTask<Void, String, Void>() {
                @Override
                public Void doInBackground(Void... voids) {
                    // Runs on a worker thread; each path is published to the UI thread, where
                    // onProgressUpdate adds it to uploadedUrls in the same order as
                    // selectedImages.
                    for (int i = 0; i < selectedImages.size(); i++) {
                        Image image = selectedImages.get(i);
                        String compressPath = compressImage(image);
                        publishProgress(compressPath);
                    }
                    return null;
                }

                @Override
                public void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs on the main thread after all images are handled, so uploadedUrls is
                    // complete before the note is built.
                    buildAndSendNote(sendNote);
                }

                @Override
                public void onProgressUpdate(String... path) {
                    super.onProgressUpdate(path);
                    if ((path != null) && (path.length > 0)) {
                        uploadedUrls.add(path[0]);
                    }
                }
            };
            asyncTask.execute();
        } else {
            buildAndSendNote(sendNote);
        }
    }

    public final String compressImage(Image originImage) {
        String imgPath = originImage.getPath();
        File file = new File(imgPath);
        boolean isGif = imgPath.toLowerCase().endsWith(".gif");

        // Only files larger than 1 MiB (1,048,576 bytes), or 2 MiB for names ending in ".gif", are
        // re-encoded; smaller files and missing paths return the original path.
        if (file.exists() && file.length() > (isGif ? 2 * 1024 * 1024 : 1 * 1024 * 1024)) {// 当文件大于1M时才进行压缩
            // 如果是超长图片，不压缩
            int[] size = new int[2];
            // Images with an extreme width-to-height ratio, as judged by ImageFileUtils, keep
            // their original file and path.
            if (ImageFileUtils.readImageSize(imgPath, size) && ImageFileUtils.isExtremeRatio(size[0], size[1])) {
                return imgPath;
            }
            try {
                Bitmap bm = ImageLoader2.loadBitmapWithFallback(this, imgPath, R.drawable.find_image_selector_default_img);
                // The bitmap is rotated according to its EXIF data before encoding, since the JPEG
                // written below keeps no orientation tag.
                bm = ImageFileUtils.rotateByExif(bm, imgPath);
                FileOutputStream os = null;
                if (bm != null) {
                    try {
                        String state = Environment.getExternalStorageState();
                        // 创建用于保存压缩后图片的文件
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            String path = ".jpg";// 压缩后为JPEG格式
                            // Output goes to the external cache dir as the hashCode of
                            // "upload_cache_" plus name plus millis, followed by ".jpg", so two
                            // compressions of the same image get different names.
                            File imgFile = new File(getExternalCacheDir(),
                                    ("upload_cache_" + originImage.getName() + System.currentTimeMillis()).hashCode() + path);
                            os = new FileOutputStream(imgFile); // 写入sd卡中
                            // JPEG quality 60; the new path is used only when compress reports
                            // success, otherwise the original path is returned.
                            boolean done = bm.compress(Bitmap.CompressFormat.JPEG, 60, os);// 进行压缩
                            if (done) {
                                imgPath = imgFile.getAbsolutePath();
                            }
                            if (!bm.isRecycled()) {
                                bm.recycle();
                            }
                        }
                    } catch (Exception e) {

                    } finally {
                        if (os != null) {
                            os.close();
                        }
                    }
                }
            } catch (Throwable throwable) {

            }

        }
        return imgPath;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen always closes the emotion panel and clears the emotion button
        // state.
        if (emotionButton.isSelected()) {
            emotionButton.setSelected(false);
            emotionLayout.hide();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera target is saved; the camera app can run long enough for this activity to
        // be recreated before the result arrives.
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores cameraFile so the REQUEST_CODE_CAMERA branch of onActivityResult finds the
        // photo after recreation.
        String cameraPath = savedInstanceState.getString("camera_file");
        if (cameraPath != null) {
            cameraFile = new File(cameraPath);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // Applies the base theme's colours and the attribute-based drawables for the current theme
        // to the views this layout adds.
        rootView5.setBackgroundColor(foregroundColor);
        contentInput.setTextColor(textColor);
        contentInput.setHintTextColor(subColor);
        extraInputLayout.setBackgroundColor(themeManager.getColor(mActivity, R.attr.com_input_bg, UiUtils.getThemeResIdFor(themeManager)));
        albumButton.setImageDrawable (themeManager.getDrawable3(mActivity, R.attr.ic_new_feed_pic, UiUtils.getThemeResIdFor(themeManager)));
        stockButton.setImageDrawable(themeManager.getDrawable3(mActivity, R.attr.ic_new_feed_stock, UiUtils.getThemeResIdFor(themeManager)));
        titleText.setTextColor(textColor);
        sendButton.setTextColor(themeManager.getColorStateList(mActivity, R.attr.btn_text_c, UiUtils.getThemeResIdFor(themeManager)));
        sendButton.setBackground(themeManager.getDrawable3(mActivity, R.attr.btn_bg_22, UiUtils.getThemeResIdFor(themeManager)));
        leftButton.setImageResource(themeManager.getResourceId(mActivity, R.attr.common_left_arrow, UiUtils.getThemeResIdFor(themeManager)));
    }

    public class ContentTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            updateSendButtonState();
            // Empty text clears the delete flag, so a stale flag cannot block the next typed "@".
            if (TextUtils.isEmpty(editable)) {
                deleteKeyPressed = false;
                return;
            }
            if (deleteKeyPressed) {
                deleteKeyPressed = false;
                return;
            }
            deleteKeyPressed = false;
            int curIndex = contentInput.getSelectionStart();
            // With the cursor at 0 there is no previous character to check.
            if (curIndex == 0) {
                return;
            }
            // If the character just before the cursor is "@", the second at label plus a space is
            // inserted at the cursor, right after the "@".
            String preString = editable.subSequence(curIndex - 1, curIndex).toString();
            if (TextUtils.equals("@", preString)) {
                contentInput.getText().insert(curIndex, getString(R.string.at_benben_label2) + " ");
            }
        }
    }

    public class DeleteKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the DEL down event on non-empty text sets the flag; returning false leaves the
            // actual deletion to the EditText.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (TextUtils.isEmpty(contentInput.getText())) {
                    return false;
                }
                deleteKeyPressed = true;
            }
            return false;
        }
    }

    public class ImageGridAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            int count = selectedImages != null ? selectedImages.size() : 0;
            // One extra cell is added while below the limit; for example 2 images give 3 cells and
            // 6 images give exactly 6.
            return count < MAX_IMAGE_COUNT ? (count + 1) : count;

        }

        @Override
        public Image getItem(int position) {
            // The extra cell has no image and returns null, which getView uses to skip loading.
            if (selectedImages != null && position < selectedImages.size()) {
                return selectedImages.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.find_item_new_note_image, parent,
                        false);
            }
            ImageView imageView = (ImageView) convertView;
            //加载照片
            final Image image = getItem(position);
            // Grid cells load the path with the default image as placeholder and error image; the
            // extra cell keeps what the item layout shows.
            if (image != null) {
                ImageLoader2.loadImageWithOptions(NewFeedActivity.this, imageView, image.getPath(),
                        R.drawable.find_image_selector_default_img, R.drawable.find_image_selector_default_img, R.drawable.find_image_selector_default_img);
            }

            return convertView;
        }

    }

    public final void updateSendButtonState() {
        // Send is enabled when there is at least one image or any text; blank-only text still
        // counts here, while publishNote trims it before checking.
        if (selectedImages.size() < 1 && TextUtils.isEmpty(contentInput.getText().toString())) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    @Override
    public void onBackClick() {
        // The title-bar back action uses the same save-draft check as the system back key.
        if (showSaveDraftDialogIfNeeded()) {
            return;
        }
        super.onBackClick();
    }

    public final void dispatchPendingAction() {
        // Unknown or PENDING_ACTION_NONE values do nothing; pendingAction is not reset after
        // running.
        switch (pendingAction) {
            case PENDING_ACTION_OPEN_CAMERA:
                openCamera();
                break;
            case PENDING_ACTION_OPEN_IMAGE_PICKER:
                openImagePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Without CAMERA, an explanation dialog is shown, and confirming requests it and runs the
     * pending action once granted.
     * Cancel leaves pendingAction as it is.
     */
    public final void requestCameraPermission() {
        // Only CAMERA is checked here, unlike the album path, which asks for camera and storage
        // through the dispatcher.
        if (!PermissionUtils.hasSelfPermissions(this, "android.permission.CAMERA")) {
            PermissionDialog permissionDialog = new PermissionDialog(this,
                    getString(R.string.pub_permission_need_storage_camera_tips));
            permissionDialog.setListener(new PermissionDialog.ClickListener() {

                @Override
                public void onConfirmClick() {
                    // Uses REQUEST_CODE_CAMERA as the permission request code, so
                    // onRequestPermissionsResult picks up the grant and calls
                    // dispatchPendingAction.
                    ActivityCompat.requestPermissions(NewFeedActivity.this,
                            new String[]{"android.permission.CAMERA"}, REQUEST_CODE_CAMERA);
                }

                @Override
                public void onCancelClick() {

                }
            });
            permissionDialog.show();
            return;
        }
        // With CAMERA already granted, the pending action runs at once without a dialog.
        dispatchPendingAction();
    }
}
