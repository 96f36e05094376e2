/*
 * Callbacks that show or hide a reward dialog and report errors.
 */
package com.valbetor.android.valbetor.common.root.view;

public interface IRewardView {

    void showRewardDialog();

    void onError(int id, String msg);

    void hideRewardDialog();
}
