package app.device.info2;

public abstract class DeviceInfoHolder {
  /**
   * shared instance, created when this class is initialized
   */
  public static final DeviceInfo instance = new DeviceInfo();
  
  /**
   * Every DeviceInfo.sharedInstance call returns this object, so its field lists are shared by all
   * callers.
   */
  public static DeviceInfo getInstance() {
    return instance;
  }
}
