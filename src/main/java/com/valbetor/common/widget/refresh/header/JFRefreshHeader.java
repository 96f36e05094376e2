/*
 * Pull-to-refresh header view showing a rotating icon, a status title and the last-update time.
 * Construction loads strings, inflates the layout, starts the rotation and reads the last-update
 * time saved in shared preferences. The state-change callback a(layout, last, state) swaps the
 * title text and restarts the rotation for the pull-down states. The finish callback a(layout,
 * success) stops the rotation and shows the finish or failed text; on success, when a last-update
 * time is present, it stamps and saves the current time. The kernel from a(kernel, ...) is kept so
 * the header background can be changed later.
 */
package com.valbetor.common.widget.refresh.header;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.valbetor.common.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.theme.ThemeManager;
import app.ui.MdiMinusPaint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Refresh head
 */
public class JFRefreshHeader extends LinearLayout implements RefreshHeader {

    public Context context;
    public String refreshingText;
    public String loadingText;
    public String releaseText;
    public String finishText;
    public String failedText;
    public String pullDownText;
    /**
     * init appends the context's class name once per instance, so each activity class keeps its
     * own saved time; for example, a context of class p.Main gives "LAST_UPDATE_TIMEp.Main".
     */
    public String lastUpdateKey = "LAST_UPDATE_TIME";
    public SharedPreferences prefs;
    /**
     * Null until init reaches setLastUpdateTime; the finish callback checks it to decide whether
     * to stamp a new time.
     */
    public Date lastUpdateDate;
    public DateFormat dateFormat;
    public RefreshKernel kernel;
    public TextView titleView;
    public TextView timeView;
    public ImageView arrowImage;
    public Animation rotateAnimation;

    public JFRefreshHeader(Context context) {
        super(context);
        init(context, null);
    }

    public JFRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JFRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void a(RefreshLayout refreshLayout, int oldVisiHei, int estDrawHeight) { }

    @Override
    public void a(@NonNull RefreshKernel kernel, int headerHeight, int extendHeight) {
        this.kernel = kernel;
    }

    @Override
    public void a(float percent, int offset, int bottomHeight) { }

    @Override
    public boolean a() { return false; }

    @Override
    public void a(float percent, int offset, int headerHeight, int extendHeight) { }

    @Override
    public void b(@NonNull RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public void a(RefreshLayout layout, RefreshState last, RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh:
                // Restarts the rotation on None and PullDownToRefresh, because a(layout, success) clears it when a
                // refresh ends.
                if(rotateAnimation != null)
                    arrowImage.startAnimation(rotateAnimation);

                titleView.setText(pullDownText);
                break;
            // Both the running state and the just-released state show the refreshing text.
            case Refreshing:
            case RefreshReleased:
                titleView.setText(refreshingText);
                break;
            case ReleaseToRefresh:
                titleView.setText(releaseText);
                break;
            case Loading:
                titleView.setText(loadingText);
                break;
            // Any other state keeps whatever title is currently shown.
            default:
                break;
        }
    }

    @Override
    public int a(@NonNull RefreshLayout layout, boolean success) {
        // Stops the rotation started in init or on the last pull-down state.
        if(rotateAnimation != null)
            arrowImage.clearAnimation();

        if (success) {
            titleView.setText(finishText);
            if(lastUpdateDate != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            titleView.setText(failedText);
        }
        // Returns 200 for both success and failure.
        return 200;
    }

    @Override
    public void setPrimaryColors(int... colors) { }

    @Override
    public void b(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    public final void init(Context context, AttributeSet attrs) {
        // If any step throws, the rest of init is skipped and later fields stay null. a(layout, success) tests
        // rotateAnimation and lastUpdateDate for null before using them.
        try {
            this.context = context;
            pullDownText = context.getString(R.string.refresh_pull_down);
            refreshingText = context.getString(R.string.refresh_ing);
            loadingText = context.getString(R.string.refresh_pull_loading);
            releaseText = context.getString(R.string.refresh_pull_release);
            finishText = context.getString(R.string.refresh_pull_finish);
            failedText = context.getString(R.string.refresh_failed);
            // Month/day followed by 24-hour time; setLastUpdateTimeFormat can replace the pattern.
            dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());

            View root = LayoutInflater.from(context).inflate(R.layout.jf_refresh_header, null);
            titleView = root.findViewById(R.id.refresh_title);
            timeView = root.findViewById(R.id.refresh_time);
            arrowImage = root.findViewById(R.id.ico_refresh);

            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading);
            LinearInterpolator lir = new LinearInterpolator();
            rotateAnimation.setInterpolator(lir);
            // The icon rotates from construction onward, before any pull.
            arrowImage.startAnimation(rotateAnimation);

            // The root was inflated without a parent, so explicit match-parent/wrap-content params
            // are given here.
            this.addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            lastUpdateKey += context.getClass().getName();
            prefs = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
            // With nothing saved yet, the current time is shown. prefs is already set at this
            // point, so this call also writes the value back under lastUpdateKey.
            setLastUpdateTime(new Date(prefs.getLong(lastUpdateKey, System.currentTimeMillis())));

            // Theme colors come last; the black and white subclasses override them afterwards from
            // their constructors.
            applyThemeColor();
        }
        catch (Exception e) { }
    }

    public void setHeaderBgColor(String color) {
        // Stays a no-op until the kernel callback has run; a string that Color.parseColor rejects
        // throws.
        if(kernel != null)
            kernel.a(Color.parseColor(color));
    }

    public void setRefreshTitleColor(String color) {
        if(titleView != null)
            titleView.setTextColor(Color.parseColor(color));
    }

    public void setRefreshUdateTimeColor(String color) {
        if(timeView != null)
            timeView.setTextColor(Color.parseColor(color));
    }

    public void setLastUpdateTime(Date time) {
        this.lastUpdateDate = time;
        // refresh_last_time receives the formatted time as its format argument; this relies on
        // context, timeView and dateFormat having been set by init.
        timeView.setText(context.getString(R.string.refresh_last_time, dateFormat.format(time)));

        // isInEditMode is true in the layout editor preview, where nothing is persisted.
        if(prefs != null && !isInEditMode())
            prefs.edit().putLong(lastUpdateKey, time.getTime()).apply();
    }

    public void setLastUpdateTimeFormat(String format) {
        // Applies to the next setLastUpdateTime call only; the text already shown keeps the old
        // format. An invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
        dateFormat = new SimpleDateFormat(format, Locale.getDefault());
    }

    /**
     * These text setters only store the value; it appears on the next state change passed to a(layout, old, new).
     */
    public void setPulldownText(String text) {
        pullDownText = text;
    }

    public void setReleaseText(String text) {
        releaseText = text;
    }

    public void setRefreshingText(String text) {
        refreshingText = text;
    }

    public void applyThemeColor() {
        ThemeManager tm = ThemeManager.getInstance();
        // Both text views get the same theme color looked up for com_text_color.
        int color = tm.getColor(context, R.attr.com_text_color, MdiMinusPaint.getThemeResIdFor(tm));

        titleView.setTextColor(color);
        timeView.setTextColor(color);
    }
}
