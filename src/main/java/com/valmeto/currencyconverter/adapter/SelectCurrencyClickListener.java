package com.valmeto.currencyconverter.adapter;

import android.view.View;

import com.valmeto.currencyconverter.database.CurrencyDataBase;

class SelectCurrencyClickListener implements View.OnClickListener {
final CurrencyDataBase currency;
final SelectCurrencyAdapter adapter;

	SelectCurrencyClickListener(SelectCurrencyAdapter adapter , CurrencyDataBase currency) {
		this.currency=currency;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// adapter.activity is read at tap time, so an activity set after binding still takes
		// effect.
		adapter.activity.returnSelectedCurrency(currency);
	}
}
