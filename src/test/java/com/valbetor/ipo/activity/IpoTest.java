package com.valbetor.ipo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.ipo.fragment.IpoCenterFragment;
import com.valbetor.ipo.fragment.IpoPlacingFragment;
import com.valbetor.ipo.presenter.IpoApplyNotePresent;
import com.valbetor.ipo.vo.IpoAlreadyVo;
import com.valbetor.ipo.vo.IpoApplyNoteVo;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.ipo.vo.IpoPlacingVo;
import com.valbetor.ipo.vo.IpoPurchaseVo;
import com.valbetor.ipo.vo.IpoSubmittedListVo;
import com.valbetor.ipo.vo.IpoWaitListingVo;
import com.valbetor.ipo.vo.RewardVo;
import com.valbetor.openmodule.webview.JFWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.ipo.apply.ApplyNoteManager;
import app.ipo.detail.AlreadyListedPresenter;
import app.ipo.detail.AlreadyListedResponseListener;
import app.ipo.detail.IpoApplyPresent;
import app.ipo.detail.IpoCanPurchaseListener;
import app.ipo.detail.IpoCanPurchasePresent;
import app.ipo.detail.IpoListResponseListener;
import app.ipo.detail.IpoSubmittedPresent;
import app.ipo.detail.IpoWaitListingListener;
import app.ipo.detail.IpoWaitListingPresent;
import ipo.callback.IpoAlreadyCallback;
import ipo.callback.IpoApplyNoteCallback;
import ipo.callback.IpoCanPurchaseCallback;
import ipo.callback.IpoPurchaseCallback;
import ipo.callback.IpoSubmittedListCallback;
import ipo.callback.IpoWaitListingCallback;
import stubs.server.StandInServer;

/** The IPO centre's lists, a stock's IPO page, an application and the apply notes that show it. */
@RunWith(RobolectricTestRunner.class)
public class IpoTest {

    @Test
    public void centreListsThenApplyShowsInApplyNotes() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();

        IpoInfoCenterActivity centre = Robolectric.buildActivity(IpoInfoCenterActivity.class).setup().get();
        IpoCenterFragment page = centre.centerFragment;
        BaseQuickAdapter canBuy = adapter(page.canPurchaseFragment, "canPurchaseAdapter");
        waitFor(() -> canBuy.getData().size() == 2
                && adapter(page.waitListingFragment, "adapter").getData().size() == 1
                && adapter(page.alreadyListedFragment, "adapter").getData().size() == 1);
        IpoCanPurchaseVo.ResultBean stock = (IpoCanPurchaseVo.ResultBean) canBuy.getItem(0);
        assertEquals("Alpha Tech", stock.getStkName());
        // a row's values stand side by side (Can buy, then Listed), the subscribe button beside the name
        waitFor(() -> sideBySide(page.canPurchaseFragment.recPurList, com.valbetor.quolib.R.id.tv_price, com.valbetor.quolib.R.id.tv_entrance_min)
                && sideBySide(page.canPurchaseFragment.recPurList, com.valbetor.quolib.R.id.tv_stk_name, com.valbetor.quolib.R.id.btn_purchase));
        page.selectTab(3);
        waitFor(() -> sideBySide(page.alreadyListedFragment.recListing, com.valbetor.quolib.R.id.ipo_listing_date, com.valbetor.quolib.R.id.ipo_issue_price));

        page.canPurchaseFragment.openIpoInfo(stock);
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(IpoInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("stkdetail", detail.getStringExtra("PAGE"));
        // the IPO page's profile shows the stock's name: its column scrolls, so nothing is squeezed to 0
        IpoInfoActivity info = Robolectric.buildActivity(IpoInfoActivity.class, detail).setup().get();
        waitFor(() -> {
            android.widget.TextView name = info.findViewById(com.valbetor.quolib.R.id.tv_stk_name);
            return name != null && "Alpha Tech".contentEquals(name.getText()) && name.getHeight() > 0;
        });

        AtomicReference<IpoPurchaseVo> offer = new AtomicReference<>();
        AtomicReference<Integer> submitted = new AtomicReference<>();
        IpoApplyPresent apply = new IpoApplyPresent(centre, new PurchaseView() {
            @Override public void onPurchaseLoaded(IpoPurchaseVo data, int count) { offer.set(data); }
            @Override public void onCount(int count) { submitted.set(count); }
        });
        apply.toApply(stock.getAssetId(), 1);
        waitFor(() -> offer.get() != null);
        apply.submitApply(offer.get(), offer.get().getLevels().get(0), stock, 0, 1, (RewardVo.RewardRecordListBean) null);
        waitFor(() -> submitted.get() != null);

        AtomicReference<IpoApplyNoteVo> notes = new AtomicReference<>();
        new IpoApplyNotePresent(centre, new IpoApplyNoteCallback() {
            @Override public void onApplyNoteLoaded(IpoApplyNoteVo data) { notes.set(data); }
            @Override public void onError(String message) { }
            @Override public void onToast(String message) { }
            @Override public void onNoData() { }
        }).queryApplyInfo("2026-12-01", "2026-12-31");
        waitFor(() -> notes.get() != null);
        List<IpoApplyNoteVo.ResultBean> applied = notes.get().getResult();
        IpoApplyNoteVo.ResultBean last = applied.get(applied.size() - 1);
        assertEquals("02501.HK", last.getAssetId());
        assertEquals("Alpha Tech", last.getStkName());
        assertEquals("500", last.getQuantityApply());
    }

    /** A stock already applied for is not offered again: its apply check shows the cancel dialog. */
    @Test
    public void secondApplyForAStockOffersToCancelTheFirst() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();
        IpoInfoCenterActivity centre = Robolectric.buildActivity(IpoInfoCenterActivity.class).setup().get();
        IpoCanPurchaseVo.ResultBean stock = new IpoCanPurchaseVo.ResultBean();
        stock.setAssetId("02502.HK");
        stock.setStkName("Beta Health");

        AtomicReference<Integer> before = new AtomicReference<>();
        ApplyNoteManager.getInstance().validAccount(centre, "02502.HK", before::set);
        waitFor(() -> before.get() != null);
        assertEquals(0, (int) before.get());

        AtomicReference<IpoPurchaseVo> offer = new AtomicReference<>();
        AtomicReference<Integer> submitted = new AtomicReference<>();
        IpoApplyPresent apply = new IpoApplyPresent(centre, new PurchaseView() {
            @Override public void onPurchaseLoaded(IpoPurchaseVo data, int count) { offer.set(data); }
            @Override public void onCount(int count) { submitted.set(count); }
        });
        apply.toApply("02502.HK", 0);
        waitFor(() -> offer.get() != null);
        assertEquals(1000, offer.get().getLevels().get(0).getQuantity());
        apply.submitApply(offer.get(), offer.get().getLevels().get(0), stock, 0, 0, (RewardVo.RewardRecordListBean) null);
        waitFor(() -> submitted.get() != null);

        AtomicReference<Integer> after = new AtomicReference<>();
        ApplyNoteManager.getInstance().validAccount(centre, "02502.HK", after::set);
        String cancelTitle = centre.getString(com.valbetor.quolib.R.string.ipo_purchase_cancel_apply_dialog_title);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.valbetor.quolib.R.id.message_title) != null
                && cancelTitle.contentEquals(((android.widget.TextView) ShadowDialog.getLatestDialog()
                        .findViewById(com.valbetor.quolib.R.id.message_title)).getText()));
        assertEquals(null, after.get());
    }

    /** A placing result without its placing section leaves the placing page showing what it had. */
    @Test
    public void placingResultWithoutPlacingKeepsThePage() throws Exception {
        StandInServer.start();
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.setSessionId("session-1");
        app.initSdk();
        IpoCanPurchaseVo.ResultBean stock = new IpoCanPurchaseVo.ResultBean();
        stock.setAssetId("02501.HK");
        stock.setStkName("Alpha Tech");
        Intent open = new Intent(app, IpoInfoActivity.class);
        open.putExtra("PAGE", "stkPlacing");
        open.putExtra("data", stock);
        IpoInfoActivity info = Robolectric.buildActivity(IpoInfoActivity.class, open).setup().get();
        IpoPlacingFragment placing = (IpoPlacingFragment) info.currentFragment;
        waitFor(() -> placing.placingVo != null);

        placing.onPlacingLoaded(new IpoPlacingVo());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12000", placing.tvApplyPeople.getText().toString());
        assertTrue(placing.placingAdapter.getData().size() > 0);
    }

    /** An IPO detail link whose query follows the hash opens that stock's IPO page. */
    @Test
    public void ipoDetailLinkOpensTheStocksIpoPage() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        app.initSdk();
        Intent link = new Intent(app, JFWebViewActivity.class).putExtra("is_intent", true)
                .putExtra("web_url", "https://www.broker.example/ipo/index.html#/ipo/detail?stkName=Alpha&assetId=02501.HK");
        Robolectric.buildActivity(JFWebViewActivity.class, link).setup();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(IpoInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("02501.HK", detail.getStringExtra("stkCode"));
        assertEquals("Alpha", detail.getStringExtra("stkName"));
    }

    /** An answer with an error code, or an empty one, to an IPO centre list is reported as an error, not as a list. */
    @Test
    public void anErrorAnswerToAnIpoListIsReportedAsAnError() {
        JFApplication app = (JFApplication) RuntimeEnvironment.getApplication();
        List<Object> loaded = new java.util.ArrayList<>();
        List<String> errors = new java.util.ArrayList<>();
        String busy = "{\"code\":-1,\"message\":\"Service busy\"}";

        AlreadyListedResponseListener listed = new AlreadyListedResponseListener(new AlreadyListedPresenter(app, new IpoAlreadyCallback() {
            @Override public void onAlreadyLoaded(IpoAlreadyVo data) { loaded.add(data); }
            @Override public void onError(String message) { errors.add(message); }
        }));
        listed.onSuccess(busy);
        listed.onSuccess("");
        new IpoWaitListingListener(new IpoWaitListingPresent(app, new IpoWaitListingCallback() {
            @Override public void onWaitListingLoaded(IpoWaitListingVo data) { loaded.add(data); }
            @Override public void onError(String message) { errors.add(message); }
        })).onSuccess(busy);
        new IpoCanPurchaseListener(new IpoCanPurchasePresent(new IpoCanPurchaseCallback() {
            @Override public void onCanPurchaseLoaded(IpoCanPurchaseVo data) { loaded.add(data); }
            @Override public void onError(String message) { errors.add(message); }
        }, app)).onSuccess(busy);
        new IpoListResponseListener(new IpoSubmittedPresent(new IpoSubmittedListCallback() {
            @Override public void onSubmittedLoaded(IpoSubmittedListVo.ResultBean data) { loaded.add(data); }
            @Override public void onError(String message) { errors.add(message); }
        }, app)).onSuccess(busy);

        assertEquals(0, loaded.size());
        assertEquals(5, errors.size());
        assertEquals("Service busy", errors.get(0));
    }

    private static BaseQuickAdapter adapter(Object fragment, String field) {
        try {
            Field f = fragment.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return (BaseQuickAdapter) f.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean sideBySide(androidx.recyclerview.widget.RecyclerView list, int left, int right) {
        android.view.View row = list.getChildAt(0);
        if (row == null || row.findViewById(left).getHeight() == 0) return false;
        int[] a = new int[2], b = new int[2];
        row.findViewById(left).getLocationOnScreen(a);
        row.findViewById(right).getLocationOnScreen(b);
        return b[0] > a[0] && Math.abs(b[1] - a[1]) < row.findViewById(left).getHeight();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static class PurchaseView implements IpoPurchaseCallback {
        @Override public void onIndexChanged(int index) { }
        @Override public void onSubmitResult(int resultCode, String applyRefId) { }
        @Override public void onCount(int count) { }
        @Override public void onPurchaseLoaded(IpoPurchaseVo data, int count) { }
        @Override public void onRewardsLoaded(List<RewardVo.RewardRecordListBean> data) { }
        @Override public void onMessage(String message) { }
        @Override public void onCodeMessage(int code, String errorMsg) { }
        @Override public void onCodeError(int code, String errorMsg) { }
        @Override public void onRefresh() { }
        @Override public void setLoading(boolean isLoading) { }
    }
}
