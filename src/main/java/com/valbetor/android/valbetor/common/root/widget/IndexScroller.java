/*
 * Draws a fading letter index over the right edge of a ListView, and touching it jumps the list to
 * that section. The host list must forward its callbacks: size changes go to setBounds, draws to
 * drawIndex and touches to handleTouchEvent. Touch positions map to sections through the adapter's
 * SectionIndexer. A four-value state drives the fade: setState starts or cancels a handler message
 * that moves alpha one step every 10 ms, and each step calls listView.invalidate so the next draw
 * uses the new value.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public class IndexScroller {
    private float density;
    private float scaledDensity;
    private float alpha = 1;
    private RectF bounds;
    private int state = STATE_VISIBLE;
    private int viewWidth;
    private int viewHeight;
    private float columnWidth;
    private float padding;
    private float labelPadding;
    /**
     * Index into sections of the letter under the finger; -1 means no drag, so no centered preview
     * is drawn.
     */
    private int selectedSection = -1;
    private boolean dragging = false;

    private ListView listView = null;
    private SectionIndexer sectionIndexer = null;
    private String[] sections = null;

    /**
     * Fading in, the gap to 1 shrinks by a fifth per step (0, 0.2, 0.36, 0.488…) and passes 0.9 on
     * the eleventh step, about 110 ms. Fading out, alpha is multiplied by 0.8 and drops below 0.1
     * on the eleventh step. The message queued after the final state is set finds VISIBLE or
     * HIDDEN and does nothing, which ends the loop.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (state) {
                case STATE_SHOWING:
                    alpha += (1 - alpha) * .2;
                    if (alpha > .9) {
                        alpha = 1;
                        setState(STATE_VISIBLE);
                    }

                    listView.invalidate();
                    scheduleFade(10);
                    break;
                case STATE_HIDING:
                    // Fade out the index bar
                    alpha -= alpha * .2;
                    if (alpha < .1) {
                        alpha = 0;
                        setState(STATE_HIDDEN);
                    }

                    listView.invalidate();
                    scheduleFade(10);
                    break;
                default:
                    break;
            }
        }
    };

    public IndexScroller(Context context, ListView view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;

        // listView is assigned before setAdapter because setAdapter calls listView.invalidate().
        listView = view;
        setAdapter(listView.getAdapter());

        // Sizes are in dp and are multiplied by density; at density 2 the column is 32 px wide
        // with 10 px padding.
        int indexWidth = 16;
        int indexPadding = 5;
        int labelLightPadding = 4;
        columnWidth = indexWidth * density;
        padding = indexPadding * density;
        labelPadding = labelLightPadding * density;
    }

    /**
     * Needs setBounds to have run first, since bounds is only assigned there. Paints the
     * background, then the centered preview while a drag is active, then every letter; the
     * background and letter alphas scale with alpha.
     */
    public void drawIndex(Canvas canvas) {
        int defIndex = 64;
        int shadowSize = 3;
        int shadowAlpha = 64;
        int textSize = 50;
        int letterAlpha = 255;
        int defRadius = 5;
        int defEmpty = 0;

        Paint indexbgPaint = new Paint();
        indexbgPaint.setColor(0xFF000000);
        indexbgPaint.setAlpha((int) (defIndex * alpha));
        indexbgPaint.setAntiAlias(true);
        canvas.drawRoundRect(bounds, defRadius * density, defRadius * density, indexbgPaint);

        if (sections != null && sections.length > 0) {
            if (selectedSection >= 0) {
                Paint previewPaint = new Paint();
                previewPaint.setColor(0xFF000000);
                previewPaint.setAlpha(96);
                previewPaint.setAntiAlias(true);
                previewPaint.setShadowLayer(shadowSize, defEmpty, defEmpty, Color.argb(shadowAlpha, defEmpty, defEmpty, defEmpty));

                Paint previewTextPaint = new Paint();
                previewTextPaint.setColor(0xFFFFFFFF);
                previewTextPaint.setAntiAlias(true);
                previewTextPaint.setTextSize(textSize * scaledDensity);

                float previewTextWidth = previewTextPaint.measureText(sections[selectedSection]);
                // The preview is a square whose side is the text height plus labelPadding on each
                // side, centered in the view. The text is centered by its measured width, and its
                // baseline is labelPadding below the top minus the ascent.
                float previewSize = 2 * labelPadding + previewTextPaint.descent() - previewTextPaint.ascent();
                RectF previewRect = new RectF((viewWidth - previewSize) / 2, (viewHeight - previewSize) / 2, (viewWidth - previewSize) / 2 + previewSize, (viewHeight - previewSize)
                        / 2 + previewSize);

                canvas.drawRoundRect(previewRect, defRadius * density, defRadius * density, previewPaint);
                canvas.drawText(sections[selectedSection], previewRect.left + (previewSize - previewTextWidth) / 2 - 1, previewRect.top + labelPadding - previewTextPaint.ascent() + 1,
                        previewTextPaint);
            }

            Paint indexPaint = new Paint();
            indexPaint.setColor(0xFFFFFFFF);
            indexPaint.setAlpha((int) (letterAlpha * alpha));
            indexPaint.setAntiAlias(true);
            indexPaint.setTextSize(12 * scaledDensity);

            // Letters share the padded bar height equally, and paddingTop centers each glyph's
            // height within its slice.
            float sectionHeight = (bounds.height() - 2 * padding) / sections.length;
            float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
            for (int i = 0; i < sections.length; i++) {
                float paddingLeft = (columnWidth - indexPaint.measureText(sections[i])) / 2;
                canvas.drawText(sections[i], paddingLeft + bounds.left, bounds.top + padding + i * sectionHeight + paddingTop - indexPaint.ascent(), indexPaint);
            }
        }
    }

    /**
     * Returns true only for events the index consumes, so the ListView handles the rest. A down
     * press starts a drag only if the bar is not hidden and the press is inside it. During a drag,
     * moves are consumed even outside the bar but change the selection only inside it. A release
     * clears the drag and, if the bar is fully visible, starts the delayed fade out.
     */
    public boolean handleTouchEvent(MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (state != STATE_HIDDEN && isInside(evt.getX(), evt.getY())) {
                    setState(STATE_VISIBLE);
                    dragging = true;

                    selectedSection = getSectionAt(evt.getY());
                    listView.setSelection(sectionIndexer.getPositionForSection(selectedSection));

                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    selectedSection = -1;
                }
                if (state == STATE_VISIBLE) {
                    setState(STATE_HIDING);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    if (isInside(evt.getX(), evt.getY())) {
                        selectedSection = getSectionAt(evt.getY());
                        listView.setSelection(sectionIndexer.getPositionForSection(selectedSection));
                    }

                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Puts the column at the right edge, inset by padding on the top, right and bottom. A 720×1280
     * view at density 2 gives left 678, top 10, right 710 and bottom 1270.
     */
    public void setBounds(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;

        bounds = new RectF(viewWidth - padding - columnWidth, padding, viewWidth - padding, viewHeight - padding);
    }

    public void show() {
        if (state == STATE_HIDDEN) {
            setState(STATE_SHOWING);
        } else if (state == STATE_HIDING) {
            setState(STATE_HIDING);
        }
    }

    /**
     * A HeaderViewListAdapter is unwrapped first. Only a SectionIndexer replaces the indexer and
     * sections; any other adapter leaves the previous ones in place.
     */
    public void setAdapter(Adapter adapter) {
        Adapter adp = adapter;
        if (adapter instanceof HeaderViewListAdapter) {
            adp = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adp instanceof SectionIndexer) {
            sectionIndexer = (SectionIndexer) adp;
            sections = (String[]) sectionIndexer.getSections();
            listView.invalidate();
        }
    }

    /**
     * The range check relies on the four constants being 0 to 3. Entering a fade state resets
     * alpha to its starting end and schedules the first step. Entering a final state removes any
     * pending step.
     */
    private void setState(int i) {
        if (i < STATE_HIDDEN || i > STATE_HIDING)
            return;

        state = i;
        switch (state) {
            case STATE_HIDDEN:
                // Cancel any fade effect
                handler.removeMessages(0);
                break;
            case STATE_SHOWING:
                // Start to fade in
                alpha = 0;
                scheduleFade(0);
                break;
            case STATE_VISIBLE:
                // Cancel any fade effect
                handler.removeMessages(0);
                break;
            case STATE_HIDING:
                // Start to fade out after three seconds
                alpha = 1;
                scheduleFade(3000);
                break;
            default:
                break;
        }
    }

    private boolean isInside(float x, float y) {
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }

    /**
     * Divides the padded height into equal slices. A touch in the top padding gives 0, and one in
     * the bottom padding gives the last index. Example: top 10, height 1260, padding 10 and 26
     * sections give slices of about 47.7, so y = 120 gives 100 / 47.7 ≈ 2.1, which is section 2.
     */
    private int getSectionAt(float y) {
        if (sections == null || sections.length == 0 || y < bounds.top + padding)
            return 0;

        if (y >= bounds.top + bounds.height() - padding)
            return sections.length - 1;

        return (int) ((y - bounds.top - padding) / ((bounds.height() - 2 * padding) / sections.length));
    }

    /**
     * Removing the pending message first keeps a single step queued, so repeated calls restart the
     * timer instead of stacking steps.
     */
    private void scheduleFade(long delay) {
        int msgType = 0;
        handler.removeMessages(msgType);
        handler.sendEmptyMessageAtTime(msgType, SystemClock.uptimeMillis() + delay);
    }

    private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWING = 1;
    private static final int STATE_VISIBLE = 2;
    private static final int STATE_HIDING = 3;

}
