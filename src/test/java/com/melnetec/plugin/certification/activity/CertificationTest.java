package com.melnetec.plugin.certification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.ResourceHelper;
import com.melnetec.plugin.certification.views.GridPasswordView;
import com.melnetec.plugin.certification.views.NumberEditText;
import com.melnetec.plugin.certification.views.PaySuccessDialog;
import com.melnetec.plugin.certification.views.PhoneEditText;
import com.melnetec.plugin.certification.views.UcfDialog;
import com.melnetec.plugin.certification.views.UcfNotifyDialog;
import com.valbetor.android.valbetor.pay.IPayable;
import com.valbetor.android.valbetor.pay.PayFactory;
import com.valbetor.android.valbetor.pay.melnetec.MelneTecEvent;
import com.valbetor.android.valbetor.pay.melnetec.MelneTecInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.os.Looper;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.greenrobot.event.EventBus;
import stubs.server.StandInServer;

/**
 * A fund order paid through the certification plug-in: the pay gate sends a first payment,
 * the user chooses a bank and types card and phone, then pays with the SMS code on the captcha
 * screen and sees the result, which reaches the app as a MelneTecEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    private final List<MelneTecEvent> events = new ArrayList<>();

    public void onEvent(MelneTecEvent event) {
        events.add(event);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started[0]);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static int id(Activity a, String name) {
        return ResourceHelper.getId(a, name);
    }

    @Test
    public void firstPayWithChosenBankAndSmsCodeShowsTheResult() throws Exception {
        StandInServer server = StandInServer.start();
        Map<String, String> paid = new ConcurrentHashMap<>();
        server.route("/certpay/pay/standardImmediatePay", (method, path, params, body) -> {
            paid.putAll(params);
            return null;
        });
        EventBus.getDefault().register(this);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            MelneTecInfo order = new MelneTecInfo();
            order.merchantId = "M1001";
            order.userId = "U2001";
            order.outOrderId = "O3001";
            order.sign = "s1";
            IPayable payable = PayFactory.createPayable(PayFactory.PayType.MelneTec);
            payable.init(host);
            assertEquals("true", payable.pay(order));

            LoadingActivity loading = next(host, LoadingActivity.class);
            CertificationFirstPayActivity firstPay = next(loading, CertificationFirstPayActivity.class);

            // choose a bank
            firstPay.findViewById(id(firstPay, "ly_select_bank")).performClick();
            CertificationChooseBankActivity chooser = next(firstPay, CertificationChooseBankActivity.class);
            ListView banks = chooser.findViewById(id(chooser, "listview"));
            waitFor(() -> banks.getAdapter().getCount() == 3);
            banks.performItemClick(null, 1, 1);
            assertTrue(chooser.isFinishing());
            shadowOf(firstPay).receiveResult(shadowOf(firstPay).getNextStartedActivityForResult().intent,
                    shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
            assertEquals("China Construction Bank",
                    ((TextView) firstPay.findViewById(id(firstPay, "tv_select_bank"))).getText().toString());

            // card and phone, then pay
            ((NumberEditText) firstPay.findViewById(id(firstPay, "card_number_edittext"))).setText("6217000010002000300");
            ((PhoneEditText) firstPay.findViewById(id(firstPay, "phone_number_edittext"))).setText("13800138000");
            assertTrue(firstPay.findViewById(id(firstPay, "next")).isEnabled());
            firstPay.findViewById(id(firstPay, "next")).performClick();

            // pay with the SMS code, typed on the plug-in's keyboard
            CertificationAgainPayAndCaptchaActivity captcha = next(firstPay, CertificationAgainPayAndCaptchaActivity.class);
            assertEquals("支付方式：China Construction Bank（0300）",
                    ((TextView) captcha.findViewById(id(captcha, "vp_againpay_bank_info"))).getText().toString());
            for (char c : "123456".toCharArray()) {
                captcha.findViewById(id(captcha, "vp_keyboard_" + c)).performClick();
            }
            assertEquals("123456", ((GridPasswordView) captcha.findViewById(id(captcha, "vp_againpay_passwordType"))).getPassWord());

            // the result: the payment is being processed
            CertificationPayResultActivity result = next(captcha, CertificationPayResultActivity.class);
            assertEquals("123456", paid.get("smsCode"));
            assertEquals("CCB", paid.get("bankCode"));
            assertEquals("6217000010002000300", paid.get("bankCardNo"));
            assertEquals("O3001", paid.get("outOrderId"));
            assertEquals(ResourceHelper.getString(result, "vp_verify_pay_process"),
                    ((TextView) result.findViewById(id(result, "message"))).getText().toString());

            result.findViewById(id(result, "finish_button")).performClick();
            waitFor(() -> !events.isEmpty());
            assertEquals(1, events.size());
            assertEquals(-5, events.get(0).code);
            assertTrue(result.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A card already certified: the gate sends "pay again", the plug-in prepares the payment and
     * opens the captcha screen; a wrong SMS code is refused and cleared, the right one pays.
     */
    @Test
    public void payAgainWithCaptchaRefusesAWrongCodeAndPaysWithTheRightOne() throws Exception {
        StandInServer server = StandInServer.start();
        server.route("/certpay/pay/standardPayGate", (method, path, params, body) ->
                params.containsKey("merchantBankCardNo")
                        ? "{\"respCode\":\"00\",\"isFirstPay\":\"0\",\"channelWay\":\"0\",\"memberUserId\":\"U2001\","
                        + "\"outOrderId\":\"O3002\",\"amount\":\"2500\",\"bankCode\":\"BOC\",\"bankName\":\"Bank of China\","
                        + "\"bankCardNo\":\"" + params.get("merchantBankCardNo") + "\",\"bankCardType\":\"1\","
                        + "\"reserveMobileNo\":\"13900139000\",\"paymentId\":\"P4002\",\"tradeNo\":\"T5002\"}"
                        : null);
        server.route("/certpay/pay/standardImmediatePay", (method, path, params, body) ->
                "654321".equals(params.get("smsCode"))
                        ? "{\"respCode\":\"00\",\"status\":\"00\"}"
                        : "{\"respCode\":\"00\",\"status\":\"30003\",\"respMsg\":\"Wrong code\"}");
        EventBus.getDefault().register(this);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            MelneTecInfo order = new MelneTecInfo();
            order.merchantId = "M1001";
            order.userId = "U2001";
            order.outOrderId = "O3002";
            order.merchantBankCardNo = "6013820000123456";
            order.sign = "s2";
            IPayable payable = PayFactory.createPayable(PayFactory.PayType.MelneTec);
            payable.init(host);
            payable.pay(order);

            LoadingActivity loading = next(host, LoadingActivity.class);
            CertificationAgainPayAndCaptchaActivity captcha = next(loading, CertificationAgainPayAndCaptchaActivity.class);
            assertEquals("￥25.00", ((TextView) captcha.findViewById(id(captcha, "vp_againpay_money"))).getText().toString());
            assertEquals("支付方式：Bank of China（3456）",
                    ((TextView) captcha.findViewById(id(captcha, "vp_againpay_bank_info"))).getText().toString());
            GridPasswordView code = captcha.findViewById(id(captcha, "vp_againpay_passwordType"));

            for (char c : "111111".toCharArray()) {
                captcha.findViewById(id(captcha, "vp_keyboard_" + c)).performClick();
            }
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UcfDialog);
            Dialog refused = ShadowDialog.getLatestDialog();
            refused.findViewById(id(captcha, "confirm")).performClick();
            assertEquals("", code.getPassWord());
            assertTrue(events.isEmpty());
            assertTrue(!captcha.isFinishing());

            for (char c : "654321".toCharArray()) {
                captcha.findViewById(id(captcha, "vp_keyboard_" + c)).performClick();
            }
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1, events.size());
            assertEquals(0, events.get(0).code);
            assertTrue(captcha.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The prepare-pay of a pay again is answered with a status the plug-in does not handle: the
     * loading screen, which blocks back, closes and the app hears that the pay was given up.
     */
    @Test
    public void payAgainWithAnUnhandledPrepareStatusClosesTheLoadingScreen() throws Exception {
        StandInServer server = StandInServer.start();
        StandInServer.Route gate = server.route("/certpay/pay/standardPayGate", (method, path, params, body) ->
                "{\"respCode\":\"00\",\"isFirstPay\":\"0\",\"channelWay\":\"0\",\"outOrderId\":\"O3003\","
                        + "\"amount\":\"2500\",\"bankCode\":\"BOC\",\"bankCardNo\":\"6013820000123456\"}");
        StandInServer.Route prepare = server.route("/certpay/pay/standardPreparePay", (method, path, params, body) ->
                "{\"respCode\":\"00\",\"status\":\"30001\",\"respMsg\":\"Card frozen\"}");
        EventBus.getDefault().register(this);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            MelneTecInfo order = new MelneTecInfo();
            order.merchantId = "M1001";
            order.userId = "U2001";
            order.outOrderId = "O3003";
            order.merchantBankCardNo = "6013820000123456";
            order.sign = "s3";
            IPayable payable = PayFactory.createPayable(PayFactory.PayType.MelneTec);
            payable.init(host);
            payable.pay(order);

            LoadingActivity loading = next(host, LoadingActivity.class);
            waitFor(() -> !events.isEmpty());
            assertEquals(1, events.size());
            assertEquals(-2, events.get(0).code);
            assertTrue(loading.isFinishing());
        } finally {
            server.route("/certpay/pay/standardPayGate", gate);
            server.route("/certpay/pay/standardPreparePay", prepare);
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A link of the plug-in's web page carries the request token: the page's script reads it back
     * from the request_token object, as the platform lets it call only the methods marked for it.
     */
    @Test
    public void pageReadsTheRequestTokenOfAFollowedLink() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebAppActivity.class)
                .putExtra("title", "Agreement").putExtra("url", "https://pay.example/certpay/agreement.html");
        WebAppActivity page = Robolectric.buildActivity(WebAppActivity.class, open).setup().get();
        WebView web = page.webView;
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://pay.example/certpay/confirm.html?request_token=T7001&step=2");
        assertEquals("https://pay.example/certpay/confirm.html?request_token=T7001&step=2", shadowOf(web).getLastLoadedUrl());
        Object token = shadowOf(web).getJavascriptInterface("request_token");
        String read = null;
        for (Method method : token.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class) && method.getParameterCount() == 0) {
                read = String.valueOf(method.invoke(token));
            }
        }
        assertEquals("T7001", read);
    }

    /** The captcha screen opened without the payment data closes, and the app hears the pay was given up. */
    @Test
    public void captchaScreenWithoutPayDataCloses() {
        List<Integer> codes = new ArrayList<>();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CertificationAgainPayAndCaptchaActivity.class)
                .putExtra("key_receiver", receiver(codes));
        assertTrue(Robolectric.buildActivity(CertificationAgainPayAndCaptchaActivity.class, open).create().get().isFinishing());
        assertEquals(List.of(-2), codes);
    }

    /** The pay screen returns with no result (the user backed out): the loading screen closes as a cancel. */
    @Test
    public void loadingScreenClosesWhenThePayScreenGivesNoResult() {
        List<Integer> codes = new ArrayList<>();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("data", new Bundle()).putExtra("key_receiver", receiver(codes));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, open).setup().get();
        loading.onActivityResult(0, Activity.RESULT_CANCELED, null);
        assertEquals(List.of(-1), codes);
        assertTrue(loading.isFinishing());
    }

    /** The plug-in's notice shows over a screen and closes itself two seconds later. */
    @Test
    public void noticeShowsAndClosesItself() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UcfNotifyDialog notice = new UcfNotifyDialog(host) { };
        notice.show();
        assertTrue(notice.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(notice.isShowing());
    }

    private static ResultReceiver receiver(List<Integer> codes) {
        return new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
            }
        };
    }
}
