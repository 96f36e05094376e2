/*
 * Acts as a ViewPager page transformer whose transformPage adds the offset field to the position
 * it receives.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class ThreeDPageTransformer  implements ViewPager.PageTransformer{

    private float offset ;

    @Override
    public void transformPage(View page, float position) {
        float realCurrentPosition = position + offset;
    }

}
