/*
 * Splash screen that opens the ActiveAndroid database, reads the saved base currency and checks
 * whether any rate rows are stored. With an empty table it requests rates for the saved code and
 * starts SplashWaitThread; otherwise it starts SplashRedirectThread and tints the status bar. Each
 * thread opens MainActivity after three seconds whatever the request's outcome, and the
 * RatesCallback methods here only log the result.
 */
package com.valmeto.currencyconverter.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.query.Select;
import com.valmeto.currencyconverter.R;
import com.valmeto.currencyconverter.callbacks.RatesCallback;
import com.valmeto.currencyconverter.database.CurrencyDataBase;
import com.valmeto.currencyconverter.network.RatesClient;
import com.valmeto.currencyconverter.utils.AppUtils;
import com.valmeto.currencyconverter.utils.CurrencyPreferences;

import java.util.ArrayList;

import org.json.JSONObject;

public class SplashScreen extends Activity implements RatesCallback{

    private final String TAG=getClass().getSimpleName();
    private String currencyCode;
    private ArrayList currencyCodeList =new ArrayList<>();

    private void fetchRates(){
        Log.e(TAG, "currencycode in slapsh" + currencyCode);
            // Uses request code 1 and the same query form as MainActivity.refreshRates, with the
            // saved code as the base.
            new RatesClient(this,TAG,this).fetchRates("http://api.fixer.io/latest?base="+currencyCode,1);
        }

    @Override
    public void onFailure(Exception e,int requestCode) {
        Log.e(TAG, "onJSONEXPECTION");
    }

    @Override
    public void onErrorMessage(String errorResponse,int requestCode) {
        Log.e(TAG, "onFAILURE" + errorResponse);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onSuccess(JSONObject jsonResponse, boolean actionFlag,int selection) {
        Log.e(TAG, "JsonResponse"+jsonResponse);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        // The database must be initialized before the Select query below reads it.
        ActiveAndroid.initialize(new Configuration.Builder(this)
                .setDatabaseName("Currency.db")
                .create());
        // Read before fetchRates, which appends this code to the request.
        currencyCode= CurrencyPreferences.getInstance(SplashScreen.this).getCurrencyCode();
        currencyCodeList=(ArrayList) new Select().from(CurrencyDataBase.class).execute();
        Log.e(TAG,"currencycode"+ currencyCodeList.size());
        if(currencyCodeList.size()<=0) {
            Log.e(TAG,"if part executed database is empty, server call done");
            // The request is started before the wait thread, so the three seconds overlap with it.
            fetchRates();
            Thread thread=new SplashWaitThread(this);
            thread.start();
        }else{
            Log.e(TAG,"else part executed database is not empty  "+currencyCodeList.size());
            new SplashRedirectThread(this).start();
            AppUtils appUtils=new AppUtils(SplashScreen.this);
            appUtils.setStatusBarColor(SplashScreen.this,getResources().getColor(R.color.statusBarColor));
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
