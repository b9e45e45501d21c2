/*
 * Re-sorts the main list by full name after a rates refresh, using case-sensitive String.compareTo
 * so "Zloty" sorts before "euro".
 */
package com.valmeto.currencyconverter.ui;

import com.valmeto.currencyconverter.database.CurrencyDataBase;

import java.util.Comparator;

class MainCurrencyRefreshComparator implements Comparator<CurrencyDataBase> {
    final MainActivity activity;

    MainCurrencyRefreshComparator(MainActivity activity) {
        this.activity = activity;
    }

    public int compareFullForm(CurrencyDataBase el1, CurrencyDataBase el2)
    {
        return el1.currencyFullForm.compareTo(el2.currencyFullForm);
    }

    @Override
    public int compare(CurrencyDataBase obj1, CurrencyDataBase obj2)
    {
        return compareFullForm(obj1, obj2);
    }
}
