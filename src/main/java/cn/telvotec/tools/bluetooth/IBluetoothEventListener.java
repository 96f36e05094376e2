/*
 * Callbacks for classic Bluetooth discovery and connection events. Every callback except
 * onDiscoveryFinished receives a BRResult.
 */
package cn.telvotec.tools.bluetooth;

public interface IBluetoothEventListener {
    public void onDiscoveryFinished();
    public void onDeviceFound(BRResult brResult);
    public void onDeviceBondChanged(BRResult brResult);
    public void onDeviceConnected(BRResult brResult);
    public void onDeviceDisconnected(BRResult brResult);
}
