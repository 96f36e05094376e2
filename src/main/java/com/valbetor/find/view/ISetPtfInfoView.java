/*
 * Two-way contract for a create-or-edit form. The caller pushes creation and update results, title
 * bar text, initial field values, permission state and waiting state. It also pulls back the
 * entered name, description, share flag and sale info through the getters.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.JFPtfSaleInfo;

public interface ISetPtfInfoView {

    void onCreateSuccess(long ptfId);

    void onCreateError(int errCode, String errMsg);

    void onSetInfoSuccess();

    void onSetInfoError(int errCode, String errMsg);

    void onNaviText(int leftBtn, String txtTitle, String leftTxt, String rightTxt);

    // 初始化ui控件数据
    void initUIData(String ptfName, String ptfDesc, int permissionFlag, boolean authFlag, JFPtfSaleInfo ptfSaleInfo);

    void changePermissionState(int permissionFlag);

    /**
     * The flag tells the view whether the wait belongs to creation rather than to an info update,
     * matching the two separate result pairs.
     */
    void showWaiting(boolean isCreate);

    void dismissWaiting();

    // 检查输入组合名称和描述是否合法
    boolean onCheckInputInfo();

    String getPtfName();

    String getPtfDesc();

    boolean getAuthShare();

    void hideAuthShare();

    JFPtfSaleInfo getSalesInfo();
}
