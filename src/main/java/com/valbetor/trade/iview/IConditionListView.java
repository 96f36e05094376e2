package com.valbetor.trade.iview;

/**
 * The strategy condition order list: the raw list answer, the raw cancel answer, and an error
 * message to show.
 */
public interface IConditionListView {

    void putData(String result);

    void cancel(String result);

    void err(String message);
}
