/*
 * Application subclass for the find module that only runs BaseApplication's onCreate and leaves
 * login and logOut empty.
 */
package com.valbetor.find.app;

import com.valbetor.common.base.BaseApplication;

@SuppressWarnings("ALL")
public class FindApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void login() {

    }

    @Override
    public void logOut() {

    }


}
