package com.valmeto.currencyconverter.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valmeto.currencyconverter.R;
import com.valmeto.currencyconverter.database.CurrencyDataBase;
import com.valmeto.currencyconverter.ui.CurrencyListActivity;
import com.valmeto.currencyconverter.utils.CurrencyPreferences;
import com.valmeto.currencyconverter.utils.FlagSetter;

import java.util.List;

/**
 * Binds CurrencyDataBase items into list_item rows, with the amount shown against the preferred
 * base currency.
 */
public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyViewHolder> {

	private String TAG = this.getClass().getSimpleName() ;
	private List<CurrencyDataBase> list;
	private LayoutInflater inflater;
	private Context context;
	private int requestMode;
	private CurrencyListActivity activity;

	public CurrencyAdapter(Context context, List<CurrencyDataBase> list, int requestMode) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.requestMode=requestMode;
		Log.e(TAG, "adapter called");
	}

	@Override
	public CurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// With a null root, the layout_ attributes on the row's root element are not applied.
		View holder = inflater.inflate(R.layout.list_item, null);
		Log.e(TAG, "update timeline adapter");
		return new CurrencyViewHolder(this, holder);

	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onBindViewHolder(final CurrencyViewHolder holder, int position) {

		CurrencyDataBase item = list.get(position);
		Log.e(TAG,"title"+ item.currencyFullForm+"holder values "+ holder);
		holder.bodyText.setText(item.currencyShortForm);
		// The amount is rounded to four decimals, so 1.23456 shows as "1.2346". String.format uses
		// the default locale, so the decimal separator may be a comma.
		holder.amountText.setText(String.format("%.4f", item.currencyAmount));
		holder.titleText.setText(item.currencyFullForm);
		holder.symbolText.setText(" " + item.currencyShortForm);
		FlagSetter flag = new FlagSetter(context);
		flag.setFlagForCurrency(item.currencyShortForm, holder.flagImage );

		// The label reads as the saved currency code followed by " = ", for example "USD = ".
		holder.baseText.setText(CurrencyPreferences.getInstance(context).getCurrencyCode() + " = " );
		if(requestMode== 100)	{
		}



	}



	@Override
	public int getItemCount() {
		// The list must be non-null.
		return list.size();
	}
}
