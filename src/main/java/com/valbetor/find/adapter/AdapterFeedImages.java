/*
 * Sizes each image card in a feed image grid from how many URLs the adapter holds, then loads the
 * URL into the card's image view. The content width is the screen width minus 15dp on each side. A
 * single image fills that width at two-thirds of its height. Two or four images become half-width
 * squares, and any other count becomes third-width squares, with 5dp taken off before dividing.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.find.R;

import app.ui.ImageLoader2;
import app.ui.UiUtils;

public class AdapterFeedImages extends BaseQuickAdapter<String, AdapterFeedImages.FeedImageViewHolder> {
    /**
     * Context used both for the screen and dp measurements and for image loading.
     */
    public Context context;

    public AdapterFeedImages(Context context) {
        super(R.layout.item_feed_img_datas);
        this.context = context;
    }

    public class FeedImageViewHolder extends BaseViewHolder {
        public ImageView ivImage;
        public CardView cardImage;

        public FeedImageViewHolder(View itemView) {
            super(itemView);
            cardImage = (CardView) itemView.findViewById(R.id.card_img);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_img);
        }
    }

    @Override
    public void convert(FeedImageViewHolder helper, String item) {
        // Example at 3px per dp on a 1080px screen: width = 1080 - 90 = 990. One image gives 990
        // by 660, two or four give 487 by 487 ((990 - 15) / 2), and three or five give 325 by 325.
        int width = UiUtils.getScreenWidth(context) - 2 * UiUtils.dpToPx(15.0F);
        // The cast holds only while the card's parent in item_feed_img_datas is a LinearLayout;
        // any other parent makes this throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) helper.cardImage.getLayoutParams();
        if (mData.size() == 1) {
            lp.width = width;
            lp.height = width - width / 3;
        } else if (mData.size() == 2 || mData.size() == 4) {
            lp.width = (width - UiUtils.dpToPx(5.0F)) / 2;
            lp.height = (width - UiUtils.dpToPx(5.0F)) / 2;
        } else {
            lp.width = (width - UiUtils.dpToPx(5.0F)) / 3;
            lp.height = (width - UiUtils.dpToPx(5.0F)) / 3;
        }
        // The size is recomputed and set again on every bind, so a recycled holder never keeps the
        // size it had for a list of another length.
        helper.cardImage.setLayoutParams(lp);
        ImageLoader2.loadImageWithPlaceholder(context, helper.ivImage, item,
                com.valbetor.usercenter.R.drawable.uc_load_image_failed_big_with_text,
                com.valbetor.usercenter.R.drawable.uc_load_image_failed_big_with_text);
    }
}
