/*
 * Decides, for each URL the framework's WebView loads, whether an H5 page, script or stylesheet
 * should come from its module's server instead of local files, and fetches that copy in the
 * background. Each module has an encrypted H5MD5.json mapping file keys to MD5 values: the local
 * copy comes from the app files directory or else assets, and the remote copy is fetched over
 * HTTP. A HandlerThread parses both maps first. filter() then compares one URL's two MD5 values
 * and, if they differ or the file is new, returns the remote URL and queues a download. After a
 * successful download the local entry is updated and the encrypted JSON rewritten, so the next
 * comparison matches.
 */
package com.android.thinkive.framework.hybrid;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.ModuleConfigBean;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ConvertUtils;
import com.android.thinkive.framework.util.FileUtil;
import com.android.thinkive.framework.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 页面过滤说明
 *
 * 框架提供的页面过滤功能为框架内部webView加载页面时提供过滤功能，在加载页面时根据xml中的配置进行过滤判断。
 * 框架提供的页面过滤功能支持直接使用内部assets包中提供的资源文件，来为新资源文件未下载完成或者不需要下载新资源的情况提供支持。
 *
 * 过滤逻辑:
 * 根据本地已有的H5MD5.json文件进行初始化，该文件中存储的格式为 ： Map(key:md5key, value:localMd5)。
 * 加载H5页面时使用过滤器进行判断。过滤器根据url提取文件的相对路径及md5key，及如：url:gac_v2/Bupdate/code.html,提取后为gac_v2/Bupdate/code.html为md5key
 * 比较本地与远端该文件的md5，不一致时载入远端地址并下载该文件
 */
public class WebViewUrlFilter extends Md5Filter {
	//static
	private static final int MESSAGE_PARSE_MD5 = 0x00001;
	/**
	 * Message codes for the HandlerThread: the parse code runs initByMySettings and the download
	 * code runs downLoadRemoterH5File.
	 */
	private static final int MESSAGE_DOWNLOAD_REMOTE_FILE = 0x00003;
	/**
	 * Joined as platRoot + module name + separator + this name to form each module's MD5 list path
	 * under fileDir, under "www" in assets, and on the server.
	 */
	private static final String H5MD5_JSON = "H5MD5.json";
	//static
	private static WebViewUrlFilter mFilter = null;
	/**
	 * Created only when online update is enabled; filter() checks the same flag first, so
	 * sendDownloadMessage only runs once the handler exists.
	 */
	private Handler mAsyncHandler;
	private WebViewFilterSettings mFilterSettings;//地址过滤配置变量
	/**
	 * Keyed by module name; the inner map goes from md5key (the URL text after "www") to MD5. It
	 * is synchronized because the handler thread and OkHttp callbacks write it while filter()
	 * reads it.
	 */
	private Map<String, Map<String,String>> mLocalH5UrlMd5Map;//本地md5文件中的路径与md5值组成的map
	private String fileDir;
	private OkHttpClient mClient;
	/**
	 * Filled only from OkHttp callbacks, so a module gets an entry only after its response body
	 * arrives non-empty.
	 */
	private Map<String, Map<String,String>> mRemoteH5UrlMd5Map;//在线md5文件中的路径与md5值组成的map
	private List<ModuleConfigBean> modules;

	/**
	 * Creates the instance on the first call; construction reads config and may start the
	 * background parse.
	 */
	public static WebViewUrlFilter getInstance(){
		if (mFilter == null)
			mFilter = new WebViewUrlFilter();
		return mFilter;
	}

	/**
	 * Settings must be built before the flag check, because isUseOnLineUpdate decides whether the
	 * thread and parse message exist at all.
	 */
	private WebViewUrlFilter(){
		initMyFilterVariable();
		if (mFilterSettings.isUseOnLineUpdate) {
			initAsyncHandler();
			mAsyncHandler.sendEmptyMessage(MESSAGE_PARSE_MD5);
		}
	}

	private void initAsyncHandler() {
		HandlerThread handlerThread = new HandlerThread("WebViewUrlFilter");
		handlerThread.start();
		mAsyncHandler = new Handler(handlerThread.getLooper()){
			@Override
			public void handleMessage(Message msg) {
				// Runs on the HandlerThread, so the parse and each download request are started
				// one at a time, in message order.
				switch (msg.what){
					case MESSAGE_PARSE_MD5:
						initByMySettings();
						break;
					case MESSAGE_DOWNLOAD_REMOTE_FILE:
						UrlImpress impress = (UrlImpress) msg.obj;
						downLoadRemoterH5File(impress);
						break;
				}
			}
		};
	}

	private class WebViewFilterSettings{
		String platRoot;
		String encryptKey;
		boolean isUseOnLineUpdate = false;

		private WebViewFilterSettings buildSettings(WebViewFilterSettings filterSettings) {
			// platRoot is placed before the module name in every MD5 list path and removed from
			// md5key in getUrlImpress to find the module.
			filterSettings.platRoot = ConfigManager.getInstance().getWebViewFilterConfigValue("platRoot");
			String encryptKeyCode = ConfigManager.getInstance().getWebViewFilterConfigValue("encryptKey");
			try {
				// The configured key is Base64-decoded, then AES-decrypted; on any exception
				// encryptKey stays unset and the error is only printed.
				filterSettings.encryptKey = new String(AESUtil.decrypt(Base64.decode(encryptKeyCode,0),"AES_KEY_PLACEHOLDER_32_BYTES_LEN".getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			String isHasOnlineUpdate = ConfigManager.getInstance().getWebViewFilterConfigValue("isUseOnLineUpdate");
			// Enabled only when the value parses as true; a missing or empty value leaves it
			// false.
			filterSettings.isUseOnLineUpdate = !TextUtils.isEmpty(isHasOnlineUpdate)
					&& Boolean.parseBoolean(isHasOnlineUpdate);
			return filterSettings;
		}
	}

	private void initMyFilterVariable() {
		// Downloads and rewritten MD5 lists live under filesDir/www, the same "www" marker
		// getUrlImpress looks for in URLs.
		fileDir = ThinkiveInitializer.getInstance().getContext().getFilesDir().getPath()
				+ File.separator + "www";
		mFilterSettings = new WebViewFilterSettings();
		mFilterSettings = mFilterSettings.buildSettings(mFilterSettings);

		mLocalH5UrlMd5Map = Collections.synchronizedMap(new HashMap<String, Map<String,String>>());
		mRemoteH5UrlMd5Map = Collections.synchronizedMap(new HashMap<String, Map<String,String>>());

		modules = ConfigManager.getInstance().getWebViewFilterModuleConfig();

		// One client serves both MD5 list fetches and file downloads.
		mClient = new OkHttpClient.Builder()
				.readTimeout(30, TimeUnit.SECONDS)
				.connectTimeout(30, TimeUnit.SECONDS)
				.retryOnConnectionFailure(true)
				.build();

	}

	private void initByMySettings() {
		// With no configured modules both maps stay empty, so filter() returns null for every URL.
		if (modules == null || modules.size() <= 0)
			return;
		for (ModuleConfigBean bean : modules) {
			// The local map loads synchronously here; the remote fetch is only enqueued, so
			// filter() may run before it is filled.
			loadLocalMap(bean);
			//get remote md5 json
			loadRemoteMd5Map(bean);
		}
	}

	private void pullRemoteMd5json(@NonNull final String moduleName,@NonNull final String url) {
		Request request = new Request.Builder()
				.url(url)
				.build();
		// The callback runs on an OkHttp thread; on failure the module simply has no remote map
		// and its URLs are not redirected.
		mClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.w("pullRemoteMd5json() fair : " + e.getMessage());
			}
			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String content = response.body().string();
				if (!TextUtils.isEmpty(content)) {
					content = content.trim();
					// Parsed with the same key as the local list, so both maps share one key
					// format.
					Map<String, String> urlMd5 = parseEncryptJsonToMd5Map(content, mFilterSettings.encryptKey);
					mRemoteH5UrlMd5Map.put(moduleName,urlMd5);
					response.close();
				}
			}
		});
	}

	private void loadLocalMap(@NonNull ModuleConfigBean bean) {
		String md5JsonName = mFilterSettings.platRoot + bean.getModuleName() + File.separator + H5MD5_JSON;
		String md5FileAddress = fileDir + md5JsonName;
		// The files-directory copy is preferred because combineAndSaveMd5Map rewrites it after
		// downloads; the assets copy is the bundled baseline.
		String content = md5FileToString(new File(md5FileAddress));
		if (TextUtils.isEmpty(content)) {
			InputStream is = null;
			try {
				is = ThinkiveInitializer.getInstance().getContext().getAssets().open("www" + md5JsonName);
			} catch (IOException e) {
				e.printStackTrace();
			}
			content = ConvertUtils.inputStream2String(is, "utf-8");
		}
		Map<String, String> urlMd5 = parseEncryptJsonToMd5Map(content, mFilterSettings.encryptKey);
		mLocalH5UrlMd5Map.put(bean.getModuleName(), urlMd5);
	}

	private void loadRemoteMd5Map(@NonNull ModuleConfigBean bean) {
		String md5JsonName = mFilterSettings.platRoot + bean.getModuleName() + File.separator + H5MD5_JSON;
		// Example: with platRoot "/p/" and module "m", the list is fetched from the server value +
		// "/p/m/H5MD5.json".
		String url = bean.getServer() + md5JsonName;
		pullRemoteMd5json(bean.getModuleName(), url);
	}

	@Override
	public String filter(@NonNull String url) {
		// A null result tells the caller to load the original URL unchanged.
		if (!mFilterSettings.isUseOnLineUpdate) {
			Log.d(url + "--过滤完成，过滤结果：未配置开启过滤更新逻辑!!!");
			return null;
		}

		UrlImpress impress = getUrlImpress(url);
		if (impress != null) {
			ModuleConfigBean myModule = getMyModule(impress.moduleName);
			// Redirection needs a configured module and non-empty local and remote maps for it.
			if (myModule == null
					|| mLocalH5UrlMd5Map.get(impress.moduleName) == null
					|| mLocalH5UrlMd5Map.get(impress.moduleName).size() <= 0
					|| mRemoteH5UrlMd5Map.get(impress.moduleName) == null
					|| mRemoteH5UrlMd5Map.get(impress.moduleName).size() <= 0) {
				Log.d(url + "--过滤完成，过滤结果： xml未配置该模块需要过滤、或者远端md5Map未能正常载入、或者远端md5Map未能正常载入!!!");
				return null;
			} else {//开始比较远程及本地该文件md5，以此来判断是否需要下载文件
				String localMd5 = mLocalH5UrlMd5Map.get(impress.moduleName).get(impress.md5key);
				String remoteMd5 = mRemoteH5UrlMd5Map.get(impress.moduleName).get(impress.md5key);
				impress.localMd5 = localMd5;
				impress.remoteMd5 = remoteMd5;

				Log.d("localMd5 = " + localMd5 + " remoteMd5 = " + remoteMd5);
				// Example: key "/p/m/a.html" gives the server value + "/p/m/a.html".
				String filterUrl = myModule.getServer()+impress.md5key;
				impress.filterUrl = filterUrl;
				// The file is listed remotely but not locally, so it is treated as new.
				if (TextUtils.isEmpty(localMd5) && !TextUtils.isEmpty(remoteMd5)) {//服务器上有新增加的文件、但是本地没有该文件
					Log.d(url + "--过滤完成，过滤结果：服务端有新增文件，载入远端地址: " + filterUrl + " 并将执行后续下载动作!!!");
					sendDownloadMessage(impress);
					return filterUrl;
				} else if (!TextUtils.isEmpty(localMd5)&&!TextUtils.isEmpty(remoteMd5)&&!localMd5.equals(remoteMd5)){//比较发现，当前文件的md5同本地文件不匹配
					Log.d(url + "--过滤完成，过滤结果：该文件服务端有更新，载入远端地址: " + filterUrl + " 并将执行后续下载动作!!!");
					sendDownloadMessage(impress);
					return filterUrl;
				} else {
					Log.d(url + "--过滤完成，过滤结果：该文件服务端没有更新文件，不执行后续动作!!!");
					return null;
				}
			}
		} else {
			Log.d(url + "--过滤完成，过滤结果： 该文件类型无需过滤!!!");
			return null;
		}
	}

	/**
	 * Only queues the work; the handler thread then enqueues the OkHttp download.
	 */
	private void sendDownloadMessage(UrlImpress impress) {
		Message message = Message.obtain();
		message.what = MESSAGE_DOWNLOAD_REMOTE_FILE;
		message.obj = impress;
		mAsyncHandler.sendMessage(message);
	}

	private void downLoadRemoterH5File(@NonNull final UrlImpress impress) {
		Request request = new Request.Builder()
				.url(impress.filterUrl)
				.build();
		mClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				Log.w("downLoadRemoterH5File() fair :" + e.getMessage());
			}
			@Override
			public void onResponse(Call call, Response response){
				// The path comes from the URL, so isInsideFileDir below rejects any path that
				// resolves outside fileDir, for example through ".." segments.
				File targetFile = new File(impress.targetFilePath);
				InputStream is = null;
				byte[] buf = new byte[1024];
				int len = 0;
				FileOutputStream fos = null;
				boolean fileReady;
				try {
					// On a non-2xx status nothing is written and the local MD5 is unchanged, so
					// later loads keep redirecting.
					if (!response.isSuccessful()) {
						Log.w("downLoadRemoterH5File() fair code: " + response.code());
						return;
					}
					is = response.body().byteStream();
					if (!isInsideFileDir(targetFile)) {
						Log.w("downLoadRemoterH5File() fair targetFilePath: " + impress.targetFilePath);
						return;
					}
					// An old copy is deleted before the new body is written.
					if (targetFile.exists()) {
						FileUtil.deleteFile(targetFile);
					}
					// fileReady is true when the parent already exists or mkdirs succeeds.
					if (!targetFile.getParentFile().exists()) {
						fileReady = targetFile.getParentFile().mkdirs();
						targetFile.createNewFile();
					} else
						fileReady = true;
					if (fileReady) {
						fos = new FileOutputStream(targetFile);
						while ((len = is.read(buf)) != -1) {
							fos.write(buf, 0, len);
						}
						// The local MD5 is updated only after the whole body is copied; an
						// IOException skips this, so the hashes still differ and a later load
						// downloads again.
						combineAndSaveMd5Map(impress);
					}else {
						Log.w("downLoadRemoterH5File() fair fileReady: " + fileReady);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}finally {
					// The response is closed on every path, including the early returns.
					response.close();
					try {
						if (fos != null) {
							fos.flush();
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 合并本地md5map、远端部分md5对应项，并保存到本地
	 */
	private synchronized void combineAndSaveMd5Map(@NonNull UrlImpress impress) {
		// Synchronized so concurrent download callbacks cannot interleave the copy, update and
		// write. The module's local map must be non-empty, or nothing is saved. A new copy
		// replaces the entry instead of changing the shared inner map in place.
		if (mLocalH5UrlMd5Map.get(impress.moduleName) == null
				|| mLocalH5UrlMd5Map.get(impress.moduleName).size() == 0) {
			Log.w("combineAndSaveMd5Map() failure !!! this module md5 map is null ！！！");
			return;
		} else {
			Map<String,String> updated = new HashMap<>(mLocalH5UrlMd5Map.get(impress.moduleName));
			updated.put(impress.md5key, impress.remoteMd5);
			mLocalH5UrlMd5Map.put(impress.moduleName, updated);
		}
		//将得到的mLocalH5UrlMd5Map再次生成json，加密、保存
		FileWriter fw = null;
		try {
			Map<String,String> map = mLocalH5UrlMd5Map.get(impress.moduleName);
			// Written in the same form loadLocalMap reads: JSON, then AES with encryptKey, then
			// Base64.
			JSONObject json = new JSONObject(map);
			String locMd5Json = json.toString().trim();
			byte[] content = AESUtil.encrypt(locMd5Json.getBytes(), mFilterSettings.encryptKey.getBytes());
			String encryptContent = Base64.encodeToString(content,0);
			String md5JsonName = mFilterSettings.platRoot + impress.moduleName + File.separator + H5MD5_JSON;
			String md5FileAddress = fileDir + md5JsonName;
			File localMd5JsonFile = new File(md5FileAddress);
			// The old list is deleted, and a missing parent directory is created, before the
			// rewrite.
			if (localMd5JsonFile.exists()) {
				FileUtil.deleteFile(localMd5JsonFile);
			}
			if (!localMd5JsonFile.getParentFile().exists()) {
				localMd5JsonFile.getParentFile().mkdirs();
				localMd5JsonFile.createNewFile();
			}
			fw = new FileWriter(localMd5JsonFile);
			fw.write(encryptContent);
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {
				if (fw != null){
					fw.flush();
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private boolean isInsideFileDir(@NonNull File file) {
		try {
			// The trailing separator stops a sibling such as "www2" from passing the prefix test;
			// canonical paths resolve ".." first.
			String base = new File(fileDir).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private ModuleConfigBean getMyModule(@NonNull String moduleName) {
		// Linear scan that returns the first module whose name matches exactly.
		for (ModuleConfigBean bean : modules) {
			if (bean.getModuleName().equals(moduleName)) {
				return bean;
			}
		}
		return null;
	}

	private UrlImpress getUrlImpress(@NonNull String url) {
		// A URL qualifies only if it contains "www" and one of these extensions anywhere, query
		// string included.
		if ((url.contains(".html")||url.contains(".htm")||url.contains(".js")||url.contains(".css"))&&url.contains("www")) {
			String substring;
			int startIndex = url.indexOf("www");
			startIndex += 3;
			int endIndex = url.length();
			// ".html" is tested before ".htm" because any ".html" also contains ".htm"; the first
			// occurrence sets where the key ends.
			if (url.contains(".html")) {
				endIndex = url.indexOf(".html");
				endIndex += 5;
			}else if (url.contains(".htm")){
				endIndex = url.indexOf(".htm");
				endIndex += 4;
			}else if (url.contains(".js")){
				endIndex = url.indexOf(".js");
				endIndex += 3;
			}else if (url.contains(".css")){
				endIndex = url.indexOf(".css");
				endIndex += 4;
			}

			UrlImpress impress = new UrlImpress();
			// Example: ".../www/p/m/a.html?x=1" with platRoot "/p/" gives md5key "/p/m/a.html",
			// module "m", and target fileDir + "/p/m/a.html".
			substring = url.substring(startIndex,endIndex);
			impress.md5key = substring;
			substring = substring.replace(mFilterSettings.platRoot,"");
			// The text left after removing platRoot must contain "/", since the module name is
			// everything before the first one.
			impress.moduleName = substring.substring(0,substring.indexOf("/"));
			impress.targetFilePath = fileDir + mFilterSettings.platRoot + substring;
			Log.d("md5Key = "+substring + " moduleName = "+impress.moduleName + " targetFilePath = "+impress.targetFilePath);
			return impress;
		}
		return null;
	}

	/**
	 * Carries one URL's data from filter() to the download callback and combineAndSaveMd5Map.
	 */
	private class UrlImpress{
		String moduleName;
		String localMd5;
		String remoteMd5;
		String md5key;
		String targetFilePath;
		String filterUrl;
	}
}
