package com.valmeto.currencyconverter.network;

import android.content.Context;
import android.util.Log;

import com.a.a.a.p;
import com.a.a.aa;
import com.a.a.ab;
import com.a.a.a_2;
import com.a.a.n;
import com.a.a.l;
import com.a.a.o;
import com.a.a.z;
import com.valmeto.currencyconverter.R;
import com.valmeto.currencyconverter.callbacks.RatesCallback;

/**
 * Network handler.
 */
public class RatesClient {

    /**
     * Used to resolve error strings; the same context also feeds the request queue.
     */
    private Context context;
    /**
     * Receives every outcome of a fetch: success, failure and error message.
     */
    RatesCallback callbackListener;
    String TAG;

    /**
     * Instantiates a new Rates client.
     *
     * @param context  the context
     * @param TAG      the tag
     * @param listener the listener
     */
    public RatesClient(Context context, String TAG, RatesCallback listener) {
        this.context = context;
        this.TAG = TAG;
        callbackListener = listener;
    }


    /**
     * Show volley error.
     *
     * @param volleyError the volley error
     * @param requestCode the request code
     */
    void showVolleyError(ab volleyError, final int requestCode) {
        // Each listed error subtype maps to its own string resource. Any other subtype leaves this
        // null, and null is passed to onErrorMessage.
        String errorMsg = null;
        if (volleyError instanceof aa) {
            errorMsg = context.getResources().getString(R.string.timeOutError);
        } else if (volleyError instanceof n) {
            errorMsg = context.getResources().getString(R.string.noConnectionError);
        } else if (volleyError instanceof a_2) {
            errorMsg = context.getResources().getString(R.string.authFailureError);
        } else if (volleyError instanceof z) {
            errorMsg = context.getResources().getString(R.string.serverError);
        } else if (volleyError instanceof l) {
            errorMsg = context.getResources().getString(R.string.networkError);
        } else if (volleyError instanceof o) {
            errorMsg = context.getResources().getString(R.string.parseError);
        }
        // The requestCode is passed back unchanged so the caller can tell which fetch failed.
        callbackListener.onErrorMessage(errorMsg, requestCode);
    }

    /**
     * Add to request queue.
     *
     * @param request the request
     * @param context the context
     */
    public void addToRequestQueue(com.a.a.a.o request, Context context) {
        // Queues on the shared queue obtained for the given context. The request runs
        // asynchronously.
        p.a(context).a(request);
    }

    /**
     * @param urlBuilder  the url builder
     * @param requestCode the request code
     */
    public void fetchRates(String urlBuilder, int requestCode) {
        Log.e(TAG, "VolleyServerCall\t url - " + urlBuilder);
        // Both listeners get the same requestCode and client, so each reply is reported to this
        // client's callback with that code.
        com.a.a.a.o getStringRequest = new com.a.a.a.o(urlBuilder, new RatesResponseListener(this, requestCode), new RatesErrorListener(this, requestCode));
        addToRequestQueue(getStringRequest, context);
    }
}
