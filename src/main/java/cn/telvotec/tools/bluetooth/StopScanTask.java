/*
 * Stops the newer scanner with the manager's stored callback, then posts scan-finished code 2.
 * manager, its leScanner and its scanCallback must be set before run.
 */
package cn.telvotec.tools.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanCallback;

class StopScanTask implements Runnable {
	BluetoothMgr manager;

	// 停止 BLE 扫描
		@SuppressLint("NewApi")
		@Override
		public void run() {
			
				manager.leScanner.stopScan((ScanCallback) manager.scanCallback);

			//发送扫描结束消息
			if (null != BluetoothMgr.handler) {
				BluetoothMgr.handler.sendEmptyMessage(2);
			}
		}
}
