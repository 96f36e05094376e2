/*
 * Display callbacks for the question square screen: first load, pull refresh and its refresh and
 * load flags, appending more questions, removing a question by id, the ask dialog and its error,
 * follow and unfollow failures, and an empty state carrying an error code.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

import com.valbetor.android.valbetor.main.adviser.root.model.AdviserQAVo;

import java.util.List;

public interface IAdviserQASquareView {

    void showLoading();

    void hideLoading();

    void showSquareQAList(List<AdviserQAVo> list);

    void showRefreshing();

    void setRefreshState(boolean refreshable, boolean loadable);

    void hideRefreshing();

    void showRefreshError(int errorCode, String msg);

    void showMoreSquareQA(List<AdviserQAVo> list);

    void showLoadError(int errorCode, String msg);

    void onQuestionDeleted(long qId);

    void showAskDialog();

    void hideAskDialog();

    void showAskError(int errorCode, String message);

    void showFollowError(int errorCode, String msg);

    void showUnfollowError(int errorCode, String msg);

    void showEmpty(int errorCode);
}
