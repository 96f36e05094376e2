package com.valbetor.android.valbetor.main.market.quotation.root.interfaces;

/**
 * 简单实现工厂
 */

public interface BaseFactory<T, E> {

}
