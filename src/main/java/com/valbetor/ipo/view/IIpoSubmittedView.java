/*
 * Callbacks for submitted subscriptions: a failure message or result data.
 */
package com.valbetor.ipo.view;

import com.valbetor.ipo.vo.IpoSubmittedListVo;

public interface IIpoSubmittedView {
    void loadFeild(String msg);
    void putSubmittedData(IpoSubmittedListVo.ResultBean resultBean);
}
