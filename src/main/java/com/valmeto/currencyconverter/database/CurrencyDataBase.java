/*
 * ActiveAndroid model for the Currency table, one row per stored rate: the currency code, its
 * display name, its symbol and its rate against the base currency.
 */
package com.valmeto.currencyconverter.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Currency")
public class CurrencyDataBase extends Model {

    @Column(name = "CurrencyShortForm", onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String currencyShortForm;

    @Column(name = "CurrencyFullForm")
    public String currencyFullForm;

    @Column(name = "CurrencyAmount")
    public double currencyAmount;

    @Column(name = "CurrencySymbol")
    public String currencySymbol;

}
