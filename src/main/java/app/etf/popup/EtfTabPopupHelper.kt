/*
 * Builds an anchored menu of four time-range options: week, latest, month and year. The option
 * matching the current EtfTab is highlighted. A tap dismisses the menu and then reports the chosen
 * EtfTab and its on-screen label to the TabSelectCallback. createPopup inflates the menu, colours
 * the options, wires their clicks, shows the menu and returns it.
 */
package app.etf.popup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.widget.popup.ActionSheetDialog2
import com.braritor.litehomemodule.R
import com.braritor.litehomemodule.view.EtfTabDialog.EtfTab

class EtfTabPopupHelper {
    fun createPopup(
        activity: Activity,
        container: ViewGroup,
        etfTimeTv: View,
        ethTab: EtfTab,
        etfTabListener: TabSelectCallback
    ): ActionSheetDialog2 {
        var mEasyPopup = ActionSheetDialog2.create()
            .setContentView(LayoutInflater.from(activity).inflate(R.layout.menu_etf_time, container, false))
            .setFocusAndOutsideEnable(true)
            .build()
        var recentWeek = mEasyPopup?.findViewById<TextView>(R.id.recent_week)
        // Only the option equal to ethTab gets the selected colour. All other options get the
        // unselected colour, so exactly one option is highlighted.
        recentWeek?.setTextColor(
            if (ethTab == EtfTab.WEEK)
                activity.resources.getColor(R.color.popup_tab_select)
            else {
                activity.resources.getColor(R.color.popup_tab_un_select)
            }
        )
        // The menu is dismissed before the callback runs. The label passed along is the TextView's
        // displayed text, not a value taken from EtfTab.
        recentWeek?.setOnClickListener { view ->
            mEasyPopup?.dismiss()
            etfTabListener.onTabSelected(EtfTab.WEEK, recentWeek.text.toString())
        }
        var bestNews = mEasyPopup?.findViewById<TextView>(R.id.best_news)
        bestNews?.setTextColor(
            if (ethTab == EtfTab.LATEST)
                activity.resources.getColor(R.color.popup_tab_select)
            else activity.resources.getColor(R.color.popup_tab_un_select)
        )
        bestNews?.setOnClickListener { view ->
            mEasyPopup?.dismiss()
            etfTabListener.onTabSelected(EtfTab.LATEST, bestNews.text.toString())
        }
        var recentMonth = mEasyPopup?.findViewById<TextView>(R.id.recent_month)
        recentMonth?.setTextColor(
            if (ethTab == EtfTab.MONTH)
                activity.resources.getColor(R.color.popup_tab_select)
            else activity.resources.getColor(R.color.popup_tab_un_select)
        )
        recentMonth?.setOnClickListener { view ->
            mEasyPopup?.dismiss()
            etfTabListener.onTabSelected(EtfTab.MONTH, recentMonth.text.toString())
        }
        var recentYear = mEasyPopup?.findViewById<TextView>(R.id.recent_year)
        recentYear?.setTextColor(
            if (ethTab == EtfTab.YEAR)
                activity.resources.getColor(R.color.popup_tab_select)
            else activity.resources.getColor(R.color.popup_tab_un_select)
        )
        recentYear?.setOnClickListener { view ->
            mEasyPopup?.dismiss()
            etfTabListener.onTabSelected(EtfTab.YEAR, recentYear.text.toString())
        }
        // The menu is shown here, so the dialog handed back to the caller is already visible.
        mEasyPopup?.showAtAnchorView(etfTimeTv, 2, 0, 0, 10)

        return mEasyPopup!!
    }
}
