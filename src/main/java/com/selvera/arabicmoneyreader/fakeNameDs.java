/*
 * Holds five string values, each paired with a boolean flag of the same ordinal, as a plain
 * mutable record: the constructor fills all ten fields at once, and each field then has its own
 * getter and setter with no validation or derived state.
 */
package com.selvera.arabicmoneyreader;

public class fakeNameDs {


    /**
     * Package-private, so classes in this package can read or change them directly without the
     * accessors; nothing rejects null or empty strings.
     */
    String nameOne, nameTwo, nameThree,nameFour,nameFive;
    /**
     * Each flag matches the string of the same ordinal by name only; setting one never touches its
     * partner.
     */
    boolean nameOneCheck, nameTwoCheck, nameThreeCheck,nameFourCheck,nameFiveCheck;

    /**
     * Takes the five strings first, then the five flags in the same order; since all strings and
     * all flags share a type, a swapped argument still compiles.
     */
    public fakeNameDs(String nameOne, String nameTwo, String nameThree,String nameFour,String nameFive, boolean nameOneCheck, boolean nameTwoCheck, boolean nameThreeCheck,boolean nameFourCheck,boolean nameFiveCheck) {
        this.nameOne = nameOne;
        this.nameTwo = nameTwo;
        this.nameThree = nameThree;
        this.nameFour=nameFour;
        this.nameFive=nameFive;
        this.nameOneCheck = nameOneCheck;
        this.nameTwoCheck = nameTwoCheck;
        this.nameThreeCheck = nameThreeCheck;
        this.nameFourCheck=nameFourCheck;
        this.nameFiveCheck=nameFiveCheck;
    }

    public String getNameOne() {
        return nameOne;
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public String getNameThree() {
        return nameThree;
    }


    public boolean isNameOneCheck() {
        return nameOneCheck;
    }

    public boolean isNameTwoCheck() {
        return nameTwoCheck;
    }

    public boolean isNameThreeCheck() {
        return nameThreeCheck;
    }

    public String getNameFour() {
        return nameFour;
    }


    public String getNameFive(){
        return nameFive;
    }
    public boolean isNameFourCheck() {
        return nameFourCheck;
    }

    public boolean isNameFiveCheck(){
        return nameFiveCheck;
    }

    public void setNameOne(String nameOne) {
        this.nameOne = nameOne;
    }

    public void setNameTwo(String nameTwo) {
        this.nameTwo = nameTwo;
    }

    public void setNameThree(String nameThree) {
        this.nameThree = nameThree;
    }

    public void setNameFour(String nameFour) {
        this.nameFour = nameFour;
    }

    public void setNameFive(String nameFive){
        this.nameFive=nameFive;
    }

    public void setNameOneCheck(boolean nameOneCheck) {
        this.nameOneCheck = nameOneCheck;
    }

    public void setNameTwoCheck(boolean nameTwoCheck) {
        this.nameTwoCheck = nameTwoCheck;
    }

    public void setNameThreeCheck(boolean nameThreeCheck) {
        this.nameThreeCheck = nameThreeCheck;
    }

    public void setNameFourCheck(boolean nameFourCheck) {
        this.nameFourCheck = nameFourCheck;
    }

    public void setNameFiveCheck(boolean nameFiveCheck) {
        this.nameFiveCheck = nameFiveCheck;
    }
}
