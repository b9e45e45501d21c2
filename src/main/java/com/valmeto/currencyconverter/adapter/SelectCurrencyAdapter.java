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
import com.valmeto.currencyconverter.utils.FlagSetter;

import java.util.List;

/**
 * Binds CurrencyDataBase items into select_currency rows. Only in requestMode 100 does tapping a
 * row hand its item to the activity.
 */
public class SelectCurrencyAdapter extends RecyclerView.Adapter<SelectCurrencyViewHolder> {

	private String TAG = this.getClass().getSimpleName() ;
	private List<CurrencyDataBase> list;
	private LayoutInflater inflater;
	private Context context;
	private int requestMode;
	/**
	 * Package-private so the click listener can read it. It must be set through setActivity before
	 * any row is tapped.
	 */
	CurrencyListActivity activity;

	public SelectCurrencyAdapter(Context context, List<CurrencyDataBase> list, int requestMode) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.requestMode=requestMode;
		Log.e(TAG, "adapter called");
	}

	@Override
	public SelectCurrencyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View holder = inflater.inflate(R.layout.select_currency, null);
		Log.e(TAG, "update timeline adapter");
		return new SelectCurrencyViewHolder(this, holder);

	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onBindViewHolder(final SelectCurrencyViewHolder holder, int position) {

		CurrencyDataBase item = list.get(position);
		Log.e(TAG,"title"+ item.currencyFullForm+"holder values "+ holder);
		holder.bodyText.setText(item.currencyShortForm);
		holder.titleText.setText(item.currencyFullForm);
		FlagSetter flag = new FlagSetter(context);
		flag.setFlagForCurrency(item.currencyShortForm, holder.flagImage);
		if(requestMode== 100)	{
			// A new listener per bind replaces the one on a recycled holder, so a tap always
			// reports the item at this position.
			holder.headerLayout.setOnClickListener(new SelectCurrencyClickListener(this,item));
		}



	}

	public void setActivity(CurrencyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
