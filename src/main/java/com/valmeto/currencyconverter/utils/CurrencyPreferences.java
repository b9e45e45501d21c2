package com.valmeto.currencyconverter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Manage shared preferences for saving user home currency selection
 */
public class CurrencyPreferences {

    /**
     * One shared instance per process, created on first call.
     */
    private static CurrencyPreferences instance;
    private Context context;

    /**
     * Constructor
     *
     * @param context the context
     */
    private CurrencyPreferences(Context context){
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * @param context the context
     * @return the shared instance
     */
    public static CurrencyPreferences getInstance(Context context) {
        if (instance == null) {
            // Later calls ignore their context argument and return the first instance.
            instance = new CurrencyPreferences(context);
        }
        return instance;
    }

    /**
     * @return the default shared preferences
     */
    SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    public void saveCurrencyCode(String currencyCode) {
        // apply() writes asynchronously, but the in-memory value is visible to the next read at
        // once.
        getPreferences().edit().putString("currency_code", currencyCode).apply();
    }

    public String getCurrencyCode() {
        // Falls back to "INR" when no code has been saved.
        return getPreferences().getString("currency_code", "INR");
    }
}
