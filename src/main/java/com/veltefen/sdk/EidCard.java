package com.veltefen.sdk;

/**
 * Card operations for an eID card; failures are reported as an EidCardException carrying a numeric
 * code, not as return values.
 */
public interface EidCard {

    /**
     * 判断当前卡是否eID卡
     * @return
     * @throws EidCardException
     */
    boolean isCardReady() throws EidCardException;

    /**
     * 校验PIN
     * @param password
     * @throws EidCardException
     */
    void verifyPin(String password) throws EidCardException;

    /**
     * 读取卡片信息
     * @return
     * @throws EidCardException
     */
    String readCardData() throws EidCardException;

    /**
     * 待签名数据签名，返回签名值
     * @param password
     * @param hashBytes
     * @param hashAlgId
     * @return
     * @throws EidCardException
     */
    byte[] signHash(String password, byte[] hashBytes, int hashAlgId) throws EidCardException;

}
