package com.valmeto.currencyconverter.network;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The type Error listener.
 */
class RatesErrorListener implements Response.ErrorListener {
    final RatesClient client;
    final int requestCode;

    /**
     * Instantiates a new Error listener.
     *
     * @param client      the client
     * @param requestCode the request code
     */
    RatesErrorListener(RatesClient client, int requestCode) {
        this.client = client;
        this.requestCode = requestCode;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.e(client.TAG, "error " + error.getMessage());
        // The same requestCode is passed on, so the callback sees it exactly as it was given to
        // fetchRates.
        client.showVolleyError(error, requestCode);
    }

}
