package common.prefs;

/**
 * 由宿主提供的应用级查询（见 app.callback.ApiHolder.service）
 */
public interface PrefsStore {

    /**
     * 本机是否安装了微信客户端
     */
    boolean isWechatInstalled();
}
