/*
 * Cancel handler for the main screen's error dialog: it reloads the base currency code saved in
 * preferences and restores the header's code, display name, symbol, flag and 1.0 ratio, replacing
 * a picked currency whose rates failed to load.
 */
package com.valmeto.currencyconverter.ui;

import android.content.DialogInterface;

import com.valmeto.currencyconverter.utils.CurrencyPreferences;
import com.valmeto.currencyconverter.utils.FlagSetter;

class UseDefaultCurrencyListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UseDefaultCurrencyListener(MainActivity activity) {
        this.activity = activity;
     }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String currencyCode = CurrencyPreferences.getInstance(activity).getCurrencyCode();
        // Codes shorter than three characters give null name and symbol, which leave those text
        // views empty.
        String[] countryDetails = activity.getCountryNameAndSymbol(currencyCode);
        activity.textViewbaseCountryCode.setText(currencyCode);
        activity.textViewCountryFull.setText(countryDetails[0]);
        activity.textViewCountryRatio.setText("1.0");
        activity.textViewCurrencySymbol.setText(countryDetails[1]);
        new FlagSetter(activity).setFlagForCurrency(currencyCode, activity.imageViewFlag);
    }
}
