/*
 * Callbacks reporting a fetch success, whether the BenBen fetch returned data, the IPO fetch
 * outcome, and failure with a code and message.
 */
package com.valbetor.find.view;

public interface IFriendListView {

    void onFetchSuccess();

    void onFetchBenBen(boolean hasData);

    void onFetchIPOSuccess(boolean success);

    void onFetchFailed(int errCode, String errMsg);
}
