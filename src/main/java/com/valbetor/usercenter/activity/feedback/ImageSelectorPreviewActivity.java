/*
 * Shows a full-screen, swipeable preview of images handed over through CacheManager, letting the
 * user tick images up to a limit or, in remove mode, delete them. initView reads the image list
 * and intent extras, installs ImagePagerAdapter and the page listener, and wires the buttons;
 * onClick then changes selectedImages or images and refreshes the title, checkbox and finish text.
 * Every exit path (back, left button, finish, drag-out gesture, removing the last image) calls
 * buildResult before finishing, so the caller receives RESULT_OK with the "extra_finish" flag and,
 * when anything is selected, "select_result".
 */
package com.valbetor.usercenter.activity.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.vo.Image;
import com.valbetor.common.widget.PinchImageView;
import com.valbetor.usercenter.R;
import com.valbetor.common.utils.ImageUtils;

import app.ui.CacheManager;
import app.ui.ImageLoader2;
import app.ui.UiUtils;

import java.util.ArrayList;

public class ImageSelectorPreviewActivity extends BaseActivity implements View.OnClickListener {


    public ViewPager pager;
    public ImageView rightCheckbox;
    public TextView centerTitle;
    public TextView finishButton;
    public ImageView leftButton;
    public View removeButton;

    /**
     * Images being previewed; replaced in initView by a copy of the cached list, and shortened by
     * the remove button.
     */
    public ArrayList<Image> images = new ArrayList<>();
    /**
     * Images the user has ticked, seeded from the "default_list" extra in ticking order; this list
     * becomes "select_result".
     */
    public ArrayList<Image> selectedImages;

    /**
     * Upper bound on the size of selectedImages; forced to 1 in single-select mode.
     */
    public int maxSelectCount;

    public boolean isRemoveMode;//是删除模式，还是选择模式
    public int selectCountMode;//选择的Image的模式，1为多选，0为单选

    /**
     * Keeps the "n/total" title and the checkbox in step with the page shown, e.g. moving to index
     * 2 of 5 images shows "3/5" and ticks the box only if that image is in selectedImages.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            centerTitle.setText(position + 1 + "/" + images.size());
            Image image = images.get(position);

            if (isImageSelected(image)) {
                rightCheckbox.setSelected(true);
            } else {
                rightCheckbox.setSelected(false);
            }
        }
    };

    @Override
    public int getLayoutID() {
        return R.layout.uc_activity_image_selector_preview;
    }

    @Override
    public void initView() {
        rightCheckbox = (ImageView) findViewById(R.id.image_selector_preview_head_right_checkbox);
        centerTitle = (TextView) findViewById(R.id.image_selector_preview_head_center);
        finishButton = (TextView) findViewById(R.id.image_selector_preview_finish);
        leftButton = (ImageView) findViewById(R.id.image_selector_preview_head_left);
        //删除按钮
        removeButton = findViewById(R.id.image_selector_preview_head_right_remove);

        pager = (ViewPager) findViewById(R.id.image_selector_preview_pager);
        pager.addOnPageChangeListener(pageChangeListener);

        // The list is taken out of the cache and its key removed so a later preview does not pick
        // it up; with no cached list the empty default triggers the exception below.
        Object localImages = CacheManager.getInstance().get("extra_images");
        CacheManager.getInstance().remove("extra_images");
        if (localImages != null) {
            images = (ArrayList<Image>) localImages;
        }
        if (images == null || images.size() == 0) {
            throw new IllegalArgumentException("At least one image is required");
        }
        // Working on a copy means removals here leave the list object that was cached untouched.
        images = new ArrayList(images);

        //extract the selected image from the intent
        selectedImages = getIntent().getExtras().getParcelableArrayList("default_list");
        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }
        // Defaults when extras are absent: up to 6 images, multi-select mode, start at page 0,
        // select mode rather than remove mode.
        maxSelectCount = getIntent().getIntExtra("max_select_count", 6);

        int initialPosition = getIntent().getExtras().getInt("extra_initial_position", 0);
        selectCountMode = getIntent().getIntExtra("select_count_mode", 1);
        if (selectCountMode == 0) {
            maxSelectCount = 1;
        }
        // Remove mode swaps the tick box for the remove button, so ticking is unavailable on this
        // screen.
        isRemoveMode = getIntent().getBooleanExtra("extra_is_remove", false);

        if (isRemoveMode) {
            removeButton.setVisibility(View.VISIBLE);
            rightCheckbox.setVisibility(View.GONE);
        }
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(initialPosition, false);
        // Selecting page 0 on a fresh pager is no change of page, so the listener is not told;
        // calling it here fills in the title and checkbox for the first page.
        if (initialPosition == 0) {
            pageChangeListener.onPageSelected(0);
        }

        rightCheckbox.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        //finish button
        updateFinishText();
    }


    @Override
    public void initData() {

    }

    @Override
    public void onBackPressed() {
        // Setting the result before super.onBackPressed finishes the activity, so the caller gets
        // the current selection with "extra_finish" false.
        buildResult(false, false);
        super.onBackPressed();
    }

    public class ImagePagerAdapter extends PagerAdapter {

        /**
         * Width/height buffer reused across pages and filled by ImageUtils.getImageSize.
         */
        public int[] imageSize = new int[2];

        public DisplayImageOptions fullImageOptions;

        public DisplayImageOptions thumbnailOptions;

        public DisplayImageOptions.Builder displayOptionsBuilder;

        public ImagePagerAdapter() {
            displayOptionsBuilder = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .showImageOnLoading(0)
                    .showImageForEmptyUri(R.drawable.uc_load_image_failed_big_with_text)
                    .showImageOnFail(R.drawable.uc_load_image_failed_big_with_text)
                    .resetViewBeforeLoading(true)
                    .bitmapConfig(Bitmap.Config.RGB_565);
            fullImageOptions = displayOptionsBuilder.build();
            // The builder is changed after the first build, so fullImageOptions keeps the default
            // scale type while thumbnailOptions adds ImageScaleType.NONE on top of the same
            // settings.
            thumbnailOptions = displayOptionsBuilder.imageScaleType(ImageScaleType.NONE).build();
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the view inflated and returned by instantiateItem.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            View item = LayoutInflater.from(context).inflate(R.layout.uc_item_image_browser, container, false);
            PinchImageView imageView = (PinchImageView) item.findViewById(R.id.item_image_browser_image);
            item.findViewById(R.id.item_image_browser_loading);
            imageView.setBackgroundColor((container.getContext().getResources().getColor(R.color.title_black)));

            String imagePath = images.get(position).getPath();
            // The same failure drawable serves as both placeholder and error image.
            ImageLoader2.loadImageWithPlaceholder(mActivity, imageView, imagePath, R.drawable.uc_load_image_failed_big_with_text, R.drawable.uc_load_image_failed_big_with_text);

            if (ImageUtils.getImageSize(imagePath, imageSize)) {
                ImageUtils.isLongPicture(imageSize[0], imageSize[1]);
            }

            // A finished drag on the zoomable image is passed to onMoveFinish.
            imageView.setMoveFinishLinten((isMax, velocity) -> onMoveFinish(isMax, velocity));
            container.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return item;
        }


        /**
         * 移动结束后回调
         */
        private void onMoveFinish(boolean isMax, float velocity) {
            // A drag that ends with isMax set leaves the preview like the back button: the
            // selection is returned but not marked as finished.
            if (isMax) {
                buildResult(false, false);
                finish();
            }
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key object is the page view itself, so it can be removed directly.
            container.removeView((View) object);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_selector_preview_head_right_checkbox) {
            //选择模式
            Image img = images.get(pager.getCurrentItem());

            if (img == null) {
                return;
            }
            //mode 为单选模式，直接结束activity
            if (selectCountMode == 0) {
                // Single mode clears selectedImages. The finish click calls
                // buildResult(true, true), which returns the current image when nothing was
                // selected.
                selectedImages.clear();
                rightCheckbox.setSelected(!rightCheckbox.isSelected());
                // performClick runs the finish branch at once, which returns the single current
                // image and closes the screen.
                finishButton.performClick();
                return;
            }
            //选择的数量大于或等于最多限制数, 并且当前图片没有勾选则提示用户数量限制
            if ((selectedImages.size() >= maxSelectCount) && !rightCheckbox.isSelected()) {

                // The message is formatted with maxSelectCount, so a limit of 6 is shown as 6.
                Toast.makeText(this, getResources().getString(R.string.uc_msg_amount_limit, maxSelectCount), Toast.LENGTH_SHORT).show();
                return;
            }

            // Adding only when absent and removing only when present keeps selectedImages free of
            // duplicates from this screen and updates the finish text only on a real change.
            rightCheckbox.setSelected(!rightCheckbox.isSelected());
            if (rightCheckbox.isSelected()) {
                if (!selectedImages.contains(img)) {
                    selectedImages.add(img);
                    updateFinishText();
                }
            } else {
                if (selectedImages.contains(img)) {
                    selectedImages.remove(img);
                    updateFinishText();
                }
            }
        } else if (id == R.id.image_selector_preview_head_right_remove) {
            Image img = images.get(pager.getCurrentItem());

            // The image shown is dropped from both lists; the adapter is then rebuilt so the pager
            // re-creates its pages for the shorter list.
            images.remove(img);
            selectedImages.remove(img);


            //先保存当前位置的position，然后重新赋值adapter，重新调到当前position
            int position = pager.getCurrentItem();

            pager.setAdapter(new ImagePagerAdapter());
            pager.setCurrentItem(position);

            updateFinishText();
            // Once the last image is gone the result carries "extra_finish" true and whatever
            // remains in selectedImages.
            if (images.size() == 0) {
                //删除所有图片后为当前activity设置result
                buildResult(true, false);
                finish();
            } else {
                // Example: deleting index 4 of 5 leaves 4 images, so the pager can only show index
                // 3; position 4 then differs from the current item and is past the end, so the
                // listener is called for index 3. When the position is unchanged, the image now at
                // that index is refreshed the same way.
                if (position != pager.getCurrentItem()) {
                    if (position >= images.size()) {
                        //删除了最后一张，position随即最后一张
                        pageChangeListener.onPageSelected(pager.getCurrentItem());
                    }
                } else {
                    pageChangeListener.onPageSelected(pager.getCurrentItem());
                }
            }
        } else if (id == R.id.image_selector_preview_head_left) {
            buildResult(false, false);
            finish();
        } else if (id == R.id.image_selector_preview_finish) {
            buildResult(true, true);
            finish();
        }
    }

    /**
     * Uses ArrayList.contains, so the match follows Image's equals.
     */
    public final boolean isImageSelected(Image img) {
        return selectedImages.contains(img);
    }

    /**
     * finish becomes "extra_finish"; forceReturnCurrentItem adds the page being viewed to an empty
     * selection, e.g. tapping finish with nothing ticked on page 3 returns that one image. This
     * adds to selectedImages itself, and "select_result" is left out when the selection is empty.
     */
    public final void buildResult(boolean finish, boolean forceReturnCurrentItem) {
        Intent intent = new Intent();

        if (selectedImages == null) {
            selectedImages = new ArrayList<>();
        }

        if (forceReturnCurrentItem && (selectedImages.size() == 0) && images.size() > 0) {
            Image image = images.get(pager.getCurrentItem());
            if (image != null) {
                selectedImages.add(image);
            }
        }
        if (selectedImages.size() > 0) {
            intent.putParcelableArrayListExtra("select_result", selectedImages);
        }
        intent.putExtra("extra_finish", finish);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The bottom bar follows the base activity's foreground colour, and the finish text takes
        // a separate colour list under the black theme.
        findViewById(R.id.ll_btm_layout).setBackgroundColor(foregroundColor);

        if (UiUtils.getThemeResIdFor(themeManager) == R.style.Com_Black_Theme) {
            finishButton.setTextColor(getResources().getColorStateList(R.color.uc_image_selector_button_text_color_send_b));
        } else {
            finishButton.setTextColor(getResources().getColorStateList(R.color.uc_image_selector_button_text_color_send_w));
        }
    }

    /**
     * Shows plain finish text when nothing is selected, otherwise the count and limit, e.g. 2
     * selected with a maximum of 6 passes (2, 6) to the format string.
     */
    public final void updateFinishText() {
        int count = selectedImages.size();
        if (count == 0) {
            finishButton.setText(R.string.uc_finish_2);
        } else {
            finishButton.setText(getString(R.string.uc_finish_with_count_2, count, maxSelectCount));
        }
    }

}
