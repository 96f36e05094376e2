/*
 * Holds the view that CheckHasTransPwdListener reports to; a null view silences it.
 */
package com.valbetor.android.valbetor.common.root.presenter;

import com.valbetor.android.valbetor.common.root.view.ICheckHasTransPwdView;
import com.valbetor.android.valbetor.utils.base.IBasePresenter;

public class CheckHasTransPwdPresenter implements IBasePresenter {
    ICheckHasTransPwdView view;



}
