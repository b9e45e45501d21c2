/*
 * Checks screen-to-screen navigation under Robolectric. It covers picking drawer items in
 * MainActivity and AboutActivity, and pressing back in MainActivity, AboutActivity and
 * CalculateCurrencyActivity. Each test opens an activity through the AppTestBase helpers and acts
 * on it. It then reads whether that activity is finishing and which activity it started next. The
 * select helper bundles the drawer pick for items that should leave the current screen.
 */
package com.valmeto.currencyconverter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.valmeto.currencyconverter.AppTestBase;
import com.valmeto.currencyconverter.R;

import java.time.Duration;

import org.junit.Test;

public class NavigationTest extends AppTestBase {

    /**
     * Fires the menu item as if it were tapped, requires that the screen is then finishing, and
     * answers the class name of the next started activity.
     */
    private static String select(Activity screen, int item) throws InterruptedException {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        assertTrue(screen.isFinishing());
        return nextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachDrawerItemOpensItsScreen() throws Exception {
        store("USD", 0.0113045);
        assertEquals(AboutActivity.class.getName(), select(open(MainActivity.class, null), R.id.about));
        assertEquals(CalculateCurrencyActivity.class.getName(), select(open(MainActivity.class, null), R.id.convertcurrency));
        // Choosing About while already on About must leave the screen open and start nothing, so
        // the started-activity queue stays empty.
        AboutActivity about = open(AboutActivity.class, null);
        ((NavigationView) about.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.about, 0);
        assertFalse(about.isFinishing());
        assertNull(shadowOf(app()).getNextStartedActivity());
        // The same AboutActivity, still open after the previous pick, can still navigate to
        // MainActivity through its drawer.
        assertEquals(MainActivity.class.getName(), select(about, R.id.mainfragment));
    }

    @Test
    public void backClosesAnOpenDrawerBeforeLeaving() {
        store("USD", 0.0113045);
        MainActivity main = open(MainActivity.class, null);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer at once, without animation, so it is already open when
        // back is first pressed.
        drawer.openDrawer(GravityCompat.START, false);

        main.onBackPressed();
        // The first back press should only close the drawer. Closing animates, so the looper is
        // advanced and computeScroll is called to finish the slide before the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        // With the drawer shut, a second back press finishes MainActivity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromAboutAndFromTheCalculatorReturnsToMain() throws Exception {
        AboutActivity about = open(AboutActivity.class, null);
        about.onBackPressed();
        assertTrue(about.isFinishing());
        // Back from About starts MainActivity instead of only finishing.
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        CalculateCurrencyActivity calculator = open(CalculateCurrencyActivity.class, null);
        // The AppTestBase wait runs before back is pressed on the calculator.
        waitForFetch();
        calculator.onBackPressed();
        assertTrue(calculator.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
