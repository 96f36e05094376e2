package com.valbetor.userlib.ivew;

/** Hears the outcome of a trade password (or fingerprint) unlock. */
public interface OnTradePwdListener {
    void onSuccess();

    void onLockErrer();
}
