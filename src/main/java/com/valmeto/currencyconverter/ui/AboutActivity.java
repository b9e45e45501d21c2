/*
 * Shows the about layout inside the shared drawer frame. Back always returns to MainActivity with
 * a slide-right transition and closes this screen.
 */
package com.valmeto.currencyconverter.ui;

import android.content.Intent;
import android.os.Bundle;

import com.valmeto.currencyconverter.R;

public class AboutActivity extends BaseActivity {

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate, because BaseActivity.onCreate inflates the stored
        // layout id.
        setContentLayout(R.layout.activity_about);
        super.onCreate(savedInstanceState);
    }

}
