/*
 * Lays out a feed's images. A single image goes in one view sized from dimensions parsed from its
 * URL; several images go in a grid of fixed squares. The single view is created once at child
 * index 0 and kept, while each setImages removes the grid views and builds new ones after it, so
 * grid image i is child i+1. A tap on any image opens the image browser route with the full list
 * and the tapped position. All sizes come from the display density truncated to an int.
 */
package com.valbetor.find.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.widget.RatioImageView;
import com.valbetor.find.R;

import app.ui.ImageFileUtils;
import app.ui.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 展示图片的网格控件
 */
public class FeedImageLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Always child 0; layoutGrid removes every other child.
     */
    public RatioImageView singleImageView;
    public int density;
    public int spacing;
    public int imageSize;
    public ArrayList<String> images;
    public int maxImageSize;
    /**
     * Receives the width and height parsed from a single image's name.
     */
    public int sizeBuffer[] = new int[2];
    public Context mContext;


    public FeedImageLayout(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public FeedImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public final void layoutGrid(int number) {
        // Counting down keeps indices valid while children are removed.
        for (int i = getChildCount() -1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != singleImageView) {
                removeView(child);
            }
        }

        if (number == 1) {
            singleImageView.setVisibility(View.VISIBLE);
            return;
        } else {
            singleImageView.setVisibility(View.GONE);
        }

        // With 6 images at density 3, imageSize is 240 and spacing 9, so image 4 lands in row 1,
        // column 1 with both margins at 249.
        for (int i=0; i < number; i++) {
            int row = getRowIndex(i);
            int column = getColumnIndex(i);
            ImageView imageView = new ImageView(getContext());

            FrameLayout.LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layoutParams.topMargin = row * (imageSize + spacing);
            layoutParams.leftMargin = column * (imageSize + spacing);
            imageView.setBackgroundColor(getResources().getColor(R.color.activity_background));
            addView(imageView, layoutParams);
            imageView.setOnClickListener(this);
        }

    }

    /**
     * Four images use two columns, making a 2 by 2 grid; any other count uses three. This reads
     * images, so setImages must assign it before calling layoutGrid.
     */
    public final int getColumnIndex(int i) {
        int size = 0;
        if (images != null) {
            size = images.size();
        }

        if (size == 4) {
            return i % 2;
        } else {
            return i % 3;
        }
    }

    public final int getRowIndex(int i) {
        int size = 0;
        if (images != null) {
            size = images.size();
        }

        if (size == 4) {
            return i / 2;
        } else {
            return i / 3;
        }
    }

    public final void initViews() {
        if (isInEditMode()) {
            density = 2;
        } else {
            // The cast drops the fraction, e.g. 2.75 becomes 2; the layout editor uses 2.
            density = (int)getResources().getDisplayMetrics().density;
        }
        // At density 2 this gives 6 px spacing, 160 px grid squares and a 300 px cap on the single
        // image.
        spacing = density * 3;
        imageSize = density * 80;
        maxImageSize = density * 150;

        singleImageView = new RatioImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        singleImageView.setAdjustViewBounds(true);
        singleImageView.setMaxHeight(maxImageSize);
        singleImageView.setMaxWidth(maxImageSize);
        singleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        singleImageView.setBackgroundColor(getResources().getColor(R.color.activity_background));
        addView(singleImageView, 0, layoutParams);
        singleImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int size = 0;
        if (images != null) {
            size = images.size();
        }

        if (size == 0) {
            return;
        }

        int clickIndex = 0;
        if (size > 1) {
            // Grid views sit after the single view, so the child index minus one gives the image
            // position; the clamps then keep it within 0 to size - 1.
            clickIndex = indexOfChild(v);
            clickIndex -= 1;    // 减去单图控件
        }
        clickIndex = Math.max(clickIndex, 0);
        clickIndex = Math.min(clickIndex, size - 1);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("extra_images", images);
        bundle.putInt("extra_initial_position", clickIndex);

        ARouter.getInstance()
                .build("/userCenter/ImageBrowserActivity")
                .with(bundle)
                .navigation();
    }

    public void setImages(List<String> imageList) {
        int size = 0;
        if (imageList != null) {
            size = imageList.size();
        }
        // An ArrayList argument is kept by reference, so the caller's later changes to it show up
        // here; other lists are copied. A null list becomes an empty list.
        if (imageList instanceof  ArrayList) {
            images = (ArrayList<String>) imageList;
        } else {
            images = new ArrayList<>(size);
            if (size > 0) {
                images.addAll(imageList);
            }
        }

        layoutGrid(size);
        // With no images the grid is emptied and the whole view hidden.
        if (size == 0) {
            setVisibility(GONE);
            return;
        } else {
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
        }

        String url;
        if (size == 1) {
            url = imageList.get(0);

            // With maxImageSize 450, a 600 by 300 name gives ratio 0.5 on axis 0, width 450 and
            // height 0. A 200 by 300 name fits within the cap and is used as 200 by 300 directly,
            // with ratio 0.
            if (ImageFileUtils.parseSizeFromName(url, sizeBuffer)) {
                ViewGroup.LayoutParams layoutParams = singleImageView.getLayoutParams();
                if (layoutParams != null) {
                    int width = sizeBuffer[0];
                    int height = sizeBuffer[1];
                    if (width > maxImageSize || height > maxImageSize) {
                        if (width > height) {
                            singleImageView.setRatioAndScalaAxis((float)height/width, 0, false);
                            width = maxImageSize;
                            height = 0;
                        } else {
                            singleImageView.setRatioAndScalaAxis((float)width/height, 1, false);
                            width = 0;
                            height = maxImageSize;
                        }
                    } else {
                        singleImageView.setRatio(0F);
                    }

                    layoutParams.width = width;
                    layoutParams.height = height;
                    singleImageView.setLayoutParams(layoutParams);
                }
            } else {
                // Without parsed dimensions the view wraps its content, with ratio 0.
                ViewGroup.LayoutParams layoutParams = singleImageView.getLayoutParams();
                if (layoutParams != null) {
                    singleImageView.setRatio(0F);

                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    layoutParams.height = LayoutParams.WRAP_CONTENT;
                    singleImageView.setLayoutParams(layoutParams);
                }
            }
            singleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader2.loadImageWithOptions(mContext, singleImageView, url, R.drawable.load_image_failed_small, R.drawable.load_image_failed_small, R.drawable.load_image_failed_small);
        } else {
            // The child count bound keeps i within the grid views built by layoutGrid.
            for (int i = 0; i < size && i < getChildCount() -1; i++) {
                url = imageList.get(i);
                ImageView imageView = (ImageView)getChildAt(i +1);  // 跳过单图控件
                ImageLoader2.loadImageWithOptions(mContext, imageView,
                        url,
                        R.drawable.load_image_failed_small,
                        R.drawable.load_image_failed_small,
                        R.drawable.load_image_failed_small);
            }
        }
    }
}
