package com.valbetor.android.adf.socket.interfaces;

/** 读取接口 */
public interface IRead {
}
