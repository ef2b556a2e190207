/*
 * Checks Currency.getCurrencyFor on bare labels: known ones give their specifier and value, while
 * a suffixed, capitalised or unlisted label gives null for both.
 */
package com.selvera.arabicmoneyreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CurrencyTest {

    @Test
    public void labelsGiveTheirCurrencyAndValue() {
        Currency currency = new Currency();
        // Each row holds a label, its expected specifier and its expected value; the label doubles
        // as the failure message.
        Object[][] labels = {
                {"one_front_new", CurrencySpecifier.QAR, 1},
                {"fifty_back", CurrencySpecifier.QAR, 50},
                {"twoh", CurrencySpecifier.QAR, 200},
                {"fiveh", CurrencySpecifier.QAR, 500},
                {"gbptwenty", CurrencySpecifier.GBP, 20},
                {"usdhundred", CurrencySpecifier.USD, 100},
        };
        for (Object[] label : labels) {
            Currency note = currency.getCurrencyFor((String) label[0]);
            assertEquals(label[0].toString(), label[1], note.getspecifier());
            assertEquals(label[0].toString(), label[2], note.getvalue());
        }
    }

    @Test
    public void unknownLabelsGiveNoCurrencyOrValue() {
        // "twoh_front" fails because the lookup takes the label whole; MainActivity.noteFor cuts
        // it at the underscore first.
        for (String label : new String[]{"twoh_front", "Fifty", "eurten"}) {
            Currency note = new Currency().getCurrencyFor(label);
            assertNull(label, note.getspecifier());
            assertNull(label, note.getvalue());
        }
    }
}
