/*
 * Generates six-digit time-based passcodes from a Base32 secret. generateCurrentPasscode turns the
 * current Unix time in seconds into a count of 30-second steps. createSigner decodes the secret
 * and wraps an HMAC-SHA1 Mac as a PasscodeGenerator.Signer, and PasscodeGenerator turns the step
 * count into digits. Bad secrets and crypto failures reach the caller as OtpSourceException.
 */
package com.valbetor.android.valbetor.utils.dvcode;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * 令牌认证
 * 
 */
public class LinAuthenication {

	/**
	 * Step counting starts at Unix time zero, so the step is plain seconds divided by 30.
	 */
	private static long epochStart = 0;

	/**
	 * 得到动态令牌
	 */
	public static String generateCurrentPasscode(String key)
			throws OtpSourceException {
		long timeIndex = getTimeStep(System.currentTimeMillis() / 1000);
		return generatePasscode(key, timeIndex);
	}

	private static String generatePasscode(String key, long timeIndex)
			throws OtpSourceException {
		// Null or empty secrets are rejected before decoding. A secret that fails to decode or
		// initialise makes createSigner return null, which is reported as "Invalid secret".
		if (key == null || key.length() == 0) {
			throw new OtpSourceException("Null or empty secret");
		}
		try {
			PasscodeGenerator.Signer signer = createSigner(key);
			if (signer == null) {
				throw new OtpSourceException("Invalid secret");
			}
			PasscodeGenerator pcg = new PasscodeGenerator(signer, 6);
			String passcode = pcg.generateForTime(timeIndex);
			return passcode;
		} catch (GeneralSecurityException e) {
			throw new OtpSourceException("Crypto failure", e);
		}
	}

	/**
	 * Computes the number of 30-second steps since the epoch start.
	 * 
	 * @param mSecondsTimeStamp
	 *            time stamp (unit:s)
	 * @return The number of time steps since the epoch.
	 */
	public static long getTimeStep(long mSecondsTimeStamp) {
		long timeStep = 30;
		long delta = mSecondsTimeStamp - epochStart;
		// Negative deltas round down rather than toward zero: delta 59 gives 1, and delta -1 gives
		// (-1 - 29) / 30 = -1 instead of 0.
		long result = (delta >= 0) ? (delta / timeStep)
				: ((delta - (timeStep - 1)) / timeStep);
		return result;
	}

	/**
	 * @param secret
	 *            String
	 * @return Signer instance, or null if the secret cannot be used
	 */
	static PasscodeGenerator.Signer createSigner(String secret) {

		// Decode, algorithm and key errors are printed and turned into a null return. The Mac is
		// captured by the signer, and doFinal resets it, so the same signer can be called
		// repeatedly.
		try {
			final Mac mac;
			final byte[] keyBytes = Base32String.decode(secret);
			mac = Mac.getInstance("HMACSHA1");
			mac.init(new SecretKeySpec(keyBytes, ""));
			PasscodeGenerator.Signer signer = new PasscodeGenerator.Signer() {
				@Override
				public byte[] sign(byte[] data) {
					return mac.doFinal(data);
				}
			};
			return signer;
		} catch (Base32String.DecodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static class OtpSourceException extends Exception {
		public OtpSourceException(String message) {
			super(message);
		}

		public OtpSourceException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
