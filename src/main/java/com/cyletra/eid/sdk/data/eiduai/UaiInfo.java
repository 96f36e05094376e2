/*
 * Defines plain holder classes for card data: capability limits and algorithm flag words, user
 * data bytes, a file id and size, a PIN retry count and PIN length limits. Fields are public and
 * mutable and keep zero or empty defaults until a caller fills them. The byte arrays in
 * ABILITY_INFO are final, so callers write into them rather than replace them.
 */
package com.cyletra.eid.sdk.data.eiduai;

import java.util.ArrayList;
import java.util.Arrays;

public class UaiInfo {

    // 卡片及系统的能力接口
    public static class ABILITY_INFO
    {
        public final byte []flags;                    //起始标志
        public final byte []serialNumber;             //卡片序列号
        public short    maxAppCount;           //支持的最大应用数
        public short    maxFileCount;          //支持的最大文件数
        public short    maxContainerCount;     //支持的最大容器数
        public short    maxPinCount;           //支持的最大 Pin 数
        public short    symmetricFlags;        //支持的对称密钥算法
        public short    asymmetricFlags;       //支持的非对称密钥算法
        public short    hashFlags;             //支持的HASH算法
        public short    signFlags;             //支持的签名算法
        public final byte []abilityData;              //算法/密钥区能力数据
        public int  fileCount = 0;          //应用下文件数目
        public int  freeSpace = 0;          //可用空间大小
        public int  totalSpace = 0;         //应用空间总大小
        /**
         * Buffer sizes are fixed at 2 flag bytes, 8 serial bytes and 36 ability bytes; the
         * explicit zeroing repeats Java's defaults for new arrays and fields.
         */
        public ABILITY_INFO()
        {
            flags = new byte[2];
            serialNumber = new byte[8];
            abilityData = new byte[36];
            Arrays.fill(flags, (byte)0);
            Arrays.fill(serialNumber, (byte)0);
            this.maxAppCount = 0x0;
            this.maxFileCount = 0x0;
            this.maxContainerCount = 0x0;
            this.maxPinCount = 0x0;
            this.symmetricFlags = 0x0;
            this.asymmetricFlags = 0x0;
            this.hashFlags = 0x0;
            this.signFlags = 0x0;
            Arrays.fill(abilityData, (byte)0);
        }
    };


    public static class UserDataInfo
    {
        /**
         * Bytes are boxed in a list, and length is kept apart from it; nothing here ties length to
         * data.size(), so whoever adds bytes must update it.
         */
        public ArrayList<Byte> data = new ArrayList<Byte>();
        public int length = 0;
    };

    public static class FileInfo
    {
        public int fileId = 0;      //文件id
        public int fileSize = 0;   //文件大小
    };

    public static class CardInfo
    {
    };

    public static class PinRetryCount
    {
        public long remaining = 0;     //剩余次数
    };

    public static class PinMinMaxLen
    {
        public long minLength = 0;     //最小长度 限制
        public long maxLength = 0;     //最大长度 限制
    };

    public static class PinResult{
    }

    public static  class StringResult
    {
    };

    public static  class IntResult
    {
    };
}
