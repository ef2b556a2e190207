/*
 * Maps a detected class label to a currency and face value, held as a CurrencySpecifier and an
 * Integer amount. getCurrencyFor switches on the label and groups side variants such as "ten_back"
 * and "ten_front" with the plain label, so each side of a note gives the same result. It then
 * fills a fresh Currency through the setters. Matched labels without a "gbp" or "usd" prefix
 * resolve to QAR.
 */
package com.selvera.arabicmoneyreader;

public class Currency {
    /**
     * Stays null until set; getCurrencyFor leaves it null for labels it does not match.
     */
    CurrencySpecifier specifier;
    /**
     * Face value in whole units of the specifier's currency, for example 50 for "usdfifty"; null
     * while unset.
     */
    Integer value;

    public CurrencySpecifier getspecifier() {
        return specifier;
    }

    public void setspecifier(CurrencySpecifier specifier) {
        this.specifier = specifier;
    }

    public Integer getvalue() {
        return value;
    }

    public void setvalue(Integer value) {
        this.value = value;
    }

    /**
     * Leaves both fields null, which is what getCurrencyFor returns for labels it does not match.
     */
    public Currency() {
    }

    /**
     * Builds and returns a new Currency rather than changing this one, so any instance, even an
     * empty one, can act as the factory. Matching is exact and case-sensitive. An unmatched label
     * returns a Currency whose specifier and value are both null, and a null label throws
     * NullPointerException from the string switch.
     */
    public Currency getCurrencyFor(String detectedClass) {
        Currency currency = new Currency();
        Integer one = 1;
        Integer five = 5;
        Integer ten = 10;
        Integer twenty = 20;
        Integer fifty = 50;
        Integer hundred = 100;
        Integer twoH = 200;
        Integer fiveH = 500;
        // For example, "fiveh_back" falls through to the fiveh group and gives QAR with value 500.
        switch (detectedClass) {
            case "one":
            case "one_back":
            case "one_front":
            case "one_front_new":
                currency.setspecifier(CurrencySpecifier.QAR);
                currency.setvalue(one);
                break;
            case "five":
            case "five_back":
            case "five_front":
                currency.setspecifier(CurrencySpecifier.QAR);
                currency.setvalue(five);
                break;
            case "ten":
            case "ten_back":
            case "ten_front":
                currency.setspecifier(CurrencySpecifier.QAR);
                currency.setvalue(ten);
                break;
            case "fifty":
            case "fifty_back":
            case "fifty_front":
                currency.setspecifier(CurrencySpecifier.QAR);
                currency.setvalue(fifty);
                break;
            case "hundred":
            case "hundred_back":
            case "hundred_front":
                currency.setspecifier(CurrencySpecifier.QAR);
                currency.setvalue(hundred);
                break;
            case "twoh":
                currency.setspecifier(CurrencySpecifier.QAR);
                currency.setvalue(twoH);
                break;
            case "fiveh":
            case "fiveh_back":
            case "fiveh_front":
                currency.setspecifier(CurrencySpecifier.QAR);
                currency.setvalue(fiveH);
                break;
            // The same numbers are reused across currencies, so only the specifier tells a GBP 5
            // apart from a QAR 5.
            case "gbpfive":
                currency.setspecifier(CurrencySpecifier.GBP);
                currency.setvalue(five);
                break;
            case "gbpten":
                currency.setspecifier(CurrencySpecifier.GBP);
                currency.setvalue(ten);
                break;
            case "gbptwenty":
                currency.setspecifier(CurrencySpecifier.GBP);
                currency.setvalue(twenty);
                break;
            case "gbpfifty":
                currency.setspecifier(CurrencySpecifier.GBP);
                currency.setvalue(fifty);
                break;
            case "usdone":
                currency.setspecifier(CurrencySpecifier.USD);
                currency.setvalue(one);
                break;
            case "usdfive":
                currency.setspecifier(CurrencySpecifier.USD);
                currency.setvalue(five);
                break;
            case "usdten":
                currency.setspecifier(CurrencySpecifier.USD);
                currency.setvalue(ten);
                break;
            case "usdtwenty":
                currency.setspecifier(CurrencySpecifier.USD);
                currency.setvalue(twenty);
                break;
            case "usdfifty":
                currency.setspecifier(CurrencySpecifier.USD);
                currency.setvalue(fifty);
                break;
            case "usdhundred":
                currency.setspecifier(CurrencySpecifier.USD);
                currency.setvalue(hundred);
                break;

        }
        return currency;

    }
}
