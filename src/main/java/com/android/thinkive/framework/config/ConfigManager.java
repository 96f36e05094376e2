/*
 * Process-wide holder that loads the framework's XML configuration and answers lookups by
 * delegating to one parser per configuration file. parseConfigFile must run before most getters:
 * it creates the eight parsers and has each parse its file, and until then those parser fields are
 * null. Address lookups query the HTTP parser first and fall back to the socket parser. Quotation
 * lookups pick a parser by SocketType, or, for extension packet types registered through
 * addQuotationXmlParser, by the type's XML path in extQuotationParseMap. Setters change priority
 * values on the parsers' own AddressConfigBean objects in place.
 */
package com.android.thinkive.framework.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.config.parse.BaseQuotationXmlParser;
import com.android.thinkive.framework.config.parse.ConfigurationXmlParser;
import com.android.thinkive.framework.config.parse.FuturesConfigXmlParser;
import com.android.thinkive.framework.config.parse.HkConfigXmlParser;
import com.android.thinkive.framework.config.parse.HttpAddressParser;
import com.android.thinkive.framework.config.parse.IndexConfigXmlParser;
import com.android.thinkive.framework.config.parse.QuoteConfigXmlParser;
import com.android.thinkive.framework.config.parse.SocketAddressParser;
import com.android.thinkive.framework.config.parse.WebViewFilterConfigParser;
import com.android.thinkive.framework.network.socket.QuotationPacketType;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文件名: ConfigManager.java
 * 包名： com.android.thinkive.framework.config
 */
public class ConfigManager {
    private ConfigurationXmlParser mConfigXmlParser;
    private HttpAddressParser mHttpAddressParser;
    private SocketAddressParser mSocketAddressParser;
    private QuoteConfigXmlParser mQuoteXmlParser;
    private HkConfigXmlParser mHkXmlParser;
    private FuturesConfigXmlParser mFuturesXmlParser;
    private IndexConfigXmlParser mIndexAddressParser;
    private WebViewFilterConfigParser mWebViewFilterConfigParser;
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile ConfigManager sInstance;
    //扩展报价xml解析Map key=xml path  ，value=xml解析类
    private HashMap<String, BaseQuotationXmlParser> extQuotationParseMap = new HashMap<>();

    /**
     * 构造函数
     */
    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        // The unsynchronized first check keeps the common path lock-free. The second check inside
        // the lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    @Deprecated
    public static synchronized ConfigManager getInstance(Context context) {
        // The context argument is ignored; this overload differs from getInstance() only in taking
        // the class lock on every call.
        if (sInstance == null) {
            sInstance = new ConfigManager();
        }
        return sInstance;
    }

    private void initXmlParseClass(Context context) {
        mConfigXmlParser = new ConfigurationXmlParser(context);
        mFuturesXmlParser = new FuturesConfigXmlParser(context);
        mHkXmlParser = new HkConfigXmlParser(context);
        mQuoteXmlParser = new QuoteConfigXmlParser(context);
        mHttpAddressParser = new HttpAddressParser(context);
        mSocketAddressParser = new SocketAddressParser(context);
        mIndexAddressParser = new IndexConfigXmlParser(context);
        mWebViewFilterConfigParser = new WebViewFilterConfigParser(context);
    }


    public void parseConfigFile(Context context) {
        // Parsers are recreated on each call, so calling again rereads every file and replaces
        // earlier results. Extension parsers already in extQuotationParseMap are kept.
        initXmlParseClass(context);
        parseXmlFile();
    }

    /**
     * 解析XML文件
     */
    private void parseXmlFile() {
        // 解析配置文件
        mConfigXmlParser.parseXml("configuration");
        // 解析http配置文件
        mHttpAddressParser.parseXml(null);
        // 解析socket配置文件
        mSocketAddressParser.parseXml(null);
        // 解析Futures配置文件
        mFuturesXmlParser.parseXml("futuresfunction");
        // 解析港股配置文件
        mHkXmlParser.parseXml("hkquotefunction");
        // 解析报价配置文件
        mQuoteXmlParser.parseXml("quotefunction");
        // 解析指数配置文件
        mIndexAddressParser.parseXml("indexfunction");
        // 解析webviewFilter配置文件
        mWebViewFilterConfigParser.parseXml(null);

    }

    /**
     * 添加协议类型 xml解析类
     *
     * @param quotationType
     * @param context
     */
    public void addQuotationXmlParser(QuotationPacketType quotationType, Context context) {
        // Registration is keyed by the type's XML path. An empty path is rejected, and a path
        // already present is left untouched, so the first parser registered for a path stays in
        // use.
        String xmlPath = quotationType.getXmlPath();
        if (TextUtils.isEmpty(xmlPath)) {
            Log.w("addParse fail xmlPath is empty!!!");
            return;
        }
        if (extQuotationParseMap.containsKey(xmlPath)) {
            Log.w("addParse fail xmlPath has add!!!");
            return;
        }
        BaseQuotationXmlParser parse = null;
        // The parser class follows the packet type. The new parser reads its file immediately and
        // is stored in the map only after parsing returns.
        switch (quotationType) {
            case A_Quotation:
                parse = new QuoteConfigXmlParser(context);
                break;
            case HK_Quotation:
                parse = new HkConfigXmlParser(context);
                break;
            case Futures_Quotation:
                parse = new FuturesConfigXmlParser(context);
                break;
            case Index_Quotation:
                parse = new IndexConfigXmlParser(context);
                break;
            default:
                break;
        }
        parse.parseXml(xmlPath);
        extQuotationParseMap.put(xmlPath, parse);
    }

    /**
     * 切换机房
     */
    public void changeRoom() {
        mHttpAddressParser.changeRoom();
    }

    /**
     * 获取机房地址
     */
    public ArrayList<AddressConfigBean> getAddressConfig() {
        // Builds a fresh list holding HTTP entries first, then socket entries. Changing the list
        // does not affect the parsers, but the beans inside are the same objects the parsers hold.
        ArrayList<AddressConfigBean> configBeanArrayList = new ArrayList<>();
        if (mHttpAddressParser != null) {
            if (mHttpAddressParser.getAddressConfig() != null) {
                configBeanArrayList.addAll(mHttpAddressParser.getAddressConfig());
            }
        }
        if (mSocketAddressParser != null) {
            if (mSocketAddressParser.getAddressConfig() != null) {
                configBeanArrayList.addAll(mSocketAddressParser.getAddressConfig());
            }

        }
        return configBeanArrayList;
    }

    /**
     * 获取机房地址
     *
     * @param priorityLable
     */
    public AddressConfigBean getAddressConfigBean(String priorityLable) {
        AddressConfigBean result;
        // A null result from the HTTP parser falls through to the socket parser, so an HTTP entry
        // wins when both define the same label.
        result = mHttpAddressParser.getAddressConfigBean(priorityLable);
        if (result == null)
            result = mSocketAddressParser.getAddressConfigBean(priorityLable);
        return result;
    }

    /**
     * 获取地址对象
     *
     * @param name
     */
    public String getAddressConfigValue(String name) {
        String result;
        result = mHttpAddressParser.getAddressConfigValue(name);
        // Empty strings count as missing here, unlike getAddressConfigBean, which falls back only
        // on null.
        if (TextUtils.isEmpty(result)) {
            result = mSocketAddressParser.getAddressConfigValue(name);
        }
        return result;
    }

    /**
     * 获取所有机房信息
     *
     * @return
     */
    public ArrayList<HttpAddressBean.Room> getAllRoom() {
        return mHttpAddressParser.getAllRoom();
    }

    /**
     * 获取证书包路径
     *
     * @param name
     * @return
     */
    public String getCertificatePath(String name) {
        return mHttpAddressParser.getCertificatePath(name);
    }

    /**
     * 获取当前机房信息
     *
     * @return
     */
    public HttpAddressBean.Room getCurrentRoom() {
        return mHttpAddressParser.getCurrentRoom();
    }

    public FieldBean getFieldBean(String roomName, SocketType type) {
        FieldBean fieldBean = null;
        // BF and BF_3 share the futures parser. Any other SocketType, including null, leaves the
        // result null.
        if (SocketType.A == type) {
            fieldBean = mQuoteXmlParser.getFieldBean(roomName);
        } else if (SocketType.HK == type) {
            fieldBean = mHkXmlParser.getFieldBean(roomName);
        } else if (SocketType.BF == type || SocketType.BF_3 == type) {
            fieldBean = mFuturesXmlParser.getFieldBean(roomName);
        } else if (SocketType.INDEX == type) {
            fieldBean = mIndexAddressParser.getFieldBean(roomName);
        }
        return fieldBean;
    }

    /**
     * @param roomName
     * @param quotationType 扩展报价类型，用户获取对应解析类
     * @return
     */
    public FieldBean getFieldBean(String roomName, QuotationPacketType quotationType) {
        FieldBean fieldBean = null;
        // Extension types are resolved only through the parser registered for their XML path. An
        // unregistered path gives null rather than falling back to the built-in parsers.
        String xmlPath = quotationType.getXmlPath();
        if (TextUtils.isEmpty(xmlPath)) {
            Log.w("getFieldBean fail xmlPath is empty!!!");
            return fieldBean;
        }
        BaseQuotationXmlParser quotationParse = getQuotationXmlParser(xmlPath);
        if (quotationParse != null) {
            fieldBean = quotationParse.getFieldBean(roomName);
        }
        return fieldBean;
    }

    /**
     * 获取功能实体对象
     *
     * @param unit 单元
     * @param type
     * @return
     */
    public FunctionBean getFunctionBean(String unit, SocketType type) {
        FunctionBean functionBean = null;
        // Uses the same routing as getFieldBean(String, SocketType), so both futures socket types
        // read the futures configuration.
        if (SocketType.A == type) {
            functionBean = mQuoteXmlParser.getFunctionBean(unit);
        } else if (SocketType.HK == type) {
            functionBean = mHkXmlParser.getFunctionBean(unit);
        } else if (SocketType.BF == type || SocketType.BF_3 == type) {
            functionBean = mFuturesXmlParser.getFunctionBean(unit);
        } else if (SocketType.INDEX == type) {
            functionBean = mIndexAddressParser.getFunctionBean(unit);
        }
        return functionBean;
    }


    /**
     * 获取功能实体对象
     *
     * @param unit
     * @param quotationType 扩展报价类型，用户获取对应解析类
     * @return
     */
    public FunctionBean getFunctionBean(String unit, QuotationPacketType quotationType) {
        FunctionBean functionBean = null;
        // As with getFieldBean, nothing is returned until addQuotationXmlParser has registered a
        // parser for this type's path.
        String xmlPath = quotationType.getXmlPath();
        if (TextUtils.isEmpty(xmlPath)) {
            Log.w("getFunctionBean fail xmlPath is empty!!!");
            return functionBean;
        }
        BaseQuotationXmlParser quotationParse = getQuotationXmlParser(xmlPath);
        if (quotationParse != null) {
            functionBean = quotationParse.getFunctionBean(unit);
        }
        return functionBean;
    }

    /**
     * 获取Http连接配置
     *
     * @return
     */
    public HttpAddressBean getHttpAddressBean() {
        return mHttpAddressParser.getHttpAddressBean();
    }

    /**
     * 获取配置的信息
     *
     * @param name String
     * @return ConfigurationItemConfig
     */
    public String getItemConfigValue(String name) {
        return mConfigXmlParser.getItemConfigValue(name);
    }

    /**
     * 获取模块配置信息
     *
     * @return ArrayList<ModuleConfigBean>
     */
    public ArrayList<ModuleConfigBean> getModuleConfig() {
        return mConfigXmlParser.getModuleConfig();
    }

    /**
     * 获取扩展协议XMl标签解析类
     *
     * @param xmlPath
     * @return
     */
    public BaseQuotationXmlParser getQuotationXmlParser(String xmlPath) {
        // Returns null for any path never passed to addQuotationXmlParser.
        return extQuotationParseMap.get(xmlPath);
    }

    /**
     * 获取请求队列
     *
     * @return ArrayList<RequestQueueBean>
     */
    public ArrayList<RequestQueueBean> getRequestQueueConfig() {
        return mConfigXmlParser.getRequestQueueConfig();
    }

    /**
     * 获取机房信息
     *
     * @param name
     * @return
     */
    public HttpAddressBean.Room getRoom(String name) {
        return mHttpAddressParser.getRoom(name);
    }


    /**
     * 获取socket连接地址
     *
     * @return
     */
    public SocketAddressBean getSocketAddressBean() {
        return mSocketAddressParser.getSocketAddressBean();
    }

    /**
     * 获取系统配置
     *
     * @param type
     * @return
     */
    @Deprecated
    public SystemConfigBean getSystemConfigBean(String type) {
        return mConfigXmlParser.getSystemConfigBean(type);
    }

    /**
     * 获取系统配置正文
     *
     * @param type
     * @return
     */
    @Deprecated
    public String getSystemConfigValue(String type) {
        return mConfigXmlParser.getSystemConfigValue(type);
    }

    /**
     * 获取类型信息集合
     */
    public ArrayList<TypeBean> getTypeInfo(SocketType type) {
        ArrayList<TypeBean> arrayList = null;
        // Types other than the four routed here give null rather than an empty list, so callers
        // must check for null.
        if (SocketType.A == type) {
            arrayList = mQuoteXmlParser.getTypeInfo();
        } else if (SocketType.HK == type) {
            arrayList = mHkXmlParser.getTypeInfo();
        } else if (SocketType.BF == type || SocketType.BF_3 == type) {
            arrayList = mFuturesXmlParser.getTypeInfo();
        } else if (SocketType.INDEX == type) {
            arrayList = mIndexAddressParser.getTypeInfo();
        }
        return arrayList;
    }

    /**
     * 获取类型信息集合
     *
     * @param quotationType 扩展报价类型，用户获取对应解析类
     */
    public ArrayList<TypeBean> getTypeInfo(QuotationPacketType quotationType) {
        ArrayList<TypeBean> arrayList = null;
        String xmlPath = quotationType.getXmlPath();
        if (TextUtils.isEmpty(xmlPath)) {
            Log.w("getTypeInfo fail xmlPath is empty!!!");
            return arrayList;
        }
        BaseQuotationXmlParser quotationParse = getQuotationXmlParser(xmlPath);
        if (quotationParse != null) {
            arrayList = quotationParse.getTypeInfo();
        }
        return arrayList;
    }

    /**
     * 获取地址的原话
     *
     * @param name
     * @return
     */
    public String getUrlName(String name) {
        String result;
        result = mHttpAddressParser.getUrlName(name);
        // As in getAddressConfigValue, an empty HTTP result also triggers the socket lookup.
        if (TextUtils.isEmpty(result))
            result = mSocketAddressParser.getUrlName(name);
        return result;
    }

    /**
     * Switching rooms by name goes only through the HTTP parser; socket addresses are not touched
     * here.
     */
    public boolean changeRoom(String roomName) {
        return mHttpAddressParser.changeRoom(roomName);
    }

    public void setHttpPriorityValue(String name, String value) {
        if (mSocketAddressParser != null) {
            // Updates every HTTP entry whose name matches, not just the first one.
            ArrayList<AddressConfigBean> address = mHttpAddressParser.getAddressConfig();
            if (address != null && address.size() > 0) {
                for (AddressConfigBean configBean : address) {
                    if (configBean.getName().equals(name)) {
                        configBean.setPriorityValue(value);
                    }
                }
            }

        }
    }

    public void setSocketPriorityValue(String name, String value) {
        if (mSocketAddressParser != null) {
            // Same in-place update for socket entries. Because the beans are shared, later
            // getAddressConfig calls return the new priority.
            ArrayList<AddressConfigBean> address = mSocketAddressParser.getAddressConfig();
            if (address != null && address.size() > 0) {
                for (AddressConfigBean configBean : address) {
                    if (configBean.getName().equals(name)) {
                        configBean.setPriorityValue(value);
                    }
                }
            }

        }
    }

    /**
     * 获取配置的WebView过滤配置
     *
     * @param name
     * @return
     */
    public String getWebViewFilterConfigValue(String name) {
        // Reads from the parser created in parseConfigFile, so that call must have run first.
        return mWebViewFilterConfigParser.getWebViewFilterConfigValue(name);
    }

    /**
     * 获取WebView过滤配置规则
     *
     * @return
     */
    public ArrayList<ModuleConfigBean> getWebViewFilterModuleConfig() {
        return mWebViewFilterConfigParser.getWebViewFilterModuleConfig();
    }
}
