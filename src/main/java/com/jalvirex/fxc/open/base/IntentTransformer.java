/*
 * Holds the settings a caller passes to an OpenAcBaseActivity subclass as one Serializable object,
 * which that activity reads back from the launching Intent under BaseConstant.INTENT_TRANS_PARAMS.
 * Most members are plain getters and setters. A few getters substitute a default when their field
 * is null or empty, and getIsAppUpload merges two upload flags into one value. The four
 * createParameter methods share one parsing routine. Each starts a new HashMap with the url field
 * under key "url", then splits one of the four requestParam strings on "&" and "=" and adds the
 * pairs, so several request parameter sets can target the same url.
 */
package com.jalvirex.fxc.open.base;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable so it can travel as an Intent extra; this only works if every field value is
 * serializable at runtime, which for extParams depends on the Map implementation assigned.
 */
public class IntentTransformer implements Serializable {

    /**
     * Query-style text parsed by createParameterMap; requestParamFace, requestParamSingle and
     * requestParamVideo play the same role for createParameterMapFace, createParameterSingle and
     * createParameterVideo.
     */
    private String requestParam;//请求参数
    private String requestParamFace;//请求参数
    private String requestParamSingle;//请求参数
    private String requestParamVideo;//请求参数
    /**
     * Stored under key "url" at the start of every map the createParameter methods build.
     * OpenAcBaseActivity.getCookieUrl also prefers it over the stored server url when it is
     * non-empty.
     */
    private String url;//请求路径
    private String moduleName;
    private String action;
    private String topTips;
    private String serviceTipString;//业务提示
    private String orgId;//机构号
    private String securitiesName;//证券公司简称
    private String bottomTips;
    private String lockTips;
    private String timeOut;
    private String longestTime;//最大录制时间
    private String shortestTime;//最小录制时间
    private String userId;
    private String userName;
    private String netWorkStatus;//网络模式1MBPS 3MBPS
    private String appId;//appid
    private String bizType;//业务类型
    private String customId;
    private String customInfo;//定制化赋能context
    private String customTitleName;//视频见证标题
    private String photographButtonText;//摄像的按钮文本
    private String imgType ;//识别目标0 学生证 1承诺函 2拍摄地址证明
    /**
     * These flag strings start as "1", so an unset flag reads as "1" rather than null; isFace
     * below does the same.
     */
    private String isAlbum = "1";//是否允许选取图片
    private String isTake = "1";//是否允许摄像
    /**
     * No setter writes this field, so it keeps its initial 1; getIsAppUpload returns it only when
     * it is 0.
     */
    @Deprecated
    private int isAppUpload = 1;//是否APP上传
    /**
     * Backing value for both setIsAppUpload and, in the usual case, getIsAppUpload.
     */
    private int isUpload = 1;//是否APP上传

    private String isFace = "1";//是否调用人脸识别 0-否，1-是
    private int seatId;//坐席id
    private String videoType;//只有1是开通视频见证,其他则不开通
    private String videoServerIP;
    private String videoServerPort;
    /**
     * Only a reference is stored here; the map must be serializable for the whole object to pass
     * through an Intent.
     */
    private Map<String, String> extParams;//扩展参数
    /**
     * Stays 0 unless setmRoomId is called.
     */
    private int mRoomId = 0;//视频见证嵌入scrollview 时创建多个房间号
    /**
     * A null or empty key is replaced by "file_data" in getFileUploadKey.
     */
    private String fileUploadKey; //文件上传key
    private String origin; // 标识推送 or 单笔开户
    private String level;// 单笔开户标识前面几个图 是用户还是经办人的

    /**
     * 是否需要展示确认界面
     */
    private boolean isNeedOcrAffirmView = true;
    /**
     * 消息数据自动补全
     */
    private String isMsgAppend;

    /**
     * 视频见证提示文本
     */
    private String videoTips;
    /**
     * 是否拒绝H5的方法
     */
    private String isRejectToH5;

    /**
     * 是否显示头部framrelayout 如果需要在webview 中间嵌入拍摄按钮 就需要隐藏
     */
    private String isShowHeadRect;

    /**
     * 上传水印Img名字
     */
    private String watermarkImgName;

    /**
     * 视频见证时,选择开通见证类型
     */
    private String showVideoKinds;

    public String getAction() {
        return action;
    }

    public String getAppId() {
        return appId;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBottomTips() {
        return bottomTips;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public String getCustomTitleName() {
        return customTitleName;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    public String getFileUploadKey() {
        // TextUtils.isEmpty treats null and "" alike, so setFileUploadKey("") also yields
        // "file_data".
        return TextUtils.isEmpty(fileUploadKey) ? "file_data" : fileUploadKey;
    }

    public String getImgType() {
        return imgType;
    }

    public String getIsAlbum() {
        return isAlbum;
    }

    /**
     * Trace: with isAppUpload at its initial 1 and setIsAppUpload(0) called, isAppUpload is not 0,
     * so isUpload (0) is returned. Only an isAppUpload of 0 overrides whatever isUpload holds.
     */
    public int getIsAppUpload() {
        //上送为0时强制不用sdk拍照 其他则赋值
        return (isAppUpload == 0) ? isAppUpload : isUpload;
    }

    public String getIsFace() {
        return isFace;
    }

    public String getIsMsgAppend() {
        return isMsgAppend;
    }

    public boolean getIsNeedOcrAffirmView() {
        return isNeedOcrAffirmView;
    }

    public String getIsRejectToH5() {
        // An unset or empty flag reads as "0"; any other text is returned unchanged, with no check
        // that it is "0" or "1".
        if (TextUtils.isEmpty(isRejectToH5)) {
            return "0";
        }
        return isRejectToH5;
    }

    public String getIsShowHeadRect() {
        return isShowHeadRect;
    }

    public String getIsTake() {
        return isTake;
    }

    public String getLevel() {
        return level;
    }

    public String getLockTips() {
        // Null or empty falls back to the built-in waiting text, so setLockTips(null) restores the
        // default.
        return TextUtils.isEmpty(lockTips) ?  "正在努力识别, 请稍等..." : lockTips;
    }

    public String getLongestTime() {
        return longestTime;
    }
    public String getModuleName() {
        return moduleName;
    }

    public String getNetWorkStatus() {
        return netWorkStatus;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPhotographButtonText() {
        // Same empty-to-default rule as getLockTips, with a default button label.
        return TextUtils.isEmpty(photographButtonText) ?  "识别" : photographButtonText;
    }

    public String getRequestParam() {
        return requestParam;
    }

    public String getRequestParamFace() {
        return requestParamFace;
    }

    public String getRequestParamSingle() {
        return requestParamSingle;
    }

    public String getRequestParamVideo() {
        return requestParamVideo;
    }

    public int getSeatId() {
        return seatId;
    }

    public String getSecuritiesName() {
        return securitiesName;
    }

    public String getServiceTipString() {
        return serviceTipString;
    }

    public String getShortestTime() {
        return shortestTime;
    }

    public String getShowVideoKinds() {
        return showVideoKinds;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public String getTopTips() {
        return topTips;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Reads userType, which is declared after the getters; it stays null until setUserType is
     * called.
     */
    public String getUserType() {
        return userType;
    }

    public String getVideoServerIP() {
        return videoServerIP;
    }

    public String getVideoServerPort() {
        return videoServerPort;
    }

    public String getVideoTips() {
        return videoTips;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getWatermarkImgName() {
        return watermarkImgName;
    }

    public int getmRoomId() {
        return mRoomId;
    }

    /**
     * 户口本是:2
     * 银行卡是:6
     */
    private String userType;

    public void setAction(String action) {
        this.action = action;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setBottomTips(String bottomTips) {
        this.bottomTips = bottomTips;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setCustomTitleName(String customTitleName) {
        this.customTitleName = customTitleName;
    }

    /**
     * Keeps the caller's map itself, so later changes to that map are visible through
     * getExtParams.
     */
    public void setExtParams(Map<String, String> extParams) {
        this.extParams = extParams;
    }

    public void setFileUploadKey(String fileUploadKey) {
        this.fileUploadKey = fileUploadKey;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public void setIsAlbum(String isAlbum) {
        this.isAlbum = isAlbum;
    }

    /**
     * Writes isUpload, not isAppUpload. The value reaches callers only through getIsAppUpload, and
     * only while isAppUpload is not 0.
     */
    public void setIsAppUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public void setIsFace(String isFace) {
        this.isFace = isFace;
    }

    public void setIsMsgAppend(String isMsgAppend) {
        this.isMsgAppend = isMsgAppend;
    }

    public void setIsNeedOcrAffirmView(boolean isNeedOcrAffirmView) {
        this.isNeedOcrAffirmView = isNeedOcrAffirmView;
    }

    public void setIsRejectToH5(String isRejectToH5) {
        this.isRejectToH5 = isRejectToH5;
    }

    public void setIsShowHeadRect(String isShowHeadRect) {
        this.isShowHeadRect = isShowHeadRect;
    }

    public void setIsTake(String isTake) {
        this.isTake = isTake;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLockTips(String lockTips) {
        this.lockTips = lockTips;
    }


    public void setLongestTime(String longestTime) {
        this.longestTime = longestTime;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setNetWorkStatus(String netWorkStatus) {
        this.netWorkStatus = netWorkStatus;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPhotographButtonText(String photographButtonText) {
        this.photographButtonText = photographButtonText;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public void setRequestParamFace(String requestParamFace) {
        this.requestParamFace = requestParamFace;
    }

    public void setRequestParamSingle(String requestParamSingle) {
        this.requestParamSingle = requestParamSingle;
    }

    public void setRequestParamVideo(String requestParamVideo) {
        this.requestParamVideo = requestParamVideo;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setSecuritiesName(String securitiesName) {
        this.securitiesName = securitiesName;
    }

    public void setServiceTipString(String serviceTipString) {
        this.serviceTipString = serviceTipString;
    }

    public void setShortestTime(String shortestTime) {
        this.shortestTime = shortestTime;
    }

    public void setShowVideoKinds(String showVideoKinds) {
        this.showVideoKinds = showVideoKinds;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }

    public void setTopTips(String topTips) {
        this.topTips = topTips;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVideoServerIP(String videoServerIP) {
        this.videoServerIP = videoServerIP;
    }

    public void setVideoServerPort(String videoServerPort) {
        this.videoServerPort = videoServerPort;
    }

    public void setVideoTips(String videoTips) {
        this.videoTips = videoTips;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setWatermarkImgName(String watermarkImgName) {
        this.watermarkImgName = watermarkImgName;
    }

    public void setmRoomId(int mRoomId) {
        this.mRoomId = mRoomId;
    }


    /**
     * 为了识别服务 接口重点参数部分,用 key=value&key1=value1&key2=value2 格式.经过 String.split() 转成Map
     *
     * @return 约定格式字符转成Map
     */
    public HashMap<String, String> createParameterMap() {
        // A new map is built on every call, so a caller may modify the result without affecting
        // later calls.
        HashMap<String, String> params = new HashMap<String, String>();
        // Inserted before parsing, so a pair whose key is "url" replaces this entry.
        params.put("url", url);
        try {
            // A null or empty requestParam leaves the map holding only the "url" entry.
            if (!TextUtils.isEmpty(this.requestParam)) {
                // String.split drops trailing empty pieces, so "a=1&b=2&" gives two pieces. A
                // leading "&" yields an empty first piece, which is stored as key "" with value
                // "".
                String requests[] = requestParam.split("&");
                // Pieces are applied in order, so a repeated key keeps its last value: "a=1&a=2"
                // maps a to "2".
                for (int i = 0; i < requests.length; i++) {
                    // "a=b=c" stores a -> "b=c". A pair with no value ("a", "a=", or an empty
                    // piece from "&&") stores an empty value.
                    String recv[] = requests[i].split("=", 2);
                    // Keys and values are stored exactly as written: percent escapes such as %20
                    // are not decoded, and whitespace is not trimmed.
                    params.put(recv[0], recv.length > 1 ? recv[1] : "");
                }
            }
        } catch (Exception e) {
            // A null url is kept as a null value.
            e.printStackTrace();
        }
        // Worked example: url "u" and requestParam "id=7&flag" give {url=u, id=7, flag=""}.
        return params;
    }

    /**
     * 为了识别服务 接口重点参数部分,用 key=value&key1=value1&key2=value2 格式.经过 String.split() 转成Map
     *
     * @return 约定格式字符转成Map
     */
    public HashMap<String, String> createParameterMapFace() {
        // Same steps as createParameterMap, but reading requestParamFace; the "url" entry comes
        // from the same shared url field.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        try {
            if (!TextUtils.isEmpty(this.requestParamFace)) {
                String requests[] = requestParamFace.split("&");
                for (int i = 0; i < requests.length; i++) {
                    String recv[] = requests[i].split("=", 2);
                    params.put(recv[0], recv.length > 1 ? recv[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty requestParamFace gives a one-entry map holding only "url".
        return params;
    }

    /**
     * 为了获取视频请求参数
     *
     * @return 约定格式字符转成Map
     */
    public HashMap<String, String> createParameterSingle() {
        // Same parsing as createParameterMap, with requestParamSingle as the source.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        try {
            if (!TextUtils.isEmpty(this.requestParamSingle)) {
                String requests[] = requestParamSingle.split("&");
                for (int i = 0; i < requests.length; i++) {
                    String recv[] = requests[i].split("=", 2);
                    params.put(recv[0], recv.length > 1 ? recv[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * 为了获取视频请求参数
     *
     * @return 约定格式字符转成Map
     */
    public HashMap<String, String> createParameterVideo() {
        // Same parsing again, with requestParamVideo as the source; the four methods differ only
        // in which field they split.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("url", url);
        try {
            if (!TextUtils.isEmpty(this.requestParamVideo)) {
                String requests[] = requestParamVideo.split("&");
                for (int i = 0; i < requests.length; i++) {
                    String recv[] = requests[i].split("=", 2);
                    params.put(recv[0], recv.length > 1 ? recv[1] : "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Never null; at minimum the map holds the "url" key, whose value may itself be null.
        return params;
    }
}
