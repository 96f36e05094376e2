/*
 * Application subclass that runs the base startup in onCreate and leaves its login and logOut
 * hooks empty.
 */
package com.valbetor.userserver.application;

import com.valbetor.common.base.BaseApplication;

public class UserApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void logOut() {
    }

    @Override
    public void login() {
    }


}
