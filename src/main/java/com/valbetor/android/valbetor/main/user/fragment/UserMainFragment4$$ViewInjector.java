/*
 * Copies views from an inflated layout into the fields of a UserMainFragment4 and clears them
 * again. inject looks up each required view id in source through the ButterKnife finder and casts
 * it to the field's declared type. reset sets the same fields back to null. ButterKnife.inject and
 * ButterKnife.reset in the fragment lead to these two methods, so any field added to one must also
 * be added to the other, or a reference to a destroyed view stays behind.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

/**
 * The type parameter lets one injector fill any subclass of UserMainFragment4, because it only
 * touches fields declared on that class.
 */
public class UserMainFragment4$$ViewInjector<T extends UserMainFragment4> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Each line finds the view by id and casts it to the field type. The quoted text names the
        // field in the exception ButterKnife raises when the id is missing from source or the view
        // has a different type, so a layout edit that drops or retypes one of these ids fails here
        // at inject time instead of later with a null field.
        target.userMainIcon = finder.castView((View) finder.findRequiredView(source, R.id.user_main_icon, "field 'userMainIcon'"), R.id.user_main_icon, "field 'userMainIcon'");
        target.userMainName = finder.castView((View) finder.findRequiredView(source, R.id.user_main_name, "field 'userMainName'"), R.id.user_main_name, "field 'userMainName'");
        target.userMainYyName = finder.castView((View) finder.findRequiredView(source, R.id.user_main_yy_num, "field 'userMainYyName'"), R.id.user_main_yy_num, "field 'userMainYyName'");
        target.user_trade_account = finder.castView((View) finder.findRequiredView(source, R.id.user_trade_account, "field 'user_trade_account'"), R.id.user_trade_account, "field 'user_trade_account'");
        target.userMainInfoContainer = finder.castView((View) finder.findRequiredView(source, R.id.user_main_info_container, "field 'userMainInfoContainer'"), R.id.user_main_info_container, "field 'userMainInfoContainer'");
        target.userMainBondService = finder.castView((View) finder.findRequiredView(source, R.id.user_main_bond_service, "field 'userMainBondService'"), R.id.user_main_bond_service, "field 'userMainBondService'");
        target.recommend_friends = finder.castView((View) finder.findRequiredView(source, R.id.recommend_friends, "field 'recommend_friends'"), R.id.recommend_friends, "field 'recommend_friends'");
        target.contact_user = finder.castView((View) finder.findRequiredView(source, R.id.contact_user, "field 'contact_user'"), R.id.contact_user, "field 'contact_user'");
        target.stock_circle = finder.castView((View) finder.findRequiredView(source, R.id.stock_circle, "field 'stock_circle'"), R.id.stock_circle, "field 'stock_circle'");
        target.up_down_game = finder.castView((View) finder.findRequiredView(source, R.id.up_down_game, "field 'up_down_game'"), R.id.up_down_game, "field 'up_down_game'");
        target.chat_room = finder.castView((View) finder.findRequiredView(source, R.id.chat_room, "field 'chat_room'"), R.id.chat_room, "field 'chat_room'");
        target.action_item = finder.castView((View) finder.findRequiredView(source, R.id.action_item, "field 'action_item'"), R.id.action_item, "field 'action_item'");
        target.content = finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        target.userMainFeedback = finder.castView((View) finder.findRequiredView(source, R.id.user_main_feedback, "field 'userMainFeedback'"), R.id.user_main_feedback, "field 'userMainFeedback'");
        target.userMainHelp = finder.castView((View) finder.findRequiredView(source, R.id.user_main_help, "field 'userMainHelp'"), R.id.user_main_help, "field 'userMainHelp'");
        target.sys_msg_item = finder.castView((View) finder.findRequiredView(source, R.id.sys_msg_item, "field 'sys_msg_item'"), R.id.sys_msg_item, "field 'sys_msg_item'");
        target.bespeak_open_account = finder.castView((View) finder.findRequiredView(source, R.id.bespeak_open_account, "field 'bespeak_open_account'"), R.id.bespeak_open_account, "field 'bespeak_open_account'");
        target.online_service = finder.castView((View) finder.findRequiredView(source, R.id.online_service, "field 'online_service'"), R.id.online_service, "field 'online_service'");
        target.user_news_collection = finder.castView((View) finder.findRequiredView(source, R.id.user_news_collection, "field 'user_news_collection'"), R.id.user_news_collection, "field 'user_news_collection'");
        target.user_trade_attention = finder.castView((View) finder.findRequiredView(source, R.id.user_trade_attention, "field 'user_trade_attention'"), R.id.user_trade_attention, "field 'user_trade_attention'");
        target.user_trade_funs = finder.castView((View) finder.findRequiredView(source, R.id.user_trade_funs, "field 'user_trade_funs'"), R.id.user_trade_funs, "field 'user_trade_funs'");
        target.user_trade_friend = finder.castView((View) finder.findRequiredView(source, R.id.user_trade_friend, "field 'user_trade_friend'"), R.id.user_trade_friend, "field 'user_trade_friend'");
        // The field name imgInfo differs from its id user_info_img; the id, not the field name,
        // decides which view is bound.
        target.imgInfo = finder.castView((View) finder.findRequiredView(source, R.id.user_info_img, "field 'imgInfo'"), R.id.user_info_img, "field 'imgInfo'");
        target.user_news_prize = finder.castView((View) finder.findRequiredView(source, R.id.user_news_prize, "field 'user_news_prize'"), R.id.user_news_prize, "field 'user_news_prize'");
        target.user_money_account = finder.castView((View) finder.findRequiredView(source, R.id.user_money_account, "field 'user_money_account'"), R.id.user_money_account, "field 'user_money_account'");
        // line_user is declared as a plain View, so the found view is assigned without castView,
        // and a view of any type under this id is accepted.
        target.line_user = finder.findRequiredView(source, R.id.line_user, "field 'line_user'");
        target.user_score = finder.castView((View) finder.findRequiredView(source, R.id.user_score, "field 'user_score'"), R.id.user_score, "field 'user_score'");
    }

    /**
     * Reached through ButterKnife.reset from onDestroyView. Nulling the fields lets the destroyed
     * view hierarchy be garbage collected while the fragment instance lives on, and later use of a
     * field fails with a NullPointerException instead of touching a stale view.
     */
    @Override
    public void reset(T target) {
        // Each assignment is independent of the others, so the order here carries no meaning; it
        // only mirrors inject.
        target.userMainIcon = null;
        target.userMainName = null;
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
        target.userMainFeedback = null;
        target.userMainHelp = null;
        target.sys_msg_item = null;
        target.bespeak_open_account = null;
        target.online_service = null;
        target.user_news_collection = null;
        target.user_trade_attention = null;
        target.user_trade_funs = null;
        target.user_trade_friend = null;
        target.imgInfo = null;
        target.user_news_prize = null;
        target.user_money_account = null;
        target.line_user = null;
        target.user_score = null;
    }
}
