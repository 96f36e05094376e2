/*
 * Pairs the queue screen's view callbacks with the presenter commands behind them. The presenter
 * polls the queue and drives connect, login and room entry through the chat SDK. It reports each
 * outcome back through View methods, and QueuePresenter registers itself with its view.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.queue;

import com.jalvirex.fxc.mobile.video.tchat.BasePresenter;
import com.jalvirex.fxc.mobile.video.tchat.BaseView;
import com.jalvirex.fxc.mobile.video.tchat.data.UserBean;

import org.json.JSONObject;

/**
 * 排队界面的view和presenter接口
 */

public interface QueueContract {

    interface View extends BaseView<Presenter> {

        /** 连接成功 */
        void connectSuccess();

        /** 登录成功 */
        void loginSuccess();

        /** 登录失败 */
        void loginFailure();

        /** 进入房间失败 */
        void enterRoomFailure();

        /** 进入房间成功 */
        void enterRoomSuccess(UserBean user);

        /** 刷新排队信息 */
        void refreshQueueView(JSONObject json);

        /** 退出登录 */
        void showLogoutDialog();

        /** 提示错误信息 */
        void toastErrorMsg(String errorInfo, boolean refreshQueue);
    }

    /**
     * connect, login and enterRoom only start SDK work; their results come back later through View
     * callbacks.
     */
    interface Presenter extends BasePresenter {

        /** 连接 */
        void connect(String ip, int port);

        /** 登录 */
        void login(String userName, String password);

        /** 进入房间 */
        void enterRoom(int roomId, String password);

        /** 开始排队 */
        void startQueue();

        /** 结束排队 */
        void stopQueue();

        /** 取消排队 */
        void cancelRequest();
    }
}
