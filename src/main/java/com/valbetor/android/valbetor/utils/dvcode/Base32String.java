package com.valbetor.android.valbetor.utils.dvcode;

import java.util.HashMap;
import java.util.Locale;

/**
 * 
 * A simple base-32 decoder for strings made of the letters A-Z and the
 * numbers 2-7. Dashes, spaces and trailing '=' padding are ignored.
 * 
 * Requires that the length of the alphabet be a power of 2 so that decoding
 * can be done with shifts and bit masking.
 * 
 */
public class Base32String {

	/**
	 * Both the mask and the shift width assume the alphabet length is a power of two. For these 32
	 * characters the mask is 31 and bitsPerChar is 5.
	 */
	private static final Base32String defaultInstance = new Base32String(
			"ABCDEFGHIJKLMNOPQRSTUVWXYZ234567");
	private String alphabet;

	private char[] alphabetChars;

	private int mask;

	private int bitsPerChar;

	/** Maps each alphabet character to its value. */
	private HashMap<Character, Integer> charToValue;

	static Base32String getInstance() {
		return defaultInstance;
	}

	protected Base32String(String mAlphabet) {
		this.alphabet = mAlphabet;
		this.alphabetChars = this.alphabet.toCharArray();
		mask = alphabetChars.length - 1;
		bitsPerChar = Integer.numberOfTrailingZeros(alphabetChars.length);
		charToValue = new HashMap<Character, Integer>();
		for (int i = 0; i < alphabetChars.length; i++) {
			charToValue.put(Character.valueOf(alphabetChars[i]), i);
		}
	}

	/**
	 * @param toDecode
	 *            String of characters to be decoded
	 * @return the decoded byte array
	 * @throws DecodingException
	 *             if a bad character is encountered
	 */
	public static byte[] decode(String toDecode) throws DecodingException {
		return getInstance().decodeBytes(toDecode);
	}

	/**
	 * This is a simple Bits to characters algorithm. Note that leftover bits
	 * (that don't fill up to 8) are ignored.
	 * 
	 * @param toDecode
	 *            the String to be decoded
	 * @return the decoded bytes
	 * @throws DecodingException
	 */
	protected byte[] decodeBytes(String toDecode) throws DecodingException {
		toDecode = toDecode.trim();
		toDecode = toDecode.replaceAll("-", "");
		toDecode = toDecode.replaceAll(" ", "");
		// Only trailing '=' characters are removed. An '=' anywhere else fails the alphabet check
		// below.
		toDecode = toDecode.replaceFirst("[=]*$", "");
		// Lower-case input is accepted. The fixed locale makes letters map the same way whatever
		// the device locale is.
		toDecode = toDecode.toUpperCase(Locale.US);

		if (toDecode.length() == 0) {
			return new byte[0];
		}

		// The output length rounds down. Eight characters give 8*5/8 = 5 bytes; seven give 35/8 =
		// 4 bytes, and the 3 leftover bits are dropped.
		byte[] output = new byte[toDecode.length() * bitsPerChar / 8];

		char[] c = toDecode.toCharArray();

		int buffer = 0;
		int next = 0;
		int bitsLeft = 0;

		for (char element : c) {
			if (!charToValue.containsKey(Character.valueOf(element))) {
				throw new DecodingException("Illegal character: " + element);
			}
			// Older bits shift off the top of the int. Only the lowest bitsLeft bits matter, and
			// bitsLeft stays below 13, so the byte cast below takes exactly the next 8 bits.
			buffer <<= bitsPerChar;
			buffer |= charToValue.get(Character.valueOf(element)) & mask;
			bitsLeft += bitsPerChar;
			if (bitsLeft >= 8) {
				output[next++] = (byte) (buffer >> (bitsLeft - 8));
				bitsLeft -= 8;
			}
		}

		return output;
	}

	public static class DecodingException extends Exception {
		/**
		 * Constructs a DecodingException with the specified detail message.
		 * 
		 * @param message
		 *            the detail message.
		 */
		public DecodingException(String message) {
			super(message);
		}
	}

}
