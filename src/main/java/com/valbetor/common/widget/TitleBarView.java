/*
 * Title bar built from a title, a left area with an icon and a RedPoint badge, a right icon, a
 * right text button, an extra icon and a container for a custom view, all inflated from
 * title_bar_view into this layout. init finds the children once and sends taps on the left area,
 * right icon, right button and extra icon to onClick, which calls the matching
 * TitleBarClickListener method when a callback is set. applyTheme colors the bar from ThemeManager
 * attributes and init does not call it, so colors stay as the layout sets them until it runs. Most
 * setters that give a child text or an icon make that child visible first.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.common.R;

import app.theme.ThemeManager;
import app.ui.UiUtils;

public class TitleBarView extends LinearLayout implements View.OnClickListener {
    public TextView titleView;
    public View leftArea;
    public ImageView leftBtn;
    public TextView rightIcon;
    public Button rightButton;
    public TextView extIcon;
    public RedPoint leftPoint;
    public FrameLayout customContainer;
    public TitleBarClickListener callback;
    /**
     * Holds this view itself, since inflate with a root returns the root; applyTheme colors it as
     * the bar background.
     */
    public View rootView;
    public View bottomLine;
    public Context context;
    /**
     * Singleton cached in init and used by applyTheme.
     */
    public ThemeManager themeManager;

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBarView(Context context) {
        super(context);
        init(context);
    }
    /**
     * GONE, so the hidden area takes no space in the bar.
     */
    public void setLeftAreaHidden(boolean hidden) {
        if (hidden) {
            leftArea.setVisibility(View.GONE);
        } else {
            leftArea.setVisibility(View.VISIBLE);
        }
    }

    public final void init(Context context) {
        this.context = context;
        themeManager = ThemeManager.getInstance();
        // Inflation attaches the title bar layout to this view, and all lookups below search it.
        rootView = LayoutInflater.from(context).inflate(R.layout.title_bar_view, this);
        titleView = (TextView) rootView.findViewById(R.id.title);
        leftBtn = (ImageView) rootView.findViewById(R.id.btn_left);
        leftArea = rootView.findViewById(R.id.btn_left_area);
        rightIcon = (TextView) rootView.findViewById(R.id.btn_right_icon);
        rightButton = (Button) rootView.findViewById(R.id.btn_right_txt);
        extIcon = (TextView) rootView.findViewById(R.id.btn_ext_icon);
        // The layout must declare a RedPoint under this id, or the cast fails.
        leftPoint = (RedPoint) rootView.findViewById(R.id.left_point);
        bottomLine = rootView.findViewById(R.id.bar_line);
        customContainer = (FrameLayout) rootView.findViewById(R.id.flCustomView);

        // The left listener sits on the area view, not on leftBtn; onClick tells the four sources
        // apart by id.
        leftArea.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        extIcon.setOnClickListener(this);
    }

    public void boldTitle() {
        if (titleView == null)
            return;
        if (titleView.getVisibility() != View.VISIBLE) {
            titleView.setVisibility(View.VISIBLE);
        }
        // Bolding also makes a hidden title visible again.
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * 根据主题控制颜色
     */
    public void applyTheme() {
        //标题栏背景色
        rootView.setBackgroundColor(themeManager.getColor(context, R.attr.com_foreground_color, UiUtils
                .getThemeResIdFor(themeManager)));
        //标题文字颜色
        int textColor = themeManager.getColor(context, R.attr.com_b_w_txt_color, UiUtils
                .getThemeResIdFor(themeManager));
        // The title and the right text button share one color; the right icon and extra icon use
        // text_color_main.
        titleView.setTextColor(textColor);
        rightButton.setTextColor(textColor);
        //标题栏分割线颜色
        bottomLine.setBackgroundColor(themeManager.getColor(context, R.attr.com_divider_color, UiUtils
                .getThemeResIdFor(themeManager)));

        //右侧图标颜色
        rightIcon.setTextColor(themeManager.getColor(context, R.attr.text_color_main, UiUtils
                .getThemeResIdFor(themeManager)));
        //右侧扩展按钮的图标颜色
        extIcon.setTextColor(themeManager.getColor(context, R.attr.text_color_main, UiUtils
                .getThemeResIdFor(themeManager)));
    }

    /** As applyTheme. */
    public void updateTheme() {
        applyTheme();
    }

    /** As setLeftAreaHidden: hides the back area. */
    public void setHideBack(boolean hidden) {
        setLeftAreaHidden(hidden);
    }

    /** As setLeftAreaHidden: hides the back area. */
    public void setBackHidden(boolean hidden) {
        setLeftAreaHidden(hidden);
    }

    public TextView getBtnExtBtn() {
        return extIcon;
    }

    public View getBtnRightIcon() {
        return rightIcon;
    }

    public ImageView getLeftBtn() {
        return leftBtn;
    }

    public Button getRightBtn() {
        return rightButton;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are forwarded only while a callback is set; ids other than the four wired in init
        // are ignored.
        int id = v.getId();
        if (id == R.id.btn_left_area) {
            if (callback != null) {
                callback.onLeftAreaClick();
            }
        } else if (id == R.id.btn_right_txt) {
            if (callback != null) {
                callback.onRightTextClick();
            }
        } else if (id == R.id.btn_right_icon) {
            if (callback != null) {
                callback.onRightIconClick();
            }
        } else if (id == R.id.btn_ext_icon) {
            if (callback != null) {
                callback.onExtIconClick();
            }
        }
    }

    /**
     * Replaces any earlier listener; null stops all forwarding.
     */
    public void setCallBack(TitleBarClickListener callback) {
        this.callback = callback;
    }

    public void setCustomView(View view) {
        if (view == null)
            return;
        // Any earlier custom view is dropped first, so the container holds one child at a time.
        customContainer.removeAllViews();
        customContainer.addView(view);
        customContainer.setVisibility(View.VISIBLE);
        // The title stays hidden until setTitleTxt or boldTitle shows it, and those leave the
        // container visible too.
        titleView.setVisibility(View.GONE);
    }

    public void setCustomView2(View view) {
        if (view == null)
            return;
        // Same as setCustomView but first widens the container to match_parent; the cast requires
        // RelativeLayout params.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) customContainer.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        customContainer.setLayoutParams(lp);
        customContainer.removeAllViews();
        customContainer.addView(view);
        customContainer.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    public void setCustomViewVisibility(int visibility) {
        // Shows or hides the container only; the title's visibility is left alone.
        customContainer.setVisibility(visibility);
    }

    /* right extend  button */
    public void setExtBtnIcon(int resId) {
        if (extIcon == null)
            return;
        if (extIcon.getVisibility() != VISIBLE) {
            extIcon.setVisibility(VISIBLE);
        }
        // Text is cleared so only the right-hand drawable, at its intrinsic size, shows.
        extIcon.setText("");
        extIcon.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(resId), null);
    }

    public void setExtBtnIcon2(int resId) {
        if (extIcon == null)
            return;
        // Unlike setExtBtnIcon, visibility is left as is, so a hidden extra icon stays hidden.
        extIcon.setText("");
        extIcon.setCompoundDrawablesWithIntrinsicBounds(null, null,
                getResources().getDrawable(resId), null);
    }

    public void setExtBtnIconVisibility(int visibility) {
        if (extIcon == null)
            return;
        extIcon.setVisibility(visibility);
    }

    public void setRightBtnIcon(Drawable drawable) {
        if (rightIcon == null)
            return;
        if (rightIcon.getVisibility() != VISIBLE) {
            rightIcon.setVisibility(VISIBLE);
        }
        // The same view carries either text or a drawable; this clears the text and puts the
        // drawable on the right.
        rightIcon.setText("");
        rightIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setExtBtnText(int resId) {
        if (extIcon == null)
            return;
        if (extIcon.getVisibility() != VISIBLE) {
            extIcon.setVisibility(VISIBLE);
        }
        // Drops any drawable so the view shows text alone.
        extIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        extIcon.setText(resId);
    }

    /**
     * 左侧区域icon
     *
     * @param resId
     */
    public void setLeftBtnIcon(int resId) {
        if (leftBtn == null)
            return;
        if (leftBtn.getVisibility() != VISIBLE) {
            leftBtn.setVisibility(View.VISIBLE);
        }
        leftBtn.setImageResource(resId);
    }

    public void setLeftBtnVisibility(int visibility) {
        // No null check, unlike setLeftIconVisibility.
        leftBtn.setVisibility(visibility);
    }

    public void setLeftIconVisibility(int visibility) {
        if (leftBtn == null)
            return;
        leftBtn.setVisibility(visibility);
    }

    public void setLeftRedNum(int num) {
        // No null check here, unlike setRedPoint, which does the same forwarding.
        leftPoint.setNum2(num);
    }

    public void setRedPoint(int count) {
        if (leftPoint == null) {
            return;
        }
        leftPoint.setNum2(count);
    }

    public void setRightBtnIcon(int resId) {
        if (rightIcon == null)
            return;
        if (rightIcon.getVisibility() != VISIBLE) {
            rightIcon.setVisibility(VISIBLE);
        }
        rightIcon.setText("");
        // getDrawable(int) resolves without a theme; the drawable sits on the right at its
        // intrinsic size.
        rightIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId), null);
    }

    public void setRightBtnIconVisibility(int visibility) {
        if (rightIcon == null)
            return;
        rightIcon.setVisibility(visibility);
    }

    public void setRightBtnText(int resId) {
        if (rightIcon == null)
            return;
        if (rightIcon.getVisibility() != VISIBLE) {
            rightIcon.setVisibility(VISIBLE);
        }
        // Writes text into the right icon view, not rightButton, removing its drawable;
        // rightButton text goes through setRightButtonText.
        rightIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightIcon.setText(resId);
    }

    public void setRightButtonText(int resId) {
        if (rightButton == null)
            return;
        if (rightButton.getVisibility() != VISIBLE) {
            rightButton.setVisibility(VISIBLE);
        }
        rightButton.setText(resId);
    }

    public void setRightButtonText(String text) {
        if (rightButton == null)
            return;

        // A null or empty string hides the button and leaves its old text; the int overload always
        // shows the button.
        if (TextUtils.isEmpty(text)) {
            rightButton.setVisibility(GONE);
            return;
        }
        if (rightButton.getVisibility() != VISIBLE) {
            rightButton.setVisibility(VISIBLE);
        }
        rightButton.setText(text);
    }

    public void setRightButtonTextVisibility(int visibility) {
        if (rightButton == null)
            return;
        rightButton.setVisibility(visibility);
    }

    public void setRightTxtColor(int color) {
        // Only rightButton changes; rightIcon keeps its own color.
        rightButton.setTextColor(color);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleTxt(int resId) {
        if (titleView == null)
            return;
        if (titleView.getVisibility() != VISIBLE) {
            titleView.setVisibility(VISIBLE);
        }
        titleView.setText(context.getString(resId));
    }

    public void setTitleTxt(String str) {
        if (titleView == null)
            return;
        if (titleView.getVisibility() != VISIBLE) {
            titleView.setVisibility(VISIBLE);
        }
        // A null string is passed on as is, and TextView shows it as empty.
        titleView.setText(str);
    }

    public void setTitleVisibility(int visibility) {
        if (titleView == null)
            return;
        titleView.setVisibility(visibility);
    }

    /**
     * Each method answers one of the four views wired in init and is called from onClick.
     */
    public interface TitleBarClickListener {
        void onExtIconClick();

        void onLeftAreaClick();

        void onRightIconClick();

        void onRightTextClick();
    }
}
