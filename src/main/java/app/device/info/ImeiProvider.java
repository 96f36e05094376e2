/*
 * Reads the device IMEI from TelephonyManager through PrivacyProxyCall.Proxy; get simply delegates
 * to the static getImei, which other code can also call with just a context.
 */
package app.device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.yl.lib.privacy_proxy.PrivacyProxyCall;

public final class ImeiProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public ImeiProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(@Nullable Context context) {
        if (context != null) {
            try {
                TelephonyManager manager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                // getImei exists only from API 26, so older releases fall back to getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    return PrivacyProxyCall.Proxy.getImei(manager);
                } else {
                    return PrivacyProxyCall.Proxy.getDeviceId(manager);
                }
            } catch (SecurityException e) {
                // Ignore
            }
        }
        // Reached for a null context or when the read throws SecurityException, for example
        // without phone-state permission; the null then drops the "imei" key from the JSON.
        return null;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public final Object get(@Nullable Context context) {
        return getImei(context);
    }
}
