package com.valbetor.android.valbetor.main.adviser.root.view;

/**
 * ISearchCustomer interface
 * 由子类实现该接口
 */
public interface ISearchCustomer {
}
