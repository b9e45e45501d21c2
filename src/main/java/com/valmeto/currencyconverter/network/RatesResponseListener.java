package com.valmeto.currencyconverter.network;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.android.volley.Response;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.valmeto.currencyconverter.database.CurrencyDataBase;

import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnResponseListener
 */
class RatesResponseListener implements Response.Listener<String> {
    /**
     * Supplies the TAG and the callback listener.
     */
    final RatesClient client;
    final int requestCode;

    /**
     * Instantiates a new Response listener.
     *
     * @param client      the client
     * @param requestCode the request code
     */
    RatesResponseListener(RatesClient client, int requestCode) {
        this.client = client;
        this.requestCode = requestCode;
    }


    @Override
    public void onResponse(String response) {
        parseRates(response);
    }

    /**
     * Parse rates.
     *
     * @param response the response
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void parseRates(String response) {
        Log.e(client.TAG, "response:" + response);
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(response);
            Log.e(client.TAG, "jsonResponse " + jsonResponse.toString());
            // The rows are replaced in one transaction, so a failed response keeps the previous table.
            ActiveAndroid.beginTransaction();
            try {
                JSONObject ratesObject = jsonResponse.getJSONObject("rates");
                // Stored rows are cleared only when the new response has rates, so an empty rates
                // object keeps the previous table.
                if (ratesObject.length() > 0) {
                    new Delete().from(CurrencyDataBase.class).execute();
                }
                Iterator<String> it = ratesObject.keys();
                while (it.hasNext()) {
                    String currencyCode = it.next();
                    // This locale is only logged; it does not affect what is stored.
                    Locale local = new Locale("", "IND");
                    CurrencyDataBase dataBase = new CurrencyDataBase();
                    Set<Currency> currencies = Currency.getAvailableCurrencies();
                    // A code that matches no available currency is saved with a null full form and
                    // symbol.
                    for (Currency currency : currencies) {
                        if (currencyCode.equals(currency.getCurrencyCode())) {
                            dataBase.currencyFullForm = currency.getDisplayName();
                            dataBase.currencySymbol = currency.getSymbol();
                        }
                    }
                    Log.e(client.TAG, "country \t" + local.getDisplayCountry());
                    dataBase.currencyShortForm = currencyCode;
                    dataBase.currencyAmount = ratesObject.getDouble(currencyCode);
                    dataBase.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } catch (JSONException e) {
                Log.e(client.TAG, "Catch block");
                e.printStackTrace();
                throw e;
            } finally {
                ActiveAndroid.endTransaction();
            }
            // Reached only when every rate was stored.
            client.callbackListener.onSuccess(jsonResponse, true, requestCode);
        } catch (Exception exception) {
            exception.printStackTrace();
            // Reached when the response is not valid JSON, lacks a rates object or holds a rate
            // that is not a number, or on any other exception.
            client.callbackListener.onFailure(exception, requestCode);
        }

    }

}
