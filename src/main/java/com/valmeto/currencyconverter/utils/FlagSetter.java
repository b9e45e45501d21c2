/*
 * Maps a three-letter currency code to a bundled flag drawable and shows it in the given
 * ImageView. The switch covers 32 codes. Any other code leaves the ImageView's current image
 * unchanged, so a caller that switches to an unlisted currency keeps the previous flag on screen.
 * Each call first logs the code it was given.
 */
package com.valmeto.currencyconverter.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.valmeto.currencyconverter.R;

/**
 * The type Flag setter.
 */
public class FlagSetter {

    Context context;


    /**
     * Instantiates a new Flag setter.
     *
     * @param context the context
     */
    public FlagSetter(Context context) {
        this.context = context;
    }


    /**
     * Sets flag for currency.
     *
     * @param currencyCode   the currency code
     * @param imageViewFlags the image view flags
     */
    public void setFlagForCurrency(String currencyCode, ImageView imageViewFlags) {
        // Logs at error level on every call, including for codes that have no flag.
        Log.e("Constants", "Currency codde = " + currencyCode);

        // A switch on a String matches with equals, so the code must be uppercase exactly as
        // listed. A null code throws NullPointerException before any case is tried.
        switch (currencyCode) {

            case "AUD":
                imageViewFlags.setImageResource(R.drawable.australia_flag);
                break;

            case "BGN":
                imageViewFlags.setImageResource(R.drawable.bulgaria_flag);
                break;

            case "BRL":
                imageViewFlags.setImageResource(R.drawable.brazil_flag);
                break;

            case "CAD":
                imageViewFlags.setImageResource(R.drawable.canada_flag);
                break;

            case "CHF":
                imageViewFlags.setImageResource(R.drawable.switzerland_flag);
                break;

            case "CNY":
                imageViewFlags.setImageResource(R.drawable.china_flag);
                break;

            case "CZK":
                imageViewFlags.setImageResource(R.drawable.czech_republic);
                break;

            case "DKK":
                imageViewFlags.setImageResource(R.drawable.denmark);
                break;

            // EUR uses the european_union_flag drawable, not the flag of a single country.
            case "EUR":
                imageViewFlags.setImageResource(R.drawable.european_union_flag);
                break;

            case "GBP":
                imageViewFlags.setImageResource(R.drawable.united_kingdom_flag);
                break;

            case "HKD":
                imageViewFlags.setImageResource(R.drawable.hong_kong_flag);
                break;

            case "HRK":
                imageViewFlags.setImageResource(R.drawable.croatian_flag);
                break;

            case "HUF":
                imageViewFlags.setImageResource(R.drawable.hungary_flag);
                break;

            case "IDR":
                imageViewFlags.setImageResource(R.drawable.indonesia_flag);
                break;

            case "ILS":
                imageViewFlags.setImageResource(R.drawable.israel_flag);
                break;

            // INR is the code CurrencyPreferences returns when nothing is saved, so the base side
            // shows this flag on first launch.
            case "INR":
                imageViewFlags.setImageResource(R.drawable.india_flag);
                break;

            case "JPY":
                imageViewFlags.setImageResource(R.drawable.japan_flag);
                break;

            case "KRW":
                imageViewFlags.setImageResource(R.drawable.korea_flag);
                break;

            case "MXN":
                imageViewFlags.setImageResource(R.drawable.mexico_flag);
                break;

            case "MYR":
                imageViewFlags.setImageResource(R.drawable.malaysia);
                break;

            case "NOK":
                imageViewFlags.setImageResource(R.drawable.norway_flag);
                break;

            case "NZD":
                imageViewFlags.setImageResource(R.drawable.new_zealand);
                break;

            case "PHP":
                imageViewFlags.setImageResource(R.drawable.philippines_flag);
                break;

            case "PLN":
                imageViewFlags.setImageResource(R.drawable.poland_flag);
                break;

            case "RON":
                imageViewFlags.setImageResource(R.drawable.romania_flag);
                break;

            case "RUB":
                imageViewFlags.setImageResource(R.drawable.russia_flag);
                break;

            case "SEK":
                imageViewFlags.setImageResource(R.drawable.sweden_flag);
                break;

            case "SGD":
                imageViewFlags.setImageResource(R.drawable.singapore_flag);
                break;

            case "THB":
                imageViewFlags.setImageResource(R.drawable.thailand_flag);
                break;

            case "TRY":
                imageViewFlags.setImageResource(R.drawable.turkey_flag);
                break;

            // This is the same drawable that CalculateCurrencyActivity sets directly on the second
            // side at start.
            case "USD":
                imageViewFlags.setImageResource(R.drawable.united_states_flag);
                break;

            case "ZAR":
                imageViewFlags.setImageResource(R.drawable.south_africa_flag);
                break;

            // Any code not listed above, including valid currency codes, falls through to here and
            // leaves the image as it was.
            default:
                break;
        }

    }
}
