/*
 * Implements all nine IUserPrivacyView callbacks with empty bodies, so a subclass overrides only
 * the ones it needs and the rest do nothing.
 */
package com.valbetor.android.valbetor.main.user.view;

/**
  * 空实现，子类按需覆写
  */
public class SimpleUserPrivacyView implements IUserPrivacyView {
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setNameVisible(boolean isVisible) {

    }

    @Override
    public void setPositionVisible(boolean isVisible) {

    }

    @Override
    public void setAssetsVisible(boolean isVisible) {

    }

    @Override
    public void setPhoneVisible(boolean isVisible) {

    }

    @Override
    public void setEmailVisible(boolean isVisible) {

    }

    /**
     * Errors passed here are dropped without notice unless a subclass overrides this method.
     */
    @Override
    public void showError(int errorCode, String errorMessage) {

    }

    @Override
    public void showSaveError(int errorCode, String errorMessage) {

    }
}
