/*
 * Binds the seven view fields of AdviserHistoricalQAActivity to views in its layout and clears
 * them again. inject looks up each view by resource id through the ButterKnife Finder and casts it
 * to the field's type. A required view that is missing makes the lookup fail. reset sets every
 * field back to null so the activity no longer holds the views. The description string passed with
 * each call names the target field, so a failed lookup or cast can point to it.
 */
package com.valbetor.android.valbetor.main.adviser.root.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.utils.views.RefreshAndLoadView;

/**
 * The type parameter is bound to the activity so the fields can be written directly; they are
 * package-private, so this class must stay in the activity's package.
 */
public class AdviserHistoricalQAActivity$$ViewInjector<T extends AdviserHistoricalQAActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.adviser_historical_qa_user_avatar, "field 'mUserAvatar'");
        target.mUserAvatar = (MarkCircleImageView) finder.castView(view, R.id.adviser_historical_qa_user_avatar, "field 'mUserAvatar'");
        view = finder.findRequiredView(source, R.id.adviser_historical_qa_user_name, "field 'mUserName'");
        target.mUserName = (TextView) finder.castView(view, R.id.adviser_historical_qa_user_name, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.adviser_historical_qa_user_addr, "field 'mUserAddr'");
        target.mUserAddr = (TextView) finder.castView(view, R.id.adviser_historical_qa_user_addr, "field 'mUserAddr'");
        view = finder.findRequiredView(source, R.id.adviser_historical_qa_user, "field 'mUserLayout'");
        target.mUserLayout = (LinearLayout) finder.castView(view, R.id.adviser_historical_qa_user, "field 'mUserLayout'");
        view = finder.findRequiredView(source, R.id.adviser_historical_qa_list, "field 'mList'");
        target.mList = (ListView) finder.castView(view, R.id.adviser_historical_qa_list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.adviser_historical_qa_refreshable, "field 'mRefreshable'");
        target.mRefreshable = (RefreshAndLoadView) finder.castView(view, R.id.adviser_historical_qa_refreshable, "field 'mRefreshable'");
        // mEmptyView is typed as a plain View, so it is assigned without a cast.
        view = finder.findRequiredView(source, R.id.adviser_historical_qa_empty, "field 'mEmptyView'");
        target.mEmptyView = view;
    }

    /**
     * Nulls exactly the fields that inject assigned, in the same order.
     */
    @Override public void reset(T target) {
        target.mUserAvatar = null;
        target.mUserName = null;
        target.mUserAddr = null;
        target.mUserLayout = null;
        target.mList = null;
        target.mRefreshable = null;
        target.mEmptyView = null;
    }
}
