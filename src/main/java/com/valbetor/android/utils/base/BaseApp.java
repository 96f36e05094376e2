package com.valbetor.android.utils.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application context, main thread id and main-thread handler that UIUtil works with.
 * The application calls init(this) in its onCreate.
 */
public class BaseApp {

	private static Context app;
	private static int mainThreadId;
	private static Handler appHandler;

	private BaseApp() {
	}

	public static void init(Application application) {
		app = application.getApplicationContext();
		mainThreadId = android.os.Process.myTid();
		appHandler = new Handler(Looper.getMainLooper());
	}

	public static Context getApp() {
		return app;
	}

	public static int getMainThreadId() {
		return mainThreadId;
	}

	public static Handler getAppHandler() {
		if (appHandler == null) {
			appHandler = new Handler(Looper.getMainLooper());
		}
		return appHandler;
	}
}
