package app.channel;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;

/**
 * 读取打包时写入 APK 签名块的渠道名；没有渠道时返回 null。
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        return WalleChannelReader.getChannel(context);
    }
}
