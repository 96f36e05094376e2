/*
 * View contract with a single no-argument callback, isBLock.
 */
package com.valbetor.usercenter.iview;

public interface IBlockView {
    void isBLock();
}
