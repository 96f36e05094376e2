/*
 * ButterKnife injector for AdviserProtocolDialog: inject looks up each of its six annotated views
 * by id in the source and assigns it to the matching field, and reset sets all six back to null.
 * The dialog calls inject once, after its content view is set, so the views can be found.
 */
package com.valbetor.android.valbetor.common.root.widget.dialog;

import butterknife.ButterKnife;

import com.valbetor.android.valbetor.R;

public class AdviserProtocolDialog$$ViewInjector<T extends AdviserProtocolDialog> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails when the id is absent, and castView converts to the field's type;
        // the field description is only used in the error message.
        target.mAdviserProtocolCb = finder.castView(finder.findRequiredView(source, R.id.adviser_protocol_cb, "field 'mAdviserProtocolCb'"), R.id.adviser_protocol_cb, "field 'mAdviserProtocolCb'");
        target.mAdviserProtocolLink = finder.castView(finder.findRequiredView(source, R.id.adviser_protocol_link, "field 'mAdviserProtocolLink'"), R.id.adviser_protocol_link, "field 'mAdviserProtocolLink'");
        target.mProfitShareProtocolCb = finder.castView(finder.findRequiredView(source, R.id.profit_share_protocol_cb, "field 'mProfitShareProtocolCb'"), R.id.profit_share_protocol_cb, "field 'mProfitShareProtocolCb'");
        target.mProfitShareProtocolLink = finder.castView(finder.findRequiredView(source, R.id.profit_share_protocol_link, "field 'mProfitShareProtocolLink'"), R.id.profit_share_protocol_link, "field 'mProfitShareProtocolLink'");
        target.mAgreeAdviserProtocol = finder.castView(finder.findRequiredView(source, R.id.agree_adviser_protocol, "field 'mAgreeAdviserProtocol'"), R.id.agree_adviser_protocol, "field 'mAgreeAdviserProtocol'");
        target.mNotAgreeProtocol = finder.castView(finder.findRequiredView(source, R.id.not_agree_protocol, "field 'mNotAgreeProtocol'"), R.id.not_agree_protocol, "field 'mNotAgreeProtocol'");
    }

    @Override
    public void reset(T target) {

        // Clearing the fields drops the target's references to its views.
        target.mAdviserProtocolCb = null;
        target.mAdviserProtocolLink = null;
        target.mProfitShareProtocolCb = null;
        target.mProfitShareProtocolLink = null;
        target.mAgreeAdviserProtocol = null;
        target.mNotAgreeProtocol = null;
    }
}
