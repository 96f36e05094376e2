/*
 * Composes and publishes a new circle note: text with stock and portfolio tags and emotions, up to
 * six images from the album or camera, or a shared news item or view point shown as a card. The
 * editor, emotion panel and image grid all work from selectedImages, and results from the image
 * selector, preview, camera and stock chooser come back through onActivityResult by request code.
 * On confirm, onCenterClick builds the final text, compresses large images on a background task
 * when there is no share, and then calls publishNote. publishNote saves a local CircleNote, posts
 * an event and hands a NewFeedTask to FeedService before closing. Leaving with unsaved text,
 * images or shared news first asks for confirmation.
 */
package com.valbetor.android.valbetor.circle.root.activity;

import app.ui.FileUriUtils;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.ImageSelectorActivity;
import com.valbetor.android.valbetor.circle.image.ImageSelectorPreviewActivity;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.circle.root.business.FeedService;
import com.valbetor.android.valbetor.circle.root.business.NewFeedTask;
import com.valbetor.android.valbetor.circle.root.utils.FeedsUtils;
import com.valbetor.android.valbetor.common.message.event.CircleEvent;
import com.valbetor.android.valbetor.common.root.widget.EmotionLayout;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.common.search.ui.activity.ChooseStkActivity;
import com.valbetor.android.valbetor.dbGenerator.CircleNote;
import com.valbetor.android.valbetor.main.adviser.viewPoint.model.ShareViewPoint;
import com.valbetor.android.valbetor.main.im.vo.ShareGroupModel;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.ShareNewsVo;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.EmotionHelper;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.SimpleTextWatcher;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates NewFeedActivityPermissionsDispatcher from this annotation, and
 * camera requests and permission results pass through that class.
 */
@RuntimePermissions
public class NewFeedActivity extends BaseNaviBarActivity {

    private static final String TAG = NewFeedActivity.class.getSimpleName();

    private View rootView2;
    private JFEditText editText;
    private View cameraButton;
    private View albumButton;
    private View stockButton;
    private View emotionToggle;
    private View extraInputView;
    private GridView imageGrid;
    private File photoFile;
    private EmotionLayout emotionLayout;

    /**
     * Images picked for the note, capped at six by the click handlers and the selector extras. The
     * grid adapter, preview and compression all read this list, and a selector or preview result
     * replaces it wholesale.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * Portfolio id from the launch intent, 0 when absent; it is copied into both the saved note
     * and the upload task.
     */
    private long ptfId;
    private View shareLayout;
    private TextView shareTitleView;
    private ImageView shareImageView;
    /**
     * Set from launch extras; while any share object is non-null, images skip compression and
     * publishNote sends a share type and payload.
     */
    private ShareNewsVo shareNews;
    private ShareViewPoint shareViewPoint;
    private ShareGroupModel shareGroup;

    /**
     * Stock passed in the "content" extra; it is appended as a tag on open and added back in front
     * of the text on confirm if the user removed it.
     */
    private StockBaseBean stockBean;
    /**
     * Final note text; it is only valid after onCenterClick has computed it, and publishNote reads
     * it.
     */
    private String content;
    /**
     * Paths of the images to upload, either originals or compressed copies, appended in selection
     * order by the background task's progress updates; it stays empty for shares.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Set by EditOnKeyListener on a delete key press so that the next afterTextChanged skips the
     * "@" auto-insert; that callback clears it again.
     */
    private boolean deleteKeyPressed;
    /**
     * Shared builder for both options below: one placeholder drawable for loading, failure and
     * empty uri, and RGB_565 decoding, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
            //加载图片时会在内存和磁盘中缓存
            .cacheInMemory(true).cacheOnDisk(true)
            .showImageOnLoading(R.drawable.shape_image_selector_default_img) // 设置图片在下载期间显示的图片
            .showImageOnFail(R.drawable.shape_image_selector_default_img) // 设置图片加载/解码过程中错误时候显示的图片
            .showImageForEmptyUri(R.drawable.shape_image_selector_default_img) // 设置图片Uri为空或是错误的时候显示的图片
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .bitmapConfig(Bitmap.Config.RGB_565);
    /**
     * Built first, while EXIF is still on, because the next statement mutates the same builder;
     * swapping the two statements would flip which options honour EXIF. Grid thumbnails use these
     * options so that rotated photos appear upright.
     */
    DisplayImageOptions displayOptions = optionsBuilder
            .considerExifParams(true)
            .build();
    /**
     * Used only by compressImage, which applies orientation itself through
     * ImageUtils.correctOrientation, so orientation is applied only once.
     */
    DisplayImageOptions displayOptionsNoExif = optionsBuilder
            .considerExifParams(false)
            .build();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_circle_note;
    }

    @Override
    protected void initViews() {
        applyNaviBarStyle();
        // The title falls back to the publish string when the "extra_title" extra is missing or
        // empty.
        String title = getIntent() == null ? "" : getIntent().getStringExtra("extra_title");
        if (TextUtils.isEmpty(title)) {
            headNaviBar.setTvCenterText(R.string.publish);
        }
        else {
            headNaviBar.setTvCenterText(title);
        }
        headNaviBar.setTvRightText(R.string.confirm);
        rootView2 = findViewById(R.id.root_view);
        editText = (JFEditText) findViewById(R.id.new_note_input);
        // This text watcher and the key listener below cooperate through deleteKeyPressed.
        editText.addTextChangedListener(new EditChangedListener());
        editText.setOnKeyListener(new EditOnKeyListener());
        cameraButton = findViewById(R.id.new_note_camera);
        albumButton = findViewById(R.id.new_note_album);
        stockButton = findViewById(R.id.new_note_stock);
        emotionToggle = findViewById(R.id.new_note_emotion_keyboard);
        extraInputView = findViewById(R.id.new_note_extra_input);
        imageGrid = (GridView) findViewById(R.id.new_note_image_grid);
        emotionLayout = (EmotionLayout) findViewById(R.id.new_note_emotion_panel);
        shareLayout = findViewById(R.id.new_note_share_layout);
        shareTitleView = (TextView) shareLayout.findViewById(R.id.new_note_share_title);
        shareImageView = (ImageView) shareLayout.findViewById(R.id.new_note_share_default_img);

        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Six is the image cap here and in the album button, preview, selector and
                // adapter, so change them together. The keyboard and the emotion panel are closed
                // before the camera opens.
                int count = selectedImages != null ? selectedImages.size() : 0;
                if (count < 6) {
                    hideSoftInput(editText);
                    emotionLayout.hidePanel();    //用户点增加图片的时候收起表情面板
                    emotionToggle.setSelected(false);  //将表情按钮设置为普通图标
                    // Goes through the generated dispatcher so that the camera permission is
                    // checked or requested first; a denial ends in onCameraPermissionDenied.
                    NewFeedActivityPermissionsDispatcher.showCameraWithPermissionCheck(NewFeedActivity.this);
                } else {
                    CommonUtils.showToast(NewFeedActivity.this,
                            getResources().getString(R.string.msg_amount_limit, 6));
                }
            }
        });
        albumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Same six-image check as the camera button, but it leads to the image selector,
                // which returns under request 1000.
                int count = selectedImages != null ? selectedImages.size() : 0;
                if (count < 6) {
                    hideSoftInput(editText);
                    emotionLayout.hidePanel();    //用户点增加图片的时候收起表情面板
                    emotionToggle.setSelected(false);  //将表情按钮设置为普通图标
                    openImageSelector();
                } else {
                    CommonUtils.showToast(NewFeedActivity.this,
                            getResources().getString(R.string.msg_amount_limit, 6));
                }
            }
        });

        findViewById(R.id.at_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Appends the label and a space at the end of the text, wherever the caret was,
                // and then moves the caret to the end.
                editText.append(getResources().getString(R.string.at_benben_label));
                editText.append(" ");
                editText.setSelection(editText.length());
            }
        });

        stockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The chosen stock comes back under request code 1002 and is appended as a tag in
                // onActivityResult.
                ChooseStkActivity.launch(NewFeedActivity.this, 3, 1002, -1L, "N", false, 0);
            }
        });

        emotionToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Selection is toggled first, so the branch below reads the new state: selected
                // means the emotion panel replaces the keyboard.
                emotionToggle.setSelected(!emotionToggle.isSelected());
                if(emotionToggle.isSelected()){  //点击时切换键盘表情
                    hideSoftInput(editText); //隐藏系统键盘
                    emotionLayout.showPanel();
                }else{
                    emotionLayout.hidePanel();       //隐藏表情面板
                    UIUtil.showSoftInput((Context) NewFeedActivity.this);  //显示系统键盘
                }
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch for caret placement and
                // the keyboard, after the emotion panel has been closed.
                emotionLayout.hidePanel();       //隐藏表情面板
                emotionToggle.setSelected(false);        //将表情按钮设置为普通图标
                return false;
            }
        });

        emotionLayout.setOnEmotionClickListener(new EmotionLayout.OnEmotionClickListener() {
            @Override
            public void onEmotionClick(String emotionName, int resId) {
                // The panel's no-emotion cell acts as backspace: a DEL down/up pair goes through
                // dispatchKeyEvent, which also reaches EditOnKeyListener and so sets
                // deleteKeyPressed.
                if(EmotionHelper.isNoEmotion(resId)){
                    long downTime = System.currentTimeMillis();
                    KeyEvent event = new KeyEvent(downTime, downTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0);
                    long upTime = System.currentTimeMillis();
                    KeyEvent event2 = new KeyEvent(upTime, upTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0);
                    editText.dispatchKeyEvent(event);
                    editText.dispatchKeyEvent(event2);
                }else {
                    // With a caret, the emotion name replaces the selected range, or is inserted
                    // when start equals end, and the caret moves past it; for example, caret 5
                    // with a 4-character name ends at caret 9. A start of -1 means there is no
                    // selection, so the name is appended.
                    int index = editText.getSelectionStart(); //获取光标所在当前位置
                    if (index != -1) {
                        // 编辑框设置数据
                        editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(),emotionName);
                        editText.setSelection(index + emotionName.length());
                    } else {
                        // 直接将表情填入到 聊天框中
                        editText.append(emotionName);
                    }
                }
            }
        });

        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                int count = selectedImages != null ? selectedImages.size() : 0;
                // Positions at or past the image count are ImageAdapter's trailing extra cell, and
                // clicking it does nothing here.
                if (position < count) {
                    Intent intent = new Intent(NewFeedActivity.this, ImageSelectorPreviewActivity.class);
                    intent.putExtra("max_select_count", 6);
                    intent.putExtra("select_count_mode", 1);
                    // The list is handed over both through CacheUtils and as a parcelable extra.
                    // The preview returns under request 1000 like the selector, so its result
                    // replaces selectedImages.
                    CacheUtils.getInstance().put("extra_images", selectedImages);
                    intent.putParcelableArrayListExtra("default_list", selectedImages);
                    intent.putExtra("extra_initial_position", position);   //选择跳转到第几个图片
                    intent.putExtra("extra_is_remove",true);
                    startActivityForResult(intent, 1000);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open emotion panel; otherwise the activity leaves
        // only when hasUnsavedContent returns false, because that method has already shown the
        // exit dialog.
        if (emotionToggle.isSelected()) {
            emotionToggle.setSelected(false);
            emotionLayout.hidePanel();
        } else if (!hasUnsavedContent()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBackClick(View v) {
        // The navigation bar's back arrow uses the same guard, without the emotion panel step.
        if (!hasUnsavedContent()) {
            super.onBackClick(v);
        }
    }

    /**
     * 是否有未编辑完的内容
     *
     * @return 是否有未编辑完的内容
     */
    private boolean hasUnsavedContent() {
        // Shows the discard dialog as a side effect, and returning true stops the caller from
        // leaving; only the dialog's positive button finishes the activity. The condition reduces
        // to: any text after compressBlankLines, any image, or shared news. A view point alone
        // does not count.
        boolean hasUnsavedContet = false;
        String text = StringUtils.compressBlankLines(editText.getText().toString());
        boolean hasText = !TextUtils.isEmpty(text);
        boolean hasImage = (selectedImages != null && selectedImages.size() > 0);
        if (hasText || (hasImage && shareNews == null) || shareNews != null) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setContent(getString(R.string.prompt_give_up_write_note))
                    .setCancelTextRes(R.string.btn_cancel)
                    .setConfirmTextRes(R.string.btn_exit)
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                finish();
                            }
                        }
                    })
                    .show();
            hasUnsavedContet = true;
        }
        return hasUnsavedContet;
    }

    @Override
    protected void onContentReady() {
        // Reads the launch extras in order: portfolio id, a stock tag, a shared portfolio tag, a
        // shared stock tag, then the news or view point cards.
        ptfId = getIntent().getLongExtra("ptf_id", 0);
        stockBean = (StockBaseBean) getIntent().getSerializableExtra("content");
        // The stock from "content" is appended as a tag and also kept in stockBean so that
        // onCenterClick can restore it.
        appendStockTag(stockBean);

        long sharePtfId = getIntent().getLongExtra("share_ptf_id", 0);
        String sharePtfName = getIntent().getStringExtra("share_ptf_name");
        if (sharePtfId > 0 && !TextUtils.isEmpty(sharePtfName)) {
            // Portfolio tag format; for example, name "Growth" with id 42 gives
            // "$Growth(42.PTF)$". setText replaces whatever is already in the editor, and the
            // caret then goes to the end.
            String ptfTag = "$" + sharePtfName + "(" + sharePtfId + ".PTF)$";
            CharSequence spanned = FeedsUtils.renderStockTags(mApplication, ptfTag, 2, 2);
            editText.setText(spanned);
            editText.setSelection(editText.length());
        }

        // get share intent
        if (getIntent().hasExtra("share_stock")) {
            StockBaseBean stockBaseBean = (StockBaseBean) getIntent().getSerializableExtra("share_stock");
            appendStockTag(stockBaseBean);
        }

        if (getIntent().hasExtra("share_news")) {
            shareNews = (ShareNewsVo) getIntent().getSerializableExtra("share_news");
            // The card appears only when the news has a non-empty id; shareNews is kept even
            // without one, and it still changes how the note is published.
            if (shareNews != null && !TextUtils.isEmpty(shareNews.getNewsId())) {
                shareLayout.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                cameraButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.GONE);
                shareTitleView.setText(shareNews.getTitle());
            }

        }

        // Both blocks write to the same card, so a view point shown after news replaces its title
        // and uses a fixed icon.
        if (getIntent().hasExtra("share_view_point")) {
            shareViewPoint = (ShareViewPoint) getIntent().getSerializableExtra("share_view_point");
            if (shareViewPoint != null) {
                shareLayout.setVisibility(View.VISIBLE);
                imageGrid.setVisibility(View.GONE);
                cameraButton.setVisibility(View.GONE);
                albumButton.setVisibility(View.GONE);
                shareTitleView.setText(shareViewPoint.viewpointTitle);
                shareImageView.setImageResource(R.drawable.ic_share_viewpoint);
            }
        }

        // The grid gets its adapter even when a share has hidden it.
        imageGrid.setAdapter(new ImageAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from another screen, such as the camera or selector, always starts with the
        // emotion panel closed.
        if (emotionToggle.isSelected()){
            emotionToggle.setSelected(false);
            emotionLayout.hidePanel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied. The request codes match the launches: 1000 is the
        // image selector or preview, 1001 the camera, 1002 the stock chooser and 1003 a portfolio
        // pick.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    if (data != null && data.hasExtra("select_result")) {
                        // The returned list replaces the old one, and a missing extra or null list
                        // becomes empty so that size checks and the adapter never see null. A
                        // fresh adapter then redraws the grid.
                        selectedImages = data.getExtras().getParcelableArrayList("select_result");
                    } else {
                        selectedImages = new ArrayList<Image>();
                    }
                    if (selectedImages == null) {
                        selectedImages = new ArrayList<Image>();
                    }
                    imageGrid.setAdapter(new ImageAdapter());

                    break;

                case 1001:
                    // The camera wrote to photoFile through EXTRA_OUTPUT. The photo is added with
                    // its path, name and modification time, the grid is rebuilt, and the file is
                    // passed to JFUtils.saveImageToGallery.
                    if (photoFile != null && photoFile.exists()) {
                        if (selectedImages == null) {
                            selectedImages = new ArrayList<Image>(1);
                        }
                        selectedImages.add(new Image(photoFile.getAbsolutePath(), photoFile.getName(), photoFile.lastModified()));
                        imageGrid.setAdapter(new ImageAdapter());
                        JFUtils.saveImageToGallery(NewFeedActivity.this,photoFile);
                    }
                    break;

                case 1002:
                    if (data != null && data.hasExtra("stock_base_bean")){
                        StockBaseBean stockBean = (StockBaseBean)data.getSerializableExtra("stock_base_bean");
                        appendStockTag(stockBean);
                    }
                    break;
                case 1003:
                    if (data != null) {
                        // This local ptfId shadows the field, so the note's portfolio stays
                        // unchanged; only a "$name(id.PTF)$" tag is appended at the end.
                        String ptfName = data.getStringExtra("ptf_name");  //获取投资组合名称
                        long ptfId = data.getLongExtra("ptf_id", 0);       //获取投资组合ID
                        if (ptfId > 0 && !TextUtils.isEmpty(ptfName)) {
                            String ptfTag = "$" + ptfName + "(" + ptfId + ".PTF)$";
                            CharSequence spanned = FeedsUtils.renderStockTags(mApplication, ptfTag, 2, 2);
                            editText.append(spanned);
                            editText.setSelection(editText.length());
                        }
                    }
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 1001
                && photoFile != null && photoFile.exists()) {
            photoFile.delete();
        }
    }

    @Override
    protected void onCenterClick(View v) {
        super.onCenterClick(v);

        // Blank lines are compressed before the empty check and the stock tag check.
        content = StringUtils.compressBlankLines(editText.getText().toString());

        // Appends stock tag if it was not contained in the content.
        if (stockBean != null) {
            StringBuilder sb = new StringBuilder("$");
            sb.append(stockBean.getStkName())
                .append("(")
                .append(stockBean.getAssetId())
                .append(".")
                .append(stockBean.getStkType())
                .append(")$");
            CharSequence stockTag = FeedsUtils.renderStockTags(this, sb, 2, 2);
            if (!content.contains((stockTag))) {
                content = stockTag + content;
            }
        }

        boolean hasText = !TextUtils.isEmpty(content);
        boolean hasImage = (selectedImages != null && selectedImages.size() > 0);
        // With no share object set, the middle clause reduces to "no image". So the toast shows
        // only when there is no text, no image and no share; a share alone is still published.
        if (!hasText && (!hasImage || (shareNews != null || shareGroup != null || shareViewPoint != null))
                    && shareNews == null && shareViewPoint == null && shareGroup == null) {
            CommonUtils.showToast(this, getString(R.string.note_cannot_be_empty));
        } else if (hasImage && shareNews == null && shareViewPoint == null && shareGroup == null) {
            showWaitDialog(false);
            // doInBackground compresses each image off the main thread. publishProgress hands each
            // resulting path to onProgressUpdate on the main thread, which appends it to imageUrls
            // in order, and onPostExecute publishes once every image is done. publishNote
            // dismisses the wait dialog.
            new AsyncTask<Void, String, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    for (int i = 0; i < selectedImages.size(); i++) {
                        Image image = selectedImages.get(i);
                        String imagePath = compressImage(image);
                        publishProgress(imagePath);
                    }
                    return null;
                }

                @Override
                protected void onProgressUpdate(String... values) {
                    super.onProgressUpdate(values);
                    if (values != null && values.length > 0) {
                        imageUrls.add(values[0]);
                    }
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    publishNote();
                }
            }.execute();
        } else {
            publishNote();
        }
    }

    /**
     * Opens the picker with the six-image cap and the in-picker camera turned off. Current images
     * are preselected, so the list returned under request 1000 is the whole new selection.
     */
    final void openImageSelector() {
        Intent intent = new Intent(NewFeedActivity.this, ImageSelectorActivity.class);
        intent.putExtra("max_select_count", 6);
        intent.putExtra("select_count_mode", 1);
        intent.putExtra("show_camera", false);
        if (selectedImages != null && selectedImages.size() > 0) {
            intent.putParcelableArrayListExtra("default_list",
                    selectedImages);
        }
        startActivityForResult(intent, 1000);
    }

    @NeedsPermission("android.permission.CAMERA")
    void openCamera() {
        // Needs mounted external storage, otherwise it only shows a toast. The target directory
        // comes from JFUtils.createImageFile, falling back to the app's external pictures
        // directory, and the file is named after the current milliseconds.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            hideSoftInput(editText);  //弹出了拍照时立即把键盘隐藏掉
            File dir = JFUtils.createImageFile();
            if (dir == null) {
                dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            photoFile = new File(dir, System.currentTimeMillis() + ".jpg");

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size image to the uri FileUriUtils gives for photoFile.
            // photoFile stays set so that the 1001 result can find or delete it.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(NewFeedActivity.this, photoFile));
            startActivityForResult(cameraIntent, 1001);

        } else {
            CommonUtils.showToast(this, getString(R.string.no_sdcard));
        }
    }

    /**
     * Returns the path to upload. That is the original path unless the file is over 524288 bytes
     * (512 KiB) and its size cannot be read or its aspect ratio is not acceptable; only then is it
     * re-encoded as JPEG at quality 60 into the external cache. A null bitmap, unmounted storage,
     * a failed compress or any throwable all fall back to the original path.
     */
    private String compressImage(Image image) {
        String path = image.getPath();
        File file = new File(path);
        // For example, a 400 KiB photo is returned unchanged, and so is a 2 MiB photo whose size
        // reads fine with an acceptable ratio.
        if (file.exists() && file.length() > 524288L) {
            int dimensions[] = new int[2];
            if (!ImageUtils.readImageSize(path, dimensions) || !ImageUtils.isAcceptableAspectRatio(dimensions[0], dimensions[1])) {
                FileOutputStream fos = null;
                try {
                    // Loads the image without applying EXIF orientation
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(
                            ImageDownloader.Scheme.FILE.wrap(path), null, displayOptionsNoExif);
                    // Corrects the orientation (with the original file path)
                    bitmap = ImageUtils.correctOrientation(bitmap, path);
                    if (bitmap == null) {
                        return path;
                    }

                    if ("mounted".equals(Environment.getExternalStorageState())) {
                        File dest = new File(getExternalCacheDir(),
                                ("upload_cache_" + image.getName() + System.currentTimeMillis()).hashCode() + ".jpg");
                        fos = new FileOutputStream(dest);
                        if (bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos)) {     //压缩图片
                            path = dest.getAbsolutePath();
                            Log.i(TAG, String.format("Compress file %1$s to %2$s", file.getName(), dest.getName()));
                        } else {
                            Log.w(TAG, String.format("Compress file %s failed", file.getAbsolutePath()));
                        }
                        // Recycled after writing to free the decoded pixels before the next image
                        // is loaded.
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                } catch (Throwable e) {
                    Logger.error(TAG, e);
                } finally {
                    // Closes the stream on every path, including when compress throws.
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, e);
                    }
                }
            }
        }
        return path;
    }

    /**
     * Appends at the end of the text, not at the caret, and moves the caret after the tag; a null
     * stock is ignored.
     */
    private void appendStockTag(StockBaseBean stockBean) {
        // Appends the stock tag to the input.
        if (stockBean != null) {
            StringBuilder sb = new StringBuilder("$");
            sb.append(stockBean.getStkName())
                .append("(")
                .append(stockBean.getAssetId())
                .append(".")
                .append(stockBean.getStkType())
                .append(")$");
            CharSequence stockTag = FeedsUtils.renderStockTags(this, sb, 2, 2);
            editText.append(stockTag);
            editText.setSelection(editText.length());
        }
    }

    public void publishNote() {
        // The note is saved locally with a generated id, the current time, zero likes and
        // comments, and the current user's details.
        CircleNote note = new CircleNote();
        long noteId = JFUtils.generateNoteId(this);
        note.setNoteId(noteId);
        note.setIsReal(0);
        note.setNoteType("M");
        note.setPtfId(ptfId);
        note.setStatus(2);
        note.setPerm(1);
        note.setTs(System.currentTimeMillis());
        JFUserInfoVo userInfo = mApplication.getMyInfo();
        note.setUId(userInfo.getUserId());
        note.setUName(userInfo.getNickname());
        note.setUImg(userInfo.getUserIcon());
        note.setLikeNum(0);
        note.setIsInteraction(1);
        note.setCommentNum(0);
        note.setUType(userInfo.getuType());

        JSONObject busConObj = new JSONObject();
        // noteType stays null for a plain "M" note. Each share block overrides it, so when several
        // are set the later one wins (G over V over N), and shared keys such as "title" are
        // overwritten in busConObj.
        String noteType = null;
        JSONObject shareConObj = new JSONObject();
        // busConObj becomes the stored note body with the content and image paths. shareConObj
        // holds only the share fields and goes to the service only for share notes.
        try {
            busConObj.put("content", content);
            if (shareNews != null) {
                noteType = "N";
                note.setNoteType("N");
                busConObj.put("artId", shareNews.getNewsId());
                busConObj.put("type", shareNews.getType());
                busConObj.put("title", shareNews.getTitle());
                busConObj.put("categoryName", shareNews.getCategoryName());

                shareConObj.put("artId", shareNews.getNewsId());
                shareConObj.put("type", shareNews.getType());
                shareConObj.put("title", shareNews.getTitle());
                shareConObj.put("categoryName", shareNews.getCategoryName());
            }

            if (shareViewPoint != null) {
                noteType = "V";
                note.setNoteType("V");
                busConObj.put("viewpointId", shareViewPoint.viewpointId);
                busConObj.put("summary", shareViewPoint.viewpointContent);
                busConObj.put("title", shareViewPoint.viewpointTitle);
                busConObj.put("url", shareViewPoint.viewpointUrl);

                shareConObj.put("viewpointId", shareViewPoint.viewpointId);
                shareConObj.put("summary", shareViewPoint.viewpointContent);
                shareConObj.put("title", shareViewPoint.viewpointTitle);
                shareConObj.put("url", shareViewPoint.viewpointUrl);
            }

            if (shareGroup != null) {
                noteType = "G";
                note.setNoteType("G");
                busConObj.put("groupId", shareGroup.groupId);
                busConObj.put("groupName", shareGroup.groupName);
                busConObj.put("groupDesc", shareGroup.groupDesc);
                busConObj.put("groupIcon", shareGroup.groupIcon);
                busConObj.put("memberCount", shareGroup.memberCount);
                busConObj.put("ownerName", shareGroup.ownerName);
                busConObj.put("ownerImId", shareGroup.ownerImId);
                busConObj.put("ownerUserId", shareGroup.ownerUserId);
                busConObj.put("groupType", shareGroup.groupType);

                shareConObj.put("groupId", shareGroup.groupId);
                shareConObj.put("groupName", shareGroup.groupName);
                shareConObj.put("groupDesc", shareGroup.groupDesc);
                shareConObj.put("groupIcon", shareGroup.groupIcon);
                shareConObj.put("memberCount", shareGroup.memberCount);
                shareConObj.put("ownerName", shareGroup.ownerName);
                shareConObj.put("ownerImId", shareGroup.ownerImId);
                shareConObj.put("ownerUserId", shareGroup.ownerUserId);
                shareConObj.put("groupType", shareGroup.groupType);
            }

            // Only non-empty paths are kept, and "urls" is left out when none remain.
            if (imageUrls != null && imageUrls.size() > 0) {
                JSONArray array = new JSONArray();
                for (String url: imageUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        array.put(url);
                    }
                }
                if (array.length() > 0) {
                    busConObj.put("urls", array);
                }
            }
        } catch (JSONException e) {
            // A JSON failure is only printed, and the note is still saved with whatever fields
            // were put before it.
            e.printStackTrace();
        }

        note.setBusCon(busConObj.toString());

        // The note is inserted locally, and a CircleEvent carrying it is posted so that listeners
        // can show it before the service has sent it.
        PrivateDBHelper.getInstance(this).getCircleNoteDao().insert(note);

        CircleEvent event = new CircleEvent(267, 0);
        event.extraOne = note;
        EventBus.getDefault().post(event);

        Intent intent = new Intent(this, FeedService.class);
        intent.setAction("com.valbetor.android.write_note");

        NewFeedTask task;
        // Share notes carry their type and share payload; plain notes use the shorter constructor.
        if (!TextUtils.isEmpty(noteType)) {
            task = new NewFeedTask(noteId, ptfId, content, imageUrls, noteType, shareConObj.toString());
        } else {
            task = new NewFeedTask(noteId, ptfId, content, imageUrls);
        }

        // The task asks for a toast when the screen was opened to share a portfolio, stock, news
        // item or view point.
        if (getIntent().hasExtra("share_ptf_id") ||
                getIntent().hasExtra("share_stock") || shareNews != null
                || shareViewPoint != null) {
            task.setShouldToast(true);
        }

        // FeedService receives the task under "extra_params" with the write_note action, and this
        // screen then hides the keyboard, dismisses the wait dialog and closes.
        intent.putExtra("extra_params", task);
        startService(intent);

        hideSoftInput(editText);
        dismissWaitDialog();

        finish();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // Re-applies the themed back arrow whenever the theme changes.
        headNaviBar.setLeftIconTheme(true,themeManager.getThemeDrawable(mActivity,R.attr.common_left_arrow));
    }

    /**
     * Grid adapter over selectedImages, plus one trailing empty cell while there are fewer than
     * six images.
     */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getImage(position);
        }

        @Override
        public int getCount() {
            // For example, 0 images give 1 cell, 3 images give 4 cells, and 6 images give 6 cells
            // with no extra cell.
            int count = selectedImages != null ? selectedImages.size() : 0;
            if (count < 6) {
                count ++;
            }
            return count;
        }

        public Image getImage(int position) {
            // Positions past the list, which means the trailing cell, return null.
            if(selectedImages != null && position < selectedImages.size()){
                return selectedImages.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv;
            // Recycles convertView. Only real images are loaded, with EXIF honoured; the trailing
            // cell keeps what the item layout provides.
            if (convertView == null) {
                iv = (ImageView) getLayoutInflater().inflate(R.layout.item_new_note_image, parent, false);
            } else {
                iv = (ImageView) convertView;
            }
            Image image = getImage(position);
            if (image != null) {
                ImageUtils.displayImage2(image.getPath(), iv, displayOptions);
            }
            return iv;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the generated dispatcher, which continues the camera request or
        // ends in onCameraPermissionDenied.
        NewFeedActivityPermissionsDispatcher.onCameraPermissionResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied("android.permission.CAMERA")
    void onCameraPermissionDenied() {
        CommonUtils.showToast(this, R.string.camera_permission_label);
    }

    /**
     * After a change that was not a delete, if the character just before the caret is "@", it
     * inserts the at_benben_label2 string and a space right after it. For example, typing "@" with
     * the caret ending at 5 checks s[4..5] and inserts at 5.
     */
    class EditChangedListener extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text clears the flag so that a stale delete does not suppress the next insert.
            if (TextUtils.isEmpty(s)) {
                deleteKeyPressed = false;
                return;
            }
            // A deletion only consumes the flag, so deleting back to an "@" does not insert the
            // label again.
            if (deleteKeyPressed) {
                deleteKeyPressed = false;
                return;
            }

            deleteKeyPressed = false;

            int beginIndex = editText.getSelectionStart();
            // With the caret at 0 there is no preceding character to check.
            if (beginIndex == 0) {
                return;
            }

            String startStr = "@";
            CharSequence charSequence = s.subSequence(beginIndex - 1, beginIndex);
            boolean isRequired = TextUtils.equals(startStr, charSequence);
            if (isRequired) {
                editText.getText().insert(beginIndex, getString(R.string.at_benben_label2) + " ");
            }
        }
    }

    class EditOnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only a DEL key down on non-empty text sets the flag. Returning false lets the
            // EditText still perform the deletion.
            if (keyCode == KeyEvent.KEYCODE_DEL
                    && event.getAction() == KeyEvent.ACTION_DOWN
                    && !TextUtils.isEmpty(editText.getText())) {
                deleteKeyPressed = true;
            }
            return false;
        }
    }
}
