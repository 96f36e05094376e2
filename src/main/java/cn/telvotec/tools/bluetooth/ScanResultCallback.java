/*
 * Adapts the newer BLE scanner callback to BluetoothMgr's static handler. Each single result is
 * posted as code 1, and a failure as code 3 with the scanner's error code in arg1. Nothing is
 * posted while that handler is null.
 */
package cn.telvotec.tools.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Message;

import cn.telvotec.tools.bluetooth.ble.BleResult;

import java.util.List;

class ScanResultCallback extends ScanCallback {
	

	// BLE扫描回调函数
	@SuppressLint("NewApi")
	@Override
	public void onScanResult(int callbackType, ScanResult result) {
		super.onScanResult(callbackType, result);

		//发送扫描发现设备消息
		if (null != BluetoothMgr.handler) {
			// Builds the same BleResult shape that the legacy LeScanCallback posts, so
			// dispatchMessage handles results from both scanner APIs alike.
			Message message = BluetoothMgr.handler.obtainMessage(1, new BleResult(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes()));
			BluetoothMgr.handler.sendMessage(message);
		}
		

	}

	@Override
	public void onBatchScanResults(List<ScanResult> results) {
		// Batched results are not forwarded, so only individual results reach the handler.
		super.onBatchScanResults(results);
	}

	@Override
	public void onScanFailed(int errorCode) {
		super.onScanFailed(errorCode);

		//发送扫描失败消息
		if (null != BluetoothMgr.handler) {
			Message message = BluetoothMgr.handler.obtainMessage(3, errorCode, 0);
			BluetoothMgr.handler.sendMessage(message);
		}

	}
}
