/*
 * Lets the user pick images from the device media store in a grid, optionally with a camera tile,
 * and returns them through setResult under "select_result". initView injects and reads the launch
 * extras, sets up the image loader, adapters and listeners. initData then starts a MediaStore
 * query whose cursor onLoadFinished groups into folders and feeds to the adapters, keeping earlier
 * selections. Mode 1 gathers several images behind preview and finish buttons. Mode 0 returns the
 * first one picked. Results from the preview screen and the camera come back through
 * onActivityResult, told apart by the two request codes.
 */
package com.valbetor.usercenter.activity.feedback;

import com.valbetor.android.valbetor.circle.image.bean.Folder;
import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.valbetor.common.base.BaseTitleActivity;
import com.valbetor.common.vo.Image;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.https.SSLHelper5;
import com.valbetor.usercenter.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import app.ui.FileUriUtils;
import app.ui.AppUtils;
import app.ui.CacheManager;
import app.ui.UiUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

@Route(path = "/userCenter/ImageSelectorActivity")
public class ImageSelectorActivity extends BaseTitleActivity{
    /**
     * Request code for the preview screen, matched in onActivityResult to read back the edited
     * selection and the finish flag.
     */
    private static final int REQEST_CODE_PREVIEW = 400;
    /**
     * Request code for the camera capture, matched in onActivityResult to return the captured
     * file.
     */
    private static final int REQUEST_CODE_CAMERA = 0x0c;


    /**
     * Upper bound on selected images: it blocks the camera tile once reached, sizes the adapter,
     * feeds the finish label and is passed on to the preview screen. It is forced to 1 outside
     * mode 1.
     */
    @Autowired(name = "max_select_count")
    public int maxSelectCount;
    /**
     * 1 means multi-select with the bottom bar. 0 means the first selected image is returned at
     * once. Any other value hides the bottom bar and sets the limit to 1 without returning
     * anything.
     */
    @Autowired(name = "select_count_mode")
    public int selectCountMode;

    /**
     * EXTRA: 是否显示摄像头，Boolean类型参数
     */
    @Autowired(name = "show_camera")
    public boolean showCamera;
    /**
     * gridView
     */
    public GridView gridView;
    /**
     * 底部栏
     */
    public View bottomActionBar;
    /**
     * 预览
     */
    public TextView previewButton;
    /**
     * 完成
     */
    public TextView finishButton;

    /**
     * 修改图片尺寸的监听器
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Sizes the grid columns from the grid's real width once it has been laid out, then gives
        // the same size to the adapter.
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onGlobalLayout() {
            // The listener removes itself first, so it runs only once after each registration in
            // initView, not on every later layout pass.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                getGridView(ImageSelectorActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                getGridView(ImageSelectorActivity.this).getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            int width = getGridView(ImageSelectorActivity.this).getWidth();
            int mOffset = getResources().getDimensionPixelOffset(R.dimen.uc_image_size);

            // Integer division gives how many cells of the nominal image size fit. For example, a
            // 1080 px grid with a 300 px image size gives 3 columns.
            int columnCount = width / mOffset;

            // The gaps between columns are taken off before the width is split. With 3 columns and
            // a 10 px spacing, 1080 − 2 × 10 = 1060, so each item is 1060 / 3 = 353 px.
            width = width - (columnCount - 1) * getResources().getDimensionPixelOffset(R.dimen.uc_space_size_2);

            int itemSize = width / columnCount;
            getGridView(ImageSelectorActivity.this).setColumnWidth(itemSize);

            //设置适配器的size属性
            getImageGridAdapter(ImageSelectorActivity.this).setItemSize(itemSize);
        }
    };
    /**
     * imageAdapter
     */
    public ImageGridAdapter imageGridAdapter;
    /**
     * 文件夹适配器
     */
    public FolderAdapter folderAdapter;

    /**
     * 存储照片的文件
     */
    public File cameraImageFile;


    @Override
    public int getContentLayoutId() {
        return R.layout.uc_activity_image_selector;
    }

    /**
     * Returns silently when external storage is not mounted. Otherwise it names the file after the
     * current time in milliseconds and keeps it in cameraImageFile so onActivityResult can check
     * it and return it.
     */
    public void openCamera() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File sdcardDir = AppUtils.getImageDir();
        // Falls back to the app-specific pictures directory when AppUtils gives no image
        // directory.
        if (sdcardDir == null) {
            //手机没有sd卡
            sdcardDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        cameraImageFile = new File(sdcardDir, System.currentTimeMillis() + ".jpg");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = FileUriUtils.getUriForFile(this,cameraImageFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * Configures the global ImageLoader with memory and disk caching and a downloader that routes
     * HTTPS image requests through the app's SSL helper.
     */
    public void initImageLoader(Context context) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        //可用内存的1/8
        int memCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;

        // The memory cache gets one eighth of the heap limit; the cast applies to maxMemory()
        // before the division. For example, 256 MiB gives 33,554,432 bytes. The disk cache is
        // capped at 52,428,800 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)
                .defaultDisplayImageOptions(options)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(memCacheSize))
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        URL url = null;
                        try {
                            url = new URL(imageUri);
                        } catch (MalformedURLException e) {
                        }
                        // A string that does not parse as a URL is handed back to the library's
                        // default network handling.
                        if (null == url){
                            return super.getStreamFromNetwork(imageUri, extra);
                        }
                        // Only HTTPS URLs take the custom path; every other scheme uses the
                        // default downloader.
                        if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
                            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                            SSLHelper5 sslHelper5 = EasyHttp.sslHelper5;
                            // The helper's socket factory and the default hostname verifier are
                            // applied only when EasyHttp has an SSL helper set. If setup throws,
                            // the connection keeps whatever was set before the failure.
                            if (null != sslHelper5) {
                                TrustManager[] tm = {sslHelper5.provideX509TrustManager()};
                                SSLContext sslContext;
                                try {
                                    sslContext = SSLContext.getInstance("TLS");
                                    sslContext.init(null, tm, new SecureRandom());
                                    conn.setSSLSocketFactory(EasyHttp.sslHelper5.provideSSLSocketFactory());
                                    conn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
                                } catch (Exception e) {
                                }
                            }
                            // connectTimeout and readTimeout are inherited from
                            // BaseImageDownloader, so the HTTPS path uses the same timeouts as the
                            // default path.
                            conn.setConnectTimeout(connectTimeout);
                            conn.setReadTimeout(readTimeout); // customize timeouts
                            return new com.nostra13.universalimageloader.core.assist.FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
                        } else {
                            return super.getStreamFromNetwork(imageUri, extra);
                        }
                    }
                })
                .build();
        ImageLoader.getInstance().init(config);
    }

    ;

    @Override
    public void initData() {
        // Loader id 0 queries every image; onCreateLoader also knows id 1, which filters by a path
        // held in the args bundle.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    public void initView() {

        // Injection runs before the extras are read below, so the explicit reads win whenever a
        // "default_list" extra is present.
        ARouter.getInstance().inject(this);

        initImageLoader(this);

        titleBar.setTitleTxt(R.string.uc_all_folders);

        Intent data = getIntent();
        // With a preset list, the three settings are read again with fixed defaults of 6, 1 and
        // false, not the injected values.
        if (data != null && data.hasExtra("default_list")) {
            maxSelectCount = data.getIntExtra("max_select_count", 6);
            selectCountMode = data.getIntExtra("select_count_mode", 1);
            showCamera = data.getBooleanExtra("show_camera", false);
        }

        gridView = findViewById(R.id.grid);

        bottomActionBar = findViewById(R.id.image_selector_bottom_action);

        previewButton = findViewById(R.id.preview);
        finishButton = findViewById(R.id.finish);

        folderAdapter = new FolderAdapter(this);
        // The adapter takes showCamera and maxSelectCount as they stand here. The mode-0 reset of
        // maxSelectCount to 1 further down does not reach it.
        imageGridAdapter = new ImageGridAdapter(this, showCamera, maxSelectCount);
        imageGridAdapter.showSelectIndicator(true);
        gridView.setAdapter(imageGridAdapter);

        // 多选模式
        if (selectCountMode == 1) {
            // In multi-select mode, the images passed in as "default_list" start out selected, and
            // the buttons are set up to match.
            if (data != null && data.hasExtra("default_list")) {
                ArrayList<Image> tmp = data.getParcelableArrayListExtra("default_list");
                imageGridAdapter.setDefaultSelected(tmp);
            }
            updatePreviewButton();
            updateFinishButton();
        } else {
            // Single-selection modes have no preview or finish buttons, so the bar is hidden.
            bottomActionBar.setVisibility(View.GONE);
            maxSelectCount = 1;
        }
        imageGridAdapter.setOnItemSelectedChangeListener((image, isAdd) -> onImageSelectionChanged(image, isAdd));

        // Column sizing has to wait until layout, because the grid has no width yet in initView.
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        gridView.setOnItemClickListener((parent, view, position, id) -> handleItemClick(parent, view, position, id));

        //设置滑动事件，暂停加载图片
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading stops during a fling and resumes when scrolling settles or follows the
                // finger, so decoding does not compete with fast scrolling.
                if (scrollState == SCROLL_STATE_FLING) {
                    ImageLoader.getInstance().pause();
                } else {
                    ImageLoader.getInstance().resume();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //do nothing
            }
        });

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Previews only the selected images, starting with the first.
                startPreview(ImageSelectorActivity.this, getImageGridAdapter(ImageSelectorActivity.this).getSelectedImages(), 0);
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Image> selectedImages = getImageGridAdapter(ImageSelectorActivity.this).getSelectedImages();
                // Nothing is returned while the selection is empty, so the activity stays open.
                // The type 1 extra marks a gallery result, while the camera path sends 0.
                if (selectedImages != null && selectedImages.size() > 0) {
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("select_result", selectedImages);
                    setResult(RESULT_OK, data);
                    data.putExtra("select_result_type", 1);
                    finish();
                }
            }
        });

    }

    public LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        // The loader reads columns by position: index 0 is the file path, used in the folder
        // filter, and index 2 is the date added, used for newest-first ordering.
        public final String[] projection = new String[]{
                MediaStore.Images.Media.DATA
                , MediaStore.Images.Media.DISPLAY_NAME
                , MediaStore.Images.Media.DATE_ADDED
                , MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                , MediaStore.Images.ImageColumns._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            if (id == 0) {
                return new CursorLoader(ImageSelectorActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                        projection[2] + " DESC");
            } else if (id == 1) {
                // The LIKE pattern wraps the path in % signs, so any image whose file path
                // contains that text matches. For example, "/DCIM" matches
                // "/storage/emulated/0/DCIM/a.jpg". args must not be null for this id.
                return new CursorLoader(ImageSelectorActivity.this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        projection[0] + " like ?", new String[]{"%" + args.getString("path") + "%"},
                        projection[2] + " DESC");
            }
            // Unknown loader ids produce no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // A null cursor leaves the adapters unchanged, but loader 0 is still destroyed below.
            if (data != null) {
                ArrayList<Image> allImages = new ArrayList<Image>();   //所有图片的集合,不分文件夹
                ArrayList<Folder> allFolders = new ArrayList<>();  //文件夹集合
                Map<String, Folder> folderHashMap = new HashMap<>();
                while (data.moveToNext()) {
                    String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String folderName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    long dateTime = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));

                    File file = new File(path);
                    // Media-store rows whose file no longer exists on disk are skipped, so they
                    // appear in neither the grid nor any folder.
                    if (!file.exists()) {
                        continue;
                    }
                    // DATE_ADDED is stored in seconds, so it is scaled to milliseconds.
                    Image image = new Image(path, name, dateTime * 1000);
                    allImages.add(image);

                    // Folders are keyed by bucket display name. Images from two directories with
                    // the same name share one Folder, which is built with the first image seen
                    // (the newest, given the descending order) and its parent directory's path.
                    Folder folder = folderHashMap.get(folderName);
                    if (folder == null) {
                        folder = new Folder(folderName, file.getParentFile().getAbsolutePath(), image);
                        allFolders.add(folder);
                        folderHashMap.put(folderName, folder);
                    }
                    folder.addImage(image);
                }
                // The current selection is captured before the adapter gets the new list and then
                // applied again, so selections from the launch extras or from earlier use are
                // carried over.
                ArrayList<Image> tmpSelectedImages = getImageGridAdapter(ImageSelectorActivity.this).getSelectedImages();
                getImageGridAdapter(ImageSelectorActivity.this).setData(allImages);
                getImageGridAdapter(ImageSelectorActivity.this).setDefaultSelected(tmpSelectedImages);
                getFolderAdapter(ImageSelectorActivity.this).setData(allFolders);
            }
            // Destroying loader 0 means a later initLoader(0, …) runs a fresh query instead of
            // redelivering this cursor.
            getLoaderManager().destroyLoader(0);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Adapter callback that sends a selection change to the matching handler.
     */
    private void onImageSelectionChanged(Image image, boolean isAdd) {
        if (isAdd) {
            onImageSelected(image);
        } else {
            onImageDeselected(image);
        }
    }

    private void handleItemClick(AdapterView<?> parent, View view, int position0, long id) {
        // With the camera tile shown, position 0 is the camera and the other positions are one past
        // their index into getImages().
        boolean isCameraItem = imageGridAdapter.isShowCamera() && position0 == 0;
        if (isCameraItem) {
            // The camera tile counts as one more selection, so it is refused with a toast once the
            // limit is already reached.
            if (imageGridAdapter.getSelectedImagesCount() >= maxSelectCount) {
                Toast.makeText(mActivity, mActivity.getResources().getString(R.string.uc_msg_amount_limit, maxSelectCount), Toast.LENGTH_SHORT).show();
                return;
            }
            openCamera();
        } else {
            ArrayList<Image> images = imageGridAdapter.getImages();
            // Opens the preview on all images in the grid, not just the selected ones, at the
            // tapped image's index.
            openPreviewActivity(images, imageGridAdapter.isShowCamera() ? position0 - 1 : position0);
        }
    }

    /**
     * 获取ImageGridAdapter
     *
     */
    public static ImageGridAdapter getImageGridAdapter(ImageSelectorActivity activity) {
        // Static accessors let the anonymous listeners reach the activity's fields through an
        // explicit instance.
        return activity.imageGridAdapter;
    }

    /**
     * 预览方法
     *
     */
    public static void startPreview(ImageSelectorActivity activity, ArrayList<Image> previewImages, int currentPosition) {
        activity.openPreviewActivity(previewImages, currentPosition);
    }

    public static GridView getGridView(ImageSelectorActivity activity) {
        return activity.gridView;
    }

    public static FolderAdapter getFolderAdapter(ImageSelectorActivity activity) {
        return activity.folderAdapter;
    }

    /**
     * 选中list
     *
     */
    public final void onImageSelected(Image image) {
        // A null image is ignored. In mode 1 only the button labels are refreshed, since the
        // adapter holds the selection itself.
        if (image == null) {
            return;
        }
        if (selectCountMode == 1) {
            updatePreviewButton();
            updateFinishButton();
        } else if (selectCountMode == 0) {
            // Single-selection mode ends the activity right away with a one-element result list.
            Intent data = new Intent();
            ArrayList<Image> resultList = new ArrayList<>();
            resultList.add(image);
            data.putParcelableArrayListExtra("select_result", resultList);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * 取消选中list
     *
     */
    public final void onImageDeselected(Image image) {
        if (image == null) {
            return;
        }
        // Deselection matters only in multi-select mode, where the button counts must drop.
        if (selectCountMode == 1) {
            updatePreviewButton();
            updateFinishButton();
        }
    }

    /**
     * 打开预览
     *
     */
    public final void openPreviewActivity(ArrayList<Image> images, int position) {
        Intent intent = new Intent(this, ImageSelectorPreviewActivity.class);
        // The full image list goes through CacheManager under "extra_images" rather than the
        // intent, while the current selection travels in the intent as "default_list".
        CacheManager.getInstance().put("extra_images", images);
        intent.putParcelableArrayListExtra("default_list", imageGridAdapter.getSelectedImages());
        intent.putExtra("max_select_count", maxSelectCount);
        intent.putExtra("extra_initial_position", position);
        intent.putExtra("select_count_mode", selectCountMode);
        startActivityForResult(intent, REQEST_CODE_PREVIEW);
    }

    /**
     * 更新完成按钮
     *
     */
    public final void updateFinishButton() {
        // With nothing selected the button is disabled with the plain label. Otherwise the label
        // shows count and limit, for example 2 and 6 for two of six.
        int count = imageGridAdapter.getSelectedImagesCount();
        if (count == 0) {
            finishButton.setText(R.string.uc_finish);
            finishButton.setEnabled(false);
        } else {
            finishButton.setText(getString(R.string.uc_finish_with_count_2, count, maxSelectCount));
            finishButton.setEnabled(true);
        }
    }

    /**
     * 更新预览按钮
     *
     */
    public final void updatePreviewButton() {
        // The preview button is only relevant in multi-select mode; other modes hide the bar.
        if (selectCountMode != 1) {
            return;
        }
        int count = imageGridAdapter.getSelectedImagesCount();
        if (count == 0) {
            previewButton.setEnabled(false);
            // The empty-state color comes from the current theme's title text color, while a
            // non-empty selection uses the fixed main color.
            previewButton.setTextColor(themeManager.getColor(mActivity, R.attr.text_color_title, UiUtils.getThemeResIdFor(themeManager)));
            previewButton.setText(R.string.uc_preview);
        } else {
            previewButton.setTextColor(getResources().getColor(R.color.com_main_b_color));
            previewButton.setEnabled(true);
            previewButton.setText(getResources().getString(R.string.uc_preview_with_count, count));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview screen's list replaces the grid's selection. An OK result without data
        // clears it.
        if (requestCode == REQEST_CODE_PREVIEW && resultCode == RESULT_OK) {
            boolean finish = false;
            if (data != null) {
                ArrayList<Image> resultList = data.getParcelableArrayListExtra("select_result");
                imageGridAdapter.setSelectedImages(resultList);
                finish = data.getBooleanExtra("extra_finish", false);
            } else {
                imageGridAdapter.setSelectedImages(null);
            }
            updatePreviewButton();
            updateFinishButton();
            // When the preview asked to finish, the finish button's click path is reused, so an
            // empty selection still keeps the activity open.
            if (finish) {
                finishButton.performClick();
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            // The captured file is added to the media store and returned as the File itself, with
            // type 0. If the file was never written, the activity stays open.
            if (cameraImageFile != null && cameraImageFile.exists()) {
                AppUtils.scanMediaFile(this,cameraImageFile);
                Intent resultData = new Intent();
                resultData.putExtra("select_result", cameraImageFile);
                resultData.putExtra("select_result_type", 0);
                setResult(RESULT_OK, resultData);
                finish();
            }
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        bottomActionBar.setBackgroundColor(foregroundColor);
        if (UiUtils.getThemeResIdFor(themeManager) == R.style.Com_Black_Theme) {
            previewButton.setTextColor(getResources().getColorStateList(R.color.uc_image_selector_button_text_color_b));
            finishButton.setTextColor(getResources().getColorStateList(R.color.uc_image_selector_button_text_color_send_b));
        } else {
            previewButton.setTextColor(getResources().getColorStateList(R.color.uc_image_selector_button_text_color_w));
            finishButton.setTextColor(getResources().getColorStateList(R.color.uc_image_selector_button_text_color_send_w));
        }
    }
}
