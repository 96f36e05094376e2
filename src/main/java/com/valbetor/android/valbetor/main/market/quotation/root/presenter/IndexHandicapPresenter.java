/*
 * Declares an empty presenter class with no members.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

public class IndexHandicapPresenter {
}
