/*
 * Builds a dismissible banner with a title, body text, an optional action and a close button, and
 * inserts it into a ViewGroup 48dp below the top. A static insertion-ordered set records every
 * notification that has been shown or attached, so showAll can attach them all to another
 * container. attachTo replaces any earlier view, wires the click handlers, and slides the banner
 * in either at once or after its first layout pass. dismiss removes the view and drops the
 * notification from the set; equality uses only the id, so the set keeps one entry per id.
 */
package com.valbetor.common.widget.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.valbetor.common.R;

import app.ui.UiUtils;
import app.lib.common.widget.action.IntentClickListener;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class GlobalNotification {

    public static final Interpolator slideInterpolator = new FastOutSlowInInterpolator();

    /**
     * Shared by all instances; LinkedHashSet keeps enqueue order, so showAll attaches
     * notifications in the order they were first added.
     */
    public static Set<GlobalNotification> sNotifications = new LinkedHashSet<>();

    public final static AtomicInteger sIdCounter = new AtomicInteger(1);

    /**
     * Compare-and-set loop: returns the current value and advances it, retrying if another thread
     * changed the counter in between; ids stay in 1..0x00FFFFFF and are never 0. For example, a
     * counter at 0x00FFFFFF returns 0x00FFFFFF and resets to 1.
     */
    public static int nextId() {
        while (true) {
            int result = sIdCounter.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) {
                newValue = 1; // loop back
            }
            if (sIdCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
    public CharSequence title;

    public CharSequence content;

    /**
     * Fixed at construction; once the counter wraps, a later instance can get an older one's id,
     * and the set then treats the two as equal.
     */
    public long id = nextId();

    public GlobalNotificationLayout layout;

    /**
     * 创建
     */
    @NonNull
    public static GlobalNotification create(@NonNull CharSequence title, @NonNull CharSequence content) {
        return new GlobalNotification(title, content);
    }

    public GlobalNotification(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    public void attachTo(@NonNull ViewGroup viewGroup) {
        attachTo(viewGroup, false);
    }

    /**
     * Clears the listener first so the slide-in runs only on the first changed layout, not on
     * later resizes.
     */
    private void onLaidOut(boolean animate, View v, int l, int t, int r, int b) {
        layout.setOnLayoutChangeListener(null);
        if (animate) {
            animateIn();
        }
    }

    public void attachTo(@NonNull ViewGroup viewGroup, boolean animate) {
        // Detaches the previous view so that re-attaching never leaves a second copy on screen.
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        layout = new GlobalNotificationLayout(viewGroup.getContext());
        // A freshly constructed layout has no parent, so this block runs on every call.
        if (layout.getParent() == null) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewGroup.addView(layout, layoutParams);
            // Reads the params back after addView, sets the margin and reapplies them so the
            // container lays the view out again with the new margin.
            layoutParams = (ViewGroup.MarginLayoutParams)layout.getLayoutParams();
            int topMargin = UiUtils.dpToPx(layout.getContext(), 48.0F);
            layoutParams.topMargin = topMargin;
            layout.setLayoutParams(layoutParams);
            // animateIn offsets by the view's height, which is only known after layout; otherwise
            // the animation waits for the first changed layout pass.
            if (ViewCompat.isLaidOut(layout)) {
                if (animate) {
                    animateIn();
                }
            } else {
                layout.setOnLayoutChangeListener((v, l, t, r, b) -> onLaidOut(animate, v, l, t, r, b));
            }

            // Adding an already-enqueued notification does nothing, because the set compares by
            // id.
            enqueue();
            layout.getTitleView().setText(title);
            layout.getContentView().setText(content);
            if (TextUtils.isEmpty(title)) {
                layout.getTitleView().setVisibility(View.GONE);
            } else {
                layout.getTitleView().setVisibility(View.VISIBLE);
            }
            TextView actionView = layout.getActionView();
            // The action appears only when both text and listener are set; the whole banner then
            // shares the same click handler.
            if (!TextUtils.isEmpty(actionText) && actionListener != null) {
                actionView.setText(actionText);
                actionView.setVisibility(View.VISIBLE);
                View.OnClickListener l = this::onActionClick;
                actionView.setOnClickListener(l);
                layout.setOnClickListener(l);
            } else {
                actionView.setOnClickListener(null);
                actionView.setVisibility(View.GONE);
                layout.setOnClickListener(null);
            }

            layout.getCloseView().setOnClickListener(this::onCloseClick);
        }
    }

    /**
     * Runs the caller's action, then removes the banner.
     */
    private void onActionClick(View v) {
        actionListener.onClick(v);
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public View.OnClickListener actionListener;
    public CharSequence actionText;

    /**
     * Returns this for chaining; call it before attachTo, since attachTo reads actionText and
     * actionListener only once.
     */
    @NonNull
    public GlobalNotification setAction(CharSequence text, View.OnClickListener listener) {
        this.actionText = text;
        actionListener = listener;
        return this;
    }

    /**
     * Inflates its children into itself; being clickable keeps touches from reaching views
     * underneath.
     */
    public static class GlobalNotificationLayout extends LinearLayout {

        public interface LayoutChangeListener {
            void onLayoutChange(View v, int l, int t, int r, int b);
        }

        public TextView titleView;
        public View contentLayout;
        public TextView contentView;
        public TextView actionView;
        public ImageView closeView;

        public TextView getActionView() {
            return actionView;
        }

        public ImageView getCloseView() {
            return closeView;
        }

        public View getContentLayout() {
            return contentLayout;
        }

        public TextView getContentView() {
            return contentView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public LayoutChangeListener layoutChangeListener;

        public void setOnLayoutChangeListener(LayoutChangeListener l) {
            this.layoutChangeListener = l;
        }

        /**
         * Forwards only when the bounds changed, such as the first layout after being added to a
         * parent.
         */
        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (changed) {
                if (layoutChangeListener != null) {
                    layoutChangeListener.onLayoutChange(this, l, t, r, b);
                }
            }
        }

        public GlobalNotificationLayout(Context context) {
            this(context, null);
        }

        public GlobalNotificationLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            setClickable(true);
            LayoutInflater.from(context).inflate(R.layout.global_notification, this);
            titleView = findViewById(R.id.global_notification_title);
            contentLayout = findViewById(R.id.global_notification_content_layout);
            contentView = findViewById(R.id.global_notification_content);
            actionView = findViewById(R.id.global_notification_action);
            closeView = findViewById(R.id.global_notification_close);
        }
    }


    /**
     * Loops over an array copy, so changes to the set during attachTo do not affect the iteration.
     */
    public static void showAll(@NonNull ViewGroup viewGroup) {
        GlobalNotification[] notifications = new GlobalNotification[sNotifications.size()];
        notifications = sNotifications.toArray(notifications);
        for (GlobalNotification notification : notifications) {
            notification.attachTo(viewGroup);
        }
    }

    @NonNull
    public GlobalNotification withAction(CharSequence text, Intent intent) {
        // A null intent clears the action, and attachTo then hides the action button.
        return setAction(text, intent == null ? null : new IntentClickListener(this, intent));
    }

    public void enqueue() {
        sNotifications.add(this);
    }

    /**
     * Starts one full height above the resting position and slides to 0 over 250ms; a 120px banner
     * starts at translationY -120.
     */
    public final void animateIn() {
        layout.setTranslationY(-layout.getHeight());
        layout.animate()
            .translationY(0f)
            .setInterpolator(slideInterpolator)
            .setDuration(250L)
            .start();
    }

    /**
     * The notification leaves the set only when its view is attached; one added by show alone
     * stays until it has been attached and dismissed.
     */
    public void dismiss() {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
            unregister();
        }
    }

    /**
     * Only records the notification; nothing is drawn until attachTo or showAll runs.
     */
    public void show() {
        enqueue();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GlobalNotification.class != obj.getClass()) {
            return false;
        }
        GlobalNotification other = (GlobalNotification) obj;
        return id == other.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits, matching equals, which compares ids only.
        return (int) (id ^ (id >>> 32));
    }

    public void unregister() {
        sNotifications.remove(this);
    }
}
