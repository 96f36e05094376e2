/*
 * Binds the views of MyAdviserListActivity's layout to its fields and wires its click handlers:
 * inject looks up each required view by id, stores it on the target and attaches listeners, while
 * reset clears the same four fields.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;

public class MyAdviserListActivity$$ViewInjector<T extends MyAdviserListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, so a missing id fails with a readable
    // message.
    view = finder.findRequiredView(source, R.id.refresh, "field 'refreshAndLoadView'");
    target.refreshAndLoadView = finder.castView(view, R.id.refresh, "field 'refreshAndLoadView'");
    view = finder.findRequiredView(source, R.id.my_adviser_list, "field 'mAdviserList' and method 'onItemClicked'");
    target.mAdviserList = finder.castView(view, R.id.my_adviser_list, "field 'mAdviserList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override @Instrumented public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Every list item click is reported to VdsAgent first, then forwarded unchanged to the
          // activity's handler.
          VdsAgent.onItemClick(this, p0, p1, p2, p3);
          target.onItemClicked(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.my_adviser_empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.my_adviser_empty_add_adviser, "field 'mAddAdviser' and method 'onClickEmptyView'");
    target.mAddAdviser = view;
    // The debouncing listener collapses rapid repeated taps instead of letting each one reach
    // onClickEmptyView.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickEmptyView(p0);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners set in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.refreshAndLoadView = null;
    target.mAdviserList = null;
    target.mEmptyView = null;
    target.mAddAdviser = null;
  }
}
