package app.account.ui;

import app.dialog.TradeUnlockDialogs.MessageDialogListener;
import app.data.WebViewNavigator;
import app.quote.support.UrlBuilder;

/**
 * Message-dialog listener that opens the identity authorization page in a web view on confirm and
 * does nothing on cancel.
 */
public final class IdAuthNavigator implements MessageDialogListener {

    @Override
    public void onConfirm() {
        WebViewNavigator.openWebView(
                UrlBuilder.buildPort9003Url("/valbetor/open-account/#/id-authorization")
        );
    }

    @Override
    public void onCancel() {
    }

}
