package com.valbetor.find.presenter;

import android.content.Context;

import com.valbetor.find.view.IUserInfoView;
import com.valbetor.userlib.bean.JFUserInfoVo;

import app.find.callback.UserInfoCallback;
import app.find.feed.UserProfilePresenter;

/**
 * Fetches one user's info for an IUserInfoView. The request and its handling (a friend's new IM
 * id is stored with the friend) are UserProfilePresenter's.
 */
public class UserInfoPresenter implements UserInfoCallback {

    private final IUserInfoView view;
    private final UserProfilePresenter profilePresenter;

    public UserInfoPresenter(IUserInfoView view) {
        this.view = view;
        this.profilePresenter = new UserProfilePresenter(this);
    }

    /**
     * The answer reaches the view in onFetchUserInfoS or onFetchUserInfoF. The flag selects the
     * parts of the info that the server returns.
     */
    public void fetchUserInfo(Context context, long userId, int flag) {
        profilePresenter.fetchUserInfo(context, userId, flag);
    }

    @Override
    public void onUserInfoLoaded(JFUserInfoVo vo) {
        view.onFetchUserInfoS(vo);
    }

    @Override
    public void onError(int code, String msg) {
        view.onFetchUserInfoF(code, msg);
    }
}
