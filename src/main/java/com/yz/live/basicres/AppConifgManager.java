/*
 * A lazily created singleton that holds a Boolean LiveData and a helper that logs the default
 * locale's country. getInstance uses double-checked locking on the class object together with the
 * volatile instance field, so concurrent first calls still create just one object.
 */
package com.yz.live.basicres;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.Locale;

public class AppConifgManager {
    public static final String TAG = "AppConifgManager";
    public static volatile AppConifgManager instance;

    public static AppConifgManager getInstance() {
        if (instance == null) {
            synchronized (AppConifgManager.class) {
                if (instance == null) {
                    instance = new AppConifgManager();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<Boolean> liveData = new MutableLiveData<>();
    /**
     * The same object as liveData, typed as read-only LiveData so that code holding this reference
     * can observe but not post values.
     */
    public LiveData<Boolean> publicLiveData = liveData;

    public void logCountry() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // Logged at error level; the country is an empty string when the default locale defines
        // none.
        Log.e(TAG, ": " + country);
    }


}
