/*
 * Provides a title bar inflated from the app_title_bar_view layout, with a title, a left back
 * area, a right icon, a right text button, an extra icon and a red point. Every constructor runs
 * init, which looks up the child views, routes clicks on four of them to this class's onClick, and
 * applies the current theme. onClick maps each view id to one CallBack method, so the host
 * receives clicks only after setCallBack. Most setters skip their work when the child they touch
 * was not found in the layout.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.common.widget.RedPoint;

public class TitleBarView extends LinearLayout implements View.OnClickListener{

    private TextView titleText;//title
    private ImageView leftIcon;
    private View leftArea;
    private ImageView rightIcon;
    private Button rightTextButton;
    private ImageView extIcon;
    private RedPoint redPoint;
    private View barLine;
    private View rootView;

    /**
     * Null until setCallBack is called; while it is null, onClick drops every click.
     */
    private CallBack callBack;
    private Context context;
    /**
     * Obtained once in init and read by applyTheme for each colour and resource.
     */
    private ThemeManager themeManager;

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
     * n is passed unchanged to the RedPoint found under the left_point id.
     */
    public void setRedPoint(int n){
        if(redPoint!=null){
            redPoint.setNum2(n);
        }
    }
    /**
     * Exposes the right icon view itself, so callers can change it outside these setters.
     */
    public View getBtnRightIcon(){
        return rightIcon;
    }
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setTitleTxt(String text) {
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    public void setTitleTxt(int str_id) {
        if (titleText != null) {
            // The id is resolved through the context saved in init.
            titleText.setText(context.getString(str_id));
        }
    }

    /**
     * 设置rightButton 文本的可见性
     *
     * @param visibility {@link View#VISIBLE} or {@link View#GONE} or {@link View#INVISIBLE}
     */
    public void setRightButtonTextVisibility(int visibility){
        if (rightTextButton != null) {
            rightTextButton.setVisibility(visibility);
        }
    }
    /**
     * 设置rightButton 文本，默认设置Button可见
     *
     * @param str_id
     */
    public void setRightButtonText(int str_id) {
        // Unlike the String overload, this always shows the button, even when the resource text is
        // empty.
        if (rightTextButton != null) {
            if(rightTextButton.getVisibility() != View.VISIBLE){
                rightTextButton.setVisibility(View.VISIBLE);
            }
            rightTextButton.setText(str_id);
        }
    }

    /**
     * 设置rightButton 文本，文本为空时隐藏Button
     *
     * @param text
     */
    public void setRightButtonText(String text) {
        if (rightTextButton != null) {
            // A null or empty text hides the button with GONE and leaves its old text in place.
            if(TextUtils.isEmpty(text)){
                rightTextButton.setVisibility(GONE);
                return;
            }
            if(rightTextButton.getVisibility() != View.VISIBLE){
                rightTextButton.setVisibility(View.VISIBLE);
            }
            rightTextButton.setText(text);
        }
    }

    /**
     * 设置leftButton ICON，默认设置ImageView可见
     *
     * @param res_id
     */
    public void setLeftBtnIcon(int res_id) {
        if (leftIcon != null) {
            if(leftIcon.getVisibility() != View.VISIBLE){
                leftIcon.setVisibility(View.VISIBLE);
            }
            // A later applyTheme call resets this image to the themed left arrow, so a custom icon
            // must be set again after a theme change.
            leftIcon.setImageResource(res_id);
        }
    }

    /**
     * 设置rightButton ICON，默认设置ImageView可见
     *
     * @param res_id
     */
    public void setRightBtnIcon(int res_id) {
        if (rightIcon != null) {
            if(rightIcon.getVisibility() != View.VISIBLE){
                rightIcon.setVisibility(View.VISIBLE);
            }
            rightIcon.setImageResource(res_id);
        }
    }
    /**
     * 设置ext Button ICON，默认设置ImageView可见
     *
     * @param res_id
     */
    public void setExtBtnIcon(int res_id) {
        if (extIcon != null) {
            if(extIcon.getVisibility() != View.VISIBLE){
                extIcon.setVisibility(View.VISIBLE);
            }
            extIcon.setImageResource(res_id);
        }
    }

    /**
     * 设置ext Button ICON和right Button ICON，默认设置ImageView可见
     *
     * @param rightBtn_res_id
     * @param extBtn_res_id
     */
    public void setRightIcons(int rightBtn_res_id,int extBtn_res_id){
        // Acts only when both views were found, so neither icon changes if one of them is missing.
        if (extIcon != null && rightIcon!=null){
            setRightBtnIcon(rightBtn_res_id);
            setExtBtnIcon(extBtn_res_id);
        }
    }

    /**
     * 设置rightButton ICON，默认设置ImageView可见
     *
     * @param drawable
     */
    public void setRightBtnIcon(Drawable drawable){
        if(rightIcon != null){
            if(rightIcon.getVisibility() != View.VISIBLE){
                rightIcon.setVisibility(View.VISIBLE);
            }
            // Works like the resource overload but takes a drawable directly; a null drawable
            // clears the image while the view stays visible.
            rightIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 设置rightButton的icon 可见性
     *
     * @param visibility {@link View#VISIBLE} or {@link View#GONE} or {@link View#INVISIBLE}
     */
    public void setRightBtnIconVisibility(int visibility){
        if(rightIcon != null){
            rightIcon.setVisibility(visibility);
        }
    }

    /**
     * 设置ext Button ICON的可见性
     * @param visibility VISIBLE、GONE、INVISIBLE
     */
    public void setExtBtnIconVisibility(int visibility){
        if(extIcon != null){
            extIcon.setVisibility(visibility);
        }
    }

    /**
     * 设置左侧区域是否隐藏
     *
     * @param isleft true 时隐藏左侧区域
     */
    public void setLeftAreaVisible(boolean isleft) {
        if (isleft) {
            leftArea.setVisibility(GONE);
        } else {
            leftArea.setVisibility(VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Clicks arrive only from the four views registered in init; the left callback comes from
        // btn_left_area, since leftIcon itself has no listener.
        switch (v.getId()) {
            case R.id.btn_left_area:
                if (callBack != null) {
                    callBack.onLeftClick();
                }
                break;
            case R.id.btn_ext_icon:
                if (callBack != null) {
                    callBack.onExtIconClick();
                }
                break;
            case R.id.btn_right_icon:
                if (callBack != null) {
                    callBack.onRightIconClick();
                }
                break;
            case R.id.btn_right_txt:
                if (callBack != null) {
                    callBack.onRightTextClick();
                }
                break;
            default:
                break;
        }
    }

    /***
     * 初始化View组件
     */
    private void init(Context context) {
        this.context = context;
        themeManager = ThemeManager.getInstance();
        LayoutInflater mInflater = LayoutInflater.from(context);
        rootView = mInflater.inflate(R.layout.app_title_bar_view, this);

        titleText = (TextView) rootView.findViewById(R.id.title);
        leftIcon = (ImageView) rootView.findViewById(R.id.btn_left);
        leftArea = rootView.findViewById(R.id.btn_left_area);

        rightIcon = (ImageView) rootView.findViewById(R.id.btn_right_icon);
        rightTextButton = (Button) rootView.findViewById(R.id.btn_right_txt);

        extIcon = (ImageView) rootView.findViewById(R.id.btn_ext_icon);

        redPoint=(RedPoint)rootView.findViewById(R.id.left_point);
        barLine = rootView.findViewById(R.id.bar_line);

        // The title and red point get no click listener, so taps on them never reach onClick.
        leftArea.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        rightTextButton.setOnClickListener(this);
        extIcon.setOnClickListener(this);

        // Runs last, after every child has been found, because applyTheme dereferences each child
        // directly.
        applyTheme();
    }

    public void applyTheme() {
        // Colours are fetched from ThemeManager on every call, so calling this again after a theme
        // change repaints the background, title, right text and divider line.
        rootView.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_BLACK_WHITE_BG_COLOR));
        int textColor = themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR);
        titleText.setTextColor(textColor);
        rightTextButton.setTextColor(textColor);
        barLine.setBackgroundColor(themeManager.getThemeColor(context, ThemeItems.COMMON_LINE_COLOR));
        leftIcon.setImageResource(themeManager.getThemeResourceId(context, R.attr.common_left_arrow));
    }

    /** As applyTheme. */
    public void updateTheme() {
        applyTheme();
    }

    /** As setLeftAreaVisible: true hides the back area. */
    public void setBackHidden(boolean hidden) {
        setLeftAreaVisible(hidden);
    }

    /**
     * One method per clickable child, so the host must implement all four even if it uses only
     * some.
     */
    public interface CallBack {
        void onLeftClick();

        void onRightTextClick();

        void onRightIconClick();

        void onExtIconClick();
    }


}
