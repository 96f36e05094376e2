/*
 * Callbacks that show a BaseHandicapBean with an index and an availability flag, or an error code
 * and message.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.view;

import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;

public interface IHandicapView {
    void showHandicap(BaseHandicapBean baseHandicapBean, int lastIndex, boolean isValiable);

    void showError(int code, String msg);
}
