/*
 * Application class that runs only the base start-up; its login and logout hooks do nothing.
 */
package com.valbetor.usercenter.application;

import com.valbetor.common.base.BaseApplication;

public class UserCenterApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void logOut(){

    }
    @Override
    public void login(){

    }
}
