package com.braritor.litecommonlib.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the lite screens: a left image button, a centred title and, on the right, the
 * actions added in call order (an icon when the action has one, else its text). The left button
 * does nothing until a listener is set.
 */
public class TitleBar extends RelativeLayout {
    public ImageView leftImageView;
    public TextView titleView;
    public LinearLayout rightLayout;
    public ImageView rightImageView;
    private View rightButtonView;

    public TitleBar(Context context) {
        super(context);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Left button click.
     */
    public interface LeftClickListener {
        void onClick(View view);
    }

    /**
     * The right image button: its icon, its text when it has no icon, and its click.
     */
    public interface ImageClickListener {
        void onClick(View v);

        int getImageResId();

        String getText();
    }

    /**
     * An action on the right side: an icon (0 for none) or a text, and what a click does.
     */
    public interface Action {
        String getText();

        int getDrawable();

        void performAction(View view);
    }

    private void initView() {
        int height = dp(48);
        setMinimumHeight(height);

        leftImageView = new ImageView(getContext());
        leftImageView.setId(View.generateViewId());
        leftImageView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams leftParams = new LayoutParams(height, height);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImageView, leftParams);

        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = height;
        titleParams.rightMargin = height;
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(getContext());
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);
    }

    public void setLeftImageResource(int resId) {
        leftImageView.setImageResource(resId);
        leftImageView.setVisibility(View.VISIBLE);
    }

    public void setLeftImgClickListen(final LeftClickListener listener) {
        leftImageView.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void setLeftVisible(boolean visible) {
        leftImageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Sets the one right image button, replacing the one set before.
     */
    public void setRightImgClickListen(final ImageClickListener listener) {
        if (rightButtonView != null) {
            rightLayout.removeView(rightButtonView);
            rightButtonView = null;
        }
        if (rightImageView != null) {
            rightLayout.removeView(rightImageView);
            rightImageView = null;
        }
        if (listener == null) {
            return;
        }
        final View view = createActionView(listener.getText(), listener.getImageResId());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        rightButtonView = view;
        if (view instanceof ImageView) {
            rightImageView = (ImageView) view;
        }
        rightLayout.addView(view);
    }

    /**
     * Adds an action at the end of the right side and returns its view.
     */
    public View addAction(final Action action) {
        View view = createActionView(action.getText(), action.getDrawable());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        rightLayout.addView(view);
        return view;
    }

    public void removeAllActions() {
        rightLayout.removeAllViews();
        rightImageView = null;
        rightButtonView = null;
    }

    private View createActionView(String text, int drawable) {
        int height = dp(48);
        if (drawable != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(drawable);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(height, height));
            return imageView;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setPadding(dp(12), 0, dp(12), 0);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height));
        return textView;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
