package com.valbetor.android.valbetor.presenter;

import android.content.Context;

/**
 * The red-point checker under the name the push receivers use; it is the common presenter of
 * common.root, which asks the server for unread counts by key and posts the updated counts.
 */
public class CommonPresenter extends com.valbetor.android.valbetor.common.root.presenter.CommonPresenter {

    public CommonPresenter(Context context) {
        super(context);
    }

    /**
     * Checks the unread counts of every key.
     */
    public void getAllRedPointNum(Context context) {
        checkAllUnreadKeys();
    }

    /**
     * Checks the unread count of one key, a {@link UnreadMsgKey} value.
     */
    public void getRedPointNum(Context context, String key) {
        checkUnreadKeys(key);
    }

    /**
     * Checks the unread counts of every key (the push receiver's name).
     */
    public void checkUnreadMsgKeys(Context context) {
        checkAllUnreadKeys();
    }

    /**
     * Checks the unread count of one key, a {@link UnreadMsgKey} value (the push receiver's name).
     */
    public void requestUpdateCheck(Context context, String key) {
        checkUnreadKeys(key);
    }
}
