package com.veltefen.sdk;

/**
 * Thrown by the eID card operations. The numeric error code tells the caller what failed (for
 * example 400/401 for a wrong PIN, 100 for a card that is not an eID card, 500 for a card error,
 * 900 for an unexpected failure); the message may be empty.
 */
public class EidCardException extends Exception {

    private final int errorCode;

    public EidCardException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
