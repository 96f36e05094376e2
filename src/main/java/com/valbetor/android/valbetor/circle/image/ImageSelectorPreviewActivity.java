/*
 * Shows local images full-screen in a pager so the user can tick them for selection or, in remove
 * mode, delete them, and hands the outcome back to the caller as a RESULT_OK intent. onCreate
 * takes the image list from CacheUtils, copies it, and reads the preselected list, limit, mode,
 * remove flag and start page from the intent. The page listener keeps the "n/total" header and the
 * check box in step with selectedImages. Clicks change selectedImages or images and refresh the
 * finish label. Each exit handled here (back, header left, tap on an image, finish, removing the
 * last image) calls finishWithResult before the activity closes.
 */
package com.valbetor.android.valbetor.circle.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.bean.Image;
import com.valbetor.android.valbetor.utils.CacheUtils;
import com.valbetor.android.valbetor.utils.ImageUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Description: 图片选择本地图片界面预览大图<br/>
 */

public class ImageSelectorPreviewActivity extends BaseActivity implements View.OnClickListener {

    private TextView centerText;
    private TextView finishView;
    private ImageView checkBox;
    private ImageView headLeftButton;
    private View removeButton;

    /**
     * Pages shown by the pager. The adapter count reads its size, so remove mode shrinks the pager
     * by shrinking this list.
     */
    private ArrayList<Image> images = new ArrayList<Image>();
    /**
     * Membership is tested with contains, so Image equality decides whether a page counts as
     * selected. This list is what goes back as "select_result".
     */
    private ArrayList<Image> selectedImages;
    /**
     * Defaults to 6 from the intent and is forced to 1 in single-select mode. It appears in the
     * finish label and in the limit toast.
     */
    private int maxSelectCount;
    private int selectCountMode;
    private boolean removeMode;

    private ViewPager pager;
    /**
     * The only code that syncs the header counter and the check box with the current page. The
     * activity calls it by hand wherever the pager may not report a page change.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // For example, position 2 of 5 images shows "3/5".
            centerText.setText((position + 1) + "/" + images.size());
            Image image = images.get(position);
            if (isImageSelected(image)) {
                checkBox.setSelected(true);
            } else {
                checkBox.setSelected(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector_preview);

        checkBox = (ImageView) findViewById(R.id.image_selector_preview_head_right_checkbox);
        centerText = (TextView) findViewById(R.id.image_selector_preview_head_center);
        finishView = (TextView) findViewById(R.id.image_selector_preview_finish);
        headLeftButton = (ImageView) findViewById(R.id.image_selector_preview_head_left);
        removeButton = findViewById(R.id.image_selector_preview_head_right_remove);
        pager = (ViewPager) findViewById(R.id.image_selector_preview_pager);
        pager.addOnPageChangeListener(pageChangeListener);
        // 图片数据源
        images = (ArrayList<Image>) CacheUtils.getInstance().get("extra_images");
        CacheUtils.getInstance().remove("extra_images");
        if (images == null || images.size() == 0) {
            throw new IllegalArgumentException("At least one image is required");
        } else {
            // 复制一份，删除时不影响原数据
            images = new ArrayList<Image>(images);
        }
        // getExtras() must not be null here. "default_list" carries images that are already
        // selected, and a missing list becomes an empty one.
        selectedImages = getIntent().getExtras().getParcelableArrayList("default_list");
        if(selectedImages == null) {
            selectedImages = new ArrayList<Image>();
        } 

        this.maxSelectCount = getIntent().getIntExtra("max_select_count", 6); // 允许选择图片最大数
        int initialPosition = getIntent().getExtras().getInt("extra_initial_position", 0);

        // 选择图片模式，0 为单选
        this.selectCountMode = getIntent().getIntExtra("select_count_mode", 1);
        if (selectCountMode == 0) {
            maxSelectCount = 1;
        }

        // Remove mode swaps the check box for the remove button, so the selection cannot be
        // toggled. It is still trimmed when an image is removed.
        removeMode = getIntent().getBooleanExtra("extra_is_remove", false);
        if (removeMode) {
            removeButton.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }

        pager.setAdapter(new ImagePagerAdapter());
        // The pager starts on page 0 and only reports real page changes, so a start position of 0
        // needs the manual listener call below to fill the header and the check state.
        pager.setCurrentItem(initialPosition, false);
        if (initialPosition == 0) {
            pageChangeListener.onPageSelected(0);
        }

        checkBox.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        headLeftButton.setOnClickListener(this);
        finishView.setOnClickListener(this);

        updateFinishButton();
    }

    @Override
    public void onBackPressed() {
        // Sets a result with extra_finish false and the current selection, without adding the
        // current page. super then closes the activity.
        finishWithResult(false, false);
        super.onBackPressed();
    }

    private boolean isImageSelected(Image image) {
        return selectedImages.contains(image);
    }

    /**
     * With nothing selected the label is the plain finish text. Otherwise it is formatted with the
     * count and the limit, for example 2 and 6.
     */
    private void updateFinishButton() {
        int count = selectedImages.size();
        if (count == 0) {
            finishView.setText(R.string.finish);
        } else {
            finishView.setText(getString(R.string.finish_with_count, count, maxSelectCount));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
        case R.id.image_selector_preview_head_left:
            finishWithResult(false, false);
            finish();
            break;
        case R.id.image_selector_preview_head_right_checkbox:
            // The image is looked up by the pager's current index in images.
            Image image = images.get(pager.getCurrentItem());
            if (image != null) {
                // Single-select mode clears selectedImages. The finish click adds the
                // current image when the selection is empty.
                if (selectCountMode == 0) {
                    selectedImages.clear();
                    // Flipping the box only changes how it looks. Because the list was just
                    // emptied, the finish handler adds the current page's image as the only
                    // result.
                    checkBox.setSelected(!checkBox.isSelected());
                    // 单选模式直接返回结果
                    finishView.performClick();
                } else {
                    // The limit applies only when adding, that is, when the box is not yet
                    // selected. For example, with a limit of 6 and 6 images selected, an unticked
                    // page shows the toast and stays unticked, while unticking still works.
                    if (selectedImages.size() >= maxSelectCount && !checkBox.isSelected()) {
                        Toast toast = Toast.makeText(ImageSelectorPreviewActivity.this, getResources().getString(R.string.msg_amount_limit, maxSelectCount), Toast.LENGTH_SHORT);
                        // 通过 GrowingIO 统计显示 Toast
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast(toast);
                        }
                        return;
                    }
                    // The box is flipped first and the list is then matched to its new state. The
                    // contains checks prevent duplicates and no-op removals, so the label is
                    // refreshed only on a real change.
                    checkBox.setSelected(!checkBox.isSelected());
                    if (checkBox.isSelected()) {
                        if (!selectedImages.contains(image)) {
                            selectedImages.add(image);
                            updateFinishButton();
                        }
                    } else {
                        if (selectedImages.contains(image)) {
                            selectedImages.remove(image);
                            updateFinishButton();
                        }
                    }
                }
            }
            break;
        case R.id.image_selector_preview_finish:
            // If nothing is selected, the image on the current page becomes the single result.
            finishWithResult(true, true);
            finish();
            break;
        case R.id.image_selector_preview_head_right_remove:
            // Deletes the current image from both lists. remove(Object) drops the first equal
            // element.
            Image image0 = images.get(pager.getCurrentItem());
            images.remove(image0);
            selectedImages.remove(image0);
            final int currentItem = pager.getCurrentItem();
            // A fresh adapter is set because the count changed. setCurrentItem then moves back to
            // the old index, which the pager limits to the last page when that index is now past
            // the end.
            pager.setAdapter(new ImagePagerAdapter());
            pager.setCurrentItem(currentItem);
            updateFinishButton();
            
            // When no images are left, the activity closes with extra_finish true. select_result
            // is included only if some selected image is still left.
            if (images.size() == 0) {
                finishWithResult(true, false);
                finish();
            } else {
                // Refreshes by hand when the pager may not have reported a change: when it stayed
                // on the same index, or when the last page was removed. For example, removing page
                // 3 of 3 leaves index 1 and "2/2".
                if (currentItem == pager.getCurrentItem() || currentItem >= images.size()) {
                    pageChangeListener.onPageSelected(pager.getCurrentItem());
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Gives one page per entry in images. A new instance is set after each removal so the pager
     * picks up the new count.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        /**
         * Shared builder. displayOptions must be built before the next line sets
         * ImageScaleType.NONE on the same builder, or both option sets would skip scaling.
         */
        private DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(true).showImageOnLoading(0)
                .showImageOnFail(R.drawable.load_image_failed_big_with_text).showImageForEmptyUri(R.drawable.load_image_failed_big_with_text).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
        private DisplayImageOptions displayOptions = optionsBuilder.build();
        private DisplayImageOptions fullScreenOptions = optionsBuilder.imageScaleType(ImageScaleType.NONE).build();
        /**
         * Two-slot buffer reused for every page. readImageSize fills it, and its two values are
         * then passed to isAcceptableAspectRatio.
         */
        private int[] screenSize = new int[] { 0, 0 };

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = createItemView(container, position);
            return rootView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself serves as the key returned by instantiateItem.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        public View createItemView(ViewGroup container, int position) {
            // Inflated with attachToRoot false, because createItemView adds the view to the
            // container itself further down.
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_browser, container, false);
            final PhotoView photoView = (PhotoView) rootView.findViewById(R.id.item_image_browser_image);
            final View loadingView = rootView.findViewById(R.id.item_image_browser_loading);
            photoView.setBackgroundColor(container.getContext().getResources().getColor(R.color.title_black));
            String url = images.get(position).getPath();
            DisplayImageOptions options = displayOptions;
            // Unscaled full-screen options are used only when the size can be read and the ratio
            // passes the check. Otherwise the scaled default options apply.
            if (ImageUtils.readImageSize(url, screenSize) && ImageUtils.isAcceptableAspectRatio(screenSize[0], screenSize[1])) {
                options = fullScreenOptions;
            }
            // CENTER keeps the loading and failure drawables at their own size. A finished bitmap
            // switches to CENTER_CROP, and a failed or cancelled load turns zoom off.
            ImageUtils.displayImageWithListener(url, photoView, options, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    loadingView.setVisibility(View.VISIBLE);
                    photoView.setScaleType(ImageView.ScaleType.CENTER);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    loadingView.setVisibility(View.GONE);
                    photoView.setScaleType(ImageView.ScaleType.CENTER);
                    photoView.setZoomable(false);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    loadingView.setVisibility(View.GONE);
                    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    loadingView.setVisibility(View.GONE);
                    photoView.setZoomable(false);
                }
            });
            // A tap on the image closes the preview with extra_finish false, as back does.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finishWithResult(false, false);
                    finish();
                }
            });
            // instantiateItem must add the page to the container itself. The returned view is then
            // matched by isViewFromObject.
            container.addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return rootView;
        }
    }

    /**
     * Only sets the result and never calls finish, so each caller closes the activity afterwards.
     * finish goes into "extra_finish". addCurrent adds the current page's image only when nothing
     * is selected and images is not empty. "select_result" is left out when the selection is
     * empty, so the caller must treat a missing extra as no selection.
     */
    private void finishWithResult(boolean finish, boolean addCurrent) {
        Intent data = new Intent();
        if (selectedImages == null) {
            selectedImages = new ArrayList<Image>();
        }
        if (addCurrent && (selectedImages.size() == 0 && images.size() > 0)) {
            Image image = images.get(pager.getCurrentItem());
            if (image != null) {
                selectedImages.add(image);
            }
        }
        if (selectedImages.size() > 0) {
            data.putParcelableArrayListExtra("select_result", selectedImages);
        }
        data.putExtra("extra_finish", finish);
        setResult(RESULT_OK, data);
    }
}
