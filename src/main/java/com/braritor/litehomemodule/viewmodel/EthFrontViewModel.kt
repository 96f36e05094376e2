/*
 * Runs the front screen's pop-ups as a chain, one step after another. checkAppUpdate asks the
 * server for an update. If none is offered, it moves on to a once-a-day check of today's new
 * stocks (IPOs), then to announcement ads, and finally to a prompt to enable notifications. A step
 * starts the next one when it has nothing to show or its request fails, and the IPO dialog also
 * does so when the user does not open the IPO page. Steps share state through SpHelper preferences
 * (the IPO show time, per-ad suppression flags, the notification prompt start time) and through
 * Globals.lastSyncTime, which also limits checkAppUpdateSilently to once an hour.
 */
package com.braritor.litehomemodule.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.braritor.litecommonlib.base.EthBaseViewModel
import com.braritor.litecommonlib.http.EthHttpUtils
import com.valbetor.common.base.BaseApplication
import com.valbetor.common.vo.EthAdTradeTabVo
import com.valbetor.common.vo.NewStkVo
import com.valbetor.usercenter.fragment.EthPopAdFragment
import com.valbetor.userlib.bean.UpdateInfo
import app.etf.popup.EthIpoDialog
import app.etf.popup.NotificationPermissionDialog
import app.ui.ActivityStack
import app.ui.ChannelUtils
import app.ui.DateUtils
import app.ui.DeviceFiles
import app.ui.Globals
import app.ui.GsonHolder
import app.ui.SpHelper
import app.update.AppUpdater
import app.user.UserSession
import app.eth.base.ext.request.requestWithCallbacks
import app.ui.AppUtils
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Has no fields of its own; each step builds its request inside requestWithCallbacks and decides
 * in the callbacks which step runs next.
 */
class EthFrontViewModel : EthBaseViewModel() {

    // 显示公告弹窗
    private fun showAdPopup(activity: FragmentActivity) {
        // Delegates to loadAdTabs, so this step ends either in the ad fragment or in the
        // notification permission check.
        loadAdTabs(activity)
    }


    // 今天已弹过新股弹窗则直接显示公告弹窗
    private fun checkNewStkPopup(activity: FragmentActivity) {
        // A missing key reads as 0L, the epoch, which the next condition treats as never shown.
        val date = Date(SpHelper.getLongOrDefault(activity, "sp_config", "new_stk_pop_time_", 0L))
        // Example: a time stored yesterday is not today, so IPOs are fetched; a time stored this
        // morning skips straight to the ads, so once the list has been shown today, later runs do
        // not show it again.
        if (date.time == 0L || !DateUtils.isToday(date)) {
            fetchNewStk(activity)
        } else {
            showAdPopup(activity)
        }
    }

    // 检查版本更新，无需更新时继续检查新股弹窗
    fun checkAppUpdate(activity: FragmentActivity?) {
        // With a null activity nothing is requested, so no pop-up in the chain appears.
        activity?.let {
            // osType and deviceType are sent as fixed codes; session, app version, channel and
            // device UUID describe this install.
            requestWithCallbacks({
                val json = JSONObject()
                json.put("sessionId", UserSession.getSessionId(activity))
                json.put("osType", 0)
                json.put("appVersion", AppUtils.getAppVersion(BaseApplication.getInstance()))
                json.put("deviceType", 1)
                json.put("channel", ChannelUtils.getChannel(activity))
                json.put("deviceCode", DeviceFiles.getDeviceUuid(activity))
                EthHttpUtils.getHttpService().checkAppUpdate(json)
            }, onSuccess = { ethUpdateInfo ->
                var updateInfo: com.valbetor.userlib.bean.UpdateInfo? = null
                val updateInfoJson = GsonHolder.getGson().toJson(ethUpdateInfo?.updateInfo)
                updateInfo = GsonHolder.getGson().fromJson(updateInfoJson, com.valbetor.userlib.bean.UpdateInfo::class.java)
                val checkCode = updateInfo?.checkCode
                if (checkCode == 1 || checkCode == 2 || checkCode == 3) {
                    // Only checkCode 1, 2 or 3 shows the dialog. The payload is turned into
                    // UpdateInfo by serializing and reparsing it, and a null result leaves
                    // checkCode null. Stamping lastSyncTime delays the silent check by an hour,
                    // and the chain ends here.
                    Globals.lastSyncTime = System.currentTimeMillis()
                    AppUpdater.getInstance().showUpdateDialog(activity, updateInfo)
                } else {
                    // Any other code, including null, continues with the IPO check; onError does
                    // the same, so a failed update call does not block the later pop-ups.
                    checkNewStkPopup(activity)
                }
            }, onError = {
                checkNewStkPopup(activity)
            })
        }
    }

    /**
     * Sends adId to the closeAd endpoint; both callbacks are empty, so the reply and any failure
     * are ignored.
     */
    fun requestAdClick(context: Context, adId: Long) {
        requestWithCallbacks({
            val params = JSONObject()
            params.put("sessionId", UserSession.getSessionId(context))
            params.put("adId", adId)
            EthHttpUtils.getHttpService().closeAd(params)

        }, onSuccess = {

        }, onError = {

        })

    }
    
    /**
     * Asks for ads at position code 1002 and shows those not suppressed by the user; when nothing
     * is shown, or the request or display fails, it falls through to checkNotificationPermission.
     */
    fun loadAdTabs(activity: FragmentActivity?) {
        activity?.let {
            requestWithCallbacks({
                val json = JSONObject()
                json.put("sessionId", UserSession.getSessionId(activity))
                val posCodes = JSONArray()
                posCodes.add(1002)
                json.put("posCodes", posCodes)

                EthHttpUtils.getHttpService().findAdLink(json)
            }, onSuccess = { adInfo ->
                try {
                    // If the activity is gone or no longer on top when the reply arrives, the
                    // callback returns with no ad and no notification check, ending the chain.
                    if (activity.isDestroyed() || activity.isFinishing() ||
                        ActivityStack.getInstance().topActivity != activity
                    ) {
                        return@requestWithCallbacks
                    }

                    val adtabs = adInfo?.posCodes
                    val filteredTabs = ArrayList<EthAdTradeTabVo.TradTabVo>().apply {
                        // An ad is dropped when its sp_data flag is true; e.g. adId 42 reads key
                        // PopAdFragment_not_show_again42, and a missing flag defaults to false,
                        // keeping the ad.
                        adtabs?.forEach { ad ->
                            if (!SpHelper.getBoolOrDefault(
                                    activity,
                                    "sp_data",
                                    "PopAdFragment_not_show_again" + ad?.adId,
                                    false
                                )
                            ) {
                                add(ad)
                            }
                        }
                    }

                    val hasAdToShow = filteredTabs.isNotEmpty()
                    // With no ads left, the chain goes straight to the notification prompt.
                    if (!hasAdToShow) {
                        checkNotificationPermission(activity)
                        return@requestWithCallbacks
                    }

                    // 记录公告弹窗展示时间
                    SpHelper.putLong2(
                        activity,
                        "sp_config",
                        "NEW_AD_POP_Time",
                        System.currentTimeMillis()
                    )
                    // The show time is saved only when a fragment is about to appear. Item clicks
                    // send their adId through requestAdClick, and no notification check follows a
                    // shown fragment.
                    val fragment = EthPopAdFragment()
                    fragment.setAdTabs(filteredTabs)
                    fragment.setOnItemClickListener {
                        requestAdClick(activity, it)
                    }
                    fragment.show(activity.supportFragmentManager, "PopAdFragment")

                } catch (e: Exception) {
                    // An exception while filtering or showing still moves on to the notification
                    // prompt.
                    e.printStackTrace()
                    checkNotificationPermission(activity)
                }
            }, onError = {
                checkNotificationPermission(activity)
            })
        }

    }

/**
     * 检查通知权限并引导用户开启
     */

    private fun checkNotificationPermission(context: Context) {
        val packageContext: Context = context
        val notificationManagerCompat = NotificationManagerCompat.from(packageContext)

        val areNotificationsEnabled =
            notificationManagerCompat.areNotificationsEnabled() // 系统权限是否开启

        val currentTimeMillis = System.currentTimeMillis()
        // A missing start time defaults to now, so elapsed is 0, which counts as never asked.
        val startTime = SpHelper.getLongOrDefault(
            BaseApplication.getInstance(),
            "sp_data",
            "setting_notification_permission_dialog_start_time",
            currentTimeMillis
        )
        val elapsed = currentTimeMillis - startTime
        // The prompt shows only while notifications are off and either elapsed is 0 or at least 7
        // whole days have passed. Example: stored 8 days ago gives 691,200,000 ms, which is 8
        // days, so it prompts; convert truncates, so 6.9 days counts as 6 and it does not.
        val dialogResetDay = TimeUnit.DAYS.convert(
            elapsed,
            TimeUnit.MILLISECONDS
        ).toInt()

        // 检测通知功能是否开启
        if (!areNotificationsEnabled && (elapsed == 0L || dialogResetDay >= 7)) {
            // 未开启系统通知
            val dialog = NotificationPermissionDialog(packageContext) { isSetting: Boolean ->
                // 未开启系统通知
                if (isSetting) {
                    // 去设置开启
                    try {
                        // Opens the system notification page for this app, passing package and UID
                        // under the standard extras and again under app_package and app_uid.
                        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS) // 跳转到系统通知设置页
                        intent.putExtra(
                            Settings.EXTRA_APP_PACKAGE,
                            packageContext.getPackageName()
                        ) // 目标应用包名
                        intent.putExtra(
                            Intent.EXTRA_UID,
                            packageContext.getApplicationInfo().uid
                        ) // 应用UID

                        intent.putExtra("app_package", packageContext.getPackageName())
                        intent.putExtra("app_uid", packageContext.getApplicationInfo().uid)
                        packageContext.startActivity(intent)
                    } catch (e: Exception) {
                        // 兜底跳转到应用详情页

                        e.printStackTrace()
                        // If the notification page cannot be opened, the app details page is
                        // opened through a package: URI instead.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.putExtra("package", packageContext.getPackageName())
                        intent.data = Uri.fromParts("package", packageContext.getPackageName(), null)
                        packageContext.startActivity(intent)
                    }
                } else {
                    // Declining stores now as the start time, holding the prompt back for 7 days;
                    // choosing settings leaves the stored value unchanged.
                    SpHelper.putLong2(
                        BaseApplication.getInstance(),
                        "sp_data",
                        "setting_notification_permission_dialog_start_time",
                        System.currentTimeMillis()
                    )
                }
            }
            dialog.show()
        } else {
            // Once notifications are on, the start time is cleared, so turning them off later
            // prompts at the next check.
            if (areNotificationsEnabled) {
                // 系统通知已开启，清除弹窗起始时间
                SpHelper.removePref(
                    BaseApplication.getInstance(),
                    "sp_data",
                    "setting_notification_permission_dialog_start_time"
                )
            }
        }
    }


    // 定时升级检查
    fun checkAppUpdateSilently(activity: FragmentActivity?) {
        //每隔1小时检查一次更新
        val diff = System.currentTimeMillis() - Globals.lastSyncTime

        // Sends a request only after more than 3,600,000 ms (one hour) since Globals.lastSyncTime.
        // That value advances only when an update dialog is shown, so a no-update reply does not
        // delay later calls.
        if (diff > 60 * 60 * 1000 && activity != null) {
            requestWithCallbacks({
                val json = JSONObject()
                json.put("sessionId", UserSession.getSessionId(activity))
                json.put("osType", 0)
                json.put("appVersion", AppUtils.getAppVersion(BaseApplication.getInstance()))
                json.put("deviceType", 1)
                json.put("channel", ChannelUtils.getChannel(activity))
                json.put("deviceCode", DeviceFiles.getDeviceUuid(activity))
                EthHttpUtils.getHttpService().checkAppUpdate(json)
            }, onSuccess = { ethUpdateInfo ->
                var updateInfo: UpdateInfo? = null
                val updateInfoJson = GsonHolder.getGson().toJson(ethUpdateInfo?.updateInfo)
                updateInfo = GsonHolder.getGson().fromJson(updateInfoJson, UpdateInfo::class.java)
                updateInfo?.let {
                    // Unlike checkAppUpdate, other codes and errors end here without starting the
                    // IPO, ad or notification steps.
                    if (it.checkCode == 1 || it.checkCode == 2 || it.checkCode == 3) {
                        Globals.lastSyncTime = System.currentTimeMillis()
                        AppUpdater.getInstance().showUpdateDialog(activity, it)
                    }
                }
            }, onError = {

            })
        }
    }
    //记录弹窗
    private fun saveNewStkPopTime(context: Context) {
        // Writes the key that checkNewStkPopup reads, marking today as done for the IPO dialog.
        SpHelper.putLong2(
            context,
            "sp_config",
            "new_stk_pop_time_",
            System.currentTimeMillis()
        )
    }
    //新股列表
    private fun showNewStkDialog(
        activity: FragmentActivity,
        newStkList: List<NewStkVo.NewStk>
    ) {
        // A finishing or destroyed activity ends the chain here; fetchNewStk has already marked
        // the day.
        if (activity.isFinishing || activity.isDestroyed) return

        // Choosing to go in opens the IPO info center route through ARouter and ends the chain;
        // otherwise the announcement step follows.
        val dialog = EthIpoDialog(activity, newStkList) { intoBatch ->
            if (intoBatch) {
                ARouter.getInstance()
                    .build("/ipo/IpoInfoCenterActivity")
                    .navigation()
            } else {
                showAdPopup(activity)
            }
        }
        // Taps outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
    //应用新股
    private fun fetchNewStk(activity: FragmentActivity) {
        // In the test environment the IPO request is skipped and the ads follow directly.
        if (UserSession.isTestEnv() ) {
            showAdPopup(activity)
            return
        }
        activity?.let {
            requestWithCallbacks({
              
                val json = JSONObject()
                json.put("sessionId", UserSession.getSessionId(activity))
                json.put("requestSrc", "android")
                json.put("params", JSONObject())
                // The body carries the session, a fixed requestSrc of android and an empty params
                // object.
                EthHttpUtils.getHttpService().getTodayCanApplyIpo(json)
            }, onSuccess = { ethNewStkVo ->
              
                if (ethNewStkVo == null || ethNewStkVo.isEmpty()) {
                    showAdPopup(activity)
                } else {
                    // The day is marked before parsing and showing, so this call counts for today
                    // even if the dialog never appears.
                    saveNewStkPopTime(activity)
                    // The raw list is wrapped as code 0 plus result and reparsed into NewStkVo,
                    // whose result field then holds typed NewStk items for the dialog.
                    val json = JSONObject()
                    json.put("code", 0)
                    json.put("result", ethNewStkVo)
                    val newStkVo =
                        GsonHolder.getGson().fromJson(json.toJSONString(), NewStkVo::class.java)
                    showNewStkDialog(
                        activity,
                        newStkVo.result
                    )
                }

            }, onError = {
                showAdPopup(activity)
            })
        }
    }
}
