package cn.telvotec.tools.bluetooth.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Connection and GATT events of BluetoothMgr, delivered on the main thread.
 */
public interface ICommListener {
	void onConnected(BluetoothGatt gatt);

	void onDisconnected(BluetoothGatt gatt);

	void onServicesDiscovered(BluetoothGatt gatt);

	void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

	void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

	void onError(int code, String message);
}
