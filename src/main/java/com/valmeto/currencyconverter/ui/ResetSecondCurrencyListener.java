/*
 * Dialog button handler that closes the dialog and puts a dash into the calculator's
 * second-currency field in place of an amount.
 */
package com.valmeto.currencyconverter.ui;

import android.content.DialogInterface;

class ResetSecondCurrencyListener implements DialogInterface.OnClickListener{

    final CalculateCurrencyActivity activity;

    ResetSecondCurrencyListener(CalculateCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.etSecondCurrency.setText("-");
    }

}
