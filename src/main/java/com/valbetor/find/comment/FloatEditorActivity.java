/*
 * Shows a bottom-anchored, dialog-styled editor where the user writes a reply, inserts emoji, adds
 * a stock tag from a stock search screen or attaches one image from the camera or an album picker,
 * then hands the text and the first image path back to the caller. startForResult launches it with
 * a serialized EditorHolder whose hint fills the empty text box; onCreate styles the window,
 * initViews binds and themes the views, and bindClickListeners attaches the handlers. The emoji
 * panel, the attachment row (checkLayout) and the soft keyboard share the bottom of the screen, so
 * each toggle hides the others and flips the selected state of motionView and addIcon. The text
 * and selectedImages together decide, through updateSubmitEnabled, whether submit is enabled, and
 * onActivityResult refreshes that list from camera, picker and stock search results.
 */
package com.valbetor.find.comment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.base.BaseActivity;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.FileUriUtils;
import app.ui.ImageLoader2;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import com.valbetor.common.vo.Image;
import com.valbetor.find.R;
import app.marker2.Tagged;
import app.draft.editor.EmotionRegistry;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.usercenter.activity.feedback.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class FloatEditorActivity extends Activity implements View.OnClickListener {
    public EditText contentEdit;
    public View atIcon;
    /**
     * Replaced rather than appended to on each camera or picker result and by clearPicture; only
     * element 0 is previewed and submitted, and its size together with the text decides whether
     * submit is enabled.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    public com.valbetor.find.widget.EmotionLayout emotionPanel;
    public View bgView;
    public TextView stockButton;
    public TextView picButton;
    public TextView cameraButton;
    public ImageView addIcon;
    public ImageView picView;
    public View motionView;
    public TextView submitButton;
    public ImageView albumButton;
    /**
     * Read from the "editor_holder" extra; null when the caller passed none, in which case the
     * layout's own hint stays.
     */
    public EditorHolder editorHolder;
    public FloatEditorActivity hostActivity;
    /**
     * Static, so it outlives any one instance; onDestroy sets it back to null.
     */
    public static Tagged sCallback;
    /**
     * Set to true at the end of every onClick, whichever view was clicked.
     */
    public boolean userClicked;
    public LinearLayout checkLayout;
    public TextView deletePicButton;
    /**
     * Set by EditorKeyListener when delete is pressed on non-empty text.
     */
    public boolean backspaceHandled;
    /**
     * Target of the last camera capture; set in takePhoto before the camera starts so
     * onActivityResult can read it back for request code 12.
     */
    public File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window closes the editor, as with a dialog.
        this.setFinishOnTouchOutside(true);
        // Applied before setContentView so the inflated layout picks up the no-title dialog style.
        getTheme().applyStyle(R.style.NoTitleDialogTheme, true);
        setContentView(R.layout.reply_feed_layout);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and only as tall as the content,
        // which the bottom gravity then pins to the screen edge.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        // Must be set before initViews, which uses it to load themed drawables.
        hostActivity = this;
        initViews();
        // Runs after initViews because it needs the view fields that call fills.
        bindClickListeners();
    }

    /**
     * The caller gets RESULT_OK with the text under "ONSUBMIT_DATA" and, when an image was picked,
     * its path under "ONSUBMIT_IMG", delivered under requestCode; the holder travels as a
     * Serializable extra read back in initViews.
     */
    public static void startForResult(BaseActivity context, EditorHolder holder, int requestCode) {
        Intent intent = new Intent(context, FloatEditorActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("editor_holder", holder);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * These views share onClick, which dispatches on view id; the touch handler on the text box
     * closes the emoji panel and attachment row whenever the user taps the text.
     */
    public final void bindClickListeners() {
        submitButton.setOnClickListener(this);
        atIcon.setOnClickListener(this);
        stockButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        motionView.setOnClickListener(this);
        contentEdit.setOnTouchListener((v, event) -> onContentTouch(v, event));
    }

    /**
     * Finds the views, focuses the text box, installs the key listener and the watcher that
     * re-checks submit state on every text change, then colours text, backgrounds and icons from
     * the current ThemeManager theme.
     */
    public final void initViews() {
        atIcon = findViewById(R.id.at_icon);
        stockButton = findViewById(R.id.new_note_stock);
        picButton = findViewById(R.id.new_note_pic);
        cameraButton = findViewById(R.id.new_note_camera);
        submitButton = findViewById(R.id.tv_submit);
        albumButton = findViewById(R.id.new_note_album);
        picView = findViewById(R.id.iv_pic);
        emotionPanel = findViewById(R.id.new_note_emotion_panel);
        contentEdit = findViewById(R.id.et_content);
        bgView = findViewById(R.id.view_bg);
        addIcon = findViewById(R.id.new_note_add);
        motionView = findViewById(R.id.iv_motion);
        checkLayout = findViewById(R.id.ll_check_layout);
        deletePicButton = findViewById(R.id.delete_pic);
        contentEdit.requestFocus();
        contentEdit.setOnKeyListener(new EditorKeyListener());
        // A missing extra yields null, so the hint is only set when a holder with a non-empty hint
        // arrived.
        editorHolder = (EditorHolder) getIntent().getSerializableExtra("editor_holder");
        if (editorHolder != null) {
            if (!TextUtils.isEmpty(editorHolder.hint)) {
                contentEdit.setHint(editorHolder.hint);
            }
        }
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change, including emoji insertion and stock tags, re-evaluates whether
                // submit may be enabled.
                updateSubmitButton(FloatEditorActivity.this);
            }
        });
        // These handlers use method references and are bound here rather than in
        // bindClickListeners.
        addIcon.setOnClickListener(this::toggleEmotionPanel);
        deletePicButton.setOnClickListener(this::clearPicture);
        cameraButton.setOnClickListener(this::onCameraButtonClick);
        picButton.setOnClickListener(this::onPicButtonClick);
        ThemeManager themeManager = ThemeManager.getInstance();
        // Each colour and drawable is looked up by attribute against the theme resource id that
        // UiUtils reports for the current ThemeManager state.
        bgView.setBackgroundColor(themeManager.getColor(this, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(themeManager)));
        contentEdit.setTextColor(themeManager.getColor(this, R.attr.text_color_main, UiUtils.getThemeResIdFor(themeManager)));
        contentEdit.setHintTextColor(themeManager.getColor(this, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager)));
        stockButton.setTextColor(themeManager.getColor(this, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager)));
        picButton.setTextColor(themeManager.getColor(this, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager)));
        cameraButton.setTextColor(themeManager.getColor(this, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager)));
        albumButton.setImageDrawable(themeManager.getDrawable3(hostActivity, R.attr.ic_new_feed_pic, UiUtils.getThemeResIdFor(themeManager)));
        stockButton.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(hostActivity, R.attr.ic_new_feed_stock, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
        picButton.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(hostActivity, R.attr.ic_new_feed_pic, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
        cameraButton.setCompoundDrawablesWithIntrinsicBounds(null, themeManager.getDrawable3(hostActivity, R.attr.ic_comment_camer, UiUtils.getThemeResIdFor(themeManager)), null, null);
        submitButton.setCompoundDrawablesWithIntrinsicBounds(themeManager.getDrawable3(hostActivity, R.attr.ic_comment_send, UiUtils.getThemeResIdFor(themeManager)), null, null, null);
        addIcon.setImageDrawable(themeManager.getDrawable3(hostActivity, R.attr.ic_comment_add, UiUtils.getThemeResIdFor(themeManager)));

        emotionPanel.setOnEmotionClickListener((p, t) -> onEmotionClick(p, t));
        // The icon row and attachment row get fixed colours chosen by whether the current theme is
        // Com_Black_Theme; any other theme takes the light pair.
        if (UiUtils.getThemeResIdFor(themeManager) == com.valbetor.common.R.style.Com_Black_Theme) {
            findViewById(R.id.ll_icon_layout).setBackgroundColor(Color.parseColor("#252A35"));
            findViewById(R.id.ll_check_layout).setBackgroundColor(Color.parseColor("#252A35"));
        } else {
            findViewById(R.id.ll_icon_layout).setBackgroundColor(Color.parseColor("#F1F9F9"));
            findViewById(R.id.ll_check_layout).setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
        LinearLayoutManager plateManager = new LinearLayoutManager(hostActivity);
        plateManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * Dispatches on view id; userClicked is set after any branch, including ids that take no
     * action.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.at_icon || i == R.id.new_note_album) {

        } else if (i == R.id.new_note_stock) {
            // Opens stock search by route with request code 1002; onActivityResult turns its
            // result into a stock tag in the text.
            ARouter.getInstance()
                    .build("/quo/StockSearchActivity")
                    .withBoolean("is_forRes", true)
                    .withBoolean("is_finish", true)
                    .navigation(this, 1002);
        } else if (i == R.id.tv_submit) {
            // The keyboard is hidden before finishing; the result carries the raw text, even when
            // empty, and only the first image's path.
            hideSoftInput(contentEdit);
            Intent intent = new Intent();
            intent.putExtra("ONSUBMIT_DATA", getContentText());
            if (selectedImages != null && selectedImages.size() > 0) {
                intent.putExtra("ONSUBMIT_IMG", selectedImages.get(0).getPath());
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.iv_motion) {
            // motionView and addIcon flip together and the attachment row always closes; a
            // selected motionView swaps the keyboard for the emoji panel, while deselecting it
            // hides the panel and brings the keyboard back through toggleKeyboard.
            motionView.setSelected(!motionView.isSelected());
            addIcon.setSelected(!addIcon.isSelected());
            checkLayout.setVisibility(View.GONE);
            if (motionView.isSelected()) {
                hideSoftInput(contentEdit);
                emotionPanel.show();
            } else {
                emotionPanel.hide();
                UiUtils.toggleKeyboard(hostActivity);
            }
        }
        userClicked = true;
    }

    /**
     * Toggles the attachment row behind addIcon: it always closes the emoji panel and deselects
     * motionView, then shows the row with the keyboard hidden when addIcon becomes selected, or
     * hides the row and restores the keyboard otherwise.
     */
    private void toggleEmotionPanel(View view) {
        motionView.setSelected(false);
        emotionPanel.hide();
        addIcon.setSelected(!addIcon.isSelected());
        if (addIcon.isSelected()) {
            hideSoftInput(contentEdit);
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
            UiUtils.toggleKeyboard(hostActivity);
        }
    }

    /**
     * Drops the image by replacing the list, hides the preview and its delete button, then
     * re-checks submit, which stays enabled only if text remains.
     */
    private void clearPicture(View view) {
        selectedImages = new ArrayList<>();
        picView.setVisibility(View.GONE);
        deletePicButton.setVisibility(View.GONE);
        updateSubmitEnabled();
    }

    /**
     * Goes through the permissions dispatcher so the camera flow only starts after the runtime
     * permission check.
     */
    private void onCameraButtonClick(View v) {
        FloatEditorActivityPermissionsDispatcher.getImageFromCameraWithPermissionCheck(this);
    }

    /**
     * Also routed through the dispatcher, so the picker only opens after the runtime permission
     * check.
     */
    private void onPicButtonClick(View v) {
        FloatEditorActivityPermissionsDispatcher.selectImageWithPermissionCheck(this);
    }

    /**
     * For the none id it sends a delete key press and release so the EditText removes text as a
     * keyboard would, which also passes through EditorKeyListener; otherwise it replaces the
     * current selection with s and puts the cursor after it, e.g. "ab" with the cursor at 1 and a
     * 3-char s leaves the cursor at 4.
     */
    private void onEmotionClick(String s, int t) {
        if (EmotionRegistry.isNoneId(t)) {
            KeyEvent down = new KeyEvent(System.currentTimeMillis(), System.currentTimeMillis(), KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0);
            KeyEvent up = new KeyEvent(System.currentTimeMillis(), System.currentTimeMillis(), KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0);
            contentEdit.dispatchKeyEvent(down);
            contentEdit.dispatchKeyEvent(up);
        } else {
            int start = contentEdit.getSelectionStart();
            // -1 means the text box has no selection, so the emoji is appended at the end instead.
            if (start != -1) {
                Editable edit = contentEdit.getText();
                edit.replace(contentEdit.getSelectionStart(), contentEdit.getSelectionEnd(), s);
                contentEdit.setSelection(start + s.length());
            } else {
                contentEdit.append(s);
            }
        }
    }

    /**
     * Closes the emoji panel and attachment row, then returns false so the EditText still handles
     * the touch itself, placing the cursor and raising the keyboard.
     */
    private boolean onContentTouch(View v, MotionEvent event) {
        emotionPanel.hide();
        motionView.setSelected(false);
        checkLayout.setVisibility(View.GONE);
        addIcon.setSelected(false);
        return false;
    }

    public static void updateSubmitButton(FloatEditorActivity activity) {
        activity.updateSubmitEnabled();
    }

    public static EditText getContentEdit(FloatEditorActivity activity) {
        return activity.contentEdit;
    }

    /**
     * Returns the value it stored, so a caller can set and return it in one expression.
     */
    public static boolean setBackspaceHandled(FloatEditorActivity activity, boolean handled) {
        activity.backspaceHandled = handled;
        return handled;
    }

    /**
     * Only marks backspaceHandled on delete key-down over non-empty text; it always returns false,
     * so the EditText still performs the delete.
     */
    public class EditorKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(getContentEdit(FloatEditorActivity.this).getText())) {
                        return false;
                    }
                    setBackspaceHandled(FloatEditorActivity.this, true);
                }
            }
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher runs the pending camera or picker method when the requested permissions
        // were granted.
        FloatEditorActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Guarded because the view fields are only filled once initViews has run.
        if (contentEdit != null) {
            hideSoftInput(contentEdit);
        }
        super.onDestroy();
        sCallback = null;
    }

    /**
     * Builds a tag of the form $name(code.type)$, styles it through FeedsUtils.formatContent,
     * appends it and moves the cursor to the end; e.g. name "Foo", code "123", type 1 gives
     * "$Foo(123.1)$". An empty name inserts nothing, and a null code is appended by StringBuilder
     * as the text "null".
     */
    public final void insertStockTag(final String stkName, final String stkCode, final int exchangeType) {
        if (TextUtils.isEmpty(stkName)) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("$");
        builder.append(stkName);
        builder.append("(");
        builder.append(stkCode);
        builder.append(".");
        builder.append(exchangeType);
        builder.append(")$");
        CharSequence chars = FeedsUtils.formatContent(this, builder, 2, 2);
        contentEdit.append(chars);
        contentEdit.setSelection(contentEdit.length());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored; each handled case ends by closing the attachment row,
        // deselecting addIcon and re-checking submit.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1004:
                case 12:
                    // The camera wrote straight to cameraFile, so the photo becomes the only
                    // selected image only if that file now exists; the media scanner is told about
                    // it so other apps can see the new file.
                    if (cameraFile != null && cameraFile.exists()) {
                        selectedImages = new ArrayList<>(1);
                        selectedImages.add(new Image(cameraFile.getAbsolutePath(), cameraFile.getName(), cameraFile.lastModified()));
                        // notify system the image has change
                        AppUtils.notifyMediaScanner(this, cameraFile);
                        if (picView != null && selectedImages.size() > 0) {
                            picView.setVisibility(View.VISIBLE);
                            deletePicButton.setVisibility(View.VISIBLE);
                            ImageLoader2.loadImage(this, picView, selectedImages.get(0).getPath(), R.drawable.find_image_selector_default_img, R.drawable.find_image_selector_default_img, R.drawable.find_image_selector_default_img);
                        } else {
                            picView.setVisibility(View.GONE);
                            deletePicButton.setVisibility(View.GONE);
                        }
                    }
                    checkLayout.setVisibility(View.GONE);
                    addIcon.setSelected(false);
                    updateSubmitEnabled();
                    break;
                // 股票搜索
                case 1002:
                    if (data != null) {
                        String stkCode = data.getStringExtra("key_stk_assetid");
                        String stkName = data.getStringExtra("key_stk_name");
                        // A missing type arrives as -1 and is written into the tag as is.
                        int stkType = data.getIntExtra("key_stk_type", -1);
                        insertStockTag(stkName, stkCode, stkType);
                    }
                    checkLayout.setVisibility(View.GONE);
                    addIcon.setSelected(false);
                    updateSubmitEnabled();
                    break;
                //图片选择
                case 1000:
                    if (data != null && data.hasExtra("select_result")) {
                        // Result type 0 carries a single File, which becomes the only selected
                        // image; any other type carries a list of Image parcelables.
                        if (data.hasExtra("select_result_type") && data.getIntExtra("select_result_type", -1) == 0) {
                            selectedImages = new ArrayList<>(1);
                            File photo = (File) data.getExtras().getSerializable("select_result");
                            selectedImages.add(new Image(photo.getAbsolutePath(), photo.getName(), photo.lastModified()));
                            // notify system the image has change
                            AppUtils.notifyMediaScanner(this, photo);
                            if (picView != null && selectedImages.size() > 0) {
                                picView.setVisibility(View.VISIBLE);
                                deletePicButton.setVisibility(View.VISIBLE);
                                ImageLoader2.loadImage(this, picView, selectedImages.get(0).getPath(), R.drawable.find_image_selector_default_img, R.drawable.find_image_selector_default_img, R.drawable.find_image_selector_default_img);
                            } else {
                                picView.setVisibility(View.GONE);
                                deletePicButton.setVisibility(View.GONE);
                            }
                            // This branch returns early, after closing the attachment row,
                            // clearing addIcon and updating the submit state.
                            checkLayout.setVisibility(View.GONE);
                            addIcon.setSelected(false);
                            updateSubmitEnabled();
                            return;
                        } else {
                            selectedImages = data.getExtras().getParcelableArrayList("select_result");
                        }
                    } else {
                        // No "select_result" extra clears the selection.
                        selectedImages = new ArrayList<>();
                    }
                    // getParcelableArrayList can return null, so the list is reset to empty to
                    // keep the size checks below and in updateSubmitEnabled working.
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    if (picView != null && selectedImages.size() > 0) {
                        picView.setVisibility(View.VISIBLE);
                        deletePicButton.setVisibility(View.VISIBLE);
                        ImageLoader2.loadImage(this, picView, selectedImages.get(0).getPath(), R.drawable.find_image_selector_default_img, R.drawable.find_image_selector_default_img, R.drawable.find_image_selector_default_img);
                    } else {
                        deletePicButton.setVisibility(View.GONE);
                        picView.setVisibility(View.GONE);
                    }
                    checkLayout.setVisibility(View.GONE);
                    addIcon.setSelected(false);
                    updateSubmitEnabled();
                    break;
            }
        }
    }

    /**
     * 更新提交按钮状态
     */
    public final void updateSubmitEnabled() {
        // Disabled only when the text is empty and no image is held; empty text with one image, or
        // any text with none, enables it.
        if (TextUtils.isEmpty(getContentEdit(this).getText().toString()) && selectedImages.size() < 1) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void takePhoto() {
        // Camera capture needs mounted external storage; otherwise the user only sees a toast.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            hideSoftInput(contentEdit);
            File dir = AppUtils.getPhotoDir();
            if (dir == null) {
                // Falls back to the app's own pictures directory when AppUtils provides no photo
                // directory.
                dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            // Named by the current millisecond so each capture gets a new file rather than
            // overwriting the last one.
            cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full image to this Uri instead of
            // returning a thumbnail, which is why the result is read from cameraFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(this, cameraFile));
            startActivityForResult(intent, 12);
        } else {
            ToastHelper.showToastText(this, getString(R.string.find_no_sdcard));
        }
    }

    public final String getContentText() {
        return contentEdit.getText().toString();
    }

    public void hideSoftInput(@Nullable final View view) {
        // A null view, or one not attached to a window and so with a null token, leaves the
        // keyboard untouched.
        if (view != null) {
            hideKeyboard(view.getWindowToken());
        }
    }

    public final void hideKeyboard(IBinder token) {
        if (token != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 相册
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void pickImages() {
        // 进入相册
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        // 最大图片选择数量
        int maxNum = 1;
        intent.putExtra("max_select_count", maxNum);
        int mode = 1;
        intent.putExtra("select_count_mode", mode);
        // 是否显示拍摄图片
        intent.putExtra("show_camera", true);
        // The current selection is passed along so the picker opens with it already chosen.
        if (selectedImages != null && selectedImages.size() > 0) {
            intent.putParcelableArrayListExtra("default_list", selectedImages);
        }
        // The picker's result comes back in onActivityResult under request code 1000.
        startActivityForResult(intent, 1000);
    }
}
