/*
 * Looks up every view that IpoSubmittedDetailFragment declares with @BindView, writes it into the
 * matching field, and sends taps on the sponsor line and the document link to the fragment's
 * onClick. Each lookup is a required one, so a view id missing from the inflated layout fails
 * during construction. unbind clears all fields and both click listeners and may be called only
 * once.
 */
package com.valbetor.ipo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbetor.quolib.R;

public class IpoSubmittedDetailFragment_ViewBinding implements Unbinder {
    public IpoSubmittedDetailFragment target;

    /**
     * The two clickable views are kept here so that unbind can remove their listeners after the
     * fragment's fields are nulled.
     */
    public View recNameView;
    public View docView;

    @UiThread
    public IpoSubmittedDetailFragment_ViewBinding(final IpoSubmittedDetailFragment target, View source) {
        this.target = target;

        View view;
        target.tvComNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_com_name_title, "field 'tvComNameTitle'", TextView.class);
        target.tvComName = Utils.findRequiredViewAsType(source, R.id.tv_com_name, "field 'tvComName'", TextView.class);
        target.tvPutDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_put_date_title, "field 'tvPutDateTitle'", TextView.class);
        target.tvPutDate = Utils.findRequiredViewAsType(source, R.id.tv_put_date, "field 'tvPutDate'", TextView.class);
        target.tvRecNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_rec_name_title, "field 'tvRecNameTitle'", TextView.class);
        // Fetched as a plain View and cast separately, so one reference serves both the field and
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_rec_name, "field 'tvRecName' and method 'onClick'");
        target.tvRecName = Utils.castView(view, R.id.tv_rec_name, "field 'tvRecName'", TextView.class);
        recNameView = view;
        // Both listeners forward to the same onClick, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvPassDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_pass_date_title, "field 'tvPassDateTitle'", TextView.class);
        target.tvPassDate = Utils.findRequiredViewAsType(source, R.id.tv_pass_date, "field 'tvPassDate'", TextView.class);
        target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'tvDocTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_doc, "field 'tvDoc' and method 'onClick'");
        target.tvDoc = Utils.castView(view, R.id.tv_doc, "field 'tvDoc'", TextView.class);
        docView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvComDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_com_desc_title, "field 'tvComDescTitle'", TextView.class);
        target.tvComDesc = Utils.findRequiredViewAsType(source, R.id.tv_com_desc, "field 'tvComDesc'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", NestedScrollView.class);
        target.descView = Utils.findRequiredViewAsType(source, R.id.ll_desc_view, "field 'descView'", LinearLayout.class);
        target.recLayout = Utils.findRequiredViewAsType(source, R.id.ll_rec_layou, "field 'recLayout'", LinearLayout.class);
        // Divider lines are bound as plain View without a type check, because the fragment only
        // sets their background color.
        target.line11 = Utils.findRequiredView(source, R.id.line_1_1, "field 'line11'");
        target.line22 = Utils.findRequiredView(source, R.id.line_2_2, "field 'line22'");
        target.line33 = Utils.findRequiredView(source, R.id.line_3_3, "field 'line33'");
        target.line44 = Utils.findRequiredView(source, R.id.line_4_4, "field 'line44'");
        target.line55 = Utils.findRequiredView(source, R.id.line_5_5, "field 'line55'");
        target.line66 = Utils.findRequiredView(source, R.id.line_6_6, "field 'line66'");
        // Bound last even though the field is declared earlier; the order does not matter, because
        // every lookup searches the same source view.
        target.rlPassDate = Utils.findRequiredViewAsType(source, R.id.rl_pass_date, "field 'rlPassDate'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IpoSubmittedDetailFragment target = this.target;
        // A second unbind throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding no longer holds the fragment.
        this.target = null;

        target.tvComNameTitle = null;
        target.tvComName = null;
        target.tvPutDateTitle = null;
        target.tvPutDate = null;
        target.tvRecNameTitle = null;
        target.tvRecName = null;
        target.tvStatusTitle = null;
        target.tvStatus = null;
        target.tvPassDateTitle = null;
        target.tvPassDate = null;
        target.tvDocTitle = null;
        target.tvDoc = null;
        target.tvComDescTitle = null;
        target.tvComDesc = null;
        target.rootView = null;
        target.descView = null;
        target.recLayout = null;
        target.line11 = null;
        target.line22 = null;
        target.line33 = null;
        target.line44 = null;
        target.line55 = null;
        target.line66 = null;
        target.rlPassDate = null;

        // The listeners are removed through the stored views, because the fragment's fields are
        // already null at this point.
        recNameView.setOnClickListener(null);
        recNameView = null;
        docView.setOnClickListener(null);
        docView = null;
    }
}
