package com.valbetor.android.valbetor.socket.interfaces;

/** 写入接口 */
public interface IWrite {
}
