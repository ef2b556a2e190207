/*
 * Pairs one fakeNameDs with an isReal flag in a mutable holder.
 */
package com.selvera.arabicmoneyreader;

public class fakeNoteDs {

    fakeNameDs  fakeNameDs;
    boolean isReal;

    public fakeNoteDs(fakeNameDs fakeName,boolean isReal) {
        // Keeps the passed reference itself, so later changes to that object show through the
        // getter.
        fakeNameDs = fakeName;

        this.isReal = isReal;
    }

    public fakeNameDs getFakeNameDs() {
        return fakeNameDs;
    }

    public void setFakeNameDs(fakeNameDs fakeName) {
        fakeNameDs = fakeName;
    }


    public boolean isReal() {
        return isReal;
    }

    public void setReal(boolean real) {
        isReal = real;
    }
}
