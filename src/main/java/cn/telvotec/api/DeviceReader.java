package cn.telvotec.api;

import cn.telvotec.core.util.LogUtil;
import cn.telvotec.core.EidCore;
import cn.telvotec.defines.AbilityInfo;
import cn.telvotec.defines.BoolResult;
import cn.telvotec.defines.CertInfo;
import cn.telvotec.defines.HashDataFrom;
import cn.telvotec.defines.PinResult;
import cn.telvotec.defines.SignAlg;
import cn.telvotec.defines.SignResult;
import cn.telvotec.reader.CardReader;

/**
 * Facade that pairs one EidCore with the reader given at construction. Every method returns the
 * core's error code, where 0 means success.
 */
public class DeviceReader {
	
	private EidCore core = null;	
	private CardReader reader = null;

	public DeviceReader(CardReader reader) {
		
		// The reader is only stored here. It is not handed to the core until open() is called.
		core = new EidCore();
		this.reader = reader;

		 // Logging is switched off every time a DeviceReader is created.
		 LogUtil.setEnabled(false);
	}
	 
	/**
	 * 建立电子身份证读卡器设备连接\n?
	 * 连接成功后，应用软件可以通过该设备操作 EId 卡\n?
	 * @return 错误码\n?
	 */
	public long open(){		
		
		// The reader must be attached before the card is opened. openCard runs only when setReader
		// returns 0; otherwise that code is returned.
		long ret = core.setReader(this.reader);
		
		if(0 == ret)
			ret = core.openCard();

		return ret;
	}
	
	/**
	 * 查询 EId 卡的能力描述信息\n?
	 * @param ability 能力集描述信息\n?
	 * @return 错误码\n?
	 */
	public long queryAbility(AbilityInfo ability){
		return core.queryAbility(ability);
	}
	
	/**
	 * 查询 PIN 码是否需要验证，是否需要修改\n?
	 * @param result 布尔型的返回结果\n?
	 * @return 错误码\n?
	 */
	public long queryBool(BoolResult result) {
		
			return core.queryBool(result);
		
	}
	
	/**
	 * 查询 EId 卡中存储的证书信息\n? 
	 * @param certInfo 证书信息解析后的信息
	 * @return  错误码\n?
	 */
	public long queryCertInfo(CertInfo certInfo) {

		return core.queryCertInfo(certInfo);
		
	}
	
	/**
	 * 调用 sign_hash 执行对数据的签名和摘要运算，并将相应结果移交给应用软件\n?
	 * @param signAlg 输入一个含有摘要算法标识和签名算法标识的结构体，指明了本\n?sign_hash调用执行的摘要/签名运算方法的选择\n? 
	 * @param hashData 输入一个含有摘要运算所需数据信息的结构体\n? 
	 * @return 错误码\n?
	 */
	public long signHash(SignAlg signAlg, HashDataFrom hashData) {
		
			return core.signHash(signAlg, hashData, true);
		
	}

	/**
	 * 查询 sign_hash 调用时未完成的签名运算的结果\n? 
	 * @param signResult 签名结果\n? 
	 * @return 错误码\n?
	 */
	public long querySignResult(SignResult signResult) {
		
		return core.querySignResult(signResult);
		
	}
	
	/** 
	 * 验证用户密码\n? 
	 * @param pin 密码字符串\n? 
	 * @param pinResult 密码验证结果\n? 
	 * @return 错误码\n?
	 */
	public long verifyPin(String pin, PinResult pinResult) {
		
		return core.verifyPin(pin, pinResult);
		
	}
	
	/**
	 * 透传数据\n?
	 * @param instructions 输入命令APDU的字节串\n? 
	 * @return 错误码\n?
	 */
	public long transmit(byte[] instructions) {
		
			return core.transmit(instructions);
		
	}

	public long getDeviceId(){
		// The device id is queried only when checkState returns 0. Any other code is passed back
		// unchanged.
		long ret = core.checkState();
		if(0 == ret)
			ret = core.queryDeviceId();

		return ret;
	}

	public long getCardState()
	{
		return core.queryCardState();
	}

	/**
	 * 结束签名状态\n?
	 * @return 错误码\n?
	 */
	public long close() {
		return core.closeCard();
	}

	/**
	 * 断开读卡器设备连接\n?
	 * @return 错误码\n?
	 */
	public long release() {
		return core.release();
	}
}
