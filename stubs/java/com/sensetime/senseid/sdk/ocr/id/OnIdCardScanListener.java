// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.ocr.id;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnIdCardScanListener {
    void onOneSideSuccess(IdCardInfo info);

    default void onOnlineCheckBegin() {
    }

    void onSuccess(String side, IdCardInfo info);

    void onError(String side, ResultCode resultCode);
}
