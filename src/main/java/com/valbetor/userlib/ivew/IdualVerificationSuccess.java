package com.valbetor.userlib.ivew;

/** Hears the outcome of the second (e-token or dual) verification. */
public interface IdualVerificationSuccess {
    void onSuccess();

    void onFail();
}
