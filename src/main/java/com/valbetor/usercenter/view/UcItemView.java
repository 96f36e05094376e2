/*
 * A compound row view that inflates its layout into itself and fills the text and icon from the
 * uc_txt and uc_icon XML attributes.
 */
package com.valbetor.usercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.usercenter.R;

public class UcItemView extends RelativeLayout {

    public UcItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.uc_item_view, this);
        TextView itemText = (TextView) view.findViewById(R.id.item_txt);
        ImageView itemImg = (ImageView) view.findViewById(R.id.item_img);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UcItemView);

        itemText.setText(typedArray.getString(R.styleable.UcItemView_uc_txt));

        // -1 is the default when uc_icon is absent. The icon is then made INVISIBLE, not GONE, so
        // it still takes up its space in the layout.
        int imgId = typedArray.getResourceId(R.styleable.UcItemView_uc_icon, -1);
        if (imgId == -1) {
            itemImg.setVisibility(INVISIBLE);
        } else {
            itemImg.setImageResource(imgId);
        }

        // Returns the TypedArray to the system; it must come after the last attribute read.
        typedArray.recycle();
    }
}
