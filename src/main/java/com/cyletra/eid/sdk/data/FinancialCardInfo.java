/*
 * Holds a card's validity flag, number, PIN retry limit and holder name; the constructor calls
 * reset, so new and reset objects get the same defaults.
 */
package com.cyletra.eid.sdk.data;

public class FinancialCardInfo {

    public class CardType {
    }
    private boolean valid = false;
    private String cardNumber = "";
    private int pinRetryLimit = 5;
    private String holderName = "";

    public void reset(){
        this.valid = false;
        this.pinRetryLimit = 5;
        this.cardNumber = "";
        this.holderName = "";
    }

    public FinancialCardInfo(){
        reset();
    }

}
