/*
 * Thin wrapper that forwards gesture settings reads and writes to a GestureStoreImpl it creates
 * itself. Every method passes the given Context straight to the store.
 */
package app.user.request;

import android.content.Context;

import app.usercenter.gesture.GestureStore;
import app.usercenter.gesture.GestureStoreImpl;
import app.usercenter.view.EmptyView2;

public class LocalSettingsDelegate {
    public EmptyView2 view;

    public GestureStore store;

    public LocalSettingsDelegate(EmptyView2 localSettingsView) {

        view = localSettingsView;

        store = new GestureStoreImpl();
    }

    /**
     * initStore calls the store's resetTryCount, while releaseStore calls its reset.
     */
    public void initStore(Context context) {
        store.resetTryCount(context);
    }

    public void releaseStore(Context context) {
        store.reset(context);
    }


    /**
     * getMode reads the store's cycle value, and setValue writes it.
     */
    public int getMode(Context mContext) {

        int mCycle = store.getCycle(mContext);
        return mCycle;
    }

    public String getValue(Context mContext) {
        return store.getPassword(mContext);
    }

    public void setValue(Context context, int value) {
        store.setCycle(context, value);
    }
}
