package com.syteria.views;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Background picture of a chat card, drawn with rounded corners by the roundedimageview
 * library's RoundedImageView (corner radius and border from the layout's attributes).
 */
public class SelectableRoundedImageView extends RoundedImageView {

    public SelectableRoundedImageView(Context context) {
        super(context);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
