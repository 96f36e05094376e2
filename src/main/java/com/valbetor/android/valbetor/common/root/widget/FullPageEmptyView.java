/*
 * Builds a full-page placeholder from an inflated layout. One side of a ViewSwitcher holds an
 * icon, title, subtitle, button, extra text and link text; the other holds a simple error view.
 * Every constructor inflates the layout in initView and applies any XML attributes, and the
 * full-argument constructor then calls setContent again to overwrite those values. setContent
 * decides each part's visibility from whether its text or icon id is set, and showErrorView flips
 * the switcher to the error view. The nested Builder collects some of these values and passes them
 * to the full-argument constructor.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

public class FullPageEmptyView extends LinearLayout {
    public TextView titleView;
    public TextView subtitleView;
    public TextView extraText;
    private ImageView iconView;
    public TextView linkTextView;
    private Button button;
    private ViewSwitcher switcher;
    private FullPageSimpleEmptyView errorView;

    public FullPageEmptyView(Context context) {
        super(context);
        initView(context, null);
    }

    public FullPageEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FullPageEmptyView(Context context, int iconSrc, String title, String subtitle,
                             String btnTitle, View.OnClickListener clickListener,
                             String extraTitle, View.OnClickListener extraListener,
                             String linkTitle, View.OnClickListener linkListener, View.OnClickListener errorListener) {
        super(context);
        initView(context, null);
        setContent(iconSrc, title, subtitle, btnTitle, clickListener, extraTitle, extraListener, linkTitle,linkListener, errorListener);
    }

    private void initView(Context context, AttributeSet attrs) {
        // MATCH_PARENT params are set on the view itself, so it fills its parent unless the parent
        // or a caller replaces them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so view is this view and the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_full_page_empty_view, this);
        switcher = UIUtil.findViewById(view, R.id.empty_page_switcher);
        errorView = UIUtil.findViewById(view, R.id.error_view);
        iconView = UIUtil.findViewById(view, R.id.full_empty_view_icon);
        titleView = UIUtil.findViewById(view, R.id.full_empty_view_title);
        subtitleView = UIUtil.findViewById(view, R.id.full_empty_view_subtitle);
        extraText = UIUtil.findViewById(view, R.id.full_empty_view_extra);
        linkTextView = (TextView) UIUtil.findViewById(view,R.id.full_empty_view_link);
        button = UIUtil.findViewById(view, R.id.full_empty_view_btn);

        // Attribute indices 0 to 5 of the FullPageEmptyView styleable give the resource ids for
        // the icon, title, subtitle, button title, extra title and link title; a missing attribute
        // yields -1.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FullPageEmptyView);
        int iconId = a.getResourceId(0, -1);
        int titleId = a.getResourceId(1, -1);
        int subtitleId = a.getResourceId(2, -1);
        int btnTitleId = a.getResourceId(3, -1);
        int extraTitleId = a.getResourceId(4, -1);
        int linkTitleId = a.getResourceId(5, -1);
        Resources res = context.getResources();
        // Only a positive id is resolved to a string; -1 and 0 become the empty string, which
        // setContent treats as absent and hides that part.
        String titleText = titleId > 0 ? (titleId > 0 ? res.getString(titleId) : "") : "";
        String subtitleText = subtitleId > 0 ? (subtitleId > 0 ? res.getString(subtitleId) : "") : "";
        String exttitleText = extraTitleId > 0 ? (extraTitleId > 0 ? res.getString(extraTitleId) : "") : "";
        String btnTitleText = btnTitleId > 0 ? (btnTitleId > 0 ? res.getString(btnTitleId) : "") : "";
        String linkTitleText = linkTitleId > 0 ? (linkTitleId > 0 ? res.getString(linkTitleId) : "") : "";
        // Every listener is null at this point, so a view created from XML gets click handling
        // only through the setter methods below.
        setContent(iconId, titleText, subtitleText, btnTitleText, null, exttitleText, null, linkTitleText, null, null);
        a.recycle();
    }

    // 设置按钮监听
    public void setBtnListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    // 设置link监听
    public void setLinkTextLisenter(View.OnClickListener listener) {
        linkTextView.setOnClickListener(listener);
    }
    // 设置底部文案监听
    public void setExtraTextLisenter(View.OnClickListener listener) {
        extraText.setOnClickListener(listener);
    }
    // 设置ErrorView监听
    public void setErrorViewListener(View.OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }
    // 仅设置文案(图片icon)
    public void setContentText(int iconSrc, String title, String subtitle, String btnTitle, String extraTitle,String linkTitle) {
        setContent(iconSrc, title, subtitle, btnTitle, null, extraTitle, null, linkTitle,null, null);
    }

    public void setContent(int iconSrc, String title, String subtitle, String btnTitle, View.OnClickListener clickListener,
                           String extraTitle, View.OnClickListener extraListener, String linkTitle, View.OnClickListener linkListener,
                           View.OnClickListener errorViewListener) {
        // An icon id of 0 or less hides the icon; for example, the -1 default from initView leaves
        // it GONE.
        if (iconSrc > 0) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageResource(iconSrc);
        } else {
            this.iconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        } else {
            this.titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(subtitle);
        } else {
            this.subtitleView.setVisibility(View.GONE);
        }

        // The click listener is replaced only when a button title is present; an empty title hides
        // the button but leaves its earlier listener in place.
        if (!TextUtils.isEmpty(btnTitle)) {
            this.button.setVisibility(View.VISIBLE);
            this.button.setText(btnTitle);
            this.button.setOnClickListener(clickListener);
        } else {
            this.button.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(extraTitle)) {
            extraText.setVisibility(VISIBLE);
            extraText.setText(extraTitle);
            extraText.setOnClickListener(extraListener);
        } else {
            // Empty extra text keeps the view visible with blank text, so its space stays in the
            // layout. Both the touch listener and any earlier click listener are cleared here.
            extraText.setVisibility(VISIBLE);
            extraText.setText("");
            extraText.setOnTouchListener(null);
            extraText.setOnClickListener(null);
        }

        // As with the button, an empty link title hides the link without touching its listener.
        if (!TextUtils.isEmpty(linkTitle)) {
            linkTextView.setVisibility(VISIBLE);
            linkTextView.setText(linkTitle);
            linkTextView.setOnClickListener(linkListener);
        } else {
            linkTextView.setVisibility(GONE);
        }

        // Each call resets the error view to its load-failed icon and text and replaces its
        // listener, possibly with null.
        errorView.showLoadFailed();

        errorView.setOnClickListener(errorViewListener);
    }

    public void showErrorView() {
        // Index 1 is the switcher's second child in the inflated layout. No method in this class
        // shows child 0 again, so the content stays hidden once this is called.
        switcher.setDisplayedChild(1);
    }

    /**
     * Changes only the icon's top margin, to 150dp, keeps its other margins, and reapplies the
     * params so the change takes effect in a new layout.
     */
    public void setIconTopMargin() {
        ViewGroup.MarginLayoutParams params = (MarginLayoutParams) iconView.getLayoutParams();
        params.setMargins(params.leftMargin, UIUtil.dpToPx(150.f), params.rightMargin, params.bottomMargin);
        iconView.setLayoutParams(params);
    }

    /**
     * Only the icon, title, subtitle and extra text with its listener can be set here. The button,
     * link and error values stay null, so the built view hides its button and link text.
     */
    public static class Builder {
        private Context context;
        private int iconRes;
        private String title;
        private String subtitle;
        private String buttonText;
        private String extraText;
        private String linkText;
        private View.OnClickListener buttonListener;
        private View.OnClickListener extraListener;
        private OnClickListener linkListener;
        private View.OnClickListener errorListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int resId) {
            iconRes = resId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setExtra(String extra, OnClickListener listener) {
            this.extraText = extra;
            this.extraListener = listener;
            return this;
        }

        /**
         * Each call creates a new view from the current values, so one builder can produce several
         * views.
         */
        public FullPageEmptyView build() {
            return new FullPageEmptyView(context, iconRes, title, subtitle, buttonText, buttonListener,
                    extraText, extraListener, linkText, linkListener, errorListener);
        }
    }
}
