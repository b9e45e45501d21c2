/*
 * Orders the main screen's currency rows by full name with String.compareTo, which is
 * case-sensitive by char value, so "Zloty" sorts before "euro".
 */
package com.valmeto.currencyconverter.ui;

import com.valmeto.currencyconverter.database.CurrencyDataBase;

import java.util.Comparator;

class MainCurrencyComparator implements Comparator<CurrencyDataBase> {
    final MainActivity activity;

    MainCurrencyComparator(MainActivity activity) {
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
