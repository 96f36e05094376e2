package com.alrilor.ble.cardreader;

/**
 * @Description The link to a connected BLE card reader.
 */
public interface ReaderChannel {
    /**
     * @Description the reader's current status.
     */
    int getStatus();

    /**
     * @Description sends a command APDU and waits for the answer.
     * @param command command bytes
     * @param response receives the answer, status bytes included
     * @param timeoutMs how long to wait for the answer
     * @return the answer's length, 0 or less when nothing came back
     */
    int transmit(byte[] command, byte[] response, int timeoutMs);
}
