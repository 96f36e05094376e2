package com.valbetor.android.valbetor.utils.dvcode;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

/**
 * RFC4226 class that can generate passcodes of configurable length, using
 * the signature function it is given.
 * 
 */
public class PasscodeGenerator {

	/**
	 * Indexed by passcode length: entry n is 10^n. Length 9 uses 10^9, which still fits in an int.
	 */
	private static final int[] POWERS_OF_TEN = { 1, 10, 100, 1000, 10000,
			100000, 1000000, 10000000, 100000000, 1000000000 };

	/** Interface to calculate the signature of a byte string. */
	interface Signer {

		byte[] sign(byte[] data) throws GeneralSecurityException;
	}

	private final Signer signer;

	private final int passCodeLength;

	/**
	 * Creates a new passcode generator that will calculate signatures using the
	 * given signature method.
	 * 
	 * @param signingFun
	 *            a function to compute signatures
	 * @param passCodeLength
	 *            number of digits in the generated passcodes
	 */
	public PasscodeGenerator(Signer signingFun, int passCodeLength) {
		// Keeps passCodeLength a valid index into POWERS_OF_TEN.
		if (passCodeLength < 0 || passCodeLength > 9) {
			throw new IllegalArgumentException("PassCodeLength must be between"
					+ " 1 and 9 digits.");
		}
		this.signer = signingFun;
		this.passCodeLength = passCodeLength;
	}

	private String padWithZeros(int val) {
		// Add the 0's to the left of the passcode if necessary.
		// For example, if the passcode is supposed to be 6 characters long and
		// the HOTP value was 1234, this method converts "1234" to "001234".
		String result = Integer.toString(val);
		for (int i = result.length(); i < passCodeLength; i++) {
			result = "0" + result;
		}
		return result;
	}

	public String generateForTime(long time) throws GeneralSecurityException {
		// The step index is written as 8 bytes, big-endian, which is ByteBuffer's default order.
		byte[] value = ByteBuffer.allocate(8).putLong(time).array();
		return generateFromMessage(value);
	}

	public String generateFromMessage(byte[] message)
			throws GeneralSecurityException {
		byte[] hash = signer.sign(message);
		// put selected bytes into result int
		int offset = hash[hash.length - 1] & 0xf;

		// The offset is the low nibble of the last byte, 0 to 15. With a 20-byte HMAC-SHA1 result,
		// offset+4 never passes the end.
		int selectedInteger = readIntAt(hash, offset);

		// signed to unsigned
		int truncatedHash = selectedInteger & 0x7fffffff;
		// Example: 0x1234ABCD = 305441741, and 305441741 % 10^6 = 441741.
		truncatedHash %= POWERS_OF_TEN[passCodeLength];
		// Pad the truncatedHash with zeros, if necessary, to ensure that the
		// number is passcodeLength digits long.
		String result = padWithZeros(truncatedHash);
		return result;
	}

	/**
	 * Reads a 4-byte big-endian int from the given offset of the hash.
	 */
	private int readIntAt(byte[] bytes, int start) {
		DataInput input = new DataInputStream(new ByteArrayInputStream(bytes,
				start, bytes.length - start));

		try {
			int val = input.readInt();

			return val;
		} catch (IOException e) {
			// readInt fails only when fewer than 4 bytes remain after start.
			throw new IllegalStateException(e);
		}
	}
}
