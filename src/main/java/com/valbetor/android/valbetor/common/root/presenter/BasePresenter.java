/*
 * Gives presenters sticky registration on the default EventBus, so a newly registered presenter
 * also receives the most recent sticky events.
 */
package com.valbetor.android.valbetor.common.root.presenter;

import de.greenrobot.event.EventBus;

/**
 * Presenter基础类
 */
public class BasePresenter {

    /**
     * 注册粘性EventBus
     */
    public void registerEventBus(){
        // The isRegistered checks make repeated register or unregister calls harmless.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().registerSticky(this);
    }

    /**
     * 注销
     */
    public void unregisterEventBus(){
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
