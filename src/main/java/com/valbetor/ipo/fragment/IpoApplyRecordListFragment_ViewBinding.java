/*
 * Assigns each @BindView view field of IpoApplyRecordListFragment by finding its id in the given
 * source view, and unbind sets them all back to null. The constructor expects a view containing
 * every id, and unbind works only once per binding.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.common.widget.refresh.JFRefreshLayout;
import com.valbetor.quolib.R;

public class IpoApplyRecordListFragment_ViewBinding implements Unbinder {
    public IpoApplyRecordListFragment target;

    @UiThread
    public IpoApplyRecordListFragment_ViewBinding(IpoApplyRecordListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type. The quoted field name appears in that message.
        target.recApplyRecord = Utils.findRequiredViewAsType(source, R.id.rec_apply_record, "field 'recApplyRecord'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyTipsView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", JFRefreshLayout.class);
        target.llSelectContainer = Utils.findRequiredViewAsType(source, R.id.ll_select_container, "field 'llSelectContainer'", LinearLayout.class);
        target.tvSelectTime = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tvSelectTime'", TextView.class);
        target.tvSelectStatus = Utils.findRequiredViewAsType(source, R.id.tv_select_status, "field 'tvSelectStatus'", TextView.class);
        // line is bound as a plain View, so only its presence is checked.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    @CallSuper
    @Override
    public void unbind() {
        IpoApplyRecordListFragment target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recApplyRecord = null;
        target.emptyView = null;
        target.refreshLayout = null;
        target.llSelectContainer = null;
        target.tvSelectTime = null;
        target.tvSelectStatus = null;
        target.line = null;
    }
}
