/*
 * Agreement dialog that cannot be cancelled by back or an outside touch. Its text is built from
 * seven string resources, and the second, fourth and sixth pieces become colored clickable links.
 * Each link is a ProtocolSpan with a type from 1 to 3; a click comes back through
 * handleAgreementClick to openAgreement, which picks a page by the app's language tag and opens it
 * through a web view route. Confirm records acceptance in preferences and then notifies the
 * listener; cancel only notifies it.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.valbetor.common.R;

import app.net.ApiUrls;
import app.ui.LanguageHelper;
import app.ui.SpHelper;
import com.alibaba.android.arouter.launcher.ARouter;

public class ProtocolDialog extends Dialog {
    public Context context;
    /**
     * May be null; both button handlers check before calling it.
     */
    public ProtocolClickListener listener;

    public interface ProtocolClickListener {
        void onConfirmClick();

        void onCancelClick();
    }


    /**
     * Dismisses, then stores true under key_protocol_2 in sp_config before the listener is told,
     * so acceptance is saved even with no listener set.
     */
    private void onConfirmClick2(View v) {
        dismiss();
        SpHelper.putBool(context, "sp_config", "key_protocol_2", true);
        if (listener != null) {
            listener.onConfirmClick();
        }

    }

    /**
     * Does not dismiss; since onCreate turns off cancelling, the dialog stays open unless the
     * listener closes it.
     */
    private void onCancelClick2(View v) {
        if (listener != null) {
            listener.onCancelClick();
        }
    }


    public ProtocolDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    /**
     * Static accessors let ProtocolSpan reach this dialog's context and link handler.
     */
    public static Context contextOf(ProtocolDialog dialog) {
        return dialog.context;
    }

    public static void handleAgreementClick(ProtocolDialog dialog, int agreementType) {
        dialog.onAgreementLinkClick(agreementType);
    }

    public void setListener(ProtocolClickListener listener) {
        this.listener = listener;
    }

    public final void setupProtocolText() {
        TextView tvContent = findViewById(R.id.tvContent);
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(this::onCancelClick2);
        TextView tvOK = findViewById(R.id.tvOK);
        tvOK.setOnClickListener(this::onConfirmClick2);


        String btnStr1 = context.getString(R.string.lite_protocol_content_1);
        String btnStr2 = context.getString(R.string.lite_protocol_content_2);
        String btnStr3 = context.getString(R.string.protocol_content_3);
        String btnStr4 = context.getString(R.string.lite_protocol_content_4);
        String btnStr5 = context.getString(R.string.lite_protocol_content_5);
        String btnStr6 = context.getString(R.string.lite_protocol_content_6);
        String btnStr7 = context.getString(R.string.lite_protocol_content_7);
        // Link ranges are derived from the piece lengths, so the pieces must be joined in exactly
        // this order.
        String content = btnStr1+btnStr2+btnStr3+btnStr4+btnStr5+btnStr6+btnStr7;
        SpannableStringBuilder spannable = new SpannableStringBuilder(content);
        // Example: with pieces 1 to 4 of lengths 10, 4, 3 and 6, the first link spans 10 to 14 and
        // the second starts at 14 + 3 = 17 and ends at 23.
        int start = btnStr1.length();
        int end = btnStr1.length()+btnStr2.length();
        spannable.setSpan(new ProtocolSpan(this, 1), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the same range that the clickable span covers.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.protocol_content_link_color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = end + btnStr3.length();
        end = start + btnStr4.length();
        spannable.setSpan(new ProtocolSpan(this, 2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.protocol_content_link_color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = end + btnStr5.length();
        end = start + btnStr6.length();
        spannable.setSpan(new ProtocolSpan(this, 3), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.protocol_content_link_color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannable);
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan's
        // onClick.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void onAgreementLinkClick(int i) {
        openAgreement(i);
    }

    //按语言打开对应的协议网页
    public final void openAgreement(int id) {
        // zh-Hans and zh-Hant each select their own set of pages; any other tag falls to the third
        // set. Ids outside 1 to 3 leave url empty.
        LanguageHelper lh = LanguageHelper.getInstance(context);
        String languageTag = lh.getLanguageTag();
        String url = "";
        if(languageTag.equals("zh-Hans")) {
            switch (id){
                case 1:
                    url = ApiUrls.buildUrl9003("/acmecorp/agreement-acmeapp/service-agreement-cn.html");
                    break;
                case 2:
                    url = ApiUrls.buildUrl9003("/acmecorp/agreement-acmeapp/privacy-cn.html");
                    break;
                case 3:
                    url = ApiUrls.buildUrl9003("/acmecorp/agreement-acmeapp/agreement_4.html");
                    break;
                default:
                    break;
            }
        }else if(languageTag.equals("zh-Hant")){
            switch (id){
                case 1:
                    url = ApiUrls.buildUrl9003("/acmecorp/agreement-acmeapp/service-agreement-tw.html");
                    break;
                case 2:
                    url = ApiUrls.buildUrl9003("/acmecorp/agreement-acmeapp/privacy-tw.html");
                    break;
                case 3:
                    url = ApiUrls.buildUrl9003("/acmecorp/agreement-acmeapp/agreement_4_tw.html");
                    break;
                default:
                    break;
            }
        }else{
            switch (id){
                case 1:
                    url = ApiUrls.buildUrl9003("/acmecorp/lite-h5/#/protocol/FY_service_agreement");
                    break;
                case 2:
                    url = ApiUrls.buildUrl9003("/acmecorp/lite-h5/#/protocol/App_privacy_pollicy");
                    break;
                case 3:
                    url = ApiUrls.buildUrl9003("/acmecorp/lite-h5/#/protocol/third_SDK");
                    break;
                default:
                    break;
            }
        }

        // An empty url, which only an unknown id produces, opens nothing.
        if(TextUtils.isEmpty(url)){
            return;
        }
        // Navigates to the web view route with the url and flags for header, close button and back
        // header.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", url)
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    public final void adjustWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // 90% of the display width, e.g. 1080 px gives 972; dims the screen behind by 0.6 and
        // applies the ActionSheetAnimation style.
        params.width = (int) (size.x * 0.9f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.6f;
        this.onWindowAttributesChanged(params);
        getWindow().setWindowAnimations(R.style.ActionSheetAnimation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_dialog_protocol);
        // Together these block dismissal by outside touch and by back, so only the two buttons act
        // on the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        adjustWindow();

        // Must follow setContentView because it looks up views in that layout.
        setupProtocolText();
    }
}
