/*
 * Decodes image files at a reduced size and JPEG-compresses bitmaps into byte streams.
 * decodeSampled reads only the bounds first to choose a sample size, then decodes the pixels as
 * RGB_565. The quality helpers re-encode into one reset ByteArrayOutputStream, lowering quality by
 * 10 on each pass. They stop either at a target quality or once the output fits a byte limit.
 */
package app.image.compress

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.math.min

object ImageCompressor {
    private const val TAG = "zxl"

    /**
     * 根据要求的size，获得bitmap
     */
    fun decodeSampled(path: String, w: Int, h: Int): Bitmap? {
        if (TextUtils.isEmpty(path)){
            throw NullPointerException("$path 路径下的文件不存在")
        }
        if (!File(path).exists()) {
            throw NullPointerException("$path 路径下的文件不存在")
        }
        if (w == 0 || h == 0) {
            throw IllegalArgumentException("目标显示尺寸不能为 0   w=$w h=$h")
        }

        val options = BitmapFactory.Options()
        // 开始读入图片，此时把options.inJustDecodeBounds设为true，表示只读边，不读内容。目的是得到图片的尺寸，方便计算得到正确的缩放值
        options.inJustDecodeBounds = true
        options.inMutable=true
        BitmapFactory.decodeFile(path, options)

        // Integer division: a 4000x3000 image for a 1000x1000 target gives ratios 4 and 3, so
        // inSampleSize is 3. An image smaller than the target gives 0, which BitmapFactory treats
        // as 1, so it decodes at full size.
        val ratioWidth = options.outWidth / w
        val ratioHeight = options.outHeight / h
        /*
        inSampleSize 确定了缩小的比例。比如inSampleSize=4，返回的图片宽高都是原来的1/4，像素个数是原来的1/16
         */
        val scaleRatio = min(ratioWidth, ratioHeight)
        // 设置inSampleSize参数实现图片压缩
        options.inSampleSize = scaleRatio
        // 图片读入options，而非只读边
        options.inJustDecodeBounds = false
        options.inPreferredConfig = Bitmap.Config.RGB_565
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * 质量压缩
     */
    fun compressToBytes(bitmap: Bitmap?, quality: Int): ByteArray {
        val stream = doAppointCompress(bitmap, quality)
        return stream.toByteArray()
    }

    /**
     * 质量压缩  获得流
     */
    fun doAppointCompress(bitmap: Bitmap?, quality: Int): ByteArrayOutputStream {
        val baos = ByteArrayOutputStream()
        var compressFactor: Int = 100
        // 循环压缩，直到压缩质量不高于目标质量
        do {
            baos.reset() //重置baos即清空baos
            //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            bitmap?.compress(Bitmap.CompressFormat.JPEG, compressFactor, baos)
            //每次少10%
            compressFactor -= 10
        } while (compressFactor + 10 > quality && compressFactor >= 0)
        return baos
    }

    /**
     * 质量压缩到不超过maxKb KB，质量最低压到30
     */
    fun compressToMaxKb(decodeFile: Bitmap, maxKb: Int): ByteArrayOutputStream {
        val baos = ByteArrayOutputStream()
        var options = 100
        do {
            baos.reset()
            decodeFile.compress(Bitmap.CompressFormat.JPEG, options, baos)
            options -= 10
        } while ((baos.size() > maxKb * 1024) && options > 20)
        return baos
    }
}
