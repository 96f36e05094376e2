/*
 * Hosts a WebViewFragment, sets up the navigation bar from intent extras, and adds NFC eID card
 * reading for real-name checks. The page calls startNfcReading with an account and PIN, which
 * enables foreground dispatch; a tapped card then arrives in onNewIntent, where buildSignedEidJson
 * reads the card, verifies the PIN and signs a timestamped text, and the resulting JSON goes to
 * webViewFragment.callRealNameCheck. Failures show an ErrorDialog and remove the fragment's mask.
 * Back presses, the header actions, image results and trade account binding are routed between the
 * header bar and the fragment.
 */
package com.valbetor.android.valbetor.common.root.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;

import cn.telvotec.defines.CertInfo;

import com.veltefen.sdk.EidCard;
import com.veltefen.sdk.EidCardException;
import com.veltefen.sdk.EidCardFactory;
import com.veltefen.sdk.impl.EidCardImplForNfc;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.fragment.WebViewFragment;
import com.valbetor.android.valbetor.common.root.widget.dialog.ErrorDialog;
import com.valbetor.android.valbetor.main.live.utils.Utils;
import com.valbetor.android.valbetor.main.user.activity.BindTradeAccountActivity;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONObject;

import java.io.Serializable;

public class WebViewActivity extends BaseNaviBarActivity {

    /**
     * When true, back closes the activity at once instead of letting the page go back first.
     */
    private boolean notShowGoBack = false;
    private boolean openAccount;
    private boolean shareEnabled = false;
    private boolean eidReadingEnabled = false;

    /**
     * This field is static, so all instances share it. startNfcReading builds the dispatch setup
     * while it is null or this instance has no pending intent, and disableNfcForeground and
     * onDestroy reset it.
     */
    protected static android.nfc.NfcAdapter nfcAdapter;
    /**
     * pendingIntent, intentFilters and techLists form the dispatch setup built by startNfcReading
     * and reused by enableNfcForeground.
     */
    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters;
    private String[][] techLists;

    private EidCard eidCard;
    private WebViewFragment webViewFragment;

    /**
     * Account and PIN from the latest startNfcReading call, read when a card arrives.
     */
    private String tradeAccount;
    private String pin;

    public static void startWithBottomBar(Context context, String url, boolean showBottomBar) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        intent.putExtra("show_bottom_bar", showBottomBar);
        context.startActivity(intent);
    }

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // No layout of its own; the page is the fragment added into getContentViewId() in
        // initViews.
        return 0;
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Only tech-discovered intents are handled; NDEF and tag intents pass through without
        // reading the card.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            IsoDep isoDep = IsoDep.get(tag);
            try {
                eidCard = EidCardFactory.create(isoDep);

                JSONObject result = buildSignedEidJson(eidCard, pin, tradeAccount);
                // On success the JSON goes to the page; the mask is removed only in the error
                // paths below.
                webViewFragment.callRealNameCheck(result.toString());

                Logger.debug(getClass().getSimpleName(), "result = " + result.toString());
            } catch (EidCardException e) {
                // Codes other than 400 and 401, including 100 for a card that is not ready, keep
                // the exception message; when that is empty no dialog appears, but the mask is
                // still removed.
                String content = e.getMessage();
                //400 Password Incorrect 401 locked
                if (e.getErrorCode() == 400) {
                    content = "密码错误，三次密码会被锁";
                } else if (e.getErrorCode() == 401) {
                    content = "该卡已被锁";
                }
                if (!TextUtils.isEmpty(content)) {
                    new ErrorDialog.Builder(WebViewActivity.this).setContent(content).show();
                }
                webViewFragment.removeMask();
                e.printStackTrace();
            } catch (Exception ex) {
                // Other exceptions, such as the empty-value and certificate errors from
                // buildSignedEidJson, show their message when it is not empty and remove the mask.
                if (!TextUtils.isEmpty(ex.getMessage())) {
                    new ErrorDialog.Builder(WebViewActivity.this).setContent(ex.getMessage()).show();
                }
                webViewFragment.removeMask();
                ex.printStackTrace();
            }

        }
    }

    /**
     * The signed text is timestamp:nonce:account, so account A1 gives "<timestamp>:<nonce>:A1",
     * and the card signs its UTF-8 bytes after the PIN check. Throws EidCardException with code
     * 100 when the card is not ready, and a plain Exception when the carrier id, certificate JSON
     * or signature is empty.
     */
    private JSONObject buildSignedEidJson(EidCard eidCard, String pin, String account) throws Exception {
        if (!eidCard.isCardReady()) {
            throw new EidCardException(100, "非eID卡");
        }

        String signText = Utils.currentTimestamp() + ":" + Utils.generateNonce() + ":" + account;
        byte[] signedData = signText.getBytes("UTF-8");
        String carrierId = eidCard.readCardData();
        //获取证书链
        CertInfo certInfo = ((EidCardImplForNfc) eidCard).readCertInfo();
        // The certificate is read and checked before verifyPin, so an inactive certificate fails
        // before any PIN attempt.
        String certId = buildCertJson(certInfo);
        //验证 PIN 码
        eidCard.verifyPin(pin);
        //签名
        byte[] signedHashData = eidCard.signHash(pin, signedData, 20);

        if (!Utils.allNotEmpty(carrierId, certId) || signedHashData == null) {
            throw new Exception("参数为空");
        }

        JSONObject result = new JSONObject();
        result.put("eid_carrier_id", carrierId);
        result.put("eid_real_name_sign_data", signText);
        // Signature and signed text are both Base64 with NO_WRAP, so neither value contains line
        // breaks.
        result.put("eid_real_name_sign_data_eid_base64", Base64.encodeToString(signedHashData, Base64.NO_WRAP));
        result.put("eid_real_name_sign_data_base64", Base64.encodeToString(signedData, Base64.NO_WRAP));
        result.put("eid_cert_id", certId);

        // The same three certificate fields held in eid_cert_id are also sent as separate keys.
        result.put("eid_issuer", certInfo.getName());
        result.put("eid_sn", certInfo.getSerial());
        result.put("eid_issuer_sn", certInfo.getIssuer());

        return result;
    }

    /**
     * Builds the issuer, serial and issuer-serial JSON text by concatenation. An exception while
     * reading the fields and any empty field both end in the same exception, since certData then
     * stays empty.
     */
    private static String buildCertJson(CertInfo certInfo) throws Exception {
        String certData = "";
        try {
            if (Utils.allNotEmpty(certInfo.getName(), certInfo.getIssuer(), certInfo.getSerial())) {
                certData = "{\"eid_issuer\":\"" + certInfo.getName() +
                        "\",\"eid_sn\":\"" + certInfo.getSerial() +
                        "\",\"eid_issuer_sn\":\"" + certInfo.getIssuer() + "\"}";
            }
        } catch (Exception e) {
            throw new Exception("eID卡证书未激活");
        }
        if (certData.length() == 0)
            throw new Exception("eID卡证书未激活");

        return certData;
    }

    /**
     * Stops dispatch and clears the shared adapter plus this instance's pending intent and
     * filters, so the next startNfcReading builds them again.
     */
    public void disableNfcForeground() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
            pendingIntent = null;
            intentFilters = null;
            nfcAdapter = null;
        }
    }

    /**
     * Does nothing until startNfcReading has found an enabled adapter.
     */
    public void enableNfcForeground() {
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
        }
    }

    public void startNfcReading(String account, String pin) {
        tradeAccount = account;
        this.pin = pin;
        // Setup runs while no adapter is held or this instance has no pending intent, so a repeat
        // call after setup only stores the new account and pin. Without an adapter, or with NFC
        // off, the user is sent to the NFC settings and the mask is removed.
        if (nfcAdapter == null || pendingIntent == null) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (nfcAdapter != null && nfcAdapter.isEnabled()) {
                //设置一个pendingIntent 这样才能接受到ndef消息
                pendingIntent = PendingIntent.getActivity(this, 0,
                        new Intent(this,
                                WebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                //设置过滤器
                IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
                IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                IntentFilter tag = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
                try {
                    ndef.addDataType("*/*");// 设置MIME类型
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    throw new RuntimeException("fail", e);
                }
                // The pending intent targets this class with FLAG_ACTIVITY_SINGLE_TOP, so matching
                // tag intents reach onNewIntent of the running activity.
                intentFilters = new IntentFilter[]{tech, ndef, tag};
                //设置tech-list
                techLists = new String[][]{new String[]{
                        IsoDep.class.getName(), NfcA.class.getName()}};

                // Enabled here as well as in onResume, so dispatch starts without waiting for the
                // next resume.
                enableNfcForeground();

            } else {
                //没有打开NFC 功能，可以允许用户打开。
                startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                // Removing the mask hands control back to the page, as the error paths in
                // onNewIntent do.
                webViewFragment.removeMask();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared adapter makes the next startNfcReading run its setup again.
        if (nfcAdapter != null) {
            nfcAdapter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables dispatch each time the activity returns to the foreground; any exception is
        // only printed so the resume goes on.
        try {
            enableNfcForeground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        applyNaviBarStyle();

        // The comparison uses the raw title extra, before it is shortened below.
        if (getString(R.string.title_user_agreement).equals(getIntent().getStringExtra("nav_title"))) {
            headNaviBar.setTvCenterStyle(4);
        }

        notShowGoBack = getIntent().getBooleanExtra("not_show_go_back", false);
        // Titles are shortened to 22 by StringUtils.ellipsize, cut at the end.
        String navTitle = StringUtils.ellipsize(getIntent() == null ? "" : getIntent().getStringExtra("nav_title"), 22, StringUtils.OmitPos.END);
        headNaviBar.setTvCenterText(navTitle);

        // Extras feed the fragment: web_url, show_bottom_bar (default true), is_js (default
        // false), a fixed false, and can_share (default true).
        webViewFragment = WebViewFragment.newInstance(getIntent().getStringExtra("web_url"),
                getIntent().getBooleanExtra("show_bottom_bar", true),
                getIntent().getBooleanExtra("is_js", false), false,
                getIntent().getBooleanExtra("can_share", true));

        // commitAllowingStateLoss lets the add go through even after state has been saved, at the
        // cost of the add being lost on restore.
        mFragmentManager.beginTransaction()
                .add(getContentViewId(), webViewFragment, "web_view")
                .commitAllowingStateLoss();

        openAccount = (getIntent() == null ? false : getIntent().getBooleanExtra("open_account_flag", false));
        if (openAccount) {
            headNaviBar.setRightIcon(true, R.drawable.online_service_icon2);
        }
    }

    /**
     * Share mode puts a share text on the right of the header and makes onCenterClick share.
     */
    public void showShareButton() {
        shareEnabled = true;
        headNaviBar.setTvRightText(R.string.share);
        headNaviBar.setRightIcon(false, -1);
    }

    public void hideShareButton() {
        shareEnabled = false;
        headNaviBar.setTvRightText("");
        headNaviBar.setRightIcon(true, R.drawable.ic_back_community);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed like the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishIfNeeded();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackClick(View view) {
        finishIfNeeded();
    }

    /**
     * The page gets the first chance at back unless notShowGoBack is set; the activity finishes
     * when there is no fragment or handleBackPress returns false.
     */
    private void finishIfNeeded() {
        if (notShowGoBack) {
            finish();
            return;
        }

        if (webViewFragment != null) {
            if (!webViewFragment.handleBackPress()) {
                finish();
            }
        } else {
            finish();
        }
    }

    public void onEventMainThread(WebViewFragment.WebViewTitleEvent event) {
        // Empty titles are ignored so the title from the intent stays.
        if (TextUtils.isEmpty(event.title))
            return;
        headNaviBar.setTvCenterText(event.title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any unsuccessful result, whatever its request code, tells the fragment nothing was
        // chosen.
        if (resultCode != RESULT_OK) {
            webViewFragment.onImageUnchoose();
            return;
        }

        switch (requestCode) {
            case 1000:
                webViewFragment.onImageChosen(data);
                break;
            case 1001:
                webViewFragment.onPhotoChosen(data);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCenterClick(View view) {
        super.onCenterClick(view);
        // Share mode wins over open-account mode; with neither, this click closes the activity.
        if (shareEnabled) {
            webViewFragment.share();
        } else if (openAccount) {
            WebViewActivity.start(mActivity, "https://sns.brokerage.example:9003/webstatic/app/kf.html");
        } else {
            finish();
        }
    }

    public void openBindTradeAccount() {
        // type defaults to -1, which falls to the default branch and sends no type extra. Types 2
        // to 5 pass only the type; type 1 also forwards stock_trade_vo and is_buy (default true).
        // The activity finishes in every case.
        int type = getIntent().getIntExtra("type", -1);
        switch (type) {
            default:
                // intent is declared under default, but its scope is the whole switch block, so
                // the later cases can assign it.
                Intent intent = new Intent(mActivity, BindTradeAccountActivity.class);
                startActivity(intent);

                break;
            case 2:
                intent = new Intent(mActivity, BindTradeAccountActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(mActivity, BindTradeAccountActivity.class);
                intent.putExtra("type", type);
                Serializable stockTradeVO = getIntent().getSerializableExtra("stock_trade_vo");
                boolean isBuy = getIntent().getBooleanExtra("is_buy", true);
                intent.putExtra("stock_trade_vo", stockTradeVO);
                intent.putExtra("is_buy", isBuy);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(mActivity, BindTradeAccountActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(mActivity, BindTradeAccountActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(mActivity, BindTradeAccountActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
        finish();
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        // The left arrow is read again from the current theme after the base update.
        headNaviBar.setLeftIcon(true, themeManager.getThemeResource(mActivity, R.attr.common_left_arrow));
    }


}
