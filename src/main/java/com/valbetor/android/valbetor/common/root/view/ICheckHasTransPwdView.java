/*
 * Callbacks for the outcome of a check: onHasTransPwd, onNoTransPwd, or an error.
 */
package com.valbetor.android.valbetor.common.root.view;

import com.valbetor.android.valbetor.utils.base.IBaseView;

public interface ICheckHasTransPwdView  extends IBaseView{

    void onHasTransPwd();

    void onNoTransPwd();

    void onError(int id, String msg);

}
