/*
 * Displays each Image in an item_report_imgs row by loading the image's path into the row's image
 * view. The adapter is created without a data list.
 */
package com.valbetor.common.widget.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;
import com.valbetor.common.vo.Image;

import app.ui.ImageLoader2;

public class AdapterImgs extends BaseQuickAdapter<Image,AdapterImgs.AdapterImgsViewHolder> {
    public AdapterImgs() {

        super(R.layout.item_report_imgs);

    }

    public static class AdapterImgsViewHolder extends BaseViewHolder {
        public AdapterImgsViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.iv_img);

        }

        public ImageView imageView;

    }
    @Override
    public void convert(AdapterImgsViewHolder helper, Image item) {

        // The same failure drawable is passed for both drawable arguments, so one image covers
        // both of the loader's fallback cases.
        ImageLoader2.loadImageWithPlaceholder(mContext, helper.imageView, item.getPath(),
                R.drawable.uc_load_image_failed_big_with_text, R.drawable.uc_load_image_failed_big_with_text);
    }
}
