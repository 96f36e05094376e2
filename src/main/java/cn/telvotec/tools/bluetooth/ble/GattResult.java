package cn.telvotec.tools.bluetooth.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A GATT event handed from the Bluetooth callback thread to the main thread; characteristic is
 * null for connection and discovery events.
 */
public class GattResult {
	public BluetoothGatt gatt = null;
	public BluetoothGattCharacteristic characteristic = null;

	public GattResult(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
		this.gatt = gatt;
		this.characteristic = characteristic;
	}
}
