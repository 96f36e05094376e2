/*
 * Shows a bottom-anchored dialog that collects a report: one tag from the ReportTypeVo passed in
 * by start, optional text with emoji and stock tokens, and up to 3 images from a selector or the
 * camera. initViews binds the tag grid, the image strip and the input panels, and bindListeners
 * wires the remaining clicks. The shared field selectedImages is filled by onActivityResult and
 * mirrored into the strip by refreshImages. updateSubmitState enables submit only while a tag is
 * checked. Submit returns the text, images and checked tag code through setResult and finishes.
 */
package com.valbetor.find.comment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.CacheManager;
import app.ui.FileUriUtils;
import app.ui.ToastHelper;
import app.ui.UiUtils;
import app.marker2.Tagged;
import app.draft.editor.EmotionRegistry;
import com.valbetor.common.R;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.vo.Image;
import com.valbetor.common.vo.ReportTypeVo;
import com.valbetor.common.widget.adapter.AdapterImgs;
import com.valbetor.common.widget.adapter.AdapterReportTag;
import com.valbetor.find.utils.FeedsUtils;
import com.valbetor.find.widget.EmotionLayout;
import com.valbetor.find.widget.SpaceItemDecoration;
import com.valbetor.usercenter.activity.feedback.ImageSelectorActivity;
import com.valbetor.usercenter.activity.feedback.ImageSelectorPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * A bottom-anchored dialog activity that collects one report tag, optional text and up to 3
 * images, and hands them back through setResult. The generated FloatEditorActivity2PermissionsDispatcher
 * helper runs openCamera and openImageSelector only after the permissions they declare are
 * granted.
 */
@RuntimePermissions
public class FloatEditorActivity2 extends Activity implements View.OnClickListener {

    public View atIcon;
    public FloatEditorActivity2 activity;
    public TextView stockButton;

    public TextView picButton;

    public TextView cameraButton;

    public TextView submitButton;

    public ImageView albumIcon;

    public EmotionLayout emotionLayout;

    public EditText contentEditText;

    /**
     * The user's chosen images, at most 3. It never holds the add tile, because refreshImages adds
     * that tile only to a copy. onActivityResult replaces this list instead of changing it in
     * place.
     */
    public ArrayList<Image> selectedImages = new ArrayList<Image>();

    public View backgroundView;

    public ImageView addButton;
    public View motionView;
    /**
     * Set at the end of every onClick, including clicks on ids that no branch handles.
     */
    public boolean hasClicked;

    /**
     * Set to true by DeleteKeyListener when a delete key goes down while the editor holds text.
     */
    public boolean deleteFlag;

    public EditorHolder editorHolder;

    /**
     * Target file for the camera capture, kept so the request-12 result can find the photo it
     * wrote.
     */
    public File cameraFile;

    public LinearLayout checkLayout;
    public RecyclerView tagsRecycler;
    public RecyclerView imagesRecycler;
    public AdapterReportTag tagAdapter;
    public AdapterImgs imageAdapter;
    public View dividerView;
    public ImageView closeButton;

    /**
     * Launches the editor for a result with request code 1009. The caller receives ONSUBMIT_DATA
     * (text, only when not empty), ONSUBMIT_IMG (only when images are chosen) and
     * REPORT_TYPE_CHECK (the tag code, or 0).
     */
    public static void start(BaseActivity context, ReportTypeVo reportType) {
        Intent intent = new Intent(context, FloatEditorActivity2.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(REPORT_TYPE, reportType);
        context.startActivityForResult(intent, 1009);
    }

    /**
     * Static slot that onDestroy resets to null.
     */
    public static Tagged currentInstance;

    public ReportTypeVo reportType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog window finishes the activity without setting a result.
        setFinishOnTouchOutside(true);
        this.getTheme().applyStyle(com.valbetor.find.R.style.NoTitleDialogTheme, true);
        setContentView(com.valbetor.find.R.layout.reply_feed_layout2);
        // Full width, content height and bottom gravity make the dialog sit like a sheet at the
        // foot of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        if (getIntent().hasExtra(REPORT_TYPE)) {
            reportType = (ReportTypeVo) getIntent().getSerializableExtra(REPORT_TYPE);
        }
        // Without a report type there are no tags to show. Returning here stops initViews, which
        // reads reportType.getResult().
        if (reportType == null) {
            finish();
            return;
        }
        activity = this;
        initViews();
        bindListeners();
    }

    private static final String REPORT_TYPE = "REPORT_TYPE";

    public final void initViews() {
        atIcon = findViewById(com.valbetor.find.R.id.at_icon);
        stockButton = findViewById(com.valbetor.find.R.id.new_note_stock);
        picButton = findViewById(com.valbetor.find.R.id.new_note_pic);
        cameraButton = findViewById(com.valbetor.find.R.id.new_note_camera);

        submitButton = findViewById(com.valbetor.find.R.id.tv_submit);
        albumIcon = findViewById(com.valbetor.find.R.id.new_note_album);
        emotionLayout = findViewById(com.valbetor.find.R.id.new_note_emotion_panel);
        contentEditText =  findViewById(com.valbetor.find.R.id.et_content);
        backgroundView = findViewById(com.valbetor.find.R.id.view_bg);

        addButton = findViewById(com.valbetor.find.R.id.new_note_add);
        motionView = findViewById(com.valbetor.find.R.id.iv_motion);
        checkLayout = findViewById(com.valbetor.find.R.id.ll_check_layout);

        tagsRecycler = findViewById(com.valbetor.find.R.id.rec_tags);
        imagesRecycler = findViewById(com.valbetor.find.R.id.rec_imgs);
        dividerView = findViewById(com.valbetor.find.R.id.view_line_1);
        closeButton = findViewById(com.valbetor.find.R.id.iv_close);

        // Focus goes to the editor first, and the delete-key listener watches that editor from
        // this point on.
        contentEditText.requestFocus();
        contentEditText.setOnKeyListener(new DeleteKeyListener());

        // Optional extra whose hint replaces the layout's hint, but only when the hint is not
        // empty.
        editorHolder = (EditorHolder) getIntent().getSerializableExtra("editor_holder");
        if (editorHolder != null && !TextUtils.isEmpty(editorHolder.hint)) {
            contentEditText.setHint(editorHolder.hint);
        }

        // Tags are laid out in a 4-column grid, and the tag data comes straight from the report
        // type passed in.
        tagAdapter = new AdapterReportTag(reportType.getResult());
        tagsRecycler.addItemDecoration(new SpaceItemDecoration(UiUtils.dpToPx(10.0F), 4));
        tagsRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
        tagsRecycler.setAdapter(tagAdapter);
        // Tapping a tag flips its check, then setCheckedCode unchecks every tag with a different
        // code, so only one stays checked. For example, with tag 1 checked, tapping tag 2 checks 2
        // and clears 1. Tapping 2 again clears it and disables submit.
        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            ReportTypeVo.Result item = tagAdapter.getItem(position);
            item.setCheck(!item.isCheck());
            setCheckedCode(item.getCode());
            updateSubmitState();
        });
        imageAdapter = new AdapterImgs();
        imagesRecycler.addItemDecoration(new SpaceItemDecoration(UiUtils.dpToPx(15.0F)));
        LinearLayoutManager imgManager = new LinearLayoutManager(activity);
        imgManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imagesRecycler.setLayoutManager(imgManager);
        imagesRecycler.setAdapter(imageAdapter);
        refreshImages();
        // The add tile is recognised by its name PATH_NAME_ADD and opens the image picker path.
        // Any other tile opens the preview at that position with removal allowed. The preview's
        // result comes back as request 1000, like the selector's.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            Image item = imageAdapter.getItem(position);
            if (TextUtils.equals("PATH_NAME_ADD", item.getName())) {
                FloatEditorActivity2PermissionsDispatcher.selectImageWithPermissionCheck(this);
            } else {
                Intent intent = new Intent(this, ImageSelectorPreviewActivity.class);
                intent.putExtra("max_select_count", 3);
                intent.putExtra("select_count_mode", 1);
                // The selection is passed both through the shared CacheManager and as a parcelable
                // extra.
                CacheManager.getInstance().put("extra_images", selectedImages);
                intent.putParcelableArrayListExtra("default_list", selectedImages);
                intent.putExtra("extra_initial_position", position);
                intent.putExtra("extra_is_remove", true);
                startActivityForResult(intent, 1000);
            }
        });

        // Close behaves like the back key: the activity finishes with no result set.
        closeButton.setOnClickListener(v -> {
            onBackPressed();
        });

        // Text changes re-run the submit check. That check depends only on the tags, so typing
        // never enables submit by itself.
        contentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState(FloatEditorActivity2.this);
            }
        });
        // The add button toggles the attachment panel (stock, picture, camera). It first closes
        // the emoji panel so only one panel is open. Opening the panel hides the keyboard, and
        // closing it toggles the keyboard back.
        addButton.setOnClickListener(v -> {
            motionView.setSelected(false);
            emotionLayout.hide();

            addButton.setSelected(!addButton.isSelected());
            if (addButton.isSelected()) {
                hideSoftInput(contentEditText);
                checkLayout.setVisibility(View.VISIBLE);
            } else {
                checkLayout.setVisibility(View.GONE);
                UiUtils.toggleKeyboard(activity);
            }
        });
        // The camera and picture buttons go through the generated dispatcher so that permissions
        // are checked before any capture or selection.
        cameraButton.setOnClickListener(v -> {
            FloatEditorActivity2PermissionsDispatcher.getImageFromCameraWithPermissionCheck(this);
        });
        picButton.setOnClickListener(v -> {
            FloatEditorActivity2PermissionsDispatcher.selectImageWithPermissionCheck(this);
        });

        // The theme id is compared with the black theme to pick the dark or light drawables. The
        // colours are then read from theme attributes through ThemeManager for that theme id.
        ThemeManager tm = ThemeManager.getInstance();
        if (UiUtils.getThemeResIdFor(tm) == com.valbetor.find.R.style.Com_Black_Theme) {
            submitButton.setBackgroundDrawable(getResources().getDrawable(com.valbetor.find.R.drawable.select_btn_bg_b_radiu));
            contentEditText.setBackgroundResource(com.valbetor.find.R.drawable.report_input_bg_b);
            closeButton.setImageResource(com.valbetor.find.R.drawable.report_close_x_b);
            backgroundView.setBackgroundColor(tm.getColor(this, com.valbetor.find.R.attr.com_input_bg, UiUtils.getThemeResIdFor(tm)));
        } else {
            submitButton.setBackgroundDrawable(getResources().getDrawable(com.valbetor.find.R.drawable.select_btn_bg_w_radiu));
            contentEditText.setBackgroundResource(com.valbetor.find.R.drawable.report_input_bg_w);
            closeButton.setImageResource(com.valbetor.find.R.drawable.report_close_x_w);
            backgroundView.setBackgroundColor(tm.getColor(this, com.valbetor.find.R.attr.com_foreground_color, UiUtils.getThemeResIdFor(tm)));
        }
        submitButton.setTextColor(tm.getColorStateList(activity, com.valbetor.find.R.attr.btn_text_c, UiUtils.getThemeResIdFor(tm)));
        dividerView.setBackgroundColor(tm.getColor(activity, com.valbetor.find.R.attr.com_divider_color_2, UiUtils.getThemeResIdFor(tm)));
        contentEditText.setTextColor(tm.getColor(this, com.valbetor.find.R.attr.text_color_main, UiUtils.getThemeResIdFor(tm)));
        ((TextView) findViewById(com.valbetor.find.R.id.tv_title)).setTextColor(tm.getColor(this, com.valbetor.find.R.attr.text_color_main, UiUtils.getThemeResIdFor(tm)));
        contentEditText.setHintTextColor(tm.getColor(this, com.valbetor.find.R.attr.share_txt_color2, UiUtils.getThemeResIdFor(tm)));
        stockButton.setTextColor(tm.getColor(this, com.valbetor.find.R.attr.text_color_title, UiUtils.getThemeResIdFor(tm)));
        picButton.setTextColor(tm.getColor(this, com.valbetor.find.R.attr.text_color_title, UiUtils.getThemeResIdFor(tm)));
        cameraButton.setTextColor(tm.getColor(this, com.valbetor.find.R.attr.text_color_title, UiUtils.getThemeResIdFor(tm)));
        albumIcon.setImageDrawable(tm.getDrawable3(activity, com.valbetor.find.R.attr.ic_new_feed_pic, UiUtils.getThemeResIdFor(tm)));
        stockButton.setCompoundDrawablesWithIntrinsicBounds(null,
                tm.getDrawable3(activity, com.valbetor.find.R.attr.ic_comment_stk, UiUtils.getThemeResIdFor(tm)), null, null);
        picButton.setCompoundDrawablesWithIntrinsicBounds(null,
                tm.getDrawable3(activity, com.valbetor.find.R.attr.ic_comment_pic, UiUtils.getThemeResIdFor(tm)), null, null);
        cameraButton.setCompoundDrawablesWithIntrinsicBounds(null,
                tm.getDrawable3(activity, com.valbetor.find.R.attr.ic_comment_camer, UiUtils.getThemeResIdFor(tm)), null, null);
        addButton.setImageDrawable(tm.getDrawable3(activity, com.valbetor.find.R.attr.ic_comment_add, UiUtils.getThemeResIdFor(tm)));

        emotionLayout.setOnEmotionClickListener((emotion, resId) -> {
            insertEmotion(emotion, resId);
        });
        // The two panel backgrounds use fixed colours for each theme rather than theme attributes.
        if (UiUtils.getThemeResIdFor(tm) == R.style.Com_Black_Theme) {
            findViewById(com.valbetor.find.R.id.ll_icon_layout).setBackgroundColor(android.graphics.Color.parseColor("#252A35"));
            findViewById(com.valbetor.find.R.id.ll_check_layout).setBackgroundColor(android.graphics.Color.parseColor("#252A35"));
        } else {
            findViewById(com.valbetor.find.R.id.ll_icon_layout).setBackgroundColor(android.graphics.Color.parseColor("#F1F9F9"));
            findViewById(com.valbetor.find.R.id.ll_check_layout).setBackgroundColor(android.graphics.Color.parseColor("#F2F2F2"));
        }
    }

    /**
     * Static bridge used by the TextWatcher to reach updateSubmitState.
     */
    public static void refreshSubmitState(FloatEditorActivity2 activity) {
        activity.updateSubmitState();
    }

    public static EditText getContentEditText(FloatEditorActivity2 activity) {
        return activity.contentEditText;
    }

    /**
     * Static setter that returns the flag it stored, so a caller can use it inline.
     */
    public static boolean setDeleteFlag(FloatEditorActivity2 activity, boolean flag) {
        activity.deleteFlag = flag;
        return flag;
    }

    /**
     * Marks deletions that happen while the editor has text. It handles no key itself.
     */
    public class DeleteKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down half of a delete counts, so one press sets the flag once and not
            // again on release. When the editor is already empty, the flag is left unchanged.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(getContentEditText(FloatEditorActivity2.this).getText())) {
                        return false;
                    }
                    setDeleteFlag(FloatEditorActivity2.this, true);
                }
            }
            // Returning false lets the EditText carry out its own handling of every key.
            return false;
        }
    }

    /**
     * Rebuilds the strip from a copy of selectedImages. Below 3 images it appends an add tile that
     * uses a theme-specific asset. For example, 2 chosen images show 3 tiles with the add tile
     * last, while 3 show no add tile.
     */
    public final void refreshImages() {
        List<Image> images = new ArrayList<>();
        images.addAll(selectedImages);
        if (images.size() >= 3) {
            imageAdapter.setNewData(images);
        } else {
            String uri;
            if (UiUtils.getThemeResIdFor(ThemeManager.getInstance()) == R.style.Com_Black_Theme) {
                uri = "file:///android_asset/reportPic/report_add_pic_b.png";
            } else {
                uri = "file:///android_asset/reportPic/report_add_pic_w.png";
            }
            // The tile is keyed by the name PATH_NAME_ADD, which the strip's click handler checks.
            // The timestamp serves only as the Image's third field.
            Image image = new Image(uri, "PATH_NAME_ADD", System.currentTimeMillis());
            images.add(image);
            imageAdapter.setNewData(images);
        }
    }

    /**
     * Appends a stock token returned from the stock search and moves the cursor to the end. A
     * missing or empty name inserts nothing.
     */
    public final void insertStock(String stockNickName, String stockId, int market) {
        if (TextUtils.isEmpty(stockNickName)) {
            return;
        }
        // Token format is $name(id.market)$. For example, name ABC, id 600000 and market 1 give
        // $ABC(600000.1)$, and FeedsUtils turns that text into the span.
        StringBuilder builder = new StringBuilder("$");
        builder.append(stockNickName).append("(").append(stockId).append(".").append(market).append(")$");
        CharSequence span = FeedsUtils.buildStockSpan(this, builder, 2, 2);
        contentEditText.append(span);
        contentEditText.setSelection(contentEditText.length());
    }

    private void insertEmotion(String emotionName, int emotionId) {
        // 如果是删除的id则发送删除event
        if (EmotionRegistry.isNoneId(emotionId)) {
            // The panel's delete entry fakes a full delete keystroke, down then up. The editor
            // removes a character just as backspace would, and DeleteKeyListener sees the
            // key-down.
            long eventTime = System.currentTimeMillis();
            KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0);
            eventTime = System.currentTimeMillis();
            KeyEvent upEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0);
            contentEditText.dispatchKeyEvent(downEvent);
            contentEditText.dispatchKeyEvent(upEvent);
        } else {
            // With a cursor, the emoji name replaces the selected range and the cursor lands after
            // it. For example, a cursor at 5 and a 7-character name move the cursor to 12. With no
            // selection (-1), the name is appended.
            int index = contentEditText.getSelectionStart();
            if (index != -1) {
                contentEditText.getText().replace(
                        contentEditText.getSelectionStart(),
                        contentEditText.getSelectionEnd(),
                        emotionName);
                contentEditText.setSelection(index + emotionName.length());
            } else {
                contentEditText.append(emotionName);
            }
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE})
    public void openCamera() {
        // The capture needs mounted external storage. Otherwise a toast is shown and nothing
        // starts.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            ToastHelper.showToastText(FloatEditorActivity2.this, getString(com.valbetor.find.R.string.find_no_sdcard));
            return;
        }
        hideSoftInput(contentEditText);
        // 用于保存调用相机拍照后所生成的文件
        File picFileDir = AppUtils.getPictureDir();
        // When the app's picture directory is unavailable, this falls back to the app-specific
        // external Pictures directory.
        if (picFileDir == null) {
            picFileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        // The current time in milliseconds names the jpg, and the camera writes to the content Uri
        // built for that file.
        cameraFile = new File(picFileDir, System.currentTimeMillis() + ".jpg");
        // 跳转到调用系统相机
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The "output" extra is the standard capture target key, so the photo is written to
        // cameraFile and not returned in the result Intent.
        intent.putExtra("output", FileUriUtils.getUriForFile(this, cameraFile));
        startActivityForResult(intent, 12);
    }


    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
            .READ_EXTERNAL_STORAGE})
    public void openImageSelector() {
        // Opens the selector with a limit of 3, multi-select mode and no in-selector camera.
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 3);
        // 选择模式
        intent.putExtra("select_count_mode", 1);
        // 是否显示照相按钮
        intent.putExtra("show_camera", false);
        // 已选择的图片路径
        if (selectedImages != null && selectedImages.size() > 0) {
            // Passing the current selection lets the selector start with those images already
            // ticked.
            intent.putParcelableArrayListExtra("default_list", selectedImages);
        }
        startActivityForResult(intent, 1000);
    }

    public final void bindListeners() {
        submitButton.setOnClickListener(this);
        atIcon.setOnClickListener(this);
        stockButton.setOnClickListener(this);
        albumIcon.setOnClickListener(this);
        motionView.setOnClickListener(this);
        // Touching the editor closes both the emoji and attachment panels. Returning false lets
        // the touch still place the cursor and bring up the keyboard.
        contentEditText.setOnTouchListener((v, event) -> {
            emotionLayout.hide();
            motionView.setSelected(false);

            checkLayout.setVisibility(View.GONE);
            addButton.setSelected(false);
            return false;
        });
    }

    /**
     * Submit is enabled exactly when at least one tag is checked. Text and images do not affect
     * it.
     */
    public final void updateSubmitState() {
        boolean hasCheck = hasCheckedTag();
        if (!hasCheck) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    public final String getContentText() {
        return contentEditText.getText().toString();
    }

    /**
     * Returns the code of the first checked tag in adapter order, or 0 when none is checked.
     */
    public final int getCheckedCode() {
        if (tagAdapter != null) {
            tagAdapter.getData().size();
        }
        int code = 0;
        for (ReportTypeVo.Result result : tagAdapter.getData()) {
            if (result.isCheck()) {
                code = result.getCode();
                break;
            }
        }
        return code;
    }

    /**
     * Returns false when there is no adapter or no data, so a missing tag list keeps submit
     * disabled.
     */
    public final boolean hasCheckedTag() {
        if (tagAdapter != null && tagAdapter.getData() != null) {
            for (ReportTypeVo.Result result : tagAdapter.getData()) {
                if (result.isCheck()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unchecks all tags whose code differs and leaves matching ones alone. Tags that share a code
     * stay checked together. The whole grid is redrawn afterwards.
     */
    public final void setCheckedCode(int code) {
        if (tagAdapter == null || tagAdapter.getData() == null) {
            return;
        }
        for (ReportTypeVo.Result result : tagAdapter.getData()) {
            if (result.getCode() != code) {
                result.setCheck(false);
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * A view that is not attached has no window token, and then the keyboard is left as it is.
     */
    public void hideSoftInput(View view) {
        if (view != null) {
            IBinder windowToken = view.getWindowToken();
            hideSoftInputFromToken(windowToken);
        }
    }

    public final void hideSoftInputFromToken(IBinder windowToken) {
        if (windowToken != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS skips the hide when the keyboard was explicitly forced open.
            imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // at_icon and new_note_album match no branch, so tapping them only sets hasClicked.
        if (id != com.valbetor.find.R.id.at_icon && id != com.valbetor.find.R.id.new_note_album) {
            if (id == com.valbetor.find.R.id.new_note_stock) {
                ARouter.getInstance()
                        .build("/quo/StockSearchActivity")
                        .withBoolean("is_forRes",true)
                        .withBoolean("is_finish",true)
                        .navigation(this,1002);
            } else if (id == com.valbetor.find.R.id.tv_submit) {
                // Builds the result from the current state. Empty text and an empty image list are
                // left out. The tag code is always put and is 0 when nothing is checked.
                hideSoftInput(contentEditText);
                Intent result = new Intent();
                if (!TextUtils.isEmpty(getContentText())) {
                    result.putExtra("ONSUBMIT_DATA", getContentText());
                }
                // The image list is sent under ONSUBMIT_IMG as an ArrayList of Image.
                if (selectedImages != null && selectedImages.size() > 0) {
                    result.putExtra("ONSUBMIT_IMG", selectedImages);
                }
                result.putExtra("REPORT_TYPE_CHECK", getCheckedCode());
                setResult(RESULT_OK, result);
                finish();
            } else if (v.getId() == com.valbetor.find.R.id.iv_motion) {
                // The emoji button toggles its panel and closes the attachment panel, so at most
                // one panel is open. The keyboard is hidden while emoji show and toggled back when
                // they hide.
                motionView.setSelected(!motionView.isSelected());
                addButton.setSelected(false);
                checkLayout.setVisibility(View.GONE);
                if (motionView.isSelected()) {
                    hideSoftInput(contentEditText);
                    emotionLayout.show();
                } else {
                    emotionLayout.hide();
                    UiUtils.toggleKeyboard(activity);
                }
            }
        }
        hasClicked = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current images and text are kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null && data.hasExtra("select_result")) {
                        // Requests from both the selector and the preview return the full new
                        // selection, which replaces the old one. An OK result with no
                        // select_result extra clears all images.
                        selectedImages = data.getExtras().getParcelableArrayList("select_result");
                    } else {
                        // The null check that follows also covers a select_result extra that holds
                        // null.
                        selectedImages = new ArrayList<>();
                    }
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<>();
                    }
                    refreshImages();
                    updateSubmitState();
                    break;
                case 12:
                case 1004:
                    if (cameraFile != null && cameraFile.exists()) {
                        // A camera photo replaces the whole selection with a list of just that
                        // file. The media scan makes the photo show up in the gallery.
                        selectedImages = new ArrayList<>(1);
                        selectedImages.add(new Image(cameraFile.getAbsolutePath(), cameraFile.getName(),
                                cameraFile.lastModified()));
                        AppUtils.scanMediaFile(this, cameraFile);
                        refreshImages();
                    }
                    // Whether or not a photo was saved, the attachment panel closes and the add
                    // button is deselected.
                    checkLayout.setVisibility(View.GONE);
                    addButton.setSelected(false);
                    updateSubmitState();
                    break;
                case 1002:
                    if (data != null) {
                        String stockId = data.getStringExtra("key_stk_assetid");
                        // The stock search returns the name, asset id and market type. A missing
                        // type defaults to -1, and insertStock skips a missing name.
                        insertStock(data.getStringExtra("key_stk_name"), stockId, data.getIntExtra("key_stk_type",
                                -1));
                    }
                    checkLayout.setVisibility(View.GONE);
                    addButton.setSelected(false);
                    updateSubmitState();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // contentEditText is null when onCreate finished early because there was no report type.
        if (contentEditText != null) {
            hideSoftInput(contentEditText);
        }
        super.onDestroy();
        // Cleared after super.onDestroy.
        currentInstance = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the generated dispatcher is what runs the permission-guarded action once
        // the user grants the request.
        FloatEditorActivity2PermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
