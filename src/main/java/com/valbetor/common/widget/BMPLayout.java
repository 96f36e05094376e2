/*
 * Shows a dismissible notice strip whose opening depends on a banner height stored in AppUtils: a
 * positive value opens the strip with a height animation, and zero collapses and hides it. Every
 * constructor calls init, which inflates the layout, colours the background from the theme and
 * opens the strip if the stored height is positive. Tapping the close icon collapses the strip and
 * stores zero, so later show or reFreshLayout calls keep it closed until the stored height becomes
 * positive again.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.UiUtils;
import app.ui.ViewAnimations;

public class BMPLayout extends LinearLayout {
    public Context context;
    public RelativeLayout noticeLayout;
    public MarqueTextView2 noticeText;


    public final void init(Context ctx) {
        context = ctx;
        // Inflating with this as root attaches the layout to the strip, so v is this view and the
        // lookups below search the inflated children.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_bmp_notice,this);
        noticeLayout = v.findViewById(R.id.view_layout);
        noticeText = v.findViewById(R.id.notice_rolltext);


        ImageView closeIcon = v.findViewById(R.id.iv_close);
        // Must run after context and noticeLayout are set above, because refreshBackground reads
        // both.
        refreshBackground();
        if (AppUtils.getBannerHeight() > 0) {
            noticeLayout.setVisibility(VISIBLE);
            ViewAnimations.animateHeight(noticeLayout,0, UiUtils.dpToPx(AppUtils.getBannerHeight()));
        }
        closeIcon.setOnClickListener(this::onCloseClick);
    }
    public BMPLayout(Context context) {
        super(context);
        init(context);
    }
    public BMPLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public BMPLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void onCloseClick(View v) {
        ViewAnimations.collapseHeight(noticeLayout);
        // Storing zero sends later show calls into their else branch, so the strip stays closed.
        AppUtils.setBannerHeight(0.0F);
    }
    private void hide(){
        noticeLayout.setVisibility(GONE);
    }
    public void show() {
        if (AppUtils.getBannerHeight() > 0) {
            noticeLayout.setVisibility(VISIBLE);
            ViewAnimations.animateHeight(noticeLayout,0, UiUtils.dpToPx(AppUtils.getBannerHeight()));
        } else {
            // hide is posted to run 300 ms after the collapse call, so the GONE visibility follows
            // the collapse.
            ViewAnimations.collapseHeight(noticeLayout);
            UiUtils.postDelayed(this::hide, 300L);
        }
    }
    public void refreshBackground() {
        ThemeManager tm = ThemeManager.getInstance();
        int colorid = tm.getColor(context, R.attr.half_yellow, UiUtils.getThemeResIdFor(tm));
        noticeLayout.setBackgroundColor(colorid);
    }
    /**
     * @param text 要设置的内容
     */
    public void setText(String text) {
        noticeText.setText(text);
    }

    public void applyBackground(ThemeManager tm) {
        int colorid = tm.getColor(context, R.attr.half_yellow, UiUtils.getThemeResIdFor(tm));
        noticeLayout.setBackgroundColor(colorid);
    }

    /** As applyBackground. */
    public void updateTheme(ThemeManager tm) {
        applyBackground(tm);
    }

    /** Opens or collapses the strip again after the stored banner height has changed. */
    public void reFreshLayout() {
        show();
    }
}
