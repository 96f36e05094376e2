package com.alrilor.ble.cardreader;

import com.alrilor.ble.util.LogUtil;

import java.util.Arrays;

/**
 * @Description This class provides methods to send commands to a BLE
 *              reader.
 */
public class DcCardReader extends BleReaderBase {

    /**
     * Responses are compared byte for byte with Arrays.equals. A null field never matches a
     * received array.
     */
    private byte[] expectedStatus; // expected status bytes at the end of
                                   // response apdu
    private byte[] cardTypeOneAnswer; // expected return when command to check
                                      // card type is sent to a type one card
    private byte[] cardTypeTwoAnswer; // expected return bytes when command to
                                      // check card type is sent to a type two
                                      // card
    private byte[] cardTypeThreeAnswer; // expected return bytes when command
                                        // to check card type is sent to a type
                                        // three card
    private ReaderChannel channel;

    public DcCardReader(ReaderChannel channel) {
        this.channel = channel;
    }

    /**
     * @Description query current reader's status.
     * @return int the reader's status
     */
    public int queryReaderStatus() {
        return channel.getStatus();
    }

    /**
     * @Description sends a command APDU to the reader.
     * @param cmdApdu command bytes
     * @param recvData return data
     * @param sw2 two bytes response,excluded in receive data.
     * @return dataSize if data size <=0,it indicates fail.
     */
    public long sendApdu(byte[] cmdApdu,
                         byte[] recvData,
                         byte[] sw2) {
        // Returns the full response length, including the two status bytes, when data arrives. It
        // returns -2 when transmit returns zero or less. It returns -3 when the channel or command
        // is null or an exception is thrown.
        long dataSize = 0;
        byte[] tmpData;

        if ((channel != null) && (cmdApdu != null)
                ) {

            try {
                // The scratch buffer is 1024 bytes, the most a single transmit here can return.
                tmpData = new byte[1024];
                dataSize = channel.transmit(cmdApdu, tmpData, 10000);
                if (dataSize > 0) {
                    byte[] temp = new byte[(int) dataSize];
                    System.arraycopy(tmpData, 0, temp, 0, (int) dataSize);
                    // The last two bytes go to sw2, which must hold at least 2. For a 5-byte
                    // reply, bytes 3 and 4 go to sw2 and bytes 0 to 2 go to recvData. A one-byte
                    // reply makes this copy throw, ending in -3.
                    System.arraycopy(temp, (int) dataSize - 2, sw2, 0, 2);
                    if (dataSize > 2) {
                        // recvData must hold dataSize - 2 bytes. Callers pass 1022, which is 1024
                        // minus the status bytes.
                        System.arraycopy(temp, 0, recvData, 0, (int) dataSize - 2);
                    }
                } else {
                    dataSize = -2;
                }
            } catch (Exception e) {
                LogUtil.logErrorWithTag("SendApdu", e.getMessage());
                dataSize = -3;
            }
        } else {
            dataSize = -3;
        }
        return dataSize;
    }

    /**
     * @Description detect card type. The receive data is compared with
     *              cardTypeOneAnswer, cardTypeTwoAnswer and cardTypeThreeAnswer.
     * @return 3, 4 or 5 for a matching answer, -1 otherwise.
     */
    public long detectCardType() {
        long dataSize;

        // The three command builders in this class differ only in byte 2: 4 here, 2 for presence
        // and 3 for card state.
        byte[] cmdDetectCardType = new byte[7];
        cmdDetectCardType[0] = (byte) 0xFF;
        cmdDetectCardType[1] = 0x70;
        cmdDetectCardType[2] = 4;
        cmdDetectCardType[3] = (byte) 0x00;
        cmdDetectCardType[4] = 2;
        cmdDetectCardType[5] = (byte) 0x00;
        cmdDetectCardType[6] = (byte) 2;

        byte[] responseStatus = new byte[2];
        byte[] temp = new byte[1022];
        dataSize = sendApdu(cmdDetectCardType, temp, responseStatus);

        // A reply with only the status bytes and no payload counts as unknown, giving -1.
        if (dataSize > 0 && Arrays.equals(responseStatus, expectedStatus)
                && dataSize > 2) {
            byte[] tmpData = new byte[(int) dataSize - 2];
            System.arraycopy(temp, 0, tmpData, 0, (int) dataSize - 2);

            // 3, 4 and 5 name the matched answer; they are not sizes. A payload matching none of
            // the three gives -1.
            if (Arrays.equals(tmpData, cardTypeOneAnswer)) {
                dataSize = 3;
            } else if (Arrays.equals(tmpData, cardTypeTwoAnswer)) {
                dataSize = 4;
            } else if (Arrays.equals(tmpData, cardTypeThreeAnswer)) {
                dataSize = 5;
            } else {
                dataSize = -1;
            }
        } else {
            dataSize = -1;
        }
        return dataSize;
    }

    /**
     * @Description Check if there is a card present.
     * @return 0 on success, -1 otherwise.
     */
    public long verifyPresence() {

        byte[] cmdCheckPresence = new byte[7];
        cmdCheckPresence[0] = (byte) 0xFF;
        cmdCheckPresence[1] = 0x70;
        cmdCheckPresence[2] = 2;
        cmdCheckPresence[3] = (byte) 0x00;
        cmdCheckPresence[4] = 2;
        cmdCheckPresence[5] = (byte) 0x00;
        cmdCheckPresence[6] = (byte) 2;

        byte[] responseStatus = new byte[2];
        long dataSize;
        byte[] temp = new byte[1022];
        dataSize = sendApdu(cmdCheckPresence, temp, responseStatus);

        // Any send failure or unexpected status becomes -1; the payload is ignored.
        if (dataSize <= 0 || !Arrays.equals(responseStatus, expectedStatus)) {
            dataSize = -1;
        } else {
            dataSize = 0;
        }
        return dataSize;
    }

    /**
     * @Description checking if the card is available.
     * @return 0 on success, -1 on an unexpected status, otherwise the failed
     *         sendApdu result.
     */
    public long verifyCardState() {
        long dataSize;
        byte[] cmdCheckCardState = new byte[7];
        cmdCheckCardState[0] = (byte) 0xFF;
        cmdCheckCardState[1] = 0x70;
        cmdCheckCardState[2] = 3;
        cmdCheckCardState[3] = (byte) 0x00;
        cmdCheckCardState[4] = 2;
        cmdCheckCardState[5] = (byte) 0x00;
        cmdCheckCardState[6] = (byte) 2;
        byte[] responseStatus = new byte[2];

        byte[] temp = new byte[1022];
        dataSize = sendApdu(cmdCheckCardState, temp, responseStatus);

        // Unlike verifyPresence, a failed send returns its own code (-2 or -3) rather than -1.
        // This lets callers tell a transport failure from a wrong status.
        if (dataSize > 0) {
            if (!Arrays.equals(responseStatus, expectedStatus)) {
                dataSize = -1;
            } else {
                dataSize = 0;
            }
        }
        return dataSize;
    }
}
