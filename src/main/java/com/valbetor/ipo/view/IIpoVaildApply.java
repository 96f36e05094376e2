package com.valbetor.ipo.view;

/**
 * Receives the account's subscription state for a stock: 0 none, 1 applied (or queued), -888 the
 * reminder dialog closed, -999 the existing application was cancelled.
 */
public interface IIpoVaildApply {
    void putIsApply(int isApply);
}
