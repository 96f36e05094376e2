/*
 * Collects proof of qualification as a note of up to 500 width units and at most three images, and
 * returns them to the caller as "content" and "images" extras. The grid shows one tile per image,
 * plus an add tile while fewer than three are chosen. Tapping a picture opens the preview screen;
 * tapping the add tile offers gallery or camera. Gallery and preview results (request 1000)
 * replace selectedImages, while a camera result (1001) appends the file held in cameraFile. Each
 * change rebuilds the grid adapter, which reads selectedImages directly. Leaving with unsaved text
 * or images asks for confirmation first.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity.verify;

import app.ui.FileUriUtils;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.ImageSelectorActivity;
import com.valbetor.android.valbetor.circle.image.ImageSelectorPreviewActivity;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.common.root.activity.BaseTitleBarActivity;
import com.valbetor.android.valbetor.common.root.widget.dialog.BottomOptionsDialog;
import com.valbetor.android.valbetor.common.root.widget.dialog.CommonDialog;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.ChineseCharacterLengthFilter;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QualificationProveActivity extends BaseTitleBarActivity {

    private static final String TAG = QualificationProveActivity.class.getSimpleName();
    private EditText inputEdit;
    private GridView imageGrid;
    /**
     * Target file of the pending camera capture. It is set right before the camera starts and read
     * when its result comes back, so it is also kept in the saved instance state.
     */
    private File cameraFile;
    /**
     * Current selection, read by the grid adapter, the click listener and the save and back
     * checks. Gallery and preview results replace this reference, while the camera case appends to
     * it.
     */
    private ArrayList<Image> selectedImages = new ArrayList<Image>();
    private List<String> imagePaths = new ArrayList<String>();

    /**
     * Shared image-loading options for the grid thumbnails. The same placeholder shows while
     * loading, on failure and for an empty path, and RGB_565 stores two bytes per pixel instead of
     * four.
     */
    DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .showImageOnLoading(R.drawable.shape_image_selector_default_img) // 设置加载图片时的图变
            .showImageOnFail(R.drawable.shape_image_selector_default_img) // 设置下载图片失败显示的图片
            .showImageForEmptyUri(R.drawable.shape_image_selector_default_img) // 缓存图片的URL为空时显示的图片
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565); // 设置图片Exif信息

    DisplayImageOptions displayOptions = optionsBuilder.considerExifParams(true).build();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_qualification_prove;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleTxt(R.string.qualification_prove);
        titleBar.setRightButtonText(R.string.btn_save);

        inputEdit = (EditText) findViewById(R.id.qualification_prove_input);
        imageGrid = (GridView) findViewById(R.id.qualification_prove_image_grid);

        inputEdit.setFilters(new InputFilter[] {
                new ChineseCharacterLengthFilter(500),
        });

        // Positions below the image count open that image in the preview; any later position is
        // the add tile. For example, with two images the grid has three cells, and position 2
        // opens the source dialog.
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                int size = 0;
                if (selectedImages != null) {
                    size = selectedImages.size();
                }

                if (position >= size) {
                    if (size >= 3) {
                        CommonUtils.showToast(QualificationProveActivity.this, getResources().getString(R.string.msg_amount_limit, 3));
                    } else {
                        // 添加一张图片
                        showImageSourceDialog();
                    }
                } else {
                    // 预览图片
                    Intent intent = new Intent(QualificationProveActivity.this, ImageSelectorPreviewActivity.class);
                    intent.putExtra("max_select_count", 3);
                    intent.putExtra("select_count_mode", 1);
                    // The list goes both into the CacheUtils "extra_images" entry and into the
                    // intent as the default list.
                    CacheUtils.getInstance().put("extra_images", selectedImages);
                    intent.putParcelableArrayListExtra("default_list", selectedImages);
                    intent.putExtra("extra_initial_position", position);
                    intent.putExtra("extra_is_remove", true);
                    // The preview result uses the same request code as the gallery selector, so
                    // onActivityResult treats its returned list the same way.
                    startActivityForResult(intent, 1000);
                }
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        ArrayList<Image> images = intent.getParcelableArrayListExtra("images");

        // A missing "images" extra keeps the empty list created with the field.
        if (images != null) {
            selectedImages = images;
        }

        if (!TextUtils.isEmpty(content)) {
            inputEdit.setText(content);
            inputEdit.setSelection(inputEdit.length());
        }

        // The adapter is created after the incoming images are assigned, and it reads
        // selectedImages on every call.
        imageGrid.setAdapter(new ImageAdapter());
    }

    @Override
    public void onBackPressed() {
        // When showLoading has opened the confirmation dialog, normal back handling is skipped,
        // and the dialog's exit button finishes the screen instead.
        if (!showLoading()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBack() {
        if (!showLoading()) {
            super.onBack();
        }
    }

    /**
     * 显示确认对话框
     */
    private boolean showLoading() {
        boolean val = false;
        // Text counts as present only if something is left after StringUtils.compressBlankLines,
        // the same test that onRightButtonClick uses.
        boolean hasContent = !TextUtils.isEmpty(StringUtils.compressBlankLines(VdsAgent.trackEditTextSilent(inputEdit).toString()));
        boolean hasImages = selectedImages != null && selectedImages.size() > 0;

        if (hasContent || hasImages) {
            new CommonDialog.Builder(this).setMessage(R.string.prompt_give_up_write_note).setPositiveText(R.string.btn_exit)
                    .setNegativeText(R.string.btn_cancel).setButtonClickListener(new DialogInterface.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // Exiting finishes without setResult, so the caller gets no
                                // content or images; the cancel button does nothing here.
                                finish();
                            }
                        }
                    }).show();
            val = true;
        }
        return val;
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
        if (selectedImages != null) {
            outState.putParcelableArrayList("selected_images", selectedImages);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pending camera path, so a photo taken while the activity was recreated can
        // still be found in onActivityResult.
        String cameraPath = savedInstanceState.getString("camera_file");
        if (cameraPath != null) {
            cameraFile = new File(cameraPath);
        }
        ArrayList<Image> images = savedInstanceState.getParcelableArrayList("selected_images");
        if (images != null) {
            selectedImages = images;
            // Setting a new adapter makes the grid redraw with the restored list.
            imageGrid.setAdapter(new ImageAdapter());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:// 选择图片
                    if (data != null && data.hasExtra("select_result")) {
                        // The returned list replaces the old one outright. An OK result without
                        // "select_result" leaves an empty list, which clears every image.
                        selectedImages = data.getExtras().getParcelableArrayList("select_result");
                    } else {
                        selectedImages = null;
                    }

                    if (selectedImages == null) {
                        selectedImages = new ArrayList<Image>();
                    }

                    imageGrid.setAdapter(new ImageAdapter());
                    break;

                case 1001:// 拍摄照片
                    // The camera writes to cameraFile through EXTRA_OUTPUT, so success is judged
                    // by the file existing rather than by the result intent.
                    if (cameraFile != null && cameraFile.exists()) {
                        if (selectedImages == null) {
                            selectedImages = new ArrayList<Image>(1);
                        }

                        // The new image gets the file's path, name and last-modified time, and it
                        // is appended rather than replacing the list.
                        selectedImages.add(new Image(cameraFile.getAbsolutePath(), cameraFile.getName(), cameraFile.lastModified()));
                        imageGrid.setAdapter(new ImageAdapter());
                        JFUtils.scanFile(this, cameraFile);
                    }
                    break;

                default:
            }
        } else if (resultCode == RESULT_CANCELED) {
            // A cancelled capture may still leave a file at cameraFile, which is deleted here;
            // other cancelled requests keep the current selection.
            if (requestCode == 1001 && cameraFile != null && cameraFile.exists()) {
                // 取消拍摄，就删除图片
                cameraFile.delete();
            }
        }
    }

    @Override
    protected void onRightButtonClick() {
        boolean hasContent = !TextUtils.isEmpty(StringUtils.compressBlankLines(VdsAgent.trackEditTextSilent(inputEdit).toString()));
        boolean hasImages = selectedImages != null && selectedImages.size() > 0;

        // Saving needs text or at least one image; when both are empty, a toast shows and the
        // screen stays open.
        if (!hasContent && !hasImages) {
            CommonUtils.showToast(this, getString(R.string.note_cannot_be_empty));
        } else {
            submitResult();
        }
    }

    /**
     * 提交结果
     */
    private void submitResult() {
        String content = StringUtils.compressBlankLines(VdsAgent.trackEditTextSilent(inputEdit).toString());
        Intent data = new Intent();
        // Empty text and an empty image list are left out of the result, so the caller sees a
        // missing extra rather than an empty value.
        if (!TextUtils.isEmpty(content)) {
            data.putExtra("content", content);
        }
        if (selectedImages != null && selectedImages.size() > 0) {
            data.putParcelableArrayListExtra("images", selectedImages);
        }
        setResult(RESULT_OK, data);
        finish();
    }


    private void showImageSourceDialog() {
        hideSoftInput(inputEdit);
        // The options dialog opens 50 ms later, posted through inputEdit, after the soft keyboard
        // has been asked to hide.
        inputEdit.postDelayed(new Runnable() {
            public void run() {
                new BottomOptionsDialog.Builder(QualificationProveActivity.this).addOption(R.string.from_photo).addOption(R.string.from_camera)
                        .create().setOnOptionClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                switch (which) {
                                    // Option indices follow the addOption order: 0 is the gallery
                                    // and 1 is the camera.
                                    case 0:
                                        // 选择图片
                                        openImageSelector();
                                        break;

                                    // Without mounted external storage the camera is not started,
                                    // and cameraFile keeps its old value.
                                    case 1:
                                        // 拍照
                                        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                            CommonUtils.showToast(QualificationProveActivity.this, getString(R.string.no_sdcard));
                                            break;
                                        }

                                        hideSoftInput(inputEdit);
                                        File dir = JFUtils.getPictureDir();
                                        // Falls back to the app's own external Pictures directory
                                        // when JFUtils.getPictureDir returns null.
                                        if (dir == null) {
                                            // 没有默认图片目录时，使用应用自己的图片目录
                                            dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                                        }
                                        // The file name is the current time in milliseconds plus
                                        // .jpg, for example 1234567890123.jpg.
                                        cameraFile = new File(dir, System.currentTimeMillis() + ".jpg");

                                        // 调用系统相机
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // The camera receives a Uri for cameraFile from
                                        // FileUriUtils and saves the full image there; the result
                                        // comes back under request 1001.
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(QualificationProveActivity.this, cameraFile));
                                        startActivityForResult(cameraIntent, 1001);
                                        break;

                                    default:
                                }
                            }
                        }).show();
            }
        }, 50);
    }

    /**
     * 打开图片选择器
     */
    private void openImageSelector() {
        Intent intent = new Intent(this, ImageSelectorActivity.class);
        // 限制最多选择3张图片
        intent.putExtra("max_select_count", 3);
        // 选择模式为多选
        intent.putExtra("select_count_mode", 1);
        // 不显示照相机
        intent.putExtra("show_camera", false);
        // 传入已经选择的图片
        if (selectedImages != null && selectedImages.size() > 0) {
            // The current images are sent as the default list, and whatever the selector returns
            // then replaces selectedImages in onActivityResult.
            intent.putParcelableArrayListExtra("default_list", selectedImages);
        }
        startActivityForResult(intent, 1000);
    }


    /**
     * 图片ImageAdapter
     */
    private class ImageAdapter extends BaseAdapter {

        /**
         * Adds a trailing add tile while fewer than three images are chosen: 0 images give 1 cell,
         * 2 give 3 cells, and 3 give 3 cells with no add tile.
         */
        @Override
        public int getCount() {
            int num = 0;
            if (selectedImages != null) {
                num = selectedImages.size();
            }

            if (num < 3) {
                return num + 1;
            } else {
                return num;
            }
        }

        /**
         * Returns null for the add tile or any position past the list, and getView uses that null
         * to draw the add icon.
         */
        public Image getImage(int position) {
            Image val = null;

            if (selectedImages != null && position < selectedImages.size()) {
                val = selectedImages.get(position);
            }

            return val;
        }

        @Override
        public Object getItem(int position) {
            return getImage(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one; the cast below relies on
            // item_new_note_image having an ImageView as its root.
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_new_note_image, parent, false);
            }

            ImageView imageView = (ImageView) view;
            Image image = getImage(position);

            if (image != null) {
                // 显示本地的图片
                ImageUtils.displayImage2(image.getPath(), imageView, displayOptions);
            } else {
                // 显示添加图片的图标
                imageView.setImageResource(R.drawable.new_note_add_image);
            }

            return view;
        }

    }

}
