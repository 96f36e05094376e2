/*
 * Single trade unit behind every broker type the factory accepts, tracking whether the trade
 * session is still live. The session counts as live while less than 15 minutes have passed since
 * the last login, order or withdrawal, each of which stamps lastActiveTime; reset clears it. Login
 * success and order submission are announced as TransEvents on the default EventBus.
 */
package com.valbetor.android.valbetor.transaction.business.iTN;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.transaction.activity.TransITNLoginActivity;
import com.valbetor.android.valbetor.transaction.business.BrkTrans.AbsTransUnit;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.vo.JFStkOrdInfoReqVo;
import com.valbetor.android.valbetor.transaction.vo.JFWidOrdVo;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @brief 券商交易单元实现，交易工厂中的券商均使用此实现
 */
public class ITNTransUnit extends AbsTransUnit {
    private static ITNTransUnit instance; //交易唯一实例
    private JFApplication app;


    /**
     * 最后一次调用交易信息事件时间，(在登录或者交易下单等的时间） -1代表未登录过
     * 初始化时，lastActiveTime = -1；登录成功/下单/撤单时，更新lastActiveTime的值为当前时间
     */
    private long lastActiveTime = -1;

    /**
     * 登录过期时间
     * 过期时间：交易登录后15分钟内没有操作就会过期
     */
    private static final long expireTime = 15 * 60 * 1000;


    public ITNTransUnit() {
        super();
    }


    /**
     * Lazily creates the instance under a class lock with a second null check, and keeps the
     * application context of the first caller; the cast requires that application to be a
     * JFApplication.
     */
    public static ITNTransUnit getInstance(Context context) {
        if (instance == null) {
            synchronized (ITNTransUnit.class) {
                if (instance == null) {
                    instance = new ITNTransUnit();
                    instance.app = (JFApplication) context.getApplicationContext();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean needsLogin() {
        return true;
    }

    @Override
    public boolean isValid() {
        // After reset, lastActiveTime is -1, so the difference exceeds 900000 ms and the unit is
        // invalid; with activity at T, it is valid up to T+899999 ms and invalid from T+900000 ms.
        return System.currentTimeMillis() - lastActiveTime < expireTime;
    }

    @Override
    public void startLogin(Activity activity) {
        int brkId = JFTransManager.getInstance(app).getBrkInfo().getBrkId().intValue();
        TransITNLoginActivity.start(activity, brkId, 5);
    }

    @Override
    public void reset() {
        lastActiveTime = -1;
    }

    @Override
    public void submitOrder(Context context, long accountId, List<JFStkOrdInfoReqVo> vo) {

        TransEvent storeEvent = new TransEvent(9, 0);

        EventBus.getDefault().post(storeEvent);

        //下单成功，记录最新的交易请求时间
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void submitWidOrder(Context context, List<JFWidOrdVo> vo) {
        //撤单时，刷新最后一次活动时间
        lastActiveTime = System.currentTimeMillis();
    }

    @Override
    public void onLoginSuccess(Intent result) {
        Logger.debug("ITNTransUnit",">>>>>login success");

        // The time is stamped before the event is posted, so a subscriber that checks isValid on
        // receipt sees a live session.
        lastActiveTime = System.currentTimeMillis();

        TransEvent storeEvent = new TransEvent(5, 0);

        EventBus.getDefault().post(storeEvent);
    }

}
