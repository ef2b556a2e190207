/*
 * Currencies a Currency can be tagged with, set by getCurrencyFor.
 */
package com.selvera.arabicmoneyreader;

enum  CurrencySpecifier {
    QAR ,
    GBP,
    USD,
}
