/*
 * Runs the app end to end in Robolectric. It starts the rates service and launches the package's
 * launcher activity. It then runs the main looper until that activity starts another, launches
 * that one too, and prints its header and every row of its list. It prints instead of asserting,
 * so the output shows what the main screen holds for whatever the service answered.
 */
package com.valmeto.currencyconverter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ratesservice.RatesService;

/**
 * The app's start under its host (README: mvn -q test -Dtest=AppStart): the rates service stand-in
 * runs, Robolectric launches the manifest's launcher activity, and once the splash screen has
 * opened the main screen, this prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        RatesService.serveAsProxy();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch);
        Intent next = null;
        // Up to 100 rounds of idling the main looper and sleeping 100 ms, about ten seconds, give
        // the splash screen time to start the next screen; if nothing starts, next stays null and
        // launch fails on it.
        for (int wait = 0; wait < 100 && next == null; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        Activity main = launch(next);
        View header = main.findViewById(R.id.linearLayoutHeader);
        System.out.println("Base: " + row(header) + "  " + text(header, R.id.tvListCurrencySymbol));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Creating and binding a holder for each position reads every row straight from the
            // adapter, not only those the list would have laid out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            System.out.println(row(holder.itemView));
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class named by the intent's component is loaded so Robolectric builds exactly the
        // activity the intent asks for.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    private static String row(View row) {
        // The code is padded to four columns and the name to 26, then the base label and amount
        // follow together, so the printed rows line up as a table.
        return String.format("%-4s %-26s %s%s", text(row, R.id.tvListCurrencyBody), text(row, R.id.tvListCurrencyTitle),
                text(row, R.id.textViewBASE), text(row, R.id.tvListCurrencyAmt));
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
