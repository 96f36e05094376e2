/*
 * Lets the user pick images from the device's media store in a grid. In single mode one tap
 * returns at once; in multi mode the user picks up to a limit, with preview and finish buttons.
 * initViews reads the options from the intent and wires the grid, adapters and buttons, and
 * onContentReady starts loader 0. Its cursor callback builds the image list and the per-folder
 * groups and feeds both adapters. Previewing opens ImageSelectorPreviewActivity with request code
 * 400, and its returned selection replaces the grid's. The result goes back to the caller as a
 * parcelable list under the "select_result" key.
 */
package com.valbetor.android.valbetor.circle.image;

import android.annotation.TargetApi;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.adapter.FolderAdapter;
import com.valbetor.android.valbetor.circle.image.adapter.ImageGridAdapter;
import com.valbetor.android.valbetor.circle.image.bean.Folder;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @描述: 自定义图片选择器主页面
 */
public class ImageSelectorActivity extends BaseNaviBarActivity {

	/**
	 * Upper limit on selected images: 6 by default and 1 in single mode. It is passed to the
	 * preview and appears in the finish label.
	 */
	private int maxSelectCount;
	private int selectCountMode;
	/**
	 * Package-private so FolderSelectListener can restore the camera cell when returning to all
	 * images.
	 */
	boolean showCamera;

	/**
	 * gridView, folderPopup, folderAdapter and imageAdapter are package-private because
	 * FolderSelectListener drives them directly.
	 */
	GridView gridView;
	private View bottomActionBar;
	private TextView previewButton;
	private TextView finishButton;
	PopupWindow folderPopup;

	FolderAdapter folderAdapter;
	ImageGridAdapter imageAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_image_selector;
	}

	@Override
	protected void initViews() {
		applyNaviBarStyle();
		headNaviBar.setTvCenterText(R.string.all_folders);

        Intent intent = getIntent();

        maxSelectCount = intent.getIntExtra(ImageConstants.EXTRA_MAX_SELECT_COUNT, 6);
        selectCountMode = intent.getIntExtra(ImageConstants.EXTRA_SELECT_COUNT_MODE, ImageConstants.IMAGE_MODE_MULTI);
		showCamera = intent.getBooleanExtra(ImageConstants.EXTRA_SHOW_CAMERA, false);

        gridView = (GridView) findViewById(R.id.grid);

		bottomActionBar = findViewById(R.id.image_selector_bottom_action);
		previewButton = (TextView) findViewById(R.id.preview);
		finishButton = (TextView) findViewById(R.id.finish);

		folderAdapter = new FolderAdapter(this);
		imageAdapter = new ImageGridAdapter(this, showCamera, maxSelectCount);
		imageAdapter.setCheckable(true);
		gridView.setAdapter(imageAdapter);

        // Only multi mode restores a preselected list and shows the bottom bar; single mode hides
        // the bar because the first selection ends the activity.
        if (selectCountMode == ImageConstants.IMAGE_MODE_MULTI) {

            if (intent.hasExtra(ImageConstants.EXTRA_DEFAULT_LIST)) {
                ArrayList<Image> defalutList = intent.getParcelableArrayListExtra(ImageConstants.EXTRA_DEFAULT_LIST);
                imageAdapter.selectImages(defalutList);
            }

            updatePreviewButton();
            updateFinishButton();
        }
		else {
            bottomActionBar.setVisibility(View.GONE);
            maxSelectCount = 1;
        }
        // Every toggle goes through here. In multi mode it refreshes the button labels; in single
        // mode a selection returns the result immediately.
        imageAdapter.setOnItemSelectedChangeListener(new ImageGridAdapter.OnItemSelectedChangeListener() {
            @Override
            public void onItemSelected(Image image, boolean selected) {
                if (selected)
                    onImageSelected(image);
                else
                    onImageDeselected(image);
            }
        });

		// The column width depends on the grid's measured width, which is known only after layout.
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // With the camera cell shown, grid position 0 is the camera and image i sits at
                // position i+1; for example, position 3 opens the preview at image 2. Taps on the
                // camera cell do nothing here.
                boolean showCamera = imageAdapter.isShowCamera();
				boolean firstPositionIsCamera = showCamera && position == 0;

				if (!firstPositionIsCamera) {
                    openPreview(imageAdapter.getImages(), showCamera ? position - 1 : position);
                }
            }
        });

		// 滑动时禁止图片加载
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading pauses only during a fling and resumes on idle or touch scrolling.
				if (scrollState == SCROLL_STATE_FLING) {
					ImageLoader.getInstance().pause();
				}
				else {
					ImageLoader.getInstance().resume();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				openPreview(imageAdapter.getSelectedImages(), 0);
			}
		});
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				ArrayList<Image> list = imageAdapter.getSelectedImages();
				// An empty selection returns nothing and leaves the activity open.
				if (list != null && list.size() > 0) {
                    Intent data = new Intent();
                    data.putParcelableArrayListExtra("select_result", list);
                    setResult(RESULT_OK, data);
					finish();
				}
			}
		});
	}

	@Override
	protected void onContentReady() {
		getLoaderManager().initLoader(0, null, loaderCallbacks);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// 400 matches the request code used in openPreview. Null data clears the selection. A true
		// EXTRA_FINISH ends this picker through the finish button, which returns the selection
		// only when it is non-empty.
		if (requestCode == 400 && resultCode == RESULT_OK) {
			if (data != null) {
                 ArrayList<Image> selectResult = data.getParcelableArrayListExtra("select_result");
                imageAdapter.setSelectedImages(selectResult);
                boolean finish = data.getBooleanExtra(ImageConstants.EXTRA_FINISH, false);

                updatePreviewButton();
                updateFinishButton();
                if (finish)
                    finishButton.performClick();
            }
            else {
                imageAdapter.setSelectedImages(null);
                updatePreviewButton();
                updateFinishButton();
            }
        }
    }

	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		/**
		 * 根据网格宽度计算列宽
		 */
		@Override
		@TargetApi(16)
		public void onGlobalLayout() {
			// The listener removes itself on its first call so the column width is computed only
			// once; the removal method was renamed in API 16.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
				gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			else
				gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

			int width = gridView.getWidth();

			int desiredWidth = getResources().getDimensionPixelOffset(R.dimen.image_size);
			// For example, a 1080-pixel grid with a 240-pixel image_size and a 6-pixel space_size
			// gives 4 columns, each (1080 - 18) / 4 = 265 pixels wide.
			int columnCount = width / desiredWidth;

			int spaceSize = getResources().getDimensionPixelOffset(R.dimen.space_size);
			int columnWidth = (width - spaceSize * (columnCount - 1)) / columnCount;

			gridView.setColumnWidth(columnWidth);
			imageAdapter.setColumnWidth(columnWidth);
		}
	};

    /**
     * The images to page through go through CacheUtils under EXTRA_IMAGES, while the current
     * selection and the limits travel in the intent.
     */
    private void openPreview(ArrayList<Image> images, int position) {
        Intent intent = new Intent(this, ImageSelectorPreviewActivity.class);
        CacheUtils.getInstance().put(ImageConstants.EXTRA_IMAGES, images);

        intent.putParcelableArrayListExtra(ImageConstants.EXTRA_DEFAULT_LIST, imageAdapter.getSelectedImages());
        intent.putExtra(ImageConstants.EXTRA_MAX_SELECT_COUNT, maxSelectCount);
        intent.putExtra(ImageConstants.EXTRA_INITIAL_POSITION, position);
		intent.putExtra(ImageConstants.EXTRA_SELECT_COUNT_MODE, selectCountMode);

        startActivityForResult(intent, 400);
    }

	/**
	 * 加载图片
	 */
	LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

		private final String[] columns = {
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.DATE_ADDED,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media._ID};

		@Override
		public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
			// Loader 0 lists all external images, newest first. Loader 1 matches DATA against
			// "%path%" taken from the bundle, so it needs a bundle with a "path" string. Any other
			// id gets null.
			if (i == 0) {
				CursorLoader cursorLoader = new CursorLoader(ImageSelectorActivity.this, MediaStore.Images.Media
						.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
				return cursorLoader;
			}
			else if (i == 1) {
				CursorLoader cursorLoader = new CursorLoader(ImageSelectorActivity.this, MediaStore.Images.Media
						.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media.DATA + " like ?",
						new String[]{"%" + bundle.getString("path") + "%"}, MediaStore.Images.Media.DATE_ADDED + " DESC");
				return cursorLoader;
			}
			return null;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
			onCursorLoaded(loader, data);
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {

		}

        public void onCursorLoaded(Loader<Cursor> cursorLoader, Cursor data) {
            if (data != null) {
                ArrayList<Image> imageList = new ArrayList<Image>();
                ArrayList<Folder> folderArrayList = new ArrayList<Folder>();
                HashMap<String, Folder> maps = new HashMap<String, Folder>();
                while (data.moveToNext()) {
                    String path = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String name = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String folderName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media
							.BUCKET_DISPLAY_NAME));
					// DATE_ADDED is in seconds; it is multiplied by 1000 below, so 1700000000
					// becomes 1700000000000 milliseconds.
					long time = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));

                    File file = new File(path);
                    // Rows whose file no longer exists on disk are skipped.
                    if (file.exists()) {
                        Image image = new Image(path, name, time * 1000);
                        imageList.add(image);

                        // Folders are keyed by bucket display name, so two directories with the
                        // same name merge into the first one seen, whose parent path the folder
                        // keeps.
                        Folder folder = maps.get(folderName);

                        if (folder == null) {
                            File filePath = file.getParentFile();
                            folder = new Folder(folderName, filePath.getAbsolutePath(), image);
                            folderArrayList.add(folder);
                            maps.put(folderName, folder);
                        }
                        folder.addImage(image);
                    }
                }

                // 刷新时保留已选择的图片
                ArrayList<Image> defaultList = imageAdapter.getSelectedImages();
                imageAdapter.setImages(imageList);
                imageAdapter.selectImages(defaultList);

                folderAdapter.setFolders(folderArrayList);
            }
			// Loader 0 is destroyed after each delivery, even when the cursor is null, so later
			// media changes do not re-run this; FolderSelectListener restarts it to reload.
			getLoaderManager().destroyLoader(0);
        }
    };

	/**
	 * A null image is ignored. In single mode the one image is returned at once instead of
	 * updating buttons.
	 */
	private void onImageSelected(Image image) {
		if (image == null) {
			return;
		}
		if (selectCountMode == ImageConstants.IMAGE_MODE_MULTI) {
			updatePreviewButton();
			updateFinishButton();
		}
		else if (selectCountMode == ImageConstants.IMAGE_MODE_SINGLE) {
			Intent data = new Intent();
			ArrayList<Image> selectResult = new ArrayList<Image>();
			selectResult.add(image);
            data.putParcelableArrayListExtra("select_result", selectResult);
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private void onImageDeselected(Image image) {
		if (image == null) {
			return;
		}
		if (selectCountMode == ImageConstants.IMAGE_MODE_MULTI) {
			updatePreviewButton();
			updateFinishButton();
		}
	}

	/**
	 * 更新预览按钮
	 */
	private void updatePreviewButton() {
		// Zero selected disables the button with the plain label; otherwise the label is formatted
		// with the count.
		if (selectCountMode == ImageConstants.IMAGE_MODE_MULTI) {
			int count = imageAdapter.getSelectedCount();
			if (count == 0) {
				previewButton.setEnabled(false);
				previewButton.setText(R.string.preview);
			}
			else {
				previewButton.setEnabled(true);
				previewButton.setText(getResources().getString(R.string.preview_with_count, count));
			}
		}
	}

	/**
	 * 更新完成按钮
	 */
	private void updateFinishButton() {
		// Runs in both modes; the label is formatted with count and limit, for example 2 and 6. In
		// single mode the bar holding it is hidden.
		int count = imageAdapter.getSelectedCount();

		if (count == 0) {
			finishButton.setText(R.string.finish);
			finishButton.setEnabled(false);
		}
		else {
            finishButton.setText(getString(R.string.finish_with_count, count, maxSelectCount));
			finishButton.setEnabled(true);
		}
	}

}
