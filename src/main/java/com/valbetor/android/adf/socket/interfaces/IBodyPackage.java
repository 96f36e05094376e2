package com.valbetor.android.adf.socket.interfaces;

/**
 * 数据包接口
 * 
 */
public interface IBodyPackage {
}
