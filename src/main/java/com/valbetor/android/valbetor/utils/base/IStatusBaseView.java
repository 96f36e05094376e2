/*
 * Extends IBaseView with showing a status given a type code and text.
 */
package com.valbetor.android.valbetor.utils.base;

public interface IStatusBaseView extends IBaseView{
    public void showStatus(int type, final String status);
}
