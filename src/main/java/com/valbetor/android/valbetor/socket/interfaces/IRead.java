package com.valbetor.android.valbetor.socket.interfaces;

/** 读取接口 */
public interface IRead {
}
