/*
 * Shared helpers for the find module: a sort letter for names, temporary negative note ids, small
 * share bitmaps, a theme lookup, and ARouter navigation to the web view and stock detail screens.
 * The URL builders join FindAPIConfig.getWebApiUrl paths with user, session and theme values.
 */
package com.valbetor.find.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.android.valbetor.utils.HanziToPinyin;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.ImageUtils;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.find.R;
import com.valbetor.userlib.UserInfoManager;

public class FindUtils {
	/**
	 * Returns the converter's result when its first character is A to Z, otherwise "#", so names
	 * starting with digits or symbols sort into one group.
	 */
	public static String getFirstForSort(String str) {
		String headerStr = HanziToPinyin.getInstance().getFirstLetterUpperCase(str);
		if (TextUtils.isEmpty(headerStr)) {
			return "#";
		}

		char headerChar = headerStr.charAt(0);
		if (headerChar < 'A' || headerChar > 'Z') {
			return "#";
		}

		return headerStr;
	}

	// 负数id：高位取时间戳低43位，低20位取请求id
	public static long getLocalNoteId(Context mActivity) {
		long time = System.currentTimeMillis();
		long random = JFUtils.parseLong(ReqParamUtils.getRequestId(mActivity));
		// The low 43 time bits shifted left 20 are non-negative, and negating leaves the low 20
		// bits zero, so the OR adds the request-id bits: time 1 and request id 5 give -1048576 | 5
		// = -1048571. The result stays negative whenever those time bits are non-zero.
		long localId = -Math.abs(((time & ((1l << 43) - 1)) << 20)) | (random & ((1l << 20) - 1));
		return localId;
	}

	public static Bitmap getBitmap(Context context) {
		// Passes the decoded launcher icon to ImageUtils.zoomImage with 100 by 100; getShareBitmap
		// does the same with the information logo.
		Bitmap shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
		Bitmap newBitmap = ImageUtils.zoomImage(shareBitmap, 100, 100);
		return newBitmap;

	}

	/**
	 * 查询是不是自己
     */
	public static boolean isSelf(Context mActivity, long userId){
		if (UserInfoManager.getUserId(mActivity) == userId){
			return true;
		}else {
			return false;
		}
	}
	/**
	 * All three overloads open the same route with the URL as an extra; this one turns on the
	 * header, the close button and the back header, and the two-argument variant adds isGoback.
	 */
	public static void openWebView(String url){
		ARouter.getInstance().build("/oa/JFWebViewActivity")
				.withString("webUrl", url)
				.withBoolean("isNeedHeader", true)
				.withBoolean("isCloseBtn", true)
				.withBoolean("backHeader", true)
				.navigation();
	}

	public static void openWebView(String url,boolean isGoback){
		ARouter.getInstance().build("/oa/JFWebViewActivity")
				.withString("webUrl", url)
				.withBoolean("isNeedHeader", true)
				.withBoolean("isCloseBtn", true)
				.withBoolean("backHeader", true)
				.withBoolean("isGoback",isGoback)
				.navigation();
	}

	public static void openWebView(String url,boolean needHeader,boolean hasClose,boolean backHeader){
		ARouter.getInstance().build("/oa/JFWebViewActivity")
				.withString("webUrl", url)
				.withBoolean("isNeedHeader", needHeader)
				.withBoolean("isCloseBtn", hasClose)
				.withBoolean("backHeader", backHeader)
				.navigation();
	}

	public static void openStockDetail(String name,String assetId,int type){
		ARouter.getInstance().build("/quo/StockDetailActivity")
				.withString("stk_name",name)
				.withString("asset_id",assetId)
				.withInt("stk_type",type)
				.withInt("from",1)
				.navigation();
	}

	/**
	 * 获取主题样式
	 */
	public static int getTheme(app.theme.ThemeManager themeManager){
		// Takes a different ThemeManager type than FindUrlUtil and getOpenAccountUrl, but keeps
		// the same rule that 2 means the black style.
		if (themeManager.getTheme() == 2){
			return R.style.Find_Black_Theme;
		}else {
			return R.style.Find_White_Theme;
		}
	}

	public static Bitmap getShareBitmap(Context context) {
		Bitmap shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.find_information_logo);
		Bitmap newBitmap = ImageUtils.zoomImage(shareBitmap, 100, 100);
		return newBitmap;
	}

	/**
	 * 新闻赚资讯
	 */
	public static String getNewsInfoUrl(Context context) {
        StringBuilder url = new StringBuilder();
        url.append(FindAPIConfig.getWebApiUrl(FindAPIConfig.URL_NEWS_DISCOVER));
		url.append("?uid=");
		url.append(UserInfoManager.getUserInfo(context).getUserCode());
		url.append("&session_id=");
		url.append(UserInfoManager.getSessionId(context));
        return url.toString();
	}

	// 开户 （一键）
	public static String getOpenAccountUrl(boolean isOneFlag) {
		// The skin comes first so later pairs start with '&'; the timestamp differs on each call,
		// isnew is y or n, and the trailing "#/" opens the page's root route.
		StringBuilder builder = new StringBuilder();
		builder.append(FindAPIConfig.getWebApiUrl(FindAPIConfig.URL_OPEN_ACCOUNT));
		if (ThemeManager.getInstance().getTheme() == 2) {
			builder.append("?skin=black");
		} else {
			builder.append("?skin=white");
		}
		builder.append("&_upload=");
		builder.append(System.currentTimeMillis());
		builder.append("&isnew=");
		builder.append(isOneFlag ? "y" : "n");
		builder.append("#/");

		return builder.toString();
	}

}
