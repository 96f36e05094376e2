package com.valbetor.android.valbetor.main.adviser.root.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An ISquareAskValidView that handles no case itself: every check returns false, so the presenter
 * takes its default path each time. The presenter calls clearValidation after every outcome of the
 * ask check; that is passed on to the "check finished" hook, which the screens override under the
 * names onValidateFinished, onValidSuccess, onAskValid and onCheckFinished (each a no-op here).
 */
public class SimpleSquareAskValidView implements ISquareAskValidView {

    @Override
    public boolean checkAskResult(int errorCode, String msg) {
        return false;
    }

    @Override
    public boolean checkContent(@Nullable String content) {
        return false;
    }

    @Override
    public boolean checkAnonymous(@NonNull String assetCode, boolean anonymous) {
        return false;
    }

    @Override
    public void clearValidation() {
        onValidateFinished();
        onValidSuccess();
        onAskValid();
        onCheckFinished();
    }

    @Override
    public boolean isTitleValid() {
        return false;
    }

    @Override
    public boolean isContentValid() {
        return false;
    }

    @Override
    public boolean isAssetValid() {
        return false;
    }

    @Override
    public boolean isAllValid() {
        return false;
    }

    /**
     * Called once the ask check has ended, whatever its outcome.
     */
    public void onValidateFinished() {
    }

    public void onValidSuccess() {
    }

    public void onAskValid() {
    }

    public void onCheckFinished() {
    }
}
