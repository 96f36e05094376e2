package app.device.info2;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensetime.senseid.sdk.ocr.common.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONObject;

public abstract class PayloadEncoder {

	/**
	 * Encrypts with the embedded public key in chunks of at most 117 bytes, the PKCS#1 v1.5 limit
	 * of modulus length minus 11. Any failure returns an empty buffer, which the caller then
	 * writes as length 0.
	 */
	public static ByteBuffer encryptRsa(byte[] input) {
		try {
			byte[] publicKeyRes = Base64.decode(
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDX5cvblqf/JLaDOLDbj3V9" +
							"+UzqDhu/1762Pb7wgCeaKiYneUH/BEL81NMGHVp33ny4RLVIETCeWv05nYCuWQX9AijXkPpw9" +
							"qvqE8x1nZY6wlTQM6VuBBlb1mbmWv4jSdiweGpmjBne/q087SNewCGL/MsFVmZPGfpu1QpstabmzwIDAQAB"
					, Base64.NO_WRAP);
			X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyRes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			PublicKey publicK = keyFactory.generatePublic(x509KeySpec);
			// 数据加密
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicK);

			int inputLen = input.length;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offSet = 0;
			byte[] cache;
			int i = 0;

			// 对数据分段加密
			while (inputLen - offSet > 0) {
				if (inputLen - offSet > 117) {
					cache = cipher.doFinal(input, offSet, 117);
				} else {
					cache = cipher.doFinal(input, offSet, inputLen - offSet);
				}
				out.write(cache, 0, cache.length);
				i++;
				offSet = i * 117;
			}
			byte[] encryptedData = out.toByteArray();
			out.close();

			return ByteBuffer.wrap(encryptedData);
		} catch (Exception e) {
			return ByteBuffer.wrap(new byte[]{});
		}
	}

	/**
	 * @param context          android context
	 * @param schemaVersion    custom request schema version
	 * @param productId        custom request product id
	 * @param productVersion   custom request product version
	 * @param params           json config values merged into the payload
	 * @param bitmap           origin image need encode
	 * @param quality          image encode quality
	 * @param needPrivacyInfo  whether mac address and imei are included
	 * @return Base64 of: "STID" + 4 byte little-endian payload length + encrypted payload + JPEG image content
	 */

	public static String buildEncodedPayload(@Nullable Context context, @Nullable String schemaVersion,
	                                         @NonNull String productId,
	                                         @NonNull String productVersion, @NonNull JSONObject params,
	                                         Bitmap bitmap, int quality, boolean needPrivacyInfo) {
		// "STID" is four ASCII bytes, which exactly fill this buffer.
		ByteBuffer imgTypeBuffer = ByteBuffer.allocate(4);
		imgTypeBuffer.put("STID".getBytes(Charset.forName("UTF-8")));

		// Config Content JSON -- Payload
		DeviceInfo deviceInfo = DeviceInfo.sharedInstance();
		String deviceInfoStr = deviceInfo.collectInfo(context, schemaVersion, productId, productVersion, params, needPrivacyInfo);
		// getBytes uses the platform default charset, which is UTF-8 on Android.
		ByteBuffer jsonContentBytes = encryptRsa(deviceInfoStr.getBytes());
		// STID + LENGTH + Payload
		ByteBuffer jsonContentBytesLength = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
		// The little-endian byte count of the encrypted part, so a reader knows where the JPEG
		// starts.
		jsonContentBytesLength.putInt(jsonContentBytes.limit());

		// Content Part_
		byte[] imgDataContentBytes = ImageUtil.bitmapToJpeg(bitmap, quality);
		ByteBuffer imgContentBytesBuffer = ByteBuffer.wrap(imgDataContentBytes);

		// Whole PART_
		ByteBuffer wholeBytesBuffer = ByteBuffer.allocate(4 + 4 + jsonContentBytes.limit() + imgContentBytesBuffer.limit());
		// The order must match the documented layout. Each array is full because every buffer was
		// allocated or wrapped at its exact size, for example 4 + 4 + 384 + 10000 = 10392 bytes
		// before Base64.
		wholeBytesBuffer.put(imgTypeBuffer.array()).put(jsonContentBytesLength.array()).put(jsonContentBytes.array()).put(imgContentBytesBuffer.array());
		// Base64 Output String
		return Base64.encodeToString(wholeBytesBuffer.array(), Base64.NO_WRAP);
	}
}
