/*
 * Declares an empty class with no fields or methods.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.biz;

public class ShareBiz {
}
