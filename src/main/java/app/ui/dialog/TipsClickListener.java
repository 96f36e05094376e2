/*
 * Opens the US investor page from the stored global info in a web view. If that info is missing or
 * its URL is null or empty, the tap does nothing.
 */
package app.ui.dialog;

import android.text.TextUtils;
import android.view.View;

import com.valbetor.userlib.bean.GlobalInfoVo;

import app.data.GlobalInfoUtil;
import app.data.WebViewNavigator;

public class TipsClickListener implements View.OnClickListener {

    public final InvestorStatementDialog dialog;

    public TipsClickListener(InvestorStatementDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        GlobalInfoVo stockInfo =
                GlobalInfoUtil.getGlobalInfo(InvestorStatementDialog.getDialogContext(dialog));
        if (stockInfo != null && !TextUtils.isEmpty(stockInfo.getUsInvestorUrl())) {
            WebViewNavigator.openWebView(stockInfo.getUsInvestorUrl());
        }
    }
}
