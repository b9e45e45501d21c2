/*
 * Dialog button handler that, whichever button it is attached to, asks the calculator activity to
 * update its rates.
 */
package com.valmeto.currencyconverter.ui;

import android.content.DialogInterface;

class CalculateCurrencyDialogListener implements DialogInterface.OnClickListener {

    final CalculateCurrencyActivity activity;

    CalculateCurrencyDialogListener(CalculateCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.updateRates();
    }
}
