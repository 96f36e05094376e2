/*
 * Callback contract with success and failure methods for a stock request and for a count request.
 */
package com.valbetor.quolib.view;

public interface ILinehunterStkMainView {

    void onSuccessStk(String Response);

    void loadFailedStk(int code, String message);

    void onSuccessCount(String Response);

    void loadFailedCount(int code, String message);
}
