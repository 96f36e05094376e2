/*
 * Adapts a javax.crypto Mac to MacFunction. Each compute call runs doFinal, which also resets the
 * Mac.
 */
package f.x.c.f.otp;

import javax.crypto.Mac;

public class HmacFunction implements MacFunction {
    public final Mac mac;

    public HmacFunction(Mac mac) {
        this.mac = mac;
    }

    @Override
    public byte[] compute(byte[] bytes) {
        return mac.doFinal(bytes);
    }
}
