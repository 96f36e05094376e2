/*
 * Binds and clears the four view fields of PtfOwnerAndDescFragment: avatar, name, clickable user
 * row and description text. ButterKnife.inject fills them from the root view. Every id is
 * required, so a missing one makes injection fail. reset nulls all four when onDestroyView runs.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;

public class PtfOwnerAndDescFragment$$ViewInjector<T extends PtfOwnerAndDescFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_img, "field 'userImg'");
    target.userImg = finder.castView(view, R.id.user_img, "field 'userImg'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_info_layout, "field 'userInfoLayout'");
    target.userInfoLayout = finder.castView(view, R.id.user_info_layout, "field 'userInfoLayout'");
    view = finder.findRequiredView(source, R.id.ptf_desc_value, "field 'ptfDescValue'");
    target.ptfDescValue = finder.castView(view, R.id.ptf_desc_value, "field 'ptfDescValue'");
  }

  /**
   * After this, the null check in getUserAvatarDrawable returns null instead of reaching a
   * released view.
   */
  @Override public void reset(T target) {
    target.userImg = null;
    target.userName = null;
    target.userInfoLayout = null;
    target.ptfDescValue = null;
  }
}
