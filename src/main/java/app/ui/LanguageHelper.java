/*
 * Picks the app language from a stored code under key_language and applies it to contexts and
 * resources. Code 0 follows the system, whose locale is mapped to English, simplified or
 * traditional Chinese, or Vietnamese. Codes 1 to 5 select English, simplified Chinese, traditional
 * Chinese, Vietnamese and Indonesian. getSavedLocale feeds the methods that apply a locale, while
 * getSavedLanguageCode drives text conversion and the language tag. Resolving a follow-system
 * choice through getSavedLocale also updates the held context's resources.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import text.TextConverter;

import java.util.Locale;

public class LanguageHelper {

    /**
     * The context given on first creation, used for every preference read and every resource
     * update.
     */
    public Context context;
    public static volatile LanguageHelper instance;


    public LanguageHelper(Context context) {
        this.context = context;
    }

    /**
     * The context of the first call is kept for the singleton's whole life; contexts passed in
     * later calls are ignored.
     */
    public static LanguageHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LanguageHelper.class) {
                if (instance == null) {
                    instance = new LanguageHelper(context);
                }
            }
        }
        return instance;
    }

    public Context wrapWithLocale(Context context) {
        // On N and later a new context carrying the saved locale is returned. Older versions
        // instead update the held context's resources and hand back the argument unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return createLocaleContext(context);
        }

        // 兼容旧版本 API
        applyLocale(getSavedLocale());
        return context;
    }

    public String translate(String key) {
        // With simplified Chinese resolved, the key comes back as is. Any other code runs it
        // through TextConverter mode 0, and a failure falls back to the key.
        if (getSavedLanguageCode() == 2) {
            return key;
        }
        try {
            return TextConverter.convert(key, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return key;
        }
    }

    public String translateWithFallback(String key) {
        if (AppUtils.isEmpty(key)) {
            return key;
        }
        try {
            // Resolved code 2 uses conversion mode 1 and every other code uses mode 0. Failures
            // return the key without printing anything.
            int langCode = getSavedLanguageCode();
            if (langCode == 2) {
                return TextConverter.convert(key, 1);
            }
            return TextConverter.convert(key, 0);
        } catch (Exception e) {
            return key;
        }
    }

    public String translateForced(String key) {
        if (AppUtils.isEmpty(key)) {
            return key;
        }
        try {
            // Uses mode 1 whatever language is saved.
            return TextConverter.convert(key, 1);
        } catch (Exception e) {
            e.printStackTrace();
            return key;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public final Context createLocaleContext(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale locale = getSavedLocale();
        config.setLocale(locale);

        return context.createConfigurationContext(config);
    }

    /**
     * Built lazily by their getters and then reused.
     */
    public Locale vietnameseLocale;
    public Locale indonesianLocale;

    public Locale getIndonesianLocale() {
        if (indonesianLocale == null) {
            indonesianLocale = new Locale("in", "ID");
        }
        return indonesianLocale;
    }

    public String getLanguageTag() {
        int saved = getSavedLanguageCode();

        // Works from the resolved code, so a follow-system choice on a Vietnamese device gives 4
        // and "vi". Codes outside 1 to 5 fall back to "zh-Hans".
        switch (saved) {
            case 2:
                return "zh-Hans";
            case 3:
                return "zh-Hant";
            case 1:
                return "en";
            case 4:
                return "vi";
            case 5:
                return "id";
            default:
                return "zh-Hans";
        }
    }

    public Locale getSavedLocale() {
        // 首先根据语言设置，决定返回哪种语言
        int language = SpHelper.getIntOrDefault(context, "sp_data", "key_language", 0);

        // Code 0 goes through resolveSystemLocale, which also applies the locale it picks. Any
        // stored code other than 0 to 5 gives English.
        if (language == 0) {
            return resolveSystemLocale();
        } else if (language == 1) {
            return Locale.ENGLISH;
        } else if (language == 2) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (language == 3) {
            return Locale.TRADITIONAL_CHINESE;
        } else if (language == 4) {
            return getVietnameseLocale();
        } else if (language == 5) {
            return getIndonesianLocale();
        }

        // 默认返回英文
        return Locale.ENGLISH;
    }

    /**
     * Follow-system resolves to 1, 2, 3 or 4. Codes 4, 5 and any other stored value are returned as
     * stored.
     */
    public int getSavedLanguageCode() {
        // Example: with 0 stored and a system locale of zh_TW, there is no script and the country
        // is not CN, so this returns 3.
        int language = SpHelper.getIntOrDefault(context, "sp_data", "key_language", 0);

        if (language == 2) {
            return 2;
        } else if (language == 3) {
            return 3;
        } else if (language == 0) {
            return detectSystemLanguageCode();
        } else if (language == 1) {
            return 1;
        }

        return language;
    }

    /**
     * Makes the same choice as detectSystemLanguageCode but also applies it through
     * applyLocaleByCode before returning the locale.
     */
    public final Locale resolveSystemLocale() {
        Locale locale = getSystemLocale();
        String language = locale.getLanguage();

        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
            // 中文
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A non-empty script decides on its own: "Hans" gives simplified Chinese and any
                // other script gives traditional, whatever the country.
                String script = locale.getScript();
                if (!TextUtils.isEmpty(script)) {
                    if ("Hans".equals(script)) {
                        applyLocaleByCode(2);
                        return Locale.SIMPLIFIED_CHINESE;
                    } else {
                        applyLocaleByCode(3);
                        return Locale.TRADITIONAL_CHINESE;
                    }
                }
                // Without a script only country CN gives simplified Chinese. TW, HK or an empty
                // country all give traditional.
                String country = locale.getCountry();
                // 根据国家决定简繁
                if (Locale.SIMPLIFIED_CHINESE.getCountry().equals(country)) {
                    applyLocaleByCode(2);
                    return Locale.SIMPLIFIED_CHINESE;
                }
                applyLocaleByCode(3);
                return Locale.TRADITIONAL_CHINESE;
            }
            // Below Lollipop the script is not read, so the country alone decides.
            String country = locale.getCountry();
            // 根据国家决定简繁
            if (Locale.SIMPLIFIED_CHINESE.getCountry().equals(country)) {
                applyLocaleByCode(2);
                return Locale.SIMPLIFIED_CHINESE;
            }
            applyLocaleByCode(3);
            return Locale.TRADITIONAL_CHINESE;
        } else if (getVietnameseLocale().getLanguage().equals(language)) {
            applyLocaleByCode(4);
            return getVietnameseLocale();
        }
        applyLocaleByCode(1);
        // 其他语言返回英文
        return Locale.ENGLISH;
    }

    /**
     * Never returns anything but 1, 2, 3 or 4.
     */
    public final int detectSystemLanguageCode() {
        // Makes the same decision as resolveSystemLocale but has no side effects, so it is suited
        // to code that only needs the number.
        Locale locale = getSystemLocale();
        String language = locale.getLanguage();

        if (Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String script = locale.getScript();
                if (!TextUtils.isEmpty(script)) {
                    return "Hans".equals(script) ? 2 : 3;
                }
                String country = locale.getCountry();
                return Locale.SIMPLIFIED_CHINESE.getCountry().equals(country)
                        ? 2
                        : 3;
            }
            String country = locale.getCountry();
            return Locale.SIMPLIFIED_CHINESE.getCountry().equals(country)
                    ? 2
                    : 3;
        } else if (getVietnameseLocale().getLanguage().equals(language)) {
            return 4;
        }
        return 1;
    }

    public Locale getSystemLocale() {
        // Resources.getSystem reflects the device setting rather than any locale applied to the
        // app. On N and later the first entry of the device's locale list is taken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Resources.getSystem().getConfiguration().locale;
        }
    }

    public Locale getVietnameseLocale() {
        if (vietnameseLocale == null) {
            vietnameseLocale = new Locale("vi", "VN");
        }
        return vietnameseLocale;
    }

    public void saveLanguage(int languageCode) {
        // Persists the code first, so applyAppLanguage reads the new value back through
        // getSavedLocale.
        SpHelper.putInt2(context, "sp_data", "key_language", languageCode);
        applyAppLanguage();
    }

    public void applyAppLanguage() {
        // Works on application-level resources, so the change is not limited to the held context.
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale locale = getSavedLocale();
        config.locale = locale;
        // On N and later the default locale list and the process default locale are also set to
        // the saved locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(config);
            Locale.setDefault(locale);
        }

        // Runs on every version, pushing the updated configuration into the application resources.
        resources.updateConfiguration(config, dm);
    }

    public void applySavedLocale() {
        Locale locale = getSavedLocale();
        Configuration config = context.getResources().getConfiguration();

        // setLocale exists from API 17. Older versions assign the locale field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }

        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public void applyLocale(Locale locale) {
        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public void applyLocaleByCode(int languageCode) {
        Locale locale;
        // Only 1, 2 and 3 have their own locale. Every other code, including 4 and 5, applies
        // English.
        switch (languageCode) {
            case 1:
                locale = Locale.ENGLISH;
                break;
            case 2:
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 3:
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            default:
                locale = Locale.ENGLISH;
                break;
        }
        applyLocale(locale);
    }
}
