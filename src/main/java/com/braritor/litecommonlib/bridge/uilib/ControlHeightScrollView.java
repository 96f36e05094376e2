/*
 * Caps a NestedScrollView's height at a fraction of the screen height. The fraction comes from the
 * height_scale attribute, clamped to 0.2–1, or defaults to 0.5. It is turned into a pixel limit
 * when the view is constructed, and onMeasure shrinks any larger size to that limit. The limit is
 * a static field, so all instances share the value set by whichever instance was constructed last.
 */
package com.braritor.litecommonlib.bridge.uilib;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.braritor.litecommonlib.R;

import app.common.lib.bridge.util.DisplayUtils;

/**
 * 1.通过指定高度得到的ScrollView，支持自定义
 * * 通过指定高度返回指定大小的ScrollView
 */
public class ControlHeightScrollView extends NestedScrollView {

    /**
     * Static, so each construction overwrites the limit for every existing instance as well.
     */
    public static int maxHeight;

    /**
     * Read only inside the constructors, so changing it afterwards does not change maxHeight.
     */
    public float heightScale = 0.5f;//默认占屏幕的高度的50%,可以用外部进行重置

    public ControlHeightScrollView(Context context) {
        super(context);
        // This constructor reads no attributes and always uses the default 0.5 scale.
        maxHeight = (int) (DisplayUtils.getScreenHeight(context) * heightScale);
    }

    public ControlHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * The attribute is read as a string and parsed with Float.parseFloat, which throws
     * NumberFormatException for non-numeric text. An empty or absent value keeps the current
     * scale.
     */
    public final void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ControlHeightScrollView);
        String scale = ta.getString(R.styleable.ControlHeightScrollView_height_scale);
        if (!TextUtils.isEmpty(scale)) {//如果传进来不为空的值
            heightScale = Float.parseFloat(scale);
            if (heightScale > 1) {//最高不能大于1
                heightScale = 1;
            }
            if (heightScale < 0.2f) {//最小不能小于0.2
                heightScale = 0.2f;
            }
        }
        // For example, a scale of 0.3 on a 2000 px screen caps the height at 600 px; without
        // the attribute, the default scale is used.
        maxHeight = (int) (DisplayUtils.getScreenHeight(getContext()) * heightScale);
        // Returns the TypedArray to the framework's pool; it must not be read after this.
        ta.recycle();
    }


    /**
     * This constructor sets maxHeight from the attributes, or from the default scale.
     */
    public ControlHeightScrollView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Every mode gets the same cap and keeps its original mode. For example, with maxHeight 1000,
     * an AT_MOST 1400 spec becomes AT_MOST 1000, while AT_MOST 800 passes through unchanged.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mode == View.MeasureSpec.EXACTLY && height > maxHeight) {
            height = maxHeight;
        }
        if (mode == View.MeasureSpec.UNSPECIFIED && height > maxHeight) {
            height = maxHeight;
        }
        if (mode == View.MeasureSpec.AT_MOST && height > maxHeight) {
            height = maxHeight;
        }
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, mode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
