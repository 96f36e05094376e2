/*
 * Declares an empty public class with no fields or methods.
 */
package cn.telvotec.tools.bluetooth;

public class BluetoothError {
}
