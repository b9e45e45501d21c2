/*
 * Shared base of the app's tests. Before each test it resets the saved preferences and the
 * database and starts the rates service. Its helpers seed and read rate rows, cut the network, run
 * the main looper until a condition holds, answer dialogs, bind list rows and drive the currency
 * picker. Subclasses open screens with open, then call waitUntil or waitForFetch before asserting
 * on anything a fetch produces, since replies arrive on the main looper.
 */
package com.valmeto.currencyconverter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Select;
import com.valmeto.currencyconverter.database.CurrencyDataBase;
import com.valmeto.currencyconverter.ui.CurrencyListActivity;
import com.valmeto.currencyconverter.utils.CurrencyPreferences;

import java.lang.reflect.Field;
import java.util.Currency;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ratesservice.RatesService;

/**
 * Each test starts on an empty database and no saved base, with the rates service stand-in behind
 * the JVM's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startFresh() throws Exception {
        // CurrencyPreferences holds a static instance; nulling it makes getInstance build a new
        // one on this test's application, so a base saved by an earlier test cannot carry over.
        Field preferences = CurrencyPreferences.class.getDeclaredField("instance");
        preferences.setAccessible(true);
        preferences.set(null, null);
        RatesService.serveAsProxy();
        ActiveAndroid.initialize(new Configuration.Builder(app()).setDatabaseName("Currency.db").create());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void store(String code, double amount) {
        CurrencyDataBase row = new CurrencyDataBase();
        row.currencyShortForm = code;
        // Name and symbol come from java.util.Currency in the default locale, so a test's locale
        // qualifier changes what is stored.
        row.currencyFullForm = Currency.getInstance(code).getDisplayName();
        row.currencySymbol = Currency.getInstance(code).getSymbol();
        row.currencyAmount = amount;
        row.save();
    }

    protected static List<CurrencyDataBase> storedRates() {
        return new Select().from(CurrencyDataBase.class).execute();
    }

    /**
     * Searches every stored row in turn and returns the first with that code, or null when none
     * matches.
     */
    protected static CurrencyDataBase storedRate(String code) {
        for (CurrencyDataBase row : storedRates()) {
            if (row.currencyShortForm.equals(code)) {
                return row;
            }
        }
        return null;
    }

    protected static void disconnect() {
        // With no active network info, AppUtils.isNetworkAvailable returns false, so screens take
        // their offline path.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Runs the main looper, where the app's threads and Volley deliver, until the condition holds.
     */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        // Allows at most 200 rounds of 50 ms, about ten seconds. The condition is checked before
        // the first idle, so one already true returns at once, and the final assertTrue fails the
        // test on timeout.
        for (int wait = 0; wait < 200 && !met; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Taps a button of the latest alert dialog, and answers the latest one after that.
     */
    protected static AlertDialog answerDialog(int button) {
        latestDialog().getButton(button).performClick();
        // Idling runs whatever the click posted, such as a retry that shows a new dialog, before
        // the latest dialog is read again.
        shadowOf(Looper.getMainLooper()).idle();
        return latestDialog();
    }

    /**
     * Waits until the progress dialog of a fetch has closed.
     */
    protected static void waitForFetch() throws InterruptedException {
        // A dialog must already have been shown; getLatestDialog is null before that and the
        // lambda would throw.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    protected static Intent nextStartedActivity() throws InterruptedException {
        // A one-element array lets the lambda keep the intent it found, since
        // getNextStartedActivity removes each intent as it returns it.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Binds the row at the position of a list as the list itself would.
     */
    @SuppressWarnings("unchecked")
    protected static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // View type 0 is used for every position, so this suits adapters with a single row type.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Taps the currency in the picker that the caller started, and hands its result back.
     */
    protected static CurrencyListActivity pick(Activity caller, String code) {
        // Reads the request the caller started for a result; if there is none, started is null and
        // this throws.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        CurrencyListActivity picker = open(CurrencyListActivity.class, started.intent);
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            View row = row(picker, position);
            if (text(row, R.id.tvListCurrencyBody).equals(code)) {
                row.performClick();
            }
        }
        // Passing the picker's result code and intent back delivers them to the caller's
        // onActivityResult.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }
}
