/*
 * Thread used on the empty-database path: after three seconds it opens MainActivity and finishes
 * the splash screen, and an interruption during the wait ends it without the redirect.
 */
package com.valmeto.currencyconverter.ui;

import android.content.Intent;

class SplashWaitThread extends Thread {

    final SplashScreen activity;

    SplashWaitThread(SplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            sleep(3000);
            Intent i = new Intent(activity.getBaseContext(), MainActivity.class);
            activity.startActivity(i);
            activity.finish();
        } catch (Exception e) {}
    }

}
