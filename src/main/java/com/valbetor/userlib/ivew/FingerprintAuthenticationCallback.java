package com.valbetor.userlib.ivew;

/** Hears a fingerprint authentication's outcome (see FingerprintHelper). */
public interface FingerprintAuthenticationCallback {
    void onAuthenticationError(int errMsgId, CharSequence errString);

    void onAuthenticationFail();

    void onAuthenticationHelp(int helpMsgId, CharSequence helpString);

    /** succetype: how it succeeded; token: the stored fingerprint token. */
    void onAuthenticationSucceeded(int succetype, String token);
}
