/*
 * Declares the typed handle for the open-account layout: a JFWebView, a SwipeRefreshLayout, a root
 * LinearLayout, a share ImageView, a title TextView and a Toolbar, plus a bindable
 * OpenAccountWebFragment. inflate resolves R.layout.fragment_trade_open_account through
 * ViewDataBinding and returns the concrete subclass. That subclass passes every view to the
 * constructor in the declared parameter order.
 */
package com.braritor.liteusermodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braritor.liteusermodule.R;
import com.braritor.liteusermodule.user.fragment.OpenAccountWebFragment;
import com.valbetor.common.widget.JFWebView;

public abstract class FragmentTradeOpenAccountBinding extends ViewDataBinding {
  @NonNull
  public final JFWebView webView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public OpenAccountWebFragment fragment;

  /**
   * Parameters follow the field declaration order, and the subclass maps its slot indices onto
   * them in that same order; each view is kept in a final field.
   */
  public FragmentTradeOpenAccountBinding(Object _bindingComponent, View _root,
      int _localFieldCount, JFWebView webView, SwipeRefreshLayout refreshLayout,
      LinearLayout rootLayout, ImageView shareImage, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.shareImage = shareImage;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentTradeOpenAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The three-argument overload forwards here despite the deprecation, and component is handed
   * straight to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentTradeOpenAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTradeOpenAccountBinding>inflateInternal(inflater, R.layout.fragment_trade_open_account, root, attachToRoot, component);
  }
}
