/*
 * Floating-button handler that opens the calculator with Indian Rupee as the first currency at
 * ratio 1.0 and the header's current symbol, then finishes the main screen so it leaves the back
 * stack.
 */
package com.valmeto.currencyconverter.ui;

import android.content.Intent;
import android.view.View;

import com.valmeto.currencyconverter.R;

class FabClickListener implements View.OnClickListener {

    final MainActivity activity;

    FabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent calculatorIntent = new Intent(activity, CalculateCurrencyActivity.class);
        // Message1 to Message4 carry code, full name, ratio and symbol, and the calculator must
        // read the same keys.
        calculatorIntent.putExtra("Message1","INR");
        calculatorIntent.putExtra("Message2","Indian Rupee");
        calculatorIntent.putExtra("Message3",1.0);
        calculatorIntent.putExtra("Message4", activity.textViewCurrencySymbol.getText().toString());
        activity.startActivity(calculatorIntent);
        activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        activity.finish();
    }

}
