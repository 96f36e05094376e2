/*
 * Holds an eagerly created static instance plus static DcCardReader and BluetoothMgr fields that
 * start as null. It adds nothing to the empty EidCardBlueTooth interface.
 */
package com.veltefen.sdk.impl;

import cn.telvotec.tools.bluetooth.BluetoothMgr;

import com.alrilor.ble.cardreader.DcCardReader;
import com.veltefen.sdk.EidCardBlueTooth;

public class EidCardImplForBle implements EidCardBlueTooth {


    private static EidCardImplForBle instance = new EidCardImplForBle();

    private static DcCardReader cardReader = null;

    private static BluetoothMgr bluetoothMgr = null;

    EidCardImplForBle() {
    }



}
