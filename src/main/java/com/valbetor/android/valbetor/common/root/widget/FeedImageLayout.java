/*
 * Lays out a post's images. A single image goes in one resizable main view, while several images
 * go in a grid of fixed square cells placed by margins inside this FrameLayout. setImages stores
 * the list, rebuilds the grid through layoutChildren, and then starts each load. The grid helpers
 * read the stored list, so it must be assigned before layoutChildren runs. The main view stays at
 * child index 0 across calls, and onClick relies on that to map a tapped cell back to its image
 * index before opening the image browser.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.image.ImageBrowserActivity;
import com.valbetor.android.valbetor.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedImageLayout extends FrameLayout implements View.OnClickListener {

    private int unit;
    private int spacing;
    // 每一个小格子的大小
    private int cellSize;
    // 大图的最大尺寸
    private int maxSize;

    private RatioImageView mainImage;
    private int[] imageSize = new int[2];

    private ArrayList<String> images;
    private DisplayImageOptions displayOptions;

    public FeedImageLayout(Context context) {
        super(context);
        init();
    }

    public FeedImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(0)
                .showImageOnFail(R.drawable.load_image_failed_small)
                .showImageForEmptyUri(R.drawable.load_image_failed_small)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        if (isInEditMode()) {
            unit = 2;
        } else {
            // The cast truncates the density, so 2.75 gives 2. At density 3, spacing is 9 px,
            // cellSize is 240 px and maxSize is 450 px.
            unit = (int) getResources().getDisplayMetrics().density;
        }
        spacing = 3 * unit;
        cellSize = 80 * unit;
        maxSize = 150 * unit;

        // Created once and kept at child index 0. layoutChildren skips it when clearing, and the
        // single-image path resizes it through its layout params.
        mainImage = new RatioImageView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainImage.setAdjustViewBounds(true);
        mainImage.setMaxHeight(maxSize);
        mainImage.setMaxWidth(maxSize);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mainImage.setBackgroundColor(getResources().getColor(R.color.activity_background));
        addView(mainImage, 0, lp);
        mainImage.setOnClickListener(this);
    }

    public void setImages(final List<String> urls) {
        int imageCount = urls != null ? urls.size() : 0;

        // 不是ArrayList时复制到新的ArrayList
        if (urls instanceof ArrayList) {
            images = (ArrayList<String>) urls;
        } else {
            images = new ArrayList<String>(imageCount);
            if (imageCount > 0) {
                images.addAll(urls);
            }
        }
        layoutChildren(imageCount);

        if (imageCount == 0) {
            setVisibility(View.GONE);
        } else {
            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }

            if (imageCount == 1) {
                final String url = urls.get(0);
                // On success, imageSize holds the width and height parsed from the URL. On
                // failure, the view falls back to wrap_content below.
                if (ImageUtils.parseSizeFromUrl(url, imageSize)) {
                    ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
                    if (lp != null) {
                        int w = imageSize[0];
                        int h = imageSize[1];
                        //图片尺寸大于最大尺寸时，宽或高等于最大尺寸，小于时，使用原始尺寸。
                        if (w > maxSize || h > maxSize) {
                            if (w > h) {
                                mainImage.setRatioAndAxis(h / (float) w, 0, false);
                                w = maxSize;
                                h = 0;
                            } else {
                                mainImage.setRatioAndAxis(w / (float) h, 1, false);
                                h = maxSize;
                                w = 0;
                            }
                        } else {
                            mainImage.setRatio(0);
                        }
                        lp.width = w;
                        lp.height = h;
                        mainImage.setLayoutParams(lp);
                    }

                } else {
                    ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
                    if (lp != null) {
                        mainImage.setRatio(0);
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mainImage.setLayoutParams(lp);
                    }
                }
                // Reset on every bind, because an earlier load failure switches this reused view
                // to CENTER_INSIDE.
                mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtils.displayImageWithListener(url, mainImage, displayOptions, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Shows the failure drawable centered rather than cropped.
                        mainImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
            } else {
                // Child i+1 is the cell for image i because the main view sits at index 0. The
                // child-count bound stops at the cells layoutChildren added.
                for (int i = 0; i < imageCount && i < getChildCount() - 1; i++) {
                    final String url = urls.get(i);
                    ImageUtils.displayImage2(url, (ImageView) getChildAt(i + 1), displayOptions);
                }
            }
        }
    }

    private void layoutChildren(int imageCount) {

        // Walks backward so removals don't shift the indexes still to be visited. Every view
        // except the main image is dropped.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == mainImage) {
                continue;
            }
            removeView(child);
        }

        // Zero images also take the else branch and add no cells; setImages then hides the whole
        // layout.
        if (imageCount == 1) {
            mainImage.setVisibility(View.VISIBLE);
        } else {
            mainImage.setVisibility(View.GONE);
            for (int i = 0; i < imageCount; i++) {
                int rowNum = getRowIndex(i);
                int columnNum = getColumnIndex(i);
                ImageView view = new ImageView(getContext());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cellSize, cellSize);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Example with 6 images at density 3: image 4 falls in row 1, column 1, so both
                // margins are 240 + 9 = 249 px.
                params.topMargin = rowNum * (cellSize + spacing);
                params.leftMargin = columnNum * (cellSize + spacing);
                view.setBackgroundColor(getResources().getColor(R.color.activity_background));
                addView(view, params);
                view.setOnClickListener(this);
            }
        }
    }

    private int getRowIndex(int i) {
        int count = images == null ? 0 : images.size();
        // Four images form a 2x2 grid. Any other count uses three columns, so 5 images fill one
        // row of three and one of two.
        return count == 4 ? i / 2 : i / 3;
    }

    private int getColumnIndex(int i) {
        int count = images == null ? 0 : images.size();
        return count == 4 ? i % 2 : i % 3;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int count = images == null ? 0 : images.size();
        if (count == 0) {
            return;
        }
        // Grid cells sit one past their image index because child 0 is the main image. The clamps
        // keep the position within the list, and a single image always opens at 0.
        int index = count > 1 ? indexOfChild(v) - 1 : 0;
        index = Math.max(index, 0);
        index = Math.min(index, count - 1);

        Intent i = new Intent(getContext(), ImageBrowserActivity.class);
        i.putStringArrayListExtra("extra_images", images);
        i.putExtra("extra_initial_position", index);
        // NEW_TASK lets the activity start even when getContext() is not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(i);

    }
}
