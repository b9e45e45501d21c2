/*
 * Wraps one screen's Activity to report whether a network is connected, to show and hide a single
 * progress dialog, and to tint the status bar. The dialog is kept in a field so that each show can
 * first close the one the previous show left open.
 */
package com.valmeto.currencyconverter.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Network check, the "Updating Rates" progress dialog and the status bar colour for a screen.
 */
public class AppUtils {

    private final Activity activity;
    private ProgressDialog progressDialog;

    public AppUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * @return whether the device has a connected network
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, so the null check turns that
        // case into false instead of throwing.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public boolean isConnected() {
        return isNetworkAvailable();
    }

    public void showProgressDialog(Activity activity, String message) {
        // Closing the earlier dialog first keeps repeated shows from stacking dialogs that could
        // no longer be dismissed through the field.
        hideProgressDialog();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        hideProgressDialog();
    }

    public void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
