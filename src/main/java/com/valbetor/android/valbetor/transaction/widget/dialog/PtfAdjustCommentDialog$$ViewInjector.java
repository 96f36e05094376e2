/*
 * Binds the note input, the group flow layout and the share tips text of PtfAdjustCommentDialog
 * from the dialog's inflated view by resource id. inject requires each view and casts it to its
 * field type, so the flow layout must really be a FlowLayout. reset nulls all three fields so the
 * builder no longer keeps the views.
 */
package com.valbetor.android.valbetor.transaction.widget.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.FlowLayout;

public class PtfAdjustCommentDialog$$ViewInjector<T extends PtfAdjustCommentDialog> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.adjust_comment_input, "field 'mInput'");
      target.mInput = finder.castView(view, R.id.adjust_comment_input, "field 'mInput'");
      view = finder.findRequiredView(source, R.id.adjust_comment_share_flow_layout, "field 'mGroupFlowLayout'");
      target.mGroupFlowLayout = finder.castView(view, R.id.adjust_comment_share_flow_layout, "field 'mGroupFlowLayout'");
      view = finder.findRequiredView(source, R.id.adjust_comment_share_tips, "field 'mShareTips'");
      target.mShareTips = finder.castView(view, R.id.adjust_comment_share_tips, "field 'mShareTips'");
    }

    @Override public void reset(T target) {
      target.mInput = null;
      target.mGroupFlowLayout = null;
      target.mShareTips = null;
    }

}
