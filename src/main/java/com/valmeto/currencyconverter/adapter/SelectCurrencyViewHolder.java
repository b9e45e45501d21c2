package com.valmeto.currencyconverter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeto.currencyconverter.R;

/**
 * Holds the views of one select_currency row so that binding does not look them up again.
 */
public class SelectCurrencyViewHolder extends RecyclerView.ViewHolder {

	final SelectCurrencyAdapter adapter;
	protected RelativeLayout			headerLayout;
	protected TextView 					bodyText, amountText, titleText, symbolText, baseText, labelText;
	protected ImageView 				flagImage;

	public SelectCurrencyViewHolder(SelectCurrencyAdapter adapter, View holder) {
		super(holder);
		this.adapter = adapter;
		// Each id must exist in the inflated layout. findViewById returns null for a missing id,
		// and a view of another type fails the cast.
		headerLayout			=(RelativeLayout) holder.findViewById(R.id.linearLayoutHeader);
		bodyText 				= (TextView) holder.findViewById(R.id.tvListCurrencyBody);
		amountText 				= (TextView) holder.findViewById(R.id.tvListCurrencyAmt);
		titleText 				= (TextView) holder.findViewById(R.id.tvListCurrencyTitle);
		symbolText 				= (TextView) holder.findViewById(R.id.tvListCurrencySymbol);
		flagImage				= (ImageView) holder.findViewById(R.id.imgViewListCurrency);
		baseText				= (TextView) holder.findViewById(R.id.textViewBASE);
		labelText				= (TextView) holder.findViewById(R.id.text);

	}

}
