/*
 * A mutable byte-array output holder that stays null until a callee assigns data, as
 * NFCReader.transceive does.
 */
package cn.telvotec.defines;

public class ByteResult {
	public byte[] data = null;
}
