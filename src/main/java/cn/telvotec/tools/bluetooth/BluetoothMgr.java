/*
 * Turns BLE scan and GATT callbacks, which arrive on Bluetooth threads, into numbered messages on
 * the shared static handler. dispatchMessage then updates connection state and passes each message
 * to the scan or communication listener. Codes 1 to 3 are scan result, scan finished and scan
 * failed. Codes 4 to 9 are GATT connected, disconnected, services discovered, characteristic read,
 * characteristic changed and error. leScanCallback checks handler for null but gattCallback does
 * not, so handler must be set before a GATT connection starts. The constructor is private, so
 * instances can only be created inside the class.
 */
package cn.telvotec.tools.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.telvotec.tools.bluetooth.ble.BleResult;
import cn.telvotec.tools.bluetooth.ble.GattResult;
import cn.telvotec.tools.bluetooth.ble.ICommListener;
import cn.telvotec.tools.bluetooth.ble.IScanListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InlinedApi")
public class BluetoothMgr {
	private final static String TAG = BluetoothMgr.class.getName();
	private static BluetoothMgr instance = null;
	/**
	 * This field is static and package-visible. ScanResultCallback and both stop-scan tasks post
	 * through it directly, with no manager reference.
	 */
	static Handler handler = null;

	BluetoothAdapter adapter = null;
	private BroadcastReceiver receiver = null;
	private String deviceAddress = null;
	
	/**
	 * Set to true by code 4 and to false by code 5 in dispatchMessage.
	 */
	private boolean connected = false;
	/**
	 * While true, scan messages 1 to 3 are dropped instead of reaching scanListener, but GATT
	 * messages still go through.
	 */
	private boolean paused = false;

	Thread scanThread = null;
	private BluetoothGatt gatt;
	private IScanListener scanListener = null;
	private ICommListener commListener = null;

	//BLE 扫描对象
	BluetoothLeScanner leScanner = null;
	/**
	 * Held as Object and cast to ScanCallback when StopScanTask stops the scan.
	 */
	Object scanCallback = null;

	private List<BleResult> scanResults = new ArrayList<BleResult>();

	/**
	 * Forwards every message to its manager's dispatchMessage. With no manager set, it falls back
	 * to Handler's default handling.
	 */
	private static class BleHandler extends Handler {
		private BluetoothMgr manager;

		@Override
		public void handleMessage(Message msg) {
			if (null != manager) {
				manager.dispatchMessage(msg);
			} else {
				super.handleMessage(msg);
			}
		}
	}

	//BLE 扫描回调函数
	@SuppressLint("NewApi")
	BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// Scan results are dropped while no handler is set.
			if (null != handler) {
				// Code 1 carries the device, the RSSI and the raw advertising record, in the same
				// BleResult shape that ScanResultCallback posts.
				Message message = handler.obtainMessage(1, new BleResult(device, rssi, scanRecord));
				handler.sendMessage(message);
			}			
		}
	};

	//操作BLE回调函数
	@SuppressLint("NewApi")
	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			// Only newState picks the message, and status is not checked. On connect, code 4 is
			// posted first. Then this gatt is stored and service discovery starts, and its outcome
			// arrives later as code 6 or 9.
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				Message message = handler.obtainMessage(4, new GattResult(gatt, null));
				handler.sendMessage(message);

				//连接成功后，查找服务
				BluetoothMgr.this.gatt = gatt;
				if (BluetoothMgr.this.gatt != null) {
					BluetoothMgr.this.gatt.discoverServices();
				}

			}
			else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				Message message = handler.obtainMessage(5, new GattResult(gatt, null));
				handler.sendMessage(message);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			// Only GATT_SUCCESS posts code 6. Any other status becomes an Error with code 3 under
			// message 9.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				Message message = handler.obtainMessage(6, new GattResult(gatt, null));
				handler.sendMessage(message);
			}
			else {
				Log.w(TAG, "onServicesDiscovered - status = " + status);

				Message message = handler.obtainMessage(9, new Error(3, "onServicesDiscovered - status = " + status));
				handler.sendMessage(message);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Notifications post code 8 without any status check.
			Message message = handler.obtainMessage(8, new GattResult(gatt, characteristic));
			handler.sendMessage(message);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			// A failed read becomes Error code 4 under message 9, which lets listeners tell it
			// apart from a discovery failure, Error code 3.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				Message message = handler.obtainMessage(7, new GattResult(gatt, characteristic));
				handler.sendMessage(message);
			}
			else {
				Log.e(TAG, "onCharacteristicRead - status = " + status);

				Message message = handler.obtainMessage(9, new Error(4, "onCharacteristicRead - status = " + status));
				handler.sendMessage(message);
			}
		}
	};

	private BluetoothMgr() {
	}

	//分发蓝牙事件
	void dispatchMessage(Message msg) {
		// Casts msg.obj according to msg.what, so each poster must send the matching type. Code 1
		// expects a BleResult, codes 4 to 8 a GattResult, and code 9 an Error.
		switch (msg.what) {
		case 1:
			BleResult result = (BleResult) msg.obj;
			if (null != scanListener && !paused) {
				scanListener.onScanResult(result);
			}
			break;
		case 2:
			if (null != scanListener && !paused) {
				scanListener.onScanFinished();
			}
			break;
		case 3:
			if (null != scanListener && !paused) {
				// The scanner's error code arrives in arg1, as set by
				// ScanResultCallback.onScanFailed.
				scanListener.onScanFailed(msg.arg1);
			}
			break;
		case 4:
			// connected changes even when no commListener is registered.
			connected = true;

			GattResult connectedResult = (GattResult) msg.obj;
			if (null != commListener) {				
				commListener.onConnected(connectedResult.gatt);
			}
			break;
		case 5:
			connected = false;

			GattResult disconnect = (GattResult) msg.obj;
			if (null != commListener) {
				commListener.onDisconnected(disconnect.gatt);
			}
			break;
		case 6:
			GattResult discovered = (GattResult) msg.obj;

			if (null != commListener) {
				commListener.onServicesDiscovered(discovered.gatt);
			}
			break;
		case 7:
			GattResult read = (GattResult) msg.obj;
			if (null != commListener) {
				commListener.onCharacteristicRead(read.gatt, read.characteristic);
			}
			break;
		case 8:
			GattResult changed = (GattResult) msg.obj;
			if (null != commListener) {
				commListener.onCharacteristicChanged(changed.gatt, changed.characteristic);
			}
			break;
		case 9:
			Error result_error = (Error) msg.obj;
			if (null != commListener) {
				// A null Error is skipped, whereas the GattResult cases read obj fields without a
				// null check.
				if(null != result_error)
					commListener.onError(result_error.code, result_error.message);
			}
			break;
		}
	}

	//扫描时间
	public class ScanPeriod {
	};

	//布尔结果
	public class BoolResult {};

	/**
	 * The message object for code 9. Its code is 3 for a service discovery failure and 4 for a
	 * characteristic read failure.
	 */
	private class Error {
		public int code;
		public String message;
		
		public Error(int code, String message){
			this.code = code;
			this.message = message;
		}
		
	}
}
