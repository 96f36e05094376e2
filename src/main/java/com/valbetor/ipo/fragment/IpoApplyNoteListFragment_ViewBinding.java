/*
 * Connects the list page's RecyclerView, empty view and ViewSwitcher to views found under a root
 * view, and clears them on unbind. Each lookup is required and fails at bind time with the field
 * name if the view is missing or of the wrong type. No click handlers are bound here.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;

public class IpoApplyNoteListFragment_ViewBinding implements Unbinder {
  public IpoApplyNoteListFragment target;

  @UiThread
  public IpoApplyNoteListFragment_ViewBinding(IpoApplyNoteListFragment target, View source) {
    this.target = target;

    target.recApplyNote = Utils.findRequiredViewAsType(source, R.id.rec_apply_note, "field 'recApplyNote'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
    target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IpoApplyNoteListFragment target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recApplyNote = null;
    target.emptyView = null;
    target.viewSwitcher = null;
  }
}
