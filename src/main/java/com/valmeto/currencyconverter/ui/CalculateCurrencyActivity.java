/*
 * Converter screen that multiplies an amount in a base currency by the latest rate to a second
 * currency. The base code starts from CurrencyPreferences, and the second side starts with a US
 * flag and a dollar sign. Picking either currency through CurrencyListActivity calls updateRates,
 * which asks RatesClient for rates against the base. onSuccess stores the rate for the second code
 * in ratio and saves the base as the preferred currency. The Calculate button then multiplies the
 * typed amount by ratio. Being offline or getting an error response opens an alert with Retry and
 * Cancel buttons.
 */
package com.valmeto.currencyconverter.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valmeto.currencyconverter.R;
import com.valmeto.currencyconverter.callbacks.RatesCallback;
import com.valmeto.currencyconverter.models.CurrencyListItem;
import com.valmeto.currencyconverter.network.RatesClient;
import com.valmeto.currencyconverter.utils.AppUtils;
import com.valmeto.currencyconverter.utils.CurrencyPreferences;
import com.valmeto.currencyconverter.utils.FlagSetter;

import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Calculate currency activity.
 */
public class CalculateCurrencyActivity extends BaseActivity implements View.OnClickListener, RatesCallback {
    private String TAG = getClass().getSimpleName();
    private EditText etBaseCurrency;
    private TextView tvBaseCurrencyShort, tvBaseCurrencyFull, textViewBaseCurrencySymbol, tvSecondCurrencyFull, tvSecondCurrencyShort, textView2CurrencySymbol;
    TextView etSecondCurrency;
    private ImageView imageViewBase, imageViewSecond;
    /**
     * Rate from the base to the second currency, set only by onSuccess. It is 0 until the first
     * successful response, so a calculation before then shows 0.0000. A failed request leaves the
     * earlier value in place.
     */
    private double ratio;
    private AppUtils utility;
    /**
     * Rebuilt by each successful response as a list of single-entry maps, each mapping one
     * currency code to its rate.
     */
    ArrayList rateMaps;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private String getCurrencyName(String currencyCode) {
        String currencyName = null;
        // The code itself names the currency, e.g. "INR" gives "Indian Rupee". Codes of two
        // characters or fewer return null.
        if (currencyCode.length() > 2) {
            // Currency.getInstance throws IllegalArgumentException for a code of three or more
            // characters that is not a known ISO 4217 code.
            Currency currency = Currency.getInstance(currencyCode);
            currencyName = currency.getDisplayName();
        }
        return currencyName;
    }


    /**
     * Binds the views and makes both dropdown rows, both arrows and the Calculate button report to
     * onClick. It fills the base side from the saved preference and then starts a rate request.
     * The utility field must already be set, because updateRates uses it.
     */
    private void initViews() {

        tvBaseCurrencyShort = (TextView) findViewById(R.id.textViewBaseCurrencyCode);
        tvBaseCurrencyFull = (TextView) findViewById(R.id.textViewBaseCurrencyFullForm);
        etBaseCurrency = (EditText) findViewById(R.id.editTextBaseRate);
        textViewBaseCurrencySymbol = (TextView) findViewById(R.id.textViewBaseSymbol);
        imageViewBase = (ImageView) findViewById(R.id.imgViewBaseCurrency);
        ImageView imageViewJustDownArrowBase = (ImageView) findViewById(R.id.imgViewBaseDownArrow);
        LinearLayout linearLayoutBase = (LinearLayout) findViewById(R.id.linearLayoutBaseDropdown);
        linearLayoutBase.setOnClickListener(this);
        tvSecondCurrencyShort = (TextView) findViewById(R.id.textViewSecondaryCurrencyCode);
        tvSecondCurrencyFull = (TextView) findViewById(R.id.textViewSecondaryCurrencyFullForm);
        etSecondCurrency = (TextView) findViewById(R.id.textViewSecondaryRate);
        textView2CurrencySymbol = (TextView) findViewById(R.id.textViewSecondarySymbol);
        imageViewSecond = (ImageView) findViewById(R.id.imgViewSecondaryCurrency);
        ImageView imageViewJustDownArrowSecond = (ImageView) findViewById(R.id.imgViewSecondaryDownArrow);
        LinearLayout linearLayoutSecondCurrency = (LinearLayout) findViewById(R.id.linearLayoutSecondaryDropDown);
        linearLayoutSecondCurrency.setOnClickListener(this);
        Button btnCalculate = (Button) findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(this);
        Intent intent = getIntent();

        // The extras are read but not used
        if (intent != null) {
            intent.getStringExtra("Message1");
            intent.getStringExtra("Message2");
            intent.getStringExtra("Message4");
        }


        imageViewJustDownArrowBase.setOnClickListener(this);
        imageViewJustDownArrowSecond.setOnClickListener(this);


        // CurrencyPreferences returns INR when no code has been saved yet.
        String defaultCurrency = CurrencyPreferences.getInstance(this).getCurrencyCode();
        String currencyName = getCurrencyName(defaultCurrency);
        String symbol = getCurrencySymbol(defaultCurrency);
        tvBaseCurrencyShort.setText(defaultCurrency);
        tvBaseCurrencyFull.setText(currencyName);
        textViewBaseCurrencySymbol.setText(symbol);
        // Starts the amount at 1 and puts the cursor after it, so typing adds to the existing
        // digit.
        etBaseCurrency.setText("1");
        etBaseCurrency.setSelection(etBaseCurrency.getText().toString().length());
        FlagSetter f = new FlagSetter(this);
        f.setFlagForCurrency(defaultCurrency, imageViewBase);
        // Only the second side's flag and symbol are set here, to the US dollar. Its code and name
        // text are not set.
        imageViewSecond.setImageResource(R.drawable.united_states_flag);
        textView2CurrencySymbol.setText("$");
        // Runs last because it reads the base code that was just placed in tvBaseCurrencyShort.
        updateRates();

    }


    /**
     * Follows the same rule as getCurrencyName: a code of two characters or fewer gives null, and
     * setText(null) leaves the symbol view empty.
     */
    private String getCurrencySymbol(String defaultCurrency) {
        String symbol = null;
        if (defaultCurrency.length() > 2) {
            Currency currency = Currency.getInstance(defaultCurrency);
            symbol = currency.getSymbol();
            Log.e(TAG, "HELL" + symbol);
        }

        return symbol;

    }


    /**
     * Requests rates against the base code shown and then opens a progress dialog. The answer
     * arrives later through onSuccess, onFailure or onErrorMessage, each with request code 1. When
     * offline, no request is made and the alert opens at once.
     */
    final void updateRates() {


        if (utility.isConnected()) {

            String showBase = tvBaseCurrencyShort.getText().toString();
            RatesClient client = new RatesClient(this, TAG, this);
            client.fetchRates("http://api.fixer.io/latest?base=" + showBase, 1);
            utility.showProgressDialog(CalculateCurrencyActivity.this, "Updating Rates");
        } else {
            showErrorDialog();
        }

    }


    /**
     * Closes any progress dialog first, then shows a cancelable alert. Its Retry and Cancel
     * buttons go to the two listeners, each given this activity.
     */
    private void showErrorDialog() {
        utility.dismissProgressDialog();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setIcon(R.drawable.oops);
        alertDialog.setTitle(R.string.alert_dialog_title);
        alertDialog.setMessage(R.string.alert_dialog_message)
                .setCancelable(true)
                .setPositiveButton("Retry", new CalculateCurrencyDialogListener(this))
        ;

        alertDialog.setNegativeButton("Cancel", new ResetSecondCurrencyListener(this));
        final AlertDialog alert = alertDialog.create();
        alert.show();
    }


    /**
     * Leaves the result text as it is and opens the alert.
     */
    @Override
    public void onFailure(Exception exception, int requestCode) {
        showErrorDialog();
    }

    /**
     * Also called from onSuccess when a rate lookup throws. The message is not displayed: the
     * result is set to a dash and the alert opens.
     */
    @Override
    public void onErrorMessage(String err, int requestCode) {
        etSecondCurrency.setText("-");
        showErrorDialog();
    }

    /**
     * Walks every key of the rates object, adding one map per code to rateMaps and setting ratio
     * from the second code shown. Example: with base INR, second USD and rates {"USD": 0.012,
     * ...}, ratio becomes 0.012. With the second code equal to the base, ratio becomes 1.0.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onSuccess(JSONObject jsonResponse, boolean success, int requestCode) {

        String currencyShortForm, currencyFullForm;
        Log.e(TAG, "JsonResponse" + jsonResponse);
        // The stored rates are now those of the base shown, so the main screen lists them against it.
        CurrencyPreferences.getInstance(this).saveCurrencyCode(tvBaseCurrencyShort.getText().toString());
        // Replaced as a whole, so entries from an earlier base do not carry over.
        rateMaps = new ArrayList();
        JSONObject ratesObject;
        try {
            ratesObject = jsonResponse.getJSONObject("rates");
            Iterator<String> it = ratesObject.keys();
            while (it.hasNext()) {
                HashMap mapItem = new HashMap();
                CurrencyListItem listItem = new CurrencyListItem();
                currencyShortForm = it.next();
                listItem.setCurrencyShortFormList(currencyShortForm);
                listItem.setCurrencyAmountList(ratesObject.getDouble(currencyShortForm));
                currencyFullForm = getCurrencyName(currencyShortForm);
                listItem.setCurrencyFullFormList(currencyFullForm);
                mapItem.put(currencyShortForm, (ratesObject.getDouble(currencyShortForm)));
                rateMaps.add(mapItem);
                // Looked up by the second code shown. The base is not among its own rates, and its
                // ratio is 1. Any other code absent from rates throws JSONException, shown below as
                // an error.
                String secondCode = tvSecondCurrencyShort.getText().toString();
                ratio = secondCode.equals(tvBaseCurrencyShort.getText().toString()) ? 1.0 : ratesObject.getDouble(secondCode);
                utility.dismissProgressDialog();
            }
        } catch (JSONException e) {
            Log.e(TAG, "Catch block");
            e.printStackTrace();
            onErrorMessage(e.getMessage(), requestCode);
        }
    }

    /**
     * Only RESULT_OK results are handled. Request code 111 comes from the base dropdown and 222
     * from the second one. The picked currency comes back in the extras title (code), body (name)
     * and symbol. The result is reset to a dash and rates are fetched again, because ratio depends
     * on both codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            // A new base changes every rate, so updateRates asks for a fresh set of rates against
            // it.
            if (requestCode == 111) {
                String s = intent.getStringExtra("title");
                tvBaseCurrencyShort.setText(s);
                tvBaseCurrencyFull.setText(intent.getStringExtra("body"));
                textViewBaseCurrencySymbol.setText(intent.getStringExtra("symbol"));
                etSecondCurrency.setText("-");
                FlagSetter f = new FlagSetter(CalculateCurrencyActivity.this);
                f.setFlagForCurrency(intent.getStringExtra("title"), imageViewBase);
                updateRates();

            } else if (requestCode == 222) {
                tvSecondCurrencyShort.setText(intent.getStringExtra("title"));
                tvSecondCurrencyFull.setText(intent.getStringExtra("body"));
                textView2CurrencySymbol.setText(intent.getStringExtra("symbol"));
                etSecondCurrency.setText("-");
                FlagSetter f = new FlagSetter(CalculateCurrencyActivity.this);
                f.setFlagForCurrency(intent.getStringExtra("title"), imageViewSecond);
                updateRates();
            }
        }
    }

    /**
     * Replaces BaseActivity's drawer-aware back. Back always returns to MainActivity with a
     * slide-right transition, even when the drawer is open.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        finish();
    }

    /**
     * Both dropdown rows open CurrencyListActivity with a request code that onActivityResult uses
     * to tell which side to fill. Taps on the two arrow images match no case and reach the
     * default, which does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.linearLayoutBaseDropdown:
                startActivityForResult(new Intent(CalculateCurrencyActivity.this, CurrencyListActivity.class), 111);
                Log.e(TAG, "hi");
                break;

            case R.id.linearLayoutSecondaryDropDown:
                startActivityForResult(new Intent(CalculateCurrencyActivity.this, CurrencyListActivity.class), 222);
                Log.e(TAG, "hi");
                break;

            case R.id.btnCalculate:

                if (utility.isConnected()) {

                    // Blank or spaces-only input sets the result to a dash and asks for a value.
                    if (etBaseCurrency.getText().toString().trim().equals("")) {

                        etSecondCurrency.setText("-");
                        Toast.makeText(this, "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                    } else if (tvBaseCurrencyShort.getText().toString().equals(tvSecondCurrencyShort.getText().toString())) {

                        // When both sides have the same code, the input is copied unchanged and
                        // ratio is not used.
                        etSecondCurrency.setText(etBaseCurrency.getText().toString());
                        utility.dismissProgressDialog();
                    } else {

                        // Example: input 250 with ratio 0.012 gives 3.0, shown as "3.0000". The
                        // format uses the default locale, so the separator may be a comma. Input that
                        // is no number, such as "." alone, is taken as blank.
                        try {
                            double secondCurrency = Double.parseDouble(etBaseCurrency.getText().toString().trim()) * ratio;
                            etSecondCurrency.setText(String.format("%.4f", secondCurrency));
                        } catch (NumberFormatException e) {
                            etSecondCurrency.setText("-");
                            Toast.makeText(this, "Please Enter Some Value", Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    // When offline, the alert opens instead of showing a result.
                    showErrorDialog();
                }

                break;

            default:
                break;
        }


    }


    /**
     * setContentLayout must run before super.onCreate, which inflates that layout. AppUtils must
     * exist before initViews, whose final updateRates call uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_calculate_currency);
        super.onCreate(savedInstanceState);
        utility = new AppUtils(this);
        initViews();
    }


}
