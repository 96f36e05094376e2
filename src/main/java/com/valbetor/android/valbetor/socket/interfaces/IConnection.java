package com.valbetor.android.valbetor.socket.interfaces;

/** 连接接口 */
public interface IConnection {
}
