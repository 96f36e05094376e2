/*
 * Contract for a line-model list screen that receives JSON text and exposes its market and two int
 * sort flags.
 */
package com.valbetor.quolib.view;

public interface INewLinemodeView {
    void updateLineListData(String jsonStr);

    void loadFailed(int code, String message);

    void reMoveFoot();

    String getMkt();

    int isAvgChangePctDesc();

    int isHisSuccessRateDesc();
}
