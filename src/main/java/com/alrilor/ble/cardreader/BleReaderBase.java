package com.alrilor.ble.cardreader;

/**
 * @Description Base of the BLE card readers.
 */
public abstract class BleReaderBase {
}
