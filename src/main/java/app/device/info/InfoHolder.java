/*
 * Holds one eagerly created DeviceInfoCollector that getInstance always returns.
 */
package app.device.info;

public abstract class InfoHolder {
    public static final DeviceInfoCollector instance = new DeviceInfoCollector((byte) 0);

    public static DeviceInfoCollector getInstance() {
        return instance;
    }
}
