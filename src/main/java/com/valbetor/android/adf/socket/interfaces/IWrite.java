package com.valbetor.android.adf.socket.interfaces;

/** 写入接口 */
public interface IWrite {
}
