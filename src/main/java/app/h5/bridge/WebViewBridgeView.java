package app.h5.bridge;

import android.content.Context;

/**
 * WebView桥接View接口
 */
public interface WebViewBridgeView {
    /**
     * 获取Context
     */
    Context getContext();

    /**
     * 分享应用动作
     * @param url 分享数据
     */
    void onShareAppAction(String url);

    /**
     * 分享应用带图片数据
     * @param imageData 图片数据
     */
    void onShareAppWithImageData(String imageData);

    /**
     * 分享应用按钮
     * @param data 数据
     */
    void onShareAppBtn(String data);

    /**
     * 跳转到指定URL
     * @param url 目标URL
     */
    void jumpUrl2(String url);

    /**
     * 入金申请事件
     */
    void applyDepositEvent();

    /**
     * 开户申请事件
     */
    void applyAccountEvent();

    /**
     * 功能交易事件
     */
    void functionTradingEvent();

    /**
     * 显示客服
     * @param customerServiceRight 客服参数
     */
    void showCS(String customerServiceRight);

    /**
     * 内容CS
     * @param customerServiceRight 客服参数
     */
    void contentCS(String customerServiceRight);

    /**
     * 关闭WebView
     * @param data 数据
     */
    void closeWebViewBridge(String data);

    /**
     * 使用系统相机
     * @param data 数据
     */
    void useSysCamera2(String data);

    /**
     * 用户拍照
     * @param data 数据
     */
    void userTakePhotosBridge(String data);

    /**
     * 获取人脸识别模块
     * @param data 数据
     */
    void getSTLivenessModuleBridge(String data);

    /**
     * 获取身份证模块
     * @param data 数据
     */
    void getSTIDCardModuleBridge(String data);

    /**
     * 获取银行卡模块
     * @param data 数据
     */
    void getSTBankCardModuleBridge(String data);

    /**
     * 打开相册
     * @param data 数据
     */
    void openAlbumBridge(String data);

    /**
     * 更新导航栏
     * @param data 数据
     */
    void updateNav(String data);

    /**
     * 生成长图信息
     * @param data 数据
     */
    void generateLongImgInfo(String data);

    /**
     * 隐藏左侧按钮2
     */
    void hideLeftBtn2();

    /**
     * 显示左侧按钮2
     */
    void showLeftBtn2();

    /**
     * 返回WebView
     * @param data 数据
     */
    void backWebView(String data);

    /**
     * 屏蔽关闭并返回
     * @param data 数据
     */
    void shieldCloseAndBack(String data);

    /**
     * 打开交易
     * @param data 数据
     */
    void openTradeBridge(String data);

    /**
     * 接收分享信息Bridge
     * @param title 标题
     * @param desc 描述
     * @param shareUrl 分享URL
     * @param shareImg 分享图片
     * @param type 类型
     */
    void onReceivedShareInfoBridge(String title, String desc, String shareUrl, String shareImg, String type);
}
