/*
 * Tests the main screen. Its header shows the saved base, or INR with its name, symbol, 1.0 and
 * flag when none is saved, above the stored rates listed by name against that base. Choosing a new
 * base through the picker saves it and refetches. An empty list, no network or an error answer
 * each bring a retry dialog, and Cancel puts back the base of the stored rates.
 */
package com.valmeto.currencyconverter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.valmeto.currencyconverter.AppTestBase;
import com.valmeto.currencyconverter.R;
import com.valmeto.currencyconverter.utils.CurrencyPreferences;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    /**
     * Counts rows through the adapter, so the result does not depend on how many the list has laid
     * out.
     */
    private static int rowCount(MainActivity main) {
        return ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void headerShowsTheSavedBaseAndRowsAreSortedByName() {
        store("USD", 0.0113045);
        store("JPY", 1.72394);
        store("AUD", 0.0164085);
        MainActivity main = open(MainActivity.class, null);

        View header = main.findViewById(R.id.linearLayoutHeader);
        assertEquals("INR", text(header, R.id.tvListCurrencyBody));
        assertEquals("Indian Rupee", text(header, R.id.tvListCurrencyTitle));
        assertEquals("₹", text(header, R.id.tvListCurrencySymbol));
        // The base is worth one of itself, shown as 1.0.
        assertEquals("1.0", text(header, R.id.tvListCurrencyAmt));
        ImageView flag = header.findViewById(R.id.imgViewListCurrency);
        assertEquals(R.drawable.india_flag, shadowOf(flag.getDrawable()).getCreatedFromResId());
        View first = row(main, 0);
        assertEquals("AUD", text(first, R.id.tvListCurrencyBody));
        assertEquals("Australian Dollar", text(first, R.id.tvListCurrencyTitle));
        // 0.0164085 is shown to four decimals as 0.0164, after the label INR = that names the
        // base.
        assertEquals("0.0164", text(first, R.id.tvListCurrencyAmt));
        assertEquals("INR = ", text(first, R.id.textViewBASE));
        assertEquals("Japanese Yen", text(row(main, 1), R.id.tvListCurrencyTitle));
        assertEquals("US Dollar", text(row(main, 2), R.id.tvListCurrencyTitle));
    }

    @Test
    public void choosingAnotherBaseSavesItAndListsRatesAgainstIt() throws Exception {
        store("USD", 0.0113045);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linearLayoutHeader).performClick();
        // The header shows USD before the fetch is waited for; the saved preference, the 31 rows
        // and the INR rate are checked only after it.
        pick(main, "USD");

        View header = main.findViewById(R.id.linearLayoutHeader);
        assertEquals("USD", text(header, R.id.tvListCurrencyBody));
        assertEquals("US Dollar", text(header, R.id.tvListCurrencyTitle));
        assertEquals("$", text(header, R.id.tvListCurrencySymbol));
        waitForFetch();
        assertEquals("USD", CurrencyPreferences.getInstance(main).getCurrencyCode());
        assertEquals(31, rowCount(main));
        // The rows now read USD = since the list is priced against the new base.
        assertEquals(88.4606, storedRate("INR").currencyAmount, 1e-9);
        assertEquals("USD = ", text(row(main, 0), R.id.textViewBASE));
    }

    @Test
    public void aSavedBaseOfEuroShowsItsNameAndSymbol() {
        CurrencyPreferences.getInstance(app()).saveCurrencyCode("EUR");
        store("USD", 1.1238);
        MainActivity main = open(MainActivity.class, null);

        View header = main.findViewById(R.id.linearLayoutHeader);
        assertEquals("Euro", text(header, R.id.tvListCurrencyTitle));
        assertEquals("€", text(header, R.id.tvListCurrencySymbol));
    }

    @Test
    public void anEmptyListAsksToRetryAndRetryFetchesTheRates() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        // With no stored rates the screen asks at once, and the positive button starts the fetch
        // that fills the list.
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        waitForFetch();
        assertEquals(31, rowCount(main));
    }

    @Test
    public void offlineRetryAsksAgainAndCancelRestoresTheSavedBase() {
        store("USD", 0.0113045);
        // USD is stored before disconnecting, so the rows exist but the fetch for the new base
        // cannot run and a retry dialog appears.
        disconnect();
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linearLayoutHeader).performClick();
        pick(main, "USD");
        AlertDialog asked = latestDialog();
        AlertDialog askedAgain = answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(asked, askedAgain);
        assertTrue(askedAgain.isShowing());
        // Cancel brings INR back in the header, its amount and the preference, and keeps the one
        // stored row.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);

        View header = main.findViewById(R.id.linearLayoutHeader);
        assertEquals("INR", text(header, R.id.tvListCurrencyBody));
        assertEquals("Indian Rupee", text(header, R.id.tvListCurrencyTitle));
        assertEquals("1.0", text(header, R.id.tvListCurrencyAmt));
        assertEquals("INR", CurrencyPreferences.getInstance(main).getCurrencyCode());
        assertEquals(1, storedRates().size());
    }

    @Test
    public void anErrorAnswerForTheBaseAsksToRetry() throws Exception {
        CurrencyPreferences.getInstance(app()).saveCurrencyCode("ARS");
        MainActivity main = open(MainActivity.class, null);
        AlertDialog asked = latestDialog();
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        // Waits for a dialog that is neither the first one nor the progress dialog, namely the
        // retry asked after the error answer.
        waitUntil(() -> latestDialog() != asked && !(latestDialog() instanceof ProgressDialog));
        assertTrue(latestDialog().isShowing());
        // The error answer stores nothing, so the list stays empty.
        assertEquals(0, rowCount(main));
    }

    @Test
    public void cancelAfterAnErrorAnswerForAChosenBaseKeepsTheBaseOfTheStoredRates() throws Exception {
        store("ARS", 1.05);
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.linearLayoutHeader).performClick();
        pick(main, "ARS");
        // latestDialog is null until a dialog shows, so both checks are needed while the fetch for
        // ARS runs.
        waitUntil(() -> latestDialog() != null && !(latestDialog() instanceof ProgressDialog));
        answerDialog(DialogInterface.BUTTON_NEGATIVE);

        assertEquals("INR", text(main.findViewById(R.id.linearLayoutHeader), R.id.tvListCurrencyBody));
        assertEquals("INR", CurrencyPreferences.getInstance(main).getCurrencyCode());
        // The rows still read INR = because the stored rates are still those for INR.
        assertEquals("INR = ", text(row(main, 0), R.id.textViewBASE));
    }
}
