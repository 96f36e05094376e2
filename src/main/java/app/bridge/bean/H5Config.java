package app.bridge.bean;

/**
 * The offline H5 package config, kept as JSON under "h5LocalConfig" / "h5NewConfig" and answered
 * to the page by getOfflineConfig.
 */
public class H5Config extends BaseBean {
}
