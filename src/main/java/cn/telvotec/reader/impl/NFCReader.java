/*
 * Implements the CardReader contract on top of an Android IsoDep NFC connection. Success returns 0
 * and each kind of failure returns its own fixed long code. connect and disconnect open and close
 * the tag connection, and checkStatus reports whether it is open. transceive sends one command
 * APDU and splits the reply into the trailing two-byte status word and any data before it. Because
 * transceive is synchronized, concurrent callers on one reader take turns.
 */
package cn.telvotec.reader.impl;

import android.annotation.SuppressLint;
import android.nfc.tech.IsoDep;

import cn.telvotec.core.util.LogUtil;
import cn.telvotec.defines.ByteResult;
import cn.telvotec.reader.CardReader;

import java.io.IOException;
import java.util.Arrays;

public class NFCReader extends CardReader {

	private final static String TAG = NFCReader.class.getName();
	private IsoDep isoDep;

	public NFCReader(IsoDep isovalue) {
		super(isovalue);

		this.isoDep = isovalue;
	}

	/**
	 * Returns one code when no IsoDep was supplied, another when it is not connected, and 0
	 * otherwise.
	 */
	@SuppressLint("NewApi")
	@Override
	public long checkStatus() {
		if (null == this.isoDep)			
			return 3759472641L;
		
		if (!this.isoDep.isConnected())
			return 3759472642L;
		
		return 0L;
	}
  
	@SuppressLint("NewApi")
	@Override
	public synchronized long transceive(byte[] cmd, final ByteResult data, final ByteResult sw) {
		
		byte[] response = null;

		// Rejects a command longer than the tag's reported maximum before any I/O happens.
		int maxLen = this.isoDep.getMaxTransceiveLength();
		if(maxLen < cmd.length)			
			return 3759472644L;

		if(null != cmd){
			LogUtil.logHex("cmd", cmd);
		}

		try {
			
			response = this.isoDep.transceive(cmd);

			// 响应至少包含两字节状态字
			if(2 > response.length)
				return 3759472645L;
			
			// Takes the last two bytes as the status word. For example, a 5-byte reply gives sw
			// from bytes 3 and 4 and data from bytes 0 to 2.
			if (2 <= response.length) {
				sw.data = new byte[2];
				sw.data[0] = response[response.length - 2];
				sw.data[1] = response[response.length - 1];
			}
			
			// Only a reply longer than two bytes sets data, so a status-only reply leaves
			// data.data as the caller passed it.
			if (2 < response.length) {
				data.data = Arrays.copyOf(response, response.length - 2);
			}
			
			if(null != sw.data){
				LogUtil.logHex("sw", sw.data);
			}
			
			if(null != data.data){
				LogUtil.logHex("data", data.data);
			}
			
		} catch (IOException e) {
			// An I/O failure during the exchange returns the same code that connect and disconnect
			// use for their IOException.
			LogUtil.log("transmit catch Exception : " + e.getMessage());
			return 3759472643L;
		}
		
		return 0L;
	}

	@SuppressLint("NewApi")
	@Override
	public long connect() {
		try {
			this.isoDep.connect();
		} catch (IOException e) {
			return 3759472643L;
		}

		return 0L;
	}

	/**
	 * This reader offers no ATR, so the method returns null.
	 */
	@Override
	public byte[] getAtr() {
		return null;
	}

	@SuppressLint("NewApi")
	@Override	
	public long disconnect() {
		try {
			this.isoDep.close();
		} catch (IOException e) {
			return 3759472643L;
		}

		return 0L;
	}
}
