/*
 * Connects a DiscoverMainFragment's fields to the views under a source object and releases them
 * again. inject looks up each required id through the finder, casts the five SettingsItem rows to
 * their field type, and assigns the five line views and the root view as plain View. reset sets
 * the same eleven fields to null. The fields are package-private, so this class can write them
 * directly because it is in the same package.
 */
package com.valbetor.android.valbetor.main.user.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.SettingsItem;

public class DiscoverMainFragment$$ViewInjector<T extends DiscoverMainFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the source,
    // so every one of these ids must exist there.
    view = finder.findRequiredView(source, R.id.discover_news, "field 'news'");
    target.news = finder.castView(view, R.id.discover_news, "field 'news'");
    view = finder.findRequiredView(source, R.id.discover_invest_circle, "field 'investCircle'");
    target.investCircle = finder.castView(view, R.id.discover_invest_circle, "field 'investCircle'");
    view = finder.findRequiredView(source, R.id.discover_invest_calendar, "field 'investCalendar'");
    target.investCalendar = finder.castView(view, R.id.discover_invest_calendar, "field 'investCalendar'");
    view = finder.findRequiredView(source, R.id.chat_room, "field 'chat_room'");
    target.chat_room = finder.castView(view, R.id.chat_room, "field 'chat_room'");
    view = finder.findRequiredView(source, R.id.discover_live_notice, "field 'liveNotice'");
    target.liveNotice = finder.castView(view, R.id.discover_live_notice, "field 'liveNotice'");
    // These fields are declared as View, so the found view is assigned without a cast.
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = view;
    view = finder.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line5 = view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.root_view = view;
  }

  @Override public void reset(T target) {
    target.news = null;
    target.investCircle = null;
    target.investCalendar = null;
    target.chat_room = null;
    target.liveNotice = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
    target.line5 = null;
    target.root_view = null;
  }
}
