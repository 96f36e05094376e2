/*
 * Callbacks reporting progress and failures when building, following or unfollowing a fans
 * relation, each failure with code and message.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

public interface IBuildFansRelation {
    void showBuilding();

    void showBuildError(int errorCode, String msg);

    void showFollowError(int errorCode, String msg);

    void showUnfollowError(int errorCode, String msg);
}
