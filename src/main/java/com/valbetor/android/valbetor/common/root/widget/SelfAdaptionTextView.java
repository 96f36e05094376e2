/*
 * A TextView that shrinks its font after each setText until the text fits its inner width.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

public class SelfAdaptionTextView extends TextView {
    
    /**
     * 缩小TextView的字体，使文字适应可用宽度
     * 
     */
    private void adjustTextSize() {
        // Shrinks by 1px per step while the text, measured with a fresh Paint at the trial size,
        // is at least as wide as the width minus horizontal padding. A zero width, text width or
        // size stops the loop, so before layout the size stays as it is. Nothing grows the size
        // back for shorter text.
        float nowSize = getTextSize();
        final float availableWidth = getWidth() - getPaddingLeft()
                - getPaddingRight();
        Log.i("TextView", "width:" + availableWidth);
        Paint paint = new Paint();
        while (true) {
            paint.setTextSize(nowSize);
            float textpaintSize = paint.measureText(getText().toString());

            if((availableWidth > 0 && textpaintSize> 0 && nowSize > 0) && (availableWidth <= textpaintSize)){
              nowSize = (float) (nowSize - 1.0);
          } else {
              break;
          }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, nowSize);
        
        
        Log.i("TextView", "nowSize:" + nowSize);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor also calls setText, before this view has any width.
        super.setText(text, type);
        Log.i("TextView", "setText");
        adjustTextSize();
    }

    protected SelfAdaptionTextView() {
        super(null);
    }

    public SelfAdaptionTextView(Context context) {
        super(context);
    }

    public SelfAdaptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
