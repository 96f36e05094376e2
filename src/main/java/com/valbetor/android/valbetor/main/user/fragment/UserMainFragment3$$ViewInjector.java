/*
 * Binds and unbinds the fourteen view fields of UserMainFragment3. inject looks up each view by
 * resource id inside the given source and stores it, cast to the field's declared type, in the
 * matching field of the target. reset sets the same fields back to null. The fragment reaches
 * inject through ButterKnife.inject in initViews and reset through ButterKnife.reset in
 * onDestroyView, so the fields are usable only between those two calls.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class UserMainFragment3$$ViewInjector<T extends com.valbetor.android.valbetor.main.user.fragment.UserMainFragment3> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls finds a view by id and then casts it. findRequiredView fails with an error
   * naming the quoted field if the id is missing from the source, so every one of these ids must
   * exist in the fragment's layout. The field userMainYyName is bound to the id user_main_yy_num,
   * and the quoted name follows the field rather than the id.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_main_icon, "field 'userMainIcon'");
    target.userMainIcon = finder.castView(view, R.id.user_main_icon, "field 'userMainIcon'");
    view = finder.findRequiredView(source, R.id.user_main_name, "field 'userMainName'");
    target.userMainName = finder.castView(view, R.id.user_main_name, "field 'userMainName'");
    view = finder.findRequiredView(source, R.id.user_signature, "field 'user_signature'");
    target.user_signature = finder.castView(view, R.id.user_signature, "field 'user_signature'");
    view = finder.findRequiredView(source, R.id.user_main_yy_num, "field 'userMainYyName'");
    target.userMainYyName = finder.castView(view, R.id.user_main_yy_num, "field 'userMainYyName'");
    view = finder.findRequiredView(source, R.id.user_trade_account, "field 'user_trade_account'");
    target.user_trade_account = finder.castView(view, R.id.user_trade_account, "field 'user_trade_account'");
    view = finder.findRequiredView(source, R.id.user_main_info_container, "field 'userMainInfoContainer'");
    target.userMainInfoContainer = finder.castView(view, R.id.user_main_info_container, "field 'userMainInfoContainer'");
    view = finder.findRequiredView(source, R.id.user_main_bond_service, "field 'userMainBondService'");
    target.userMainBondService = finder.castView(view, R.id.user_main_bond_service, "field 'userMainBondService'");
    view = finder.findRequiredView(source, R.id.recommend_friends, "field 'recommend_friends'");
    target.recommend_friends = finder.castView(view, R.id.recommend_friends, "field 'recommend_friends'");
    view = finder.findRequiredView(source, R.id.contact_user, "field 'contact_user'");
    target.contact_user = finder.castView(view, R.id.contact_user, "field 'contact_user'");
    view = finder.findRequiredView(source, R.id.stock_circle, "field 'stock_circle'");
    target.stock_circle = finder.castView(view, R.id.stock_circle, "field 'stock_circle'");
    view = finder.findRequiredView(source, R.id.up_down_game, "field 'up_down_game'");
    target.up_down_game = finder.castView(view, R.id.up_down_game, "field 'up_down_game'");
    view = finder.findRequiredView(source, R.id.chat_room, "field 'chat_room'");
    target.chat_room = finder.castView(view, R.id.chat_room, "field 'chat_room'");
    view = finder.findRequiredView(source, R.id.action_item, "field 'action_item'");
    target.action_item = finder.castView(view, R.id.action_item, "field 'action_item'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Clears every field set in inject, so the fragment holds no views once its view is torn down
   * and any later access to them finds null.
   */
  @Override public void reset(T target) {
    target.userMainIcon = null;
    target.userMainName = null;
    target.user_signature = null;
    target.userMainYyName = null;
    target.user_trade_account = null;
    target.userMainInfoContainer = null;
    target.userMainBondService = null;
    target.recommend_friends = null;
    target.contact_user = null;
    target.stock_circle = null;
    target.up_down_game = null;
    target.chat_room = null;
    target.action_item = null;
    target.content = null;
  }
}
