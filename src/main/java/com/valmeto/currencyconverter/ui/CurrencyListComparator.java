package com.valmeto.currencyconverter.ui;

import com.valmeto.currencyconverter.database.CurrencyDataBase;

import java.util.Comparator;

/**
 * Orders currencies by full name with String.compareTo. This is case-sensitive, so uppercase sorts
 * before lowercase. A null currencyFullForm throws.
 */
class CurrencyListComparator implements Comparator {
    final CurrencyListActivity activity;

    CurrencyListComparator(CurrencyListActivity activity1) {
        activity = activity1;
    }

    public int compareFullForm(CurrencyDataBase el1, CurrencyDataBase el2)
    {
        String cur1 = el1.currencyFullForm.toString();
        String cur2 = el2.currencyFullForm.toString();
        return cur1.compareTo(cur2);
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareFullForm((CurrencyDataBase)obj1, (CurrencyDataBase)obj2);
    }
}
