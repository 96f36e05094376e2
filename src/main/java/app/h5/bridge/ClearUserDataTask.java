/*
 * Deletes the stored login entity for the current user code, then resets the session: login type
 * 0, last unlock time -1, and an empty trade password and key.
 */
package app.h5.bridge;

import app.user.UserSession;
import app.data.FeatureLoginDbHelper;

public class ClearUserDataTask implements Runnable {
    public final H5Bridge owner;

    public ClearUserDataTask(H5Bridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FeatureLoginDbHelper.deleteLoginEntity(H5Bridge.getActivity(owner), UserSession.getUserInfo(H5Bridge.getActivity(owner)).getUserCode());
        UserSession.setLoginType(0);
        UserSession.setLastTradeUnlockTime(-1L);
        UserSession.setTradePassword("");
        UserSession.setTradeKey("");
    }
}
