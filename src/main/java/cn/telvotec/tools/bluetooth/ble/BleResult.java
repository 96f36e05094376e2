package cn.telvotec.tools.bluetooth.ble;

import android.bluetooth.BluetoothDevice;

/**
 * One BLE scan hit: the device, its signal strength and the raw advertisement.
 */
public class BleResult {
	public BluetoothDevice device = null;
	public int rssi = 0;
	public byte[] scanRecord = null;

	public BleResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
		this.device = device;
		this.rssi = rssi;
		this.scanRecord = scanRecord;
	}
}
