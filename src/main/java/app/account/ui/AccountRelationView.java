/*
 * Marker view type for AccountRelationPresenter that adds nothing to MvpView.
 */
package app.account.ui;

import f.x.c.f.mvp.MvpView;

public interface AccountRelationView extends MvpView {
}
