/*
 * Binds ChatroomMembersActivity's list view and its refresh container by resource id when
 * ButterKnife.inject runs. Both views are required, so a layout lacking either id fails the
 * inject. reset nulls both fields.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.views.RefreshAndLoadView;

public class ChatroomMembersActivity$$ViewInjector<T extends ChatroomMembersActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // The string names the field in the error raised when the view is missing.
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.chat_list, "field 'listView'"), R.id.chat_list, "field 'listView'");
    target.refresh_listview = finder.castView((View) finder.findRequiredView(source, R.id.refresh_listview, "field 'refresh_listview'"), R.id.refresh_listview, "field 'refresh_listview'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.refresh_listview = null;
  }
}
