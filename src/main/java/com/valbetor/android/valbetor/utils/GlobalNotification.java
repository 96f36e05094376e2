/*
 * Shows an in-app banner inside a given ViewGroup and keeps every registered notification in a
 * static insertion-ordered set, so they can be shown again in another parent or dismissed all at
 * once or by tag. A caller builds one with create or the constructor, may add an action and a tag
 * through the chained setters, then calls showIn or attachTo. attachTo inflates a fresh
 * GlobalNotificationLayout, adds it with a 48dp top margin, fills in the texts, wires the action
 * and close clicks, and registers the notification. dismiss removes the view and unregisters it.
 * Equality rests only on a numeric id drawn from a wrapping atomic counter, so two notifications
 * with the same texts stay distinct.
 */
package com.valbetor.android.valbetor.utils;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class GlobalNotification {

    /**
     * Shared by every instance; only animateIn uses it, for the slide-down.
     */
    static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Registration order is kept, so showAll and dismissAll visit notifications oldest first;
     * membership is decided by the id-based equals, so registering the same instance twice leaves
     * one entry.
     */
    private static Set<GlobalNotification> notifications = new LinkedHashSet<>();
    private static final AtomicInteger idCounter = new AtomicInteger(1);
    /**
     * Fixed at construction and the only input to equals and hashCode.
     */
    private long id = nextId();

    private Object tag;
    private CharSequence title;
    private CharSequence content;
    private CharSequence actionText;
    private View.OnClickListener actionListener;

    /**
     * The view last built by attachTo; null until the first attach, and replaced by a new instance
     * on every attach.
     */
    private GlobalNotificationLayout layout;


    public GlobalNotification(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Only registers: nothing appears until showAll or attachTo places it in a parent.
     */
    public void show() {
        register();
    }

    public void showIn(@NonNull ViewGroup parent) {
        attachTo(parent, false);
    }

    /**
     * Any earlier view of this notification is removed first, so one notification is never on
     * screen twice.
     */
    public void attachTo(@NonNull final ViewGroup parent, final boolean animate) {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }

        // A newly constructed view has no parent, so the block below runs on every call.
        layout = new GlobalNotificationLayout(parent.getContext());
        if (layout.getParent() == null) {
            //必须设置MarginLayoutParams
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parent.addView(layout, params);

            //设置完topMargin后必须set layoutParams
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            layoutParams.topMargin = UIUtil.dpToPx(48.0F);
            layout.setLayoutParams(layoutParams);

            // The slide-in needs a real height; if the view has not been laid out yet, the start
            // waits for its first changed layout.
            if (ViewCompat.isLaidOut(layout)) {
                if (animate) {
                    animateIn();
                }
            } else {
                layout.setOnLayoutChangeListener(new GlobalNotificationLayout.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChanged(View v, int left, int top, int right, int bottom) {
                        // Cleared at once so that later layouts, such as a text change, do not
                        // replay the animation.
                        layout.setOnLayoutChangeListener(null);
                        if (animate) {
                            animateIn();
                        }
                    }
                });
            }

            // Registered whether or not it animates, which lets showAll attach it again later.
            register();
            layout.getTitleView().setText(title);
            layout.getContentView().setText(content);
            // A null or empty title hides the title row; the content text is set in every case.
            if (TextUtils.isEmpty(title)) {
                layout.getTitleView().setVisibility(View.GONE);
            } else {
                layout.getTitleView().setVisibility(View.VISIBLE);
            }

            TextView actionView = layout.getActionView();
            // The action shows only when both its text and its listener are set; the whole banner
            // then gets the same handler, and each click runs the listener and then dismisses.
            if (!TextUtils.isEmpty(actionText) && actionListener != null) {
                actionView.setText(actionText);
                actionView.setVisibility(View.VISIBLE);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        actionListener.onClick(v);
                        dismiss();
                    }
                };
                actionView.setOnClickListener(onClickListener);
                layout.setOnClickListener(onClickListener);
            } else {
                actionView.setOnClickListener(null);
                actionView.setVisibility(View.GONE);
                layout.setOnClickListener(null);
            }
            // The close button dismisses in every case, whatever the action setup.
            layout.getCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });
        }
    }

    /**
     * Acts only while the view is attached, so a notification registered by show but never
     * attached stays in the registry.
     */
    public void dismiss() {
        if (layout != null && layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
            unregister();
        }
    }

    public static void showAll(@NonNull ViewGroup parent) {
        // Works on a copy, since showIn registers each notification again while the loop runs.
        GlobalNotification[] globalNotifications = new GlobalNotification[notifications.size()];
        globalNotifications = notifications.toArray(globalNotifications);
        for (GlobalNotification n : globalNotifications) {
            n.showIn(parent);
        }
    }

    public static void dismissAll() {
        // A copy is required here: dismiss removes entries, and removing from the set while
        // iterating it directly would throw ConcurrentModificationException.
        GlobalNotification[] globalNotifications = new GlobalNotification[notifications.size()];
        globalNotifications = notifications.toArray(globalNotifications);
        for (GlobalNotification n : globalNotifications) {
            n.dismiss();
        }
    }

    public static void dismissByTag(Object tag) {
        GlobalNotification[] globalNotifications = new GlobalNotification[notifications.size()];
        globalNotifications = notifications.toArray(globalNotifications);
        for (GlobalNotification n : globalNotifications) {
            // Tags match by equals or when both are null, so dismissByTag(null) removes every
            // untagged notification.
            if ((n.tag != null && n.tag.equals(tag)) || (n.tag == null && tag == null)) {
                n.dismiss();
            }
        }
    }

    @NonNull
    public static GlobalNotification create(@NonNull CharSequence title, @NonNull CharSequence content) {
        return new GlobalNotification(title, content);
    }

    @NonNull
    public GlobalNotification setActionIntent(CharSequence actionText, final Intent intent) {
        // A null intent leaves the listener null, which makes attachTo hide the action row.
        View.OnClickListener onClickListener = null;
        if (intent != null) {
            onClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The activity is started from the clicked view's context.
                    Context context = v.getContext();
                    context.startActivity(intent);
                }
            };
        }
        return setAction(actionText, onClickListener);
    }

    @NonNull
    public GlobalNotification setAction(CharSequence actionText, View.OnClickListener actionListener) {
        this.actionText = actionText;
        this.actionListener = actionListener;
        return this;
    }

    @NonNull
    public GlobalNotification setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    private void animateIn() {
        // Starts one full height above its resting place and slides down to 0 over 250 ms.
        layout.setTranslationY(-layout.getHeight());
        layout.animate()
                .translationY(0)
                .setInterpolator(interpolator)
                .setDuration(250)
                .start();
    }

    public void register() {
        notifications.add(this);
    }

    public void unregister() {
        this.notifications.remove(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GlobalNotification that = (GlobalNotification) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Standard long-to-int fold; because nextId yields ints, this is the id's value.
        return (int) (id ^ (id >>> 32));
    }

    // ids wrap back to 1 once they pass 0xFFFFFF
    private static int nextId() {
        // Compare-and-set loop: it reads the counter, works out the next value with wrap-around,
        // and retries if another thread changed the counter in between. It returns the value it
        // read, so counter 5 yields id 5 and stores 6.
        for (;;) {
            final int result = idCounter.get();
            int newValue = result + 1;
            if (newValue > 16777215) {
                newValue = 1;
            }
            if (idCounter.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Vertical LinearLayout that inflates the global_notification layout into itself, keeps
     * references to its child views, and reports changed layouts to one package-level listener.
     */
    public static class GlobalNotificationLayout extends LinearLayout {
        private TextView titleView;
        private View contentLayout;
        private TextView contentView;
        private TextView actionView;
        private ImageView closeView;

        private OnLayoutChangeListener listener;

        public GlobalNotificationLayout(Context context) {
            this(context, null);
        }

        public GlobalNotificationLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(LinearLayout.VERTICAL);
            // Being clickable, the banner takes touches, so they do not reach the views under it.
            setClickable(true);

            LayoutInflater.from(context).inflate(R.layout.global_notification, this);
            titleView = (TextView) findViewById(R.id.global_notification_title);
            contentLayout = findViewById(R.id.global_notification_content_layout);
            contentView = (TextView) findViewById(R.id.global_notification_content);
            actionView = (TextView) findViewById(R.id.global_notification_action);
            closeView = (ImageView) findViewById(R.id.global_notification_close);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Fires only when the bounds changed; attachTo relies on the first such call to start
            // the slide-in.
            if (changed && listener != null) {
                listener.onLayoutChanged(this, left, top, right, bottom);
            }
        }

        void setOnLayoutChangeListener(OnLayoutChangeListener listener) {
            this.listener = listener;
        }

        TextView getTitleView() {
            return titleView;
        }

        View getContentLayout() {
            return contentLayout;
        }

        TextView getContentView() {
            return contentView;
        }

        TextView getActionView() {
            return actionView;
        }

        ImageView getCloseView() {
            return closeView;
        }

        interface OnLayoutChangeListener {
            void onLayoutChanged(View v, int left, int top, int right, int bottom);
        }
    }
}
