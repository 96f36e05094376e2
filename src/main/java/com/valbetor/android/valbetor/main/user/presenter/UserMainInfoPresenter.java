/*
 * Holds the view that UserMainInfoListener reads and checks for null.
 */
package com.valbetor.android.valbetor.main.user.presenter;

import com.valbetor.android.valbetor.main.user.view.IUserMainInfoView;

public class UserMainInfoPresenter {
    IUserMainInfoView view;
}
