/*
 * Callbacks reporting that an update check finished or failed with an error.
 */
package com.valbetor.android.valbetor.common.root.view;

public interface ICheckUpdateView {


    void onUpdateChecked();

    void onError(int id, String msg);

}
