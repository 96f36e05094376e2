// Stand-in for the SenseTime SenseID SDK, which no registry serves: the native engine is not available here.
package com.sensetime.senseid.sdk.ocr.bank;

import com.sensetime.senseid.sdk.ocr.common.type.ResultCode;

public interface OnBankCardScanListener {
    void onSuccess(String extra, BankCardInfo bankCardInfo);

    void onError(String extra, ResultCode resultCode);

    /** Called before an online check; not every caller needs it. */
    default void onOnlineCheckBegin() {
    }
}
