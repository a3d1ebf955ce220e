package com.yz.live.bytedance.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The app's language: Chinese or English. The choice made in LanguageActivity is kept under
 * "LANGUAGE" (the key SplashActivity reads too); without a choice the system language decides,
 * any Chinese variant giving Chinese and every other language English.
 */
public class LanguageUtil {

    private static final String KEY_LANGUAGE = "LANGUAGE";

    /** The languages offered: Chinese first, English second. */
    public static final List<LanguageEntity> languageList = Arrays.asList(
            new LanguageEntity(Locale.CHINESE), new LanguageEntity(Locale.ENGLISH));

    private static Locale locale = Locale.CHINESE;

    public static void initLanguage(Context context) {
        String language = SPUtils.getInstance().getString(KEY_LANGUAGE);
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        locale = Locale.CHINESE.getLanguage().equalsIgnoreCase(language) ? Locale.CHINESE : Locale.ENGLISH;
        applyLocale(context);
    }

    /**
     * Stores the chosen language and applies it. With no language chosen nothing changes.
     */
    public static void switchLanguage(Context context, LanguageEntity language) {
        if (language == null) {
            return;
        }
        locale = language.getLocale();
        SPUtils.getInstance().put(KEY_LANGUAGE, locale.getLanguage());
        applyLocale(context);
    }

    public static Locale getLocale() {
        return locale;
    }

    public static String getLanguage() {
        return locale.getLanguage();
    }

    public static boolean isChinese() {
        return Locale.CHINESE.getLanguage().equals(locale.getLanguage());
    }

    /** Languages whose texts run longer than the Chinese ones: every language but Chinese. */
    public static boolean isSpecialLanguage() {
        return !isChinese();
    }

    private static void applyLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static class LanguageEntity {
        public Locale locale;

        public LanguageEntity(Locale locale) {
            this.locale = locale;
        }

        public Locale getLocale() {
            return locale;
        }
    }
}
