package com.alrilor.ble.cardreader;

import android.bluetooth.BluetoothDevice;

/**
 * @Description Callback for BLE card readers found while scanning.
 */
public interface BleDeviceScanCallback {
    /**
     * @Description a BLE card reader was found
     * @param device BluetoothDevice object
     * @param rssi reader rssi
     * @param scanRecord reader data.
     */
    void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
}
