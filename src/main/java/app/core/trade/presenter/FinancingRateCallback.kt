package app.core.trade.presenter

import app.ui.ToastHelper
import com.braritor.litemainmodule.R
import androidx.lifecycle.ViewModel
import com.valbetor.common.base.BaseApplication

/**
 * Result of the financing-rate update the trade screen asks for before a financed order. The
 * order itself is not sent from here: on success the user commits again at the new rate; a
 * refusal is reported.
 */
class FinancingRateCallback(private val viewModel: ViewModel) : (Boolean) -> Unit {
    override fun invoke(updated: Boolean) {
        if (!updated) {
            ToastHelper.showToastText(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.tra_submit_failed))
        }
    }
}
