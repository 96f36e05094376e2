/*
 * Submits a batch of stock orders for a portfolio in two steps and reports the results to the
 * view. submitOrders asks JFTransManager to check the orders; a redemption uses
 * checkOrdersWithAction with action "R". A TransEvent of type 7 with subtype 0 carries the check
 * result, whose transaction id is stored and used to place the same orders. Types 8 and 9 then
 * report the placement and type 32 a cancellation, and on success the presenter posts
 * RefreshOptionalStkEvent. As with create and release, one EventBus-registered instance is kept at
 * a time, and release must be called to unregister it.
 */
package com.valbetor.android.valbetor.transaction.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.common.message.event.RefreshOptionalStkEvent;
import com.valbetor.android.valbetor.common.message.event.TransEvent;
import com.valbetor.android.valbetor.transaction.business.JFTransManager;
import com.valbetor.android.valbetor.transaction.view.ITransOrderView;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdRstVo;
import com.valbetor.android.valbetor.transaction.vo.JFStkOrdInfoReqVo;
import com.valbetor.android.valbetor.transaction.vo.StkTransOrdInfoReq;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TransOrderPresenter {

    private static TransOrderPresenter instance;

    private Context context;
    private ITransOrderView view;

    private long ptfId = -1;
    /**
     * Set when a check succeeds (type 7) or a cancellation succeeds (type 32). It stays 0 until
     * then, and that 0 is what onOrderSubmitted receives if a placement report comes first.
     */
    private long ptfTransId;
    private boolean isRedeem = false;
    private List<JFStkOrdInfoReqVo> orderInfos;


    public TransOrderPresenter(Context context, ITransOrderView view, boolean isRedeem, long ptfId, List<StkTransOrdInfoReq> orderInfos) {
        this.context = context;
        this.view = view;
        this.ptfId = ptfId;
        this.isRedeem = isRedeem;
        // The caller's list is copied, so later changes to that list do not alter the batch,
        // though the elements are shared. A null list throws NullPointerException in this loop.
        this.orderInfos = new ArrayList<>();
        for (StkTransOrdInfoReq info : orderInfos) {
            this.orderInfos.add(info);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public static TransOrderPresenter create(Context context, ITransOrderView view, boolean isRedeem, long ptfId, List<StkTransOrdInfoReq> orderInfos) {
        if (instance != null) {
            // The previous presenter is unregistered so that only the newest one receives
            // TransEvents.
            if (EventBus.getDefault().isRegistered(instance)) {
                EventBus.getDefault().unregister(instance);
            }
        }
        instance = new TransOrderPresenter(context, view, isRedeem, ptfId, orderInfos);
        return instance;
    }

    public void submitOrders() {
        if (isRedeem) {
            JFTransManager.getInstance(context).checkOrdersWithAction(ptfId, "", "R", orderInfos);
        } else {
            JFTransManager.getInstance(context).checkOrders(ptfId, orderInfos);
        }
    }

    public void onEventMainThread(TransEvent event) {
        switch (event.eventType) {
            case 8:
            case 9:
                // With no view attached, placement and cancellation reports are ignored.
                if (view != null) {
                    view.refreshOrderList();

                    switch (event.eventSubType) {
                        case 0:
                            notifyOptionalRefresh();
                            view.onOrderSubmitted(isRedeem, ptfTransId);
                            break;
                        default:
                            view.showWarning(event.eventSubType, event.text);
                            break;
                    }
                }
                break;
            case 32:
                if (view != null) {
                    view.refreshOrderList();
                    switch (event.eventSubType) {
                        case 0:
                            notifyOptionalRefresh();
                            // The cancelled transaction id comes from extraOne and overwrites the
                            // stored one before the view is told.
                            ptfTransId = (long) event.extraOne;
                            view.onOrderCancelled(isRedeem, ptfTransId);
                            break;
                        default:
                            view.showInfo(event.eventSubType, event.text);
                            break;
                    }
                }
                break;
            case 7:
                switch (event.eventSubType) {
                    case 0:
                        JFPtfOrdRstVo vo = (JFPtfOrdRstVo) event.extraOne;
                        // A successful check places orders without needing a view; a null result
                        // stops the flow here with nothing reported.
                        if (vo != null) {
                            ptfTransId = vo.getPtfTransId();
                            TextUtils.equals(vo.getActionType(), "F");
                            // Placement sends the same orderInfos that were checked, under the
                            // transaction id from the check.
                            JFTransManager.getInstance(context).placeOrders(vo.getPtfTransId(), orderInfos);
                        }
                        break;
                    default:
                        if (view != null) {
                            view.refreshOrderList();
                            view.showOrderError(event.eventSubType, event.text);
                        }
                        break;
                }
                break;
        }
    }

    private void notifyOptionalRefresh() {
        EventBus.getDefault().post(new RefreshOptionalStkEvent());
    }

    public void release() {
        this.view = null;
        // The static reference is cleared only while it still points here, so releasing an older
        // presenter after create built a newer one leaves the newer one in place.
        if (instance == this) {
            instance = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
