/*
 * Callbacks for delivering customers, either as a whole list or as further entries, and for
 * reporting load failures with code and message.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

import com.valbetor.android.valbetor.main.adviser.root.model.CustomerVo;

import java.util.List;

/**
 * 获取客户列表view接口
 */
public interface IGetCustomerList {
    void showLoadError(int errorCode, String msg);

    void showCustomerList(List<CustomerVo> list);

    void showMoreCustomers(List<CustomerVo> list);
}
