package com.valbetor.android.valbetor.socket.interfaces;

/**
 * 数据包接口
 * 
 */
public interface IBodyPackage {
}
