/*
 * Routes network traffic to the fastest configured server. A server list in XML is downloaded into
 * the cache, read back as text and parsed into a ServerVo tree of server, market and site entries;
 * pingAllSites then pings every site host, storing the average round trip on each Site and in the
 * static delayCache. The static servers tree is read by connectFastest, resolveHttpUrl,
 * sendRequest and selectSite: each picks a server by type and module, a market by asset id, and
 * the site with the lowest delay, then opens a socket or rewrites a URL's host and port. When
 * servers is null, connectFastest returns and the URL methods return their input unchanged.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Base64;

import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.vo.MarketBean;
import com.valbetor.common.vo.ServerBean;
import com.valbetor.common.vo.ServerVo;
import com.valbetor.common.vo.Site;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;

import app.socket.HkSocketManager;
import app.socket.MlSocketManager;
import app.socket.SocketDispatcher;
import app.socket.SocketManager;
import app.data.JsonRequestUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.json.JSONArray;
import org.json.JSONObject;
import org.xml.sax.InputSource;

public class ServerManager <T> {

    // 服务器配置
    public static ServerVo servers;
    /**
     * Created lazily by getInstance; the static methods do not need it, only the instance methods
     * further down.
     */
    public static ServerManager instance;
    /**
     * Maps a bare host name to its last measured delay in milliseconds; it is replaced with an
     * empty map at the start of every pingAllSites run, so measureDelay needs a run to have
     * started first.
     */
    public static Map<String,Integer> delayCache;
    /**
     * Returns an empty string for a directory or a name not ending in "xml"; a missing file or
     * read error also gives an empty or partial result instead of an exception. Each line gets a
     * trailing newline, so non-empty output ends with one.
     */
    public static String readTextFile(File fileName) {
        String result = "";
        if (fileName.isDirectory() || !fileName.getName().endsWith("xml")){
           return result;
        }
        try (InputStream is = new FileInputStream(fileName)) {

            String line; // 用来保存每行读取的内容
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            // 读取内容
            BufferedReader bufferedReader = new BufferedReader(reader);
            line = bufferedReader.readLine(); // 读取第一行
            while (line != null) { // 如果 line 为空说明读完了
                result += line+"\n"; // 将读到的内容添加到 buffer 中
                line = bufferedReader.readLine(); // 读取下一行
            }
        } catch (FileNotFoundException e) {
            // 文件没有找到
        } catch (IOException e) {
            // 什么都别做，也别输出
            e.getMessage();
        }
        return result;
    }

    public static String readXmlFile(File file){
       // Same filter as readTextFile, so only names ending in xml are read.
       return readTextFile(file);
    }

    /**
     * 获取单例
     * @return
     */
    public static ServerManager getInstance() {
        // Double-checked creation: the second null test inside the lock stops two threads that
        // both passed the first test from each building an instance.
        if (instance == null) {
            synchronized (HttpServer.class) {
                if (instance == null) {
                    instance = new ServerManager();
                }
            }
        }
        return instance;
    }

    /**
     * 检查并下载serverXml文件
     */
    public static void updateServerXml(){
        // 判断是否需要更新
        if (AppUtils.shouldUpdateServerXml()){
            // 更新物件，放在xml中
            downloadServerXml();
        }

    }
    /**
     * 下载server xml文件
     */
    public static void downloadServerXml() {
        BaseApplication baseApplication = BaseApplication.getInstance();
        // The download goes through EasyHttp to the URL from AppUtils.getServerXmlUrl and is saved
        // as server.xml inside this serverXml cache path; the same File is handed to
        // ServerConfigCallback.
        File file = DeviceFiles.getCacheDirFile(baseApplication,"serverXml");
        EasyHttp.downLoad(AppUtils.getServerXmlUrl())
                .savePath(file.getAbsolutePath())
                .saveName("server.xml")
                .execute(new ServerConfigCallback(file));
    }

    /**
     * 解析server xml文本
     * @param xmlText
     */
    public static ServerVo parseServerXml(String xmlText){
        // A ServerVo is returned even when parsing fails, so callers get an empty tree rather than
        // null.
        ServerVo serverVo = new ServerVo();
        SAXReader reader;
        Document document;
        Element root;
        try {
            reader = new SAXReader();
            // 不解析外部实体
            reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            document = reader.read(new StringReader(xmlText));
            // 获得根节点
            root = document.getRootElement();
            // 遍历根节点
            Iterator it = root.elementIterator("server");
            List<ServerBean> serverBeanList = new ArrayList<>();
            List<MarketBean> marketBeanList = null;
            ServerBean serverBean;
            while (it.hasNext()) {
                Element serverXml = (Element) it.next();
                String type = serverXml.attributeValue("type");
                String module = serverXml.attributeValue("module");
                serverBean = new ServerBean();
                marketBeanList = new ArrayList<>();
                serverBean.setType(type);
                serverBean.setModule(module);

                Iterator marketIt = serverXml.elementIterator("market");
                while (marketIt.hasNext()) {
                    Element marketXml = (Element) marketIt.next();
                    String name = marketXml.attributeValue("name");
                    String desc = marketXml.attributeValue("desc");
                    MarketBean marketBean = new MarketBean();
                    List<Site> siteList = new ArrayList<>();
                    marketBean.setName(name);
                    marketBean.setDesc(desc);

                    Iterator siteIt = marketXml.elementIterator("site");

                    while (siteIt.hasNext()) {
                        Element siteXml = (Element) siteIt.next();
                        String host = siteXml.attributeValue("host");
                        String port = siteXml.attributeValue("port");
                        String postDesc = siteXml.attributeValue("desc");
                        Site site = new Site();
                        site.setHost(host);
                        site.setDesc(postDesc);
                        site.setPort(port);
                        siteList.add(site);
                    }
                    marketBean.setSite(siteList);
                    marketBeanList.add(marketBean);
                }
                serverBean.setMarket(marketBeanList);
                serverBeanList.add(serverBean);
                // setServer runs inside the loop with the growing list, so a document with no
                // server elements never sets it, and an exception after some servers were added
                // still returns those.
                serverVo.setServer(serverBeanList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverVo;
    }


	/**
	 * aes解密
	 * @param data
	 * @return
	 */
	public static String decrypt(String data) {
		try {
			// The key is the UTF-8 bytes of getAesKey; data must be Base64 text, and any decoding
			// or decryption failure is printed and yields null.
			byte[] keyBytes = getAesKey().getBytes(StandardCharsets.UTF_8);
			// base64转换
			byte[] encrypted = aesDecrypt(
                    Base64.decode(data, Base64.DEFAULT),
                    keyBytes);
			// The plaintext bytes are turned into a string with the platform default charset.
			return new String(encrypted);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String getAesKey(){

         String key = "AES_KEY_16_BYTES";

		 return key;
	}

    /**
     * 解密
     * */
    public static byte[] aesDecrypt(byte[] encrypted, byte[] keyBytes) throws Exception {
            // ECB mode needs no IV; the key must be a valid AES key length or init throws, and bad
            // padding after decryption makes doFinal throw.
            SecretKeySpec skeySpec = new SecretKeySpec(keyBytes, "AES");
            //cipher为密码组件，Java里面专门用来进行加解码
            //"AES/ECB/PKCS5Padding"表示采用的加密方式
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(encrypted);//解密
    }

    /**
     * 以参数传入过来的server 列表为准，用ping测试延迟
     * @param serverVo
     */
	public static void pingAllSites(ServerVo serverVo) {
        // A fresh map each run discards delays from any earlier list, so every host in serverVo is
        // pinged again.
        delayCache = new HashMap<>();
        if (serverVo.getServer() != null){
            Iterator<MarketBean> marketIt ;
             // Runs on the calling thread and blocks for each uncached host's ping; every server
             // must have a non-null market list and every market a non-null site list. An
             // IOException for one site is printed and the loop moves to the next.
             for (ServerBean serverBean : serverVo.getServer()){
                 marketIt = serverBean.getMarket().iterator();
                 while (marketIt.hasNext()){
                     Iterator<Site> siteIt = marketIt.next().getSite().iterator();
                     while (siteIt.hasNext()) {
                         Site site = siteIt.next();
                         try {
                             measureDelay(site);
                         } catch (IOException e) {
                             e.printStackTrace();
                         }
                     }
                 }
             }
         }
    }
    public static void measureDelay(Site site) throws IOException {
        //创建Process类
        Process process;
        // 从地址中取出主机名
        String ip = site.getHost();
        if (ip.contains("https://") || ip.contains("http://")){
            ip = ip.split("://")[1];
        }
        if(ip.contains("/")){
            ip = ip.substring(0, ip.indexOf("/"));
        }
        // A host already measured in this run reuses its cached delay without starting another
        // ping.
        if (delayCache.get(ip)  != null){
            site.setDelay(delayCache.get(ip));
            return;
        }

        String pingResult = new String();
        // Stays 10000 when no output line contains "avg", as when the host cannot be reached;
        // connectFastest and resolveUrl treat that value as unusable.
        String ms = "10000";
        String tmp;
        //利用Runtime类执行ping命令
        process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "4", ip});
        //将执行后获取到的结果放在InputStream中
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            //只要输入流未结束，一直执行
            while ((tmp = in.readLine()) != null) {
                // Only the packet loss figure is logged; it does not affect the stored delay.
                if (tmp.contains("packet loss")) {
                    // 丢包
                    LogUtil.logInfo("ping_server_丢包率:"+ tmp.substring(tmp.indexOf("%") -3, tmp.indexOf("%") +1));
                    tmp.substring(tmp.indexOf("received") + 10, tmp.indexOf("%") +1);
                }

                // For a summary line such as "rtt min/avg/max/mdev = 12.345/23.456/34.567/1.0 ms",
                // the first "/" at or after index 20 sits at index 29, and the text from there to
                // the next "." is "23", the whole-millisecond average.
                if (tmp.contains("avg")) {
                    //在结果中取得网络延时
                    LogUtil.logInfo("ping_server_延迟:"+ tmp.substring(tmp.indexOf("/", 20) + 1, tmp.indexOf(".", tmp.indexOf("/", 20))));
                    ms = tmp.substring(tmp.indexOf("/", 20) + 1, tmp.indexOf(".", tmp.indexOf("/", 20)));
                }
            }
        } finally {
            // Closing the reader and destroying the process in finally releases the ping process
            // even when reading throws.
            in.close();
            process.destroy();
        }
        // The parsed text is converted with AppUtils.toInt, cached under the bare host and set on
        // the site.
        delayCache.put(ip,AppUtils.toInt(ms));
        site.setDelay(AppUtils.toInt(ms));
    }
    /**
     * Within every market named marketCode, marks the site whose desc equals site as checked and
     * the rest as unchecked, passing 10 or 1500 to setDelayNotShow. servers must be set and each
     * desc non-null.
     */
    public static void selectSite(String marketCode, String site){
          servers.getServer().forEach(serverBean -> {
              serverBean.getMarket().forEach(
                      marketBean -> {
                          if (marketCode.equals(marketBean.getName())){
                              marketBean.getSite().forEach(
                                      siteBean -> {
                                          if (siteBean.getDesc().equals(site)){
                                              siteBean.setChecked(true);
                                              siteBean.setDelayNotShow(10);
                                          }else {
                                              siteBean.setDelayNotShow(1500);
                                              siteBean.setChecked(false);
                                          }
                                      }
                              );
                          }
                      }
              );
          });
    }
    /**
     * Connects the socket for the market of asset to its lowest-delay site on the first tcp
     * server. It returns without connecting when servers is null, there is no tcp server or
     * matching market, or the best delay is 10000 or -1.
     */
    public static void connectFastest(String asset){
        if (servers == null){
            return;
        }
        ServerBean serverBean = null;
        Site fastestSite = null;
        String marketType;
        MarketBean marketBean = null;
        // Only the first server of type tcp is considered; later tcp servers are ignored.
        for (ServerBean serverBean1 : servers.getServer()){
            if (serverBean1.getType().equals("tcp")){
                serverBean = serverBean1;
                break;
            }
        }
        if (serverBean == null){
            return;
        }
        // An empty asset, one whose market code is HK, or the literal HK selects HKEX; US the same
        // way selects US; anything else selects ML.
        if (TextUtils.isEmpty(asset)){
            marketType = "HKEX";
        }else {
            if (TextUtils.equals("HK", AppUtils.getMarketCode(asset)) || TextUtils.equals("HK", asset)) {
                marketType = "HKEX";
            } else if (TextUtils.equals("US", AppUtils.getMarketCode(asset)) || TextUtils.equals("US", asset)) {
                marketType = "US";
            } else {
                marketType = "ML";

            }
        }

        for (MarketBean bean : serverBean.getMarket()){
            if (TextUtils.equals(bean.getName() , marketType)){
                marketBean = bean;
                break;
            }
        }
        if (marketBean == null){
            return;
        }
        // 从中挑选一个最快的site进行connect链接
        for (Site site : marketBean.getSite()){
            // Strict less-than keeps the earliest of equally fast sites.
            if (fastestSite == null){
                fastestSite = site;
            }else {
                // 延时小的site替换 fastest
                if (site.getDelay() < fastestSite.getDelay()){
                    fastestSite = site;
                }
            }
        }
        if (fastestSite == null || fastestSite.getDelay() == 10000 || fastestSite.getDelay() == -1){
            return;
        }
        // The port text is converted with AppUtils.toInt, and the market name is passed so the
        // dispatcher knows which link this is.
        SocketDispatcher.getInstance(BaseApplication.getInstance()).connect(
                fastestSite.getHost(),
                AppUtils.toInt(fastestSite.getPort()),
                marketBean.getName());
    }
    // grm模块的http请求，替换为延时最小的site
    public String resolveHttpUrl(String url) {
        // Returns url with its host and port swapped for the fastest grm site, or unchanged when
        // servers is null or no usable site or ":7708" is found.
        if (servers == null){
            return url;
        }
        ServerBean serverBean = null;
        for (ServerBean serverBean1 : servers.getServer()){
            if (serverBean1.getType().equals("http") && TextUtils.equals(serverBean1.getModule() , "grm")){
                serverBean = serverBean1;
                break;
            }
        }
        // Uses the first http server whose module is grm and only its first market.
        if (serverBean != null && serverBean.getMarket() != null && serverBean.getMarket().size() >= 1){
            MarketBean marketBean = serverBean.getMarket().get(0);
            if (marketBean == null){
                return url;
            }
            url = resolveUrl(marketBean, url, url.split(":7708"));
        }
        return url;
    }
    // 在http request 发出之前， 对ip域名的更改
    public  String sendRequest(String url, JSONObject josnObj, HttpResponseListener<T> callback) {
        // 部分接口不需要拦截
        if (isExcludedApi(url)){
            // Excluded endpoints keep their original address and are left for the caller to send.
            return url;
        }
        // Returns the URL the caller should post to, or an empty string when the request has
        // already been posted here, either split by market or sent once per channel.
        ServerBean serverBean = null;
        if (servers == null){
            return url;
        }
        // 挑选非grm模块的http server
        for (ServerBean serverBean1 : servers.getServer()){
            // The first http server whose module is not grm is used; the HK list endpoints are
            // routed to its HKEX market whatever their parameters say.
            if (serverBean1.getType().equals("http") && !TextUtils.equals(serverBean1.getModule() , "grm")){
                serverBean = serverBean1;
                break;
            }
        }
        // 判断，url的服务器类别，替换上对应的ip
        if (isHkListApi(url) && serverBean != null){
            // 如果是要去查询各一条列表的接口，使用这一个key
            return rewriteForMarket(url, "HK", serverBean);
        }
        if (serverBean == null){
            return url;
        }
        JSONObject param = null;
        // A missing or non-object params leaves param null, and then the URL is returned
        // unchanged.
        if (josnObj.has("params")){
            param = josnObj.optJSONObject("params"); // 获取params object
        }
        JSONArray assetIds;
        String assetId = null; // 这个关系到，要使用那个链路向business server请求
        // The asset id comes from the first key present in the order assetIds, assetId,
        // indAssetId, market, mktCode; an empty assetIds array yields none.
        if (param != null){
            // 参数处理
            if (param.has("assetIds")){
                assetIds = param.optJSONArray("assetIds");
                // With more than one id, each is sorted into HK, US or other by its market code.
                if (assetIds != null && assetIds.length()>1){
                    // 区分数组中是港股、美股还是其他
                    JSONArray hkAssets = new JSONArray();
                    JSONArray otherAssets = new JSONArray();
                    JSONArray usAssets = new JSONArray();
                    for (int i = 0; i< assetIds.length(); i++){
                        if (TextUtils.equals("HK", AppUtils.getMarketCode(assetIds.optString(i)))){
                            hkAssets.put(assetIds.optString(i));
                        }else if (TextUtils.equals("US", AppUtils.getMarketCode(assetIds.optString(i)))){
                            usAssets.put(assetIds.optString(i));
                        } else {
                            otherAssets.put(assetIds.optString(i));
                        }
                    }
                    // When every id falls into one group, the first id picks the route and the
                    // request stays whole, e.g. two HK ids route to HKEX.
                    if (assetIds.length() == hkAssets.length()){
                        // 全部属于同一市场，使用第一个资产id
                        assetId = assetIds.optString(0);
                    }else if (assetIds.length() == usAssets.length()){
                        assetId = assetIds.optString(0);
                    }else if (assetIds.length() == otherAssets.length()){
                        assetId = assetIds.optString(0);

                    }else {
                        // 不完全属于，做请求切割
                        if (hkAssets.length()>0){
                            // Mixed ids are split: param's assetIds is replaced by each non-empty
                            // group in turn, chnId if present is set to that market's channel, and
                            // the request is posted to the group's rewritten URL with a 10*1000
                            // timeout, the same callback receiving every reply.
                            assetId  = hkAssets.optString(0);
                            JsonRequestUtil.putJsonArray(param, "assetIds", hkAssets);
                            if (param.has("chnId")){
                                JsonRequestUtil.putString(param , "chnId" , HkSocketManager.getInstance(BaseApplication.getInstance()).getChannelId());
                            }
                            HttpServer.getInstance().postJsonWithTimeout(rewriteForMarket(url , assetId, serverBean), josnObj, callback , 10*1000 , true);
                        }
                        if (usAssets.length()>0){
                            assetId  = usAssets.optString(0);
                            JsonRequestUtil.putJsonArray(param, "assetIds", usAssets);
                            if (param.has("chnId")){
                                JsonRequestUtil.putString(param , "chnId" , SocketManager.getInstance(BaseApplication.getInstance()).getChannelId());
                            }
                            HttpServer.getInstance().postJsonWithTimeout(rewriteForMarket(url , assetId, serverBean), josnObj, callback, 10*1000 , true);
                        }

                        if (otherAssets.length()>0){
                            assetId  = otherAssets.optString(0);
                            JsonRequestUtil.putJsonArray(param, "assetIds", otherAssets);
                            if (param.has("chnId")){
                                JsonRequestUtil.putString(param , "chnId" , MlSocketManager.getInstance(BaseApplication.getInstance()).getChannelId());
                            }
                            HttpServer.getInstance().postJsonWithTimeout(rewriteForMarket(url , assetId, serverBean), josnObj, callback, 10*1000 , true);
                        }
                        // An empty string tells the caller the request has already gone out.
                        return "";
                    }
                }else if (assetIds.length() == 1){
                    assetId = assetIds.optString(0);
                }


            }else if  (param.has("assetId")){
                assetId = param.optString("assetId");
            }else if  (param.has("indAssetId")){
                assetId = param.optString("indAssetId");
            }else if (param.has("market")){
                assetId = param.optString("market");
            }else if (param.has("mktCode")){
                assetId = param.optString("mktCode");
            }
            // chnId, when present, is replaced with the channel id of the manager for the asset's
            // market: HkSocketManager for HK, SocketManager for US and MlSocketManager otherwise.
            if (param.has("chnId") && !TextUtils.isEmpty(assetId)){
                // 如果资产id 是港股，那么就挑选 港股
                if (TextUtils.equals("HK", AppUtils.getMarketCode(assetId)) || TextUtils.equals("HK"  , assetId)){
                 JsonRequestUtil.putString(param , "chnId" , HkSocketManager.getInstance(BaseApplication.getInstance()).getChannelId());
                }else if (TextUtils.equals("US", AppUtils.getMarketCode(assetId)) || TextUtils.equals("US"  , assetId)){
                 JsonRequestUtil.putString(param , "chnId" , SocketManager.getInstance(BaseApplication.getInstance()).getChannelId());
                } else {
                    // 其他市场
                    JsonRequestUtil.putString(param , "chnId" , MlSocketManager.getInstance(BaseApplication.getInstance()).getChannelId());
                }
            }
        }
        if (TextUtils.isEmpty(assetId)){
            // 没有资产id时，每个通道各请求一次
            if (param != null && param.has("chnId")){
                // With no asset id but a chnId, the same request goes to the original URL three
                // times, once with each manager's channel id in the order ML, US, HK.
                JsonRequestUtil.putString(param , "chnId" , MlSocketManager.getInstance(BaseApplication.getInstance()).getChannelId());
                HttpServer.getInstance().postJsonWithTimeout(url, josnObj, callback, 10*1000 , true);
                JsonRequestUtil.putString(param , "chnId" , SocketManager.getInstance(BaseApplication.getInstance()).getChannelId());
                HttpServer.getInstance().postJsonWithTimeout(url, josnObj, callback,10*1000 , true);
                JsonRequestUtil.putString(param , "chnId" , HkSocketManager.getInstance(BaseApplication.getInstance()).getChannelId());
                HttpServer.getInstance().postJsonWithTimeout(url, josnObj, callback,10*1000 , true);
                return "";
            }
            // Without an asset id or chnId there is nothing to route by, so the URL is returned as
            // given.
            return url;
        }
        return rewriteForMarket(url , assetId, serverBean);

    }

    public final String rewriteForMarket(String url, String assetId, ServerBean serverBean) {
        String marketType;
        if (TextUtils.isEmpty(assetId)){
            marketType = "HKEX";
        }else {
            if (TextUtils.equals("HK", AppUtils.getMarketCode(assetId)) || TextUtils.equals("HK", assetId)) {
                marketType = "HKEX";
            } else if (TextUtils.equals("US", AppUtils.getMarketCode(assetId)) || TextUtils.equals("US", assetId)) {
                marketType = "US";
            } else {
                marketType = "ML";

            }
        }
        MarketBean marketBean = null;
        for (MarketBean bean : serverBean.getMarket()){
            if (TextUtils.equals(bean.getName() , marketType)){
                marketBean = bean;
                break;
            }
        }
        if (marketBean == null){
            // 没有对应市场的配置
            return url;
        }
        String[] urlSeg = url.split(":9001");
        return resolveUrl(marketBean, url, urlSeg);
    }

    /**
     * Chooses the lowest-delay site, earliest on ties, and rebuilds the URL from its host, port
     * and urlSeg[1]. The original url comes back when the market has no sites, the best delay is
     * 10000 or -1, or the port marker was not in url.
     */
    public final String resolveUrl(MarketBean marketBean, String url, String[] urlSeg) {
        Site site = null;

        for (Site site1 : marketBean.getSite()){
            if (site == null){
                site = site1;
            }else {
                // 延时小的site替换 fastest
                if (site1.getDelay() < site.getDelay()){
                    site = site1;
                }
            }
        }
    if (site == null || site.getDelay() == 10000 || site.getDelay() == -1){
        // 没有可用的site，使用原地址
        return url;
    }


        if (urlSeg.length<2){
            return url; // 不包含端口分隔
        }
        // 替换ip:port
        return site.getHost()+":"+ site.getPort()+urlSeg[1];
    }


    /**
     * 不需要走加速服务的接口
     * @return
     */
    public final boolean isExcludedApi(String url){
         // Substring match anywhere in the url, so a path or query that contains one of these
         // names also counts.
         return
                url.contains("get_top_change_list_more")
                         ||
                         url.contains("get_hsgt_details")
                         ||
                         url.contains("get_top_change_list_changePct")
               ||    url.contains("get_ah_top_change_list")
               || url.contains("get_history_quot_min")
               || url.contains("fetch_news_list")
               || url.contains("public_report_info")
               || url.contains("fetch_stk_index")
               || url.contains("analyHkOrShSellOrHkwolun")
               || url.contains("fetch_wiki_news")
               || url.contains("fetch_iporec_info")
               || url.contains("shortSelling")
               || url.contains("brokersHoldStock")
               || url.contains("holdHKStock")
               || url.contains("netBuyOrSaleBrokers")
               || url.contains("fetch_hot_recommend")
               || url.contains("fetch_iporate_stock")
               || url.contains("getStkData")
               || url.contains("fetch_order_option_stocks")
               || url.contains("find_package_expire_date")
               || url.contains("search_stk_cct")

              ;
    }

    /**
     * 按港股市场选路的列表接口
     */
    public final boolean isHkListApi(String url){
        // Same substring test; a match makes sendRequest route to the HKEX market.
        return  url.contains("find_topChange_List")
                ||
                url.contains("fetch_main_board_list_more")
                ||
                url.contains("fetch_gem_board_list_more")
                ||
                url.contains("find_etf_List")
                ||
                url.contains("fetch_derivative_list")
                ||
                url.contains("fetch_risk_stocks_more")
                ||
                url.contains("adr_top_list")
                ||
                url.contains("fetch_ind_stk_list")
                || url.contains("fetch_us_main_detail_list")
                ;
    }
}
