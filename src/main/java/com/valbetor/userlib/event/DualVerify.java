package com.valbetor.userlib.event;

/**
 * The answer of the trade risk (dual) verification page; code 0 is a passed verification.
 */
public class DualVerify extends BaseEvent {

    public DualVerify() {
    }

    public DualVerify(int code, int subCode) {
        super(code, subCode);
    }
}
