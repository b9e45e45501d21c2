/*
 * Drives the currency calculator screen. The tests open it from the main screen, convert amounts
 * between the base and second currency after its fetch, and switch either currency through the
 * picker. They also cover the error, empty-input and offline paths. Each test opens the screen,
 * waits for the fetch's progress dialog to close, then enters an amount through calculate and
 * reads the result.
 */
package com.valmeto.currencyconverter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.valmeto.currencyconverter.AppTestBase;
import com.valmeto.currencyconverter.R;
import com.valmeto.currencyconverter.utils.CurrencyPreferences;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CalculateCurrencyActivityTest extends AppTestBase {

    /**
     * Types the amount, taps Calculate and returns the shown result, so each call is one
     * conversion.
     */
    private static String calculate(CalculateCurrencyActivity calculator, String amount) {
        ((EditText) calculator.findViewById(R.id.editTextBaseRate)).setText(amount);
        calculator.findViewById(R.id.btnCalculate).performClick();
        return text(calculator, R.id.textViewSecondaryRate);
    }

    @Test
    public void theFabOpensTheCalculatorForTheSavedBaseAgainstDollars() throws Exception {
        store("USD", 0.0113045);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.fab).performClick();

        // The main screen finishes itself on opening the calculator, which is then built here from
        // a null intent.
        assertTrue(main.isFinishing());
        assertEquals(CalculateCurrencyActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        CalculateCurrencyActivity calculator = open(CalculateCurrencyActivity.class, null);
        waitForFetch();
        // No base was saved, so the calculator falls back to INR, and the second currency starts
        // as USD.
        assertEquals("INR", text(calculator, R.id.textViewBaseCurrencyCode));
        assertEquals("Indian Rupee", text(calculator, R.id.textViewBaseCurrencyFullForm));
        assertEquals("₹", text(calculator, R.id.textViewBaseSymbol));
        assertEquals("USD", text(calculator, R.id.textViewSecondaryCurrencyCode));
        assertEquals("$", text(calculator, R.id.textViewSecondarySymbol));
        // 250 × 0.0113045 = 2.826125, shown to four decimals as 2.8261.
        assertEquals("2.8261", calculate(calculator, "250"));
    }

    @Test
    public void pickingEitherCurrencyRefetchesAndClearsTheResult() throws Exception {
        store("USD", 0.0113045);
        store("JPY", 1.72394);
        CalculateCurrencyActivity calculator = open(CalculateCurrencyActivity.class, null);
        waitForFetch();
        assertEquals("0.0113", calculate(calculator, "1"));

        calculator.findViewById(R.id.linearLayoutSecondaryDropDown).performClick();
        pick(calculator, "JPY");
        // Picking a currency clears the old result to a dash at once, before the refetch
        // completes.
        assertEquals("-", text(calculator, R.id.textViewSecondaryRate));
        assertEquals("Japanese Yen", text(calculator, R.id.textViewSecondaryCurrencyFullForm));
        waitForFetch();
        // 1 × 1.72394 = 1.72394, shown as 1.7239.
        assertEquals("1.7239", calculate(calculator, "1"));

        calculator.findViewById(R.id.linearLayoutBaseDropdown).performClick();
        pick(calculator, "USD");
        assertEquals("-", text(calculator, R.id.textViewSecondaryRate));
        assertEquals("USD", text(calculator, R.id.textViewBaseCurrencyCode));
        waitForFetch();
        assertEquals("152.5000", calculate(calculator, "1"));
        // Choosing the calculator's base also saves it as the app's base.
        assertEquals("USD", CurrencyPreferences.getInstance(app()).getCurrencyCode());
    }

    @Test
    public void aSavedBaseOfEuroIsNamedAndConverted() throws Exception {
        CurrencyPreferences.getInstance(app()).saveCurrencyCode("EUR");
        CalculateCurrencyActivity calculator = open(CalculateCurrencyActivity.class, null);
        waitForFetch();

        assertEquals("Euro", text(calculator, R.id.textViewBaseCurrencyFullForm));
        assertEquals("€", text(calculator, R.id.textViewBaseSymbol));
        assertEquals("2.2476", calculate(calculator, "2"));
    }

    @Test
    @Config(qualifiers = "en-rCA")
    public void twoCurrenciesWithTheSameSymbolAreConverted() throws Exception {
        CurrencyPreferences.getInstance(app()).saveCurrencyCode("CAD");
        CalculateCurrencyActivity calculator = open(CalculateCurrencyActivity.class, null);
        waitForFetch();

        assertEquals("$", text(calculator, R.id.textViewBaseSymbol));
        assertEquals("70.9156", calculate(calculator, "100"));
    }

    @Test
    public void aSecondCurrencyMissingFromTheRatesShowsTheErrorDialog() throws Exception {
        CalculateCurrencyActivity calculator = open(CalculateCurrencyActivity.class, null);
        waitForFetch();
        // ARS is stored only after the first fetch, so the picker offers it while the rates
        // fetched for the base have no ARS entry.
        store("ARS", 1.05);
        calculator.findViewById(R.id.linearLayoutSecondaryDropDown).performClick();
        pick(calculator, "ARS");

        // The error dialog takes the progress dialog's place once the fetch returns, and the
        // result stays a dash.
        waitUntil(() -> !(latestDialog() instanceof ProgressDialog));
        assertTrue(latestDialog().isShowing());
        assertEquals("-", text(calculator, R.id.textViewSecondaryRate));
    }

    @Test
    public void anEmptyAmountShowsADashAndTheSameCurrencyCopiesTheAmount() throws Exception {
        CalculateCurrencyActivity calculator = open(CalculateCurrencyActivity.class, null);
        waitForFetch();

        // A blank amount gives a dash and a toast; a lone dot, which is no number, also gives a
        // dash.
        assertEquals("-", calculate(calculator, " "));
        assertEquals("Please Enter Some Value", ShadowToast.getTextOfLatestToast());
        assertEquals("-", calculate(calculator, "."));
        calculator.findViewById(R.id.linearLayoutBaseDropdown).performClick();
        // The second currency is USD, so choosing USD as the base too makes the amount copy across
        // unchanged and leaves no dialog open.
        pick(calculator, "USD");
        // The fetch for base USD stores an INR row; waiting for it keeps the result from being
        // read before the new rates are in.
        waitUntil(() -> storedRate("INR") != null);
        waitForFetch();
        assertEquals("250", calculate(calculator, "250"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineTheDialogRetriesOrClearsTheResult() {
        disconnect();
        CalculateCurrencyActivity calculator = open(CalculateCurrencyActivity.class, null);
        AlertDialog asked = latestDialog();
        // Still offline, Retry shows a fresh dialog instead of the first one, and Cancel then
        // leaves the result as a dash.
        AlertDialog askedAgain = answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(asked, askedAgain);
        assertTrue(askedAgain.isShowing());
        answerDialog(DialogInterface.BUTTON_NEGATIVE);

        assertEquals("-", text(calculator, R.id.textViewSecondaryRate));
    }
}
