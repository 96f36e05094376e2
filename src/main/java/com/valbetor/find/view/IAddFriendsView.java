/*
 * Callbacks a view implements to learn how adding a friend, a search, or a fetch of recommended
 * friends ended; all three share one failure callback with a code and message.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.RecommandFriendsVo;
import com.valbetor.find.vo.SearchFriendsVoList;

import java.util.List;

/**
 * 添加好友
 */
public interface IAddFriendsView {

    void onAddFriendSuccess();

    void onSearchSuccess(SearchFriendsVoList searchFriendsVo);

    void onFetchFriendsSuccess(List<RecommandFriendsVo> recommandFriendsVos);

    void onFailed(int errorCode, String errorMsg);

}
