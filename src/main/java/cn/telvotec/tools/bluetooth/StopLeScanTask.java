/*
 * Stops the legacy LE scan on its manager and then posts code 2 so scanListener gets
 * onScanFinished. manager must be assigned before run.
 */
package cn.telvotec.tools.bluetooth;

import android.annotation.SuppressLint;

class StopLeScanTask implements Runnable {
	BluetoothMgr manager;

	// 停止 LeScan 扫描
	@SuppressLint("NewApi")
	@Override
	public void run() {
				manager.adapter.stopLeScan(manager.leScanCallback);

		//发送扫描结束消息
		if (null != BluetoothMgr.handler) {
			BluetoothMgr.handler.sendEmptyMessage(2);
		}
	}
}
