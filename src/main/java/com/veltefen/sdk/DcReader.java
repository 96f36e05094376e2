/*
 * Adapts DcCardReader to the CardReader interface. Each method calls the reader and returns a
 * long, where 0 is success and a failure is a 0xe015xxxx code.
 */
package com.veltefen.sdk;

import cn.telvotec.defines.ByteResult;
import cn.telvotec.reader.CardReader;

import com.alrilor.ble.cardreader.DcCardReader;

import java.util.Arrays;

public class DcReader extends CardReader
{
    byte[] dataBuffer;
    byte[] statusBuffer;
    DcCardReader reader;

    protected DcReader(){
        super(null);
    }

    @Override
    public long connect()
    {
        long result = 0;
        if(0!= reader.verifyPresence())
            result = 0xe0150005L;
        return result;
    }

    @Override
    public byte[] getAtr()
    {
        return null;
    }

    @Override
    public long disconnect()
    {
        long result = 0;
        if(0!= reader.verifyCardState())
            result = 0xe0150006L;
        return result;
    }

    @Override
    public long checkStatus()
    {
        long status = reader.queryReaderStatus();
        long result = 0;
        if(status != 2)
            result = 0xe0150002L;
        else
        {
            status = reader.detectCardType();
            // The reader status must be 2. A card type of 5 returns 0; any other type goes into
            // the low bits, so type 3 gives 0xe0150003L.
            if(status == 5)
                result = 0;
            else
                result = 0xe0150000L|status;
        }

        return result;
    }

    @Override
    public long transceive(byte[] sendBytes, ByteResult recvBytes,
                           ByteResult sw)
    {
        Arrays.fill(dataBuffer,(byte)0);
        Arrays.fill(statusBuffer,(byte)0);

        long ts = System.currentTimeMillis();
        long revlen = reader.sendApdu(sendBytes, dataBuffer, statusBuffer);
        long te = System.currentTimeMillis();
        long result= 0;
        if(revlen>0){
            // revlen counts the data plus two status bytes, so revlen 10 copies 8 data bytes. With
            // revlen 1 or 2, only sw is set.
            if(revlen > 2){
                sw.data = Arrays.copyOf(statusBuffer,  statusBuffer.length);
                recvBytes.data = new byte[(int)revlen-2];
                System.arraycopy(dataBuffer, 0, recvBytes.data, 0, ((int)revlen-2));
            }else{
                sw.data = Arrays.copyOf(statusBuffer,  statusBuffer.length);
            }

        }
        else
            result = 0xe0150000L|revlen;
        return result;
    }
}
