/*
 * Connects the five view fields of an AdapterNoteDarft.ViewHolder to the draft row's children, and
 * clears them on unbind. Missing or wrongly typed views make the constructor throw. unbind may run
 * only once per binding, because it drops the holder reference before nulling the fields.
 */
package com.valbetor.find.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbetor.find.R;

public class AdapterNoteDarft$ViewHolder_ViewBinding implements Unbinder {
    public AdapterNoteDarft.ViewHolder holder;

    @UiThread
    public AdapterNoteDarft$ViewHolder_ViewBinding(AdapterNoteDarft.ViewHolder holder, View source) {
        this.holder = holder;
        holder.tvNoteInfo = Utils.findRequiredViewAsType(source, R.id.tv_note_info, "field 'tvNoteInfo'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // cbCheck is bound as a TextView, not a CheckBox. Its checked look comes from the selected
        // state and a drawable selector set in applyTheme.
        holder.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", TextView.class);
        holder.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        holder.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AdapterNoteDarft.ViewHolder target = this.holder;
        // Reached by a second unbind, because the first one nulled holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.tvNoteInfo = null;
        target.tvTime = null;
        target.cbCheck = null;
        target.line = null;
        target.rootView = null;
    }
}
