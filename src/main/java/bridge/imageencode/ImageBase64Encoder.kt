/*
 * Provides two ways to turn an image file into a Base64 string. encodeFileToBase64 treats
 * compressDegree as a size limit in KB and only decodes and compresses when the file is larger.
 * encodeForUpload treats it as a quality value: 100 or more encodes the raw file, and anything
 * lower decodes at a third of the screen size, then quality-compresses through ImageCompressor.
 */
package bridge.imageencode

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.common.log.BridgeLog
import app.ui.UiUtils
import app.image.compress.ImageCompressor
import app.security.des.Base64Util
import java.io.File

/**
 * 获取图片base64类
 */
object ImageBase64Encoder {
    /**
     * 文件大小超过 compressDegree(kb) 时先压缩再编码
     *
     * @param srcPath
     * @param compressDegree 文件大小上限,单位kb
     * @return String
     */
    fun encodeFileToBase64(srcPath: String?, compressDegree: Int): String? {
        // An empty or missing path returns "", so callers must treat an empty string as failure.
        var destBase64String: String? = ""

        if (TextUtils.isEmpty(srcPath)) {
            BridgeLog.log("\"" + srcPath + " 路径下的文件不存在\"")
            return destBase64String
        }
        val originFile = File(srcPath)
        if (!originFile.exists()) {
            BridgeLog.log("\"" + srcPath + " 路径下的文件不存在\"")
            return destBase64String
        }
        // Integer division truncates, so 1500 bytes counts as 1 KB and any file under 1024 bytes
        // counts as 0.
        val originFileSize = originFile.length() / 1024
        BridgeLog.log("originFile size = " + originFile.length() / 1024 + " kb")
        // With a 200 KB limit, a 150 KB or 200 KB file is encoded directly, and a 300 KB file is
        // compressed first.
        if (compressDegree >= originFileSize) {
            //不需要压缩，直接转换为base64编码
            destBase64String = Base64Util.file2Base64(srcPath)
            return destBase64String
        }
        //对图片压缩
        val originBitmap = BitmapFactory.decodeFile(srcPath)
        // The compressed bitmap's bytes, not the original file, are what gets encoded.
        val finalBitmap = ImageCompressor.compressToMaxKb(originBitmap, compressDegree)
        destBase64String = Base64Util.encode(finalBitmap.toByteArray())
        return destBase64String
    }

    /**
     * 先按屏幕宽高的1/3采样解码, 再按 compressDegree 进行质量压缩;
     * compressDegree >= 100 时不压缩, 直接编码原文件
     *
     * @param compressDegree
     * @return
     */
    fun encodeForUpload(context: Context, imgPath: String?, compressDegree: Int): String {
        var photoBase64 = ""
        // CameraH5Handler's default quality of 100 takes this branch.
        if (compressDegree >= 100) {
            photoBase64 = Base64Util.file2Base64(imgPath)
            return photoBase64
        }
        // With a 1080x2340 screen, the decode targets about 360x780.
        val screenWidth = UiUtils.getScreenWidth(context)
        val screenHeight = UiUtils.getScreenHeight(context)
        val imageCompressor = ImageCompressor
        val bitmap = imageCompressor.decodeSampled(
            imgPath!!, screenWidth / 3,
            screenHeight / 3
        )
        // compressDegree acts as the compression quality, for example 90 from CameraH5Handler.
        photoBase64 = Base64Util.encode(
            imageCompressor.compressToBytes(
                bitmap,
                compressDegree
            )
        )
        return photoBase64
    }
}
