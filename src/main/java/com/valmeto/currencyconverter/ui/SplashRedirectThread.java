/*
 * Thread that waits three seconds, then opens MainActivity and finishes the splash screen; an
 * interruption during the wait ends the thread without the redirect, since the exception is caught
 * and ignored.
 */
package com.valmeto.currencyconverter.ui;

import android.content.Intent;

class SplashRedirectThread extends Thread{
    final SplashScreen activity;

    SplashRedirectThread(SplashScreen activity) {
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
