/*
 * Holds one currency entry for a list: code, display name and rate, plus flag and symbol fields
 * that no setter here fills. CalculateCurrencyActivity sets the code, name and rate.
 */
package com.valmeto.currencyconverter.models;

public class CurrencyListItem {

    private String currencyFlagList, currencyFullFormList, currencyShortFormList, currencySymbol;
    private double currencyAmountList;


    public void setCurrencyAmountList(double currencyAmountList) {
        this.currencyAmountList = currencyAmountList;
    }

    public void setCurrencyShortFormList(String currencyShortFormList) {
        this.currencyShortFormList = currencyShortFormList;
    }

    public void setCurrencyFullFormList(String currencyFullFormList) {
        this.currencyFullFormList = currencyFullFormList;
    }
}
