/*
 * Describes a new H5 page to push onto the back stack: url is what loads, and options, a nested
 * Style, carries its display settings. Most settings are strings. readTitle and keyboardJackHtml
 * start as the YES constant, the other string fields start null, and navBarBgOpacity starts at 0.
 * statusBarStyle takes DARK or WHITE. Both classes override toString to dump their fields as text.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * @description: h5 压 back 栈
 */

public class PushWindowH5Req extends WebModelBase implements Serializable {
    /**
     * These are the string flag values that Style uses as defaults. As compile-time constants,
     * their text is inlined wherever they are referenced.
     */
    public static final String NO = "NO";

    public static final String YES = "YES";

    /**
     * 加载地址
     */
    public String url;
    /**
     * 页面数据
     */
    public Style options;

    /**
     * Delegates to Style.toString for options and prints "null" when no options were sent.
     */
    @Override
    public String toString() {
        return "PushWindowH5Req{" +
            "url='" + url + '\'' +
            ", options=" + options +
            '}';
    }

    /**
     * 页面数据
     */
    public static class Style implements Serializable {
        /**
         * 默认标题
         */
        public String defaultTitle;

        /**
         * 动态获取 h5 标题
         */
        public String readTitle = YES;
        /**
         * 是否显示加载条
         */
        public String showLoading;
        /**
         * 是否显示后退按钮
         */
        public String showBackButton;
        /**
         * 是否显示关闭按钮
         */
        public String showCloseButton;
        /**
         * 是否允许滚动刷新
         */
        public String enablePullRefresh;
        /**
         * 是否上下反弹
         */
        public String enableBounce;
        /**
         * 是否显示导航栏
         */
        public String showNavBar;
        /**
         * 是否显示进度条
         */
        public String showProgress;
        /**
         * back 栈策略
         */
        public String allowBack;

        /**
         * 标题颜色
         */
        public String titleColor;
        /**
         * 标题背景颜色
         */
        public String navBarBgColor;

        /**
         * 是否阻断 html 层的键盘事件
         */
        public String keyboardJackHtml = YES;
        /**
         * 标题背景颜色的透明度
         */
        public float navBarBgOpacity;

        /**
         * 状态栏颜色内容颜色, DARK 黑色, WHITE 白色
         */
        public String statusBarStyle;

        /**
         * Lists every field in declaration order except keyboardJackHtml. navBarBgOpacity is
         * printed in quotes like the strings, for example '0.5'.
         */
        @Override
        public String toString() {
            return "Style{" +
                "defaultTitle='" + defaultTitle + '\'' +
                ", readTitle='" + readTitle + '\'' +
                ", showLoading='" + showLoading + '\'' +
                ", showBackButton='" + showBackButton + '\'' +
                ", showCloseButton='" + showCloseButton + '\'' +
                ", enablePullRefresh='" + enablePullRefresh + '\'' +
                ", enableBounce='" + enableBounce + '\'' +
                ", showNavBar='" + showNavBar + '\'' +
                ", showProgress='" + showProgress + '\'' +
                ", allowBack='" + allowBack + '\'' +
                ", titleColor='" + titleColor + '\'' +
                ", navBarBgColor='" + navBarBgColor + '\'' +
                ", navBarBgOpacity='" + navBarBgOpacity + '\'' +
                ", statusBarStyle='" + statusBarStyle + '\'' +
                '}';
        }
    }
}
