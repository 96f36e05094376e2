/*
 * One-shot keyed hash used by OtpGenerator: bytes in, MAC bytes out.
 */
package f.x.c.f.otp;

import java.security.GeneralSecurityException;

public interface MacFunction {
    byte[] compute(byte[] bytes) throws GeneralSecurityException;
}
