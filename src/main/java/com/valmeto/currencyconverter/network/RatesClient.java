package com.valmeto.currencyconverter.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
    void showVolleyError(VolleyError volleyError, final int requestCode) {
        // Each listed error subtype maps to its own string resource. Any other subtype leaves this
        // null, and null is passed to onErrorMessage.
        String errorMsg = null;
        if (volleyError instanceof TimeoutError) {
            errorMsg = context.getResources().getString(R.string.timeOutError);
        } else if (volleyError instanceof NoConnectionError) {
            errorMsg = context.getResources().getString(R.string.noConnectionError);
        } else if (volleyError instanceof AuthFailureError) {
            errorMsg = context.getResources().getString(R.string.authFailureError);
        } else if (volleyError instanceof ServerError) {
            errorMsg = context.getResources().getString(R.string.serverError);
        } else if (volleyError instanceof NetworkError) {
            errorMsg = context.getResources().getString(R.string.networkError);
        } else if (volleyError instanceof ParseError) {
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
    public void addToRequestQueue(StringRequest request, Context context) {
        // Queues on a new queue started for the given context. The request runs asynchronously.
        Volley.newRequestQueue(context).add(request);
    }

    /**
     * @param urlBuilder  the url builder
     * @param requestCode the request code
     */
    public void fetchRates(String urlBuilder, int requestCode) {
        Log.e(TAG, "VolleyServerCall\t url - " + urlBuilder);
        // Both listeners get the same requestCode and client, so each reply is reported to this
        // client's callback with that code.
        StringRequest getStringRequest = new StringRequest(urlBuilder, new RatesResponseListener(this, requestCode), new RatesErrorListener(this, requestCode));
        addToRequestQueue(getStringRequest, context);
    }
}
