/*
 * Retry button handler for the main screen's error dialog; refreshRates either starts a new
 * request or shows the dialog again when offline.
 */
package com.valmeto.currencyconverter.ui;

import android.content.DialogInterface;

class RetryDialogListener implements DialogInterface.OnClickListener{

    final MainActivity activity;

    RetryDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refreshRates();
    }

}
