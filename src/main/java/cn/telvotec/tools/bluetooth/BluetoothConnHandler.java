/*
 * Routes numbered Bluetooth messages on this handler's thread to the IBluetoothEventListener
 * callbacks that a subclass implements.
 */
package cn.telvotec.tools.bluetooth;

import android.os.Handler;
import android.os.Message;

public abstract class BluetoothConnHandler extends Handler implements IBluetoothEventListener {

	@Override
	public void handleMessage(Message msg) {
		// Codes 1 to 4 need a BRResult in obj and are dropped when obj is null. Code 5 needs no
		// object, and any other code is ignored.
		switch(msg.what){
		case 1:
			if(msg.obj != null){
				onDeviceFound((BRResult) msg.obj);
			}
			break;
		case 2:
			if(msg.obj != null){
				onDeviceBondChanged((BRResult) msg.obj);
			}
			break;
		case 3:
			if(msg.obj != null){
				onDeviceConnected((BRResult) msg.obj);
			}
			break;
		case 4:
			if(msg.obj != null){
				onDeviceDisconnected((BRResult) msg.obj);
			}
			break;
		case 5: 
			onDiscoveryFinished();
			break;
		}
	}
	
}
