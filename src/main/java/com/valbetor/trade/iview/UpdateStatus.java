package com.valbetor.trade.iview;

/**
 * Callback reporting a status change by index for a given market string.
 */
public interface UpdateStatus {

    void updateStatus(int index,String market);
}
