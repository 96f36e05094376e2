/*
 * Binds VideoListFragment's four annotated fields to views looked up by id in the inflated layout,
 * and nulls them again on unbind. Each lookup is a required, typed find, so the layout must
 * contain all four ids with matching view types.
 */
package com.valbetor.newsmodule.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.newsmodule.R;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  @UiThread
  public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
    this.target = target;

    target.videoGroups = Utils.findRequiredViewAsType(source, R.id.video_groups, "field 'videoGroups'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", JFRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoGroups = null;
    target.emptyLayout = null;
    target.viewSwitcher = null;
    target.refresh = null;
  }
}
