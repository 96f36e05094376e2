/*
 * Receives classic Bluetooth broadcasts and posts each one it handles to the Handler given at
 * construction. The device, plus the RSSI for discovery results, is packed into a BRResult. Only
 * four actions are acted on, and any other broadcast is ignored. onReceive needs the Handler
 * constructor, because the no-argument one leaves handler unset and every handled action sends
 * through it. Messages are queued on the Handler's thread rather than handled inside onReceive.
 */
package cn.telvotec.tools.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * Turns classic Bluetooth broadcasts into handler messages using BluetoothConnHandler's codes: 1
 * found, 3 ACL connected, 4 disconnected, 5 discovery finished.
 */
public class BlueToothReceiver extends BroadcastReceiver{
	private static final String TAG = BlueToothReceiver.class.getName();
	private Handler handler;
	
	public BlueToothReceiver() {
	}
	
	public BlueToothReceiver(Handler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction(); 

		if(BluetoothDevice.ACTION_FOUND.equals(action)){
			// The extra key is the string value of BluetoothDevice.EXTRA_DEVICE, and the cast
			// assumes that extra holds a BluetoothDevice.
			BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");  
            
            // RSSI falls back to 0 when the extra is absent. The short is widened to int in
            // BRResult.
            short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", (short) 0);  
            handler.obtainMessage(1, new BRResult(btDevice, rssi)).sendToTarget(); 
		}
		else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
			BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			// Posted as code 3; BluetoothConnHandler delivers code 2 to onDeviceBondChanged. This
			// receiver never posts code 2.
			handler.obtainMessage(3, new BRResult(btDevice, 0)).sendToTarget();
		}
		else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			// Disconnect results carry RSSI 0, just as connect results do.
			BluetoothDevice btDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			handler.obtainMessage(4, new BRResult(btDevice, 0)).sendToTarget();
		}
		else if(BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)){
			// Discovery-finished carries no object. BluetoothConnHandler calls onDiscoveryFinished
			// for code 5 without looking at obj.
			handler.obtainMessage(5).sendToTarget();
		}
	}
}
