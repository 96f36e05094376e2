/*
 * Supplies request header values: encrypted device details, the current language tag, a generated
 * request id and the stored session id.
 */
package com.braritor.litecommonlib.http

import android.content.Context
import android.os.Build
import app.ui.AppUtils
import app.ui.ChannelUtils
import app.ui.DeviceFiles
import app.ui.LanguageHelper
import app.ui.SpHelper
import f.g.a.security.des.DesUtils
import com.valbetor.common.base.BaseApplication
import org.json.JSONException
import org.json.JSONObject
import kotlin.random.Random

object HttpHeaderUtil {
    /**
     * Collects app, build and device fields into JSON, then encrypts the text with DesUtils. The
     * channel is read with the application context rather than the context passed in.
     */
    fun getDeviceInfo(context: Context?): String {

      var deviceInfo = JSONObject()
       try {
          deviceInfo.put("appBundleId","com.example.android.trader")
          deviceInfo.put("appVersion", AppUtils.getAppVersion(context))
          deviceInfo.put("channel",ChannelUtils.getChannel(BaseApplication.getAppContext()))
          deviceInfo.put("deviceName",Build.BRAND)
          deviceInfo.put("deviceUserName",Build.DEVICE)
          deviceInfo.put("deviceModel",Build.MODEL)
          deviceInfo.put("deviceCode",DeviceFiles.getDeviceUuid(context))
          deviceInfo.put("osName","Android")
          deviceInfo.put("osVersion",Build.VERSION.RELEASE)
          deviceInfo.put("osType",1)

         return DesUtils.encrypt(deviceInfo.toString())

      }catch (e :JSONException){
          e.printStackTrace()
      }

        // Reached only when a put throws JSONException.
        return ""
    }
    fun getLocalLang():String{

        return LanguageHelper.getInstance(BaseApplication.getAppContext()).languageTag

    }
    fun getRequestId(): String {
        // Appends a random 0–999999 to the millisecond clock without padding, so the length
        // varies; for example, 1000 and 42 give "100042".
        return System.currentTimeMillis().toString() +  Random.nextInt(1000000)
    }

     fun getSessionId(context: Context?):String{
        // Yields an empty string when no session_id is stored in "sp_data".
        return SpHelper.getStringOrDefault(context, "sp_data", "session_id", "")
    }



}
