/*
 * Sets up the application process: onCreate stores the running instance for static access, then
 * initializes the Thinkive framework, installs the crash handler and turns on debug logging.
 */
package com.jalvirex.fxc.android.application;

import android.app.Application;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;

public class OpenAcApplication extends Application{
	private static OpenAcApplication instance;
	public static OpenAcApplication getInstance(){
		if (instance == null){
			instance = new OpenAcApplication();
		}
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ThinkiveInitializer.getInstance().initialze(this);
		CrashHandler.getInstance().init(getApplicationContext());
		MyLogger.setDebug(true);
	}
}
