/*
 * Stores the app's chosen display language as an int under "key_language" in the "sp_data"
 * preferences and applies it to resources. It also converts Chinese text between scripts.
 * getLanguageLocale maps the stored int to a Locale, and each apply path reads the preference
 * fresh. Therefore updateLanguage must run before the next attachBaseContext, setConfiguration or
 * setApplicationLanguage call for the change to show. A single shared instance holds the Context
 * passed to the first getInstance call, and the conversion helpers choose TextConverter's mode
 * from the stored language type.
 */
package com.valbetor.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import text.TextConverter;

import java.util.Locale;

public class MultiLanguageUtils {
    /**
     * 跟随系统
     */
    public static final int LANGUAGE_FOLLOW_SYSTEM = 0;
    /**
     * 英文
     */
    public static final int LANGUAGE_EN = 1;
    /**
     * 简体中文
     */
    public static final int LANGUAGE_CHINESE_SIMPLIFIED = 2;
    /**
     * 繁体中文
     */
    public static final int LANGUAGE_CHINESE_TRADITIONAL = 3;
    /**
     * 简体 zh-Hans
     */
    public static final String LANGUAGE_SIMPLIFIED = "zh-Hans";
    /**
     * 繁体 zh-Hant
     */
    public static final String LANGUAGE_TRADITIONAL = "zh-Hant";

    /**
     * Lazily created singleton. Later getInstance calls ignore their argument and return the
     * instance bound to the first Context.
     */
    private static MultiLanguageUtils instance;
    private Context mContext;

    private MultiLanguageUtils(Context context) {
        mContext = context;
    }

    public static MultiLanguageUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiLanguageUtils.class) {
                if (instance == null) {
                    instance = new MultiLanguageUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * On API 24 and above, returns a new context whose configuration carries the stored locale,
     * and the caller must use that context as the base. Older versions update mContext's resources
     * in place and return the argument unchanged.
     */
    public Context attachBaseContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createConfigurationResources(context);
        } else {
            setConfiguration();
            return context;
        }
    }

    public void updateLanguage(int languageType) {
        // The value is stored first because setConfiguration reads it back from preferences.
        SharePreferencesUtils.putInt(mContext, "sp_data", "key_language", languageType);
        setConfiguration();
    }

    /**
     * Android 7.0 以后在attachBaseContext中调用以下方法
     */
    @TargetApi(Build.VERSION_CODES.N)
    private Context createConfigurationResources(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(getLanguageLocale());
        // createConfigurationContext builds a separate context, and only the returned one resolves
        // resources in the chosen locale.
        return context.createConfigurationContext(configuration);
    }

    /**
     * Android7.0以前用此方法设置应用语言
     */
    public void setConfiguration() {
        Locale locale = getLanguageLocale();

        // app locale
        Configuration configuration = mContext.getResources().getConfiguration();
        // setLocale exists only from API 17, so older versions assign the public locale field
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        Resources resources = mContext.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 设置Application对象的Resource
     */
    public void setApplicationLanguage() {
        // Applies the stored locale to the application context's resources. On API 24 and above,
        // it also makes that locale the process default for both Locale and LocaleList.
        Resources resources = mContext.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale targetLocale = getLanguageLocale();
        config.locale = targetLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 大于7.0
            LocaleList localeList = new LocaleList(targetLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            mContext.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(targetLocale);
        }
        resources.updateConfiguration(config, dm);
    }

    public Locale getSysLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Reads the system resources rather than the app's, so it returns the device language
            // even after the app overrides its own locale. On API 24 and above, this is the first
            // entry of the preferred list.
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        return locale;
    }

    private Locale getLanguageLocale() {
        Locale targetLocale;
        // With nothing stored, the default is simplified Chinese, and unknown values also map to
        // simplified Chinese. For example, type 0 follows the device, 1 gives English, and 3 gives
        // traditional Chinese.
        int languageType = SharePreferencesUtils.getInt(mContext, "sp_data", "key_language", LANGUAGE_CHINESE_SIMPLIFIED);
        if (languageType == LANGUAGE_FOLLOW_SYSTEM) {
            targetLocale = getSysLocale();
        } else {
            if (languageType == LANGUAGE_EN) {
                targetLocale = Locale.ENGLISH;
            } else if (languageType == LANGUAGE_CHINESE_SIMPLIFIED) {
                targetLocale = Locale.SIMPLIFIED_CHINESE;
            } else if (languageType == LANGUAGE_CHINESE_TRADITIONAL) {
                targetLocale = Locale.TRADITIONAL_CHINESE;
            } else {
                targetLocale = Locale.SIMPLIFIED_CHINESE;
            }
        }
        return targetLocale;
    }

    /**
     * 获取当前语言类型 int
     */
    public int getLanguageType() {
        // The branches map 2, 3 and 0 to themselves, so every stored value, including 1 for
        // English, comes back unchanged. The default is 2.
        int languageType = SharePreferencesUtils.getInt(mContext, "sp_data", "key_language", 2);
        if (languageType == 2) {
            return MultiLanguageUtils.LANGUAGE_CHINESE_SIMPLIFIED;
        } else if (languageType == 3) {
            return MultiLanguageUtils.LANGUAGE_CHINESE_TRADITIONAL;
        } else if (languageType == 0) {
            return MultiLanguageUtils.LANGUAGE_FOLLOW_SYSTEM;
        } else {
            return languageType;
        }
    }

    /**
     * 获取当前语言类型 String
     */
    public String getLanguage() {
        // Only simplified Chinese yields "zh-Hans". Every other type, including English and
        // follow-system, yields "zh-Hant".
        int languageType = getLanguageType();
        if (languageType == MultiLanguageUtils.LANGUAGE_CHINESE_SIMPLIFIED) {
            return LANGUAGE_SIMPLIFIED;
        } else {
            return LANGUAGE_TRADITIONAL;
        }
    }

    /**
     * 当前语言不是简体中文时进行转换
     */
    public String change(String str) {
        // Returns the input unchanged under simplified Chinese. Otherwise it converts with
        // TextConverter mode 0 and falls back to the input if conversion throws.
        int languageType = getLanguageType();
        if (languageType == MultiLanguageUtils.LANGUAGE_CHINESE_SIMPLIFIED) {
            return str;
        }
        try {
            return TextConverter.convert(str, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * 繁简转换方法,包含简->繁,和繁->简,根据用户设置的语言自动转换
     */
    public String changeMutual(String str) {
        // Uses mode 1 under simplified Chinese and mode 0 for any other stored type. Input that
        // JFUtils.isEmpty accepts, and any exception, return the input as given.
        if (JFUtils.isEmpty(str)) {
            return str;
        }
        try {
            int languageType = getLanguageType();
            if (languageType == MultiLanguageUtils.LANGUAGE_CHINESE_SIMPLIFIED) {
                return TextConverter.convert(str, 1);
            } else {
                return TextConverter.convert(str, 0);
            }
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * 繁简转换方法,只有繁-简转换,不包含简-繁,和用户设置的语言无关
     */
    public String changeS2t(String str) {
        // Always uses mode 1, whatever the stored language. Errors are printed and the input is
        // returned.
        if (JFUtils.isEmpty(str)) {
            return str;
        }
        try {
            return TextConverter.convert(str, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

}
