/*
 * Collects the card interface's codes and buffers. Each enum pairs a constant with the integer or
 * two-character string code it stands for, read through getValue, and none offers a lookup from a
 * code back to its constant. The nested key classes hold fixed-size byte arrays for key material,
 * sized in their constructors. TEID_PUBLIC_KEY can be reset for reuse, and TEID_CONTAINER_INFO
 * records the algorithms and size of a key container.
 */
package com.cyletra.eid.sdk.data.eiduai;

import java.util.Arrays;

public class Constants {

    /**
     * The user role maps to 0x01 and the admin role to 0x00, so a zero role code means admin, not
     * an absent role.
     */
    public enum TEID_ROLE               //角色： 普通用户，管理员
    {
        TEID_ROLE_USER(0x01),
        TEID_ROLE_ADMIN(0x00);

        private final int value;

        TEID_ROLE(int i) {this.value = i;}

        public final int getValue() {
            return value;
        }
    }

    /**
     * File ids run from 0x01 to 0x0D with no gaps, one per constant, and getValue returns the id
     * as an int.
     */
    public enum TEID_SPECIAL_USERDATA_FILE_ID        //定义的文件类型
    {
        TEID_FID_CARD_NAME(0x01),               //卡片彩色图片所在文件
        TEID_FID_CHENRUI_USER_DATA1(0x02),      //用户数据区1
        TEID_FID_CHENRUI_USER_DATA2(0x03),      //用户数据区2
        TEID_FID_CHENRUI_USER_DATA3(0x04),      //用户数据区3
        TEID_FID_CHENRUI_USER_DATA4(0x05),      //用户数据区4
        TEID_FID_SERIAL(0x06),                  //序列号
        TEID_FID_RANDOM_FILE(0x07),             //随机数产生文件
        TEID_FID_ABILITY_FILE(0x08),            //能力参数文件
        TEID_FID_EID_ROOT_RSA2048_CERT(0x09),   //EID根证书
        TEID_FID_ROOT_SM2_CERT(0x0A),           //SM2根证书
        TEID_FID_CARRIER_NUMBER(0x0B),          //终端所在运营商信息
        TEID_FID_TEMP_PUBLICKEY(0x0C),          //临时公钥文件
        TEID_FID_EID_CA_PUBLICKEY(0x0D);        //Eid的证书公钥
        private final int value;

        TEID_SPECIAL_USERDATA_FILE_ID(int i) {this.value = i;}

        public final int getValue() {
            return value;
        }
    }


    /**
     * Little-endian is 0x01 and big-endian is 0x00, so a zero order code selects big-endian.
     */
    public enum TEID_END_ORDER {            //大小端模式：小端，大端
        TEID_SMALL_ORDER(0x01),
        TEID_BIG_ORDER(0x00);
        private final int value;

        TEID_END_ORDER(int i) {this.value = i;}

        public final int getValue() {
            return value;
        }
    }

    /**
     * Codes from 0x0001 to 0x0080 are each a single distinct bit, while 0x00f0 and 0x00ff span
     * several bits; for example 0x00f0 & 0x0040 is nonzero, so SSF33 shares a bit with AES when
     * values are tested as masks.
     */
    public enum TEID_SYMMERTIC_ALG {                //对称密钥算法类型
        TEID_ALG_SM1(0x0001),                           //SM1算法
        TEID_ALG_SMS4(0x0002),                          //SMS4算法
        TEID_ALG_DES(0x0004),                           //DES算法
        TEID_ALG_TDES(0x0008),                          //TDES算法
        TEID_ALG_TDES_192(0x0010),                      //TDES_192算法
        TEID_ALG_AES(0x0040),                           //AES 算法
        TEID_ALG_SM1_16(0x0080),                        //16位SM1算法
        TEID_ALG_SSF33(0x00f0),                         //SSF33算法
        TEID_ALG_0XFF(0x00ff);                          //其他
        private final int value;

        TEID_SYMMERTIC_ALG(int i) {this.value = i;}

        public final int getValue() {
            return value;
        }
    }


    /**
     * Modes are sequential codes 1 to 4, not bit flags; CFB's 3 equals ECB | CBC, so each value
     * names exactly one mode.
     */
    public enum TEID_SYMMERTIC_MODE                 //对称密钥算法模式类型
    {
        TEID_MODE_ECB(0x0001),                         //ECB加密模式
        TEID_MODE_CBC(0x0002),                         //CBC加密模式
        TEID_MODE_CFB(0x0003),                         //CFB加密模式
        TEID_MODE_OFB(0x0004);                         //OFB加密模式
        private final int value;

        TEID_SYMMERTIC_MODE(int i) {this.value = i;}

        public final int getValue() {
            return value;
        }
    }


    /**
     * AUTO is 0x0000 and the rest are single bits 0x0001 to 0x0008, so an all-zero value asks for
     * automatic algorithm choice.
     */
    public enum TEID_ASYMMERTIC_ALG             //非对称密钥算法类型
    {
        TEID_ALG_AUTO(0x0000),                       //自动选择匹配的算法
        TEID_ALG_RSA1024(0x0001),                    //RSA1024算法
        TEID_ALG_RSA1280(0x0002),                    //RSA1280算法
        TEID_ALG_RSA2048(0x0004),                    //RSA2048算法
        TEID_ALG_SM2(0x0008);                        //SM2算法
        private final int value;

        TEID_ASYMMERTIC_ALG(int i) {this.value = i;}

        public final int getValue() {
            return value;
        }
    }

    //包填充类型
    public enum TEID_PADDING_TYPE
    {
        TEID_PADDING_TYPE_1(0x01),                //采用包填充格式1
        TEID_PADDING_TYPE_2(0x02);                //采用包填充格式2
        private final int value;

        TEID_PADDING_TYPE(int i) {this.value = i;}

        public final int getValue() {
            return value;
        }
    }



    /**
     * Codes here are two-character strings, not ints: getValue on TEID_ALG_SM3_WITH_SM2 yields 21,
     * and the unsupported marker is 01.
     */
    public enum TEID_SIGN_ALG                 //签名所用算法类型
    {
        TEID_ALG_SHA1_WITH_RSA("20"),
        TEID_ALG_SM3_WITH_SM2("21"),
        TEID_ALG_UNSUPPORTED("01");
        private final String value;

        TEID_SIGN_ALG(String i) {this.value = i;}

        public final String getValue() {
            return value;
        }
    };

    //公钥信息
    public static class TEID_PUBLIC_KEY
    {
        public byte[] exponent;
        public byte[] modulus;
        public byte[] extraData;
        public int bitLength;                  //公钥长度
        /**
         * The arrays are allocated before reset runs, so reset finds the expected lengths and only
         * clears them; bitLength starts at 0.
         */
        public TEID_PUBLIC_KEY()
        {
            exponent = new byte[8];
            // 256 bytes fits a 2048-bit modulus, since 2048 / 8 = 256.
            modulus = new byte[256];
            extraData = new byte[80];
            reset();
        }

        /**
         * Each array is zeroed in place when it still has its fixed length of 8, 256 or 80 bytes;
         * a null or resized array is replaced by a new zeroed one, so after reset the three
         * lengths are always 8, 256 and 80.
         */
        public void reset()
        {
            if (exponent != null && exponent.length == 8) Arrays.fill(exponent, (byte)0);
            else exponent = new byte[8];
            if (modulus != null && modulus.length == 256) Arrays.fill(modulus, (byte)0);
            else modulus = new byte[256];
            if (extraData != null && extraData.length == 80) Arrays.fill(extraData, (byte)0);
            else extraData = new byte[80];
            bitLength = 0;
        }
    };

    //私钥信息
    public static class TEID_PRIVATE_KEY
    {
        public byte[] prime1;            //prime1 保留
        public byte[] prime2;            //prime2 保留
        public byte[] exponent1;         //exponent1 保留
        public byte[] exponent2;         //exponent2 保留
        public byte[] coefficient;       //aCoefficient 保留
        public byte[] padding; 	       //object Padding[ 48 ]
        public int keyBits;              //密钥长度
        public int padMode;              //填充算法
        /**
         * The constructor is package-private, so only code in this package can create one. Five
         * arrays get 128 bytes (1024 bits) each and the padding array 48. The fill calls repeat
         * the zeroing Java already gives new arrays. Unlike the public key there is no reset
         * method, so reuse needs manual clearing.
         */
        TEID_PRIVATE_KEY()
        {
            prime1 = new byte[128];
            prime2 = new byte[128];
            exponent1 = new byte[128];
            exponent2 = new byte[128];
            coefficient = new byte[128];
            padding = new byte[48];
            Arrays.fill(prime1      , (byte)0);
            Arrays.fill(prime2      , (byte)0);
            Arrays.fill(exponent1   , (byte)0);
            Arrays.fill(exponent2   , (byte)0);
            Arrays.fill(coefficient , (byte)0);
            Arrays.fill(padding     , (byte)0);
            keyBits = 0;
            padMode = 0;
        }
    };

    //hash类型
    public enum TEID_HASH_ALG{
        /**
         * Declaration order differs from code order: SM3 is the second constant but has code 12,
         * above SHA1's 10 and SHA256's 11, so use getValue rather than ordinal when encoding.
         */
        TEID_ALG_AUTO("00"),                       //自动选择匹配的算法
        TEID_ALG_SM3("12"),                        //SM3算法
        TEID_ALG_SHA1("10"),                       //SHA1算法
        TEID_ALG_SHA256("11"),                     //SHA256算法
        TEID_ALG_MD5("01");                        //MD5算法
        private final String value;

        TEID_HASH_ALG(String i) {this.value = i;}

        public final String getValue() {
            return value;
        }
    }


    // 导出证书对密钥类型定义
    public enum TEID_KEY_TYPE
    {
        /**
         * The exchange (encryption) key type is 0x01 and the signing key type 0x02.
         */
        TEID_KEYEX(0x01),                //加密证书
        TEID_SIGN(0x02);                 //签名证书
        private final int value;

        TEID_KEY_TYPE(int i) {this.value = i;}

        public final int getValue() {
            return value;
        }
    }


    //hashDatafrom 类型
    public enum TEID_HASH_DATA_FROM
    {
        /**
         * EXTERNAL_AND_CARD is 0x11, which contains EXTERNAL's 0x01 bit, so a bit test for 0x01
         * matches both sources; compare whole values to tell them apart.
         */
        EXTERNAL(0x01),                          //hash数据由外部提供
        EXTERNAL_AND_CARD(0x11);                 //hash数据先让容器hash，再后外部传入的数据进行hash
        private final int value;

        TEID_HASH_DATA_FROM(int i) {this.value = i;}

        public final int getValue() {
            return value;
        }
    }

    public static class SignAlgInfo
    {
    };

    //HashInfo类型
    public static class HASH_INFO
    {
    };

    //SignInfo类型
    public static class SIGN_INFO
    {
    };

    // 密钥信息 存储结构
    public static class TEID_CONTAINER_INFO
    {
        /**
         * Both algorithm fields start as null, not TEID_ALG_AUTO, so check for null before calling
         * getValue on them.
         */
        public TEID_ASYMMERTIC_ALG  signAlgorithm;            //签名或加密算法
        public TEID_ASYMMERTIC_ALG  keyExchangeAlgorithm;     //密钥交换算法
        public long size;                                     //容器大小
        public TEID_CONTAINER_INFO()
        {
            signAlgorithm =null;
            keyExchangeAlgorithm=null;
            size=0;
        }
    };


}
