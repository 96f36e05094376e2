/*
 * One option-menu item for the title bar, showing either a text label or an icon as chosen by bind
 * from its type. The position given at construction is passed back to MenuClickListener on each
 * click, and tapping either child also forces that child visible and hides the other. The listener
 * is stored at the end of bind, so clicks before bind reach no one.
 */
package com.braritor.litecommonlib.bridge.jsbase.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braritor.litecommonlib.R;

import lib.core.base.common.image.ImageLoader;
import lib.core.base.common.util.BridgeLog;
import lib.core.base.common.util.DataItem;

public class TitleBarMenu extends FrameLayout {
  public TextView titleView;
  public ImageView iconView;
  public MenuClickListener listener;
  public int position;

  public TitleBarMenu(int position,Context context) {
    super(context);
    initView(position);
  }

  @SuppressLint("WrongViewCast")
  public final void initView(int position) {
    this.position = position;
    LayoutInflater.from(getContext()).inflate(R.layout.title_bar_menu,this);
    titleView = findViewById(R.id.tv_title_bar_menu);
    iconView = findViewById(R.id.iv_title_bar_menu);
    titleView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        titleView.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.GONE);
        if (listener != null) {
          listener.onTextClick(position);
        }
      }
    });
    // Mirrors the text handler: the icon is forced visible and the text hidden before the listener
    // is told.
    iconView.setOnClickListener(v -> onIconClick(position, v));
  }

  private void onIconClick(int position, View v) {
    titleView.setVisibility(View.GONE);
    iconView.setVisibility(View.VISIBLE);
    if (listener != null) {
      listener.onIconClick(position);
    }
  }
  /**
   * Maps a built-in code to a drawable; unknown codes and "home", "user" and "scan" keep the
   * launcher icon. Switching on a null String throws NullPointerException, so calls with type
   * "icon" must pass a code.
   */
  public final int getIconResource(String code) {
    int icon = R.drawable.ic_launcher;
    switch (code) {
      case "search":
        BridgeLog.log("search");
        icon = R.drawable.optionmenu_search;
        break;
      case "home":
        BridgeLog.log("home");
        break;
      case "filter":
        BridgeLog.log("filter");
        icon = R.drawable.optionmenu_filter;
        break;
      case "cart":
        BridgeLog.log("cart");
        icon = R.drawable.optionmenu_cart;
        break;
      case "more":
        BridgeLog.log("more");
        icon = R.drawable.optionmenu_more;
        break;
      case "user":
        BridgeLog.log("user");
        break;
      case "scan":
        BridgeLog.log("scan");
        break;
      case "help":
        BridgeLog.log("help");
        icon = R.drawable.optionmenu_help;
        break;
      case "guide":
        BridgeLog.log("guide");
        icon = R.drawable.optionmenu_guide;
        break;
      case "share":
        BridgeLog.log("share");
        icon = R.drawable.optionmenu_share;
        break;
    }
    return icon;
  }
  public void bind(String text, String type, String textColor, String icon, String code, MenuClickListener listener) {
    // Types other than text, image and icon leave both children as the layout inflated them.
    if ("text".equals(type)) {
      titleView.setVisibility(VISIBLE);
      iconView.setVisibility(GONE);
    }
    if ("image".equals(type) || "icon".equals(type)) {
      titleView.setVisibility(GONE);
      iconView.setVisibility(VISIBLE);
    }
    if ("text".equals(type)) {
      if (!TextUtils.isEmpty(text)) {
        titleView.setText(text);
      }
      if (!TextUtils.isEmpty(textColor)) {
        titleView.setTextColor(DataItem.parseColor(textColor,"#000000"));
      }
    }
    // Only the icon type uses code; the image type relies on the icon argument alone.
    if ("icon".equals(type)) {
      iconView.setImageResource(getIconResource(code));
    }
    // Runs for any type whenever icon is non-empty and after the built-in resource, so an icon
    // type that also passes an icon string sets both.
    if (!TextUtils.isEmpty(icon)) {
      ImageLoader.load(icon,iconView);
    }

    this.listener = listener;
  }

  public interface MenuClickListener {
    void onIconClick(int position);
    void onTextClick(int position);
  }
}
