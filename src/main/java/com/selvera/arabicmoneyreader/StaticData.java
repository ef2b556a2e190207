/*
 * Holds app-wide mutable settings as public static fields; HelloAR reads mode and
 * OnSwipeTouchListener writes swipeCount.
 */
package com.selvera.arabicmoneyreader;

public class StaticData {
    public  static  boolean isEnglish =true;
    public  static  boolean firstime =true;
    public static int shakeCount=1;
    public static boolean shakeDetect=false;
    public static  boolean welcomeshow= false;
    public static int mode=1;
    public static  int swipeCount=1;
    public static  boolean vibrationOn= true;
    public static  int SetCamera =0;
}
