/*
 * Reports new-friend counts as two separate numbers, or a failure code and message.
 */
package com.valbetor.find.view;

public interface INewFriendsView {

    void onFetchNewFriendsFailed(int errCode, String errMsg);

    void onFetchNewFriendsSuccess(int stkCircleNewFriendNum, int  addressNewFriendNum);
}
