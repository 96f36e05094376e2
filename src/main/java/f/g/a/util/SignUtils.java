package f.g.a.util;

import app.quote.format.RegexUtils;

import org.apache.commons.codec.digest.HmacAlgorithms;

public abstract class SignUtils {
	public static String sign(StringBuilder s) {
		if (RegexUtils.isEmptyString(s)) {
			return "";
		}
		// 去掉末尾一个字符后做 HMAC-SHA1 签名
		return String.valueOf(q.a.a.a.a.a_2.b(new q.a.a.a.b.a_2(HmacAlgorithms.HMAC_SHA_1, "YOUR_HMAC_KEY")
				.b(s.substring(0, s.length() - 1))));
	}

}
