package com.valmeto.currencyconverter.callbacks;

import org.json.JSONObject;

/**
 * Rates callback
 */
public interface RatesCallback {

    /**
     * Success.
     *
     * @param jsonResponse the json Response
     * @param success      Success Status
     * @param requestCode  the request code
     */
    void onSuccess(JSONObject jsonResponse, boolean success, int requestCode);


    /**
     * Failure.
     *
     * @param exception   the exception
     * @param requestCode the request code
     */
    void onFailure(Exception exception, int requestCode);


    /**
     * Error message.
     *
     * @param err         the err Message
     * @param requestCode the request Code
     */
    void onErrorMessage(String err, int requestCode);


}
