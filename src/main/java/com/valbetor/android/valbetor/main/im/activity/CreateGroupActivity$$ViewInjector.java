/*
 * Binds CreateGroupActivity's name field, description field, verification toggle and root view by
 * resource id when ButterKnife.inject runs. All four are required, so a layout missing any of them
 * fails the inject. The three typed fields are cast to their declared types and the root stays a
 * plain View. reset nulls every binding.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFEditText;
import com.valbetor.android.valbetor.widget.ToggleButton;

public class CreateGroupActivity$$ViewInjector<T extends CreateGroupActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    target.mSetName = finder.castView((View) finder.findRequiredView(source, R.id.create_group_set_name, "field 'mSetName'"), R.id.create_group_set_name, "field 'mSetName'");
    target.mSetDesc = finder.castView((View) finder.findRequiredView(source, R.id.create_group_set_desc, "field 'mSetDesc'"), R.id.create_group_set_desc, "field 'mSetDesc'");
    target.mVerifySwitch = finder.castView((View) finder.findRequiredView(source, R.id.create_group_verify_switch, "field 'mVerifySwitch'"), R.id.create_group_verify_switch, "field 'mVerifySwitch'");
    // The root is typed View, so it is fetched without a cast.
    target.root_activity_create_group = (View) finder.findRequiredView(source, R.id.root_activity_create_group, "field 'root_activity_create_group'");
  }

  /**
   * Clears the same four fields that inject sets.
   */
  @Override public void reset(T target) {
    target.mSetName = null;
    target.mSetDesc = null;
    target.mVerifySwitch = null;
    target.root_activity_create_group = null;
  }
}
