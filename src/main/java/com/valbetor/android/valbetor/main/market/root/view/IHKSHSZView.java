/*
 * Receives either a loaded detail object through showDetail or a plain text message through
 * showMessage, on top of the base view contract.
 */
package com.valbetor.android.valbetor.main.market.root.view;

import com.valbetor.android.valbetor.main.market.root.model.HKSHSZDetailVo;
import com.valbetor.android.valbetor.utils.base.IBaseView;

/**首页下的 沪港通   深港通 view
 */
public interface IHKSHSZView extends IBaseView {

    void showDetail(HKSHSZDetailVo vo); // 成功

    void showMessage(String msg);
}
