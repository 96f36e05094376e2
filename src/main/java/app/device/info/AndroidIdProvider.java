/*
 * Supplies the device's Android ID for the "androidId" field, reading Settings.Secure through
 * PrivacyProxyCall.Proxy with the context's content resolver.
 */
package app.device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings.Secure;

import androidx.annotation.Nullable;

import com.yl.lib.privacy_proxy.PrivacyProxyCall;

public final class AndroidIdProvider implements ValueProvider {
    public final DeviceInfoCollector collector;

    public AndroidIdProvider(DeviceInfoCollector collector) {
        this.collector = collector;
    }

    @SuppressLint("HardwareIds")
    @Nullable
    @Override
    public final Object get(@Nullable Context context) {
        // A null context yields null, which toJsonObject then leaves out of the JSON.
        return context != null ? PrivacyProxyCall.Proxy.getString(context.getContentResolver(), Secure.ANDROID_ID) : null;
    }
}
