/*
 * Shows every stored currency row in a list sorted by full name and hands the chosen row back to
 * the screen that launched it. onCreate sets the slide-up animation, layout and toolbar, then
 * loadCurrencyList reads all rows, sorts them and binds them to the recycler view through
 * SelectCurrencyAdapter. The adapter is given this activity so a tap can call
 * returnSelectedCurrency, which packs the row's fields into the result intent and closes the
 * screen with a slide-down animation.
 */
package com.valmeto.currencyconverter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.valmeto.currencyconverter.R;
import com.valmeto.currencyconverter.adapter.SelectCurrencyAdapter;
import com.valmeto.currencyconverter.database.CurrencyDataBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrencyListActivity extends AppCompatActivity {
    private final String TAG=getClass().getSimpleName();
    private List<CurrencyDataBase> currencyCodeList;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SelectCurrencyAdapter customAdapter;
    private final int SELECTION=100;
    TextView textViewAmount;

    private void loadCurrencyList(){
            currencyCodeList =new ArrayList<>();
            recyclerView= ((RecyclerView) findViewById(R.id.recyclerView));
            linearLayoutManager=new LinearLayoutManager(this);
            currencyCodeList=new Select().from(CurrencyDataBase.class).execute();
            // String order is case-sensitive, so a full name starting in uppercase sorts before
            // one starting in lowercase.
            Collections.sort(currencyCodeList, new CurrencyListComparator(this));
            textViewAmount=(TextView)findViewById(R.id.tvListCurrencyAmt);
            for(int i=0;i<currencyCodeList.size();i++){
                Log.e(TAG,"currencyCodeList\t"+currencyCodeList.get(i).currencyFullForm );

            }

            customAdapter=new SelectCurrencyAdapter(this, currencyCodeList,SELECTION);
            // The adapter needs this reference to call returnSelectedCurrency when a row is
            // tapped.
            customAdapter.setActivity(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(customAdapter);
    }

    public void returnSelectedCurrency(CurrencyDataBase selectedItem){
        Intent i = new Intent();
        // MainActivity reads the title, body and symbol keys back in onActivityResult, so these
        // key names must stay in step with it.
        i.putExtra("title", selectedItem.currencyShortForm);
        i.putExtra("body", selectedItem.currencyFullForm);
        i.putExtra("symbol", selectedItem.currencySymbol);
        i.putExtra("ratio", selectedItem.currencyAmount);
        setResult(RESULT_OK, i);
        // Finishing through onBackPressed makes the selection and the back key leave with the same
        // pull-down animation.
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_animation,R.anim.pull_bottom_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_bottom_up, R.anim.no_animation);
        setContentView(R.layout.activity_currency_list);
        Toolbar toolbar=((Toolbar)findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);
        setTitle("Select Currency");
        // Runs after setContentView because it looks up the recycler view and text view in that
        // layout.
        loadCurrencyList();

    }

}
