// Stand-in for the maker's utility library (com.dotools.utils.MiuiUtils), which is not available.
// Cached answers of the MIUI version checks; null until a caller has checked that version.
package com.dotools.utils;

public class MiuiUtils {
    public static Boolean isV5;
    public static Boolean isV6;
    public static Boolean isV7;
    public static Boolean isV8;
    public static Boolean isV9;
    public static Boolean isV10;
}
