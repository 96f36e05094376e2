package cn.telvotec.tools.bluetooth.ble;

/**
 * Scan events of BluetoothMgr, delivered on the main thread.
 */
public interface IScanListener {
	void onScanResult(BleResult result);

	void onScanFinished();

	void onScanFailed(int errorCode);
}
