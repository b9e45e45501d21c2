/*
 * Starts SplashScreen under Robolectric twice, once with an empty store and once with one stored
 * entry. Both runs check that it goes on to MainActivity and what the store holds afterwards.
 */
package com.valmeto.currencyconverter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valmeto.currencyconverter.AppTestBase;
import com.valmeto.currencyconverter.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashScreenTest extends AppTestBase {

    @Test
    public void freshStartStoresRatesForTheDefaultBaseAndOpensMain() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();

        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // The test expects 31 entries and none for INR, which fits a response whose rates omit the
        // asked base.
        assertEquals(31, storedRates().size());
        assertNull(storedRate("INR"));
        assertEquals("US Dollar", storedRate("USD").currencyFullForm);
        assertEquals(0.0113045, storedRate("USD").currencyAmount, 1e-9);
    }

    @Test
    public void startWithStoredRatesColoursTheStatusBarAndDoesNotFetch() throws Exception {
        // The single entry survives unchanged as the only row, showing that no fetch added or
        // replaced rows.
        store("USD", 0.5);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals(splash.getColor(R.color.statusBarColor), splash.getWindow().getStatusBarColor());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertEquals(1, storedRates().size());
        assertEquals(0.5, storedRate("USD").currencyAmount, 0);
    }
}
