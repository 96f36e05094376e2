package com.valbetor.android.adf.socket.interfaces;

/**
 * 
 * 数据包的头数据
 *
 */
public interface IHeadPackage {
}
