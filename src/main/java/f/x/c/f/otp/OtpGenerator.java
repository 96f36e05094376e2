/*
 * Turns a counter or raw bytes into a numeric one-time passcode by HOTP-style dynamic truncation.
 * The MAC of the input is computed, and four bytes are read big-endian at an offset taken from its
 * last byte. The sign bit is cleared, and the value is reduced modulo 10^digits and left-padded
 * with zeros.
 */
package f.x.c.f.otp;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

public class OtpGenerator {
    public static final int[] powersOfTen = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000};
    public final MacFunction hasher;
    public final int digits;

    public OtpGenerator(MacFunction hasher, int passCodeLength) {
        if (passCodeLength >= 0 && passCodeLength <= 9) {
            this.hasher = hasher;
            this.digits = passCodeLength;
        } else {
            throw new IllegalArgumentException("PassCodeLength must be between 1 and 9 digits.");
        }
    }

    public String generate(long input) throws GeneralSecurityException {
        return this.generateFromBytes(ByteBuffer.allocate(8).putLong(input).array());
    }

    public String generateFromBytes(byte[] input) throws GeneralSecurityException {
        byte[] hmac = this.hasher.compute(input);
        // The low four bits of the last byte pick an offset from 0 to 15. A MAC shorter than the
        // offset plus 4 bytes makes readInt fail, which truncate rethrows as
        // IllegalStateException.
        int offset = hmac[hmac.length - 1] & 15;
        int truncated = this.truncate(hmac, offset) & 2147483647;
        // E.g. 1357872921 with 6 digits gives 872921, and pad turns 4321 into "004321".
        int token = truncated % powersOfTen[this.digits];
        return this.pad(token);
    }

    public final int truncate(byte[] hmac, int offset) {
        DataInput input = new DataInputStream(new ByteArrayInputStream(hmac, offset, hmac.length - offset));

        try {
            return input.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final String pad(int token) {
        String passCode = Integer.toString(token);

        for (int pad = passCode.length(); pad < this.digits; ++pad) {
            passCode = "0" + passCode;
        }

        return passCode;
    }
}
