/*
 * Two callbacks: one hands over text to share, the other reports a successful share.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.view;

public interface IShareView {
    void shareText(String text);
    void onShareSuccess();
}
