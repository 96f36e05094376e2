package com.valbetor.android.valbetor.iview;

import com.valbetor.common.utils.mvp.IBaseView;

/**
 * The main screen as its presenter (presenter.MainActPresenter) sees it: a view that can show and
 * hide loading. The presenter drives its pop-ups from the activity it is given, not through the view.
 */
public interface IMainView extends IBaseView {
}
