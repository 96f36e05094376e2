package app.bridge.bean;

/**
 * The device and app as getAppDeviceInfo answers them to the page.
 */
public class DeviceBean extends BaseBean {
    public String model;
    public String osVersion;
    public String imei;
    public String androidId;
    public String macAddress;
    public String h5Host;
    public String appVersion;
    public String timestamp;
    public String deviceId;
    public TokenBean token;
    public SelfBean selfInfo;
    public String tokenContent;
    public String statusBarHeight;
    public String language;
    public String baseAppVersion;
}
