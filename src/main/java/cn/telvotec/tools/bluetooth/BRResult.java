/*
 * Pairs a Bluetooth device with an RSSI value so both travel together as one message object.
 */
package cn.telvotec.tools.bluetooth;

import android.bluetooth.BluetoothDevice;

public class BRResult {
	public BluetoothDevice device;
	public int rssi;
	
	public BRResult(BluetoothDevice device, int rssi){
		this.device = device;
		this.rssi = rssi;
	}
}
