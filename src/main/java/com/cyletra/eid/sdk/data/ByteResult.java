package com.cyletra.eid.sdk.data;

/**
 * Declares no fields or methods, so an instance carries no byte data.
 */
public class ByteResult {
    //返回byte 类型的数据
}
