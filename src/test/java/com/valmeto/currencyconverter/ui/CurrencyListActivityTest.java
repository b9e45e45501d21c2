/*
 * Checks that the currency picker lists the stored rows sorted by full name. When a row is tapped,
 * the picker must return its code, name and symbol as the title, body and symbol extras with
 * RESULT_OK, and then finish.
 */
package com.valmeto.currencyconverter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valmeto.currencyconverter.AppTestBase;
import com.valmeto.currencyconverter.R;

import org.junit.Test;

public class CurrencyListActivityTest extends AppTestBase {

    @Test
    public void listsStoredCurrenciesByNameAndReturnsTheTappedOne() {
        store("USD", 0.0113045);
        store("EUR", 0.0100592);
        store("AUD", 0.0164085);
        CurrencyListActivity picker = open(CurrencyListActivity.class, null);

        // Stored as USD, EUR, AUD but shown by name: Australian Dollar, Euro, US Dollar.
        assertEquals("Australian Dollar", text(row(picker, 0), R.id.tvListCurrencyTitle));
        assertEquals("EUR", text(row(picker, 1), R.id.tvListCurrencyBody));
        assertEquals("US Dollar", text(row(picker, 2), R.id.tvListCurrencyTitle));
        // Row 1 is EUR, whose extras the assertions below expect.
        row(picker, 1).performClick();

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("EUR", result.getStringExtra("title"));
        assertEquals("Euro", result.getStringExtra("body"));
        assertEquals("€", result.getStringExtra("symbol"));
        assertTrue(picker.isFinishing());
    }
}
