package com.valbetor.android.valbetor.socket.interfaces;

/**
 * Declares no methods; implementing it adds no behaviour or contract.
 */
public interface IDisconnect {
}
