/*
 * Tests RatesClient and RatesResponseListener through a callback that records each outcome as text
 * with its request code. One list therefore shows which callback ran and for which request. The
 * tests cover the message for each Volley error type and a real fetch the service refuses. They
 * also check that answers without usable rates leave the stored rows alone, while usable ones
 * replace them.
 */
package com.valmeto.currencyconverter.network;

import static org.junit.Assert.assertEquals;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valmeto.currencyconverter.AppTestBase;
import com.valmeto.currencyconverter.R;
import com.valmeto.currencyconverter.callbacks.RatesCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

public class RatesClientTest extends AppTestBase {

    private final List<String> outcomes = new ArrayList<>();
    /**
     * Built in a field initialiser, so each test method gets its own client and empty outcome
     * list.
     */
    private final RatesClient client = new RatesClient(app(), "test", new RatesCallback() {
        @Override
        public void onSuccess(JSONObject jsonResponse, boolean success, int requestCode) {
            outcomes.add("success " + requestCode);
        }

        @Override
        public void onFailure(Exception exception, int requestCode) {
            outcomes.add("failure " + requestCode);
        }

        @Override
        public void onErrorMessage(String err, int requestCode) {
            outcomes.add(err + " " + requestCode);
        }
    });

    private static String string(int id) {
        return app().getString(id);
    }

    @Test
    public void eachVolleyErrorTypeGivesItsMessage() {
        // Each array position doubles as the request code, pairing an error with the message it
        // must give; the bare VolleyError arrives with a null message, which concatenation turns
        // into null 6.
        VolleyError[] errors = {new TimeoutError(), new NoConnectionError(), new AuthFailureError(), new ServerError(),
                new NetworkError(), new ParseError(), new VolleyError()};
        for (int code = 0; code < errors.length; code++) {
            client.showVolleyError(errors[code], code);
        }

        assertEquals(List.of(string(R.string.timeOutError) + " 0", string(R.string.noConnectionError) + " 1",
                string(R.string.authFailureError) + " 2", string(R.string.serverError) + " 3",
                string(R.string.networkError) + " 4", string(R.string.parseError) + " 5", "null 6"), outcomes);
    }

    @Test
    public void anErrorStatusFromTheServiceIsAServerError() throws Exception {
        // The service answers this base with an error status, which must reach onErrorMessage as
        // the server error text with code 9.
        client.fetchRates("http://api.fixer.io/latest?base=ARS", 9);

        waitUntil(() -> !outcomes.isEmpty());
        assertEquals(List.of(string(R.string.serverError) + " 9"), outcomes);
    }

    @Test
    public void anAnswerThatIsNotJsonOrLacksUsableRatesFailsAndKeepsTheStoredRows() {
        store("USD", 0.5);
        RatesResponseListener listener = new RatesResponseListener(client, 4);
        listener.onResponse("<html>rates</html>");
        listener.onResponse("{\"base\":\"INR\"}");
        // Plain HTML, JSON without rates, and a rate that is not a number each fail; in the last
        // case the valid JPY rate is not stored either.
        listener.onResponse("{\"base\":\"INR\",\"rates\":{\"JPY\":1.72394,\"GBP\":\"n/a\"}}");

        assertEquals(List.of("failure 4", "failure 4", "failure 4"), outcomes);
        assertEquals(1, storedRates().size());
        assertEquals(0.5, storedRate("USD").currencyAmount, 0);
    }

    @Test
    public void ratesReplaceTheStoredRowsAndAnAnswerWithoutRatesKeepsThem() {
        store("USD", 0.5);
        RatesResponseListener listener = new RatesResponseListener(client, 2);
        // An empty rates object still reports success but keeps the USD row, while real rates drop
        // USD and store JPY and GBP, named from java.util.Currency.
        listener.onResponse("{\"base\":\"INR\",\"rates\":{}}");
        assertEquals(0.5, storedRate("USD").currencyAmount, 0);

        listener.onResponse("{\"base\":\"INR\",\"rates\":{\"JPY\":1.72394,\"GBP\":0.0086740}}");
        assertEquals(List.of("success 2", "success 2"), outcomes);
        assertEquals(2, storedRates().size());
        assertEquals("Japanese Yen", storedRate("JPY").currencyFullForm);
        assertEquals(0.008674, storedRate("GBP").currencyAmount, 0);
    }
}
