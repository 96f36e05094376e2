/*
 * Contract for a view that can show and hide a loading indicator.
 */
package com.valbetor.android.valbetor.utils.base;

public interface IBaseView {
    public void showLoading(boolean b);
    public void hideLoading();
}
