/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves.
 * Written from how this project calls it: a simple horizontal tab strip.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * A (rounded) line at the bottom of the strip under the selected title, sliding between titles
 * while the pager scrolls. The sizes are whole pixels, as the project sets them.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** As wide as the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** As wide as the title's text. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** lineWidth wide, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private int mLineHeight;
    private int mLineWidth;
    private int mRoundRadius;
    private float mXOffset;
    private float mYOffset;
    private List<Integer> mColors;
    private List<PositionData> mPositionDataList;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
        mLineWidth = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(PositionData d) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return d.mContentLeft + mXOffset;
            case MODE_EXACTLY:
                return d.mLeft + (d.width() - mLineWidth) / 2f;
            default:
                return d.mLeft + mXOffset;
        }
    }

    private float right(PositionData d) {
        switch (mMode) {
            case MODE_WRAP_CONTENT:
                return d.mContentRight - mXOffset;
            case MODE_EXACTLY:
                return d.mLeft + (d.width() + mLineWidth) / 2f;
            default:
                return d.mRight - mXOffset;
        }
    }

    private void place(int position, float offset) {
        if (mPositionDataList == null || mPositionDataList.isEmpty()) return;
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, last)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, last)));
        if (mColors != null && !mColors.isEmpty()) {
            int c1 = mColors.get(Math.abs(position) % mColors.size());
            int c2 = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor(blend(offset, c1, c2));
        }
        float l = left(current) + (left(next) - left(current)) * offset;
        float r = right(current) + (right(next) - right(current)) * offset;
        mLineRect.left = l;
        mLineRect.right = r;
        mLineRect.top = getHeight() - mLineHeight - mYOffset;
        mLineRect.bottom = getHeight() - mYOffset;
        invalidate();
    }

    private static int blend(float f, int a, int b) {
        int aa = (a >> 24) & 0xff, ar = (a >> 16) & 0xff, ag = (a >> 8) & 0xff, ab = a & 0xff;
        int ba = (b >> 24) & 0xff, br = (b >> 16) & 0xff, bg = (b >> 8) & 0xff, bb = b & 0xff;
        return ((aa + (int) (f * (ba - aa))) << 24) | ((ar + (int) (f * (br - ar))) << 16)
                | ((ag + (int) (f * (bg - ag))) << 8) | (ab + (int) (f * (bb - ab)));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        place(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        place(position, 0f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public int getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
    }

    public int getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    public int getRoundRadius() {
        return mRoundRadius;
    }

    public void setRoundRadius(int roundRadius) {
        mRoundRadius = roundRadius;
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public float getYOffset() {
        return mYOffset;
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
        if (!mColors.isEmpty()) {
            mPaint.setColor(mColors.get(0));
        }
    }
}
