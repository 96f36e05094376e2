/*
 * Implements EidCard for an NFC IsoDep tag. create wraps the tag in an NFCReader, opens a
 * DeviceReader on it and returns the one shared instance, which is then used for card checks, PIN
 * checks, card data, certificates and hash signing. Every reader call stores its status in the
 * public resultCode, where 0 is success. Failures become EidCardException codes (100, 300, 400,
 * 401, 500, 900), or null in readCertInfo.
 */
package com.veltefen.sdk.impl;

import android.nfc.tech.IsoDep;
import android.util.Base64;

import cn.telvotec.api.DeviceReader;
import cn.telvotec.defines.AbilityInfo;
import cn.telvotec.defines.BoolResult;
import cn.telvotec.defines.CertInfo;
import cn.telvotec.defines.HashDataFrom;
import cn.telvotec.defines.PinResult;
import cn.telvotec.defines.SignAlg;
import cn.telvotec.defines.SignResult;
import cn.telvotec.reader.CardReader;
import cn.telvotec.reader.impl.NFCReader;

import com.veltefen.sdk.EidCard;
import com.veltefen.sdk.EidCardException;

public class EidCardImplForNfc implements EidCard {

    /**
     * create always returns this same object and replaces its deviceReader, so anyone holding it
     * from an earlier call now uses the newest tag.
     */
    private static EidCardImplForNfc instance = new EidCardImplForNfc();

    /**
     * Null until create runs. Methods called before that throw NullPointerException, which
     * readCardData turns into code 900.
     */
    private DeviceReader deviceReader;
    /**
     * 返回的状态码
     */
    public long resultCode = -1L;

    //--------PIN码结果集------
    private PinResult pinResult = null;


    public static EidCard create(IsoDep tag) throws EidCardException {
        NFCReader reader = new NFCReader(tag);

        // If open fails, the instance keeps the new DeviceReader whose open returned nonzero, and
        // the caller gets code 500.
        if (!instance.initReader(reader)) {
            throw new EidCardException(500, "");
        }

        return instance;
    }

    //初始化NFC套件
    private boolean initReader(CardReader reader) {
        deviceReader = new DeviceReader(reader);
        // Only a return value of 0 from open counts as success.
        return 0 == deviceReader.open();
    }

    /**
     * 判断当前卡是否eid卡
     *
     * @return
     * @throws EidCardException
     */
    @Override
    public boolean isCardReady() throws EidCardException {
        BoolResult boolResult = new BoolResult();
        resultCode = deviceReader.queryBool(boolResult);
        return 0 == resultCode;
    }


    /**
     * 校验PIN
     *
     * @param password
     * @throws EidCardException
     */
    @Override
    public void verifyPin(String password) throws EidCardException {
        //实例化密码类
        pinResult = new PinResult();
        // 调用verifyPin接口，发起PIN验证（一步式）
        resultCode = deviceReader.verifyPin(password, pinResult);
        // 获取PIN验证结果
        boolean verifySuccessed = pinResult.verified;
        // A nonzero status throws 401 if the card reported verified, and 400 otherwise; a zero
        // status returns normally.
        if (0 != resultCode) {
            if (verifySuccessed) {
                throw new EidCardException(401, "");
            } else {
                throw new EidCardException(400, "");
            }
        }
    }

    /**
     * 读个人信息(以base64编码)
     *
     * @return
     */
    @Override
    public String readCardData() throws EidCardException {
        try {
            //判定IC卡是否可用，亦或已经检查了卡的状态
            if (!isCardReady()) {
                // This 100 and the 500 below are rethrown unchanged by the first catch; only other
                // throwables become 900.
                throw new EidCardException(100, "非eID卡");
            } else {
                //实例化数据所在类
                AbilityInfo teidinfo = new AbilityInfo();
                //调用query，把结果置入teidinfo
                resultCode = deviceReader.queryAbility(teidinfo);
                if (0 != resultCode) {
                    throw new EidCardException(500, "");
                } else {
                    return toBase64(teidinfo.cardData);
                }
            }
        } catch (EidCardException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new EidCardException(900, ex.getMessage());
        }
    }


    /**
     * 对待签名hash数据进行签名，返回签名值
     *
     * @param password  pin码
     * @param hashBytes 待加签hash数据
     * @param hashAlgId 算法选项
     * @return
     * @throws EidCardException
     */
    @Override
    public byte[] signHash(String password, byte[] hashBytes, int hashAlgId) throws EidCardException {
        // Only ids 20 and 21 are accepted; any other id throws 300 before the PIN is sent.
        if (hashAlgId != 20 && hashAlgId != 21) {
            throw new EidCardException(300, "");
        }

        // This local PinResult hides the field, so signing leaves the pinResult field unchanged.
        PinResult pinResult = new PinResult();
        resultCode = deviceReader.verifyPin(password, pinResult);
        boolean verifySuccessed = pinResult.verified;
        if (0 != resultCode) {
            if (verifySuccessed) {
                throw new EidCardException(401, "");
            } else {
                throw new EidCardException(400, "");
            }
        }

        SignAlg alg;
        if (hashAlgId == 20) {
            alg = SignAlg.TEID_ALG_SHA1_WITH_RSA;
        } else if (hashAlgId == 21) {
            alg = SignAlg.TEID_ALG_SM3_WITH_SM2;
        } else {
            alg = SignAlg.TEID_ALG_AUTO;
        }

        /** 进入hash签名状态 */
        resultCode = deviceReader.signHash(alg, HashDataFrom.DEFAULT);
        // These steps must run in order: enter the signing state, send the hash, query the result,
        // close. Any failure throws 500 and skips the later steps; once the signing state has been
        // entered, a failure still closes it before throwing.
        if (0 != resultCode) {
            throw new EidCardException(500, "");
        }

        /** 发送hash */
        resultCode = deviceReader.transmit(hashBytes);
        if (0 != resultCode) {
            // The status from this cleanup close is ignored, so the 500 reports the transmit
            // failure.
            deviceReader.close();
            throw new EidCardException(500, "");
        }

        /** 查询签名结果 */
        SignResult rtSignResult = new SignResult();
        resultCode = deviceReader.querySignResult(rtSignResult);
        if (0 != resultCode) {
            deviceReader.close();
            throw new EidCardException(500, "");
        }

        /** 结束签名状态 */
        resultCode = deviceReader.close();
        // This close ends a normal session, so its failure is reported as 500 and the signature is
        // not returned.
        if (0 != resultCode) {
            throw new EidCardException(500, "");
        }

        return rtSignResult.signature;
    }

    /**
     * 读取证书信息
     *
     * @return
     */
    public CertInfo readCertInfo() {
        // Unlike the other reads, a failed queryCertInfo returns null instead of throwing, and
        // resultCode keeps the failing status.
        CertInfo certInfo = new CertInfo();
        resultCode = deviceReader.queryCertInfo(certInfo);
        if (0 != resultCode) {
            return null;
        }
        return certInfo;
    }

    /**
     * 对字节数组进行base64编码并返回编码结果
     *
     * @param content
     * @return
     */
    public String toBase64(byte[] content) {
        if (null == content) {
            return null;
        }

        // NO_WRAP gives one-line Base64; null input returns null.
        return Base64.encodeToString(content, Base64.NO_WRAP);
    }

}
