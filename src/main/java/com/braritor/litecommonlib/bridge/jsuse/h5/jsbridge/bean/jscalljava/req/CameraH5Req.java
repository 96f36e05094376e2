/*
 * Maps a compression level string sent by the H5 page to an image quality value through the
 * CompressLevel enum. The class is abstract and adds only this static lookup to the web model
 * base.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import app.web.model.WebModelBase;

public abstract class CameraH5Req extends WebModelBase {

    /**
     * Compares the input against each level's code in turn, so "1" gives 60 and "2" gives 90.
     * equals is called on the constant, so a null input falls through without an exception.
     */
    public static int getCompressDegree(String compressLevel) {
        if (CompressLevel.QUALITY_CENTRE.getCompressLevel().equals(compressLevel)) {
            return CompressLevel.QUALITY_CENTRE.getCompressLevelDegree();
        }
        if (CompressLevel.QUALITY_LOW.getCompressLevel().equals(compressLevel)) {
            return CompressLevel.QUALITY_LOW.getCompressLevelDegree();
        }
        if (CompressLevel.QUALITY_TALL.getCompressLevel().equals(compressLevel)) {
            return CompressLevel.QUALITY_TALL.getCompressLevelDegree();
        }
        if (CompressLevel.QUALITY_NO.getCompressLevel().equals(compressLevel)) {
            return CompressLevel.QUALITY_NO.getCompressLevelDegree();
        }
        // Any unknown or null level, such as "5", gets the QUALITY_NO degree of 100, the same as
        // "3".
        return CompressLevel.QUALITY_NO.getCompressLevelDegree();
    }

    /**
     * 压缩等级
     */
    public enum CompressLevel {
        /**
         * 压缩等级，这里说的是等级，传递给 h5 的是等级，我们转换成相应质量
         */
        QUALITY_LOW("0", 40),
        QUALITY_CENTRE("1", 60),
        QUALITY_TALL("2", 90),
        QUALITY_NO("3", 100);

        //质量等级
        public String compressLevel;
        // 质量等级对应压缩质量参数
        public int compressLevelDegree;

        CompressLevel(String compressLevel, int compressLevelDegree) {
            this.compressLevel = compressLevel;
            this.compressLevelDegree = compressLevelDegree;
        }

        public String getCompressLevel() {
            return compressLevel;
        }

        public int getCompressLevelDegree() {
            return compressLevelDegree;
        }
    }
}
