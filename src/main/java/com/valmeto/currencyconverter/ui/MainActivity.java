/*
 * Main screen that lists stored currency rates under a header showing the base currency and
 * refetches rates when the base changes. onCreate sets the layout and initializes the
 * ActiveAndroid database; setupCurrencyList then loads and sorts the stored rows into the adapter,
 * and bindBaseCurrency fills the header from the saved currency code. Tapping the header opens
 * CurrencyListActivity with request code 110; the returned currency is shown in the header, and
 * refreshRates requests rates for it. RatesClient reports through the RatesCallback methods:
 * success reloads the shared list from the database, while failure or lack of network shows a
 * retry dialog.
 */
package com.valmeto.currencyconverter.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Select;
import com.valmeto.currencyconverter.R;
import com.valmeto.currencyconverter.adapter.CurrencyAdapter;
import com.valmeto.currencyconverter.callbacks.RatesCallback;
import com.valmeto.currencyconverter.database.CurrencyDataBase;
import com.valmeto.currencyconverter.network.RatesClient;
import com.valmeto.currencyconverter.utils.AppUtils;
import com.valmeto.currencyconverter.utils.CurrencyPreferences;
import com.valmeto.currencyconverter.utils.FlagSetter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener,RatesCallback {
    private final String TAG=getClass().getSimpleName();
    private CurrencyAdapter customAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private HashMap map;
    private AppUtils utility;
    /**
     * The adapter holds this same list object, so onSuccess refills it in place rather than
     * replacing it.
     */
    private ArrayList<CurrencyDataBase> currencyCodeList=new ArrayList<>();
    private TextView tvSymbol;
    private TextView textViewBase;
    /**
     * These header views are package-private so FabClickListener and UseDefaultCurrencyListener
     * can read and reset them.
     */
    TextView textViewbaseCountryCode;
    TextView textViewCountryFull;
    TextView textViewCountryRatio;
    TextView textViewCurrencySymbol;
    ImageView imageViewFlag;


    private void setupCurrencyList() {
        map=new HashMap<>();
        recyclerView= ((RecyclerView) findViewById(R.id.recyclerView));
        recyclerView.setHasFixedSize(true);
        linearLayoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        currencyCodeList=(ArrayList) new Select().from(CurrencyDataBase.class).execute();
        for(int i=0;i<currencyCodeList.size();i++){
            Log.e(TAG,"DataBaseList\t"+currencyCodeList.get(i).currencyFullForm );

        }
        // Sorts by full name, case-sensitive, the same order that onSuccess reapplies after a
        // refresh.
        Collections.sort(currencyCodeList, new MainCurrencyComparator(this));

        tvSymbol=(TextView)findViewById(R.id.tvCurrencySymbol);
        textViewBase=(TextView)findViewById(R.id.textViewBASE);
        customAdapter=new CurrencyAdapter(this, currencyCodeList,101);
        recyclerView.setAdapter(customAdapter);
        FloatingActionButton fab= (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new FabClickListener(this));
        // An empty table means no rates are stored yet, so the user is offered a retry at once.
        if(currencyCodeList.size()<=0){
            showRetryDialog();
        }

    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    String[] getCountryNameAndSymbol(String currencyCode) {
        String name = null, symbol = null;

        if (currencyCode.length() > 2) {
            Currency currency = Currency.getInstance(currencyCode);
            name = currency.getDisplayName();
            symbol = currency.getSymbol();
        }

        return new String[]{name, symbol};
    }
    private void bindBaseCurrency() {
        textViewbaseCountryCode = (TextView) findViewById(R.id.tvListCurrencyBody);
        textViewCountryFull = (TextView) findViewById(R.id.tvListCurrencyTitle);
        textViewCountryRatio = (TextView) findViewById(R.id.tvListCurrencyAmt);
        textViewCurrencySymbol = (TextView) findViewById(R.id.tvListCurrencySymbol);
        imageViewFlag = (ImageView) findViewById(R.id.imgViewListCurrency);
        RelativeLayout linearLayoutHeader = (RelativeLayout) findViewById(R.id.linearLayoutHeader);
        linearLayoutHeader.setOnClickListener(this);
        String currencyCode= CurrencyPreferences.getInstance(this).getCurrencyCode();
        String[] countryDetails=getCountryNameAndSymbol(currencyCode);
        textViewbaseCountryCode.setText(currencyCode);
        textViewCountryFull.setText(countryDetails[0]);
        // The base is always worth 1.0 of itself, so the header ratio is fixed.
        textViewCountryRatio.setText("1.0");
        textViewCurrencySymbol.setText(countryDetails[1]);
        new FlagSetter(this).setFlagForCurrency(currencyCode,imageViewFlag);
    }
    /**
     * Takes the code from the header text rather than preferences, so a newly picked currency is
     * fetched before onSuccess saves it; the request is tagged with request code 1.
     */
    final void refreshRates(){
        if(utility.isNetworkAvailable()){
            String currencyCode=textViewbaseCountryCode.getText().toString();
            Log.e(TAG,"STRINGCODE"+currencyCode);
            new RatesClient(this,TAG,this).fetchRates("http://api.fixer.io/latest?base="+currencyCode,1);
            utility.showProgressDialog(this, "Updating Rates...");
        }else{
            showRetryDialog();
        }
    }
    private void showRetryDialog(){
        // Any progress dialog is closed first so it cannot stay over the alert.
        utility.hideProgressDialog();
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_dialog_title);
        builder.setIcon(R.drawable.oops);
        // add a button
        builder.setMessage(R.string.alert_dialog_message).setCancelable(false)
        .setPositiveButton("Retry", new RetryDialogListener(this));
        // With setCancelable(false) the dialog can only close through Retry, which calls
        // refreshRates again, or Cancel, which restores the saved base in the header.
        builder.setNegativeButton("Cancel", new UseDefaultCurrencyListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }



    @Override
    public void onFailure(Exception e,int requestCode) {
        utility.hideProgressDialog();
        showRetryDialog();

}

    @Override
    public void onErrorMessage(String errorResponse,int requestCode) {
        utility.hideProgressDialog();
        showRetryDialog();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onSuccess(JSONObject jsonResponse, boolean actionFlag,int selection) {
        // The header code is saved as the base once its rates are stored, so the Cancel button
        // after a failed request restores the base that the stored rates belong to.
        CurrencyPreferences.getInstance(this).saveCurrencyCode(textViewbaseCountryCode.getText().toString());
        List<CurrencyDataBase> fetchFromDb=new Select().all().from(CurrencyDataBase.class).execute();
        // When the query returns no rows the current list is kept, so a refresh that stored
        // nothing does not blank the screen.
        if(fetchFromDb.size()>0){
            for(int i=0;i<fetchFromDb.size();i++) {
                Log.e(TAG,"execute \t"+fetchFromDb.get(i).currencyShortForm);
             }
            currencyCodeList.clear();
            currencyCodeList.addAll(fetchFromDb);
        }
        Collections.sort(currencyCodeList, new MainCurrencyRefreshComparator(this));
        customAdapter.notifyDataSetChanged();
        utility.hideProgressDialog();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code used in onClick; any other result, or a cancelled pick, leaves
        // the header unchanged.
        if (resultCode == RESULT_OK && requestCode == 110) {
            Log.e(TAG, data.getStringExtra("title"));
            textViewbaseCountryCode.setText(data.getStringExtra("title"));
            textViewCountryFull.setText(data.getStringExtra("body"));
            textViewCurrencySymbol.setText(data.getStringExtra("symbol"));
            new FlagSetter(this).setFlagForCurrency(data.getStringExtra("title"),imageViewFlag);
            // Called only after the header is updated, because refreshRates reads the code from
            // it.
            refreshRates();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linearLayoutHeader:
                Log.e(TAG,"clicked");
                Intent currencyListIntent=new Intent(this,CurrencyListActivity.class);
                startActivityForResult(currencyListIntent, 110);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        // Must run before setupCurrencyList, whose Select query needs the database.
        ActiveAndroid.initialize(new Configuration.Builder(this)
                .setDatabaseName("Currency.db")
                .create());
        // utility has to exist before setupCurrencyList, since an empty table leads to
        // showRetryDialog, which uses it.
        utility=new AppUtils(this);
        setupCurrencyList();
        bindBaseCurrency();
    }


}
