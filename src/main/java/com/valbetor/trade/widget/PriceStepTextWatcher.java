package com.valbetor.trade.widget;

/**
 * Watches the order price field so the price step amounts beside the plus and minus buttons follow
 * the price; callers override afterTextChanged.
 */
public abstract class PriceStepTextWatcher extends SelfTextWatcher {
}
