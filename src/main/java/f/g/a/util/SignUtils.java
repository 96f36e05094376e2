/*
 * Signs the builder's text with HMAC-SHA1 under a fixed key and returns the 40-character lowercase
 * hex digest. Empty input returns an empty string.
 */
package f.g.a.util;

import app.quote.format.RegexUtils;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

public abstract class SignUtils {
	public static String sign(StringBuilder s) {
		if (RegexUtils.isEmptyString(s)) {
			return "";
		}
		// 去掉末尾一个字符后做 HMAC-SHA1 签名
		return String.valueOf(Hex.encodeHex(new HmacUtils(HmacAlgorithms.HMAC_SHA_1, "YOUR_HMAC_KEY")
				.hmac(s.substring(0, s.length() - 1))));
	}

}
