/*
 * Fetches an AES-encrypted XML list of servers and parses it into a ServerVo tree of server,
 * market and site entries. It then pings every site host to record a delay, and uses the
 * lowest-delay site per market both to open TCP sockets and to rewrite HTTP request URLs. The
 * static serverVo and the pingedList delay cache are shared by all methods. getQuoServer starts
 * the chain, and the download callback then pings, posts a sticky ServerEvent and connects the US,
 * ML and HK sockets in that order. Until serverVo is set, getTcp returns early, and getFastUrl and
 * getFastTradeUrl hand back the URL unchanged.
 */
package com.valbetor.common.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.adf.utils.SocketUtilHK;
import com.valbetor.android.adf.utils.SocketUtilML;
import com.valbetor.android.adf.utils.SocketUtilUS;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.event.ServerEvent;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.vo.ServerVo;
import com.valbetor.common.vo.Site;
import com.valbetor.common.vo.ServerBean;
import com.valbetor.common.vo.MarketBean;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.DownloadProgressCallBack;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * T is the response type of the listener that getFastUrl passes on to HttpServer posts.
 */
public class ServerUtils<T> {
	/**
	 * Assigned in the download callback of downXmlFile; the same object is the lock held while
	 * pinging and connecting.
	 */
	public static ServerVo serverVo;
	private static ServerUtils singleton;

	private ServerUtils() {

	}

	private static void checkNet(Site site) throws IOException {
		String host = site.getHost();
		if (host.contains("https://") || host.contains("http://")) {
			host = host.split("://")[1];
		}
		if (host.contains("/")) {
			host = host.substring(0, host.indexOf("/"));
		}
		// pingedList is created only by pingNet, so this method expects to be reached through it;
		// a cached host is not pinged again.
		if (pingedList.get(host) != null) {
			site.setDelay(pingedList.get(host));
		} else if (host.isEmpty() || host.startsWith("-")) {
			// Blank hosts and hosts starting with "-" get the 10000 unreachable value without
			// running ping, so a host is never read as a command-line option.
			site.setDelay(10000);
		} else {
			// The argument array keeps the host as one argument; -c 4 sends four probes, so each
			// uncached host blocks this thread for a few seconds.
			String[] cmd = {"ping", "-c", "4", host};
			Process process = Runtime.getRuntime().exec(cmd);
			try {
			InputStreamReader inputStreamReader = new InputStreamReader(
					process.getInputStream());
			BufferedReader successReader = new BufferedReader(inputStreamReader);
			String line = "";
			// Stays 10000 when no line containing "avg" appears, for example when every probe is
			// lost; getTcp and getDetailUrl skip sites with that delay.
			String delay = "10000";
			while ((line = successReader.readLine()) != null) {
				if (line.contains("packet loss")) {
					int i = line.indexOf("received");
					int j = line.indexOf("%");
					LogUtil.d("ping_server_丢包率:" + line.substring(j - 3, j + 1));
					String packetLost = line.substring(i + 10, j + 1);
				}
				if (line.contains("avg")) {
					// For "rtt min/avg/max/mdev = 10.123/20.456/30.789/1.2 ms", searching from
					// index 20 skips the slashes in the label and finds the one after 10.123. The
					// text up to the next dot is "20", the average with its fraction dropped.
					int i = line.indexOf("/", 20);
					int j = line.indexOf(".", i);
					LogUtil.d("ping_server_延迟:" + line.substring(i + 1, j));
					delay = line.substring(i + 1, j);
				}
			}
			pingedList.put(host, JFUtils.parseInt(delay));

			site.setDelay(JFUtils.parseInt(delay));
			} finally {
				process.destroy();
				process.getOutputStream().close();
				process.getInputStream().close();
				process.getErrorStream().close();
			}
		}

	}

	/**
	 * AES/ECB模式解密Base64编码的字符串
	 *
	 * @param dataBase64 Base64编码数据
	 * @return 解密结果,失败时为null
	 */
	public static String decrypt(String dataBase64) {
		try {
			// The key string's UTF-8 bytes form the AES key, and the plain bytes become a String
			// in the platform default charset. Any failure, including bad Base64, ends in null.
			byte[] data = Base64.decode(dataBase64, Base64.DEFAULT);
			byte[] resultBytes = null;
			byte[] keyBytes = ServerUtils.getKey().getBytes(
					StandardCharsets.UTF_8);
			resultBytes = decrypt(data, keyBytes);
			return new String(resultBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Saves the download as server.xml in the serverXml directory; onComplete reads it back from
	 * that same path.
	 */
	private static void downXmlFile() {
		File downloadDir = CommonUtils.getDownloadDir(BaseApplication.getAppContext(), "serverXml");
		EasyHttp.downLoad(JFUtils.getServersDown()).savePath(downloadDir.getAbsolutePath())
				.saveName("server.xml")
				.execute(new DownloadProgressCallBack<String>() {
					@Override
					public void update(long bytesRead, long contentLength, boolean done) {

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(String result) {
						File targetFile = new File(downloadDir, "server.xml");
						// Each file line arrives with a trailing newline; the text is
						// Base64-decoded, decrypted and parsed, replacing any earlier serverVo.
						String serverXml = decrypt(ServerUtils.getFileContent(targetFile));
						serverVo = ServerUtils.getServerVo(serverXml);
						// Pinging blocks for seconds per host, so it runs on its own thread. The
						// sticky ServerEvent is posted only after every site has a delay, and
						// sockets are chosen after that.
						new Thread() {
							@Override
							public synchronized void run() {
								synchronized (serverVo) {
									ServerUtils.pingNet(serverVo);
									EventBusUtil.postSticky(new ServerEvent());
									getTcp("US");
									getTcp("ML");
									getTcp("HK");
								}
							}
						}.start();
					}

					@Override
					public void onError(ApiException e) {

					}
				});
	}

	private String getDetailUrl(MarketBean marketBean, String url, String[] host) {
		Site site = null;
		for (Site s : marketBean.getSite()) {
			if (site == null || s.getDelay() < site.getDelay()) {
				site = s;
			}
		}
		if (site == null || site.getDelay() == 10000 || site.getDelay() == -1) {
		} else {
			if (host.length < 2) {
				return url;
			} else {
				String newUrl = site.getHost() + ":" + site.getPort() + host[1];
				return newUrl;
			}
		}
		return url;
	}

	/**
	 * Reads only a non-directory file whose name ends in "xml". Anything else, a missing file or a
	 * read error gives "" or whatever text was read so far.
	 */
	private static String getFileContent(File file) {
		String content = "";

		if (!file.isDirectory()) {
			if (file.getName().endsWith("xml")) {
				try {
					InputStream instream = new FileInputStream(file);
					InputStreamReader inputreader = new InputStreamReader(
							instream, "UTF-8");
					BufferedReader buffreader = new BufferedReader(inputreader);
					String line = "";

					while ((line = buffreader.readLine()) != null)
						content += line + "\n";

					instream.close();
				} catch (java.io.FileNotFoundException e) {
					Log.d("TestFile", "The File doesn't not exist.");
				} catch (IOException e) {
					Log.d("TestFile", e.getMessage());
				}
			}
		}

		return content;
	}

	/**
	 * Checks, locks on HttpServer.class and checks again, so two threads racing past the first
	 * check still build one instance.
	 */
	public static ServerUtils getInstance() {
		if (singleton == null) {
			synchronized (HttpServer.class) {
				if (singleton == null) {
					singleton = new ServerUtils<>();
				}
			}
		}
		return singleton;
	}

	public static void getQuoServer() {
		// When JFUtils.needMoreLink() is false nothing is downloaded and serverVo keeps its
		// current value.
		if (!JFUtils.needMoreLink()) {
			return;
		}
		downXmlFile();
	}

	/**
	 * Maps server elements (type, module) to ServerBean, nested market elements (name, desc) to
	 * MarketBean and nested site elements (host, port, desc) to Site. setServer runs after each
	 * server, so an error partway keeps the servers finished so far. A document with no server
	 * element never calls setServer, and errors are printed rather than thrown.
	 */
	public static ServerVo getServerVo(String xmlStr) {
		ServerVo serverVo = new ServerVo();
		SAXReader saxReader = new SAXReader();
		try {
			Document document = DocumentHelper.parseText(xmlStr);
			Element root = document.getRootElement();
			Iterator it = root.elementIterator("server");
			List<ServerBean> serverBeans = new ArrayList<>();
			while (it.hasNext()) {
				Element serverEle = (Element) it.next();
				String attrType = serverEle.attributeValue("type");
				String module = serverEle.attributeValue("module");
				ServerBean serverBean = new ServerBean();
				List<MarketBean> marketBeans = new ArrayList<>();
				serverBean.setType(attrType);
				serverBean.setModule(module);
				Iterator marketIts = serverEle.elementIterator("market");
				while (marketIts.hasNext()) {
					Element marketEle = (Element) marketIts.next();
					String attrMarketName = marketEle.attributeValue("name");
					String attrDesc = marketEle.attributeValue("desc");
					MarketBean marketBean = new MarketBean();
					List<Site> sites = new ArrayList<>();
					marketBean.setName(attrMarketName);
					marketBean.setDesc(attrDesc);
					Iterator siteIts = marketEle.elementIterator("site");
					while (siteIts.hasNext()) {
						Element site = (Element) siteIts.next();
						String host = site.attributeValue("host");
						String port = site.attributeValue("port");
						String desc = site.attributeValue("desc");
						Site mSite = new Site();
						mSite.setHost(host);
						mSite.setDesc(desc);
						mSite.setPort(port);
						sites.add(mSite);
					}
					marketBean.setSite(sites);
					marketBeans.add(marketBean);
				}
				serverBean.setMarket(marketBeans);
				serverBeans.add(serverBean);
				serverVo.setServer(serverBeans);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serverVo;
	}

	/**
	 * Uses the first server of type "tcp". The name maps to "HKEX" when it or JFUtils.getMarket of
	 * it is "HK", to "US" likewise, to "ML" for any other non-empty value, and to "HKEX" when
	 * empty; "US" selects the "US" market.
	 */
	public static void getTcp(String marketName) {
		if (serverVo == null) {
			return;
		}
		ServerBean serverBean = null;
		for (ServerBean s : serverVo.getServer()) {
			if (s.getType().equals("tcp")) {
				serverBean = s;
				break;
			}
		}
		if (serverBean == null) {
			return;
		}
		MarketBean marketBean = null;
		String marketFinalName = "HKEX";
		if (!TextUtils.isEmpty(marketName)) {
			if (TextUtils.equals("HK", JFUtils.getMarket(marketName)) || TextUtils.equals("HK", marketName)) {
				marketFinalName = "HKEX";
			} else if (TextUtils.equals("US", JFUtils.getMarket(marketName)) || TextUtils.equals("US", marketName)) {
				marketFinalName = "US";
			} else {
				marketFinalName = "ML";
			}
		}
		for (MarketBean m : serverBean.getMarket()) {
			if (TextUtils.equals(m.getName(), marketFinalName)) {
				marketBean = m;
				break;
			}
		}
		if (marketBean == null) {
			return;
		}
		Site site = null;
		for (Site s : marketBean.getSite()) {
			if (site == null || s.getDelay() < site.getDelay()) {
				site = s;
			}
		}
		// A best delay of 10000 or -1 means no usable site, so no socket is opened; the port
		// string is converted with JFUtils.parseInt.
		if (site == null || site.getDelay() == 10000 || site.getDelay() == -1) {
		} else {
			SocketUtil.getInstance(BaseApplication.getAppContext()).connectSocketServer(
					site.getHost(), JFUtils.parseInt(site.getPort()), marketBean.getName());
		}
	}

	/**
	 * Applies the same market mapping as getTcp to serverBean's markets and rewrites URLs carrying
	 * ":9001"; an unmatched market returns url.
	 */
	private String getUrl(String url, String marketName, ServerBean serverBean) {
		MarketBean marketBean = null;
		String marketFinalName = "HKEX";
		if (!TextUtils.isEmpty(marketName)) {
			if (TextUtils.equals("HK", JFUtils.getMarket(marketName)) || TextUtils.equals("HK", marketName)) {
				marketFinalName = "HKEX";
			} else if (TextUtils.equals("US", JFUtils.getMarket(marketName)) || TextUtils.equals("US", marketName)) {
				marketFinalName = "US";
			} else {
				marketFinalName = "ML";
			}
		}
		for (MarketBean m : serverBean.getMarket()) {
			if (TextUtils.equals(m.getName(), marketFinalName)) {
				marketBean = m;
				break;
			}
		}
		if (marketBean == null) {
			return url;
		}
		String[] host = url.split(":9001");
		return getDetailUrl(marketBean, url, host);
	}

	/**
	 * URLs containing any of these names are routed to the HK market whatever their parameters.
	 */
	private boolean isHK(String url) {
		if (
				url.contains("find_topChange_List") ||
						url.contains("fetch_main_board_list_more") ||
						url.contains("fetch_gem_board_list_more") ||
						url.contains("find_etf_List") ||
						url.contains("fetch_derivative_list") ||
						url.contains("fetch_risk_stocks_more") ||
						url.contains("adr_top_list") ||
						url.contains("fetch_ind_stk_list") ||
						url.contains("fetch_us_main_detail_list")
		) {
			return true;
		}
		return false;
	}

	/**
	 * URLs containing any of these names skip server selection and keep their own host.
	 */
	private boolean isNotChange(String url) {
		if (
				url.contains("get_top_change_list_more") ||
						url.contains("get_hsgt_details") ||
						url.contains("get_top_change_list_changePct") ||
						url.contains("get_ah_top_change_list") ||
						url.contains("get_history_quot_min") ||
						url.contains("fetch_news_list") ||
						url.contains("public_report_info") ||
						url.contains("fetch_stk_index") ||
						url.contains("analyHkOrShSellOrHkwolun") ||
						url.contains("fetch_wiki_news") ||
						url.contains("fetch_iporec_info") ||
						url.contains("shortSelling") ||
						url.contains("brokersHoldStock") ||
						url.contains("holdHKStock") ||
						url.contains("netBuyOrSaleBrokers") ||
						url.contains("fetch_hot_recommend") ||
						url.contains("fetch_iporate_stock") ||
						url.contains("getStkData") ||
						url.contains("fetch_order_option_stocks") ||
						url.contains("find_package_expire_date") ||
						url.contains("search_stk_cct")
		) {
			return true;
		}
		return false;
	}

	/**
	 * Maps host to delay in milliseconds; it is rebuilt empty on each pingNet call, so results
	 * from an earlier run are not reused.
	 */
	private static Map<String, Integer> pingedList;

	/**
	 * Pings sites one after another. An IOException on one site is printed, leaves that site's
	 * delay as it was, and the loop goes on.
	 */
	public static void pingNet(ServerVo serverVo) {
		pingedList = new HashMap<>();
		for (ServerBean s : serverVo.getServer()) {
			for (MarketBean m : s.getMarket()) {
				for (Site site : m.getSite()) {
					try {
						checkNet(site);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Expects serverVo to be loaded. In each market named marketName, the site whose desc equals
	 * desc gets setDelayNotShow(10) and every other site gets 1500.
	 */
	public static void setCheck(String marketName, String desc) {
		for (ServerBean s : serverVo.getServer()) {
			for (MarketBean m : s.getMarket()) {
				if (marketName.equals(m.getName())) {
					for (Site site : m.getSite()) {
						if (site.getDesc().equals(desc)) {
							site.setDelayNotShow(10);
						} else {
							site.setDelayNotShow(1500);
						}
					}
				}
			}
		}
	}

	/**
	 * Only the first market of the first http server with module "grm" is used, and the port
	 * marker here is ":7708".
	 */
	public String getFastTradeUrl(String url) {
		//grm地址取列表中的第一个市场
		if (serverVo == null) {
			return url;
		}
		ServerBean serverBean = null;
		for (ServerBean s : serverVo.getServer()) {
			if (s.getType().equals("http") && TextUtils.equals(s.getModule(), "grm")) {
				serverBean = s;
				break;
			}
		}
		if (serverBean != null && serverBean.getMarket() != null && serverBean.getMarket().size() >= 1) {
			MarketBean marketBean = serverBean.getMarket().get(0);

			if (marketBean == null) {
				return url;

			}
			String[] host = url.split(":7708");
			url = getDetailUrl(marketBean, url, host);
		}
		return url;
	}

	/**
	 * 按市场选择延迟最低的地址;多市场请求会拆分后直接发送,此时返回空串
	 */
	public String getFastUrl(String url, JSONObject jsonObject, HttpResponseListener<T> listener) {
		//不需要覆盖的直接返回
		if (isNotChange(url)) {
			return url;
		}
		//serverVo未初始化先返回原样
		if (serverVo == null) {
			return url;
		}
		ServerBean serverBean = null;
		for (ServerBean s : serverVo.getServer()) {
			// The first http server whose module is not "grm" serves every market below.
			if (s.getType().equals("http") && !TextUtils.equals(s.getModule(), "grm")) {
				serverBean = s;
				break;
			}
		}
		//港股直接使用
		if (isHK(url)) {
			if (serverBean == null) {
				return url;
			}
			return getUrl(url, "HK", serverBean);
		}

		// marketName may end up holding an asset id or a market code; getUrl and the chnId branch
		// accept both by also checking JFUtils.getMarket.
		String marketName = (String) null;
		if (serverBean == null) {
			return url;
		}
		JSONObject params = (JSONObject) null;
		if (jsonObject == null || !jsonObject.has("params")) {
		} else {
			params = jsonObject.optJSONObject("params");
		}
		if (params != null) {
			if (params.has("assetIds")) {

				JSONArray assets = params.optJSONArray("assetIds");
				// Zero or one assetIds act like a single-asset request: one id becomes the market
				// hint, and none leaves it null.
				if (assets == null || assets.length() <= 1) {
					if (assets != null && assets.length() == 1) {
						marketName = assets.optString(0);
					}
				} else {
					// Buckets the ids by market: asset1 for HK, asset2 for US, asset3 for the
					// rest.
					JSONArray asset1 = new JSONArray();
					JSONArray asset2 = new JSONArray();
					JSONArray asset3 = new JSONArray();
					for (int j = 0; j < assets.length(); j++) {
						if (TextUtils.equals("HK", JFUtils.getMarket(assets.optString(j)))) {
							asset1.put(assets.optString(j));
						} else if (TextUtils.equals("US", JFUtils.getMarket(assets.optString(j)))) {
							asset2.put(assets.optString(j));
						} else {
							asset3.put(assets.optString(j));

						}
					}
					//全部属于同一市场时按该市场处理,否则按市场拆分请求
					if (assets.length() == asset1.length() ||
							assets.length() == asset2.length() ||
							assets.length() == asset3.length()) {
						marketName = assets.optString(0);
					} else {
						// params is overwritten in place before each post, so buckets go out HK,
						// then US, then the rest, each with its own assetIds and channel id.
						// Afterwards params holds the last bucket's values. Example: ids in HK,
						// HK, US give two posts, the first carrying two ids.
						if (asset1.length() > 0) {
							String asset1MarketName = asset1.optString(0);
							ReqParamUtils.putValue(params, "assetIds", asset1);
							//覆盖请求中的chnId
							if (params.has("chnId")) {
								ReqParamUtils.putValue(params, "chnId", SocketUtilHK.getInstance(BaseApplication.getAppContext()).getChannalId());
							}
							HttpServer.getInstance().post(getUrl(url, asset1MarketName, serverBean),
									jsonObject, listener, 10000, true);
						}
						if (asset2.length() > 0) {
							String asset2MarketName = asset2.optString(0);
							ReqParamUtils.putValue(params, "assetIds", asset2);
							if (params.has("chnId")) {
								ReqParamUtils.putValue(params, "chnId", SocketUtilUS.getInstance(BaseApplication.getAppContext()).getChannalId());
							}
							HttpServer.getInstance().post(getUrl(url, asset2MarketName, serverBean),
									jsonObject, listener, 10000, true);
						}
						if (asset3.length() > 0) {
							String asset3MarketName = asset3.optString(0);
							ReqParamUtils.putValue(params, "assetIds", asset3);
							if (params.has("chnId")) {
								ReqParamUtils.putValue(params, "chnId", SocketUtilML.getInstance(BaseApplication.getAppContext()).getChannalId());
							}
							HttpServer.getInstance().post(getUrl(url, asset3MarketName, serverBean),
									jsonObject, listener, 10000, true);
						}
						return "";
					}
				}
			} else {
				// Checked in this order, so assetId wins over indAssetId, market and mktCode when
				// several are present.
				if (params.has("assetId")) {
					marketName = params.optString("assetId");
				} else if (params.has("indAssetId")) {
					marketName = params.optString("indAssetId");
				} else if (params.has("market")) {
					marketName = params.optString("market");
				} else if (params.has("mktCode")) {
					marketName = params.optString("mktCode");
				}
			}
			// A present chnId is replaced with the channel id of the socket utility for the
			// resolved market, matching the host getUrl picks.
			if (params.has("chnId") && !TextUtils.isEmpty(marketName)) {
				if (TextUtils.isEmpty(marketName)) {

				} else {
					if (TextUtils.equals("HK", JFUtils.getMarket(marketName)) || TextUtils.equals("HK", marketName)) {
						ReqParamUtils.putValue(params, "chnId", SocketUtilHK.getInstance(BaseApplication.getAppContext()).getChannalId());
					} else if (TextUtils.equals("US", JFUtils.getMarket(marketName)) || TextUtils.equals("US", marketName)) {
						ReqParamUtils.putValue(params, "chnId", SocketUtilUS.getInstance(BaseApplication.getAppContext()).getChannalId());
					} else {
						ReqParamUtils.putValue(params, "chnId", SocketUtilML.getInstance(BaseApplication.getAppContext()).getChannalId());
					}
				}
			}
		}
		// Without a market, a request carrying chnId is posted three times, with the ML, US and HK
		// channel ids in turn, and "" is returned; otherwise url is returned unchanged.
		if (TextUtils.isEmpty(marketName)) {
			if (params != null && params.has("chnId")) {
				ReqParamUtils.putValue(params, "chnId", SocketUtilML.getInstance(BaseApplication.getAppContext()).getChannalId());
				HttpServer.getInstance().post(url,
						jsonObject, listener, 10000, true);
				ReqParamUtils.putValue(params, "chnId", SocketUtilUS.getInstance(BaseApplication.getAppContext()).getChannalId());
				HttpServer.getInstance().post(url,
						jsonObject, listener, 10000, true);
				ReqParamUtils.putValue(params, "chnId", SocketUtilHK.getInstance(BaseApplication.getAppContext()).getChannalId());
				HttpServer.getInstance().post(url,
						jsonObject, listener, 10000, true);
				return "";
			} else {
				return url;
			}

		} else {
			return getUrl(url, marketName, serverBean);
		}
	}

	/**
	 * ECB with PKCS5 padding. The key must be 16, 24 or 32 bytes or init throws, which
	 * decrypt(String) turns into null.
	 */
	private static byte[] decrypt(byte[] data, byte[] keyBytes)
			throws Exception {
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(data);
	}

	/**
	 * Supplies the string whose UTF-8 bytes decrypt(String) uses as the AES key.
	 */
	private static String getKey() {
		return "PLACEHOLDER_KEY!";
	}
}
