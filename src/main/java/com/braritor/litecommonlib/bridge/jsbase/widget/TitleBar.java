/*
 * Title bar that inflates a layout with back, close, title, right text, right image and a menu
 * row, and routes clicks to optional listeners. Back and close clicks call their listener when one
 * is set and otherwise finish the hosting Activity, and both right-side views share
 * onRightClickListener. Menus are TitleBarMenu children appended to menuLayout in addMenu call
 * order and removed all at once. The color helpers also toggle dividerLine, showing it only when
 * the color's hex ends in ffffff.
 */
package com.braritor.litecommonlib.bridge.jsbase.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braritor.litecommonlib.R;

public class TitleBar extends RelativeLayout {
  public ImageView backButton;
  public ImageView closeButton;
  public View dividerLine;
  public TextView titleView;
  public TextView rightTextView;
  public ImageView rightImageView;
  public RelativeLayout rootLayout;
  public LinearLayout menuLayout;
  public OnBackClickListener onBackClickListener;
  public OnCloseClickListener onCloseClickListener;
  public OnRightClickListener onRightClickListener;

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

  public void setIvRightFun(Drawable drawable){
    rightImageView.setImageDrawable(drawable);
  }

  public void setIvRightFun(int res){
    rightImageView.setImageResource(res);
  }
  /**
   * Only makes the right image visible when the string is non-empty; the image itself comes from
   * the other overloads.
   */
  public void setIvRightFun(String urlResource){
    if(!TextUtils.isEmpty(urlResource)){
      setRightIvVisible(View.VISIBLE);
    }
  }
  public void setTitleColor(String colo){
    // A length of at least 7 admits forms such as #ff0000 or #80ff0000; shorter strings are
    // ignored, and longer ones go to Color.parseColor as they are.
    if(!TextUtils.isEmpty(colo) && colo.length()>=7){
      titleView.setTextColor(Color.parseColor(colo));
    }
  }

  public void setRightTvVisible(int visible){
    rightTextView.setVisibility(visible);
  }

  /**
   * Showing the text view here means callers need not call setRightTvVisible first.
   */
  public void setRightViewText(String text){
    rightTextView.setVisibility(View.VISIBLE);
    rightTextView.setText(text);
  }

  public void setRightIvVisible(int visible){
    rightImageView.setVisibility(visible);
  }
  public interface OnBackClickListener {
    void onBackClick();
  }

  public interface OnCloseClickListener {
    void onCloseClick();
  }

  public interface OnRightClickListener {
    void onRightClick();
  }

  public void setOnCloseClickListener(OnCloseClickListener listener) {
    onCloseClickListener = listener;
  }

  public void setOnRightClickListener(OnRightClickListener listener) {
    onRightClickListener = listener;
  }

  public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
    this.onBackClickListener = onBackClickListener;
  }

  @SuppressLint("WrongViewCast")
  public final void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.title_bar,this);
    backButton = findViewById(R.id.title_bar_iv_back);
    closeButton = findViewById(R.id.title_bar_iv_close);
    titleView = findViewById(R.id.title_bar_tv_title);
    rightTextView = findViewById(R.id.title_bar_tv_fun1);
    rightImageView = findViewById(R.id.title_bar_iv_fun2);
    rootLayout = findViewById(R.id.title_bar_rl_root);
    dividerLine = findViewById(R.id.title_bar_v_line);
    menuLayout = findViewById(R.id.ll_title_action_menu);
    backButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Context context = getContext();
        // With a context that is not an Activity, the click does nothing, even when a listener is
        // set.
        if (context instanceof Activity) {
          if (onBackClickListener != null) {
            onBackClickListener.onBackClick();
          } else {
            ((Activity) context).finish();
          }
        }
      }
    });
    // Follows the same rule as the back button: a set listener replaces the default finish.
    closeButton.setOnClickListener(this::onCloseClick);
    rightTextView.setOnClickListener(this::onRightTextClick);
    rightImageView.setOnClickListener(this::onRightImageClick);
  }

  private void onCloseClick(View view) {
    Context context = getContext();
    if (context instanceof Activity) {
      if (onCloseClickListener != null) {
        onCloseClickListener.onCloseClick();
      } else {
        ((Activity) context).finish();
      }
    }
  }

  private void onRightTextClick(View view) {
    if (onRightClickListener != null) {
      onRightClickListener.onRightClick();
    }
  }

  private void onRightImageClick(View view) {
    if (onRightClickListener != null) {
     onRightClickListener.onRightClick();
    }
  }

  public void setBackVisible(boolean visible) {
    if (visible) {
      backButton.setVisibility(View.VISIBLE);
    } else {
      backButton.setVisibility(View.GONE);
    }
  }

  public void setCloseVisible(boolean visible) {
    if (visible) {
      closeButton.setVisibility(View.VISIBLE);
    } else {
      closeButton.setVisibility(View.GONE);
    }
  }

  public void removeAllMenus() {
    menuLayout.removeAllViews();
  }

  /**
   * The page's showBackButton / hideBackButton.
   */
  public void setTitleBarEnabled(boolean enabled) {
    setBackVisible(enabled);
  }

  /**
   * The page's showCloseButton / hideCloseButton.
   */
  public void setTitleBarFloating(boolean floating) {
    setCloseVisible(floating);
  }

  public void clearMenus() {
    removeAllMenus();
  }

  /**
   * The page's hideOptionMenu: the menus go until the page sets new ones.
   */
  public void hideOptionMenu() {
    removeAllMenus();
  }

  /**
   * The menu is added before bind, and position is only echoed back to clickListener, so it need
   * not match the child index.
   */
  public void addMenu(int position, String type, String text, String textColor, String icon, String code,TitleBarMenu.MenuClickListener clickListener) {
    TitleBarMenu titleBarMenu = new TitleBarMenu(position,getContext());
    menuLayout.addView(titleBarMenu);
    titleBarMenu.bind(text,type,textColor,icon,code,clickListener);

  }

  public void setBackBackground(int rid) {
    backButton.setImageResource(rid);
  }

  public void setCloseBackground(int rid) {
    closeButton.setImageResource(rid);
  }

  public void setTitle(String title) {
    titleView.setText(title);
  }

  public void setTitleColor(int color) {
    titleView.setTextColor(color);
  }

  public void setBackBtnStyle(String style) {
    if ("0".equals(style)) {

    } else if ("1".equals(style)) {

    }
  }

  public void setRightViewTextColor(String color) {
    if (TextUtils.isEmpty(color)) {
      return;
    }
    rightTextView.setTextColor(Color.parseColor(color));
  }

  /**
   * Colors rootLayout, not this view's own background. For example, "#FFFFFF" lowercases to
   * "#ffffff" and shows the divider, while "#3F51B5" hides it; Color.parseColor throws on
   * malformed input.
   */
  public void setBackgroundColor(String color) {
    rootLayout.setBackgroundColor(Color.parseColor(color));

    String noSel = "ffffff";
    String sel = color.toLowerCase();
    if (sel.endsWith(noSel)) {
      dividerLine.setVisibility(View.VISIBLE);

    } else {
      dividerLine.setVisibility(View.GONE);

    }
  }

  /**
   * Unlike the String overload, this colors the TitleBar itself through View.setBackgroundColor.
   * Integer.toHexString drops leading zeros, but the suffix test still works: Color.WHITE gives
   * "ffffffff", which shows the divider.
   */
  public void setTitleBackgroundColor(int color) {
    setBackgroundColor(color);
    String noSel = "ffffff";
    String sel = Integer.toHexString(color).toLowerCase();
    if (sel.endsWith(noSel)) {
      dividerLine.setVisibility(View.VISIBLE);
    } else {
      dividerLine.setVisibility(View.GONE);
    }
  }

  public void setTitleBackgroundAlpha(float alpha) {
    // Reads this view's own background, so it must be a ColorDrawable, as after
    // setTitleBackgroundColor, or the cast fails.
    int background = ((ColorDrawable) getBackground()).getColor();

    String hex = Integer.toHexString(background);
    // Eight hex digits means the alpha byte is at least 0x10; below that the string is shorter and
    // nothing changes. For example, 0xFF2196F3 gives "ff2196f3" and the RGB part "2196f3"; alpha
    // 0.5 gives (int)127.5 = 127 = "7f", so the result is #7f2196f3.
    if (hex.length() == 8) {
      hex = hex.substring(2);
      String newAlphaStr = Integer.toHexString((int) (255 * alpha));

      // A single-digit alpha is zero-padded: alpha 0.05 gives 12, which is "c", written as "0c".
      setBackgroundColor(Color.parseColor("#" + (newAlphaStr.length() == 1 ? "0" + newAlphaStr : newAlphaStr) + hex));
    }

  }

  /**
   * background alpha function
   */
  public void setBackgroundAlpha(float alpha) {
    // Same computation as setTitleBackgroundAlpha, applied to this view's own background.
    int background = ((ColorDrawable) getBackground()).getColor();

    String hex = Integer.toHexString(background);
    if (hex.length() == 8) {
      hex = hex.substring(2);
      String newAlphaStr = Integer.toHexString((int) (255 * alpha));
      setBackgroundColor(Color.parseColor("#" + (newAlphaStr.length() == 1 ? "0" + newAlphaStr : newAlphaStr) + hex));
    }
  }

}
