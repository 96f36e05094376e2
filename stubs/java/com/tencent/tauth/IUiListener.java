// Stand-in for the Tencent QQ open SDK, which no registry serves: QQ is never installed here, so login and share report an error.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
