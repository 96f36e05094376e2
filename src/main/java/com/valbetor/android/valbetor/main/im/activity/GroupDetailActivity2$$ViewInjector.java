/*
 * Binds the four views of GroupDetailActivity2 to its fields and wires the member row's click to
 * onClickMember. inject looks up each view by ID in source and casts it into the matching field.
 * reset nulls the same four fields so the activity no longer holds them. Each lookup is required,
 * so a layout missing any of these IDs makes inject fail.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;

public class GroupDetailActivity2$$ViewInjector<T extends GroupDetailActivity2> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_detail_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.group_detail_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.group_detail_member, "field 'mMember' and method 'onClickMember'");
    target.mMember = finder.castView(view, R.id.group_detail_member, "field 'mMember'");
    // A debouncing listener drops clicks that repeat in quick succession before it calls the
    // activity's handler.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onClickMember(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.group_detail_no_disturb, "field 'mNoDisturb'");
    target.mNoDisturb = finder.castView(view, R.id.group_detail_no_disturb, "field 'mNoDisturb'");
    view = finder.findRequiredView(source, R.id.group_image_grid, "field 'groupImageGrid'");
    target.groupImageGrid = finder.castView(view, R.id.group_image_grid, "field 'groupImageGrid'");
  }

  @Override public void reset(T target) {
    target.mName = null;
    target.mMember = null;
    target.mNoDisturb = null;
    target.groupImageGrid = null;
  }
}
