/*
 * A title bar that inflates a fixed layout into this LinearLayout. init runs from every
 * constructor: it finds the title, left, right-text, right-icon, extra-icon, red-point, divider
 * and custom-view children, and makes this view the click listener for four of them. onClick maps
 * the clicked view's id to one of the four TitleBarCallback methods and does nothing while no
 * callback is set. The setters change the text, icons and visibility of those children. Most
 * setters that put content into a child also make that child visible, and showing a custom view
 * hides the title text.
 */
package com.braritor.litecommonlib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.ThemeManager;
import com.valbetor.common.R;
import com.valbetor.common.widget.RedPoint;

public class TitleBarView extends LinearLayout implements android.view.View.OnClickListener {

    /**
     * Kept so that setTitleTxt(int) can resolve string resources.
     */
    public Context context;
    public ImageView leftBtn;
    public Button rightTxtBtn;
    public TextView rightIconBtn;
    public TextView titleView;
    public TextView extIconBtn;
    public ThemeManager manager;
    public TitleBarCallback callBack;
    public View rootView;
    public RedPoint leftPoint;
    public View leftArea;
    public View barLine;
    /**
     * Holds the caller's view. Each setCustomView call empties it before adding, so it holds at
     * most one view.
     */
    public FrameLayout customViewContainer;


    public void setCustomViewVisibility(int visibility){
        customViewContainer.setVisibility(visibility);
    }

    /**
     * Replaces any earlier custom view and shows it in place of the title text. A null view is
     * ignored and leaves the bar unchanged. A later setTitleTxt shows the title again but does not
     * hide this container.
     */
    public void setCustomView(View view){
        if(view == null){
            return;
        }

        customViewContainer.removeAllViews();
        customViewContainer.addView(view);
        customViewContainer.setVisibility(VISIBLE);

        titleView.setVisibility(GONE);

    }

    /**
     * Works like setCustomView, but first widens the container to MATCH_PARENT. The cast needs the
     * container's layout params to be RelativeLayout params, or it throws ClassCastException. The
     * wider width stays in effect for later setCustomView calls.
     */
    public void setCustomView2(View view){
        if(view == null){
            return;
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customViewContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        customViewContainer.setLayoutParams(layoutParams);

        customViewContainer.removeAllViews();
        customViewContainer.addView(view);
        customViewContainer.setVisibility(VISIBLE);

        titleView.setVisibility(GONE);

    }

    public TextView getBtnExtBtn(){
        return extIconBtn;
    }

    public View getBtnRightIcon(){
        return rightIconBtn;
    }

    public Button getRightBtn(){
        return rightTxtBtn;
    }

    public TextView getTitleView(){
        return titleView;
    }

    /**
     * Declared final because the constructors call it, so a subclass cannot override it. Inflating
     * with this as root adds the layout's views as children of this bar, and inflate then returns
     * this bar itself, so rootView is the same view.
     */
    public final void init(Context context) {
        this.context = context;
        manager = ThemeManager.getInstance();
        rootView = LayoutInflater.from(context).inflate(R.layout.title_bar_view, this);
        titleView = rootView.findViewById(R.id.title);
        leftBtn = rootView.findViewById(R.id.btn_left);
        leftArea = rootView.findViewById(R.id.btn_left_area);
        rightIconBtn =  rootView.findViewById(R.id.btn_right_icon);
        rightTxtBtn = rootView.findViewById(R.id.btn_right_txt);
        extIconBtn =  rootView.findViewById(R.id.btn_ext_icon);
        leftPoint = (RedPoint)rootView.findViewById(R.id.left_point);
        barLine = rootView.findViewById(R.id.bar_line);
        customViewContainer = rootView.findViewById(R.id.flCustomView);

        // The left click is registered on leftArea, not on the leftBtn image. The title and the
        // divider get no listener.
        leftArea.setOnClickListener(this);
        rightIconBtn.setOnClickListener(this);
        rightTxtBtn.setOnClickListener(this);
        extIconBtn.setOnClickListener(this);
    }

    public TitleBarView(Context context){
        super(context);
        init(context);
    }

    public TitleBarView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onClick(View v) {
        // Each branch compares against one of the four ids registered in init. Any other id does
        // nothing.
        int id = v.getId();
        if (id == R.id.btn_left_area) {
            if(callBack != null){
                callBack.onLeftClick();
            }
        } else if (id == R.id.btn_right_txt) {
            if(callBack != null){
                callBack.onRightTextClick();
            }
        } else if (id == R.id.btn_right_icon) {
            if(callBack != null){
                callBack.onRightIconClick();
            }
        } else if (id == R.id.btn_ext_icon) {
            if(callBack != null){
                callBack.onExtIconClick();
            }
        }
    }

    public void setCallBack(TitleBarCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * 设置标题
     * @param resId
     */
    public void setTitleTxt(int resId) {
        // Returns without effect while titleView is null. Otherwise a hidden title is shown again
        // before its text is set.
        if(titleView == null){
            return;
        }
        if(titleView.getVisibility() != VISIBLE){
            titleView.setVisibility(VISIBLE);
        }

        // resId must name a string resource, or getString throws Resources.NotFoundException.
        String content = context.getString(resId);

        titleView.setText(content);
    }

    /**
     * 设置标题
     * @param res
     */
    public void setTitleTxt(String res) {
        if(titleView == null){
            return;
        }
        if(titleView.getVisibility() != VISIBLE){
            titleView.setVisibility(VISIBLE);
        }
        titleView.setText(res);
    }

    public void setTitleVisibility(int visibility){
        if(titleView == null){
            return;
        }
        titleView.setVisibility(visibility);
    }

    public void setLeftIconVisibility(int visibility){
        if(leftBtn == null){
            return;
        }
        leftBtn.setVisibility(visibility);
    }

    /**
     * Unlike the text setters, this does not check titleView for null.
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }


    /**
     * Makes the same call as setLeftRedNum, but skips it when leftPoint is null.
     */
    public void setRedPoint(int num) {
        if(leftPoint == null){
            return;
        }
        leftPoint.setNum2(num);
    }

    public void setLeftRedNum(int num){
        leftPoint.setNum2(num);
    }


    /**
     * leftIcon is a drawable resource id. Setting it also shows leftBtn if it was hidden.
     */
    public void setLeftBtnIcon(int leftIcon){
        if(leftBtn == null){
            return;
        }
        if(leftBtn.getVisibility() != VISIBLE){
            leftBtn.setVisibility(VISIBLE);
        }
        leftBtn.setImageResource(leftIcon);
    }

    public void setLeftBtnVisibility(int visibility){
        leftBtn.setVisibility(visibility);
    }



    /**
     * Sets text on rightIconBtn, not on rightTxtBtn. Clearing the compound drawables first means
     * only the text shows. setRightBtnIcon does the reverse: it clears the text and shows only the
     * icon.
     */
    public void setRightBtnText(int resId){
        if(rightIconBtn == null){
            return;
        }
        if(rightIconBtn.getVisibility() != VISIBLE){
            rightIconBtn.setVisibility(VISIBLE);
        }
        rightIconBtn.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        rightIconBtn.setText(resId);
    }

    public void setRightBtnIcon(int resId){
        if(rightIconBtn == null){
            return;
        }
        if(rightIconBtn.getVisibility() != VISIBLE){
            rightIconBtn.setVisibility(VISIBLE);
        }
        rightIconBtn.setText("");
        // The drawable goes in the right-hand compound slot at its intrinsic size. The text is
        // emptied first so that the icon appears alone.
        rightIconBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId), null);
    }

    public void setRightBtnIconVisibility(int visibility){
        if(rightIconBtn == null){
            return;
        }
        this.rightIconBtn.setVisibility(visibility);
    }

    /**
     * Mirrors setRightBtnText for the extra button: it shows the button, removes its icon and sets
     * the text.
     */
    public void setExtBtnText(int resId){
        if(extIconBtn == null){
            return;
        }
        if(extIconBtn.getVisibility() != VISIBLE){
            extIconBtn.setVisibility(VISIBLE);
        }

        extIconBtn.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        extIconBtn.setText(resId);
    }

    public void setExtBtnIcon(int resId){
        if(extIconBtn == null){
            return;
        }
        if(extIconBtn.getVisibility() != VISIBLE){
            extIconBtn.setVisibility(VISIBLE);
        }
        extIconBtn.setText("");
        extIconBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId), null);
    }

    /**
     * Like setExtBtnIcon, but leaves visibility unchanged, so a hidden extra button stays hidden
     * with its new icon.
     */
    public void setExtBtnIcon2(int resId){
        if(extIconBtn == null){
            return;
        }
        extIconBtn.setText("");
        extIconBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(resId), null);
    }

    public void setExtBtnIconVisibility(int visibility){
        if(extIconBtn == null){
            return;
        }
        extIconBtn.setVisibility(visibility);
    }

    /**
     * The int overload always shows the button. The String overload hides it when the text is
     * empty.
     */
    public void setRightButtonText(int i) {
        if(rightTxtBtn == null){
            return;
        }
        if(rightTxtBtn.getVisibility() != VISIBLE){
            rightTxtBtn.setVisibility(VISIBLE);
        }
        rightTxtBtn.setText(i);
    }

    public void setRightButtonText(String i) {
        if(rightTxtBtn == null){
            return;
        }
        // A null or empty string hides rightTxtBtn instead of showing a blank button.
        if(TextUtils.isEmpty(i)){
            rightTxtBtn.setVisibility(GONE);
            return;
        }
        if(rightTxtBtn.getVisibility() != VISIBLE){
            rightTxtBtn.setVisibility(VISIBLE);
        }
        rightTxtBtn.setText(i);
    }

    public void setRightButtonTextVisibility(int visibility) {
        if(rightTxtBtn == null){
            return;
        }
        rightTxtBtn.setVisibility(visibility);
    }

    public void setRightTxtColor(int color){
        rightTxtBtn.setTextColor(color);
    }

    /**
     * Drawable version of setRightBtnIcon(int), for callers that already have a Drawable.
     */
    public void setRightBtnIcon(Drawable drawable){
        if(rightIconBtn == null){
            return;
        }
        if(rightIconBtn.getVisibility() != VISIBLE){
            rightIconBtn.setVisibility(VISIBLE);
        }
        rightIconBtn.setText("");
        rightIconBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Each method matches one clickable child registered in init: leftArea, rightTxtBtn,
     * rightIconBtn and extIconBtn.
     */
    public interface TitleBarCallback {
        /**
         * 左边按钮点击
         */
        void onLeftClick();

        /**
         * 右边文本按钮点击
         */
        void onRightTextClick();

        /**
         * 右边图标按钮点击
         */
        void onRightIconClick();

        /**
         * 右边扩展图标按钮点击
         */
        void onExtIconClick();
    }

}
