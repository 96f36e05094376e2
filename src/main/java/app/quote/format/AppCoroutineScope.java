/*
 * Provides one process-wide coroutine scope, a MainScope, so coroutines launched through INSTANCE
 * run on the main dispatcher. It also offers an entry point that sends a user without a trade
 * account to an account-opening web page. Otherwise it runs a fund account check behind a blocking
 * loading dialog.
 */
package app.quote.format;

import com.valbetor.common.R;
import com.valbetor.common.base.BaseApplication;

import app.api.UrlBuilder;
import app.data.WebViewNavigator;
import app.dialog2.LoadingDialog;
import app.ui.ActivityStack;
import app.user.UserSession;
import app.util.RequestKt;
import app.util.ResourcesKt;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.jetbrains.annotations.NotNull;

public final class AppCoroutineScope implements CoroutineScope {

    @NotNull
    public final static AppCoroutineScope INSTANCE = new AppCoroutineScope();

    public final CoroutineScope scope = CoroutineScopeKt.MainScope();

    @NotNull
    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }


    /**
     * Call on the main thread, since it builds and shows a dialog on the top activity.
     */
    public final void loadWithDialog() {
        if (!UserSession.hasTradeAccount(BaseApplication.getInstance())) {
            String s = UrlBuilder.buildOpenAccountUrl(false, "\u8bc1\u5238\u670d\u52a1");
            WebViewNavigator.openWebView(s);
        } else {
            LoadingDialog dialog = new LoadingDialog.Builder(ActivityStack.getInstance().getTopActivity())
                    .setMessage(ResourcesKt.getString(R.string.loading))
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();

            dialog.show();

            // The same dialog goes to both the success and the error callback, so either outcome
            // can act on it; nothing in this method dismisses it.
            RequestKt.requestInScope(
                    this,
                    continuation -> FundAccountCheck.INSTANCE.checkFundAccount(continuation),
                    new QuotesLevelCallback(dialog),
                    new QuotesErrorCallback(dialog)
            );
        }
    }
}
