package com.valbetor.android.valbetor.socket.interfaces;

/**
 * 
 * 数据包的头数据
 *
 */
public interface IHeadPackage {
}
