/*
 * Serves news headlines for one stock to another app over a bound Messenger. A client message with
 * arg1 272 carries the stock's name and code plus a replyTo messenger; the service keeps that
 * messenger and has AssetInformationPresenter load news. The news callback packs the first two
 * items into an array and posts it to the same handler as arg1 0, which wraps it in a Bundle under
 * "data" and sends it to the stored client as arg1 273. Only showNews acts; the other view
 * callbacks do nothing.
 */
package com.valbetor.android.valbetor.application;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import androidx.annotation.Nullable;

import com.valbetor.android.valbetor.main.market.quotation.root.bean.NewsBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.NoticeBean;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.AssetInformationPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IAssetInformationView;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.BasicSideVo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.DetailTurboVo;

import java.util.List;

public class MessengerService extends Service {

    private final String className = getClass().getSimpleName();

    /**
     * Holds the replyTo of the latest 272 request; a later request replaces it, so replies go only
     * to the most recent client.
     */
    private Messenger replyMessenger;

    IAssetInformationView assetInfoView = new IAssetInformationView() {
        @Override
        public void showBasicSide(BasicSideVo basicSide) {
        }

        @Override
        public void showDerivatives(List<DetailTurboVo.Derivative> derivatives) {
        }

        @Override
        public void showNews(List<NewsBean> newsList) {

            if (newsList != null && newsList.size() != 0) {
                // Layout is date, title, date, title for the first two items; with a single item
                // slots 2 and 3 stay null, and an empty or null list sends nothing.
                String[] strings = new String[4];
                strings[0] = newsList.get(0).getDateF();
                strings[1] = newsList.get(0).getTitle();
                if (newsList.size() >= 2) {
                    strings[2] = newsList.get(1).getDateF();
                    strings[3] = newsList.get(1).getTitle();
                }

                Message message = new Message();
                message.arg1 = 0;//0 向apk返回资讯数据
                message.obj = strings;
                incomingHandler.sendMessage(message);
            }
        }

        @Override
        public void showNotices(List<NoticeBean> noticeList) {
        }

        @Override
        public void showNoData() {

        }

        @Override
        public void showError(int errorResId, String message) {

        }
    };

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the service and
     * runs every message there, both client requests and the internal news result.
     */
    Handler incomingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg != null) {
                if (msg.arg1 == 272) {//272 apk第一次发送绑定的股票的数据

                    if (msg.getData() != null) {
                        replyMessenger = msg.replyTo;
                        // Values are cast to String, so a client sending another type under "name"
                        // or "code" makes this throw; a missing key just gives null.
                        String stk_name = (String) msg.getData().get("name");

                        String stk_code = (String) msg.getData().get("code");

                        StockBaseBean stockBaseBean = new StockBaseBean();
                        stockBaseBean.setAssetId(stk_code);
                        stockBaseBean.setStkName(stk_name);

                        new AssetInformationPresenter(
                                JFApplication.getApplication(),
                                assetInfoView,
                                stockBaseBean).loadNews();
                    }

                }else if (msg.arg1 == 0) {//0 向apk返回资讯数据

                    Message message = Message.obtain();
                    message.arg1 = 273;//273 向apk返回资讯数据
                    Bundle bundle = new Bundle();
                    bundle.putStringArray(
                            "data",
                            (String[]) msg.obj);
                    message.setData(bundle);
                    // Nothing is sent when no client has registered yet; a RemoteException, such
                    // as from a client process that has gone away, is printed and the reply
                    // dropped.
                    msg.replyTo = replyMessenger;
                    try {
                        if (msg.replyTo != null) {
                            msg.replyTo.send(message);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    };

    Messenger messenger = new Messenger(incomingHandler);

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
