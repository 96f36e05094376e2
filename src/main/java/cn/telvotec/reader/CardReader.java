package cn.telvotec.reader;

import cn.telvotec.defines.ByteResult;

/**
 * Transport abstraction. Every operation except getAtr reports a long error code.
 */
public abstract class CardReader {
    /**
     * Platform object supplied by the subclass; NFCReader passes its IsoDep here.
     */
    private Object owner = null;

    public CardReader(Object owner) {
        this.owner = owner;
    }

    /**
     * 检查设备是否正确
     *
     * @return 返回错误码
     */
    public abstract long checkStatus();

    /**
     * 发送命令并返回结果
     *
     * @param cmd  输入一段命令
     * @param data 返回输出数据
     * @param sw   返回一段SW状态字
     * @return 返回错误码
     */
    public abstract long transceive(byte[] cmd, final ByteResult data, final ByteResult sw);

    /**
     * 连接设备
     *
     * @return 返回错误码
     */
    public abstract long connect();

    /**
     * 读取ATR值
     *
     * @return 返回ATR值
     */
    public abstract byte[] getAtr();

    /**
     * 与设备断开
     *
     * @return 返回错误码
     */
    public abstract long disconnect();
}
