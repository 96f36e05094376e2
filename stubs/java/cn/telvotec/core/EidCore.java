package cn.telvotec.core;

import cn.telvotec.defines.AbilityInfo;
import cn.telvotec.defines.BoolResult;
import cn.telvotec.defines.ByteResult;
import cn.telvotec.defines.CertInfo;
import cn.telvotec.defines.HashDataFrom;
import cn.telvotec.defines.PinResult;
import cn.telvotec.defines.SignAlg;
import cn.telvotec.defines.SignResult;
import cn.telvotec.reader.CardReader;

/**
 * Stand-in for the eID card core of the telvotec reader SDK, which no registry serves. It holds
 * the reader, connects and disconnects it and passes raw APDUs through, but the card's own eID
 * commands (ability, PIN, certificate, signing, device id) answer ERR_NOT_SUPPORTED, so callers
 * take their failure paths. Every method returns an error code, 0 meaning success.
 */
public class EidCore {
	/** No reader was set. */
	public static final long ERR_NO_READER = 0xE0150100L;
	/** The eID command is not available in this build. */
	public static final long ERR_NOT_SUPPORTED = 0xE0150101L;
	/** The card answered a status word other than 9000. */
	public static final long ERR_CARD_STATUS = 0xE0150102L;

	private CardReader reader = null;

	public long setReader(CardReader reader) {
		this.reader = reader;
		return reader == null ? ERR_NO_READER : 0L;
	}

	public long openCard() {
		if (reader == null) {
			return ERR_NO_READER;
		}
		return reader.connect();
	}

	public long checkState() {
		if (reader == null) {
			return ERR_NO_READER;
		}
		return reader.checkStatus();
	}

	public long queryAbility(AbilityInfo ability) {
		return ERR_NOT_SUPPORTED;
	}

	public long queryBool(BoolResult result) {
		return ERR_NOT_SUPPORTED;
	}

	public long queryCertInfo(CertInfo certInfo) {
		return ERR_NOT_SUPPORTED;
	}

	public long signHash(SignAlg signAlg, HashDataFrom hashData, boolean begin) {
		return ERR_NOT_SUPPORTED;
	}

	public long querySignResult(SignResult signResult) {
		return ERR_NOT_SUPPORTED;
	}

	public long verifyPin(String pin, PinResult pinResult) {
		return ERR_NOT_SUPPORTED;
	}

	public long queryDeviceId() {
		return ERR_NOT_SUPPORTED;
	}

	public long queryCardState() {
		return ERR_NOT_SUPPORTED;
	}

	/**
	 * Sends the APDU as it is; success when the card answers 90 00.
	 */
	public long transmit(byte[] instructions) {
		long ret = checkState();
		if (ret != 0L) {
			return ret;
		}
		ByteResult data = new ByteResult();
		ByteResult sw = new ByteResult();
		ret = reader.transceive(instructions, data, sw);
		if (ret != 0L) {
			return ret;
		}
		if (sw.data == null || sw.data.length < 2 || sw.data[0] != (byte) 0x90 || sw.data[1] != 0x00) {
			return ERR_CARD_STATUS;
		}
		return 0L;
	}

	/**
	 * Ends the card session; nothing is held on the card here.
	 */
	public long closeCard() {
		return reader == null ? ERR_NO_READER : 0L;
	}

	/**
	 * Lets the reader go.
	 */
	public long release() {
		if (reader == null) {
			return ERR_NO_READER;
		}
		long ret = reader.disconnect();
		reader = null;
		return ret;
	}
}
