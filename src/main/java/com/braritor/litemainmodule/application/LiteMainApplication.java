/*
 * Application subclass that logs its creation after the base setup and leaves the login and logout
 * hooks empty.
 */
package com.braritor.litemainmodule.application;

import com.valbetor.common.base.BaseApplication;

import app.ui.LogUtil;

public class LiteMainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.printLongAtLevel5("LiteMainApplication", "onCreate");
    }

    @Override
    public void login() {
    }

    @Override
    public void logOut() {

    }

}
