/*
 * Validation contract for asking in the square: boolean checks judge the ask result, the content
 * and anonymity for an asset code, plus per-field validity queries and a reset.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ISquareAskValidView {

    boolean checkAskResult(int errorCode, String msg);

    boolean checkContent(@Nullable String content);

    boolean checkAnonymous(@NonNull String assetCode, boolean anonymous);

    void clearValidation();

    boolean isTitleValid();

    boolean isContentValid();

    boolean isAssetValid();

    boolean isAllValid();
}
