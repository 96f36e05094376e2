/*
 * Registers the title-bar and navigation-bar bridge actions, each bound to a new listener that
 * holds this handler. The listeners reach the title bar through this handler's activity field, as
 * in activity.mTitleBar, so each action acts on the host activity. The constructor passes context
 * and web view to BaseWebHandler and also keeps the context in context3.
 */
package app.bridge.action;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import static app.web.bridge2.JsActionNames.*;

public class TitleBarWebHandler extends BaseWebHandler {

    /**
     * Copy of the constructor's context, assigned after the super call.
     */
    public Context context3;

    public TitleBarWebHandler(Context context, BridgeWebView webView) {
        super(context, webView);
        this.context3 = context;
    }

    @Override
    public void registerHandlers() {
        // Title bar management methods start
        registerFunction(SET_TITLE, new TitleHandler(this));

        // 隐藏左侧按钮（示例：返回按钮）
        registerFunction(HIDE_BACK_BUTTON, new TitleBarDisableHandler(this));

        // 显示左侧按钮（示例：返回按钮）
        registerFunction(SHOW_BACK_BUTTON, new TitleBarEnableHandler(this));

        registerFunction(SHOW_CLOSE_BUTTON, new TitleBarFloatHandler(this));

        registerFunction(HIDE_CLOSE_BUTTON, new TitleBarHideNavHandler(this));

        // 设置左侧按钮图标样式
        registerFunction(SET_LEFT_BUTTON_STYLE, new TitleButtonStyleHandler(this));

        // 隐藏右上角的三点按钮
        registerFunction(HIDE_OPTION_MENU, new TitleBarResetHandler(this));

        // 设置导航栏样式
        registerFunction(SET_NAV_BAR_STYLE, new NavBarStyleHandler(this));

        // 设置导航栏标题颜色
        registerFunction(SET_TITLE_COLOR, new TitleColorHandler(this));

        // SET_OPTION_MENU and SET_OPTION_MENU_ACTION are bound to separate listeners, and
        // HIDE_OPTION_MENU above goes to TitleBarResetHandler.
        registerFunction(SET_OPTION_MENU, new OptionMenuHandler(this));

        registerFunction(SET_OPTION_MENU_ACTION, new ActionLogHandler(this));

        // 设置状态栏样式
        registerFunction(SET_STATUS_BAR_STYLE, new TitleBarStyleHandler(this));


        registerFunction(SHOW_NAV_BAR, new TitleBarShowHandler(this));

        // 隐藏导航栏
        registerFunction(HIDE_NAV_BAR, new TitleBarHideHandler(this));

    }


}
