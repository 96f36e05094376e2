/*
 * Stand-in for NewbieGuide (com.app.hubert.guide), which no registry serves. Written from how
 * this project calls it.
 */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.List;

/** Shows a guide's pages one after another over the activity's content. */
public class Controller {

    private static final String PREFS = "NewbieGuide";

    private final Builder builder;
    private GuideLayout current;
    private int pageIndex = -1;

    Controller(Builder builder) {
        this.builder = builder;
    }

    private SharedPreferences prefs() {
        return builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Shows the first page, unless the guide has been shown its allowed number of times. */
    public void show() {
        Activity activity = builder.activity;
        if (activity == null || builder.guidePages.isEmpty()) return;
        int shown = prefs().getInt(builder.label, 0);
        if (!builder.alwaysShow && shown >= builder.showCounts) return;
        prefs().edit().putInt(builder.label, shown + 1).apply();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        content.post(() -> showPage(0));
    }

    public void showPage(int index) {
        if (index < 0 || index >= builder.guidePages.size()) {
            remove();
            return;
        }
        removeCurrent();
        pageIndex = index;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        if (content == null) return;
        current = new GuideLayout(builder.activity, builder.guidePages.get(index), this);
        content.addView(current, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showPreviewPage() {
        showPage(pageIndex - 1);
    }

    void nextOrRemove() {
        if (pageIndex + 1 < builder.guidePages.size()) {
            showPage(pageIndex + 1);
        } else {
            remove();
        }
    }

    private void removeCurrent() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Closes the guide. */
    public void remove() {
        removeCurrent();
        pageIndex = -1;
    }

    public void resetLabel() {
        resetLabel(builder.label);
    }

    public void resetLabel(String label) {
        prefs().edit().putInt(label, 0).apply();
    }

    /** A page: the dimmed screen with holes over the highlighted views, and the page's layout. */
    static final class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayout(Activity activity, GuidePage page, final Controller controller) {
            super(activity);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(page.getBackgroundColor());
            if (page.isEverywhereCancelable()) {
                setOnClickListener(v -> controller.nextOrRemove());
            }
            if (page.getLayoutResId() != 0) {
                View view = LayoutInflater.from(activity).inflate(page.getLayoutResId(), this, false);
                addView(view);
                for (int id : page.getClickToDismissIds()) {
                    View dismiss = view.findViewById(id);
                    if (dismiss != null) {
                        dismiss.setOnClickListener(v -> controller.nextOrRemove());
                    }
                }
                OnLayoutInflatedListener listener = page.getOnLayoutInflatedListener();
                if (listener != null) {
                    listener.onLayoutInflated(view, controller);
                }
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            int[] me = new int[2];
            getLocationInWindow(me);
            List<View> highLights = page.getHighLights();
            for (View v : highLights) {
                int[] loc = new int[2];
                v.getLocationInWindow(loc);
                float left = loc[0] - me[0];
                float top = loc[1] - me[1];
                path.addRect(new RectF(left, top, left + v.getWidth(), top + v.getHeight()), Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
}
