/*
 * View callbacks for an attention screen: show or hide its loading state, and report an error
 * tagged with a request id.
 */
package com.valbetor.android.valbetor.portfolio.view;

import com.valbetor.android.valbetor.utils.base.IBaseView;

public interface IAttentionView extends IBaseView {

    void showAttentionLoading();

    void hideAttentionLoading();

    void showError(int reqId, String err);
}
