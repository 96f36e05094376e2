/*
 * Holds process-wide state for the chat and stock screens: init keeps the first context it
 * receives, writes the caller's colours, titles, user identity and avatar settings into
 * PreferenceHelper, and sets up OkGo and the image loader. The open methods launch their screens
 * from that stored context, so init must run first; before it, getContext() returns null and the
 * startActivity calls throw.
 */
package com.syteria.factory;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.syteria.activity.AskStockRobotAct;
import com.syteria.activity.TurnToManAct;
import com.syteria.bean.PushEvent;
import com.syteria.utils.ImageLoaderUtil;
import com.syteria.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ApiFactory {

	private List<Activity> acts = new ArrayList<Activity>();
	/**
	 * Both stay null until the first init; CONTEXT keeps the context exactly as passed,
	 * APP_CONTEXT its application context.
	 */
	private static Context APP_CONTEXT;

	private static Context CONTEXT;
	private static ApiFactory apiFactory;

	private static boolean isCanLoadPic = true;

	/**
	 * 入口
	 */
	public static ApiFactory getApi() {
		if (apiFactory == null) {
			apiFactory = new ApiFactory();

		}
		return apiFactory;
	}

	public static Context getAppContext() {

		return APP_CONTEXT;
	}

	public static Context getContext() {

		return CONTEXT;
	}

	/**
	 * Runs only while APP_CONTEXT is null, so a later init with a different context keeps the
	 * first pair.
	 */
	private static void holdContext(Context context) {
		CONTEXT = context;
		APP_CONTEXT = context.getApplicationContext();
	}

	public static boolean isCanLoadPic() {
		return isCanLoadPic;
	}

	/**
	 * 判断当前是否在栈顶
	 *
	 * @param context
	 * @param className
	 *            类名
	 * @return true在栈顶， false 不在栈顶
	 */
	private boolean isForeground(Context context, String className) {
		// A null context or empty name gives false, which sends openTurnToMan to its
		// start-activity branch.
		if (context == null || TextUtils.isEmpty(className))
			return false;

		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the most recent task is read, and its top activity must match the fully qualified
		// class name exactly.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
		if (list != null && list.size() > 0) {
			ComponentName cpn = list.get(0).topActivity;
			if (className.equals(cpn.getClassName()))
				return true;
		}

		return false;
	}

	public void addActivity(Activity act) {
		acts.add(act);
	}

	public void init(Context mCtx, String colorBar, int imgBack, String userid, String userName, String titlebar, String titlcolor, String pic_pre, String avatar, int erro_pic_pre, int errorAvatar) {
		if (mCtx == null)
			return;
		if (APP_CONTEXT == null) {
			holdContext(mCtx);
		}
		PreferenceHelper.putString("colorbar", colorBar);
		PreferenceHelper.putString("userid", userid);
		PreferenceHelper.putString("username", userName);
		PreferenceHelper.putString("titlebar", titlebar);
		PreferenceHelper.putString("titlcolor", titlcolor);
		PreferenceHelper.putString("me_msg_color", "#345394");//默认#345394

		PreferenceHelper.putInt("imageback", imgBack);
		PreferenceHelper.putString("robot_avatar", pic_pre);
		PreferenceHelper.putString("avatar", avatar);
		PreferenceHelper.putInt("erro_robot_avatar", erro_pic_pre);
		PreferenceHelper.putInt("erro_avatar", errorAvatar);
		// OkGo.init takes an Application, hence the cast; unlike holdContext, this runs on every
		// init call.
		OkGo.init((Application) APP_CONTEXT);
		ImageLoaderUtil.getImageLoader();
	}

	/**
	 * 打开人工客服
	 */
	public void openTurnToMan() {
		// If the human-service screen is already on top, a PushEvent(true) is posted on the
		// default EventBus instead of opening a second copy.
		if (isForeground(CONTEXT, "com.syteria.activity.TurnToManAct")) {
			EventBus.getDefault().post(new PushEvent(true));
		} else {
			Intent itt = new Intent(getContext(), TurnToManAct.class);
			// Android requires NEW_TASK to start an activity from a context that is not an
			// Activity, such as an application context.
			itt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(itt);
		}
	}

	/**
	 * 打开智股
	 */
	public void openYoQuant(String str) {
		Intent itt = new Intent(getContext(), AskStockRobotAct.class);
		itt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		itt.putExtra("StockName",str);
		getContext().startActivity(itt);
	}

	public void removeActivity(Activity act) {
		acts.remove(act);
	}

	/**
	 * Stores the four sizes under fixed keys exactly as given; no unit conversion happens here.
	 */
	public void setWHControl(int titleBar, int height, int width, int ml) {
		PreferenceHelper.putInt("titlebarheight", titleBar);
		PreferenceHelper.putInt("imagebackheight", height);
		PreferenceHelper.putInt("imagebackwidth", width);
		PreferenceHelper.putInt("imagebackmleft", ml);

	}

}
