/*
 * Turns "valbetor" scheme URIs into Intents for activities inside this app's package, with typed
 * extras taken from the query string. parseIntent checks the scheme and the host "0" and builds
 * the class name from the package name plus the path. It returns the intent only if a matching
 * activity resolves, and parseParams converts the prefixed query keys into Bundle entries.
 */
package app.draft.editor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.AppUtils;
import app.ui.LogUtil;

import java.util.Set;

public abstract class UriBridge {
    private static final String TAG = "UriBridge";


    @Nullable
    public static Intent parseIntent(@NonNull Context context, @NonNull String instructions) {
        Uri uri = Uri.parse(instructions);

        String scheme = uri.getScheme();
        // Any other scheme, or none, gives null.
        if (!"valbetor".equals(scheme)) {
            return null;
        }

        String bizType = uri.getHost();

        // Host "0" is the only handled type; any other host is logged and gives null.
        if ("0".equals(bizType)) {
            String path = uri.getPath();

            if (TextUtils.isEmpty(path)) {
                return null;
            }

            while (path.startsWith("/")) {
                path = path.substring(1);
            }

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, context.getPackageName() + path));
            // resolveActivity returns null when no activity matches, so an unknown path gives null
            // instead of an intent that cannot start.
            ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo != null) {
                Set<String> params = uri.getQueryParameterNames();
                if (params != null && params.size() > 0) {
                    Bundle bundle = parseParams(uri);
                    intent.putExtras(bundle);
                }
                return intent;
            } else {
                return null;
            }
        } else {
            LogUtil.printLongAtLevel2(TAG, "Unknown type:" + bizType);
        }

        return null;
    }

    /**
     * 解析Uri中的参数。键名前缀含义如下。
     * b：Boolean型。true和非0值，都被认为是true。例如：b_name=true
     * d：Double型。例如：d_name=1.0
     * f：Float型。例如：f_name=2.0
     * l：Long型。例如：l_name=3
     * ll：Long型。例如：ll_name=4
     * s：字符串型。例如：s_name=5
     * i：整型，如果实际值超出了整型范围，必须改成ll_前缀。例如：i_name=6
     *
     * @param uri uri
     * @return Bundle
     */
    @NonNull
    public static Bundle parseParams(@NonNull Uri uri) {
        Bundle extras = new Bundle();
        Set<String> params = uri.getQueryParameterNames();
        if (params != null && params.size() > 0) {

            for (String key : params) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                // With repeated keys, getQueryParameter returns the first value; empty values are
                // skipped.
                String value = uri.getQueryParameter(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }

                // Each prefix is stripped before storing, so ll_id=4 stores long 4 under "id". A
                // value that fails to parse is logged and skipped, and keys with no recognised
                // prefix add nothing.
                if (key.startsWith("ll_")) {
                    try {
                        long result = AppUtils.parseLong(value);
                        extras.putLong(key.substring(3), result);
                    } catch (NumberFormatException e) {
                        LogUtil.printLongAtLevel2(TAG, e.getMessage());
                    }
                } else if (key.startsWith("l_")) {
                    try {
                        long result = AppUtils.parseLong(value);
                        extras.putLong(key.substring(2), result);
                    } catch (NumberFormatException e) {
                        LogUtil.printLongAtLevel2(TAG, e.getMessage());
                    }
                } else if (key.startsWith("f_")) {
                    try {
                        float result = AppUtils.parseFloat(value);
                        extras.putFloat(key.substring(2), result);
                    } catch (NumberFormatException e) {
                        LogUtil.printLongAtLevel2(TAG, e.getMessage());
                    }
                } else if (key.startsWith("d_")) {
                    try {
                        double result = AppUtils.parseDouble(value);
                        extras.putDouble(key.substring(2), result);
                    } catch (NumberFormatException e) {
                        LogUtil.printLongAtLevel2(TAG, e.getMessage());
                    }
                } else if (key.startsWith("i_")) {
                    try {
                        int intValue = AppUtils.parseInt(value);
                        extras.putInt(key.substring(2), intValue);
                    } catch (NumberFormatException e) {
                        LogUtil.printLongAtLevel2(TAG, e.getMessage());
                    }
                } else if (key.startsWith("s_")) {
                    extras.putString(key.substring(2), value);
                } else if (key.startsWith("b_")) {
                    // Uri.getBooleanQueryParameter treats "false" and "0", ignoring case, as false
                    // and any other value as true.
                    boolean boo = uri.getBooleanQueryParameter(key, false);
                    extras.putBoolean(key.substring(2), boo);
                }
            }
        }
        return extras;
    }


}
